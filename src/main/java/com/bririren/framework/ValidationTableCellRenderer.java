/*
 * Renders cells of a validation results table. The row column is centered with no icon. A
 * result-level column holding an Integer gets a localized label and a matching icon. Every other
 * column keeps the base renderer's text with no icon. The base renderer runs first on each call,
 * so only alignment, icon and, for known levels, text are changed here.
 */
package com.bririren.framework;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;

class ValidationTableCellRenderer extends TableViewTableCellRenderer {

    private static final String ROW_COLUMN = "row";
    private static final String RESULT_LEVEL_COLUMN = "resultLevel";
    
    @Override
    public Component getTableCellRendererComponent(final JTable table,
            final Object value, final boolean isSelected, final boolean hasFocus,
            final int row, final int column) {
        // This runs first so the base renderer's text and colors are set before they are adjusted
        // below. The same instance is returned for every cell, so each branch must reset the icon.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        final String columnName = table.getColumnName(column);
        if (ROW_COLUMN.equals(columnName)) { // Row
            setHorizontalAlignment(CENTER);
            setIcon(null);
        } else if (RESULT_LEVEL_COLUMN.equals(columnName) && value instanceof Integer) { // Result Level
            setHorizontalAlignment(LEADING);
            if (Validator.RESULT_LEVEL_INFORMATION == ((Integer) value)) {
                setText(infoString);
                setIcon(INFO_ICON);
            } else if (Validator.RESULT_LEVEL_WARNING == ((Integer) value)) {
                setText(warningString);
                setIcon(WARNING_ICON);
            } else if (Validator.RESULT_LEVEL_ERROR == ((Integer) value)) {
                setText(errorString);
                setIcon(ERROR_ICON);
            } else {
                // An Integer other than 0, 1 or 2 keeps the base renderer's text and shows no
                // icon.
                setIcon(null);
            }
        } else {
            setHorizontalAlignment(LEADING);
            setIcon(null);
        }
        return this;
    }

    private static final Icon INFO_ICON = new ImageIcon(
            ValidationTableCellRenderer.class.getResource("/com/bririren/framework/resource/info16.png"));
    private static final Icon WARNING_ICON = new ImageIcon(
            ValidationTableCellRenderer.class.getResource("/com/bririren/framework/resource/warn16.png"));
    private static final Icon ERROR_ICON = new ImageIcon(
            ValidationTableCellRenderer.class.getResource("/com/bririren/framework/resource/error16.png"));

    /**
     * Field initializers run in declaration order, so the bundle must stay declared before the
     * three strings that read from it.
     */
    private final ResourceBundle bundle = BundleGetter.getBundle();
    private final String infoString = bundle.getString("STRING_INFO");
    private final String warningString = bundle.getString("STRING_WARNING");
    private final String errorString = bundle.getString("STRING_ERROR");

}
