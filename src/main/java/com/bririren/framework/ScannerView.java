/*
 * Builds a borderless, fixed toolbar row that holds a "Scanner" caption, a 250-pixel text field,
 * an icon-only scan button and an error label, stacked between two empty labels. The constructor
 * runs initComponents and then postInit, so the designer's placeholder error is cleared before the
 * view is used. Callers reach the field and the button through the getters. They report problems
 * through setErrorMessage, which shows or hides the error label's text and icon together.
 */
package com.bririren.framework;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ScannerView extends View {

    private static final Log LOG = LogFactory.getLog(ScannerView.class);
    /**
     * Loaded once for the class and reused each time setErrorMessage shows an error.
     */
    private static final Icon ICON_ERROR = new ImageIcon(
        ScannerView.class.getResource("/com/bririren/framework/resource/error16.png"));
    private JLabel dummyLabel1;
    private JLabel dummyLabel2;
    private JLabel errorMessageLabel;
    private Box.Filler filler1;
    private Box.Filler filler2;
    private Box.Filler filler4;
    private JButton scanButton;
    private JLabel scannerLabel;
    private JTextField scannerTextField;
    private JToolBar toolBar;

    ScannerView() {
        initComponents();
        postInit();
    }

    @Override
    public void cleanup() {}

    public JButton getScanButton() {
        return scanButton;
    }

    public JTextField getScannerTextField() {
        return scannerTextField;
    }

    /**
     * A null, empty or whitespace-only message clears both text and icon, leaving the label blank.
     * Any other message is shown trimmed with the error icon, so "  Bad code " appears as "Bad
     * code".
     */
    public void setErrorMessage(String errorMessage) {
        if (errorMessage == null || errorMessage.trim().isEmpty()) {
            errorMessageLabel.setText(null);
            errorMessageLabel.setIcon(null);
        }else {
            errorMessageLabel.setText(errorMessage.trim());
            errorMessageLabel.setIcon(ICON_ERROR);
        }
    }

    private void initComponents() {

        dummyLabel1 = new JLabel();
        toolBar = new JToolBar();
        scannerLabel = new JLabel();
        // Each filler is a fixed 4-pixel horizontal gap between toolbar items; only its height may
        // grow.
        filler1 = new Box.Filler(new Dimension(4, 0), new Dimension(4, 0), new Dimension(4, 32767));
        scannerTextField = new JTextField();
        filler2 = new Box.Filler(new Dimension(4, 0), new Dimension(4, 0), new Dimension(4, 32767));
        scanButton = new JButton();
        filler4 = new Box.Filler(new Dimension(4, 0), new Dimension(4, 0), new Dimension(4, 32767));
        errorMessageLabel = new JLabel();
        dummyLabel2 = new JLabel();

        toolBar.setBorder(null);
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setOpaque(false);

        scannerLabel.setText("Scanner");
        toolBar.add(scannerLabel);
        toolBar.add(filler1);

        // Capping the maximum width at 250 keeps the toolbar from stretching the field across the
        // whole row, while its height stays free.
        scannerTextField.setMaximumSize(new Dimension(250, Integer.MAX_VALUE));
        scannerTextField.setPreferredSize(new Dimension(250, 20));
        toolBar.add(scannerTextField);
        toolBar.add(filler2);

        scanButton.setIcon(new ImageIcon(getClass().getResource("/com/bririren/framework/resource/scan16.png"))); // NOI18N
        scanButton.setFocusPainted(false);
        scanButton.setFocusable(false);
        scanButton.setHideActionText(true);
        scanButton.setOpaque(false);
        toolBar.add(scanButton);
        toolBar.add(filler4);

        // The placeholder icon and text exist only at design time; postInit clears them through
        // setErrorMessage(null).
        errorMessageLabel.setIcon(new ImageIcon(getClass().getResource("/com/bririren/framework/resource/error16.png"))); // NOI18N
        errorMessageLabel.setText("Item Not Recognized");
        toolBar.add(errorMessageLabel);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, dummyLabel1's preferred width of 527 sets the panel's preferred width, and
        // the toolbar spans the row inside the standard container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, 527, Short.MAX_VALUE)
            .addComponent(dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(toolBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap())
            );
        // Vertically, the toolbar is held at its preferred height between the two empty labels,
        // with unrelated-size gaps above and below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addComponent(dummyLabel1)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(dummyLabel2))
            );
    }

    private void postInit() {
        setErrorMessage(null);
    }
}
