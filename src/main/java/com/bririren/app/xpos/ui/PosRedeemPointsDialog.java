/*
 * Shows a dialog that asks the cashier for a number of points to redeem and checks the entry
 * against the current POS transaction. The constructor runs preInit to fill the home variable from
 * the global POS settings and session values, builds the Swing components, then postInit applies
 * per-user UI properties and hands the OK and Exit buttons to the PosDialog base class.
 * doCheckForOK reads the typed text, checks it as a number and rounds it into redeemPoint by the
 * configured quantity rounding rule. For transaction types A, G and T it also bounds the value by
 * the member balance, maxRedeemPoint and the redeem ratio. Callers set maxRedeemPoint beforehand
 * and read the result through getRedeemPoint.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosArith;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.pst.entity.EpMsg;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class PosRedeemPointsDialog extends PosDialog implements EpbApplication {
    /**
     * Same text as the default passed to the message lookup for key MSG_ID_1 in doCheckForOK.
     */
    public static final String MSG_ID_1 = "Please input invalid Point!";
    /**
     * Receives the caller's parameters through setParameters.
     */
    private final Map<String, Object> parameterMap = new HashMap();
    /**
     * Supplies the charset and app code for message lookups and the user id for UI properties; it
     * is filled in preInit and can be overwritten through overWriteApplicationHomeVariable.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    /**
     * Upper bound for transaction types A, G and T; it is compared without a null check, so it
     * must be set before doCheckForOK runs for those types.
     */
    public BigDecimal maxRedeemPoint;
    /**
     * Result of the last doCheckForOK; it is assigned after rounding and before the range test, so
     * a rejected entry still leaves its rounded value here.
     */
    public BigDecimal redeemPoint;

    public BigDecimal getRedeemPoint() {
        return redeemPoint;
    }

    /**
     * Fixed application code that preInit copies into the home variable and that keys the message
     * lookups.
     */
    public String getAppCode() {
        return "POSN";
    }

    public void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable) {
        // Delegates to EpbApplicationUtility with this dialog's own home variable as the target,
        // so the field itself is never replaced.
        EpbApplicationUtility.copyApplicationHomeVariable(applicationHomeVariable, this.applicationHomeVariable);
    }

    public void setParameters(Map<String, Object> parameterMap) {
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);
    }

    public Container getApplicationView() {
        return this;
    }

    /**
     * Always null; the result is exposed through redeemPoint and getRedeemPoint instead.
     */
    public Map<String, Object> getOutputs() {
        return null;
    }

    /**
     * Order matters: preInit must fill the home variable before postInit reads its user id, and
     * initComponents must create okButton and exitButton before postInit passes them to the base
     * class.
     */
    public PosRedeemPointsDialog() {
        super("Redeem Points");
        preInit();
        initComponents();
        // Runs after initComponents, so it replaces the DISPOSE_ON_CLOSE set there and the window
        // close button does nothing.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // A null argument centres the dialog on the screen; pack in initComponents has already
        // fixed its size.
        this.setLocationRelativeTo(null);
        postInit();
    }

    private void preInit() {
        // Organisation and location come from the global POS settings, so EpbPosGlobal.epbPoslogic
        // must be initialised before this dialog is constructed.
        applicationHomeVariable.setHomeOrgId(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId);
        applicationHomeVariable.setHomeLocId(EpbPosGlobal.epbPoslogic.epbPosSetting.locId);
        applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
        applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
        applicationHomeVariable.setHomeAppCode(getAppCode());
    }

    private void postInit() {
        EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
        setupListners();
        setupTriggers();
        customizeUI();
    }

    private void customizeUI() {
    }

    private void setupListners() {
    }

    private void setupTriggers() {
        // Buttons are wired through PosDialog helpers; all three calls need the components that
        // initComponents has already created.
        super.setupTriggersForOkButton(okButton);
        super.setupTriggersForExitButton(exitButton);
        super.addKeyListenerForAllFocusableComponent();
    }

    /**
     * Returns true only when the entry is accepted. Every rejection path shows a message and
     * returns false, and redeemPoint is assigned only after the text has passed the number check.
     */
    public boolean doCheckForOK() {
        // Surrounding spaces are trimmed, so an entry of only spaces counts as empty and gets the
        // MSG_ID_1 message.
        String input = pointTextField.getText().trim();
        if (input.equals("")) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                applicationHomeVariable.getHomeCharset(),
                applicationHomeVariable.getHomeAppCode(), PosRedeemPointsDialog.class.getSimpleName(),
                "MSG_ID_1", "Please input invalid Point!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return false;
        }
        String message = null;
        if (!("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType))) {
            // The second flag is true for every transaction type except A and G. An empty string
            // back means the number passed; any other string is the message to show.
            message = EpbPosArith.checkNumber(input, true, true, false);
        } else {
            message = EpbPosArith.checkNumber(input, false, true, false);
        }
        if (!message.equals("")) {
            EpbSimpleMessenger.showSimpleMessage(message);
            return false;
        }
        // Rounding rule from settings: 1 uses roundUp, 2 uses roundFive, 3 uses roundDown, and any
        // other value falls to plain round, each with qtyPoint as the precision argument.
        switch (EpbPosGlobal.epbPoslogic.epbPosSetting.qtyRoundType) {
            case 1:
                redeemPoint = EpbPosArith.roundUp(new BigDecimal(input), EpbPosGlobal.epbPoslogic.epbPosSetting.qtyPoint);
                break;
            case 2:
                redeemPoint = EpbPosArith.roundFive(new BigDecimal(input), EpbPosGlobal.epbPoslogic.epbPosSetting.qtyPoint);
                break;
            case 3:
                redeemPoint = EpbPosArith.roundDown(new BigDecimal(input), EpbPosGlobal.epbPoslogic.epbPosSetting.qtyPoint);
                break;
            default:
                redeemPoint = EpbPosArith.round(new BigDecimal(input), EpbPosGlobal.epbPoslogic.epbPosSetting.qtyPoint);
        }
        // For transaction types A, G and T the points must stay within the member's balance and the maximum,
        // and must be worth at least one unit at the redeem ratio
        if (!(("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "T".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType))) || (redeemPoint.compareTo(EpbPosGlobal.epbPoslogic.epbPosVip.cumPts) <= 0 && redeemPoint.multiply(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemRatio).setScale(0, RoundingMode.DOWN).compareTo(BigDecimal.ONE) >= 0 && redeemPoint.compareTo(maxRedeemPoint) <= 0)) {
            // Reached for any transaction type other than A, G or T whatever the value; for those
            // three all three bounds must hold. Example with a redeem ratio of 0.01: 150 points
            // gives 1.50, truncated to 1, and passes if cumPts and maxRedeemPoint are both at
            // least 150; 99 points gives 0.99, truncated to 0, and is rejected.
            return true;
        }
        // Any failed bound shows the same looked-up message as the empty-input case.
        EpMsg epMsg = EpbCommonQueryUtility.getMessage(
            applicationHomeVariable.getHomeCharset(),
            applicationHomeVariable.getHomeAppCode(), PosRedeemPointsDialog.class.getSimpleName(),
            "MSG_ID_1", "Please input invalid Point!", null);
        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
        return false;
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        // Components are created here and laid out in transactionStatePanel, which in turn fills
        // the content pane.
        transactionStatePanel = new JPanel();
        dualLabel1 = new JLabel();
        receivableTextField = new JTextField();
        receivableLabel = new JLabel();
        totalPointsLabel = new JLabel();
        totalPointsTextField = new JTextField();
        pointLabel = new JLabel();
        pointTextField = new JTextField();
        okButton = new JButton();
        exitButton = new JButton();
        dualLabel2 = new JLabel();
        jSeparator1 = new JSeparator();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        transactionStatePanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.BevelBorder.RAISED));
        transactionStatePanel.setPreferredSize(new java.awt.Dimension(282, 180));

        // The amount and total-points fields are display-only and shown in red; nothing in this
        // class sets their text.
        receivableTextField.setEditable(false);
        receivableTextField.setFont(new Font("SansSerif", Font.BOLD, 13));
        receivableTextField.setForeground(new java.awt.Color(255, 0, 0));
        receivableTextField.setName(""); // NOI18N

        receivableLabel.setFont(new Font("SansSerif", Font.BOLD, 13));
        receivableLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        receivableLabel.setText("Pay Money:");
        receivableLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        receivableLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        receivableLabel.setName("cashierIdLabel"); // NOI18N
        receivableLabel.setPreferredSize(new java.awt.Dimension(120, 25));

        totalPointsLabel.setFont(new Font("SansSerif", Font.BOLD, 13));
        totalPointsLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        totalPointsLabel.setText("Total Points:");
        totalPointsLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        totalPointsLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        totalPointsLabel.setName("cashierIdLabel"); // NOI18N
        totalPointsLabel.setPreferredSize(new java.awt.Dimension(120, 25));

        totalPointsTextField.setEditable(false);
        totalPointsTextField.setFont(new Font("SansSerif", Font.BOLD, 13));
        totalPointsTextField.setForeground(new java.awt.Color(255, 0, 0));
        totalPointsTextField.setName(""); // NOI18N

        pointLabel.setFont(new Font("SansSerif", Font.BOLD, 13));
        pointLabel.setHorizontalAlignment(SwingConstants.LEFT);
        pointLabel.setText("Please type redeem points");
        pointLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        pointLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        pointLabel.setName("cashierIdLabel"); // NOI18N
        pointLabel.setPreferredSize(new java.awt.Dimension(120, 25));

        // The only editable field; doCheckForOK reads its text.
        pointTextField.setFont(new Font("SansSerif", Font.BOLD, 18));
        pointTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        pointTextField.setName(""); // NOI18N
        pointTextField.setPreferredSize(new java.awt.Dimension(80, 23));

        okButton.setFont(new Font("SansSerif", Font.BOLD, 13));
        okButton.setText("OK (Enter)");
        okButton.setMaximumSize(new java.awt.Dimension(100, 23));
        okButton.setMinimumSize(new java.awt.Dimension(100, 23));
        okButton.setPreferredSize(new java.awt.Dimension(100, 23));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        exitButton.setFont(new Font("SansSerif", Font.BOLD, 13));
        exitButton.setText("Exit(Esc)");
        exitButton.setMaximumSize(new java.awt.Dimension(100, 23));
        exitButton.setMinimumSize(new java.awt.Dimension(100, 23));
        exitButton.setPreferredSize(new java.awt.Dimension(100, 23));
        exitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        GroupLayout transactionStatePanelLayout = new GroupLayout(transactionStatePanel);
        transactionStatePanel.setLayout(transactionStatePanelLayout);
        // Horizontally, dualLabel1 and dualLabel2 span the full width and the amount and points
        // pairs share one row. The prompt, the input field and the button pair are right-aligned
        // with a 100-pixel gap to the right edge.
        transactionStatePanelLayout.setHorizontalGroup(
            transactionStatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel2, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
            .addGroup(transactionStatePanelLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 402, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(transactionStatePanelLayout.createSequentialGroup()
                .addComponent(receivableLabel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(receivableTextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(totalPointsLabel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(totalPointsTextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, transactionStatePanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(transactionStatePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(pointLabel, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                    .addGroup(transactionStatePanelLayout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                    .addComponent(pointTextField, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE))
                .addGap(100, 100, 100))
            .addGroup(transactionStatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, transactionStatePanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );
        // Vertically the order is the info row, the separator, the prompt, a 45-pixel-high input
        // field, the buttons, then dualLabel2; dualLabel1 sits at the top in its own parallel
        // group.
        transactionStatePanelLayout.setVerticalGroup(
            transactionStatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, transactionStatePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(transactionStatePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(receivableTextField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(receivableLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(totalPointsTextField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(totalPointsLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 7, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pointLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(pointTextField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(transactionStatePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dualLabel2))
            .addGroup(transactionStatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(transactionStatePanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(dualLabel1)
                    .addGap(175, 175, 175)))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(transactionStatePanel, GroupLayout.DEFAULT_SIZE, 426, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(transactionStatePanel, GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE))
        );

        // pack sizes the dialog from the layout's preferred sizes, which the constructor's
        // centring step depends on.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void okButtonActionPerformed(ActionEvent evt) {
    }

    private void exitButtonActionPerformed(ActionEvent evt) {
    }
    public JLabel dualLabel1;
    public JLabel dualLabel2;
    public JButton exitButton;
    private JSeparator jSeparator1;
    public JButton okButton;
    public JLabel pointLabel;
    public JTextField pointTextField;
    public JLabel receivableLabel;
    public JTextField receivableTextField;
    public JLabel totalPointsLabel;
    public JTextField totalPointsTextField;
    public JPanel transactionStatePanel;
}
