package com.bririren.framework;

import java.text.NumberFormat;

/**
 * This interface allow client to create own action field calculator
 */
public interface Calculator {

    /**
     * The calculator is SUM calculator(Delta calculator)
     */
    public static final int TYPE_SUM = 0;

    /**
     * The calculator is MAX(Difference calculator)
     */
    public static final int TYPE_MAX = 1;

    /**
     * The calculator is MIN(Difference calculator)
     */
    public static final int TYPE_MIN = 2;

    /**
     * The calculator is COUNT(Delta calculator)
     */
    public static final int TYPE_COUNT = 3;

    /**
     * Returns calculator name
     * @return calculatorName Calculator name. It is used for accessing
     * Calculator later.
     */
    public String getCalculatorName();

    /**
     * Returns bound field name
     * @return bound field name
     */
    public String getBoundFieldName();

    /**
     * Returns display name
     * @return display name for message out
     */
    public String getDisplayName();

    /**
     * Returns visible
     * @return visible of the calculator
     */
    public boolean getVisible();

    /**
     * Initializes calculator
     * @param valueContexts value contexts
     */
    public void initialize(ValueContext[] valueContexts);

    /**
     * Delta calculation
     * @param lineValue line value
     * @param valueContexts value contexts
     */
    public void calculateDelta(Object[] lineValue,
            ValueContext[] valueContexts);

    /**
     * Difference calculation
     * @param oldValue old value
     * @param newValue new value
     * @param valueContexts value contexts
     */
    public void calculateDifference(Object oldValue, Object newValue,
            ValueContext[] valueContexts);

    /**
     * Cleanup calculation
     */
    public void cleanup();

    /**
     * Returns current calculated value
     * @return current calculated value.
     */
    public Object getCurrentValue();

    /**
     * Returns number format
     * @return number format
     */
    public NumberFormat getNumberFormat();
}
