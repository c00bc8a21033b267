/*
 * Shows a quantity entry dialog: a large text field with OK and Exit buttons above an on-screen
 * keypad. Each keypad press reaches the listener added in setupListners, which passes the pressed
 * toggle button's label to doTouchScreen. That method rebuilds the field's text for backspace,
 * sign toggle, Enter, clear, decimal point or a plain character, and writes it back. On OK,
 * doCheckForOK rejects empty or invalid text with a message, and otherwise parses it into the
 * public qty field, which holds the dialog's result. The constructor sets home variables first,
 * builds the components next, then applies UI properties, listeners and triggers.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosArith;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.pst.entity.EpMsg;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**
 * A PosDialog that is also an EpbApplication whose view is the dialog itself.
 */
public class PosTouchScreenInputDialog extends PosDialog implements EpbApplication {

    //<editor-fold defaultstate="collapsed" desc=" Application ">
    @Override
    public String getAppCode() {
        // The same fixed code is stored as the home app code in preInit.
        return "XPOS";
    }

    @Override
    public void overWriteApplicationHomeVariable(ApplicationHomeVariable ahv) {
        EpbApplicationUtility.copyApplicationHomeVariable(ahv, applicationHomeVariable);
    }

    @Override
    public void setParameters(Map<String, Object> parameterMap) {
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);
    }

    @Override
    public Container getApplicationView() {
        // The dialog is its own view, so a host asking for the application view gets this window.
        return this;
    }

    @Override
    public Map<String, Object> getOutputs() {
        // No output map is produced; the entered value is exposed through the public qty field
        // instead.
        return null;
    }

    /**
     * Creates new form PosTouchScreenInputDialog
     */
    public PosTouchScreenInputDialog() {
        // Passes the window title to PosDialog.
        super("Input");
        // Must run before postInit, which reads the user id stored here.
        preInit();
        initComponents();
        // Replaces the DISPOSE_ON_CLOSE set inside initComponents, so the window's close control
        // does not dispose the dialog.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // With a null argument Swing centres the window, using the size packed in initComponents.
        this.setLocationRelativeTo(null);
        postInit();
    }

    private  void preInit() {
        applicationHomeVariable.setHomeOrgId(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId);
        applicationHomeVariable.setHomeLocId(EpbPosGlobal.epbPoslogic.epbPosSetting.locId);
        applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
        applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
        applicationHomeVariable.setHomeAppCode(getAppCode());
    }

    private  void postInit() {
        EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
        // Must come after initComponents, which creates touchScreenPanel.
        setupListners();
        setupTriggers();
        customizeUI();
    }

    private  void customizeUI() {
    }

    private  void setupListners() {
        // Every keypad action arrives here. The event source must be a JToggleButton, because its
        // label text is the key, and this cast sits outside doTouchScreen's error handling.
        touchScreenPanel.addTouchScreenPanelListener(new TouchScreenPanel.TouchScreenPanelAdapter() {
            @Override
            public void ActionEventSelected(ActionEvent evt) {
                System.out.println("hi");
                JToggleButton button = (JToggleButton) evt.getSource();
                // The label is matched against the cases in doTouchScreen, and any label not
                // matched there is appended to the field as typed.
                String input = button.getText();
                doTouchScreen(input);
            }
        });
    }

    private  void setupTriggers() {
        // The OK and Exit buttons get their behaviour from PosDialog here, not from the generated
        // click handlers.
        super.setupTriggersForOkButton(okButton);
        super.setupTriggersForExitButton(exitButton);
        super.addKeyListenerForAllFocusableComponent();
    }

    /**
     * Applies one keypad key to qtyTextField. It reads the current text into originalText,
     * computes newText for the key, and writes it back with one setText call; any failure is
     * logged and shown rather than thrown to the listener.
     */
    private  void doTouchScreen(String input) {
        try {
            // Always the quantity field, held as a plain JTextField so the edit logic below works
            // on that type.
            JTextField currentActiveTextField = qtyTextField;
            String originalText;
            String newText;
            // keep focus on the quantity field with the caret at the end
            qtyTextField.requestFocusInWindow();
            // Moves the caret to the end so new characters appear after the existing ones; a null
            // text counts as length 0.
            qtyTextField.setCaretPosition(qtyTextField.getText() == null ? 0 : qtyTextField.getText().length());
            // Chooses the base text. It is empty when the field has no text, and also empty when a
            // range is selected so the key replaces the selection: with "12" selected, pressing 5
            // gives "5". For a JFormattedTextField with a formatter factory the spaces are
            // stripped, and otherwise the raw text is used.
            originalText = currentActiveTextField.getText() == null ? "" : (currentActiveTextField.getSelectionStart() == currentActiveTextField.getSelectionEnd() ? (currentActiveTextField instanceof JFormattedTextField ? (((JFormattedTextField) currentActiveTextField).getFormatterFactory() == null ? currentActiveTextField.getText() : currentActiveTextField.getText().replace(" ", "")) : currentActiveTextField.getText()) : "");
            // A null key leaves the text unchanged, but focus and caret have already been moved.
            if (input == null) {
                return;
            } else if ("B/S".equals(input.toUpperCase())) {
                // If length == 0 no change, else get substring from index 0 to index length - 1
                newText =  originalText.length() == 0 ?  originalText :  originalText.substring(0,  originalText.length() - 1);
            } else if ("-".equals(input)) {
                // The minus key toggles the sign: on an empty field it starts a negative entry,
                // and a lone "-" is removed again.
                if ( originalText.length() == 0) {
                    newText = "-";
                } else if ("-".equals( originalText)) {
                    newText = "";
                } else {
                    BigDecimal oriNumber;
                    try {
                        // Parsing decides the sign; text that BigDecimal cannot parse, such as
                        // "1.2.3", leaves the field unchanged.
                        oriNumber = new BigDecimal( originalText);
                    } catch (Throwable e) {
                        oriNumber = null;
                    }
                    if (oriNumber == null) {
                        newText =  originalText;
                    } else if (oriNumber.compareTo(new BigDecimal("0")) < 0) {
                        // A negative value becomes positive by dropping the minus, e.g. "-12"
                        // gives "12".
                        newText =  originalText.replace("-", "");
                    } else if (oriNumber.compareTo(new BigDecimal("0")) > 0) {
                        // A positive value gains a leading minus, e.g. "12" gives "-12".
                        newText = "-" +  originalText;
                    } else {
                        // A zero value keeps its text, so "0" stays "0" and "-0" stays "-0".
                        newText =  originalText;
                    }
                }
            } else if ("ENTER".equals(input.toUpperCase())) {
                // Enter keeps the text unchanged and instead synthesises an Enter key press and
                // release through java.awt.Robot. The key goes to whichever component holds
                // keyboard focus, normally the quantity field that was given focus above.
                newText =  originalText;
                // Creating a Robot can throw, for example in a headless environment; the outer
                // catch reports that.
                Robot rb = new Robot();
                rb.keyPress(KeyEvent.VK_ENTER);
                rb.keyRelease(KeyEvent.VK_ENTER);

            } else if ("CLR".equals(input.toUpperCase())) {
                // setText with null empties the field.
                newText = null;
            } else {
                // The decimal point is added at most once, with a leading zero on an empty field:
                // "" gives "0.", "12" gives "12.", and "12.5" stays "12.5".
                if (input.equals(".")) {
                    newText =  originalText.contains(".")
                             ? originalText :  originalText.length() == 0 ? "0" + input :  originalText + input;
                } else {
                    // Any other key is appended unchanged, e.g. "12" plus "3" gives "123". Nothing
                    // is validated here; that happens in doCheckForOK.
                    newText =  originalText + input;
                }
            }
            // The single write-back point, reached by every branch except the null key.
            currentActiveTextField.setText(newText);
        } catch (Throwable throwable) {
            // Logs at the globally configured level and shows the error to the user instead of
            // letting it leave the listener.
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    @Override
    public boolean doCheckForOK() {
        // The text is trimmed before the check, so a field holding only spaces counts as empty.
        String input = qtyTextField.getText().trim();
        if (input.equals("")) {
            // Looks up the message under key MSG_ID_1 for this app and class in the home charset,
            // passing "Please input digit!" as the default text.
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(),
                                     applicationHomeVariable.getHomeAppCode(),
                                     PosTouchScreenInputDialog.class.getSimpleName(),
                                     "MSG_ID_1",
                                     "Please input digit!",
                                     null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return false;
        } else {
            // checkNumber signals success with an empty string and otherwise returns the message
            // to display.
            final String message = EpbPosArith.checkNumber(input, false, false, false);
            if (!message.equals("")) {
                EpbSimpleMessenger.showSimpleMessage(message);
                return false;
            }
            // qty is assigned only on this success path, so it stays null until the first
            // successful OK.
            qty = new BigDecimal(input);
            return true;
        }
    }

    //<editor-fold defaultstate="collapsed" desc=" Attributes ">
    private final Map<String, Object> parameterMap = new HashMap<>();
    /**
     * Filled by preInit; its charset and app code drive the message lookup in doCheckForOK.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    public JLabel dualLabel1;
    public JLabel dualLabel2;
    public JButton exitButton;
    public JButton okButton;
    /**
     * The only field the keypad edits and the one doCheckForOK reads.
     */
    public JTextField qtyTextField;
    /**
     * Source of the keypad events handled in setupListners.
     */
    private TouchScreenPanel touchScreenPanel;
    public JPanel transactionStatePanel;
    /**
     * The dialog's result, set by doCheckForOK from the trimmed field text.
     */
    public BigDecimal qty;
    // </editor-fold>

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the
     * Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        transactionStatePanel = new JPanel();
        dualLabel1 = new JLabel();
        qtyTextField = new JTextField();
        okButton = new JButton();
        exitButton = new JButton();
        dualLabel2 = new JLabel();
        touchScreenPanel = new TouchScreenPanel();

        // Only in effect until the constructor sets DO_NOTHING_ON_CLOSE.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        transactionStatePanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        // The content-pane layout below gives this panel explicit sizes (387 wide, 179 preferred
        // high), so this preferred size is not what pack uses.
        transactionStatePanel.setPreferredSize(new Dimension(282, 180));

        // Large, bold, right-aligned text, so entered digits fill in from the right edge.
        qtyTextField.setFont(new Font("SansSerif", Font.BOLD, 18));
        qtyTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        qtyTextField.setName("");
        qtyTextField.setPreferredSize(new Dimension(80, 23));

        okButton.setFont(new Font("SansSerif", Font.BOLD, 13));
        okButton.setText("OK (Enter)");
        okButton.setMaximumSize(new Dimension(100, 23));
        okButton.setMinimumSize(new Dimension(100, 23));
        okButton.setPreferredSize(new Dimension(100, 23));
        // Clicks are routed to the generated handler; the OK behaviour is attached in
        // setupTriggers.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        exitButton.setFont(new Font("SansSerif", Font.BOLD, 13));
        exitButton.setText("Exit(Esc)");
        exitButton.setMaximumSize(new Dimension(100, 23));
        exitButton.setMinimumSize(new Dimension(100, 23));
        exitButton.setPreferredSize(new Dimension(100, 23));
        exitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        GroupLayout transactionStatePanelLayout = new GroupLayout(transactionStatePanel);
        transactionStatePanel.setLayout(transactionStatePanelLayout);
        // Horizontally, an 86-pixel left gap precedes the 210-wide quantity field, which sits
        // above the two 100-wide buttons. The two labels span the panel in a separate parallel
        // group.
        transactionStatePanelLayout.setHorizontalGroup(
                transactionStatePanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(transactionStatePanelLayout.createSequentialGroup()
                                .addGap(86, 86, 86)
                                .addGroup(transactionStatePanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(transactionStatePanelLayout.createSequentialGroup()
                                                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(qtyTextField, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(87, Short.MAX_VALUE))
                        .addGroup(transactionStatePanelLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(Alignment.TRAILING, transactionStatePanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(transactionStatePanelLayout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE)
                                                .addComponent(dualLabel2, GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE))
                                        .addContainerGap()))
        );
        // Vertically, the layout runs 28 pixels of space, the 45-high field, 18 pixels, then the
        // 25-high button row. The labels sit in their own sequence, 143 pixels apart.
        transactionStatePanelLayout.setVerticalGroup(
                transactionStatePanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(transactionStatePanelLayout.createSequentialGroup()
                                .addGap(28, 28, 28)
                                .addComponent(qtyTextField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addGroup(transactionStatePanelLayout.createParallelGroup(Alignment.CENTER)
                                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
                        .addGroup(transactionStatePanelLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(transactionStatePanelLayout.createSequentialGroup()
                                        .addGap(16, 16, 16)
                                        .addComponent(dualLabel1)
                                        .addGap(143, 143, 143)
                                        .addComponent(dualLabel2)
                                        .addContainerGap(16, Short.MAX_VALUE)))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Both panels take the full width, with no gap at the left edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(touchScreenPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
                                        .addComponent(transactionStatePanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)))
        );
        // Stacks the input panel directly above the keypad with no gaps; both can grow in height.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addComponent(transactionStatePanel, GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE)
                                .addGap(0, 0, 0)
                                .addComponent(touchScreenPanel, GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE))
        );

        // Sizes the window before the constructor centres it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
    }//GEN-LAST:event_okButtonActionPerformed

    private void exitButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitButtonActionPerformed
    }//GEN-LAST:event_exitButtonActionPerformed

    /**
     * Holds the same text as the default passed to the message lookup in doCheckForOK.
     */
    public static final String MSG_ID_1 = "Please input digit!";

}
