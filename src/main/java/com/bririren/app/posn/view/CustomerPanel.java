/*
 * Shows the member, invoice and table of the open document, and lets the user change them through
 * CustomerPM's four actions. Two paths feed it. Outside events, such as function commands and
 * receipt list changes, call synchDocument, which asks CustomerPM to read the customer, invoice
 * and table values again. Those reads change the three beans, and each bean change redraws the
 * labels through labelSynch. The constructor does not register this panel with the function model
 * or the receipt list, so that registration must happen elsewhere.
 */
package com.bririren.app.posn.view;

import com.bririren.app.posn.pm.CustomerPM;

import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;

/**
 * The member, invoice and table of the open document with the member, clear, table and guest
 * buttons. After each function of the function panel, and after each change of the receipt's
 * lines (a delete of all lines starts a new document), it shows the document's values again.
 */
public class CustomerPanel extends JPanel implements PropertyChangeListener, ObservableListListener {

    private final CustomerPM customerPM = new CustomerPM();
    private final JLabel customerLabel = new JLabel();
    private final JLabel invoiceLabel = new JLabel();
    private final JLabel tableLabel = new JLabel();

    public CustomerPanel() {
        super(new GridLayout(1, 2));
        JPanel labelPanel = new JPanel(new GridLayout(3, 1));
        labelPanel.setOpaque(false);
        labelPanel.add(customerLabel);
        labelPanel.add(invoiceLabel);
        labelPanel.add(tableLabel);
        JPanel buttonPanel = new JPanel(new GridLayout(1, 4));
        buttonPanel.setOpaque(false);
        buttonPanel.add(new JButton(customerPM.getSelectCustomerAction()));
        buttonPanel.add(new JButton(customerPM.getClearCustomerAction()));
        buttonPanel.add(new JButton(customerPM.getSelectZoneIdAction()));
        buttonPanel.add(new JButton(customerPM.getSelectHeadCountAction()));
        add(labelPanel);
        add(buttonPanel);
        // One listener serves all three beans, so a change to any of them rewrites all three
        // labels.
        PropertyChangeListener labelSynch = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                synchLabels();
            }
        };
        customerPM.getCustomerBean().addPropertyChangeListener(labelSynch);
        customerPM.getInvoiceBean().addPropertyChangeListener(labelSynch);
        customerPM.getTableBean().addPropertyChangeListener(labelSynch);
    }

    public CustomerPM getCustomerPM() {
        return customerPM;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The null event that comes before each function command is skipped, so one press syncs
        // the document once, not twice.
        if (evt.getNewValue() == null) {
            return;
        }
        synchDocument();
    }

    private void synchDocument() {
        customerPM.synchCustomer();
        customerPM.synchInvoice();
        customerPM.synchTable();
    }

    /**
     * Every kind of list change (add, remove, replace, or a change to a line's property) reads the
     * whole document again rather than only the touched lines.
     */
    @Override
    public void listElementsAdded(ObservableList list, int index, int length) {
        synchDocument();
    }

    @Override
    public void listElementsRemoved(ObservableList list, int index, List oldElements) {
        synchDocument();
    }

    @Override
    public void listElementReplaced(ObservableList list, int index, Object oldElement) {
        synchDocument();
    }

    @Override
    public void listElementPropertyChanged(ObservableList list, int index) {
        synchDocument();
    }

    private void synchLabels() {
        // text turns null into an empty string. With no member the label is a single space, and
        // zone "T1" with 4 guests gives "T1 / 4" on the table label.
        customerLabel.setText(text(customerPM.getCustomerBean().getCustomerId()) + " " + text(customerPM.getCustomerBean().getCustomerName()));
        invoiceLabel.setText(text(customerPM.getInvoiceBean().getInvoiceNumber()) + " " + text(customerPM.getInvoiceBean().getRegistrationNumber()));
        tableLabel.setText(text(customerPM.getTableBean().getZoneId()) + " / " + text(customerPM.getTableBean().getHeadCount()));
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }
}
