/*
 * Collects a prepaid card number and, outside returns, a top-up amount, and leaves the results in
 * public fields for the caller to read after OK. The caller may preset topupAmt before showing the
 * dialog, and setVisible then copies it into an empty top-up field. doCheckForOK branches on the
 * current transaction type: for type E it reads the card's balance from PPCARD, and otherwise it
 * parses the top-up.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosGlobal;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.math.BigDecimal;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * The prepaid card of a card line: its number (ref4) and, on a sale, the top-up amount. On a
 * return (type E) the card must exist (PPCARD) and ppCardBalAmt is its balance; elsewhere
 * ppCardBalAmt stays -1. topupAmt stays -1 unless a top-up is given.
 */
public class PosPpcardDialog extends PosDialog {

    /**
     * Marks a value as not set; setVisible treats anything that compareTo ranks above it as given.
     */
    private static final BigDecimal MINUS_ONE = new BigDecimal(-1);
    public String refFlg4;
    public String oriRef4;
    public String lineType;
    public String ref4;
    public BigDecimal topupAmt = MINUS_ONE;
    public BigDecimal ppCardBalAmt = MINUS_ONE;
    public final JTextField batchNoTextField = new JTextField(16);
    final JTextField topupTextField = new JTextField(10);
    private final String stkId;
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosPpcardDialog(String stkId) {
        super("Prepaid Card");
        this.stkId = stkId;
        PosDialogLayout.layout(this, okButton, exitButton, "Card No.", batchNoTextField, "Top-up", topupTextField);
    }

    @Override
    public void setVisible(boolean visible) {
        // The field is filled only when the dialog is shown, only for a preset amount above -1
        // (zero is shown as 0), and never over text already typed, so showing the dialog again
        // keeps the user's entry.
        if (visible && topupAmt != null && topupAmt.compareTo(MINUS_ONE) > 0 && topupTextField.getText().length() == 0) {
            topupTextField.setText(topupAmt.toPlainString());
        }
        super.setVisible(visible);
    }

    @Override
    public boolean doCheckForOK() {
        ref4 = PosDialogLayout.text(batchNoTextField);
        if (ref4.length() == 0) {
            EpbSimpleMessenger.showSimpleMessage("Please input the card no.!");
            return false;
        }
        // A return skips the top-up entirely, so topupAmt keeps whatever value it had before.
        if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            List<Vector> rows = PosDialogLayout.query("SELECT PP_AMT FROM PPCARD WHERE PP_ID = ?", ref4);
            if (rows.isEmpty()) {
                EpbSimpleMessenger.showSimpleMessage("Card not found (" + stkId + ")!");
                return false;
            }
            // A null PP_AMT becomes a zero balance; any other value is parsed from its string
            // form, so 12.50 gives 12.50.
            ppCardBalAmt = rows.get(0).get(0) == null ? BigDecimal.ZERO : new BigDecimal(rows.get(0).get(0).toString());
            return true;
        }
        BigDecimal amount = PosDialogLayout.decimal(topupTextField, "top-up amount");
        // A null from decimal ends the check here with no further message.
        if (amount == null) {
            return false;
        }
        // Zero passes and only negative amounts are refused.
        if (amount.signum() < 0) {
            EpbSimpleMessenger.showSimpleMessage("Invalid top-up amount!");
            return false;
        }
        topupAmt = amount;
        return true;
    }
}
