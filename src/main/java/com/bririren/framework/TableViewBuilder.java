/*
 * Public static entry point that builds TableView instances and forwards calls to them, so code
 * outside the package can work through the View type alone. Each forwarding method acts only when
 * the given View is a TableView; for any other View, or null, it does nothing or returns null.
 * Every method is synchronized on the class.
 */
package com.bririren.framework;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class TableViewBuilder {
    /**
     * Null arguments are allowed: no column model makes the table create columns from the table
     * model, no selection model gives single-row selection, and no sorter leaves rows in model
     * order.
     */
    public static synchronized View buildTableView(TableModel tableModel, TableColumnModel tableColumnModel, ListSelectionModel listSelectionModel, RowSorter rowSorter) {
        return new TableView(tableModel, tableColumnModel, listSelectionModel, rowSorter);
    }    
    public static synchronized void setAutoResizeMode(View tableView, int mode) {
        if (tableView instanceof TableView) {
            ((TableView) tableView).setAutoResizeMode(mode);
        }
    }
    public static synchronized void registerHotKey(View tableView, int condition, KeyStroke keyStroke, Object actionMapKey, Action action) {
        if (tableView instanceof TableView) {
            ((TableView) tableView).registerHotKey(condition, keyStroke, actionMapKey, action);
        }
    }
    /**
     * Returns null both for a non-TableView and when the table's action map has no
     * selectPreviousRow action.
     */
    public static synchronized Action createSelectPreviousRowForwardAction(View tableView) {
        if (tableView instanceof TableView) {
            return ((TableView) tableView).createSelectPreviousRowForwardAction();
        }
        return null;
    }
    public static synchronized Action createSelectNextRowForwardAction(View tableView) {
        if (tableView instanceof TableView) {
            return ((TableView) tableView).createSelectNextRowForwardAction();
        }
        return null;
    }
    public static synchronized void changeSelection(View tableView, int rowIndex, int columnIndex, boolean toggle, boolean extend) {
        if (tableView instanceof TableView) {
            ((TableView) tableView).changeSelection(rowIndex, columnIndex, toggle, extend);
        }
    }
}
