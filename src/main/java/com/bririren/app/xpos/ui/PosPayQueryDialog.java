/*
 * Modal Swing dialog that gathers a payment type, a transaction type and a document ID for a pay
 * query, and shows a read-only message area. The constructor runs three steps in a fixed order.
 * preInit fills the shared ApplicationHomeVariable. initComponents builds and lays out the
 * widgets. postInit fills the combo boxes, focuses the document field and applies the title and
 * per-user UI settings taken from that variable. The Cancel button and the window close box both
 * go through one cancel path that sets the cancelled flag and disposes the dialog, while
 * isCancelled and getMessage expose the flag and the message text.
 */
package com.bririren.app.xpos.ui;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PosPayQueryDialog extends JDialog implements Translatable {

    /**
     * Fixed application code "POSN". It is passed in when the home variable is built from session
     * values, and preInit stamps it onto a copied variable.
     */
    public String getAppCode() {
        return "POSN";
    }
    
    /**
     * Returns the current text of the message area. Any failure is logged at the global logging
     * level and shown to the user, and null is returned in its place.
     */
    public String getMessage() {
        try {
            return messageTextArea.getText();
        } catch (Throwable ex) {
            java.util.logging.Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
        return null;
    }
    
    /**
     * Runs before any widget exists, filling applicationHomeVariable in place. With a null
     * argument the variable is built from the session values in EpbSharedObjects plus getAppCode.
     * Otherwise the caller's values are copied in and the home app code is overwritten, so a
     * variable from another app still ends up with "POSN". A failure is logged and shown but does
     * not stop construction.
     */
    private void preInit(ApplicationHomeVariable ahv) {
        try {
            if (ahv == null) {
                EpbApplicationUtility.initializeApplicationHomeVariable(applicationHomeVariable, EpbSharedObjects.getOrgId(), EpbSharedObjects.getLocId(), EpbSharedObjects.getCharset(), EpbSharedObjects.getUserId(), getAppCode());
            } else {
                EpbBeansUtility.copyContent(ahv, applicationHomeVariable);
                applicationHomeVariable.setHomeAppCode(getAppCode());
            }
        } catch (Throwable ex) {
            java.util.logging.Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }

    /**
     * Must follow initComponents, since every call here uses the widgets. The title and
     * UI-property calls read the applicationHomeVariable that preInit filled.
     */
    private void postInit() {
        try {
            docIdTextField.requestFocusInWindow();
            setupTriggers();
            customizeUI();
            EpbApplicationUtility.adjustNumberToStringConvertorSourceType(null);
            EpbApplicationUtility.setApplicationTitle(this, applicationHomeVariable);
            EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
            // This selection only takes effect because customizeUI has already added "H"; a
            // non-editable JComboBox ignores a selection that is not in its list.
            payTypeComboBox.setSelectedItem("H");
            
        } catch (Throwable ex) {
            java.util.logging.Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }
    
    private void setupTriggers() {
    }
    
    /**
     * Replaces whatever the two boxes hold with single-letter codes and installs renderers that
     * show a readable name for each code. The boxes store the codes themselves, so
     * getSelectedItem().toString() yields "H", "I", "A" or "J", never the display text.
     */
    private void customizeUI() {
        try {
            payTypeComboBox.removeAllItems();
            transTypeComboBox.removeAllItems();
            // One map serves both renderers. This works because the four codes are distinct.
            // Entries added after a renderer is installed are still seen, because each renderer
            // holds this same map object.
            final Map<String, String> actionTypeToDescription = new HashMap<>();
            payTypeComboBox.addItem("H");
            actionTypeToDescription.put("H", "Alipay");
            payTypeComboBox.addItem("I");
            actionTypeToDescription.put("I", "WeChat Pay");
            payTypeComboBox.setRenderer(new BasicComboBoxRenderer() {
                @SuppressWarnings("rawtypes")
				@Override
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    // The base renderer first sets colours and default text for the cell, then the
                    // text is swapped for the mapped name; for example the code "I" is shown as
                    // "WeChat Pay". A value with no entry, such as the null drawn when nothing is
                    // selected, gets null text.
                    JLabel jLabel = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    jLabel.setText(actionTypeToDescription.get(value));
                    return jLabel;
                }
            });
            payTypeComboBox.setSelectedItem("H");
            
            transTypeComboBox.addItem("A");
            actionTypeToDescription.put("A", "Pay");
            transTypeComboBox.addItem("J");
            actionTypeToDescription.put("J", "Refund");
            transTypeComboBox.setRenderer(new BasicComboBoxRenderer() {
                @SuppressWarnings("rawtypes")
				@Override
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    // Same lookup as the pay type renderer: "A" is shown as "Pay" and "J" as
                    // "Refund".
                    JLabel jLabel = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    jLabel.setText(actionTypeToDescription.get(value));
                    return jLabel;
                }
            });
            transTypeComboBox.setSelectedItem("A");
            
        } catch (Throwable ex) {
            java.util.logging.Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }
    
    private void doQueryButtonActionPerformed() {
    	// Clears any earlier message before the inputs are read.
    	messageTextArea.setText(null);
        String docId = docIdTextField.getText();
        // Precondition: both boxes have a selection, which customizeUI provides by selecting "H"
        // and "A". An empty box would make toString throw, and this method catches nothing.
        String payType = payTypeComboBox.getSelectedItem().toString();
        String transType = transTypeComboBox.getSelectedItem().toString();
        // A null, empty or whitespace-only document ID, for example "  ", sends focus back to the
        // field and ends the query early.
        if (docId == null || docId.trim().length() == 0) {
            docIdTextField.requestFocusInWindow();
            return;
        }
    }
    
    /**
     * Single exit path shared by the Cancel button and the window close box. It sets the flag read
     * by isCancelled, then releases the dialog, which ends the modal wait.
     */
    private void doCancelButtonActionPerformed() {
        cancelled = true;
        dispose();
    }
    
    /**
     * Filled in place by preInit and later read by postInit for the title, the user ID and the UI
     * properties.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    private static final Log LOG = LogFactory.getLog(PosPayQueryDialog.class);
    /**
     * Flag returned by isCancelled; it starts as true and the cancel path sets it to true.
     */
    private boolean cancelled = true;

    /**
     * The true argument makes the dialog modal over the shared shell frame. preInit must come
     * first because postInit reads the variable it fills.
     */
    public PosPayQueryDialog(ApplicationHomeVariable applicationHomeVariable) {
        super(EpbSharedObjects.getShellFrame(), true);
        preInit(applicationHomeVariable);
        initComponents();
        postInit();
    }
    
    public boolean isCancelled() {
        return cancelled;
    }
    
        /**
         * Creates every widget and routes both buttons and the close box to the private handlers
         * below. It lays everything out with GroupLayout and sizes the dialog once with pack at
         * the end.
         */
        @SuppressWarnings("unchecked")
        private void initComponents() {
        mainPanel = new JPanel();//GEN-BEGIN:initComponents
        dualLabel1 = new JLabel();
        payTypeComboBox = new JComboBox();
        payTypeLabel = new JLabel();
        messageLabel = new JLabel();
        scrollPane = new JScrollPane();
        messageTextArea = new JTextArea();
        queryButton = new JButton();
        cancelButton = new JButton();
        dualLabel2 = new JLabel();
        docIdLabel = new JLabel();
        docIdTextField = new JTextField();
        transTypeLabel = new JLabel();
        transTypeComboBox = new JComboBox();

        // A click on the frame's close box does nothing by itself. The windowClosing listener
        // sends it through the cancel path, so the flag and dispose happen just as for the Cancel
        // button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Remark");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // Font style 0 is plain and 1 is bold, per the java.awt.Font constants.
        payTypeComboBox.setFont(new java.awt.Font("SansSerif", 0, 12));
        payTypeComboBox.setName("accId2ComboBox"); // NOI18N

        payTypeLabel.setFont(new java.awt.Font("SansSerif", 1, 18));
        payTypeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        payTypeLabel.setText("Pay Type:");
        payTypeLabel.setToolTipText("Pay Type");
        // Minimum, preferred and maximum are all 120 by 46, which keeps the label column steady.
        // The vertical group below pins the height to 30 instead.
        payTypeLabel.setMaximumSize(new java.awt.Dimension(120, 46));
        payTypeLabel.setMinimumSize(new java.awt.Dimension(120, 46));
        payTypeLabel.setName("posNoLabel"); // NOI18N
        payTypeLabel.setPreferredSize(new java.awt.Dimension(120, 46));

        messageLabel.setFont(new java.awt.Font("SansSerif", 1, 18));
        messageLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        messageLabel.setText("Message:");

        // Twenty columns by five rows set only the preferred size, since the layout below gives
        // the scroll pane a default height of 239 and lets it grow.
        messageTextArea.setColumns(20);
        messageTextArea.setEditable(false);
        messageTextArea.setFont(new java.awt.Font("SansSerif", 0, 12));
        messageTextArea.setRows(5);
        // The area is both non-editable and disabled, so users can neither type into it nor select
        // its text.
        messageTextArea.setEnabled(false);
        scrollPane.setViewportView(messageTextArea);

        queryButton.setFont(new java.awt.Font("SansSerif", 1, 14));
        queryButton.setText("Query");
        queryButton.setToolTipText("Query");
        queryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                queryButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(new java.awt.Font("SansSerif", 1, 14));
        cancelButton.setText("Cancel");
        cancelButton.setToolTipText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        docIdLabel.setFont(new java.awt.Font("SansSerif", 1, 18));
        docIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        docIdLabel.setText("Doc ID:");
        docIdLabel.setToolTipText("Doc ID");
        docIdLabel.setMaximumSize(new java.awt.Dimension(120, 46));
        docIdLabel.setMinimumSize(new java.awt.Dimension(120, 46));
        docIdLabel.setName("posNoLabel"); // NOI18N
        docIdLabel.setPreferredSize(new java.awt.Dimension(120, 46));

        docIdTextField.setFont(new java.awt.Font("SansSerif", 1, 12));

        transTypeLabel.setFont(new java.awt.Font("SansSerif", 1, 18));
        transTypeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        transTypeLabel.setText("Trans Type:");
        transTypeLabel.setToolTipText("Trans Type");
        transTypeLabel.setMaximumSize(new java.awt.Dimension(120, 46));
        transTypeLabel.setMinimumSize(new java.awt.Dimension(120, 46));
        transTypeLabel.setName("posNoLabel"); // NOI18N
        transTypeLabel.setPreferredSize(new java.awt.Dimension(120, 46));

        transTypeComboBox.setFont(new java.awt.Font("SansSerif", 0, 12));
        transTypeComboBox.setName("accId2ComboBox"); // NOI18N

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // Horizontally, the labels form a 120-pixel column. The inputs, the message area and the
        // button row share a second column that starts at 425 and may grow. The two 110-pixel
        // buttons sit after an 82-pixel lead gap, and dualLabel1 and dualLabel2 span the full
        // width.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(dualLabel2, GroupLayout.DEFAULT_SIZE, 569, Short.MAX_VALUE)
            .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, 569, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(payTypeLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(messageLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 425, Short.MAX_VALUE)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGap(82, 82, 82)
                        .addComponent(queryButton, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
                    .addComponent(payTypeComboBox, 0, 425, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(docIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(docIdTextField, GroupLayout.DEFAULT_SIZE, 425, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(transTypeLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(transTypeComboBox, 0, 425, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically, from the top: dualLabel1, then the rows for pay type, trans type and doc ID,
        // each fixed at 30. Below them the message area is followed by the buttons, with
        // dualLabel2 last. The message label is level with the top of the area.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(dualLabel1)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(payTypeLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(payTypeComboBox, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(transTypeLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(transTypeComboBox, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(docIdLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(docIdTextField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 239, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                            .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                            .addComponent(queryButton, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(messageLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(dualLabel2))
        );

        // The content pane holds only mainPanel, stretched both ways. Because the dialog is not
        // resizable, the size that pack computes is the final size.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }//GEN-END:initComponents
    
    /**
     * Closing from the window frame counts as a cancel.
     */
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        doCancelButtonActionPerformed();
    }//GEN-LAST:event_formWindowClosing
    
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        doCancelButtonActionPerformed();
    }//GEN-LAST:event_cancelButtonActionPerformed
    
    /**
     * Delegates to the query logic, which works on the current field values.
     */
    private void queryButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_queryButtonActionPerformed
        doQueryButtonActionPerformed();
    }//GEN-LAST:event_queryButtonActionPerformed
    
    
    /**
     * Most widgets are public, so code outside this class can reach them. The message area and its
     * scroll pane are private, so the message text is read only through getMessage.
     */
    public JButton cancelButton;
    public JLabel docIdLabel;
    public JTextField docIdTextField;
    public JLabel dualLabel1;
    public JLabel dualLabel2;
    public JPanel mainPanel;
    public JLabel messageLabel;
    private JTextArea messageTextArea;
    public JComboBox payTypeComboBox;
    public JLabel payTypeLabel;
    public JButton queryButton;
    private JScrollPane scrollPane;
    public JComboBox transTypeComboBox;
    public JLabel transTypeLabel;
    // End of variables declaration//GEN-END:variables
    
}
