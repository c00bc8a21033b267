/*
 * Collects a new price for a line. The caller fills maxNetPriceControl, maxNetPrice, defDiscId and
 * the read-only PLU and name fields. doCheckForOK checks the amount against the chosen type and
 * leaves type, amount and applyAll for the caller to read after OK.
 */
package com.bririren.app.xpos.ui;

import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.math.BigDecimal;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * New price of the selected line: a net price (type "N"), a line total ("L") or the minimum price
 * ("M", no amount needed). With maxNetPriceControl a price above maxNetPrice is refused.
 */
public class PosChangePriceDialog extends PosDialog {

    public String defDiscId;
    public boolean maxNetPriceControl;
    public BigDecimal maxNetPrice;
    public int index;
    public boolean applyAll;
    public String type;
    public BigDecimal amount;
    public final JTextField pluIdTextField = new JTextField(12);
    public final JTextField nameTextField = new JTextField(20);
    final JTextField amountTextField = new JTextField(10);
    public final JRadioButton netPriceRadioButton = new JRadioButton("Net price", true);
    public final JRadioButton lineTotalRadioButton = new JRadioButton("Line total");
    public final JRadioButton minPriceRadioButton = new JRadioButton("Min price");
    public final JCheckBox applyAllCheckBox = new JCheckBox("Apply to all lines");
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosChangePriceDialog() {
        super("Change Price");
        ButtonGroup group = new ButtonGroup();
        group.add(netPriceRadioButton);
        group.add(lineTotalRadioButton);
        group.add(minPriceRadioButton);
        // PLU and name are only shown; the caller fills them.
        pluIdTextField.setEditable(false);
        nameTextField.setEditable(false);
        PosDialogLayout.layout(this, okButton, exitButton, "PLU", pluIdTextField, "Name", nameTextField,
                null, netPriceRadioButton, null, lineTotalRadioButton, null, minPriceRadioButton,
                "Amount", amountTextField, null, applyAllCheckBox);
    }

    /**
     * A discount id chosen before the dialog prices by net price.
     */
    public void defDiscType() {
        // A blank id changes neither the selection nor the title.
        if (defDiscId != null && defDiscId.trim().length() != 0) {
            netPriceRadioButton.setSelected(true);
            setTitle(getTitle() + " (" + defDiscId + ")");
        }
    }

    @Override
    public boolean doCheckForOK() {
        // Net price is the fallback when neither min price nor line total is selected.
        type = minPriceRadioButton.isSelected() ? "M" : lineTotalRadioButton.isSelected() ? "L" : "N";
        // amount is reset first, so an OK with min price leaves it null rather than holding a
        // value from an earlier check.
        amount = null;
        if (!"M".equals(type)) {
            amount = PosDialogLayout.decimal(amountTextField, "price");
            if (amount == null) {
                return false;
            }
            if (amount.signum() < 0) {
                EpbSimpleMessenger.showSimpleMessage("Price can not be minus!");
                return false;
            }
            // The cap applies only to net price, and only when control is on and maxNetPrice is
            // set. It uses the absolute value, so with maxNetPrice -50 an amount of 60 is refused
            // and 50 passes; a line total may exceed it.
            if (maxNetPriceControl && maxNetPrice != null && "N".equals(type) && amount.compareTo(maxNetPrice.abs()) > 0) {
                EpbSimpleMessenger.showSimpleMessage("Price can not exceed " + maxNetPrice.abs().toPlainString() + "!");
                return false;
            }
        }
        applyAll = applyAllCheckBox.isSelected();
        return true;
    }
}
