package com.bririren.framework;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

// <editor-fold defaultstate="collapsed" desc=" Class Declaration ">
class TableView extends View implements TableModelListener {
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc=" Constants ">
    private static final Log LOG = LogFactory.getLog(TableView.class);
    
    private static final String ACTION_MAP_KEY_SELECT_PREVIOUS_ROW = "selectPreviousRow";
    private static final String ACTION_MAP_KEY_SELECT_NEXT_ROW = "selectNextRow";
    private static final String ROW_NUMBER_COLUMN_NAME = "#";
    private static final Dimension INTERCELL_SPACE = new Dimension(1, 1);
    /**
     * The row-number header is fixed at 40 pixels wide.
     */
    private static final int ROW_NUMBER_COLUMN_WIDTH = 40;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Properties ">
    private final TableModel tableModel;
    private final TableColumnModel tableColumnModel;
    private final ListSelectionModel selectionModel;
    private final AbstractTableModel rowNumberTableModel;
    private final JTable rowNumberTable = new JTable();
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Abstract View Methods ">
    @Override
    public void cleanup() {
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Public Methods ">
    
    /**
     * If there is change in the original table model, we need to update the model of the row header as well.
     * @param e The event that characterizes the change.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        // Only events from this view's own model are passed on, so the header gains and loses rows
        // in step with the main table. With a shared sorter, the main table alone notifies the
        // sorter, and the header takes its row count from that sorter, so it is only laid out again.
        if (e.getSource() == tableModel) {
            if (rowNumberTable.getRowSorter() == null) {
                rowNumberTableModel.fireTableChanged(e);
            } else {
                rowNumberTable.revalidate();
                rowNumberTable.repaint();
            }
        }
    }

    /**
     * A convenience method for JTable.setAutoResizeMode.
     * @param mode - One of the following constants defined in JTable: AUTO_RESIZE_OFF, AUTO_RESIZE_NEXT_COLUMN, AUTO_RESIZE_SUBSEQUENT_COLUMNS, AUTO_RESIZE_LAST_COLUMN or AUTO_RESIZE_ALL_COLUMNS
     */
    public void setAutoResizeMode(int mode) {
        table.setAutoResizeMode(mode);
    }
    
    /**
     * Registers hot key for table action.
     * @param condition One of the following constants defined in JComponent: WHEN_FOCUSED, WHEN_ANCESTOR_OF_FOCUSED_COMPONENT or WHEN_IN_FOCUSED_WINDOW
     * @param keyStroke A KeyStroke object that specifies a specific keystroke.
     * @param actionMapKey The object that serves as a key in an ActionMap.
     * @param action The Action to be stored in the ActionMap.
     */
    public void registerHotKey(int condition, KeyStroke keyStroke, Object actionMapKey, Action action) {
        // Both maps are needed: the input map turns the keystroke into the key, and the action map
        // turns the key into the action.
        table.getInputMap(condition).put(keyStroke, actionMapKey);
        table.getActionMap().put(actionMapKey, action);
    }
    
    /**
     * Returns a forward action that redirects "selectPreviousRow" action to this table.
     * @return A forward action that redirects "selectPreviousRow" action to this table.
     */
    public Action createSelectPreviousRowForwardAction() {
        // The key has to match the one JTable registers for its own previous-row action.
        return createTableForwardAction(ACTION_MAP_KEY_SELECT_PREVIOUS_ROW);
    }
    
    /**
     * Returns a forward action that redirects "selectNextRow" action to this table.
     * @return A forward action that redirects "selectNextRow" action to this table.
     */
    public Action createSelectNextRowForwardAction() {
        return createTableForwardAction(ACTION_MAP_KEY_SELECT_NEXT_ROW);
    }
    
    /**
     * Moves the selection to the cell specified by the row and column indices.
     * @param rowIndex The row index of the cell to select.
     * @param columnIndex The column index of the cell to select.
     * @param toggle If true, performs a toggle.
     * @param extend If true, extends the current selection.
     */
    public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
        table.changeSelection(rowIndex, columnIndex, toggle, extend);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Private Methods ">
    private void postInit() {
        customizeScrollPane();
        tableModel.addTableModelListener(this);
        setOpaque(false);
    }
    
    /**
     * Passing false when the caller supplies a column model stops setModel from replacing the
     * supplied columns with ones built from the model.
     */
    private void customizeTable(boolean autoCreateColumnsFromModel) {
        table.setDefaultRenderer(Object.class, new TableViewTableCellRenderer());
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.setRowHeight(UISetting.getTableRowHeightSmallValue());
        table.setIntercellSpacing(INTERCELL_SPACE);
        // Automatic sorter creation stays off; only the sorter passed to the constructor is ever
        // installed.
        table.setAutoCreateRowSorter(false);
        table.setAutoCreateColumnsFromModel(autoCreateColumnsFromModel);
        table.setGridColor(UISetting.getTableGridColor());
        table.setOpaque(UISetting.isTableOpaque());
    }
    
    private void customizeRowNumberTable() {
        rowNumberTable.setDefaultRenderer(Object.class, new RowNumberTableCellRenderer());
        rowNumberTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        rowNumberTable.setRowHeight(UISetting.getTableRowHeightSmallValue());
        rowNumberTable.setIntercellSpacing(INTERCELL_SPACE);
        rowNumberTable.setAutoCreateRowSorter(false);
        rowNumberTable.setGridColor(UISetting.getTableGridColor());
        rowNumberTable.setOpaque(UISetting.isTableOpaque());        
    }
    
    /**
     * The row header viewport gets width 40 for minimum, preferred and maximum, so layout cannot
     * widen or shrink it. Each height keeps the viewport's own value.
     */
    private void customizeScrollPane() {
        final JViewport rowNumberTableViewport = new JViewport();
        rowNumberTableViewport.setPreferredSize(new Dimension(ROW_NUMBER_COLUMN_WIDTH, rowNumberTableViewport.getPreferredSize().height));
        rowNumberTableViewport.setMinimumSize(new Dimension(ROW_NUMBER_COLUMN_WIDTH, rowNumberTableViewport.getMinimumSize().height));
        rowNumberTableViewport.setMaximumSize(new Dimension(ROW_NUMBER_COLUMN_WIDTH, rowNumberTableViewport.getMaximumSize().height));
        rowNumberTableViewport.setOpaque(false);
        
        rowNumberTableViewport.setView(rowNumberTable);
        scrollPane.setRowHeader(rowNumberTableViewport);
        scrollPane.getViewport().setOpaque(false);
        scrollPane.setOpaque(false);        
        // The row-number table's header, showing "#", fills the corner above the numbers so it
        // lines up with the main column headers.
        scrollPane.setCorner(javax.swing.ScrollPaneConstants.UPPER_LEFT_CORNER, rowNumberTable.getTableHeader());
    }
    
    /**
     * Returns null when the table's action map has no entry for the key, so callers must handle
     * null.
     */
    private Action createTableForwardAction(Object actionMapKey) {
        final Action originalAction = table.getActionMap().get(actionMapKey);
        if (originalAction == null) {
            return null;
        }
        final Action forwardAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The wrapped action works on the event's source. Resetting the source to the
                // table makes it act on this table whichever component fired it. This mutates the
                // caller's event.
                e.setSource(table);
                originalAction.actionPerformed(e);
            }
        };
        return forwardAction;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Constructors ">
    public TableView(TableModel tableModel, TableColumnModel tableColumnModel, ListSelectionModel selectionModel, RowSorter rowSorter) {
        // initComponents must come first because it creates table and scrollPane, which everything
        // below uses.
        initComponents();
        this.tableModel = tableModel;
        if (tableColumnModel == null) {
            customizeTable(true);

            table.setModel(this.tableModel);
            this.tableColumnModel = table.getColumnModel();
        } else {
            // customizeTable(false) has to run before setModel, or setModel would build columns
            // from the model before the supplied column model is installed.
            customizeTable(false);

            table.setModel(this.tableModel);
            this.tableColumnModel = tableColumnModel;
            table.setColumnModel(this.tableColumnModel);
        }
        
        // Without a supplied model, only one row at a time can be selected.
        if (selectionModel == null) {
            this.selectionModel = new DefaultListSelectionModel();
            this.selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        } else {
            this.selectionModel = selectionModel;
        }
        table.setSelectionModel(this.selectionModel);
        
        // Both tables share one sorter, so a view row maps to the same model row in each. Row
        // numbers are model index + 1, so they move with their rows: model row 0 sorted to view
        // row 3 shows "1" there.
        if (rowSorter != null) {
            table.setRowSorter(rowSorter);
            rowNumberTable.setRowSorter(rowSorter);
        }
        
        // Reads the constructor parameter, which is the same object as this.tableModel. Its row
        // count always follows the main model.
        rowNumberTableModel = new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return tableModel.getRowCount();
            }
            @Override
            public int getColumnCount() {
                return 1;
            }
            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                // Converts to 1-based text: row index 0 shows "1", and row index 9 shows "10".
                return Integer.toString(rowIndex + 1);
            }
            @Override
            public String getColumnName(int column) {
                return ROW_NUMBER_COLUMN_NAME;
            }
        };
        customizeRowNumberTable();
        rowNumberTable.setModel(rowNumberTableModel);
        // Sharing the selection model means clicking a row number selects the same row in the main
        // table, and the reverse.
        rowNumberTable.setSelectionModel(this.selectionModel);
        
        // Runs last because it needs rowNumberTable configured and tableModel assigned.
        postInit();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        scrollPane.setOpaque(false);

        table.setOpaque(false);
        scrollPane.setViewportView(table);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables
    
}
