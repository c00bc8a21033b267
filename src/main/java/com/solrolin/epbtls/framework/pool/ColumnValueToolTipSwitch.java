/*
 * Reads one field of a row bean through getValue and derives from it both a tool tip and an
 * optional highlight colour. getValue is package-visible because the compare switch reads its two
 * fields through it too. It looks up the property descriptor first, so a field the bean lacks
 * gives null quietly, while other read failures are logged and also give null.
 */
package com.solrolin.epbtls.framework.pool;

import com.bririren.framework.ToolTipSwitch;
import com.bririren.framework.ValueContext;

import java.awt.Color;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A column's cells show their whole value as tool tip (long texts are cut in the cell); with a
 * colour, cells holding a value (a number other than zero, a non-blank text) are painted in it.
 */
public class ColumnValueToolTipSwitch implements ToolTipSwitch {

    private static final Log LOG = LogFactory.getLog(ColumnValueToolTipSwitch.class);
    private final String fieldName;
    private final boolean toolTipShown;
    private final Color color;

    public ColumnValueToolTipSwitch(final String fieldName) {
        // Tool tip on and no colour, so getColor returns null.
        this(fieldName, true, null);
    }

    public ColumnValueToolTipSwitch(final String fieldName, final boolean toolTipShown, final Color color) {
        this.fieldName = fieldName;
        this.toolTipShown = toolTipShown;
        this.color = color;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getToolTip(final Object bean, final ValueContext[] valueContexts) {
        if (!toolTipShown) {
            return null;
        }
        final Object value = getValue(bean, fieldName);
        // Blank or whitespace-only text gives no tip, but non-blank text is returned untrimmed.
        return value == null || value.toString().trim().length() == 0 ? null : value.toString();
    }

    public Color getColor(final Object bean, final ValueContext[] valueContexts) {
        if (color == null) {
            return null;
        }
        final Object value = getValue(bean, fieldName);
        // Numbers are tested through doubleValue, so BigDecimal 0.00 counts as empty and 0.5
        // counts as held; other values count as held when their trimmed text is non-empty.
        final boolean held = value instanceof Number ? ((Number) value).doubleValue() != 0
                : value != null && value.toString().trim().length() != 0;
        return held ? color : null;
    }

    public void cleanup() {
    }

    static Object getValue(final Object bean, final String fieldName) {
        try {
            // Checking the descriptor first keeps a missing field from throwing and being logged.
            return bean == null || PropertyUtils.getPropertyDescriptor(bean, fieldName) == null ? null : PropertyUtils.getProperty(bean, fieldName);
        } catch (Exception ex) {
            LOG.error("error getting value", ex);
            return null;
        }
    }
}
