/*
 * Shows a modal dialog with a read-only "Float" field and one OK button, and records whether the
 * user confirmed it or closed it. The constructor fills the dialog's own ApplicationHomeVariable
 * in preInit, builds the widgets in initComponents, then uses that variable in postInit to set the
 * title and per-user UI properties. The order matters because postInit reads what preInit filled.
 * OK sets the cancelled flag to false and closing the window sets it to true; both dispose the
 * dialog, and isCancelled reports the result afterwards.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.XPOS;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class PosViewFloatInfoDialog extends JDialog implements Translatable {
    
    /** Creates new form PosViewFloatInfoDialog */
    
    public PosViewFloatInfoDialog(ApplicationHomeVariable applicationHomeVariable) {
        // The dialog is modal and owned by the shell frame, so showing it blocks the caller until
        // one of the handlers below calls dispose.
        super(EpbSharedObjects.getShellFrame(), true);
        preInit(applicationHomeVariable);
        initComponents();
        postInit();
    }
    
    @Override
    public String getAppCode() {
        // The app code is the simple name of the XPOS class; preInit stamps it into this dialog's
        // home variable when one is passed in.
        return XPOS.class.getSimpleName();
    }
    
    private void preInit(ApplicationHomeVariable applicationHomeVariable) {
        try {
            // With no argument, a fresh variable is built from the shared org, location, charset
            // and user ids; otherwise the argument's content is copied into this dialog's own
            // instance and only that instance gets the app code.
            if (applicationHomeVariable == null) {
                EpbApplicationUtility.initializeApplicationHomeVariable(this.applicationHomeVariable, EpbSharedObjects.getOrgId(), EpbSharedObjects.getLocId(), EpbSharedObjects.getCharset(), EpbSharedObjects.getUserId(), getAppCode());
            } else {
                EpbBeansUtility.copyContent(applicationHomeVariable, this.applicationHomeVariable);
                this.applicationHomeVariable.setHomeAppCode(getAppCode());
            }
        } catch (Throwable ex) {
            // Failures are logged and shown but not rethrown, so construction goes on with
            // whatever part of the variable was filled.
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }

    private void postInit() {
        try {
            // The title and UI properties come from the variable preInit filled; UI properties are
            // looked up by its home user id.
            EpbApplicationUtility.setApplicationTitle(this, applicationHomeVariable);
            EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
        } catch (Throwable ex) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }
    
    /**
     * True unless OK was pressed, because the flag starts true and only the OK path clears it.
     */
    public boolean isCancelled() {
        return cancelled;
    }
    
 
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        mainPanel = new JPanel();
        dualLabel1 = new JLabel();
        okButton = new JButton();
        dualLabel2 = new JLabel();
        floatLabel = new JLabel();
        floatTextField = new JTextField();

        // The default close is turned off so the window's close button goes only through
        // formWindowClosing, which marks the dialog cancelled before disposing it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Remark");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        okButton.setFont(new java.awt.Font("SansSerif", 1, 12));
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        floatLabel.setFont(new java.awt.Font("SansSerif", 1, 13));
        floatLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        floatLabel.setText("Float:");
        floatLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        floatLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        floatLabel.setName("floatLabel"); // NOI18N
        floatLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        // The field is display-only; nothing in this class sets its text, so it stays empty unless
        // code holding the public field fills it.
        floatTextField.setEditable(false);
        floatTextField.setFont(new java.awt.Font("SansSerif", 0, 13));
        floatTextField.setMinimumSize(new java.awt.Dimension(6, 23));
        floatTextField.setName("floatTextField"); // NOI18N
        floatTextField.setPreferredSize(new java.awt.Dimension(6, 23));

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // Horizontally, both dual labels span the full width (preferred 273). The row beneath
        // holds the 80-wide label, then a column with the 80-wide OK button over the 120-wide text
        // field, then a fixed 36-pixel right gap.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, 273, Short.MAX_VALUE)
            .addComponent(dualLabel2, GroupLayout.DEFAULT_SIZE, 273, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(floatLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addComponent(floatTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addGap(36, 36, 36))
        );
        // Vertically, the label and field share a 25-high row centred on each other, and the OK
        // button (23 high) follows. A stretchable gap then pushes dualLabel2 to the bottom.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(dualLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(floatLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(floatTextField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(dualLabel2))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The panel is kept at its preferred size in both directions, so pack sizes the dialog to
        // exactly the panel; the dialog is also not resizable.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        pack();
    }//GEN-END:initComponents

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        doCancelButtonActionPerformed();
    }//GEN-LAST:event_formWindowClosing

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        doOkButtonActionPerformed();
    }//GEN-LAST:event_okButtonActionPerformed
    
    private void doCancelButtonActionPerformed() {
        // The flag is set before dispose, so it already holds the right value when the modal show
        // call returns to the caller.
        cancelled = true;
        this.dispose();
    }
    
    private void doOkButtonActionPerformed() {
        cancelled = false;
        this.dispose();
    }
    
    /**
     * The variable is created when the field is initialized, which happens before the constructor
     * body runs, so preInit fills an existing instance in place.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    
    private boolean cancelled = true;
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public JLabel dualLabel1;
    public JLabel dualLabel2;
    public JLabel floatLabel;
    public JTextField floatTextField;
    public JPanel mainPanel;
    public JButton okButton;
    // End of variables declaration//GEN-END:variables
    
}
