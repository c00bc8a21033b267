/*
 * Shows a small Swing panel for editing one receive-remark string, prefilled from a parameter map.
 * The constructor loads the "csrmasn" resource bundle, builds OK and Cancel actions named from it,
 * lays out the components, binds the buttons and the Enter and Escape keys to those actions, then
 * fills the field. Either action records the outcome and disposes the container through the View
 * base class. Callers then read isCancelled() and getReceiveRemark(). The flag only turns false
 * through OK, so closing the panel any other way reads as cancelled.
 */
package com.solrolin.app.csrmasn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.View;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CsrmasnChangeReceiveRemarkDialog extends View {

    private final static Log LOG = LogFactory.getLog(CsrmasnChangeReceiveRemarkDialog.class);
    /**
     * Assigned first in the constructor, because the two actions take their names from it.
     */
    private final ResourceBundle bundle;
    
    // Instance Field
    private final Action okAction;
    private final Action cancelAction;
    //outerInterface
    private final ApplicationHome applicationHome;
    // true unless the dialog was closed with OK
    private boolean cancelled = true;
    private JButton cancelButton;
    private JLabel dummyLabel1;
    private JLabel dummyLabel2;
    private JButton okButton;
    public JLabel receiveRemarkLabel;
    public JTextField receiveRemarkTextField;
    
    @Override
    public void cleanup() {
    }

    /**
     * Returns the field's text however the dialog closed, so it holds typed edits even after
     * Cancel; isCancelled() tells the two cases apart.
     */
    public String getReceiveRemark (){
        return receiveRemarkTextField.getText();
    }
    
    
    /**
     * Needs the buttons and label created by initComponents. setAction also replaces each button's
     * text with the action's localized name, overriding the literal "OK" and "Cancel" set earlier.
     */
    private void postInit () {
        okButton.setAction(okAction);
        cancelButton.setAction(cancelAction);
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Enter and Escape work while focus is on the
        // text field or a button inside this panel, not only on the panel itself.
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KEY_STROKE_ENTER, "enter");
        this.getActionMap().put("enter", okAction);
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KEY_STROKE_ESCAPE, "escape");
        this.getActionMap().put("escape", cancelAction);
        // Replaces the hard-coded label text from initComponents with the bundle text.
        receiveRemarkLabel.setText(bundle.getString("LABEL_RECEIVE_REMARK"));
        
    }

    
    private void defValue (Map <String, Object> parametersMap){
        // A missing or null RECEIVE_REMARK leaves the field empty; a non-String value throws
        // ClassCastException from the cast.
        receiveRemarkTextField.setText(parametersMap.get("RECEIVE_REMARK") == null? null: (String) parametersMap.get("RECEIVE_REMARK"));
    }
    
    

    /** Creates new form CsrmasnChangeReceiveRemarkDialog */
    public CsrmasnChangeReceiveRemarkDialog(ApplicationHome applicationHome, Map <String, Object> parametersMap) {
        this.bundle = ResourceBundle.getBundle("csrmasn", BundleControl.getAppBundleControl());
        this.okAction = new AbstractAction(bundle.getString("ACTION_OK")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        };
        this.cancelAction = new AbstractAction(bundle.getString("ACTION_CANCEL")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        };
        this.applicationHome = applicationHome;
        // The order matters: initComponents creates the components, postInit wires them, and
        // defValue fills the field; calling either later step first would hit null fields.
        initComponents();
        postInit();
        defValue(parametersMap);
    }

    /**
     * The flag is set before disposing, so it already holds its final value when the container
     * closes.
     */
    private void doOK() {
        this.cancelled = false;
        super.cleanUpAndDisposeContainer();
    }

    private void doCancel() {
        this.cancelled = true;
        super.cleanUpAndDisposeContainer();
    }

    public boolean isCancelled() {
        return cancelled;
    }

   
   
     private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        dummyLabel1 = new JLabel();
        receiveRemarkLabel = new JLabel();
        receiveRemarkTextField = new JTextField();
        okButton = new JButton();
        cancelButton = new JButton();
        dummyLabel2 = new JLabel();

        setPreferredSize(new Dimension(387, 133));

        // Style 1 is Font.BOLD; the text field below uses 0, Font.PLAIN.
        receiveRemarkLabel.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        receiveRemarkLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        receiveRemarkLabel.setText("Receive Remark:");
        receiveRemarkLabel.setMaximumSize(new Dimension(120, 23));
        receiveRemarkLabel.setMinimumSize(new Dimension(120, 23));
        receiveRemarkLabel.setName("remarkLabel"); // NOI18N
        receiveRemarkLabel.setPreferredSize(new Dimension(120, 23));

        receiveRemarkTextField.setFont(new Font("SansSerif", 0, 12)); // NOI18N
        receiveRemarkTextField.setName("docIdTextField"); // NOI18N
        receiveRemarkTextField.setPreferredSize(new Dimension(120, 23));

        okButton.setText("OK");

        cancelButton.setText("Cancel");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Row one is 39 + 120 (label) + 18 + 172 (field) = 349 pixels wide. Row two offsets the
        // buttons by 98 with an 18-pixel gap between them. A separate row puts dummyLabel2 after a
        // fixed 632-pixel gap.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(632, 632, 632)
                .addComponent(dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(39, 39, 39)
                        .addComponent(receiveRemarkLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(receiveRemarkTextField, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(98, 98, 98)
                        .addComponent(okButton)
                        .addGap(18, 18, 18)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // The two buttons share one width, the larger of their preferred widths.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        // The left column stacks dummyLabel1, an 18-pixel gap, the 23-pixel label/field row, an
        // unrelated-component gap and the buttons. In parallel, dummyLabel2 sits 111 pixels down,
        // and a 22-pixel gap closes the bottom.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(dummyLabel1)
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(receiveRemarkLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(receiveRemarkTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(okButton)
                            .addComponent(cancelButton)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(111, 111, 111)
                        .addComponent(dummyLabel2)))
                .addGap(22, 22, 22))
        );

        // Gives both buttons the same height as well as the same width.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {cancelButton, okButton});

    }//GEN-END:initComponents
    // </editor-fold>
}
