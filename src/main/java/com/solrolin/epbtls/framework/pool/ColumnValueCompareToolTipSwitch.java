/*
 * Paints a column's cells by comparing two fields of the same row bean as numbers and shows the
 * compared field as the tool tip. Both getToolTip and getColor read values through
 * ColumnValueToolTipSwitch.getValue, so a null bean or a property the bean lacks yields null
 * instead of an exception.
 */
package com.solrolin.epbtls.framework.pool;

import com.bririren.framework.ToolTipSwitch;
import com.bririren.framework.ValueContext;

import java.awt.Color;
import java.math.BigDecimal;

/**
 * Compares a column with another: its cells are painted in one colour where both hold the same
 * number and in the other where they differ; the tool tip gives the compared value.
 */
public class ColumnValueCompareToolTipSwitch implements ToolTipSwitch {

    private final String fieldName;
    private final String comparedFieldName;
    private final Color sameColor;
    private final Color differentColor;

    public ColumnValueCompareToolTipSwitch(final String fieldName, final String comparedFieldName, final Color sameColor, final Color differentColor) {
        this.fieldName = fieldName;
        this.comparedFieldName = comparedFieldName;
        this.sameColor = sameColor;
        this.differentColor = differentColor;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getToolTip(final Object bean, final ValueContext[] valueContexts) {
        final Object compared = ColumnValueToolTipSwitch.getValue(bean, comparedFieldName);
        // For example, comparedFieldName "ordQty" holding 5 gives "ordQty: 5", and a null compared
        // value gives no tip.
        return compared == null ? null : comparedFieldName + ": " + compared;
    }

    public Color getColor(final Object bean, final ValueContext[] valueContexts) {
        final Object value = ColumnValueToolTipSwitch.getValue(bean, fieldName);
        final Object compared = ColumnValueToolTipSwitch.getValue(bean, comparedFieldName);
        try {
            // Null counts as zero, so null against 0 gives sameColor. compareTo ignores scale, so
            // 1.0 and 1.00 also match. Text that is not a number gives no colour at all.
            final BigDecimal number = value == null ? BigDecimal.ZERO : new BigDecimal(value.toString());
            final BigDecimal comparedNumber = compared == null ? BigDecimal.ZERO : new BigDecimal(compared.toString());
            return number.compareTo(comparedNumber) == 0 ? sameColor : differentColor;
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    public void cleanup() {
    }
}
