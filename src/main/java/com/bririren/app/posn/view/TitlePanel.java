package com.bririren.app.posn.view;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The title bar of a tile panel: its title and, when the tiles fill more than one page, the
 * page up and page down buttons.
 */
public class TitlePanel extends JPanel {

    private final JLabel titleLabel = new JLabel();
    private final JButton upButton = new JButton();
    private final JButton downButton = new JButton();
    private final JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 2, 0));

    public TitlePanel() {
        super(new BorderLayout());
        setOpaque(false);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 14f));
        buttonPanel.setOpaque(false);
        buttonPanel.add(upButton);
        buttonPanel.add(downButton);
        add(titleLabel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.EAST);
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    public JButton getUpButton() {
        return upButton;
    }

    public JButton getDownButton() {
        return downButton;
    }

    public void setButtonsNeeded(boolean buttonsNeeded) {
        buttonPanel.setVisible(buttonsNeeded);
    }
}
