/*
 * A Swing dialog for paying part of a point-of-sale transaction with a cash voucher. The user
 * types a voucher id, the dialog looks the voucher up in SVMAS, and it proposes a pay amount. The
 * entry is then validated before it is accepted. The constructor runs preInit, the generated
 * initComponents and postInit in that order, and postInit adds a listener so every edit of the
 * voucher id reruns bringCashVoucher. doCheckForOK delegates to checkPayAmt, which stops at the
 * first failed rule and shows a message; transaction types E and J skip both the auto-fill and the
 * checks.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosCommonUtility;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.framework.Formatting;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.Svmas;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.Container;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Acts both as a PosDialog with OK and exit handling and as an EpbApplication, whose identity and
 * settings live in applicationHomeVariable and parameterMap.
 */
public class PosCashVoucherPayDialog extends PosDialog implements EpbApplication {

    /**
     * Default English texts for the message ids looked up in checkPayAmt. checkPayAmt passes its
     * own string literals rather than these constants, so changing a constant here does not change
     * the text shown.
     */
    public static final String MSG_ID_1 = "You must input Cash Voucher Id!";
    public static final String MSG_ID_3 = "You must input Pay Amt!";
    public static final String MSG_ID_4 = "Pay Amt is invaild!";
    public static final String MSG_ID_5 = "Total amt can not less than pay amt!";
    public static final String MSG_ID_6 = "Total Amt is invaild!";
    public static final String MSG_ID_7 = "You must input Cash Voucher Id!";
    public static final String MSG_ID_8 = "The voucher ID has been used.";

    public String getAppCode() {
        // The same code is written into applicationHomeVariable by preInit and passed as the
        // application code in each message lookup.
        return "XPOS";
    }

    public void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable) {
        // Copies the caller's values into this dialog's own instance, which is final and created
        // with the dialog, so the caller's object is never stored.
        EpbApplicationUtility.copyApplicationHomeVariable(applicationHomeVariable, this.applicationHomeVariable);
    }

    public void setParameters(Map<String, Object> parameterMap) {
        // Copies the entries into the dialog's own map rather than keeping a reference to the
        // caller's map.
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);
    }

    public Container getApplicationView() {
        return this;
    }

    public Map<String, Object> getOutputs() {
        // No output map is provided; the entered values are read through getPpCardId and getPayAmt
        // instead.
        return null;
    }

    /**
     * Creates new form PosCashVoucherPayDialog
     */
    public PosCashVoucherPayDialog() {
        super("Cash Voucher Pay");
        // Must run before postInit, because postInit reads the home user id that preInit sets.
        preInit();
        // Creates every component that postInit and setupTriggers use, so it has to come before
        // them.
        initComponents();
        // Overrides the DISPOSE_ON_CLOSE set inside initComponents, so the window close box does
        // nothing and the dialog is left only through its buttons or key triggers. Moving this
        // line above initComponents would lose the override.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // With a null argument Swing centres the window on the screen. This works here because
        // initComponents has already called pack and the size is known.
        this.setLocationRelativeTo(null);
        postInit();
    }

    private void preInit() {
        // Organisation and location come from the running POS settings, while charset and user
        // come from the shared session objects.
        applicationHomeVariable.setHomeOrgId(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId);
        applicationHomeVariable.setHomeLocId(EpbPosGlobal.epbPoslogic.epbPosSetting.locId);
        applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
        applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
        applicationHomeVariable.setHomeAppCode(getAppCode());
    }

    private void postInit() {
        // Applies the per-user UI properties to this dialog, which is why the home user id has to
        // be filled in first.
        EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
        setupTriggers();
    }

    private void setupTriggers() {
        super.setupTriggersForOkButton(okButton);
        super.setupTriggersForExitButton(exitButton);
        // Registers keys on every focusable component, so it must run after all components exist.
        super.addKeyListenerForAllFocusableComponent();
        // Every insert or delete in the voucher id field fires this listener, so a query to the
        // server runs on each keystroke, not only when the full id has been typed.
        voucherIdTextField.getDocument().addDocumentListener(
                new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        bringCashVoucher();
                    }

                    public void removeUpdate(DocumentEvent e) {
                        bringCashVoucher();
                    }

                    // Plain text fields normally report only insert and remove events, but
                    // attribute changes are routed to the same refresh.
                    public void changedUpdate(DocumentEvent e) {
                        bringCashVoucher();
                    }
                }
        );
    }

    // Fills the pay amount from the voucher amount, capped at the total amount
    private void bringCashVoucher() {
        // For transaction types E and J the pay amount is never pre-filled, which matches
        // doCheckForOK skipping validation for the same two types.
        if("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)){
            return;
        }
        String svId = voucherIdTextField.getText();
        // A null or whitespace-only id clears the proposed pay amount.
        if(svId == null || "".equals(svId.trim())){
            payAmtTextField.setText("");
        }
        // Looks up the voucher by its exact id. When no row is returned, the pay field keeps
        // whatever it already held.
        List<Object> entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM SVMAS WHERE SV_ID = ?", new Object[]{svId},Svmas.class);
        if(entities == null || entities.isEmpty()){
            return;
        }
        String totalAmtString = totalAmtTextField.getText();
        BigDecimal totalAmt = BigDecimal.ZERO;
        try{
            // Commas are stripped before parsing, so "1,250.00" parses as 1250.00.
            totalAmt = new BigDecimal(totalAmtString.replaceAll(COMMA, EMPTY));
        }catch(Throwable th){
            // An unparsable or missing total counts as zero, which makes the capped pay amount 0.
            totalAmt = BigDecimal.ZERO;
        }
        // The proposal is the smaller of the voucher amount and the total. For example, with a
        // total of 150.00 and a voucher of 100.00 the field shows 100.00; with a total of 80.00 it
        // shows 80.00.
        if(totalAmt.compareTo(((Svmas) entities.get(0)).getSvAmt()) >= 0){
            // Writing to the pay field does not retrigger this method, because the listener is
            // attached only to the voucher id field.
            payAmtTextField.setText(Formatting.getDecimalFormatInstance().format(((Svmas) entities.get(0)).getSvAmt()));
        }else{
            payAmtTextField.setText(Formatting.getDecimalFormatInstance().format(totalAmt));
        }
    }

    /**
     * Returning false keeps the dialog open after a failed check. For types E and J the result is
     * always true.
     */
    @Override
    public boolean doCheckForOK() {
        if(!"E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && !"J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)){
            if(!checkPayAmt()){
                return false;
            }
        }
        return true;
    }

    private boolean checkPayAmt() {
        // Checks run in a fixed order: id present, id not already used in a payment, pay amount
        // present, total parsable, pay amount positive, pay not above total, voucher found,
        // voucher amount covers pay, voucher status B. Only the first failing check is reported.
        try {
            String svId = voucherIdTextField.getText();
            String totalAmtString = totalAmtTextField.getText();
            String payAmtString = payAmtTextField.getText();
            // Only an empty string is rejected here; unlike bringCashVoucher, the text is not
            // trimmed first.
            if (svId == null || svId.length() == 0) {
                // Each message is looked up by charset, application code, this class's simple name
                // and message id, with the English text passed along to the lookup.
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "XPOS", PosCashVoucherPayDialog.class.getSimpleName(), "MSG_ID_1", "You must input Cash Voucher Id!", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                return false;
            }
            // Blocks an id for which checkExistsPaySv reports an existing payment, before any
            // amount is examined.
            if (EpbPosCommonUtility.checkExistsPaySv(svId)) {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "XPOS", PosCashVoucherPayDialog.class.getSimpleName(), "MSG_ID_8", "The voucher ID has been used.", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                return false;
            }
            if (payAmtString == null || "".equals(payAmtString)) {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "XPOS", PosCashVoucherPayDialog.class.getSimpleName(), "MSG_ID_3", "You must input Pay Amt!", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                return false;
            }
            // -1 marks a failed parse. Because compareTo ignores scale, a total typed as "-1.00"
            // is treated as invalid too.
            BigDecimal unvalidNum = new BigDecimal("-1");
            BigDecimal totalAmt = unvalidNum;
            try {
                totalAmt = new BigDecimal(totalAmtString.replaceAll(COMMA, EMPTY));
            } catch (Throwable th) {
            }
            // Only a failed parse reaches this branch; other negative or zero totals pass here and
            // are caught indirectly by the pay-versus-total check.
            if (totalAmt.compareTo(unvalidNum) == 0) {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "XPOS", PosCashVoucherPayDialog.class.getSimpleName(), "MSG_ID_6", "Total Amt is invaild!", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                return false;
            }
            BigDecimal payAmt = unvalidNum;
            try {
                payAmt = new BigDecimal(payAmtString.replaceAll(COMMA, EMPTY));
            } catch (Throwable th) {
            }
            // The signum test rejects zero and any negative value, so "0.00" or "-5" both give
            // MSG_ID_4, and the sentinel case is covered as well.
            if (payAmt.compareTo(unvalidNum) == 0 || payAmt.signum() <= 0) {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "XPOS", PosCashVoucherPayDialog.class.getSimpleName(), "MSG_ID_4", "Pay Amt is invaild!", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                return false;
            }
            // Equal amounts are allowed. For example, a total of 120.00 with a pay of 150.00 fails
            // here, while a pay of 120.00 passes.
            if (payAmt.compareTo(totalAmt) > 0) {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "XPOS", PosCashVoucherPayDialog.class.getSimpleName(), "MSG_ID_5", "Total amt can not less than pay amt!", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                return false;
            }
            // The voucher is fetched again rather than reusing the result from bringCashVoucher,
            // so the check sees the current database row at the moment OK is pressed.
            List<Object> entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM SVMAS WHERE SV_ID = ?", new Object[]{svId},Svmas.class);
            if (entities == null || entities.isEmpty()) {
                // These three voucher errors use fixed English text instead of the message lookup,
                // and they move focus to the field the user must correct.
                EpbSimpleMessenger.showSimpleMessage("Invalid voucher ID", "Error");
                voucherIdTextField.requestFocusInWindow();
                return false;
            }
            Svmas svmas = (Svmas) entities.get(0);
            // A voucher worth 100.00 with a pay of 120.00 gets "Overpaid" even when the total is
            // 150.00, so the pay amount is bounded by both the voucher and the total.
            if (svmas.getSvAmt().compareTo(payAmt) < 0) {
                EpbSimpleMessenger.showSimpleMessage("Overpaid", "Error");
                payAmtTextField.requestFocusInWindow();
                return false;
            }
            // Only status B is accepted. Any other flag, or a null flag, is reported as used or
            // expired.
            if (Character.valueOf('B').equals(svmas.getStatusFlg())) {
                return true;
            } else {
                EpbSimpleMessenger.showSimpleMessage("Voucher is used or expired", "Error");
                voucherIdTextField.requestFocusInWindow();
                return false;
            }
        } catch (Throwable th) {
            // Any exception, including a failed remote call or message lookup, is shown as its
            // text and blocks OK instead of escaping to the caller.
            EpbSimpleMessenger.showSimpleMessage(th.toString(), "Error");
            return false;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        topPanel = new javax.swing.JPanel();
        dualLabel1 = new javax.swing.JLabel();
        voucherIdLabel = new javax.swing.JLabel();
        voucherIdTextField = new javax.swing.JTextField();
        dualLabel2 = new javax.swing.JLabel();
        centrePanel = new javax.swing.JPanel();
        dualLabel3 = new javax.swing.JLabel();
        dualLabel4 = new javax.swing.JLabel();
        totalAmtLabel = new javax.swing.JLabel();
        totalAmtTextField = new javax.swing.JTextField();
        payAmtLabel = new javax.swing.JLabel();
        payAmtTextField = new javax.swing.JTextField();
        bottomPanel = new javax.swing.JPanel();
        dualLabel7 = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        exitButton = new javax.swing.JButton();
        dualLabel8 = new javax.swing.JLabel();

        // This value is replaced by DO_NOTHING_ON_CLOSE in the constructor once this method
        // returns.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        topPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        // Several panels and labels share names such as criteriaPanel, dualLabel1 and posNoLabel,
        // so any lookup by component name, such as the UI properties applied in postInit, cannot
        // tell them apart.
        topPanel.setName("criteriaPanel"); // NOI18N

        dualLabel1.setName("dualLabel1"); // NOI18N

        voucherIdLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        voucherIdLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        voucherIdLabel.setText("Voucher ID:");
        voucherIdLabel.setMaximumSize(new java.awt.Dimension(120, 46));
        voucherIdLabel.setMinimumSize(new java.awt.Dimension(120, 46));
        voucherIdLabel.setName("voucherIdLabel"); // NOI18N
        voucherIdLabel.setPreferredSize(new java.awt.Dimension(120, 46));

        voucherIdTextField.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N

        // The dualLabel components carry no text and are laid out as full-width rows above and
        // below the field rows. In the vertical layout, dualLabel2 and dualLabel4 get a height of
        // 0.
        dualLabel2.setName("dualLabel1"); // NOI18N

        javax.swing.GroupLayout topPanelLayout = new javax.swing.GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        // The field row in the top panel has a 100-pixel label, a 160-pixel text field, and a
        // trailing gap of at least 100 that absorbs extra width.
        topPanelLayout.setHorizontalGroup(
            topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dualLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(topPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(voucherIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(voucherIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(100, Short.MAX_VALUE))
        );
        topPanelLayout.setVerticalGroup(
            topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(topPanelLayout.createSequentialGroup()
                .addComponent(dualLabel1)
                .addGap(2, 2, 2)
                .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(voucherIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(voucherIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(29, 29, 29)
                .addComponent(dualLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 0, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        centrePanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        centrePanel.setName("centrePanel"); // NOI18N

        dualLabel3.setName("dualLabel1"); // NOI18N

        totalAmtLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        totalAmtLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        totalAmtLabel.setText("Total Amt:");
        totalAmtLabel.setMaximumSize(new java.awt.Dimension(120, 46));
        totalAmtLabel.setMinimumSize(new java.awt.Dimension(120, 46));
        totalAmtLabel.setName("posNoLabel"); // NOI18N
        totalAmtLabel.setPreferredSize(new java.awt.Dimension(120, 46));

        // The user cannot edit the total amount; this class only reads it, in bringCashVoucher and
        // checkPayAmt.
        totalAmtTextField.setEditable(false);
        totalAmtTextField.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N

        payAmtLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        payAmtLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        payAmtLabel.setText("Pay Amt:");
        payAmtLabel.setMaximumSize(new java.awt.Dimension(120, 46));
        payAmtLabel.setMinimumSize(new java.awt.Dimension(120, 46));
        payAmtLabel.setName("posNoLabel"); // NOI18N
        payAmtLabel.setPreferredSize(new java.awt.Dimension(120, 46));

        payAmtTextField.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N

        javax.swing.GroupLayout centrePanelLayout = new javax.swing.GroupLayout(centrePanel);
        centrePanel.setLayout(centrePanelLayout);
        // The total and pay rows use the same widths as the voucher row (100 for the label, 160
        // for the field), so the three fields line up in one column.
        centrePanelLayout.setHorizontalGroup(
            centrePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
            .addComponent(dualLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
            .addGroup(centrePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(centrePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(centrePanelLayout.createSequentialGroup()
                        .addComponent(totalAmtLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalAmtTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(centrePanelLayout.createSequentialGroup()
                        .addComponent(payAmtLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(payAmtTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        centrePanelLayout.setVerticalGroup(
            centrePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(centrePanelLayout.createSequentialGroup()
                .addComponent(dualLabel3)
                .addGap(3, 3, 3)
                .addGroup(centrePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(totalAmtLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(totalAmtTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(centrePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(payAmtLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(payAmtTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4)
                .addComponent(dualLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 0, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );

        bottomPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        bottomPanel.setName("criteriaPanel"); // NOI18N

        dualLabel7.setName("dualLabel1"); // NOI18N

        okButton.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        okButton.setText("Submit (Enter)");
        okButton.setMaximumSize(new java.awt.Dimension(100, 23));
        okButton.setMinimumSize(new java.awt.Dimension(100, 23));
        okButton.setPreferredSize(new java.awt.Dimension(100, 23));
        // Button clicks are forwarded to the handler methods further down in this class.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        exitButton.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        exitButton.setText("Cancel(Esc)");
        exitButton.setMaximumSize(new java.awt.Dimension(100, 23));
        exitButton.setMinimumSize(new java.awt.Dimension(100, 23));
        exitButton.setPreferredSize(new java.awt.Dimension(100, 23));
        exitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout bottomPanelLayout = new javax.swing.GroupLayout(bottomPanel);
        bottomPanel.setLayout(bottomPanelLayout);
        // The buttons start at a fixed 80-pixel indent and are each 125 wide. The setPreferredSize
        // width of 100 above is overridden by these layout sizes.
        bottomPanelLayout.setHorizontalGroup(
            bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
            .addComponent(dualLabel8, javax.swing.GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
            .addGroup(bottomPanelLayout.createSequentialGroup()
                .addGap(80, 80, 80)
                .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(exitButton, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(38, Short.MAX_VALUE))
        );
        bottomPanelLayout.setVerticalGroup(
            bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bottomPanelLayout.createSequentialGroup()
                .addComponent(dualLabel7)
                .addGap(3, 3, 3)
                .addGroup(bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(exitButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4)
                .addComponent(dualLabel8))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The last argument false in the inner parallel group makes it non-resizable, so the
        // centre and bottom panels keep their preferred widths while the top panel can stretch.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(topPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addComponent(bottomPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(centrePanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(topPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(centrePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(bottomPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the dialog from these layouts, which the constructor then relies on when
        // centring it.
        pack();
    }// </editor-fold>                        

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {                                         
    }                                        

    private void exitButtonActionPerformed(java.awt.event.ActionEvent evt) {                                           
    }                                          

    public String getPpCardId() {
        // Returns the voucher id exactly as typed, without trimming or stripping commas.
        return voucherIdTextField.getText();
    }

    public String getPayAmt() {
        // Trims the text and removes thousands separators, so " 1,250.00 " is returned as
        // "1250.00" and a null text is returned as "".
        return payAmtTextField.getText() == null ? "" : payAmtTextField.getText().trim().replaceAll(COMMA, EMPTY);
    }
    /**
     * Receives copies of the caller's parameters through setParameters.
     */
    private final Map<String, Object> parameterMap = new HashMap<String, Object>();
    /**
     * Holds the organisation, location, charset, user and application code set in preInit, which
     * postInit and overWriteApplicationHomeVariable then read or update.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    private static final String EMPTY = "";
    /**
     * Used as the regex in replaceAll; a comma has no special meaning in a regex, so it matches
     * literally.
     */
    private static final String COMMA = ",";
    // Variables declaration - do not modify                     
    public javax.swing.JPanel bottomPanel;
    public javax.swing.JPanel centrePanel;
    public javax.swing.JLabel dualLabel1;
    public javax.swing.JLabel dualLabel2;
    public javax.swing.JLabel dualLabel3;
    public javax.swing.JLabel dualLabel4;
    public javax.swing.JLabel dualLabel7;
    public javax.swing.JLabel dualLabel8;
    public javax.swing.JButton exitButton;
    public javax.swing.JButton okButton;
    public javax.swing.JLabel payAmtLabel;
    /**
     * The pay amount the user may edit. bringCashVoucher fills it, checkPayAmt validates it, and
     * getPayAmt returns its cleaned text.
     */
    public javax.swing.JTextField payAmtTextField;
    public javax.swing.JPanel topPanel;
    public javax.swing.JLabel totalAmtLabel;
    public javax.swing.JTextField totalAmtTextField;
    public javax.swing.JLabel voucherIdLabel;
    /**
     * Edits to this field drive the voucher lookup through the listener added in setupTriggers.
     */
    public javax.swing.JTextField voucherIdTextField;
    // End of variables declaration                   
}
