/*
 * A modal-style Swing dialog that asks for an employee ID, shows that employee's name as the ID is
 * typed, and validates the ID before it lets the dialog close. The constructor fills the home
 * variables from POS and shared settings, builds the form, then wires the touch keypad, the OK and
 * Exit triggers and a document listener on the ID field. Keypad presses and keyboard typing both
 * edit the ID field, and every edit re-runs the name lookup against active EP_EMP rows. The OK
 * path calls doCheckForOK, and callers read the result through getEmpId and getEmpName.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosCommonUtility;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.EpEmp;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.Container;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PosConfirmDialog extends PosDialog implements EpbApplication {
   private static final String EMPTY = "";
    private static final String SPACE = " ";
    /**
     * Fixed application code, also stored as the home app code in preInit.
     */
    public String getAppCode() {
        return "XPOS";
    }

    /**
     * Copies the given values into this dialog's own home variable object rather than replacing
     * the reference, so the final field stays the same instance.
     */
    public void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable) {
        EpbApplicationUtility.copyApplicationHomeVariable(applicationHomeVariable, this.applicationHomeVariable);
    }

    /**
     * Merges the caller's entries into the dialog's own parameter map; the map itself is never
     * handed out.
     */
    public void setParameters(Map<String, Object> parameterMap) {
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);
    }

    /**
     * The dialog is its own view, so a host embeds or shows this same window.
     */
    public Container getApplicationView() {
        return this;
    }

    /**
     * The dialog produces no output map; callers read the chosen employee through getEmpId and
     * getEmpName instead.
     */
    public Map<String, Object> getOutputs() {
        return null;
    }
        /**
     * Creates new form PosConfirmDialog
     */
    public PosConfirmDialog(int actionType) {
        // Order matters: preInit must run before the form and postInit, because postInit reads the
        // home user ID that preInit sets.
        super("");
        preInit();
        initComponents();
        // Overrides the DISPOSE_ON_CLOSE set in initComponents, so the window close control does
        // nothing and the dialog is left only through the Exit or OK triggers.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // A null relative component centres the dialog on the screen.
        setLocationRelativeTo(null);
        // actionType is final, so it has to be assigned here in the constructor; it keeps one of
        // the ACTION_TYPE constants.
        this.actionType = actionType;
        postInit();
    }

    /**
     * Reads the static POS settings, so EpbPosGlobal.epbPoslogic and its epbPosSetting must
     * already exist, or construction fails with a NullPointerException.
     */
    private void preInit() {
        applicationHomeVariable.setHomeOrgId(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId);
        applicationHomeVariable.setHomeLocId(EpbPosGlobal.epbPoslogic.epbPosSetting.locId);
        applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
        applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
        applicationHomeVariable.setHomeAppCode(getAppCode());
    }

    private void postInit() {
        // UI properties are applied per user, using the home user ID that preInit copied from the
        // shared objects.
        EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
        setupListners();
        setupTriggers();
        // The employee search button stays disabled, so the ID comes only from typing, the keypad
        // or setEmpId.
        selectEmpIdButton.setEnabled(false);
    }

    private void setupListners() {
        // Each keypad press is turned into its label text and sent to doTouchScreen, so the keypad
        // and the keyboard edit the same field.
        touchScreenPanel.addTouchScreenPanelListener(new TouchScreenPanel.TouchScreenPanelAdapter() {

            @Override
            public void ActionEventSelected(ActionEvent evt) {
                // The cast assumes the keypad fires events from toggle buttons; the button's
                // caption is the key value, for example "7", "B/S", "CLR" or "ENTER".
                final JToggleButton jButton = (JToggleButton) evt.getSource();
                final String input = jButton.getText();
                doTouchScreen(input);
            }
        });
    }

    /**
     * Runs after initComponents, because the buttons and fields must exist before triggers and key
     * listeners are attached to them.
     */
    private void setupTriggers() {
        super.setupTriggersForOkButton(okButton);
        super.setupTriggersForExitButton(exitButton);
        super.addKeyListenerForAllFocusableComponent();
// Setup EmpIdTextField listener for doing ID to Name before return.
        empIdTextField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                bringUpEmp();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                bringUpEmp();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                bringUpEmp();
            }

        });
    }

    /**
     * Fills the read-only name field from the current ID, clearing it for an empty ID or when no
     * active employee matches; lookup errors are only logged, so a failed query leaves the
     * previous name shown.
     */
    private void bringUpEmp() {
         try {
                String empId = empIdTextField.getText();

                // The empty check avoids a database query for a cleared field, for example after
                // the keypad's CLR.
                if (empId != null && !"".equals(empId)) {
                    EpEmp epEmp = getEpEmp(empId);
                    empNameTextField.setText(epEmp == null ? "" : epEmp.getName());
                } else {
                    empNameTextField.setText("");
                }
            } catch (Exception ex) {
                LOG.error("error getting name",  ex);
            }
       
    }

    /**
     * Looks up an active employee by ID within the shared org ID, which may differ from the POS
     * setting org that preInit stores as the home org.
     */
    private EpEmp getEpEmp(String empId) {
        if (empId != null && !empId.isEmpty()) {
            List<Object> entities = LocalPersistence.getResultList(EpEmp.class, "SELECT * FROM EP_EMP WHERE EMP_ID = ? AND ORG_ID = ? AND STATUS_FLG = 'A'", new Object[]{empId, EpbSharedObjects.getOrgId()});
            // Only the first matching row is used; a null or empty result list gives null, which
            // bringUpEmp shows as an empty name.
            return entities != null && !entities.isEmpty() ? (EpEmp) entities.get(0) : null;
        }
        return null;
    }

    /**
     * Applies one keypad key to the employee ID field: it builds the new text from the current
     * text and the key, then writes it back with one setText, which in turn triggers the name
     * lookup.
     */
    private void doTouchScreen(String input) {


        try {
            // The keypad always edits the ID field, whichever component had focus before.
            JTextField currentActiveTextField = empIdTextField;
            currentActiveTextField.requestFocusInWindow();
            // Puts the caret at the end of the text, so digit keys are appended and B/S deletes
            // the last character.
            currentActiveTextField.setCaretPosition(currentActiveTextField.getText() == null ? 0 : currentActiveTextField.getText().length());
            // The base text is "" when the field text is null or when its selection start and end
            // differ; a formatted field with a formatter factory has its spaces removed, and any
            // other field's text is used as it is.
            String originalText = currentActiveTextField.getText() == null
                    ? ""
                    : (currentActiveTextField.getSelectionStart() != currentActiveTextField.getSelectionEnd()
                    ? ""
                    : currentActiveTextField instanceof JFormattedTextField
                            ? (((JFormattedTextField) currentActiveTextField).getFormatterFactory() == null ? currentActiveTextField.getText() : currentActiveTextField.getText().replace(SPACE, EMPTY))
                            : currentActiveTextField.getText());
            String newText;
            // A null key changes nothing and skips the setText below.
            if (input == null) {
                return;
            } else if ("B/S".equals(input.toUpperCase())) {
                // Backspace drops the last character; on an empty base the text stays "" instead
                // of failing on substring.
                newText = originalText.length() == 0
                        ? originalText
                        : originalText.substring(0, originalText.length() - 1);
            } else if (input.equals("-")) {
                // The minus key toggles the sign: "" becomes "-", "-" becomes "", "12" becomes
                // "-12" and "-12" becomes "12".
                if (originalText.length() == 0) {
                    newText = "-";
                } else if (originalText.equals("-")) {
                    newText = "";
                } else {
                    // Text that BigDecimal cannot parse, such as "A12", makes the minus key leave
                    // the text unchanged.
                    BigDecimal oriNumber = null;
                    try {
                        oriNumber = new BigDecimal(originalText);
                    } catch (Throwable throwable) {
                        oriNumber = null;
                    }
                    if (oriNumber == null) {
                        newText = originalText;
                    } else if (oriNumber == null ? ZERO == null : oriNumber.compareTo(ZERO) < 0) {
                        newText = originalText.replace("-", "");
                    } else if (oriNumber == null ? ZERO == null : oriNumber.compareTo(ZERO) > 0) {
                        newText = "-" + originalText;
                    } else {
                        // zero
                        newText = originalText;
                    }
                }

            } else if (input.toUpperCase().equals("ENTER")) {
                // ENTER leaves the text as it is and sends a real Enter key press and release to
                // the focused ID field, so any Enter handling bound there fires as if typed on a
                // keyboard.
                newText = originalText;
                // Creating a Robot can fail, for example in a headless environment; the catch
                // below then logs the error and shows it.
                Robot rb = new Robot();
                rb.keyPress(KeyEvent.VK_ENTER);
                rb.keyRelease(KeyEvent.VK_ENTER);
            } else if (input.toUpperCase().equals("CLR")) {
                // CLR sets null text, which Swing treats as deleting all the text.
                newText = null;
            } else {
                // A decimal point is added only once: "" becomes "0.", "12" becomes "12.", and
                // "1.5" stays "1.5"; any other key, such as "7", is appended, so "12" becomes
                // "127".
                newText = input.equals(".") ? (originalText.contains(".") ? originalText : (originalText.length() == 0 ? "0" + input : originalText + input)) : (originalText + input);
            }
            currentActiveTextField.setText(newText);
        } catch (Throwable throwable) {
            // Any failure is logged at the global logging level and also shown to the user, so a
            // bad key press never escapes the event handler.
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * The OK hook clears the previous error first, so a message from an earlier failed attempt
     * does not stay visible after a retry.
     */
    @Override
    public boolean doCheckForOK() {
        errorMessageLabel.setText("");

        // Validation is delegated to the shared utility for the shared org ID, and its result is
        // read as an error message, not as a flag.
        String returnMsg = EpbPosCommonUtility.checkValidEmpId(EpbSharedObjects.getOrgId(), empIdTextField.getText());
        // A null or empty message means the ID is valid; any other text is shown in red under the
        // buttons, and returning false keeps the dialog open.
        if (returnMsg == null || returnMsg.length() == 0) {
            return true; // Success and close.                
        } else {
            errorMessageLabel.setText(returnMsg);
            return false;
        }
    }

    /**
     * Setting the ID fires the document listener, so the name field fills in at once for a preset
     * ID.
     */
    public void setEmpId(String empId) {
        empIdTextField.setText(empId);
    }

    // Use EMP ID by User Input.
    public String getEmpId() {
        return empIdTextField.getText();
    }

    /**
     * Returns the displayed name, which is "" when the current ID matches no active employee or
     * the lookup failed before any name was set.
     */
    public String getEmpName() {
        return empNameTextField.getText();
    }

    /**
     * Shared zero used by the minus-key sign checks.
     */
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    /**
     * Action type codes that a caller passes to the constructor; the dialog stores the chosen code
     * in actionType.
     */
    public static final int ACTION_TYPE_REPLENISH = 1;
    public static final int ACTION_TYPE_STKTAKE = 2;
    public static final int ACTION_TYPE_ISSUE = 3;
    public static final int ACTION_TYPE_JOB = 4;
    public static final int ACTION_TYPE_RECEIVE = 5;
    public static final int ACTION_TYPE_DAYEND = 6;
    private static final Log LOG = LogFactory.getLog(PosConfirmDialog.class);
    /**
     * Holds parameters merged in by setParameters; it is created empty and never replaced.
     */
    private final Map<String, Object> parameterMap = new HashMap<>();
    /**
     * Created with the dialog, filled by preInit and later overwritten field by field through
     * overWriteApplicationHomeVariable.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    private final int actionType;

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        typebuttonGroup = new javax.swing.ButtonGroup();
        transactionStatePanel = new javax.swing.JPanel();
        dualLabel1 = new javax.swing.JLabel();
        empIdJLabel = new javax.swing.JLabel();
        empIdTextField = new javax.swing.JTextField();
        empNameTextField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        exitButton = new javax.swing.JButton();
        errorMessageLabel = new javax.swing.JLabel();
        dualLabel2 = new javax.swing.JLabel();
        selectEmpIdButton = new javax.swing.JButton();
        touchScreenPanel = new com.bririren.app.xpos.ui.TouchScreenPanel();

        // This close setting is replaced by DO_NOTHING_ON_CLOSE right after initComponents returns
        // in the constructor.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        transactionStatePanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        // The input panel sits above the keypad; the vertical layout below gives the panel at
        // least 110 pixels and fixes the keypad at 170.
        transactionStatePanel.setPreferredSize(new java.awt.Dimension(282, 180));

        empIdJLabel.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        empIdJLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        empIdJLabel.setText("Emp ID:");
        empIdJLabel.setToolTipText("");

        empIdTextField.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        empIdTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        empIdTextField.setName(""); // NOI18N
        empIdTextField.setPreferredSize(new java.awt.Dimension(80, 23));

        // The name field is read-only, so only bringUpEmp writes to it.
        empNameTextField.setEditable(false);
        empNameTextField.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        empNameTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        empNameTextField.setName(""); // NOI18N
        empNameTextField.setPreferredSize(new java.awt.Dimension(80, 23));

        okButton.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        okButton.setText("OK (Enter)");
        okButton.setMaximumSize(new java.awt.Dimension(100, 23));
        okButton.setMinimumSize(new java.awt.Dimension(100, 23));
        okButton.setPreferredSize(new java.awt.Dimension(100, 23));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        exitButton.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        exitButton.setText("Exit(Esc)");
        exitButton.setMaximumSize(new java.awt.Dimension(100, 23));
        exitButton.setMinimumSize(new java.awt.Dimension(100, 23));
        exitButton.setPreferredSize(new java.awt.Dimension(100, 23));
        exitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        errorMessageLabel.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        // Red text marks validation errors set by doCheckForOK.
        errorMessageLabel.setForeground(new java.awt.Color(255, 0, 0));
        errorMessageLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        selectEmpIdButton.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        // The icon is loaded from the classpath; if the resource is missing, getResource returns
        // null and building the icon fails.
        selectEmpIdButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/zoom.png"))); // NOI18N
        selectEmpIdButton.setToolTipText("");
        selectEmpIdButton.setMaximumSize(new java.awt.Dimension(100, 23));
        selectEmpIdButton.setMinimumSize(new java.awt.Dimension(100, 23));
        selectEmpIdButton.setPreferredSize(new java.awt.Dimension(100, 23));
        selectEmpIdButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectEmpIdButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout transactionStatePanelLayout = new javax.swing.GroupLayout(transactionStatePanel);
        transactionStatePanel.setLayout(transactionStatePanelLayout);
        // The horizontal layout places the OK and Exit buttons in one row and the label, ID field,
        // name field and search button in another, with the error label spanning the full width.
        transactionStatePanelLayout.setHorizontalGroup(
            transactionStatePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(transactionStatePanelLayout.createSequentialGroup()
                .addGap(86, 86, 86)
                .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(exitButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(transactionStatePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(transactionStatePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, transactionStatePanelLayout.createSequentialGroup()
                        .addComponent(dualLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(16, 16, 16))
                    .addGroup(transactionStatePanelLayout.createSequentialGroup()
                        .addComponent(empIdJLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(empIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(empNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(selectEmpIdButton, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addComponent(errorMessageLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addGroup(transactionStatePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, transactionStatePanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(dualLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        // The vertical layout stacks the ID row, the buttons, the error label and the second label
        // in that order from top to bottom.
        transactionStatePanelLayout.setVerticalGroup(
            transactionStatePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(transactionStatePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(transactionStatePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(empIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(empIdJLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(empNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(selectEmpIdButton, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                .addGroup(transactionStatePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(exitButton, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addComponent(errorMessageLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(dualLabel2)
                .addGap(0, 0, 0))
            .addGroup(transactionStatePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(transactionStatePanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(dualLabel1)
                    .addContainerGap(176, Short.MAX_VALUE)))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The input panel and the keypad share the full dialog width, and the keypad is drawn
        // below the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(touchScreenPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(transactionStatePanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 382, Short.MAX_VALUE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(transactionStatePanel, javax.swing.GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(touchScreenPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the dialog to these preferred sizes; the constructor then centres it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * OK behaviour comes from setupTriggersForOkButton in setupTriggers, not from this handler.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_okButtonActionPerformed

    private void exitButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitButtonActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_exitButtonActionPerformed

    private void selectEmpIdButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selectEmpIdButtonActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_selectEmpIdButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JLabel dualLabel1;
    public javax.swing.JLabel dualLabel2;
    public javax.swing.JLabel empIdJLabel;
    /**
     * Public so callers can reach the ID field directly; any text set here also runs the name
     * lookup through the document listener.
     */
    public javax.swing.JTextField empIdTextField;
    public javax.swing.JTextField empNameTextField;
    private javax.swing.JLabel errorMessageLabel;
    public javax.swing.JButton exitButton;
    public javax.swing.JButton okButton;
    public javax.swing.JButton selectEmpIdButton;
    /**
     * The on-screen keypad whose button presses reach doTouchScreen through the listener added in
     * setupListners.
     */
    private com.bririren.app.xpos.ui.TouchScreenPanel touchScreenPanel;
    public javax.swing.JPanel transactionStatePanel;
    private javax.swing.ButtonGroup typebuttonGroup;
    // End of variables declaration//GEN-END:variables
}
