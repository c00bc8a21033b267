/*
 * Single-selection action that is enabled only for a bean with a non-empty stkId, and that lists
 * that item's STKQTY rows, one per store. showRows is a static helper, also used by
 * ShowAttachmentAction. It runs a one-parameter query on the shared connection and copies every
 * row into a read-only table. It then shows the table in a modal dialog and closes the result set,
 * statement and connection in finally.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Shows the quantities of the selected row's stock item in every store (STKQTY).
 */
public class StockQuantityAction extends SingleSelectAction {

    private static final Log LOG = LogFactory.getLog(StockQuantityAction.class);
    private static final String PROPERTY_STK_ID = "stkId";
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());

    public StockQuantityAction(final View compoundView, final Block block) {
        super(compoundView, block);
        putValue(Action.NAME, bundle.getString("ACTION_STOCK_QUANTITY"));
    }

    @Override
    public boolean furtherCheckEnabled(final Object bean) {
        // The super class's enable check is refined here: a bean without a usable stock id
        // disables the action.
        return getStkId(bean) != null;
    }

    @Override
    public void act(final Object bean) {
        final String stkId = getStkId(bean);
        // Checked again because act receives the bean directly, so a null id never reaches the
        // query.
        if (stkId != null) {
            // The title is the action name, a space and the id, e.g. the name followed by " ABC"
            // for stkId "ABC".
            showRows((String) getValue(Action.NAME) + " " + stkId,
                    "SELECT * FROM STKQTY WHERE STK_ID = ? ORDER BY STORE_ID", stkId);
        }
    }

    static String getStkId(final Object bean) {
        try {
            // Checking the descriptor first lets beans without a stkId property return null
            // quietly, instead of throwing and logging an error on every enable check.
            if (bean == null || PropertyUtils.getPropertyDescriptor(bean, PROPERTY_STK_ID) == null) {
                return null;
            }
            final String stkId = (String) PropertyUtils.getProperty(bean, PROPERTY_STK_ID);
            // An empty id counts as missing, so "" disables the action just as null does.
            return stkId == null || stkId.length() == 0 ? null : stkId;
        } catch (Exception ex) {
            LOG.error("error getting stock id", ex);
            return null;
        }
    }

    /**
     * Shows the rows of the query in a table, one column per selected column.
     */
    public static void showRows(final String title, final String sql, final Object parameter) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = LocalPersistence.getSharedConnection();
            // A forward-only, read-only cursor is enough, since the rows are read once from start
            // to end.
            stmt = conn.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            // Exactly one parameter is bound, so every query passed in must have exactly one
            // placeholder.
            stmt.setObject(1, parameter);
            rs = stmt.executeQuery();
            final ResultSetMetaData metaData = rs.getMetaData();
            final Vector<String> columnNames = new Vector<String>();
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                // Column labels are used rather than names, so an AS alias in the query becomes
                // the table header.
                columnNames.add(metaData.getColumnLabel(i));
            }
            final Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
            while (rs.next()) {
                final Vector<Object> row = new Vector<Object>();
                // The count of headers equals the result's column count, so every row has one cell
                // per header.
                for (int i = 1; i <= columnNames.size(); i++) {
                    row.add(rs.getObject(i));
                }
                rows.add(row);
            }
            // The model's isCellEditable returns false for every cell, so the table is view-only.
            final JTable table = new JTable(new DefaultTableModel(rows, columnNames) {

                @Override
                public boolean isCellEditable(final int row, final int column) {
                    return false;
                }
            });
            // showMessageDialog is modal and blocks until dismissed, so the connection, statement
            // and result set stay open while the dialog is up and are closed only afterwards.
            JOptionPane.showMessageDialog(null, new JScrollPane(table), title, JOptionPane.PLAIN_MESSAGE);
        } catch (Throwable thr) {
            LOG.error("error showing rows", thr);
        } finally {
            // Closed in reverse order of opening; any of them is still null when an earlier step
            // failed.
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(stmt);
            LocalPersistence.closeConnection(conn);
        }
    }
}
