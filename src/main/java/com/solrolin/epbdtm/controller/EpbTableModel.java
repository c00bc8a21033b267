/*
 * Gives a JTable a model whose cell values live in the row Vectors of a DataModel and whose column
 * names are the result-set labels, upper-cased. query turns each :NAME into a ? bound to the
 * registered parameter, reads every row and hands columns and rows to restore. restore rebuilds
 * the column names, resets the DataModel, fires a structure change and then re-attaches the
 * per-column editors. The row methods change the DataModel's Vector in place and fire the matching
 * Swing table event. A column's editor, renderer convertor and editable flag are all looked up by
 * its upper-case name.
 */
package com.solrolin.epbdtm.controller;

import com.bririren.persistence.LocalPersistence;
import com.solrolin.epbdtm.model.DataModel;
import com.solrolin.epbdtm.view.RenderingConvertor;

import java.awt.Component;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The table model that a table gets "intruded" with: its columns and rows come from a query on
 * the local database (named parameters :NAME take the registered values) or from a restore, and
 * each column can have its own editor and rendering convertor.
 */
public class EpbTableModel extends AbstractTableModel {

    private static final Log LOG = LogFactory.getLog(EpbTableModel.class);
    /**
     * Group 1 is the parameter name and the key into parameters; for example "ORG_ID = :ORG_ID"
     * yields "ORG_ID".
     */
    private static final Pattern PARAMETER = Pattern.compile(":([A-Za-z_][A-Za-z0-9_]*)");
    private final JTable table;
    /**
     * The one store of cell values: getValueAt, setValueAt and the row methods all read and write
     * its rows directly.
     */
    private final DataModel dataModel = new DataModel();
    private final Map<String, Object> parameters = new HashMap<String, Object>();
    private final Map<String, RenderingConvertor> renderingConvertors = new HashMap<String, RenderingConvertor>();
    /**
     * Keys are matched against columnNames, which restore upper-cases, so a key such as "qty"
     * never finds its column.
     */
    private final Map<String, JComponent> editorComponents = new HashMap<String, JComponent>();
    private final Map<String, Boolean> editableColumns = new HashMap<String, Boolean>();
    /**
     * A name's index here is also the index of its value in every row Vector; addRow, setRow and
     * getColumnToValueMapping depend on that.
     */
    private final List<String> columnNames = new ArrayList<String>();
    private boolean cellEditable = false;

    private EpbTableModel(JTable table) {
        this.table = table;
    }

    /**
     * Gives the table an EpbTableModel whose rows the program sets itself.
     */
    public static void intrudeTableWithOfflineDataModel(JTable table) {
        intrude(table);
    }

    /**
     * Gives the table an EpbTableModel whose rows come from its queries.
     */
    public static void intrudeTableWithOnlineDataModel(JTable table) {
        intrude(table);
    }

    /**
     * Per-column editors made later copy the listener list of this default editor, so a listener
     * added to it hears the edits of every column.
     */
    private static void intrude(JTable table) {
        EpbTableModel model = new EpbTableModel(table);
        table.setModel(model);
        table.setDefaultEditor(Object.class, new EpbCellEditor(model, new JTextField()));
        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // The model is taken from the table at render time, and the convertor is found by
                // model column name, so a moved view column keeps its convertor.
                EpbTableModel model = (EpbTableModel) table.getModel();
                RenderingConvertor convertor = model.renderingConvertors.get(model.getColumnName(table.convertColumnIndexToModel(column)));
                return super.getTableCellRendererComponent(table, convertor == null ? value : convertor.convert(value), isSelected, hasFocus, row, column);
            }
        });
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    public void registerParameter(String name, Object value) {
        parameters.put(name, value);
    }

    public void registerRenderingConvertor(String columnName, RenderingConvertor renderingConvertor) {
        renderingConvertors.put(columnName, renderingConvertor);
    }

    public void registerEditorComponent(String columnName, JComponent component) {
        editorComponents.put(columnName, component);
        // Applying at once covers columns that already exist; a name with no column yet takes
        // effect at the next restore.
        applyEditors();
    }

    /**
     * Whether the cells of this column take input; a column's own flag wins over the table's
     * (setCellEditable, read-only by default).
     */
    public void setColumnEditable(String columnName, boolean editable) {
        editableColumns.put(columnName, editable);
    }

    public void setCellEditable(boolean cellEditable) {
        this.cellEditable = cellEditable;
    }

    public void setSortable(boolean sortable) {
        table.setAutoCreateRowSorter(sortable);
    }

    /**
     * Runs the query and takes its columns and rows.
     */
    public void query(String sql) {
        // Listeners hear work start before the query runs, the structure and content events from
        // restore, and then work done; an SQLException gives work cancelled instead.
        dataModel.startWork();
        List<Object> values = new ArrayList<Object>();
        Matcher matcher = PARAMETER.matcher(sql);
        StringBuffer statementSql = new StringBuffer();
        // Every occurrence binds its own value in order, and an unregistered name binds null; "A =
        // :X OR B = :X" becomes "A = ? OR B = ?" with values [x, x].
        while (matcher.find()) {
            values.add(parameters.get(matcher.group(1)));
            matcher.appendReplacement(statementSql, "?");
        }
        matcher.appendTail(statementSql);
        Connection connection = LocalPersistence.getSharedConnection();
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        try {
            statement = connection.prepareStatement(statementSql.toString());
            for (int i = 0; i < values.size(); i++) {
                statement.setObject(i + 1, values.get(i));
            }
            resultSet = statement.executeQuery();
            ResultSetMetaData metaData = resultSet.getMetaData();
            Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
            while (resultSet.next()) {
                Vector<Object> row = new Vector<Object>();
                // Columns are 1-based in JDBC, so each row Vector holds the values in result-set
                // column order.
                for (int i = 1; i <= metaData.getColumnCount(); i++) {
                    row.add(resultSet.getObject(i));
                }
                rows.add(row);
            }
            restore(metaData, rows);
            dataModel.finishWork();
        } catch (SQLException ex) {
            LOG.error("error querying: " + sql, ex);
            dataModel.cancelWork();
        } finally {
            LocalPersistence.closeResultSet(resultSet);
            LocalPersistence.closeStatement(statement);
            LocalPersistence.closeConnection(connection);
        }
    }

    /**
     * Takes these columns and rows (each a Vector of column values), or no rows.
     */
    public void restore(ResultSetMetaData metaData, Vector rows) {
        // Null meta data leaves the table with no columns; if reading a label fails, the columns
        // read before it are kept.
        columnNames.clear();
        try {
            for (int i = 1; metaData != null && i <= metaData.getColumnCount(); i++) {
                // Upper-casing makes "org_id" the column "ORG_ID", the name every map and row
                // mapping must use.
                columnNames.add(metaData.getColumnLabel(i).toUpperCase());
            }
        } catch (SQLException ex) {
            LOG.error("error reading meta data", ex);
        }
        // reset copies each row into a new Vector, so later changes to the passed rows do not
        // reach the table.
        dataModel.reset(metaData, rows);
        // With the JTable default of creating columns from the model, this rebuilds the table's
        // columns and drops their editors, so applyEditors must run after it.
        fireTableStructureChanged();
        applyEditors();
    }

    public void cleanUp() {
        // Only rows are cleared; the columns and meta data stay.
        dataModel.getRows().clear();
        fireTableDataChanged();
        dataModel.fireContentChanged();
    }

    public void addRow(Map<String, Object> columnToValueMapping) {
        Vector<Object> row = new Vector<Object>();
        // Keys not among the columns are ignored and missing ones become null; the row is
        // appended, so its index is getRowCount() - 1.
        for (String columnName : columnNames) {
            row.add(columnToValueMapping.get(columnName));
        }
        dataModel.getRows().add(row);
        fireTableRowsInserted(getRowCount() - 1, getRowCount() - 1);
        dataModel.fireContentChanged();
    }

    public void setRow(int rowIndex, Map<String, Object> columnToValueMapping) {
        Vector<Object> row = dataModel.getRows().get(rowIndex);
        for (int i = 0; i < columnNames.size(); i++) {
            // containsKey lets a key mapped to null clear a cell, while an absent key leaves it
            // unchanged; DataModel listeners are not told of this change.
            if (columnToValueMapping.containsKey(columnNames.get(i))) {
                row.set(i, columnToValueMapping.get(columnNames.get(i)));
            }
        }
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    public void removeRow(int rowIndex) {
        // Later rows shift down by one.
        dataModel.getRows().remove(rowIndex);
        fireTableRowsDeleted(rowIndex, rowIndex);
        dataModel.fireContentChanged();
    }

    public Map<String, Object> getColumnToValueMapping(int rowIndex) {
        // LinkedHashMap keeps the entries in column order.
        Map<String, Object> columnToValueMapping = new LinkedHashMap<String, Object>();
        Vector<Object> row = dataModel.getRows().get(rowIndex);
        for (int i = 0; i < columnNames.size(); i++) {
            columnToValueMapping.put(columnNames.get(i), row.get(i));
        }
        return columnToValueMapping;
    }

    public int getRowCount() {
        return dataModel.getRows().size();
    }

    public int getColumnCount() {
        return columnNames.size();
    }

    @Override
    public String getColumnName(int column) {
        return columnNames.get(column);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return dataModel.getRows().get(rowIndex).get(columnIndex);
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        dataModel.getRows().get(rowIndex).set(columnIndex, value);
        fireTableCellUpdated(rowIndex, columnIndex);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // A column's own flag wins; with cellEditable false and only QTY set to true, QTY is the
        // one editable column.
        Boolean editable = editableColumns.get(columnNames.get(columnIndex));
        return editable == null ? cellEditable : editable;
    }

    private void applyEditors() {
        for (Map.Entry<String, JComponent> entry : editorComponents.entrySet()) {
            // index is a model index, so it is converted to a view index before the column is
            // fetched.
            int index = columnNames.indexOf(entry.getKey());
            if (index >= 0 && index < table.getColumnModel().getColumnCount()) {
                TableColumn column = table.getColumnModel().getColumn(table.convertColumnIndexToView(index));
                // A JCheckBox or JTextField becomes the editor's component; any other component
                // gets a new JTextField in its place.
                EpbCellEditor editor = entry.getValue() instanceof JCheckBox ? new EpbCellEditor(this, (JCheckBox) entry.getValue())
                        : new EpbCellEditor(this, entry.getValue() instanceof JTextField ? (JTextField) entry.getValue() : new JTextField());
                // The default editor installed by intrude is an EpbCellEditor, which makes this
                // cast hold.
                editor.shareListeners((EpbCellEditor) table.getDefaultEditor(Object.class));
                column.setCellEditor(editor);
            }
        }
    }
}
