/*
 * Builds the calculators shared by the applications. Sums and maximums are handed to
 * SimpleCalculator, while the fixed-value calculator is a nested class that keeps its own running
 * total of a deducted field. initialize and cleanup zero that total, calculateDelta adds each line
 * bean's amount to it, and calculateDifference swaps a changed line's old amount for its new one.
 * getCurrentValue then returns the fixed amount less the total. Line amounts are read by property
 * name through PropertyUtils, and a null bean, a null value or a failed read counts as zero.
 */
package com.solrolin.epbtls.framework.calculator;

import com.bririren.framework.Calculator;
import com.bririren.framework.Formatting;
import com.bririren.framework.SimpleCalculator;
import com.bririren.framework.ValueContext;

import java.math.BigDecimal;
import java.text.NumberFormat;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Ready-made calculators shared by the applications.
 */
public final class CalculatorMarks {

    /**
     * Used only to record failures while reading a line amount in the nested calculator.
     */
    private static final Log LOG = LogFactory.getLog(CalculatorMarks.class);

    /**
     * Sum of the field over the block's lines.
     */
    public static Calculator FieldCalculator(final String fieldName) {
        return new SimpleCalculator(fieldName, Calculator.TYPE_SUM);
    }

    /**
     * Same sum as the one-argument form, with displayName also handed to SimpleCalculator.
     */
    public static Calculator FieldCalculator(final String fieldName, final String displayName) {
        return new SimpleCalculator(fieldName, Calculator.TYPE_SUM, displayName);
    }

    /**
     * Largest value of the field, e.g. the last line number, from which new lines number on.
     */
    public static Calculator MaxCalculator(final String fieldName) {
        return new SimpleCalculator(fieldName, Calculator.TYPE_MAX);
    }

    /**
     * What is left of a fixed amount (held under fixedFieldName) after the lines' deducted field
     * is taken off it, e.g. a payment amount less the amounts chosen to clear.
     */
    public static Calculator FixedValueCalculator(final BigDecimal fixedValue, final String fixedFieldName,
            final String deductedFieldName, final String displayName) {
        // Each call returns a new instance, so every caller gets its own running total rather than
        // a shared one.
        return new FixedValueCalculator(fixedValue, fixedFieldName, deductedFieldName, displayName);
    }

    /**
     * The deducted total is state kept between calls, so the framework's calls must follow the
     * order initialize, deltas and differences, then cleanup for the result to match the lines
     * shown.
     */
    private static final class FixedValueCalculator implements Calculator {

        private final BigDecimal fixedValue;
        private final String fixedFieldName;
        private final String deductedFieldName;
        private final String displayName;
        /**
         * Running total of the deducted field over the lines seen since the last initialize or
         * cleanup.
         */
        private BigDecimal deducted = BigDecimal.ZERO;

        private FixedValueCalculator(final BigDecimal fixedValue, final String fixedFieldName,
                final String deductedFieldName, final String displayName) {
            // A null fixed amount becomes zero so getCurrentValue can subtract without a null
            // check; with lines of 5 and 3 the result is then -8.
            this.fixedValue = fixedValue == null ? BigDecimal.ZERO : fixedValue;
            this.fixedFieldName = fixedFieldName;
            this.deductedFieldName = deductedFieldName;
            this.displayName = displayName;
        }

        @Override
        public String getCalculatorName() {
            // Joins both field names with a hyphen, e.g. "payAmt" and "clearAmt" give
            // "payAmt-clearAmt".
            return fixedFieldName + "-" + deductedFieldName;
        }

        @Override
        public String getBoundFieldName() {
            // The calculator is bound to the deducted field, not to the field holding the fixed
            // amount.
            return deductedFieldName;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public boolean getVisible() {
            return true;
        }

        @Override
        public void initialize(final ValueContext[] valueContexts) {
            // Zeroed so that a new pass over the lines does not add onto the total left by the
            // previous one.
            deducted = BigDecimal.ZERO;
        }

        @Override
        public void calculateDelta(final Object[] lineValue, final ValueContext[] valueContexts) {
            // For example, a fixed amount of 100 and lines of 30 and 20 give a deducted total of
            // 50 and a current value of 50.
            for (Object bean : lineValue) {
                deducted = deducted.add(lineAmount(bean));
            }
        }

        @Override
        public void calculateDifference(final Object oldValue, final Object newValue, final ValueContext[] valueContexts) {
            // Continuing the example, a line changed from 20 to 35 gives 50 - 20 + 35 = 65, so the
            // current value becomes 35; a null old value adds the new amount with nothing taken
            // off.
            deducted = deducted.subtract(lineAmount(oldValue)).add(lineAmount(newValue));
        }

        @Override
        public void cleanup() {
            deducted = BigDecimal.ZERO;
        }

        @Override
        public Object getCurrentValue() {
            // Goes negative once the deductions exceed the fixed amount, e.g. 100 - 120 = -20.
            return fixedValue.subtract(deducted);
        }

        @Override
        public NumberFormat getNumberFormat() {
            return Formatting.getDecimalFormatInstance();
        }

        /**
         * The value goes through toString into BigDecimal, so both Number values and numeric text
         * work: Integer 7 gives 7 and "12.50" gives 12.50. Non-numeric text throws inside the try,
         * and the line is logged and counted as zero.
         */
        private BigDecimal lineAmount(final Object bean) {
            if (bean == null) {
                return BigDecimal.ZERO;
            }
            try {
                final Object value = PropertyUtils.getProperty(bean, deductedFieldName);
                return value == null ? BigDecimal.ZERO : new BigDecimal(value.toString());
            } catch (Exception ex) {
                LOG.error("error reading line amount", ex);
                return BigDecimal.ZERO;
            }
        }
    }

    /**
     * Only the static factories are meant to be used, so no instance is created.
     */
    private CalculatorMarks() {
    }
}
