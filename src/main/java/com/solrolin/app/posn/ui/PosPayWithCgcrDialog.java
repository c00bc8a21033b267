/*
 * Runs a modal dialog in which a cash-handling device collects the amount due for the current POS
 * transaction. The constructor builds the form and fills its header fields from the shared POS
 * state. It then logs in to the device service and registers the dialog for error, status,
 * level-warning and cash-session callbacks. Status callbacks rewrite the inserted, balance and
 * change fields, and Pay, Regret All and Exit, by mouse or by Enter, F12 and Esc, lead to doPay,
 * doRegretAll and doExit. Those call payMoney, regretAll and logout on the shared _service. The
 * caller sets the amount with setMustPay, shows the dialog, and reads isCancelled after the dialog
 * is disposed.
 */
package com.solrolin.app.posn.ui;

import com.cashguard.integration.services.cashchanger.CGCashChangerServiceFactory;
import com.cashguard.integration.services.cashchanger.ICGCashChangerService;
import com.cashguard.integration.services.cashchanger.events.CGCashSessionEvent;
import com.cashguard.integration.services.cashchanger.events.CGErrorEvent;
import com.cashguard.integration.services.cashchanger.events.CGLevelWarningEvent;
import com.cashguard.integration.services.cashchanger.events.CGStatusEvent;
import com.cashguard.integration.services.cashchanger.events.ICGCashSessionListener;
import com.cashguard.integration.services.cashchanger.events.ICGErrorListener;
import com.cashguard.integration.services.cashchanger.events.ICGLevelWarningListener;
import com.cashguard.integration.services.cashchanger.events.ICGStatusListener;
import com.cashguard.integration.services.cashchanger.exceptions.CashChangerException;
import com.bririren.pst.entity.Posmas;
import com.solrolin.app.posn.util.EpbPosGloabl;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The dialog is its own device listener, so every service callback lands in one of the four
 * Occurred methods below and writes straight into this dialog's fields. getAppCode supplies the
 * application code that preInit stores.
 */
public class PosPayWithCgcrDialog extends JDialog implements Translatable, ICGErrorListener,
        ICGStatusListener, ICGLevelWarningListener, ICGCashSessionListener {

    /**
     * Order matters here. preInit fills applicationHomeVariable, initComponents creates every
     * component, and postInit writes into those components and binds keys. Running postInit before
     * initComponents would dereference null fields. The device login comes last, once the fields
     * that status callbacks write to exist.
     */
    public PosPayWithCgcrDialog() {
        // The dialog is modal on the shell frame, so showing it blocks the caller until dispose().
        // isCancelled() then reports the outcome.
        super(EpbSharedObjects.getShellFrame(), true);
        preInit(null);
        initComponents();
        postInit();

        // The flag starts false here, so a fresh dialog counts as unpaid until doPay reaches its
        // completion steps.
        fullPaied = false;

        // This runs after postInit, while _service is still null, so login() creates, wires and
        // initialises the device service. login() returns null on any failure, so _service is null
        // afterwards if the port is blank or init or login fails. In that case doRegretAll and
        // doExit skip the device, and payMoney() reports the full amount as unpaid. The cashier id
        // falls back to the user id when empId1 is null or empty.
        _service = login(
                EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingCashRegisterApiComPort,
                EpbSharedObjects.getSiteNum(),
                (EpbPosGloabl.epbPoslogic.epbPosMas.empId1 != null && EpbPosGloabl.epbPoslogic.epbPosMas.empId1.length() != 0) ? EpbPosGloabl.epbPoslogic.epbPosMas.empId1 : EpbSharedObjects.getUserId()
        );
    }

    /**
     * Puts the amount into both must-pay and balance, which is the display before any money is
     * inserted. doRegretAll calls this again to reset that display.
     */
    public void setMustPay(BigDecimal mustPay) {
        // Later compareTo and subtract calls in statusOccurred and doPay dereference this value,
        // so it must be non-null. The caller should set it before showing the dialog, or the
        // default of zero is used.
        this.mustPay = mustPay;
        // Only these two fields go through the shared amount format. statusOccurred writes plain
        // BigDecimal strings into balance and change.
        mustPayTextField.setText(EpbSharedObjects.getAmountFormat().format(mustPay));
        balanceTextField.setText(EpbSharedObjects.getAmountFormat().format(mustPay));

    }

    /**
     * preInit passes this value when it builds or copies the application home variable.
     */
    public String getAppCode() {
        return "POSN";
    }

    /**
     * Device errors are only logged and are not shown in the dialog.
     */
    public void errorOccurred(	CGErrorEvent errorEvent) {

        // Nothing in the dialog changes here, so a device error leaves the fields and buttons as
        // they were.
        LOG.debug("\nError Event: Error Code: "
                + errorEvent.getErrorCode() + ", Error Message: "
                + errorEvent.getErrorMessage());
    }

    /**
     * The event amount is treated as a running total: each call overwrites the inserted, balance
     * and change fields instead of adding to them, so a later event replaces an earlier one
     * completely.
     */
    public void statusOccurred(CGStatusEvent statusEvent) {
        // Anything thrown while updating the fields, such as a null mustPay, is logged here and is
        // not passed back to the device service.
        try {
            
            // The amount arrives as a long count of cents.
            long statusEventMoney = statusEvent.getAmount();
            LOG.debug("\nStatus Event: Total Inserted Amount: "
                    + statusEventMoney + ", Status: "
                    + statusEvent.getStatus() + ", Mode: "
                    + statusEvent.getMode());

            // Device amounts are whole cents. Dividing a long by 100 at scale 2 is always exact,
            // so RoundingMode.UP never changes the value. Example: 1250 becomes 12.50.
            BigDecimal insertedMoney = (new BigDecimal(statusEventMoney)).divide(HUNDRED,2, RoundingMode.UP);
            LOG.debug(statusEventMoney + "," + insertedMoney);

            // Balance is blanked before the new total is written. If the computation below throws,
            // the field stays empty and does not show a figure from the previous event.
            balanceTextField.setText(EMPTY);
            // This is the text doPay later parses back, so it must stay a plain decimal. Example:
            // 1250 cents is written as 12.50.
            totalInsertedMoneyTextField.setText(insertedMoney + EMPTY);
            LOG.debug("insertedMoney:" + insertedMoney + EMPTY);
            // Balance is floored at zero. Example: with 20.00 due, 12.50 inserted shows 7.50 and
            // 25.00 inserted shows 0.00.
            balanceTextField.setText((mustPay.compareTo(insertedMoney) > 0)? mustPay.subtract(insertedMoney) + EMPTY : "0.00");
            LOG.debug("balance:" + ((mustPay.compareTo(insertedMoney) > 0)? mustPay.subtract(insertedMoney) + EMPTY : "0.00"));
            // Change is worked out only for transaction types A, G, H and T. For any other type
            // the change field keeps whatever it held.
            if ("A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) ||
                    "G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) ||
                    "H".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) ||
                    "T".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
                // Inserted money equal to the amount due counts as exact payment and gives 0.00
                // change through the subtraction.
                if (insertedMoney.compareTo(mustPay) >= 0) {
                    // Example: 25.00 inserted against 20.00 due shows 5.00.
                    changeTextField.setText(insertedMoney.subtract(mustPay) + EMPTY);
                } else {
                    // While the inserted total is below the amount due, no change is owed.
                    changeTextField.setText("0.00");
                }
            }


        } catch (Throwable ex) {
            LOG.error("error statusOccurred", ex);
        }
    }


    /**
     * Only extInfo reaches the screen. The warning message itself is only logged.
     */
    public void levelWarningOccurred(CGLevelWarningEvent levelWarningEvent)
    {
        LOG.debug("\nLevel Warning Event: Warning Message: " + levelWarningEvent.getWarningMessage());

        // A null extInfo is handled like an empty one by the check below.
        String levelWarning = levelWarningEvent.getExtInfo();

        // A non-empty extInfo is shown on yellow. Otherwise the label is cleared and its
        // background is reset to the panel's.
        if (levelWarning != null && levelWarning.length() > 0) {
            levelWarningLabel.setText(levelWarning);
            levelWarningLabel.setBackground(Color.YELLOW);
        } else {
            levelWarningLabel.setText(EMPTY);
            levelWarningLabel.setBackground(topPanel.getBackground());
        }
    }


    /**
     * Cash session events are only logged and do not change the dialog.
     */
    public void cashSessionOccurred(CGCashSessionEvent cashSessionEvent)
    {
        LOG.debug("\nCash Session Event: Information Type: " + cashSessionEvent.getInfoType()
                + ", Amount: " + cashSessionEvent.getAmount() + ", extInfo: " + cashSessionEvent.getExtInfo());
    }

    /**
     * The constructor passes null, which takes the first branch. There the home variable is built
     * from the shared org, location, charset and user ids plus getAppCode. A non-null argument is
     * copied into the field instead, and only its home app code is replaced.
     */
    private void preInit(ApplicationHomeVariable applicationHomeVariable) {
        try {
            if (applicationHomeVariable == null) {
                EpbApplicationUtility.initializeApplicationHomeVariable(this.applicationHomeVariable, EpbSharedObjects.getOrgId(), EpbSharedObjects.getLocId(), EpbSharedObjects.getCharset(), EpbSharedObjects.getUserId(), getAppCode());
            } else {
                EpbBeansUtility.copyContent(applicationHomeVariable, this.applicationHomeVariable);
                this.applicationHomeVariable.setHomeAppCode(getAppCode());
            }
        } catch (Throwable throwable) {
            // A failure is only logged, so construction carries on to initComponents and the
            // device login.
            LOG.error("error preInit", throwable);

        }
    }

    /**
     * Must run after initComponents, because every text field set here is created there.
     */
    private void postInit() {
        setupListners();

        // The header values are read once from the shared POS state and are not refreshed while
        // the dialog is open.
        posNoTextField.setText(EpbPosGloabl.epbPoslogic.epbPosSetting.posNo);
        // Concatenating EMPTY turns masNo into text whatever its declared type.
        masNoTextField.setText(EpbPosGloabl.epbPoslogic.epbPosMas.masNo + EMPTY);
        // The site number shown here is the same value the constructor passes to login as the cash
        // register id.
        cashRegIdTextField.setText(EpbSharedObjects.getSiteNum());
        // Same cashier fallback as the login call in the constructor.
        empIdTextField.setText((EpbPosGloabl.epbPoslogic.epbPosMas.empId1 != null && EpbPosGloabl.epbPoslogic.epbPosMas.empId1.length() != 0) ? EpbPosGloabl.epbPoslogic.epbPosMas.empId1 : EpbSharedObjects.getUserId());
        // Key bindings are added last, once the three buttons exist.
        setupTriggers();
    }

    /**
     * Enter, Escape and F12 reach the same methods as the Pay, Exit and Regret All buttons. The
     * false argument makes each binding fire on key press.
     */
    private void setupTriggers() {
        setButtonDefaultLink(KeyEvent.VK_ENTER, "ENTER", okButton, false);
        setButtonDefaultLink(KeyEvent.VK_ESCAPE, "ESC", exitButton, false);
        setButtonDefaultLink(KeyEvent.VK_F12, "F12", regretAllButton, false);


    }

    private void setupListners() {

    }

    /**
     * The keystroke is bound in the button's WHEN_IN_FOCUSED_WINDOW map, so the key works wherever
     * focus sits in the dialog. A mouse click runs only the listener added in initComponents.
     */
    private void setButtonDefaultLink(int keyCode, String actionName, AbstractButton button, boolean onKeyRelease) {
        // One action key can be shared because each button has its own input and action maps.
        String actionKey = "theAction";
        // Passing false makes the action fire on key press, not on release.
        KeyStroke stroke = KeyStroke.getKeyStroke(keyCode, 0, onKeyRelease);
        // Each button gets its own action object, whose name later picks the handler in
        // MyActionListener.
        Action action = new MyActionListener(actionName);
        // The focused-window map lets the key fire even when a read-only text field or another
        // button has focus.
        button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, actionKey);
        button.getActionMap().put(actionKey, action);
    }

    /**
     * Action bound to a button's hot key. Its name decides which handler runs.
     */
    class MyActionListener extends AbstractAction {

        /**
         * The given string is stored as the action's Name value, which actionPerformed compares.
         */
        MyActionListener(String s) {
            super(s);
        }

        public void actionPerformed(ActionEvent e) {
            // Every key action prints its name to standard output before it is dispatched.
            System.out.println(this.getValue("Name"));
            // Dispatch is by the action name, so the names passed in setupTriggers must match
            // these strings exactly.
            if (this.getValue("Name").equals("ENTER")) {
                keyEnter();
            } else if (this.getValue("Name").equals("ESC")) {
                keyEsc();
            } else if (this.getValue("Name").equals("F12")) {
                keyF12();
            }
        }

        /**
         * Each key method calls the same do-method as the matching button's click listener, so
         * keyboard and mouse follow one code path.
         */
        private void keyEnter() {
              doPay();
        }

        private void keyEsc() {
             doExit();
        }

        private void keyF12() {
            doRegretAll();
        }
    }

    /**
     * Returns the logged-in service, or null when the port is blank or init or login throws.
     */
    public ICGCashChangerService login(String port, String cashRegId, String cashierId) {
        // Stays null on every early return, and is set only after the device login succeeds.
        ICGCashChangerService iCGCashChangerService = null;

        // The version logged is the VERSION constant of this class.
        LOG.debug("CashGuard Java API Command Prompt Test Client version:" + VERSION);

        // A blank or null port returns null before any service is created, so the device is never
        // opened.
        if ((port == null) || (port.trim().length() == 0)) {
            // Nothing is registered or opened on this path, so no callbacks can reach the dialog.
            LOG.error("Error: A Port must be supplied as a command line parameter. Examples: COM1 or /dev/ttyS0");
            LOG.error("Usage: JavaAPITestClientPrompt port");
            return null;
        }
        
        LOG.debug("Com port:" + port);

        // Only the first call creates the service, registers this dialog for all four event types
        // and opens the port. Later calls reuse it and only log in again.
        if (_service == null) {
            try {
                LOG.debug("Creating API Service Instance");
                // The factory supplies the service object, and it is held in the _service field
                // from this point on.
                _service = CGCashChangerServiceFactory.getInstance();
                LOG.debug("Registering event listeners");
                // From here the service can call back into this dialog, so status events may
                // update fields before login has finished.
                _service.addErrorListener(this);
                _service.addStatusListener(this);
                _service.addLevelWarningListener(this);
                _service.addCashSessionListener(this);
            } catch (Exception ex) {
                LOG.error("Exception thrown when registering callbacks");
                ex.printStackTrace();
                // This failure and the init failure below both return before the login step, so no
                // cashier session is started.
                return null;
            }

            try {
                LOG.debug("Initiating COM port:" + port);
                // Example: port COM1 gives the settings string "Type:RS232;Name:COM1;".
                _service.init("Type:RS232;Name:" + port + ";", "");
            } catch (CashChangerException cce) {
                LOG.error("init() error:" + cce.getErrorCode() + " " + cce.getMessage());
                cce.printStackTrace();
                return null;
            }
        }

        try {
            // The cash register id is the site number and the cashier id is the one the
            // constructor chose.
            _service.login(cashRegId, cashierId);
            LOG.debug("login");
            // The local variable is set only after login returns without an exception, so a thrown
            // login leaves it null.
            iCGCashChangerService = _service;
        } catch (CashChangerException cce) {
            LOG.error("login() error:" + cce.getErrorCode() + " "
                    + cce.getMessage());
            cce.printStackTrace();
            return null;
        }
        return iCGCashChangerService;
    }

    /**
     * Returns 0 only when the device accepts the whole amount. A positive result is unpaid cents:
     * either the rest reported by amountDue(), or the full amount when the _service field or the
     * parameter is null or amountDue() throws.
     */
    private long payMoney(ICGCashChangerService iCGCashChangerService, String docId, String userId, BigDecimal payMoney) {
        // Stays 0 only if amountDue reports nothing left to pay.
        long nAmountRest = 0;
        // amount in cents
        int smoothPayMoney = payMoney.multiply(HUNDRED).setScale(2, RoundingMode.UP).intValue();
        try {
            if (_service != null) {
                LOG.debug("payMoney:" + smoothPayMoney + ",docId:" + docId);
                // The field is checked above and the parameter here. Either one being null gives
                // back the full amount as unpaid.
                if (iCGCashChangerService != null) {
                    // The device receives the amount in cents together with the document id and
                    // reports what is still owed in cents. Zero or less counts as paid.
                    nAmountRest = iCGCashChangerService.amountDue(smoothPayMoney, docId);

                    if (nAmountRest > 0) {
                        LOG.debug("amountDue(): amountDue(dispense="
                                + smoothPayMoney + ") failed with rest amount = " + nAmountRest);
                        // The rest is passed straight back to doPay, which then keeps the dialog
                        // open.
                        return nAmountRest;
                    }
                    LOG.debug("pay money OK");
                    return 0;
                } else {
                    // Returning the full amount makes doPay treat the payment as not done.
                    return smoothPayMoney;
                }
            }
        } catch (CashChangerException cce) {
            LOG.error("amountDue() error:" + cce.getErrorCode() + " " + cce.getMessage());
            cce.printStackTrace();
            // A device error also returns the full amount, so doPay cannot complete on a failed
            // call.
            return smoothPayMoney;
        }

        // Reached only when _service is null, because every path inside the check returns.
        return smoothPayMoney;
    }

    /**
     * Returns false instead of throwing when the device rejects the logout, so callers can decide
     * whether to keep the session.
     */
    private static boolean logout(ICGCashChangerService iCGCashChangerService) {
        try {
            LOG.debug("logout");
            // Called with null, this line throws NullPointerException, which the catch below does
            // not handle. Both callers check _service before passing it.
            iCGCashChangerService.logout();
            return true;
        } catch (CashChangerException cce) {
            LOG.error("logout() error:" + cce.getErrorCode() + " " + cce.getMessage());
            cce.printStackTrace();
            return false;
        }
    }

    /**
     * doPay clears the message at the start of each attempt and sets one of its two numbered texts
     * when it refuses to pay.
     */
    private void setErrorMessage(String errorMessage) {
        // A null or empty message hides the label by setting its text colour to the dialog
        // background.
        if (errorMessage != null && !"".equals(errorMessage)) {
            errrorMessageLabel.setText(errorMessage);
            errrorMessageLabel.setForeground(Color.RED);
        } else {
            errrorMessageLabel.setText("");
            errrorMessageLabel.setForeground(getBackground());

        }
    }

    /**
     * Returns false instead of throwing when the device rejects the call.
     */
    private static boolean regretAll(ICGCashChangerService iCGCashChangerService) {
        try {

            // The same null rule as logout applies: both callers pass _service only after checking
            // it.
            iCGCashChangerService.regret(1);
            LOG.debug("regret all");
            return true;
        } catch (CashChangerException cce) {
            LOG.error("logout() error:" + cce.getErrorCode() + " "
                    + cce.getMessage());
            cce.printStackTrace();
            return false;
        }
    }

    /**
     * After a successful regret, the must-pay and balance fields show the full amount again. The
     * inserted and change fields are left as they are. Exit is re-enabled even when the regret
     * fails.
     */
    private void doRegretAll() {
        // Without a device service, F12 does nothing at all, not even re-enabling Exit.
        if (_service != null) {
            boolean done = regretAll(_service);
            if (done) {
                // Re-applying the stored amount resets only the must-pay and balance text. The
                // value of mustPay is unchanged.
                setMustPay(mustPay);
            }
            // This is the only place Exit is enabled again after doPay has disabled it.
            exitButton.setEnabled(true);
        }
        
    }

    /**
     * Settles the amount for the current transaction type and closes the dialog with cancelled
     * false, or returns early with the dialog still open.
     */
    private void doPay() {
        LOG.debug("----pay----");
        // Clearing first removes a refusal message left by an earlier Pay attempt.
        setErrorMessage("");
        long restAmount;
        // Types A, G, H and T check the inserted total before paying, and E and J pay without
        // checks. Any other type makes no device call and falls straight through to the completion
        // steps, so the dialog closes with cancelled set to false.
        if ("A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) ||
                "G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) ||
                "H".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) ||
                "T".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
            // The field stays empty until the first status event arrives, so paying before any
            // money is inserted is refused here.
            if (totalInsertedMoneyTextField.getText() == null || totalInsertedMoneyTextField.getText().length() == 0) {
                // The numbers 1 and 2 tell apart refusal for no status event yet and refusal for
                // too little money.
                setErrorMessage("1 Please insert money");
                return;
            }


            // Grouping commas are stripped before parsing. Example: "1,234.50" parses as 1234.50.
            BigDecimal totalInsertedMoney = new BigDecimal(totalInsertedMoneyTextField.getText().replaceAll(",", ""));
            // For these cash types at least the full amount must be inserted before the device is
            // asked to settle it.
            if (totalInsertedMoney.compareTo(mustPay) < 0) {
                // Example: with 20.00 due and 12.50 inserted, the comparison is below zero and
                // payment is refused.
                setErrorMessage("2 Please insert money");
                return;
            }

            // The document id is posNo, today's date as yyyyMMdd and masNo, joined by hyphens.
            // This masNo comes from epbPosSetting, while the dialog shows epbPosMas.masNo.
            String docId = EpbPosGloabl.epbPoslogic.epbPosSetting.posNo + "-" + (new SimpleDateFormat("yyyyMMdd").format(new Date())) + "-" + EpbPosGloabl.epbPoslogic.epbPosSetting.masNo;            

            // The amount due is sent, not the inserted total. Example: with 25.00 inserted against
            // 20.00 due, 2000 cents go to amountDue.
            restAmount = payMoney(_service, docId, EpbSharedObjects.getUserId(), mustPay);
            // A positive rest returns with the dialog still open and Pay still enabled.
            if (restAmount > 0) {
                return;
            }
        } else if ("E".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) ||
                "J".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
            // Built the same way as the docId in the branch above.
            String docId = EpbPosGloabl.epbPoslogic.epbPosSetting.posNo + "-" + (new SimpleDateFormat("yyyyMMdd").format(new Date())) + "-" + EpbPosGloabl.epbPoslogic.epbPosSetting.masNo;
            restAmount = payMoney(_service, docId, EpbSharedObjects.getUserId(), mustPay);
            LOG.debug("return restAmount:" + restAmount);
            // Any unpaid rest, including the full amount when the service is missing, keeps the
            // dialog open.
            if (restAmount > 0) {
                return;
            }
        }
        
        // From here on the payment counts as done. Buttons are disabled and fullPaied is set
        // before logging out.
        okButton.setEnabled(false);
        exitButton.setEnabled(false);
        fullPaied = true;
        LOG.debug("full paied");
        if (_service != null) {
            // A failed logout still lets the dialog close as paid, with _service kept set.
            boolean done = logout(_service);
            if (done) {
                LOG.debug("logout OK");
                // _service is cleared only when logout succeeds. cancelled is set to false either
                // way.
                _service = null;
            } else {
                LOG.debug("failed to logout");
            }
        }
        // cancelled is set before dispose, so it already holds its final value when the modal show
        // returns to the caller.
        cancelled = false;
        dispose();
    }

    /**
     * Returns inserted money through regretAll, logs out and closes the dialog. The regret result
     * is ignored. If logout fails the method returns and the dialog stays open.
     */
    private void doExit() {
        LOG.debug("----exit----");

        // With no service, exit makes no device calls and closes at once.
        if (_service != null) {
            // Regret is called while the device session is still logged in, before logout ends it.
            regretAll(_service);
            boolean done = logout(_service);
            if (!done) {
               return;
            }
        }
        // Exiting after a completed payment does not count as cancelled.
        if (fullPaied) {
            LOG.debug("exit while full paied");
            // A completed payment keeps cancelled false even if Exit is the last action.
            cancelled = false;
        } else {
            cancelled = true;
        }
        // dispose here ends the modal wait, the same as in doPay.
        dispose();
    }





    /**
     * Reads true on a fresh dialog. The result is final only after doPay or doExit has disposed
     * the dialog.
     */
    public boolean isCancelled() {
        return cancelled;
    }
    /**
     * The amount is in currency units. setMustPay also updates the fields, and assigning this
     * field directly does not.
     */
    public BigDecimal mustPay = BigDecimal.ZERO;
    private final Map<String, Object> parameterMap = new HashMap<>();
    /**
     * Final, so preInit writes into this instance and never replaces it.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    /**
     * Set by login, and cleared only by a successful logout in doPay. doRegretAll and doExit test
     * it before every device call.
     */
    private ICGCashChangerService _service = null;
    private static BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    /**
     * Appears only in the log line at the start of login.
     */
    private static final String VERSION = "1.0.0";
    /**
     * Converts between currency units and device cents in both directions.
     */
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    /**
     * Appended to values to turn them into text, and used to clear fields.
     */
    private static final String EMPTY = "";
    private static final Log LOG = LogFactory.getLog(PosPayWithCgcrDialog.class);
    /**
     * Set by doPay in its completion steps, and read by doExit to decide the value of cancelled.
     */
    private boolean fullPaied = false;
    /**
     * This stays true unless doPay completes, or doExit runs after a full payment.
     */
    private boolean cancelled = true;

    /**
     * All components are created in initComponents. The text fields are read-only displays written
     * by postInit, setMustPay and statusOccurred.
     */
    public JLabel balanceLabel;
    public JTextField balanceTextField;
    public JPanel bottomPanel;
    public JLabel cashRegIdLabel;
    public JTextField cashRegIdTextField;
    public JLabel changeLabel;
    public JTextField changeTextField;
    private Posmas componentBindingSource;
    /**
     * dualLabel1 and dualLabel2 have no text. The top panel layout places them as full-width rows
     * above and below the field rows, and dualLabel7 and dualLabel8 do the same in the bottom
     * panel.
     */
    public JLabel dualLabel1;
    public JLabel dualLabel2;
    public JLabel dualLabel7;
    public JLabel dualLabel8;
    public JLabel empIdLabel;
    public JTextField empIdTextField;
    public JLabel errrorMessageLabel;
    public JButton exitButton;
    /**
     * jLabel1 and jLabel2 also have no text. They sit as 60-wide spacers on either side of the
     * button row.
     */
    public JLabel jLabel1;
    public JLabel jLabel2;
    public JLabel levelWarningLabel;
    public JLabel masNoLabel;
    public JTextField masNoTextField;
    public JLabel mustPayLabel;
    public JTextField mustPayTextField;
    public JButton okButton;
    public JLabel posNoLabel;
    public JTextField posNoTextField;
    public JButton regretAllButton;
    public JPanel topPanel;
    public JLabel totalInsertedMoneyLabel;
    public JTextField totalInsertedMoneyTextField;
    /**
     * Builds every component and all three layouts, then packs the dialog. The constructor calls
     * it before postInit, which needs these fields to exist.
     */
    private void initComponents() {
//GEN-BEGIN:initComponents
        componentBindingSource = new Posmas();
        topPanel = new JPanel();
        dualLabel1 = new JLabel();
        posNoLabel = new JLabel();
        posNoTextField = new JTextField();
        masNoLabel = new JLabel();
        masNoTextField = new JTextField();
        cashRegIdLabel = new JLabel();
        cashRegIdTextField = new JTextField();
        empIdLabel = new JLabel();
        empIdTextField = new JTextField();
        mustPayLabel = new JLabel();
        mustPayTextField = new JTextField();
        totalInsertedMoneyLabel = new JLabel();
        totalInsertedMoneyTextField = new JTextField();
        changeLabel = new JLabel();
        changeTextField = new JTextField();
        balanceLabel = new JLabel();
        balanceTextField = new JTextField();
        levelWarningLabel = new JLabel();
        errrorMessageLabel = new JLabel();
        dualLabel2 = new JLabel();
        bottomPanel = new JPanel();
        dualLabel7 = new JLabel();
        jLabel1 = new JLabel();
        okButton = new JButton();
        regretAllButton = new JButton();
        exitButton = new JButton();
        jLabel2 = new JLabel();
        dualLabel8 = new JLabel();

        // The window close button does nothing, so the dialog can only be left through doPay or
        // doExit, and both end the device session.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        // The raised etched border frames the field area apart from the button row.
        topPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        topPanel.setName("criteriaPanel");

        // Style 1 is Font.BOLD. Every label in the top panel shares this bold 18-point SansSerif
        // font and a 120 by 46 size, which the layout below narrows to 150 by 30.
        posNoLabel.setFont(new Font("SansSerif", 1, 18));
        posNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        posNoLabel.setText("Pos NO:");
        posNoLabel.setMaximumSize(new Dimension(120, 46));
        posNoLabel.setMinimumSize(new Dimension(120, 46));
        posNoLabel.setName("posNoLabel");
        posNoLabel.setPreferredSize(new Dimension(120, 46));

        // Every text field in the dialog is set non-editable, so the cashier cannot type values.
        // Each one is written only by code.
        posNoTextField.setEditable(false);
        posNoTextField.setFont(new Font("SansSerif", 1, 18));

        masNoLabel.setFont(new Font("SansSerif", 1, 18));
        masNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        masNoLabel.setText("Mas NO:");
        masNoLabel.setMaximumSize(new Dimension(120, 46));
        masNoLabel.setMinimumSize(new Dimension(120, 46));
        masNoLabel.setName("posNoLabel");
        masNoLabel.setPreferredSize(new Dimension(120, 46));

        masNoTextField.setEditable(false);
        masNoTextField.setFont(new Font("SansSerif", 1, 18));

        cashRegIdLabel.setFont(new Font("SansSerif", 1, 18));
        cashRegIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cashRegIdLabel.setText("Cash Reg ID:");
        cashRegIdLabel.setMaximumSize(new Dimension(120, 46));
        cashRegIdLabel.setMinimumSize(new Dimension(120, 46));
        cashRegIdLabel.setName("posNoLabel");
        cashRegIdLabel.setPreferredSize(new Dimension(120, 46));

        cashRegIdTextField.setEditable(false);
        cashRegIdTextField.setFont(new Font("SansSerif", 1, 18));

        empIdLabel.setFont(new Font("SansSerif", 1, 18));
        empIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        empIdLabel.setText("Cashier ID:");
        empIdLabel.setMaximumSize(new Dimension(120, 46));
        empIdLabel.setMinimumSize(new Dimension(120, 46));
        empIdLabel.setName("posNoLabel");
        empIdLabel.setPreferredSize(new Dimension(120, 46));

        empIdTextField.setEditable(false);
        empIdTextField.setFont(new Font("SansSerif", 1, 18));

        mustPayLabel.setFont(new Font("SansSerif", 1, 18));
        mustPayLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        mustPayLabel.setText("Must Pay:");
        mustPayLabel.setMaximumSize(new Dimension(120, 46));
        mustPayLabel.setMinimumSize(new Dimension(120, 46));
        mustPayLabel.setName("posNoLabel");
        mustPayLabel.setPreferredSize(new Dimension(120, 46));

        mustPayTextField.setEditable(false);
        mustPayTextField.setFont(new Font("SansSerif", 1, 18));

        totalInsertedMoneyLabel.setFont(new Font("SansSerif", 1, 18));
        totalInsertedMoneyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        totalInsertedMoneyLabel.setText("Inserted Money:");
        // Only the inserted and change labels carry tooltips.
        totalInsertedMoneyLabel.setToolTipText("Total Inserted Money");
        totalInsertedMoneyLabel.setMaximumSize(new Dimension(120, 46));
        totalInsertedMoneyLabel.setMinimumSize(new Dimension(120, 46));
        totalInsertedMoneyLabel.setName("posNoLabel");
        totalInsertedMoneyLabel.setPreferredSize(new Dimension(120, 46));

        totalInsertedMoneyTextField.setEditable(false);
        totalInsertedMoneyTextField.setFont(new Font("SansSerif", 1, 18));

        changeLabel.setFont(new Font("SansSerif", 1, 18));
        changeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        changeLabel.setText("Change:");
        changeLabel.setToolTipText("Change");
        changeLabel.setMaximumSize(new Dimension(120, 46));
        changeLabel.setMinimumSize(new Dimension(120, 46));
        changeLabel.setName("posNoLabel");
        changeLabel.setPreferredSize(new Dimension(120, 46));

        changeTextField.setEditable(false);
        changeTextField.setFont(new Font("SansSerif", 1, 18));

        balanceLabel.setFont(new Font("SansSerif", 1, 18));
        balanceLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        balanceLabel.setText("Balance:");
        balanceLabel.setMaximumSize(new Dimension(120, 46));
        balanceLabel.setMinimumSize(new Dimension(120, 46));
        balanceLabel.setName("posNoLabel");
        balanceLabel.setPreferredSize(new Dimension(120, 46));

        balanceTextField.setEditable(false);
        balanceTextField.setFont(new Font("SansSerif", 1, 18));

        // Starts without text. levelWarningOccurred fills it or clears it.
        levelWarningLabel.setFont(new Font("SansSerif", 1, 18));
        levelWarningLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        levelWarningLabel.setMaximumSize(new Dimension(120, 46));
        levelWarningLabel.setMinimumSize(new Dimension(120, 46));
        levelWarningLabel.setName("posNoLabel");
        levelWarningLabel.setPreferredSize(new Dimension(120, 46));

        // Starts without text. setErrorMessage fills it or hides it.
        errrorMessageLabel.setFont(new Font("SansSerif", 1, 18));
        errrorMessageLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        errrorMessageLabel.setMaximumSize(new Dimension(120, 46));
        errrorMessageLabel.setMinimumSize(new Dimension(120, 46));
        errrorMessageLabel.setName("posNoLabel");
        errrorMessageLabel.setPreferredSize(new Dimension(120, 46));

        // Horizontally every row starts at the left edge, with a 150-wide label, a related gap and
        // a 234-wide field. The only exception is the message row, which holds the error and
        // warning labels as two 250-wide labels 2 pixels apart.
        GroupLayout topPanelLayout = new GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        topPanelLayout.setHorizontalGroup(
            topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, 546, Short.MAX_VALUE)
            .addComponent(dualLabel2, GroupLayout.DEFAULT_SIZE, 546, Short.MAX_VALUE)
            .addGroup(topPanelLayout.createSequentialGroup()
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(topPanelLayout.createSequentialGroup()
                        .addComponent(posNoLabel, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(posNoTextField, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE))
                    .addGroup(topPanelLayout.createSequentialGroup()
                        .addComponent(masNoLabel, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(masNoTextField, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE))
                    .addGroup(topPanelLayout.createSequentialGroup()
                        .addComponent(mustPayLabel, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mustPayTextField, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(158, Short.MAX_VALUE))
            .addGroup(topPanelLayout.createSequentialGroup()
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(topPanelLayout.createSequentialGroup()
                        .addComponent(cashRegIdLabel, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cashRegIdTextField, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE))
                    .addGroup(topPanelLayout.createSequentialGroup()
                        .addComponent(empIdLabel, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(empIdTextField, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE))
                    .addGroup(topPanelLayout.createSequentialGroup()
                        .addComponent(totalInsertedMoneyLabel, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalInsertedMoneyTextField, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE))
                    .addGroup(topPanelLayout.createSequentialGroup()
                        .addComponent(balanceLabel, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(balanceTextField, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE))
                    .addGroup(topPanelLayout.createSequentialGroup()
                        .addComponent(errrorMessageLabel, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(levelWarningLabel, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE))
                    .addGroup(topPanelLayout.createSequentialGroup()
                        .addComponent(changeLabel, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(changeTextField, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 44, Short.MAX_VALUE))
        );
        // Vertically the rows stack in display order, each 30 high and centred: pos no, mas no,
        // cash reg id, cashier id, must pay, inserted, change and balance. The message row and
        // dualLabel2 come next. dualLabel1 is placed 18 pixels above the first row.
        topPanelLayout.setVerticalGroup(
            topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, topPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(dualLabel1)
                .addGap(18, 18, 18)
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(posNoLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(posNoTextField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(masNoLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(masNoTextField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(cashRegIdLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cashRegIdTextField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(empIdLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(empIdTextField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(mustPayLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(mustPayTextField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(totalInsertedMoneyLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(totalInsertedMoneyTextField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(changeLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(changeTextField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(balanceLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(balanceTextField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addGap(1, 1, 1)
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(errrorMessageLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(levelWarningLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dualLabel2)
                .addGap(0, 0, 0))
        );

        // The bottom panel holds only the button row and its spacers.
        bottomPanel.setName("criteriaPanel");

        dualLabel7.setName("dualLabel1");

        jLabel1.setFont(new Font("SansSerif", 1, 18));
        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setMaximumSize(new Dimension(120, 46));
        jLabel1.setMinimumSize(new Dimension(120, 46));
        jLabel1.setName("posNoLabel");
        jLabel1.setPreferredSize(new Dimension(120, 46));

        // All three buttons use a bold 13-point font. Their 100 by 23 preferred size is overridden
        // by the 120, 150 and 120 widths set in the bottom layout.
        okButton.setFont(new Font("SansSerif", 1, 13));
        okButton.setText("Pay (Enter)");
        okButton.setMaximumSize(new Dimension(100, 23));
        okButton.setMinimumSize(new Dimension(100, 23));
        okButton.setPreferredSize(new Dimension(100, 23));
        // Mouse clicks on the three buttons go through these listeners to the same do-methods that
        // the key bindings call.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        regretAllButton.setFont(new Font("SansSerif", 1, 13));
        regretAllButton.setText("Regret All(F12)");
        regretAllButton.setMaximumSize(new Dimension(100, 23));
        regretAllButton.setMinimumSize(new Dimension(100, 23));
        regretAllButton.setPreferredSize(new Dimension(100, 23));
        regretAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                regretAllButtonActionPerformed(evt);
            }
        });

        exitButton.setFont(new Font("SansSerif", 1, 13));
        exitButton.setText("Exit(Esc)");
        exitButton.setMaximumSize(new Dimension(100, 23));
        exitButton.setMinimumSize(new Dimension(100, 23));
        exitButton.setPreferredSize(new Dimension(100, 23));
        exitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        jLabel2.setFont(new Font("SansSerif", 1, 18));
        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setMaximumSize(new Dimension(120, 46));
        jLabel2.setMinimumSize(new Dimension(120, 46));
        jLabel2.setName("posNoLabel");
        jLabel2.setPreferredSize(new Dimension(120, 46));

        dualLabel8.setName("dualLabel1");

        // The button row, from left to right, is jLabel1, Pay, Regret All, Exit and jLabel2, with
        // a 20-pixel gap after it. dualLabel7 and dualLabel8 span its width.
        GroupLayout bottomPanelLayout = new GroupLayout(bottomPanel);
        bottomPanel.setLayout(bottomPanelLayout);
        bottomPanelLayout.setHorizontalGroup(
            bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bottomPanelLayout.createSequentialGroup()
                .addGroup(bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(dualLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, bottomPanelLayout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(regretAllButton, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                    .addComponent(dualLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(20, 20, 20))
        );
        // dualLabel7 is given height 0 above the buttons, which are 25 high. The two spacer labels
        // are 23 high, and dualLabel8 sits below them.
        bottomPanelLayout.setVerticalGroup(
            bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bottomPanelLayout.createSequentialGroup()
                .addComponent(dualLabel7, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addGroup(bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(regretAllButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addComponent(dualLabel8)
                .addGap(0, 0, 0))
        );

        // The top panel takes any extra height, while the bottom panel keeps its preferred height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(bottomPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(topPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(topPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bottomPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the dialog from the layouts' preferred sizes. Because setResizable is false,
        // it stays at that size.
        pack();
    }//GEN-END:initComponents

    /**
     * The click handlers ignore the event and call the same methods as Enter, Esc and F12.
     */
    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        doPay();
    }//GEN-LAST:event_okButtonActionPerformed

    private void exitButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitButtonActionPerformed
        doExit();
    }//GEN-LAST:event_exitButtonActionPerformed

    private void regretAllButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_regretAllButtonActionPerformed
        doRegretAll();
    }//GEN-LAST:event_regretAllButtonActionPerformed
}
