package com.bririren.app.posn.view;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The input field of the register: the table id or guest count typed before touching the
 * table or guest button of the customer panel.
 */
public class ScanningPanel extends JPanel {

    public final JTextField scanningTextField = new JTextField();

    public ScanningPanel() {
        super(new BorderLayout());
        scanningTextField.setFont(scanningTextField.getFont().deriveFont(Font.BOLD, 24f));
        add(scanningTextField, BorderLayout.NORTH);
    }
}
