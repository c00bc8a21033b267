/*
 * Shows a small form that asks the user for a source site number next to a fixed, read-only target
 * site number, and records whether the user confirmed or cancelled. The caller builds it with the
 * target number and shows it through the inherited container handling. After the view is disposed,
 * the caller reads isCancelled and getFromSiteNum. The OK and Cancel buttons and the Enter and
 * Escape keys all go through the same two actions, and each of them ends by disposing the
 * container.
 */
package com.solrolin.app.pospos;

import com.bririren.framework.BundleControl;
import com.bririren.framework.View;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The form's only lasting state is the cancelled flag and the from-site text field, which the
 * caller reads after the view is disposed.
 */
public class PosSynDataToSiteView extends View {
    
    private final static Log LOG = LogFactory.getLog(PosSynDataToSiteView.class);
    
    /**
     * The action fields below take their names from this bundle in their initializers, so it must
     * stay declared above them; Java runs field initializers in textual order.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle(
            "pospos",
            BundleControl.getAppBundleControl());    
    
    /**
     * Confirms through doOK, which may refuse and leave the form open.
     */
    private final Action okAction = new AbstractAction(bundle.getString("ACTION_OK")) {
        
        public void actionPerformed(ActionEvent e) {
            doOK();
        }
    };
    
    
    
    /**
     * Cancels through doCancel, which always closes the form.
     */
    private final Action cancelAction = new AbstractAction(bundle.getString("ACTION_CANCEL")) {
        
        public void actionPerformed(ActionEvent e) {
            doCancel();
        }
    };
    
    /**
     * The target site number as the caller supplied it; it is only displayed and is never read
     * back from the text field.
     */
    private final String toSiteNum;
    
    public PosSynDataToSiteView(final String toSiteNum) {
        super();
        this.toSiteNum = toSiteNum;
        // The components must exist before postInit binds actions and texts to them, so this order
        // is required.
        initComponents();
        
        postInit();
    }
    
    
    
    /**
     * Stays true unless doOK accepted a non-blank source number, so closing the container by any
     * other route also reads as cancelled.
     */
    public boolean isCancelled() {
        return this.cancelled;
    }
    
    
    
    public void cleanup() {
    }
    
    
    
    /**
     * Returns the raw field text without trimming, so " 12 " comes back with its spaces even
     * though doOK checked only the trimmed form.
     */
    public String getFromSiteNum() {
        return this.fromSiteNumTextField.getText();
    }
    
    

    private void postInit() {
        // Setting the action also replaces the fixed "OK"/"Cancel" button texts from
        // initComponents with the bundle's texts.
        this.okButton.setAction(okAction);
        this.cancelButton.setAction(cancelAction);
        
        // Enter and Escape are bound to the same Action objects as the buttons, so keyboard and
        // mouse follow identical paths.
        this.getInputMap().put(KEY_STROKE_ENTER, "enter");
        this.getActionMap().put("enter", okAction);
        this.getInputMap().put(KEY_STROKE_ESCAPE, "escape");
        this.getActionMap().put("escape", cancelAction); 
        
        // These bundle texts overwrite the fixed English label texts set in initComponents.
        this.fromSiteNumLabel.setText(this.bundle.getString("STRING_FROM_SITE_NUM"));        
        this.toSiteNumLabel.setText(this.bundle.getString("STRING_TO_SITE_NUM"));
        
        // The target field was made non-editable in initComponents, so this value is what the user
        // sees but cannot change.
        this.toSiteNumTextField.setText(this.toSiteNum);
    }
    
    
    
    /**
     * Closes only when a source number is present. For example, "" or "   " trims to length 0 and
     * returns early, so nothing closes and cancelled keeps its current value.
     */
    private void doOK() {
        final String fromSiteNum = this.getFromSiteNum();
        if (fromSiteNum == null || fromSiteNum.trim().length() == 0) {
            return;
        }
        // The flag is set before disposal so that a caller reacting to the close already sees the
        // confirmed state.
        cancelled = false;
        super.cleanUpAndDisposeContainer();
    }
    
    
    
    private void doCancel() {
        cancelled = true;
        super.cleanUpAndDisposeContainer();
    }
    
    
    
    
    /**
     * Starts at true so that a form closed without confirmation counts as cancelled.
     */
    private boolean cancelled = true;
    private JButton cancelButton;
    private JLabel dummyLabel1;
    private JLabel dummyLabel2;
    public JLabel fromSiteNumLabel;
    public JTextField fromSiteNumTextField;
    private JButton okButton;
    public JLabel toSiteNumLabel;
    public JTextField toSiteNumTextField;
    
    /**
     * Builds two bold, right-aligned labels with plain text fields, plus two empty labels that
     * stretch across the full width as top and bottom spacers. Below the fields sits a row with OK
     * and Cancel.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        this.dummyLabel1 = new JLabel();
        this.okButton = new JButton();
        this.cancelButton = new JButton();
        this.dummyLabel2 = new JLabel();
        this.fromSiteNumLabel = new JLabel();
        this.fromSiteNumTextField = new JTextField();
        this.toSiteNumLabel = new JLabel();
        this.toSiteNumTextField = new JTextField();
        
        this.okButton.setText("OK");
        
        this.cancelButton.setText("Cancel");
        
        this.fromSiteNumLabel.setFont(new Font("SansSerif", 1, 12));
        this.fromSiteNumLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        this.fromSiteNumLabel.setText("From Site Num:");
        this.fromSiteNumLabel.setMaximumSize(new Dimension(120, 23));
        this.fromSiteNumLabel.setMinimumSize(new Dimension(120, 23));
        this.fromSiteNumLabel.setName("vslIdLabel");
        this.fromSiteNumLabel.setPreferredSize(new Dimension(120, 23));
        
        this.fromSiteNumTextField.setFont(new Font("SansSerif", 0, 12));
        this.fromSiteNumTextField.setName("deptIdTextField");
        
        this.toSiteNumLabel.setFont(new Font("SansSerif", 1, 12));
        this.toSiteNumLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        this.toSiteNumLabel.setText("To Site Num:");
        this.toSiteNumLabel.setMaximumSize(new Dimension(120, 23));
        this.toSiteNumLabel.setMinimumSize(new Dimension(120, 23));
        this.toSiteNumLabel.setName("vslIdLabel");
        this.toSiteNumLabel.setPreferredSize(new Dimension(120, 23));
        
        // The target number is display-only; only the source field takes input.
        this.toSiteNumTextField.setEditable(false);
        this.toSiteNumTextField.setFont(new Font("SansSerif", 0, 12));
        this.toSiteNumTextField.setName("deptIdTextField");
        
        // Horizontally, each label/field row starts at the container gap, uses a 100-pixel label
        // and a 120-pixel field, and the trailing gap of at least 27 absorbs extra width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.dummyLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.fromSiteNumLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(this.fromSiteNumTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.toSiteNumLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(this.toSiteNumTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                    .addGap(35, 35, 35)
                    .addComponent(this.okButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(this.cancelButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)))
            .addContainerGap(27, Short.MAX_VALUE)));
        
        // OK and Cancel share one width, the larger of their sizes, which is 78 here rather than
        // 60 for OK.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {this.cancelButton, this.okButton});
        
        // Vertically: a top spacer, then two 23-pixel rows centred on each other, a 26-pixel gap,
        // the button row, an 18-pixel gap and the bottom spacer.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(this.dummyLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.fromSiteNumTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.fromSiteNumLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.toSiteNumTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.toSiteNumLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(26, 26, 26)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.okButton)
                    .addComponent(this.cancelButton))
                .addGap(18, 18, 18)
                .addComponent(this.dummyLabel2)));
        
        // Linking the heights keeps both buttons the same height even if their texts render
        // differently.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {this.cancelButton, this.okButton});
        
    }//GEN-END:initComponents
    
    
}
