package com.solrolin.epbtls.internal;

import java.util.List;

/**
 * A query put together from its parts: the whole SQL, its where clause alone and the values of
 * its placeholders in order.
 */
public class AssembledQueryPackage {

    private String nativeQueryString;
    private String nativeWhereClauseString;
    private List<Object> parameterList;

    public String getNativeQueryString() {
        return nativeQueryString;
    }

    public void setNativeQueryString(String nativeQueryString) {
        this.nativeQueryString = nativeQueryString;
    }

    public String getNativeWhereClauseString() {
        return nativeWhereClauseString;
    }

    public void setNativeWhereClauseString(String nativeWhereClauseString) {
        this.nativeWhereClauseString = nativeWhereClauseString;
    }

    public List<Object> getParameterList() {
        return parameterList;
    }

    public void setParameterList(List<Object> parameterList) {
        this.parameterList = parameterList;
    }
}
