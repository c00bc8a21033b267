package com.bririren.app.posn.view;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * One function button slot; an empty slot shows a disabled button.
 */
public class FunctionletPanel extends JPanel {

    public final JButton functionButton = new JButton();

    public FunctionletPanel(boolean empty, boolean bright) {
        super(new BorderLayout());
        setBackground(bright ? new Color(255, 255, 255) : new Color(225, 225, 225));
        functionButton.setEnabled(!empty);
        add(functionButton, BorderLayout.CENTER);
    }
}
