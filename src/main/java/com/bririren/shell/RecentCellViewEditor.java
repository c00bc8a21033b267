/*
 * Table cell editor for the recent list. Column 0 returns the table's default Object renderer
 * component, drawn as focused. Every other column puts the EpApp value into a single shared
 * RecentCloseCellView and returns it. actionPerformed ends the edit. The edit value is the count
 * field.
 */
package com.bririren.shell;

import com.bririren.framework.ApplicationHome;
import com.bririren.pst.entity.EpApp;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class RecentCellViewEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

    private RecentCloseCellView recentCloseCellView;
    private int count = 0;    
    public RecentCellViewEditor(ApplicationHome clientApplicationHome, Action closeAction) {
        recentCloseCellView = new RecentCloseCellView(closeAction);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row,
                                                 int column) {
        // The value in column 0 is passed to the default renderer unchanged; only other columns
        // cast it to EpApp.
        if (column == 0) {
            return table.getDefaultRenderer(Object.class)
                   .getTableCellRendererComponent(table, value, isSelected, true, row, column);
        }
        recentCloseCellView.setup((EpApp) value, isSelected);
        return recentCloseCellView;
    }

    @Override
    public Object getCellEditorValue() {
        // Nothing shown here changes count, so this returns 0.
        return count;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        stopCellEditing();
    }

    @Override
    public boolean stopCellEditing() {
        return super.stopCellEditing();
    }
    

}
