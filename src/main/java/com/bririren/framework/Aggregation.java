/*
 * Describes one aggregate shown for a bound field: the calculator name, field name, display name
 * and number format are fixed at construction, while the value is set afterwards and stays null
 * until then.
 */
package com.bririren.framework;

import java.text.NumberFormat;

class Aggregation {
    
    private final String calculatorName;
    private final String boundFieldName;
    private final String displayName;
    private final NumberFormat numberFormat;
    /**
     * The only mutable field; typed Object, so it can hold any kind of result.
     */
    private Object value;

    public Aggregation(String calculatorName, String boundFieldName, String displayName, NumberFormat numberFormat) {
        this.calculatorName = calculatorName;
        this.boundFieldName = boundFieldName;
        this.displayName = displayName;
        this.numberFormat = numberFormat;
    }

    public String getCalculatorName() {
        return calculatorName;
    }

    public String getBoundFieldName() {
        return boundFieldName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Object getValue() {
        return value;
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
