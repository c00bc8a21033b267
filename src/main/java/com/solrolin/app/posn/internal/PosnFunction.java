package com.solrolin.app.posn.internal;

/**
 * Small conversions of the POSN register.
 */
public class PosnFunction {

    /**
     * A query value as an Integer: a number's int value, a text parsed, null as null.
     */
    public static Integer objectCastToInteger(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return Integer.valueOf(new java.math.BigDecimal(value.toString().trim()).intValue());
    }
}
