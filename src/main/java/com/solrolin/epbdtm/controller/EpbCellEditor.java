package com.solrolin.epbdtm.controller;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * The cell editor of an EpbTableModel's table: it remembers which row and column it edits and the
 * value the cell had, for the listeners that hear its editing stop.
 */
public class EpbCellEditor extends DefaultCellEditor {

    private final EpbTableModel epbTableModel;
    private int editingRow = -1;
    private String editingColumnName;
    private Object originalValue;

    public EpbCellEditor(EpbTableModel epbTableModel, JTextField textField) {
        super(textField);
        this.epbTableModel = epbTableModel;
    }

    public EpbCellEditor(EpbTableModel epbTableModel, JCheckBox checkBox) {
        super(checkBox);
        this.epbTableModel = epbTableModel;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        editingRow = table.convertRowIndexToModel(row);
        editingColumnName = epbTableModel.getColumnName(table.convertColumnIndexToModel(column));
        originalValue = value;
        if (editorComponent instanceof JCheckBox) {
            value = Boolean.valueOf("Y".equals(value) || Boolean.TRUE.equals(value));
        }
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    /**
     * Tells the listeners of that editor (the table's own, where the apps add theirs) of this
     * editor's edits too.
     */
    void shareListeners(EpbCellEditor editor) {
        listenerList = editor.listenerList;
    }

    public EpbTableModel getEpbTableModel() {
        return epbTableModel;
    }

    public int getEditingRow() {
        return editingRow;
    }

    public String getEditingColumnName() {
        return editingColumnName;
    }

    public Object getOriginalValue() {
        return originalValue;
    }
}
