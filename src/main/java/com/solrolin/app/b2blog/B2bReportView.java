/*
 * Shows a remark entry panel with OK and Cancel, and lets the caller read back the typed remark
 * and whether the panel was cancelled. The constructor builds both actions first, then lays out
 * the components, then attaches the actions and localized texts, and that order matters because
 * postInit needs the components that initComponents creates. OK and Cancel each set the cancelled
 * flag and then close through the inherited cleanUpAndDisposeContainer. A caller should read
 * isCancelled and getRemark after the panel closes.
 */
package com.solrolin.app.b2blog;

import com.bririren.framework.BundleControl;
import com.bririren.framework.View;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class B2bReportView extends View {

    public void cleanup() {
    }

    /**
     * Returns the text area content as typed, with no trimming, so a blank remark comes back as an
     * empty string.
     */
    public String getRemark() {
        return this.remarkTextArea.getText();
    }

    /**
     * Must run after initComponents, or every component here is still null. Setting an action on a
     * button replaces its text with the action's name, so the "OK" and "Cancel" texts set in
     * initComponents are overwritten by the bundle's ACTION_OK and ACTION_CANCEL texts, and the
     * "Remark:" label text is likewise replaced by MESSAGE_REMARK.
     */
    private void postInit() {
        this.okButton.setAction(okAction);
        this.cancelButton.setAction(cancelAction);
        // Enter and Escape run the same action objects as the buttons, so keyboard and mouse paths
        // set the flag identically.
        this.getInputMap().put(KEY_STROKE_ENTER, "enter");
        this.getActionMap().put("enter", okAction);
        this.getInputMap().put(KEY_STROKE_ESCAPE, "escape");
        this.getActionMap().put("escape", cancelAction);
        this.remarkLabel.setText(bundle.getString("MESSAGE_REMARK"));
    }

    /**
     * The flag is set before disposal so that it already holds its final value when the container
     * closes.
     */
    private void doOK() {
        cancelled = false;
        super.cleanUpAndDisposeContainer();
    }

    private void doCancel() {
        cancelled = true;
        super.cleanUpAndDisposeContainer();
    }

    /** Creates new form B2bReportView */
    public B2bReportView() {
        // The bundle field is usable here because field initializers run before the constructor
        // body.
        this.okAction = new AbstractAction(bundle.getString("ACTION_OK")) {

            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        };
        this.cancelAction = new AbstractAction(bundle.getString("ACTION_CANCEL")) {

            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        };
        // Layout first, then postInit wiring; swapping these two calls would throw a
        // NullPointerException on okButton.
        initComponents();
        postInit();
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    private void initComponents() {

        dummyLabel1 = new JLabel();
        scrollPane = new JScrollPane();
        remarkTextArea = new JTextArea();
        remarkLabel = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();
        dummyLabel2 = new JLabel();

        remarkTextArea.setColumns(20);
        // Style 0 is Font.PLAIN and size is 12 points; the label below uses style 1, Font.BOLD.
        remarkTextArea.setFont(new java.awt.Font("SansSerif", 0, 12));
        remarkTextArea.setRows(5);
        scrollPane.setViewportView(remarkTextArea);

        remarkLabel.setFont(new java.awt.Font("SansSerif", 1, 12));
        remarkLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        remarkLabel.setText("Remark:");

        okButton.setText("OK");

        cancelButton.setText("Cancel");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both dummy labels span the full width and stretch without limit, and dummyLabel1's
        // preferred width of 300 sets the panel's default width. The buttons sit right-aligned
        // with 60 pixels after Cancel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .addComponent(dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                .addGap(60, 60, 60))
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(remarkLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Linking the sizes makes both buttons as wide as the wider one, so each becomes 78 pixels
        // rather than 60 and 78.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        // The remark label is fixed at 23 pixels high while the scroll pane starts at 109 and
        // absorbs any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(dummyLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(remarkLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addGap(18, 18, 18)
                .addComponent(dummyLabel2))
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {cancelButton, okButton});

	}
    private static final Log LOG = LogFactory.getLog(B2bReportView.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("b2blog", BundleControl.getAppBundleControl());
    private final Action okAction;
    private final Action cancelAction;
    /**
     * Starts true, so a panel closed without pressing OK reports itself as cancelled.
     */
    private boolean cancelled = true;
    private JButton cancelButton;
    private JLabel dummyLabel1;
    private JLabel dummyLabel2;
    private JButton okButton;
    public JLabel remarkLabel;
    private JTextArea remarkTextArea;
    private JScrollPane scrollPane;
	
}
