/*
 * Builds, once in the constructor, one Swing Action per entry of FUNCTIONS, labelled with the
 * entry's text, and keeps the actions in table order. Pressing one publishes its command through
 * the bound property requestedFunctionAction, so listeners react to the property events and never
 * to the buttons themselves.
 */
package com.bririren.app.posn.pm;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * The function buttons of the register. Each sets requestedFunctionAction to its command; the
 * receipt panel carries it out and the customer panel then shows the document's member, invoice
 * and table again.
 */
public class FunctionPM {

    public static final String PROP_REQUESTEDFUNCTIONACTION = "requestedFunctionAction";
    public static final String PAY = "PAY";
    public static final String HOLD = "HOLD";
    public static final String REPRINT = "REPRINT";
    public static final String RETURN = "RETURN";
    public static final String REPRINT_HOLD = "REPRINT_HOLD";
    public static final String DRAWER = "DRAWER";
    public static final String REGISTER_INVOICE = "REGISTER_INVOICE";
    public static final String TAX_REF_NO = "TAX_REF_NO";
    public static final String MERGE_TABLE = "MERGE_TABLE";
    public static final String SPLIT_TABLE = "SPLIT_TABLE";
    public static final String DAY_END = "DAY_END";
    /**
     * Each pair is the command followed by the label. Listeners compare the command against the
     * constants above, and the label only names the button.
     */
    private static final String[][] FUNCTIONS = {{PAY, "Pay"}, {HOLD, "Hold"}, {REPRINT, "Reprint"}, {RETURN, "Return"},
        {REPRINT_HOLD, "Reprint Held"}, {DRAWER, "Drawer"}, {REGISTER_INVOICE, "Invoice"}, {TAX_REF_NO, "Tax Ref No"},
        {MERGE_TABLE, "Merge Table"}, {SPLIT_TABLE, "Split Table"}, {DAY_END, "Day End"}};
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Filled only in the constructor, and getAvailableActions hands out this list itself, not a
     * copy.
     */
    private final List<Action> availableActions = new ArrayList<Action>();
    private String requestedFunctionAction;

    public FunctionPM() {
        for (final String[] function : FUNCTIONS) {
            availableActions.add(new AbstractAction(function[1]) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Resetting to null first makes every press fire, even the same command twice
                    // in a row, because PAY after PAY would otherwise be equal and non-null and
                    // send no event. Listeners therefore see a null event before each command and
                    // have to ignore it, as the receipt and customer panels do.
                    setRequestedFunctionAction(null);
                    setRequestedFunctionAction(function[0]);
                }
            });
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public List<Action> getAvailableActions() {
        return availableActions;
    }

    public String getRequestedFunctionAction() {
        return requestedFunctionAction;
    }

    public void setRequestedFunctionAction(String requestedFunctionAction) {
        String old = this.requestedFunctionAction;
        this.requestedFunctionAction = requestedFunctionAction;
        propertyChangeSupport.firePropertyChange(PROP_REQUESTEDFUNCTIONACTION, old, requestedFunctionAction);
    }
}
