/*
 * A Swing dialog for entering a quantity and a remark (batch number) for a POS line, checking the
 * input against transaction-type, setting, limit and stock rules before accepting it. The
 * constructor runs in a fixed order: preInit fills the home variable from the global POS setting,
 * initComponents builds and lays out the widgets, and postInit applies UI properties and attaches
 * the OK and Exit triggers from PosDialog. doCheckForOK runs a chain of checks in which the first
 * failure writes its text to the error label and returns false. When every check passes, the
 * results sit in the public fields qty and remark. Callers may enable extra checks by calling
 * setMultiplier or setMaxNumber after construction.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosArith;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.framework.Formatting;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.Stkmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.maths.Calculator;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PosEditDialog extends PosDialog implements EpbApplication {

    /**
     * Used only to log the MSG_ID_6 text when the batch-number check fails.
     */
    private static final Log LOG = LogFactory.getLog(PosEditDialog.class);
    private static final String EMPTY = "";
    private static final String SPACE = " ";
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    private static final BigDecimal ONE = BigDecimal.ONE;
    /**
     * Receives copies of the entries passed to setParameters; nothing else in this class reads it.
     */
    private final Map<String, Object> parameterMap = new HashMap<>();
    /**
     * Filled in preInit and possibly overwritten by overWriteApplicationHomeVariable. Its charset
     * and app code key every message lookup, and its user id drives applyUiProperties.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    private final String changeType;
    private final String stkId;
    /**
     * Read only while multiplierControl is true, and only setMultiplier sets that flag.
     */
    private BigDecimal multiplier = BigDecimal.ONE;
    private boolean multiplierControl = false;
    /**
     * This default is ignored until setMaxNumber replaces it and turns maxNumberControl on.
     */
    private BigDecimal maxNumber = new BigDecimal("9999999999");
    private boolean maxNumberControl = false;
    /**
     * Assigned part-way through doCheckForOK, before the sign, limit, multiple and stock checks. A
     * rejected input can therefore still leave its parsed value here.
     */
    public BigDecimal qty;
    /**
     * Assigned only after every quantity check has passed. An earlier failure leaves the value
     * from any previous call.
     */
    public String remark;
    /**
     * Each MSG_ID text goes to getMessage along with its key name, and the returned EpMsg text is
     * what appears. MSG_ID_3 and MSG_ID_5 hold the same words but are looked up under different
     * keys.
     */
    public static final String MSG_ID_1 = "Please input quantity!";
    public static final String MSG_ID_2 = "Disable Minus Qty input!";
    public static final String MSG_ID_3 = "is not multiples of";
    public static final String MSG_ID_4 = "is greater than";
    public static final String MSG_ID_5 = "is not multiples of";
    public static final String MSG_ID_6 = "Batch NO is empty or the format of Batch NO is wrong";
    /**
     * Compared against the global transType, not against the changeType given to the constructor.
     */
    public static final String CHANGE_TYPE = "A"; // means transType A
    /**
     * Compared against the constructor's changeType. A match picks the first checkNumber variant
     * and skips getRoundQty.
     */
    public static final String CHANGE_TYPE_JOB = "B";

    /**
     * The same code is stored as the home app code in preInit and is passed as the app code in
     * each message lookup.
     */
    @Override
    public String getAppCode() {
        return "XPOS";
    }

    @Override
    public void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable) {
        // Overwrites the values preInit put into this dialog's own home variable.
        EpbApplicationUtility.copyApplicationHomeVariable(applicationHomeVariable, this.applicationHomeVariable);
    }

    @Override
    public void setParameters(Map<String, Object> parameterMap) {
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);
    }

    @Override
    public Container getApplicationView() {
        return this;
    }

    /**
     * Returns null; results are read from the public qty and remark fields instead.
     */
    @Override
    public Map<String, Object> getOutputs() {
        return null;
    } // no output this moment

    /**
     * Creates new form PosEditDialog
     *
     * @param changeType
     * @param stkId
     */
    public PosEditDialog(String changeType, String stkId) {
        super("Change Quantity");
        preInit();
        initComponents();
        // Replaces the DISPOSE_ON_CLOSE set inside initComponents, so the window close button does
        // nothing and leaving goes through the Exit trigger.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // Called after initComponents has run pack, so the packed size is known and the dialog is
        // centred on screen.
        setLocationRelativeTo(null);
        this.changeType = changeType;
        this.stkId = stkId;
        // changeType and stkId are assigned before postInit, so anything postInit triggers can see
        // them.
        postInit();
    }

    private void preInit() {
        // Requires EpbPosGlobal.epbPoslogic and its setting to be initialised before the dialog is
        // built.
        applicationHomeVariable.setHomeOrgId(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId);
        applicationHomeVariable.setHomeLocId(EpbPosGlobal.epbPoslogic.epbPosSetting.locId);
        applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
        applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
        applicationHomeVariable.setHomeAppCode(getAppCode());
    }

    private void postInit() {
        // Uses the user id that preInit stored.
        EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
        setupListners();
        setupTriggers();
        customizeUI();
    }

    private void customizeUI() {
    }

    private void setupListners() {
    }

    /**
     * Both buttons get their behaviour from PosDialog helpers, and a key listener is added to
     * every focusable component.
     */
    private void setupTriggers() {
        super.setupTriggersForOkButton(okButton);
        super.setupTriggersForExitButton(exitButton);
        super.addKeyListenerForAllFocusableComponent();
    }

    /**
     * Checks run in order: empty input, number format, negative sign, maximum, multiple, stock
     * rounding, then the remark. The first failure stops the chain.
     */
    @Override
    public boolean doCheckForOK() {
        // Clears the text left by a previous attempt, so a passing run ends with an empty label.
        errorMessageLabel.setText(EMPTY);

        String input = qtyTextField.getText().trim();
        // Input is trimmed first, so whitespace alone counts as empty.
        if (EMPTY.equals(input)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(),
                    applicationHomeVariable.getHomeAppCode(),
                    PosEditDialog.class.getSimpleName(),
                    "MSG_ID_1",
                    MSG_ID_1,
                    null);
            errorMessageLabel.setText(epMsg.getMsg());
            return false;
        }

        String message;
        // A job change type takes precedence over the transaction type when choosing the
        // checkNumber variant. Transaction types A and G share the second variant, and all others
        // use the third. A non-empty result is shown exactly as returned.
        if (CHANGE_TYPE_JOB.equals(changeType)) {
            message = EpbPosArith.checkNumber(input, true, false, false);
        } else if (CHANGE_TYPE.equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            message = EpbPosArith.checkNumber(input, false, true, false);
        } else {
            message = EpbPosArith.checkNumber(input, true, true, false);
        }
        if (!EMPTY.equals(message)) {
            errorMessageLabel.setText(message);
            return false;
        }

        // Job quantities are kept exactly as typed; all others pass through getRoundQty. Parsing
        // cannot fail here because checkNumber has already accepted the text.
        if (CHANGE_TYPE_JOB.equals(changeType)) {
            qty = new BigDecimal(input);
        } else {
            qty = EpbPosLogicEx.getRoundQty(new BigDecimal(input));
        }     
        
        // negative quantity is rejected for these transaction types unless the setting allows it
        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingMinusQtyCont) == false && (
        		"A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "T".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
        		)){
                // True only when qty is below zero, so a zero quantity passes. The check is
                // skipped when the minus-quantity setting is "Y" or the transaction type is not A,
                // G, T or E.
                if(BigDecimal.ZERO.compareTo(qty) > 0){
        		EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(),
                        applicationHomeVariable.getHomeAppCode(),
                        PosEditDialog.class.getSimpleName(),
                        "MSG_ID_2",
                        MSG_ID_2,
                        null);
        		errorMessageLabel.setText(epMsg.getMsg());
                return false;
        	}
        }
        
        // The comparison is strict, so a quantity equal to the maximum is accepted. With a maximum
        // of 100, an input of 100 passes and 100.5 fails. The message is built as the quantity,
        // the text and the maximum joined by spaces.
        if (maxNumberControl && qty.compareTo(maxNumber) > 0) {
        	EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(),
                    applicationHomeVariable.getHomeAppCode(),
                    PosEditDialog.class.getSimpleName(),
                    "MSG_ID_4",
                    MSG_ID_4,
                    null);
        	errorMessageLabel.setText(Formatting.getDecimalFormatInstance().format(qty) + SPACE + epMsg.getMsg() + SPACE + Formatting.getDecimalFormatInstance().format(maxNumber));
            return false;
        }

        if (multiplierControl) {
            // Index 1 of divideAndRemainder is the remainder. With a multiplier of 6, an input of
            // 13 leaves 1 and fails, while 12 leaves 0 and passes. compareTo ignores scale, so a
            // remainder of 0.00 also counts as zero. A zero multiplier makes divideAndRemainder
            // throw ArithmeticException.
            BigDecimal remainder = qty.divideAndRemainder(multiplier)[1];
            if (ZERO.compareTo(remainder) != 0) {
            	EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(),
                        applicationHomeVariable.getHomeAppCode(),
                        PosEditDialog.class.getSimpleName(),
                        "MSG_ID_3",
                        MSG_ID_3,
                        null);
                errorMessageLabel.setText(Formatting.getDecimalFormatInstance().format(qty) + SPACE + epMsg.getMsg() + SPACE + Formatting.getDecimalFormatInstance().format(multiplier));
                return false;
            }
        }
            
        // quantity must match the stock item's rounding quantity
        if (stkId != null && !EMPTY.equals(stkId)) {
            BigDecimal stkQtyAfterRound = Calculator.getStkQty(qty, ONE, stkId);
            if (qty.compareTo(stkQtyAfterRound) != 0) {
                Stkmas stkmas = EpbPosLogicEx.getStkmas(stkId, EpbSharedObjects.getOrgId(), false);
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(),
                        applicationHomeVariable.getHomeAppCode(),
                        PosEditDialog.class.getSimpleName(),
                        "MSG_ID_5",
                        MSG_ID_5,
                        null);
                errorMessageLabel.setText(Formatting.getDecimalFormatInstance().format(qty) + SPACE + epMsg.getMsg() + SPACE + Formatting.getDecimalFormatInstance().format(stkmas.getRoundQty()));
                return false;
            }
        }

        // with the FRAGRANCE customization the remark holds a 5-character batch number
        remark = remarkTextArea.getText().trim();
        // The remark is read and trimmed only after every quantity check has passed. Under this
        // customization the trimmed text must be exactly five characters, so surrounding spaces do
        // not count toward the length. On failure, focus moves to the remark area.
        if("FRAGRANCE".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingCustomizeCode)){
            if(remark == null || remark.length() != 5){
                remarkTextArea.requestFocusInWindow();
                LOG.info(MSG_ID_6);
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(),
                        applicationHomeVariable.getHomeAppCode(),
                        PosEditDialog.class.getSimpleName(),
                        "MSG_ID_6",
                        MSG_ID_6,
                        null);
                errorMessageLabel.setText(epMsg.getMsg());
                return false;
            }
        }  

        return true;
    }

    /**
     * Turns the multiple check on for every later doCheckForOK call, and nothing here turns it off
     * again. Call it before the user presses OK.
     */
    public void setMultiplier(BigDecimal multiplier) {
        this.multiplier = multiplier;
        multiplierControl = true;
    }

    /**
     * Turns the upper-limit check on; like the multiplier, it stays on for the life of the dialog.
     */
    public void setMaxNumber(BigDecimal maxNumber) {
        this.maxNumber = maxNumber;
        maxNumberControl = true;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        // Builds every widget and both GroupLayouts, then packs the dialog. The constructor relies
        // on the packed size for centring.
        typebuttonGroup = new ButtonGroup();
        mainPanel = new JPanel();
        dualLabel1 = new JLabel();
        qtyTextField = new JTextField();
        remarkScrollPane = new JScrollPane();
        remarkTextArea = new JTextArea();
        okButton = new JButton();
        exitButton = new JButton();
        errorMessageLabel = new JLabel();
        dualLabel2 = new JLabel();
        quantityLabel = new JLabel();
        batchNoLabel = new JLabel();

        // The constructor replaces this close operation straight after this method returns.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        mainPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        mainPanel.setPreferredSize(new Dimension(282, 180));

        qtyTextField.setFont(new Font("SansSerif",Font.BOLD,18));

        // Numbers in the quantity field are right-aligned.
        qtyTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        qtyTextField.setToolTipText("Quantity");
        qtyTextField.setName("");
        qtyTextField.setPreferredSize(new Dimension(80, 23));

        remarkScrollPane.setMaximumSize(new Dimension(210, 100));
        remarkScrollPane.setPreferredSize(new Dimension(210, 50));

        remarkTextArea.setColumns(20);
        remarkTextArea.setFont(new Font("SansSerif",Font.BOLD,18));

        remarkTextArea.setRows(5);
        remarkTextArea.setToolTipText("Remark");
        remarkTextArea.setPreferredSize(new Dimension(210, 50));
        remarkScrollPane.setViewportView(remarkTextArea);

        okButton.setFont(new Font("SansSerif",Font.BOLD,13));
        okButton.setText("OK (Enter)");
        okButton.setMaximumSize(new Dimension(100, 23));
        okButton.setMinimumSize(new Dimension(100, 23));
        okButton.setPreferredSize(new Dimension(100, 23));
        // The listener forwards to an empty method, so any effect of pressing OK comes from what
        // setupTriggers attaches.
        okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        exitButton.setFont(new Font("SansSerif",Font.BOLD,13));
        exitButton.setText("Exit(Esc)");
        exitButton.setMaximumSize(new Dimension(100, 23));
        exitButton.setMinimumSize(new Dimension(100, 23));
        exitButton.setPreferredSize(new Dimension(100, 23));
        // Forwards to an empty method as well; the Exit behaviour comes from the trigger attached
        // in setupTriggers.
        exitButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        // Red, centred text for the messages that doCheckForOK writes.
        errorMessageLabel.setFont(new Font("SansSerif",Font.BOLD,14));
        errorMessageLabel.setForeground(new Color(255, 0, 0));
        errorMessageLabel.setHorizontalAlignment(SwingConstants.CENTER);

        quantityLabel.setFont(new Font("SansSerif",Font.BOLD,18));
        quantityLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        quantityLabel.setText("Quantity:");
        quantityLabel.setToolTipText("Line NO");
        quantityLabel.setMaximumSize(new Dimension(120, 46));
        quantityLabel.setMinimumSize(new Dimension(120, 46));
        quantityLabel.setName("posNoLabel");
        quantityLabel.setPreferredSize(new Dimension(120, 46));

        batchNoLabel.setFont(new Font("SansSerif",Font.BOLD,18));
        batchNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        batchNoLabel.setText("Batch NO:");
        batchNoLabel.setToolTipText("Line NO");
        batchNoLabel.setMaximumSize(new Dimension(120, 46));
        batchNoLabel.setMinimumSize(new Dimension(120, 46));
        batchNoLabel.setName("posNoLabel");
        batchNoLabel.setPreferredSize(new Dimension(120, 46));

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        
        // One column holds the two labels, each 110 wide and right-aligned. Next to it sit the
        // 210-wide quantity field, the remark pane and the OK and Exit buttons at 100 each. The
        // error label and dualLabel2 stretch across the full width, and dualLabel1 spans the width
        // in a separate parallel group.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()                
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(quantityLabel, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                            .addComponent(batchNoLabel, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(remarkScrollPane, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                            .addGroup(mainPanelLayout.createSequentialGroup()
                                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            )
                            .addComponent(qtyTextField, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                        )
                        .addGap(0, 49, Short.MAX_VALUE)
                    )
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(errorMessageLabel, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
                            .addComponent(dualLabel2, -1, 363, Short.MAX_VALUE)))
                    )
                .addContainerGap()
            )
            .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(dualLabel1, -1, 363, Short.MAX_VALUE)
                    .addContainerGap()
                )
            )
        );
        
        // Rows from top to bottom are: the quantity row at 45 high, the remark pane at 100 beside
        // the batch label, dualLabel2, the buttons at 25, and the error label at 25. dualLabel1
        // sits in a parallel group starting at the top.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(quantityLabel, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                    .addComponent(qtyTextField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(remarkScrollPane, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(batchNoLabel, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addComponent(dualLabel2)
                .addGap(17, 17, 17)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                )
                .addGap(2, 2, 2)
                .addComponent(errorMessageLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )            
         .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
            .addComponent(dualLabel1)
                    .addGap(0, 245, Short.MAX_VALUE)
        )));
                
        // The main panel fills the content pane with no gaps, from a default of 387 by 250 up to
        // unlimited size.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(layout.createSequentialGroup()
               .addGap(0, 0, 0)
               .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // Sizes the dialog to the layout's preferred sizes.
        pack();
    }

    /**
     * Empty; the OK button's handling comes from setupTriggers.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void exitButtonActionPerformed(java.awt.event.ActionEvent evt) {

    }

    //Variables declaration
    public JLabel batchNoLabel;
    /**
     * Created without text in initComponents but given places in both layout groups.
     */
    public JLabel dualLabel1;
    public JLabel dualLabel2;
    /**
     * Written only by doCheckForOK, which clears it at the start of each run.
     */
    private JLabel errorMessageLabel;
    public JButton exitButton;
    public JPanel mainPanel;
    public JButton okButton;
    public JTextField qtyTextField;
    public JLabel quantityLabel;
    public JScrollPane remarkScrollPane;
    public JTextArea remarkTextArea;
    private ButtonGroup typebuttonGroup;
}
