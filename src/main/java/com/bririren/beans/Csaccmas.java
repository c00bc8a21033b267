/*
 * Holds one account row as a serializable bean with a public no-argument constructor and one
 * getter/setter pair per field. Nothing is validated or defaulted, so each field is null until its
 * setter runs.
 */
package com.bririren.beans;

import java.io.Serializable;

/**
 * A customer or supplier account as documents pick it (view CSACCMAS over CUSTOMER and SUPPLIER): CS_FLG C for a customer, S for a supplier.
 */
public class Csaccmas implements Serializable {

    /**
     * equals and hashCode come from Object. Two beans with the same orgId and csId are therefore
     * not equal and act as distinct keys in a HashSet or HashMap.
     */
    private String orgId;
    private String csId;
    /**
     * This field is a Character, so null is possible, and unboxing null to char throws
     * NullPointerException.
     */
    private Character csFlg;
    private String name;
    private String currId;
    private String termId;
    private Character statusFlg;

    public Csaccmas() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCsId() {
        return csId;
    }

    public void setCsId(String csId) {
        this.csId = csId;
    }

    public Character getCsFlg() {
        return csFlg;
    }

    public void setCsFlg(Character csFlg) {
        this.csFlg = csFlg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }
}
