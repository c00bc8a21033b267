/*
 * Lets the user pick where a copy comes from; the caller reads isCancelled and getCopyType after
 * the dialog closes.
 */
package com.bririren.app.xpos.ui;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JRadioButton;

/**
 * Where a copied document comes from: a POS document ("A") or a hand-held sale ("B").
 */
public class PosCopyOptionDialog extends PosDialog {

    final JRadioButton posRadioButton = new JRadioButton("POS document", true);
    final JRadioButton handHeldRadioButton = new JRadioButton("Hand-held sale");
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosCopyOptionDialog() {
        super("Copy");
        ButtonGroup group = new ButtonGroup();
        group.add(posRadioButton);
        group.add(handHeldRadioButton);
        PosDialogLayout.layout(this, okButton, exitButton, null, posRadioButton, null, handHeldRadioButton);
    }

    /**
     * success is inherited from PosDialog and is inverted here so callers can test for a cancel.
     */
    public boolean isCancelled() {
        return !success;
    }

    public String getCopyType() {
        // Any state other than the hand-held button being selected gives "A", the POS document
        // copy.
        return handHeldRadioButton.isSelected() ? "B" : "A";
    }
}
