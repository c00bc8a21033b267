package com.bririren.framework;

import java.awt.Component;
import java.text.Format;

import javax.swing.JTable;

/**
 * Custom rendering of one field, registered on a block by field name. The table view asks for the
 * table cell component, the form view for the form component.
 */
public interface RendererDelegate {

    Component getTableViewRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column);

    Component getFormViewRendererComponent(FormItem formItem, Format format, boolean editable);

    /**
     * Implementations release any references they hold here.
     */
    void cleanup();
}
