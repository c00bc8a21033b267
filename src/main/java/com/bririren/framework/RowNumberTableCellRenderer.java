package com.bririren.framework;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the row-number header of a table view like a table header cell, centred.
 */
class RowNumberTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
        setHorizontalAlignment(SwingConstants.CENTER);
        // Selected rows keep the selection colours so the header follows the main table.
        if (!isSelected) {
            setBackground(HEADER_BACKGROUND);
            setForeground(HEADER_FOREGROUND);
        }
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }

    private static final java.awt.Color HEADER_BACKGROUND = UIManager.getColor("TableHeader.background");
    private static final java.awt.Color HEADER_FOREGROUND = UIManager.getColor("TableHeader.foreground");
}
