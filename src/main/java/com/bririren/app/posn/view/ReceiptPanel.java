/*
 * Holds the ReceiptPM of the open document and turns the events of the other panels' models into
 * calls on it. It listens to two kinds of source. Property events are dispatched by name in
 * propertyChange, and every change to the ReceiptPM's observable line list rebuilds all rows and
 * refreshes the customer display. Each rebuilt row has its own ReceiptletPM with this panel as
 * listener, which is how row requests come back here.
 */
package com.bririren.app.posn.view;

import com.bririren.app.posn.bean.ReceiptLineBean;
import com.bririren.app.posn.legacy.Legacy;
import com.bririren.app.posn.pm.CustomerPM;
import com.bririren.app.posn.pm.FunctionPM;
import com.bririren.app.posn.pm.ReceiptPM;
import com.bririren.app.posn.pm.ReceiptletPM;
import com.bririren.app.posn.pm.ShelfPM;
import com.bririren.bps.bean.PosTmpItemBean;
import com.solrolin.app.posn.util.EpbPosGloabl;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;

/**
 * The receipt of the open document, one ReceiptletPanel per line. It carries out the requests of
 * the shelf (sell an item), of the function panel (pay, hold, ...), of the customer panel (member
 * changed) and of its own rows (delete, price, quantity, takeaway, remark).
 */
public class ReceiptPanel extends JPanel implements PropertyChangeListener, ObservableListListener {

    private final ReceiptPM receiptPM = new ReceiptPM();
    private final JPanel linesPanel = new JPanel();

    public ReceiptPanel() {
        super(new BorderLayout());
        // The lines sit at NORTH of a BorderLayout panel inside the scroll pane, so a few rows
        // keep their preferred height at the top instead of being stretched over the whole view.
        linesPanel.setLayout(new BoxLayout(linesPanel, BoxLayout.Y_AXIS));
        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.add(linesPanel, BorderLayout.NORTH);
        add(new JScrollPane(topPanel), BorderLayout.CENTER);
        // Registered once here, so from then on any change to the line list, whoever makes it,
        // rebuilds the rows.
        receiptPM.getReceiptLineBeanList().addObservableListListener(this);
    }

    public ReceiptPM getReceiptPM() {
        return receiptPM;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        Object value = evt.getNewValue();
        // Null values are dropped, because FunctionPM sends null before each command and a cleared
        // selection would otherwise be cast and acted on.
        if (value == null) {
            return;
        }
        String name = evt.getPropertyName();
        // Names are checked in order, and an Integer value counts as a row request only when none
        // of the three model properties match.
        if (ShelfPM.PROP_SELECTEDPOSTMPITEMBEAN.equals(name)) {
            receiptPM.manipulateLines((PosTmpItemBean) value);
        } else if (CustomerPM.PROP_REQUESTEDCUSTOMERSCANACTION.equals(name)) {
            // Of the customer panel's requests, only the member pick makes the receipt read the
            // document again.
            if (CustomerPM.SELECT_VIP_ACTION.equals(value)) {
                receiptPM.synchWithLegacy();
            }
        } else if (FunctionPM.PROP_REQUESTEDFUNCTIONACTION.equals(name)) {
            doFunction((String) value);
        } else if (value instanceof Integer && (Integer) value >= 0) {
            int index = (Integer) value;
            if (ReceiptletPM.PROP_REQUESTEDINDEXFORDELETEACTION.equals(name)) {
                receiptPM.delete(index);
            } else if (ReceiptletPM.PROP_REQUESTEDINDEXFORCHANGEPRICEACTION.equals(name)) {
                receiptPM.changePrice(index, false);
            } else if (ReceiptletPM.PROP_REQUESTEDINDEXFORCHANGEQUANTITYACTION.equals(name)) {
                receiptPM.changeQuantity(index);
            } else if (ReceiptletPM.PROP_REQUESTEDINDEXFORCHANGETAKEAWAYACTION.equals(name)) {
                receiptPM.changeTakeaway(index);
            } else if (ReceiptletPM.PROP_REQUESTEDINDEXFORCHANGELINEREMARKACTION.equals(name)) {
                receiptPM.changeLineRemark(index);
            }
        }
    }

    /**
     * Each of the eleven FunctionPM commands has a branch here, and any other string is ignored.
     */
    private void doFunction(String function) {
        if (FunctionPM.PAY.equals(function)) {
            receiptPM.pay();
        } else if (FunctionPM.HOLD.equals(function)) {
            receiptPM.hold();
        } else if (FunctionPM.REPRINT.equals(function)) {
            receiptPM.reprint();
        } else if (FunctionPM.REPRINT_HOLD.equals(function)) {
            // Reprinting a held document goes straight to Legacy, and the receipt is read again
            // only when that call returns true.
            if (Legacy.reprintHoldDocument()) {
                receiptPM.synchWithLegacy();
            }
        } else if (FunctionPM.RETURN.equals(function)) {
            receiptPM.returnGoods();
        } else if (FunctionPM.DRAWER.equals(function)) {
            receiptPM.drawer();
        } else if (FunctionPM.REGISTER_INVOICE.equals(function)) {
            receiptPM.registerInvoice();
        } else if (FunctionPM.TAX_REF_NO.equals(function)) {
            receiptPM.attachTaxRefNo();
        } else if (FunctionPM.MERGE_TABLE.equals(function)) {
            receiptPM.doMergeTable();
        } else if (FunctionPM.SPLIT_TABLE.equals(function)) {
            receiptPM.doSplitTable();
        } else if (FunctionPM.DAY_END.equals(function)) {
            receiptPM.dayEnd();
        }
    }

    /**
     * Builds the rows again from the receipt lines and tells the customer display.
     */
    private void synchRows() {
        // Every row is thrown away and built again, so a change to one line still creates one new
        // ReceiptletPanel per line, and the old rows leave with removeAll.
        linesPanel.removeAll();
        for (ReceiptLineBean receiptLineBean : receiptPM.getReceiptLineBeanList()) {
            ReceiptletPanel receiptletPanel = new ReceiptletPanel();
            receiptletPanel.copyProperties(receiptLineBean);
            receiptletPanel.getReceiptletPM().addPropertyChangeListener(this);
            linesPanel.add(receiptletPanel);
        }
        // After removeAll and add on a shown container, revalidate lays the rows out again and
        // repaint clears whatever the removed rows left on screen.
        linesPanel.revalidate();
        linesPanel.repaint();
        // the customer display follows the receipt
        EpbPosGloabl.epbPoslogic.custDispSales();
    }

    @Override
    public void listElementsAdded(ObservableList list, int index, int length) {
        synchRows();
    }

    @Override
    public void listElementsRemoved(ObservableList list, int index, List oldElements) {
        synchRows();
    }

    @Override
    public void listElementReplaced(ObservableList list, int index, Object oldElement) {
        synchRows();
    }

    @Override
    public void listElementPropertyChanged(ObservableList list, int index) {
        synchRows();
    }
}
