/*
 * Static helpers shared by the register dialogs. layout builds a PosDialog's form, its Enter and
 * Escape bindings, and its size; decimal and text read fields; query, row and approveEmpId read
 * the database. The shown dialog constructors fill their fields first and call layout last. That
 * order matters because layout attaches the key listener only to components already added, and it
 * packs the window to their sizes.
 */
package com.bririren.app.xpos.ui;

import com.bririren.persistence.LocalPersistence;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbusl.PasswordView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The common layout of the register's small dialogs: a two-column form of labelled fields above
 * an OK and an Exit button, with Enter bound to OK and Escape to Exit.
 */
final class PosDialogLayout {

    private static final Log LOG = LogFactory.getLog(PosDialogLayout.class);

    private PosDialogLayout() {
    }

    /**
     * labelsAndComponents holds pairs of a label text and its component; a null label gives the
     * component the whole row.
     */
    static void layout(PosDialog dialog, JButton okButton, JButton exitButton, Object... labelsAndComponents) {
        JPanel form = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        // One constraints object is reused for every add. GridBagLayout copies it on add, so every
        // field that changes per row is set again in each pass.
        constraints.insets = new Insets(3, 6, 3, 6);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // Steps through the items two at a time. The test i + 1 < length drops an odd last item,
        // and row i / 2 puts pairs starting at 0, 2 and 4 on grid rows 0, 1 and 2.
        for (int i = 0; i + 1 < labelsAndComponents.length; i += 2) {
            constraints.gridy = i / 2;
            // An item that is not a JComponent fails this cast with a ClassCastException.
            JComponent component = (JComponent) labelsAndComponents[i + 1];
            // A text area is wrapped in a scroll pane, so extra typed lines scroll instead of
            // growing the form.
            if (component instanceof JTextArea) {
                component = new JScrollPane(component);
            }
            if (labelsAndComponents[i] != null) {
                constraints.gridx = 0;
                constraints.gridwidth = 1;
                // The label column takes no extra width. The component column (weight 1 below)
                // takes all of it when the dialog widens.
                constraints.weightx = 0;
                form.add(new JLabel((String) labelsAndComponents[i]), constraints);
                constraints.gridx = 1;
            } else {
                constraints.gridx = 0;
                // A null label makes the component span both columns, as the list dialogs use it.
                constraints.gridwidth = 2;
            }
            constraints.weightx = 1;
            form.add(component, constraints);
        }
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        okButton.setText("OK");
        exitButton.setText("Exit");
        buttons.add(okButton);
        buttons.add(exitButton);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(form, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        // Closing the window disposes the dialog without doOK, so success stays false, the same as
        // Exit.
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // The key listener reads keyButtons only at press time, so binding the keys and walking
        // the components could swap order. Both steps only need the components already added.
        dialog.setupTriggersForOkButton(okButton);
        dialog.setupTriggersForExitButton(exitButton);
        dialog.addKeyListenerForAllFocusableComponent();
        // pack sizes the dialog to the laid-out form, then the null argument centres it on the
        // screen.
        dialog.pack();
        dialog.setLocationRelativeTo(null);
    }

    /**
     * The number in the field, or null (after telling the user) when it is blank or no number.
     */
    static BigDecimal decimal(JTextField field, String name) {
        try {
            // Blank text trims to an empty string, which BigDecimal refuses like any other
            // non-number. The user is told and null is returned, which callers treat as a failed
            // check.
            return new BigDecimal(field.getText().trim());
        } catch (NumberFormatException ex) {
            EpbSimpleMessenger.showSimpleMessage("Invalid " + name + "!");
            return null;
        }
    }

    static String text(JTextField field) {
        // Guards against null text and trims, so callers can test length() == 0 for blank input.
        return field.getText() == null ? "" : field.getText().trim();
    }

    static List<Vector> query(String sql, Object... parameters) {
        // Parameters fill the placeholders in order. Callers read each returned Vector by column
        // position.
        return EpbApplicationUtility.getResultList(sql, Arrays.asList(parameters));
    }

    /**
     * The first row of the query as column name (upper case) to value, empty when there is none.
     */
    static Map<String, Object> row(String sql, Object... parameters) {
        Map<String, Object> columnToValueMapping = new HashMap<String, Object>();
        Connection connection = LocalPersistence.getSharedConnection();
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        try {
            statement = connection.prepareStatement(sql);
            // JDBC parameters start at 1, hence i + 1.
            for (int i = 0; i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            resultSet = statement.executeQuery();
            // Only the first row is read. A query with no rows leaves the map empty, and any
            // further rows are ignored.
            if (resultSet.next()) {
                ResultSetMetaData metaData = resultSet.getMetaData();
                for (int i = 1; i <= metaData.getColumnCount(); i++) {
                    // Keys are the column labels in upper case, so aliases count and lookups must
                    // use upper case.
                    columnToValueMapping.put(metaData.getColumnLabel(i).toUpperCase(), resultSet.getObject(i));
                }
            }
        } catch (SQLException ex) {
            LOG.error("error reading a row", ex);
            // Logged, then rethrown unchecked, so a failure never reaches the caller as an empty
            // map.
            throw new IllegalStateException("error reading a row", ex);
        } finally {
            // Runs on success and on failure alike, closing the result set, the statement and the
            // connection in that order. When a step failed before an object existed, the helper is
            // handed null.
            LocalPersistence.closeResultSet(resultSet);
            LocalPersistence.closeStatement(statement);
            LocalPersistence.closeConnection(connection);
        }
        return columnToValueMapping;
    }

    /**
     * The employee whose user has this password, or null: approvals name the approving employee.
     */
    static String approveEmpId(String empId, String password) {
        // A null or empty id returns null without a query.
        if (empId == null || empId.isEmpty()) {
            return null;
        }
        // Each user row of the employee is checked. The first row whose stored password
        // PasswordView.matches accepts returns the employee id; if none matches, null is returned.
        for (Vector row : query("SELECT E.EMP_ID, U.PWD FROM EP_EMP E, EP_USER U WHERE E.EMP_ID = ? AND E.USER_ID = U.USER_ID", empId)) {
            if (PasswordView.matches(password, (String) row.get(1))) {
                return (String) row.get(0);
            }
        }
        return null;
    }
}
