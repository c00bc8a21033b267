/*
 * Reads a quantity and an apply-to-all flag into public fields for the caller to use after OK.
 */
package com.bririren.app.xpos.ui;

import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * New quantity of the selected line, or of all lines. A zero quantity is refused.
 */
public class PosChangeQtyDialog extends PosDialog {

    public boolean applyAll;
    public BigDecimal qty;
    public final JCheckBox applyAllCheckBox = new JCheckBox("Apply to all lines");
    final JTextField qtyTextField = new JTextField(10);
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosChangeQtyDialog() {
        super("Change Quantity");
        PosDialogLayout.layout(this, okButton, exitButton, "Quantity", qtyTextField, null, applyAllCheckBox);
    }

    @Override
    public boolean doCheckForOK() {
        // A null from PosDialogLayout.decimal ends the check before applyAll is touched.
        qty = PosDialogLayout.decimal(qtyTextField, "quantity");
        if (qty == null) {
            return false;
        }
        // Only zero is refused, and signum treats 0.00 as zero too; negative quantities pass
        // through to the caller.
        if (qty.signum() == 0) {
            EpbSimpleMessenger.showSimpleMessage("Quantity can not be zero!");
            return false;
        }
        applyAll = applyAllCheckBox.isSelected();
        return true;
    }
}
