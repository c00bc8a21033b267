/*
 * Swing dialog with one labelled text field per entry of KEYS, prefilled from a map, whose values
 * the caller reads back after it closes. OK checks the two quantity fields, sets cancelled to
 * false and calls cleanUpAndDisposeContainer; the Cancel button and the Escape key run the same
 * cancel action. Callers should check isCancelled() first, then read the getters, which return
 * trimmed text or null for a blank field. Fields appear in KEYS order, because the grid has one
 * row per key and the LinkedHashMap keeps insertion order.
 */
package com.solrolin.app.enqworpta;

import com.bririren.framework.BundleControl;
import com.bririren.framework.View;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog editing the fields of one work report, prefilled from the parameter map (keys are the
 * WORPT column names); the quantities are text in the shared quantity format and must be numbers
 * or empty.
 */
public class WorptEditView extends View {

    /**
     * The grid's row count comes from this array's length, and each key needs a bundle entry
     * "LABEL_" + key, or getString throws MissingResourceException while the dialog is being
     * built.
     */
    private static final String[] KEYS = {"DOC_ID", "OPT_NO", "OPT_ID", "USER_ID", "EMP_ID", "START_DATE", "STOP_DATE",
        "FINISH_QTY", "BAD_QTY", "COST_ID", "RESOURCE_ID", "REMARK"};
    private final ResourceBundle bundle = ResourceBundle.getBundle("enqworpta", BundleControl.getAppBundleControl());
    /**
     * Holds one field for each entry of KEYS; text(key) reads from this map, so calling it with a
     * key not in KEYS throws a NullPointerException.
     */
    public final Map<String, JTextField> textFields = new LinkedHashMap<String, JTextField>();
    /**
     * Starts true, so closing the window without pressing OK counts as cancelled.
     */
    private boolean cancelled = true;

    public final Action okAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            doOK();
        }
    };
    public final Action cancelAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            cancelled = true;
            cleanUpAndDisposeContainer();
        }
    };

    public WorptEditView(ApplicationHomeVariable applicationHomeVariable, Map<String, Object> parameterMap) {
        okAction.putValue(Action.NAME, bundle.getString("ACTION_OK"));
        cancelAction.putValue(Action.NAME, bundle.getString("ACTION_CANCEL"));
        JPanel fieldPanel = new JPanel(new GridLayout(KEYS.length, 2, 4, 4));
        for (String key : KEYS) {
            // A null map or an absent key leaves the field empty; any other value is shown through
            // toString, so a BigDecimal 12.50 appears as "12.50".
            Object value = parameterMap == null ? null : parameterMap.get(key);
            JTextField textField = new JTextField(value == null ? "" : value.toString(), 20);
            textField.setName(key);
            textFields.put(key, textField);
            fieldPanel.add(new JLabel(bundle.getString("LABEL_" + key)));
            fieldPanel.add(textField);
        }
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(new JButton(okAction));
        buttonPanel.add(new JButton(cancelAction));
        setLayout(new BorderLayout());
        add(fieldPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
        // Escape is mapped to the same cancelAction as the Cancel button, so it also leaves
        // cancelled true.
        getInputMap().put(KEY_STROKE_ESCAPE, "escape");
        getActionMap().put("escape", cancelAction);
    }

    /**
     * Accepts when both quantities are numbers (thousands separators allowed) or empty; otherwise
     * tells the user and stays open.
     */
    public boolean doOK() {
        // A blank field comes back from the getter as null, which isQuantity accepts, so empty
        // quantities pass.
        if (!isQuantity(getQty()) || !isQuantity(getBadQty())) {
            JOptionPane.showMessageDialog(this, bundle.getString("MESSAGE_INVALID_QTY"), (String) okAction.getValue(Action.NAME), JOptionPane.WARNING_MESSAGE);
            return false;
        }
        cancelled = false;
        cleanUpAndDisposeContainer();
        return true;
    }

    static boolean isQuantity(String text) {
        if (text == null || text.length() == 0) {
            return true;
        }
        try {
            // Every comma is removed before parsing: "1,234.5" becomes "1234.5" and passes,
            // "1,2,3" passes as 123, and "12a" throws and fails.
            new BigDecimal(text.replaceAll(",", ""));
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    @Override
    public void cleanup() {
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private String text(String key) {
        // Whitespace-only input such as "  " trims to empty and is returned as null.
        String text = textFields.get(key).getText().trim();
        return text.length() == 0 ? null : text;
    }

    public String getDocId() {
        return text("DOC_ID");
    }

    public String getOptNo() {
        return text("OPT_NO");
    }

    public String getOptId() {
        return text("OPT_ID");
    }

    public String getUserId() {
        return text("USER_ID");
    }

    public String getEmpId() {
        return text("EMP_ID");
    }

    public String getStartDate() {
        return text("START_DATE");
    }

    public String getStopDate() {
        return text("STOP_DATE");
    }

    public String getQty() {
        return text("FINISH_QTY");
    }

    public String getBadQty() {
        return text("BAD_QTY");
    }

    public String getCostId() {
        return text("COST_ID");
    }

    public String getResourceId() {
        return text("RESOURCE_ID");
    }

    public String getRemark() {
        return text("REMARK");
    }
}
