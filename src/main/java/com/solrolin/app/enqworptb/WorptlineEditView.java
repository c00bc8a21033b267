/*
 * Shows a dialog panel with one labelled text field per entry in KEYS, prefilled from the
 * parameter map, with OK and Cancel buttons. The OK action runs doOK, which disposes the container
 * only when validation passes and sets cancelled to false; Cancel and Escape dispose it with
 * cancelled left true. The caller checks isCancelled after the dialog closes and then reads the
 * getters, which return trimmed text, or null for blank text.
 */
package com.solrolin.app.enqworptb;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.Formatting;
import com.bririren.framework.View;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;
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
 * Dialog editing one work report line and its document's project and employee, prefilled from
 * the parameter map (keys are the column names); hours and quantities must be numbers or empty,
 * the action date a date or empty.
 */
public class WorptlineEditView extends View {

    /**
     * The order fixes the grid rows, and each key needs a "LABEL_" + key entry in the bundle for
     * the constructor to succeed.
     */
    private static final String[] KEYS = {"OPT_NO", "OPT_ID", "PROJ_ID", "EMP_ID", "CREW_ID", "RESOURCE_ID", "ACTION_DATE",
        "HRS_USED", "GOOD_QTY", "BAD_QTY", "REF1", "REF2", "REF3", "REF4", "REMARK"};
    private final ResourceBundle bundle = ResourceBundle.getBundle("enqworptb", BundleControl.getAppBundleControl());
    /**
     * The LinkedHashMap keeps the KEYS order; text() looks fields up here, so any key it is given
     * must be one of KEYS.
     */
    public final Map<String, JTextField> textFields = new LinkedHashMap<String, JTextField>();
    /**
     * Starts true, so closing the window without pressing OK counts as cancelled.
     */
    private boolean cancelled = true;

    public final Action okAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The boolean result is ignored here; on failure doOK has already shown the warning
            // and the dialog stays open.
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

    public WorptlineEditView(ApplicationHome applicationHome, Map<String, Object> parameterMap) {
        okAction.putValue(Action.NAME, bundle.getString("ACTION_OK"));
        cancelAction.putValue(Action.NAME, bundle.getString("ACTION_CANCEL"));
        // KEYS.length rows of label and field pairs, with 4-pixel gaps.
        JPanel fieldPanel = new JPanel(new GridLayout(KEYS.length, 2, 4, 4));
        for (String key : KEYS) {
            // A null map leaves every field empty.
            Object value = parameterMap == null ? null : parameterMap.get(key);
            // Dates use the same Formatting date format that getActionDate parses with; other
            // values use toString, so a BigDecimal of 12.50 shows "12.50".
            JTextField textField = new JTextField(value == null ? "" : value instanceof Date
                    ? Formatting.getDateFormatInstance().format((Date) value) : value.toString(), 20);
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
        // Escape is bound to the same cancel action as the Cancel button.
        getInputMap().put(KEY_STROKE_ESCAPE, "escape");
        getActionMap().put("escape", cancelAction);
    }

    /**
     * Accepts when hours and quantities are numbers or empty and the action date is a date or
     * empty; otherwise tells the user and stays open.
     */
    public boolean doOK() {
        String message = null;
        // Each bad number sets the same message, and the date check below replaces it, so only one
        // warning is shown.
        for (String key : new String[]{"HRS_USED", "GOOD_QTY", "BAD_QTY"}) {
            if (text(key) != null && toNumber(text(key)) == null) {
                message = bundle.getString("MESSAGE_INVALID_NUMBER");
            }
        }
        if (text("ACTION_DATE") != null && getActionDate() == null) {
            message = bundle.getString("MESSAGE_INVALID_DATE");
        }
        if (message != null) {
            // The warning's title reuses the OK button's label.
            JOptionPane.showMessageDialog(this, message, (String) okAction.getValue(Action.NAME), JOptionPane.WARNING_MESSAGE);
            return false;
        }
        cancelled = false;
        cleanUpAndDisposeContainer();
        return true;
    }

    private static BigDecimal toNumber(String text) {
        try {
            // Commas are stripped first, so "1,234.5" gives 1234.5; "abc" or "1.2.3" gives null,
            // while "1e3" is accepted as 1000.
            return text == null ? null : new BigDecimal(text.replaceAll(",", ""));
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    @Override
    public void cleanup() {
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private String text(String key) {
        // A blank or whitespace-only field counts as empty and yields null.
        String text = textFields.get(key).getText().trim();
        return text.length() == 0 ? null : text;
    }

    public String getOptNo() {
        return text("OPT_NO");
    }

    public String getOptId() {
        return text("OPT_ID");
    }

    public String getProjId() {
        return text("PROJ_ID");
    }

    public String getEmpId() {
        return text("EMP_ID");
    }

    public String getCrewId() {
        return text("CREW_ID");
    }

    public String getResourceId() {
        return text("RESOURCE_ID");
    }

    public BigDecimal getHrsUsed() {
        return toNumber(text("HRS_USED"));
    }

    public BigDecimal getGoodQty() {
        return toNumber(text("GOOD_QTY"));
    }

    public BigDecimal getBadQty() {
        return toNumber(text("BAD_QTY"));
    }

    public String getRef1() {
        return text("REF1");
    }

    public String getRef2() {
        return text("REF2");
    }

    public String getRef3() {
        return text("REF3");
    }

    public String getRef4() {
        return text("REF4");
    }

    public String getRemark() {
        return text("REMARK");
    }

    /**
     * The action date, null when the text is no date (month 13, day 45, trailing letters).
     */
    public Date getActionDate() {
        String text = text("ACTION_DATE");
        DateFormat dateFormat = Formatting.getDateFormatInstance();
        // Non-lenient parsing rejects a month of 13 instead of rolling it into the next year.
        dateFormat.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        // The ParsePosition form of parse returns null instead of throwing when no date is found.
        Date date = text == null ? null : dateFormat.parse(text, position);
        // The whole text must be used, so a valid date followed by extra characters still returns
        // null.
        return text != null && position.getIndex() == text.length() ? date : null;
    }
}
