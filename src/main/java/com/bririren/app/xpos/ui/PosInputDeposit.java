/*
 * Asks for a deposit, prefilled with the document's grand total, and on OK leaves the accepted
 * value in amount.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosGlobal;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * The deposit taken on an order (transaction types G and T): from zero up to the grand total.
 */
public class PosInputDeposit extends PosDialog {

    public BigDecimal amount;
    final JTextField amountTextField = new JTextField(12);
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosInputDeposit() {
        super("Input Deposit");
        BigDecimal grandTotal = EpbPosGlobal.epbPoslogic.epbPosMas.grandTotal;
        // toPlainString writes no exponent, so a total such as 1E+2 shows as 100 and parses back
        // to the same value.
        amountTextField.setText(grandTotal == null ? "" : grandTotal.toPlainString());
        PosDialogLayout.layout(this, okButton, exitButton, "Deposit", amountTextField);
    }

    @Override
    public boolean doCheckForOK() {
        // amount is set before the range check, so after a refused OK it holds the rejected value.
        // It counts only when success is true.
        amount = PosDialogLayout.decimal(amountTextField, "deposit");
        if (amount == null) {
            return false;
        }
        BigDecimal grandTotal = EpbPosGlobal.epbPoslogic.epbPosMas.grandTotal;
        // The total's magnitude is the limit: a total of -50 allows 0 to 50 and refuses 60. With
        // no total, only a negative deposit is refused.
        if (amount.signum() < 0 || (grandTotal != null && amount.compareTo(grandTotal.abs()) > 0)) {
            EpbSimpleMessenger.showSimpleMessage("Invalid deposit!");
            return false;
        }
        return true;
    }
}
