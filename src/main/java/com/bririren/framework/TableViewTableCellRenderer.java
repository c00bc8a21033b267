package com.bririren.framework;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A supported class for <code>Table</code> renderer, to provide the behavior for <code>Table</code> cell render
 * by default. This class implements <code>TableCellRenderer</code>.
 */
public class TableViewTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * Returns a default renderer component for displaying the specified value
     * in a different <code>Table</code>.
     *
     * @param  table      the <code>Table</code> that is asking the renderer to draw
     * @param  value      the value of the cell to be rendered. It is
     *                    up to the specific renderer to interpret
     *                    and draw the value. For example, if
     *                    <code>value</code>
     *                    is the string "true", it could be rendered as a
     *                    string or it could be rendered as a check
     *                    box that is checked. <code>null</code> is a
     *                    valid value
     * @param  isSelected true if the cell is to be rendered with the
     *                    selection highlighted; otherwise false
     * @param  hasFocus   if true, render cell appropriately. For
     *                    example, put a special border on the cell, if
     *                    the cell can be edited, render in the color used
     *                    to indicate editing
     * @param  row        the row index of the cell being drawn. When
     *                    drawing the header, the value of
     *                    <code>row</code> is -1
     * @param  column     the column index of the cell being drawn
     * @return            the default renderer component
     */
    @Override
    public Component getTableCellRendererComponent(final JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
       // Without a block, no per-column recKey number format applies.
       return getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column, null);
    }

    /**
     * Renders with alternating row shading and formats dates and numbers by column name; a block
     * enables recKey number formats.
     */
    public Component getTableCellRendererComponent(final JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column, final Block block) {

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Even rows stay transparent and only odd rows paint the alternate colour, which gives the
        // striped look.
        setOpaque(isSelected || hasFocus || row % 2 != 0);
        if (!isSelected && !hasFocus) {
            setBackground(ALTERNATE_ROW_COLOR);
        }

        // Only String values are left-aligned; numbers, dates and null are right-aligned.
        setHorizontalAlignment(value instanceof String ?
            SwingConstants.LEADING : SwingConstants.TRAILING);

        final String fieldName = table.getColumnName(column);

        // The exact recKey column must be handled before the suffix test below, which would also
        // match it.
        if (PROPERTY_REC_KEY.equals(fieldName) && block != null && block.getColumnIndexToNumberFormatMaps(column) != null && value instanceof Number) {
            setText(block.getColumnIndexToNumberFormatMaps(column).format(value));
            return this;
        }

        // Columns ending in recKey, in any case, keep the plain text set by the superclass.
        if (fieldName != null && fieldName.toUpperCase().endsWith(PROPERTY_REC_KEY.toUpperCase())) {
            return this;
        }

        final Format format = getFormat(fieldName, value);
        // A null value keeps the empty text set by the superclass.
        if (format == null || value == null) {
            return this;
        }
        try {
            try {
                setText(format.format(value));
            } catch (Throwable throwable) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("\nrow: ").append(row);
                stringBuilder.append("\ncolumn: ").append(column);
                stringBuilder.append("\nfieldName: ").append(fieldName);
                stringBuilder.append("\nvalue: ").append(value);
                stringBuilder.append("\nformat: ").append(format instanceof SimpleDateFormat ?
                    ((SimpleDateFormat) format).toPattern() : format instanceof DecimalFormat ?
                    ((DecimalFormat) format).toPattern() : format);
                LOG.error(stringBuilder.toString(), throwable);
            }
        } catch (Throwable noMatterWhat) {
            // do nothing
        }
        return this;
    }

    /** Cleans up resources. */
    public void cleanup() {
        fieldNameToFormat.clear();
    }

    /**
     * Caches one format per column name, chosen from the first non-null value seen. If that value
     * is a midnight Date, later rows of that column that carry times are also shown date-only.
     * Values that get no format are not cached and are looked up again each time.
     */
    private Format getFormat(final String fieldName, final Object value) {
        final Format cachedFormat = fieldNameToFormat.get(fieldName);
        if (cachedFormat != null) {
            return cachedFormat;
        }

        final Format format;
        if (value instanceof Date) {
            final DateFormat registeredDateFormat = getRegisteredDateFormat(fieldName);
            if (registeredDateFormat != null) {
                format = registeredDateFormat;
            }
            else {
                calendar.setTime((Date) value);
                // AM_PM 0 and HOUR 0 mean 00:00:00.000 in the calendar's default time zone, which
                // picks the date-only format.
                format = calendar.get(Calendar.AM_PM) == 0 && calendar.get(Calendar.HOUR) == 0 && calendar.get(Calendar.MINUTE) == 0 && calendar.get(Calendar.SECOND) == 0 && calendar.get(
                        Calendar.MILLISECOND) == 0 ? defaultDateFormat : defaultTimestampFormat;
            }
        }
        else if (value instanceof Number) {
            final NumberFormat registeredNumberFormat = getRegisteredNumberFormat(fieldName);
            if (registeredNumberFormat != null) {
                format = registeredNumberFormat;
            }
            else if (value instanceof BigInteger || value instanceof Integer || value instanceof Long || value instanceof Short) {
                format = defaultIntegerFormat;
            }
            else if (value instanceof BigDecimal || value instanceof Double || value instanceof Float) {
                format = defaultDecimalFormat;
            }
            else {
                // Other Number types, such as Byte, get no format.
                format = null;
            }
        }
        else {
            format = null;
        }

        if (format != null) {
            fieldNameToFormat.put(fieldName, format);
        }

        return format;
    }

    /**
     * An empty or missing registered pattern gives no format; an invalid pattern is caught and
     * also gives none.
     */
    private DateFormat getRegisteredDateFormat(final String fieldName) {
        try {
            final String registeredFormatPattern = Formatting.getRegisteredFormat(fieldName);
            return registeredFormatPattern != null && !registeredFormatPattern.isEmpty() ?
                new SimpleDateFormat(registeredFormatPattern) : null;
        } catch (Throwable throwable) {
            LOG.debug("error getting registered date format");
            return null;
        }
    }

    private NumberFormat getRegisteredNumberFormat(final String fieldName) {
        try {
            final String registeredFormatPattern = Formatting.getRegisteredFormat(fieldName);
            return registeredFormatPattern != null && !registeredFormatPattern.isEmpty() ?
                new DecimalFormat(registeredFormatPattern) : null;
        } catch (Throwable throwable) {
            LOG.debug("error getting registered date format");
            return null;
        }
    }
    /** The alternate row color of the table view. */
    public static final Color ALTERNATE_ROW_COLOR = UIManager.getColor("Table.alternateRowColor");
    
    /** The record key field name "recKey". */
    public static final String PROPERTY_REC_KEY = "recKey";
    
    private static final Log LOG = LogFactory.getLog(TableViewTableCellRenderer.class);
    private final Calendar calendar = Calendar.getInstance();
    private final Format defaultDateFormat = Formatting.getDateFormatInstance();
    private final Format defaultTimestampFormat = Formatting.getTimestampFormatInstance();
    private final Format defaultIntegerFormat = Formatting.getIntegerFormatInstance();
    private final Format defaultDecimalFormat = Formatting.getDecimalFormatInstance();
    private final Map<String, Format> fieldNameToFormat = new HashMap<>();
}
