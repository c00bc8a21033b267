/*
 * Shows the open document's total quantity and grand total in two right-aligned rows. Both values
 * are read from the shared global object by synchTotals, which the summaryPM listener calls on
 * every change to an observed list. Nothing here registers that listener, so the labels stay empty
 * until getSummaryPM's listener is added to an ObservableList or synchTotals is called directly.
 */
package com.bririren.app.posn.view;

import com.solrolin.app.posn.util.EpbPosGloabl;

import java.awt.Font;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;

/**
 * The totals of the open document (quantity and amount to pay), shown again whenever the
 * receipt lines change.
 */
public class SummaryPanel extends JPanel {

    private final JLabel totalQtyLabel = new JLabel("", SwingConstants.RIGHT);
    private final JLabel grandTotalLabel = new JLabel("", SwingConstants.RIGHT);
    /**
     * All four list events trigger the same full re-read, and the index and element arguments are
     * ignored.
     */
    private final ObservableListListener summaryPM = new ObservableListListener() {

        @Override
        public void listElementsAdded(ObservableList list, int index, int length) {
            synchTotals();
        }

        @Override
        public void listElementsRemoved(ObservableList list, int index, List oldElements) {
            synchTotals();
        }

        @Override
        public void listElementReplaced(ObservableList list, int index, Object oldElement) {
            synchTotals();
        }

        @Override
        public void listElementPropertyChanged(ObservableList list, int index) {
            synchTotals();
        }
    };

    public SummaryPanel() {
        // Two rows and one column, so the add order below puts quantity on top and the total
        // beneath it.
        super(new GridLayout(2, 1));
        grandTotalLabel.setFont(grandTotalLabel.getFont().deriveFont(Font.BOLD, 28f));
        add(totalQtyLabel);
        add(grandTotalLabel);
    }

    public ObservableListListener getSummaryPM() {
        return summaryPM;
    }

    /**
     * Reads the totals of the shared document.
     */
    public void synchTotals() {
        // The totals come from the shared global, not from the list that fired the event, so they
        // show whatever that global holds at that moment.
        BigDecimal qty = EpbPosGloabl.epbPoslogic.epbPosMas.screenTotalStkQty;
        BigDecimal total = EpbPosGloabl.epbPoslogic.epbPosMas.screenGrandTotal;
        // stripTrailingZeros drops insignificant zeros before printing: 3.000 shows as "3" and
        // 1.50 as "1.5". The grand total keeps its scale, so 12.50 stays "12.50". Null shows as
        // empty.
        totalQtyLabel.setText(qty == null ? "" : qty.stripTrailingZeros().toPlainString());
        grandTotalLabel.setText(total == null ? "" : total.toPlainString());
    }
}
