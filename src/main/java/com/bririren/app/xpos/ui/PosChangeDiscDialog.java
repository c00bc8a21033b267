/*
 * Collects a new line discount. The radio group picks the type, and doCheckForOK turns that choice
 * and the typed number into the public fields type, discNum, discChr and applyAll, which the
 * caller reads after OK. The caller may set defDiscId and then call defDiscType to fix the
 * preselection and the title.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosConstants;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.math.BigDecimal;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * New discount of the selected line: a percentage to pay (type "P", 90 means 10% off), an amount
 * off each unit ("A"), an amount spread over the lines ("D") or a total discount ("T").
 */
public class PosChangeDiscDialog extends PosDialog {

    public String defDiscId;
    public boolean applyAll;
    public String type;
    public BigDecimal discNum;
    public String discChr;
    final JTextField discTextField = new JTextField(10);
    final JRadioButton percentRadioButton = new JRadioButton("Percentage", true);
    public final JRadioButton amountRadioButton = new JRadioButton("Amount");
    public final JRadioButton amountDistributionRadioButton = new JRadioButton("Amount distribution");
    public final JRadioButton totalDiscRadioButton = new JRadioButton("Total discount");
    public final JCheckBox applyAllCheckBox = new JCheckBox("Apply to all lines");
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosChangeDiscDialog() {
        super("Change Discount");
        // The ButtonGroup keeps the four types exclusive, so at most one is selected and the chain
        // in doCheckForOK finds a single answer.
        ButtonGroup group = new ButtonGroup();
        group.add(percentRadioButton);
        group.add(amountRadioButton);
        group.add(amountDistributionRadioButton);
        group.add(totalDiscRadioButton);
        PosDialogLayout.layout(this, okButton, exitButton, null, percentRadioButton, null, amountRadioButton,
                null, amountDistributionRadioButton, null, totalDiscRadioButton, "Discount", discTextField, null, applyAllCheckBox);
    }

    /**
     * Keeps the amount option when it was preselected; otherwise the discount is a percentage.
     */
    public void defDiscType() {
        if (!amountRadioButton.isSelected()) {
            percentRadioButton.setSelected(true);
        }
        // A blank or all-space id leaves the title unchanged.
        if (defDiscId != null && defDiscId.trim().length() != 0) {
            setTitle(getTitle() + " (" + defDiscId + ")");
        }
    }

    @Override
    public boolean doCheckForOK() {
        // Percentage is the fallback, chosen when none of the other three buttons is selected.
        type = amountRadioButton.isSelected() ? "A" : amountDistributionRadioButton.isSelected() ? "D" : totalDiscRadioButton.isSelected() ? "T" : "P";
        discNum = PosDialogLayout.decimal(discTextField, "discount");
        if (discNum == null) {
            return false;
        }
        // Negative values are refused for every type, and only a percentage is capped, at
        // EpbPosConstants.HUNDRED; so type P with 120 is refused, while type A with 120 passes.
        if (discNum.signum() < 0 || ("P".equals(type) && discNum.compareTo(EpbPosConstants.HUNDRED) > 0)) {
            EpbSimpleMessenger.showSimpleMessage("Invalid discount!");
            return false;
        }
        // Only a percentage gets a display text: 90.50 strips to 90.5 and becomes "90.5%", and
        // 100.00 prints as "100%" because toPlainString undoes the 1E+2 that stripping gives. The
        // other types leave discChr null.
        discChr = "P".equals(type) ? discNum.stripTrailingZeros().toPlainString() + "%" : null;
        applyAll = applyAllCheckBox.isSelected();
        return true;
    }
}
