/*
 * Provides a Swing panel that issues one stored-value voucher of a fixed type to a VIP member. The
 * member id is typed in or picked from a list-of-values dialog, and every edit of that field looks
 * up the member's name in POS_VIP_MAS and shows it beside the id. Issue, or Enter, sends the type
 * id and member id to a web service document action. On an OK reply the returned voucher id fills
 * a read-only field, and while that field is non-empty a second issue is blocked and the panel is
 * not marked cancelled. Exit, or Escape, disposes the container, and isCancelled and getVipId
 * expose the outcome.
 */
package com.solrolin.app.svtype;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.LOVViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.pst.entity.PosVipMas;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SvtypeIssueVoucherView extends View {

    private static final Log LOG = LogFactory.getLog(SvtypeIssueVoucherView.class);

    /**
     * Declared before the action fields because their initializers call bundle.getString, and
     * instance fields initialize in declaration order; placed below them it would still be null
     * there.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("svtype", BundleControl.getAppBundleControl());
    /**
     * Only a reply whose message id equals this counts as success in doOK; any other id is shown
     * to the user as an error.
     */
    private static final String OK = "OK";
    /**
     * Serves both as the empty-text test in doGetVipName and as the blank title of the message
     * dialogs.
     */
    private static final String EMPTY = "";
    
    /**
     * Supplies the user id sent with the issue request and the value context handed to the VIP
     * list dialog.
     */
    private final ApplicationHome applicationHome;
    /**
     * Sent as the SVTYPE_ID parameter of each issue request made from this panel.
     */
    private final String svtypeId;
    
    /**
     * Bound to the Issue button and to the Enter key in postInit, so either one runs doOK.
     */
    private final Action issueAction = new AbstractAction(bundle.getString("ACTION_ISSUE")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            doOK();
        }
    };

    /**
     * Bound to the Exit button and to the Escape key in postInit, so either one runs doCancel.
     */
    private final Action exitAction = new AbstractAction(bundle.getString("ACTION_EXIT")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            doCancel();
        }
    };
    
    /**
     * Its name is empty and its icon is the search image, so the button shows only the icon, and
     * the tooltip copied from the name is empty too.
     */
    private final Action selectVipIdAction = new javax.swing.AbstractAction("", new ImageIcon(getClass().getResource("/com/solrolin/app/svtype/resource/find16_2.png"))) {
        @Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            doSelectVipId();
        }
    };
    
    
    /**
     * isCancelled reports this flag. doOK clears it when a voucher is issued. doCancel sets it when
     * the panel is closed through Exit or Escape before any voucher is issued.
     */
    private boolean cancelled = true;
    
    /**
     * Left empty; closing goes through doCancel, which calls the superclass's
     * cleanUpAndDisposeContainer.
     */
    @Override
    public void cleanup() {
    }

    /**
     * Returns the raw field text, untrimmed; doOK tests its trimmed length but sends the text as
     * typed.
     */
    public String getVipId() {
        return this.vipIdTextField.getText();
    }
    
    public SvtypeIssueVoucherView(ApplicationHome applicationHome, String svtypeId) {
        this.applicationHome = applicationHome;
        this.svtypeId = svtypeId;
        // initComponents must run first, because postInit sets actions on the components it
        // creates and would hit null fields otherwise.
        initComponents();
        postInit();
    }

    public boolean isCancelled() {
        return cancelled;
    }
    
    private void postInit() {
        // Gives the select action a tooltip from its name before the button takes it over.
        putActionValues(selectVipIdAction);
        // Setting an action replaces the button text set in initComponents with the action's name
        // from the bundle.
        issueButton.setAction(issueAction);
        exitButton.setAction(exitAction);
        selectVipIdButton.setAction(selectVipIdAction);
        
        // Enter and Escape run the same actions as the Issue and Exit buttons, so keyboard and
        // mouse pass through the same checks in doOK and doCancel.
        this.getInputMap().put(KEY_STROKE_ENTER, "enter");
        this.getActionMap().put("enter", issueAction);
        this.getInputMap().put(KEY_STROKE_ESCAPE, "escape");
        this.getActionMap().put("escape", exitAction);
        setupTriggers();

        // These bundle texts overwrite the fixed labels set in initComponents, which is why this
        // runs after it.
        vipIdLabel.setText(bundle.getString("STRING_VIP_ID"));
        voucherIdLabel.setText(bundle.getString("STRING_VOUCHER_ID"));
        
    }
  
    private void setupTriggers() {
        // All three document events lead to doGetVipName, so the name follows every insert, delete
        // or attribute change, including text set by doSelectVipId; each keystroke makes one
        // lookup.
        vipIdTextField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                doGetVipName();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                doGetVipName();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                doGetVipName();
            }
        });
    }

    /**
     * Copies the action's name into its short and long descriptions; for the select action the
     * name is "", so both become "".
     */
    private void putActionValues(Action action) {
        action.putValue(Action.SHORT_DESCRIPTION, action.getValue(Action.NAME));
        action.putValue(Action.LONG_DESCRIPTION, action.getValue(Action.NAME));
    }

    private void doSelectVipId() {
        // The trimmed id, when non-empty, is both the dialog's starting filter and the one key to
        // show as selected. For example " V01 " gives filter "V01" and keys ["V01"], while a blank
        // field gives filter "" and no keys.
        String code = this.vipIdTextField.getText().trim();
        List<String> codes = new ArrayList<String>();
        if (code != null && code.length() != 0) {
            codes.add(code);
        }
        String initialFilterString = code;
        Object[] recoveringSelectionKeys = codes.toArray();
        // Opens the VIP list of values with applicationHome as its value context.
        Object[] selections = LOVViewBuilder.showLOVDialog("VIP", LOVBeanMarks.POSVIPMAS(), new ValueContext[]{applicationHome}, false, initialFilterString, recoveringSelectionKeys);
        // A null result leaves the field unchanged. Otherwise the first selection becomes the id,
        // and an empty array clears the field; setting the text fires the document listener, which
        // refreshes the name.
        if (selections == null) {
            return;
        } else {
            vipIdTextField.setText(((selections.length > 0) ? selections[0].toString() : null));
        }
    }

    /**
     * Blank text clears the name without a query. Otherwise the untrimmed text is matched exactly
     * against VIP_ID, and a null lookup result clears the name.
     */
    private void doGetVipName() {
        try {
            String vipId = vipIdTextField.getText();
            
            if (vipId == null  || EMPTY.equals(vipId)) {
                vipNameTextField.setText(null);
                return;
            }
        
            PosVipMas posVipMas = EpbApplicationUtility.getSingleEntityBeanResult(PosVipMas.class, "SELECT * FROM POS_VIP_MAS WHERE VIP_ID = ?", Arrays.asList(vipId));
            if (posVipMas == null) {
                vipNameTextField.setText(null);
            } else {
                vipNameTextField.setText(posVipMas.getName());
            }
        } catch (Exception ex) {
            // Failures are only logged, so the name field keeps whatever it showed before the
            // failed lookup.
            LOG.error("error getting name", ex);
        }
    }
    
    private void doOK() {
        String vipId    = getVipId();
        String svId     = voucherIdTextField.getText();
        
        // A blank or whitespace-only id returns silently, with no message to the user.
        if (vipId == null || vipId.trim().length() == 0) {
            return;
        }
        // a voucher has already been issued
        if (svId != null && svId.length() != 0) {
            return;
        }
        
        // Caret-delimited name, equals sign and value triples: svtypeId "GOLD" with vipId "V001"
        // gives "SVTYPE_ID^=^GOLD^VIP_ID^=^V001".
        String params = "SVTYPE_ID^=^" + svtypeId + "^VIP_ID^=^" + vipId;
        EpbWebServiceConsumer consumer = new EpbWebServiceConsumer();
        // Asks the SVTYPE document logic to run its GETSVID action for the current user and the
        // shared site and charset.
        ReturnValueManager returnValueManager = consumer.consumeDocumentLogic(
                EpbSharedObjects.getCharset(),
                EpbSharedObjects.getSiteNum(),
                "0",
                "NULL",
                applicationHome.getUserId(),
                "SVTYPE",
                "ACTION",
                "GETSVID",
                params,
                null,
                null);
        // A null manager means no reply was obtained; the user sees the bundle's web-service error
        // and nothing on the panel changes.
        if (returnValueManager == null) {
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_ERR_TALK_WS"), EMPTY, JOptionPane.INFORMATION_MESSAGE);
            return;
        } else if (!OK.equals(returnValueManager.getMsgID())) {
            EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
            return;
        } else {
            // On success the reply's message is the new voucher id; filling the field is what
            // later stops doOK from issuing again and stops doCancel from setting cancelled.
            voucherIdTextField.setText(returnValueManager.getMsg());
            cancelled = false;
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_DONE"), EMPTY, JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Marks the panel as cancelled, unless a voucher has been issued, and disposes the container
     * that holds it.
     */
    private void doCancel() {
        // An empty voucher field means nothing was issued; once a voucher is issued, the false set
        // by doOK stays.
        if (voucherIdTextField.getText().length() == 0) {
            cancelled = true;
        }
        // Runs whether or not a voucher was issued, so Exit also closes the panel after a
        // successful issue.
        super.cleanUpAndDisposeContainer();
    }
    
    /**
     * Builds the components and a GroupLayout; two empty labels span the full width and sit above
     * and below the rows as padding.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        dummyLabel1 = new javax.swing.JLabel();
        dummyLabel2 = new javax.swing.JLabel();
        vipIdLabel = new javax.swing.JLabel();
        vipIdTextField = new javax.swing.JTextField();
        vipNameTextField = new javax.swing.JTextField();
        selectVipIdButton = new javax.swing.JButton();
        voucherIdLabel = new javax.swing.JLabel();
        voucherIdTextField = new javax.swing.JTextField();
        issueButton = new javax.swing.JButton();
        exitButton = new javax.swing.JButton();

        vipIdLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        vipIdLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        vipIdLabel.setText("Vip ID:"); // NOI18N
        vipIdLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        vipIdLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        vipIdLabel.setName("vslIdLabel"); // NOI18N
        vipIdLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        vipIdTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        vipIdTextField.setName("deptIdTextField"); // NOI18N

        // Read-only; only doGetVipName fills it.
        vipNameTextField.setEditable(false);
        vipNameTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        vipNameTextField.setMinimumSize(new java.awt.Dimension(6, 23));
        vipNameTextField.setName("accIdTextField"); // NOI18N
        vipNameTextField.setPreferredSize(new java.awt.Dimension(6, 23));

        selectVipIdButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/app/svtype/resource/find16_2.png"))); // NOI18N
        selectVipIdButton.setFocusPainted(false);
        selectVipIdButton.setFocusable(false);
        selectVipIdButton.setHideActionText(true);
        selectVipIdButton.setOpaque(false);

        voucherIdLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        voucherIdLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        voucherIdLabel.setText("Voucher ID:"); // NOI18N
        voucherIdLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        voucherIdLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        voucherIdLabel.setName("vslIdLabel"); // NOI18N
        voucherIdLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        // Read-only; only a successful doOK fills it, so its text doubles as the issued-state
        // flag.
        voucherIdTextField.setEditable(false);
        voucherIdTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        voucherIdTextField.setName("deptIdTextField"); // NOI18N

        // Replaced by the bundle name once postInit sets the action.
        issueButton.setText("Issue"); // NOI18N

        exitButton.setText("Exit"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The VIP row is label 100, id field 120, gap 2 and name field 68; the voucher row aligns
        // its field under the id field with the buttons below it, and the 22-wide select button
        // sits to the right of both rows.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(dummyLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dummyLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(vipIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vipIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(vipNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(voucherIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(issueButton, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(exitButton, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(voucherIdTextField))))
                .addGap(2, 2, 2)
                .addComponent(selectVipIdButton, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Links the buttons' widths so both take the larger one; of the declared 60 and 78, both
        // become 78.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {exitButton, issueButton});

        // Rows are 23 high (the select button 22) and centred within each row, with 18-pixel gaps
        // above and below the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(dummyLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(vipIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(vipIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(vipNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(selectVipIdButton, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(voucherIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(voucherIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(issueButton)
                    .addComponent(exitButton))
                .addGap(18, 18, 18)
                .addComponent(dummyLabel2))
        );

        // Makes the two buttons equal in height as well.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {exitButton, issueButton});

    }//GEN-END:initComponents
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel dummyLabel1;
    private javax.swing.JLabel dummyLabel2;
    private javax.swing.JButton exitButton;
    private javax.swing.JButton issueButton;
    private javax.swing.JButton selectVipIdButton;
    public javax.swing.JLabel vipIdLabel;
    /**
     * Its document listener ties every edit to doGetVipName; getVipId and doSelectVipId read its
     * text.
     */
    public javax.swing.JTextField vipIdTextField;
    public javax.swing.JTextField vipNameTextField;
    public javax.swing.JLabel voucherIdLabel;
    /**
     * Public, so the issued voucher id can be read from outside; doOK and doCancel test whether it
     * is empty.
     */
    public javax.swing.JTextField voucherIdTextField;
    // End of variables declaration//GEN-END:variables
    
}
