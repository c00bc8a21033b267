/*
 * Calculator base that holds one precalculated Number, which can be set publicly and is reset to
 * null by package code through clearValue.
 */
package com.bririren.framework;

public abstract class PaginatedCalculator implements Calculator {

    private Number precalculatedValue;

    void clearValue() {
        this.precalculatedValue = null;
    }

    public Number getPrecalculatedValue() {
        return this.precalculatedValue;
    }

    public void setPrecalculatedValue(final Number precalculatedValue) {
        this.precalculatedValue = precalculatedValue;
    }
}
