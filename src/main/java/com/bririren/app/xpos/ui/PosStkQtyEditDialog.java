/*
 * Lays out its own grid of stock id and quantity, and shows validation errors in a label instead
 * of a message box. OK and Exit are wired through the base class trigger set-up. doCheckForOK
 * leaves qty unchanged (null at first) until an input passes the check.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosArith;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the stock quantity of one item. After OK, success is set and qty holds the quantity.
 */
public class PosStkQtyEditDialog extends PosDialog {

    public BigDecimal qty;
    private final JTextField qtyTextField = new JTextField(10);
    /**
     * Starts as a single space so the label keeps its height when pack runs, before any error
     * appears.
     */
    private final JLabel errorMessageLabel = new JLabel(" ");

    public PosStkQtyEditDialog(String stkId, BigDecimal currentQty) {
        super("Stock Quantity");
        JButton okButton = new JButton("OK");
        JButton exitButton = new JButton("Exit");
        JPanel fieldPanel = new JPanel(new GridLayout(2, 2, 4, 4));
        fieldPanel.add(new JLabel("Stock:"));
        fieldPanel.add(new JLabel(stkId == null ? "" : stkId));
        fieldPanel.add(new JLabel("Qty:"));
        fieldPanel.add(qtyTextField);
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        buttonPanel.add(exitButton);
        getContentPane().add(fieldPanel, BorderLayout.NORTH);
        getContentPane().add(errorMessageLabel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Shown in plain notation, e.g. 1E+1 appears as 10; null gives an empty field.
        qtyTextField.setText(currentQty == null ? "" : currentQty.toPlainString());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(null);
        setupTriggersForOkButton(okButton);
        setupTriggersForExitButton(exitButton);
        addKeyListenerForAllFocusableComponent();
    }

    /**
     * A quantity of zero or more, decimals allowed.
     */
    @Override
    public boolean doCheckForOK() {
        String input = qtyTextField.getText().trim();
        String message = EpbPosArith.checkNumber(input, false, true, true);
        // An empty message from checkNumber means the input passed; otherwise the message replaces
        // the label text and the dialog stays open.
        if (message.length() != 0) {
            errorMessageLabel.setText(message);
            return false;
        }
        // Parsed only after checkNumber accepts the text, so a refused input keeps the earlier
        // qty.
        qty = new BigDecimal(input);
        return true;
    }
}
