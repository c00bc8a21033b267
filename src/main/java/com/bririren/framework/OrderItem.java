package com.bririren.framework;

import java.io.Serializable;

/**
 * One sort key of a query: the field name and the direction.
 */
public class OrderItem implements Serializable {

    private final String fieldName;
    private final boolean ascending;

    public OrderItem(final String fieldName, final boolean ascending) {
        this.fieldName = fieldName;
        this.ascending = ascending;
    }

    public String getFieldName() {
        return fieldName;
    }

    public boolean isAscending() {
        return ascending;
    }

    @Override
    public String toString() {
        return fieldName + (ascending ? " ASC" : " DESC");
    }
}
