/*
 * Presents a Swing dialog where the user searches for one member by customer ID, card number,
 * NRIC, name, mobile number or email address, shows what the member service returns, and hands the
 * chosen customer's details back to the caller through getters. The constructor fills the home
 * settings and builds the form, then runs a search at once if it was given an id. Each search runs
 * on its own thread. doQuery clears the seven result fields, calls Epbmemberson.searchVip, then
 * calls getVipSummary for the customer number it found, and posts a text summary and progress
 * changes back to the Swing event thread. The result fields and actionType are the shared state:
 * doQuery fills them, doCheckForOK marks them as GETVIP, and doDeletePerformed empties them, marks
 * them DELETE and disposes the dialog.
 */
package com.solrolin.app.posn.ui;

import com.bririren.epbcrm.memberson.Epbmemberson;
import com.solrolin.app.posn.util.EpbPosGloabl;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.EpbFunctionProvider;

import java.awt.Container;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Implements EpbApplication by giving the dialog itself as its view, a fixed app code, and copies
 * of the home variable and parameters; its results come from the getters rather than from
 * getOutputs.
 */
public class PosSearchVipDialog extends PosDialog implements EpbApplication {

    /**
     * Empty text written into the result fields by every search and by Delete, so a caller can
     * tell empty (searched or cleared) from null (no search has run, the field default).
     */
    private static final String EMPTY = "";

    @Override
    public String getAppCode() {
        // preInit stamps this code into applicationHomeVariable as its home app code.
        return "POSN";
    }

    @Override
    public void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable) {
        // Copies the given values into the dialog's own final home variable instead of replacing
        // the reference; it runs after the constructor, so the values it copies replace those
        // preInit took from the POS settings.
        EpbApplicationUtility.copyApplicationHomeVariable(applicationHomeVariable, this.applicationHomeVariable);
    }

    @Override
    public void setParameters(Map<String, Object> parameterMap) {
        // Copies entries into the dialog's own map and then calls postSetParameters, which is
        // empty, so parameters are stored but change nothing on screen.
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);
        postSetParameters();
    }

    @Override
    public Container getApplicationView() {
        // The dialog itself is the view handed to the framework.
        return this;
    }

    @Override
    public Map<String, Object> getOutputs() {
        // Returns no output map; a caller reads the outcome through getActionType and the customer
        // getters further down.
        return null;
    }

    /**
     * The order matters. preInit fills the home variable before anything reads it, and
     * initComponents creates every field before postInit touches them. vipId must be set before
     * postInit, because postInit decides from it whether to search straight away. A vipId of null
     * or empty just opens an empty form.
     */
    public PosSearchVipDialog(String vipId) {
        super("Select Customer");
        preInit(null);
        initComponents();
        // Runs after initComponents, which chose DISPOSE_ON_CLOSE, so this later call wins and
        // closing the window frame does not dispose the dialog on its own.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // Called after pack inside initComponents, so centring on the screen uses the dialog's
        // final size.
        setLocationRelativeTo(null);
        this.vipId = vipId;
        postInit();
    }

    /**
     * The constructor passes null here. The home org and location then come from the POS settings
     * in EpbPosGloabl, and the charset and user come from EpbSharedObjects. The other branch
     * copies the same four values from a given variable. Either way the app code is set last, from
     * getAppCode.
     */
    private void preInit(ApplicationHomeVariable applicationHomeVariable) {
        if (applicationHomeVariable == null) {
            // Reads EpbPosGloabl.epbPoslogic at construction time, so that shared POS state must
            // exist before this dialog is created.
            this.applicationHomeVariable.setHomeOrgId(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId);
            this.applicationHomeVariable.setHomeLocId(EpbPosGloabl.epbPoslogic.epbPosSetting.locId);
            this.applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
            this.applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
        } else {
            this.applicationHomeVariable.setHomeOrgId(applicationHomeVariable.getHomeOrgId());
            this.applicationHomeVariable.setHomeLocId(applicationHomeVariable.getHomeLocId());
            this.applicationHomeVariable.setHomeCharset(applicationHomeVariable.getHomeCharset());
            this.applicationHomeVariable.setHomeUserId(applicationHomeVariable.getHomeUserId());
        }
        this.applicationHomeVariable.setHomeAppCode(getAppCode());
    }

    /**
     * Each step needs the components made by initComponents. The block shares one catch, so a
     * failure in an early step skips every later one, including the automatic search. Such a
     * failure is logged and shown to the user instead of escaping the constructor.
     */
    private void postInit() {
        try {
            customizeUI();
            setupTriggers();
            setupListeners();
            // Applied after the triggers and listeners, using the home user id that preInit set.
            EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
            EpbFunctionProvider.provideScriptGenerationFunctionFor(this, null);
            // Both checks are needed, because a null id would fail on length(). For example, new
            // PosSearchVipDialog("V100") puts V100 into the Customer ID field and starts a search
            // with it before the constructor returns.
            if (vipId != null && vipId.length() != 0) {
                custIdTextField.setText(vipId);
                this.doQueryButtonActionPerformed();
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Hands the OK and Exit buttons and every focusable component to PosDialog helpers. The OK and
     * Exit click handlers further down are empty, so any action on those buttons comes from what
     * these helpers attach.
     */
    private void setupTriggers() {
        super.setupTriggersForOkButton(okButton);
        super.setupTriggersForExitButton(exitButton);
        super.addKeyListenerForAllFocusableComponent();
    }

    private void postSetParameters() {
    }

    /**
     * Sets up the progress bar once: painted text in bold, then hidden and cleared through
     * adjustProgressBar, so it stays out of sight until a search starts.
     */
    private void customizeUI() {
        progressBar.setStringPainted(true);
        progressBar.setFont(progressBar.getFont().deriveFont(Font.BOLD));
        adjustProgressBar(false, null);
    }

    private void setupListeners() {
    }

    /**
     * Turns all four buttons off or on together. A search disables them for the whole lookup, so
     * OK, Delete or Exit cannot act on half-filled results.
     */
    private void enableButton(boolean enable) {
        queryButton.setEnabled(enable);
        exitButton.setEnabled(enable);
        okButton.setEnabled(enable);
        deleteButton.setEnabled(enable);
    }

    /**
     * Queues the change on the Swing event thread, so doQuery can call it from its worker thread.
     * Queued changes run in the order they were queued. Visibility and the indeterminate animation
     * switch together, and the description serves as both the bar text and its tooltip.
     */
    private void adjustProgressBar(final boolean active, final String description) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisible(active);
                progressBar.setIndeterminate(active);
                progressBar.setString(description);
                progressBar.setToolTipText(description);
            }
        });
    }

    /**
     * Like adjustProgressBar, it defers the update to the event thread, so doQuery's worker thread
     * does not set the pane itself; the newest queued text replaces the old one.
     */
    private void postMessage(final String text) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                messageEditorPane.setText(text);
            }
        });
    }

    /**
     * Runs on whichever thread calls it: the event thread for a click, or the constructing thread
     * for the automatic search. The old message is cleared and the buttons disabled here, before
     * the worker starts. The pane therefore stays empty while the lookup runs, and doQuery's
     * finally block is what turns the buttons back on.
     */
    private void doQueryButtonActionPerformed() {
        messageEditorPane.setText(EMPTY);
        enableButton(false);
        // A fresh thread for each search keeps the two service calls off the event thread, so the
        // dialog can keep painting the progress bar while they run.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                doQuery();
            }
        }
        );
        thread.start();
    }

    /**
     * Works in a fixed order: show progress, reset the results, read the six criteria, and search.
     * It fetches the summary only for a found customer, then publishes one combined message. The
     * worker thread writes the result fields that the getters later return.
     */
    private void doQuery() {
        try {
            adjustProgressBar(true, "getting vip......");
            // Clears the previous result first, so a failed or empty search does not leave the
            // last member's number, name, contact, tier, member or balance behind.
            customerNumber = EMPTY;
            customerName = EMPTY;
            mobileNumber = EMPTY;
            emailAddress = EMPTY;
            tier = EMPTY;
            member = EMPTY;
            balance = EMPTY;
            // None of the six criteria is required, so an all-empty form is sent with six empty
            // values.
            String custId = custIdTextField.getText();
            String email = emailAddressTextField.getText();
            String cardNumber = cardNumberTextField.getText();
            String nric = nricTextField.getText();
            String name = nameTextField.getText();
            String mobile = mobileTextField.getText();
            // A null criterion is passed as an empty string. The literal empty argument between
            // name and mobile has no matching field on this form. The URL, auth value and access
            // token all come from the shared POS settings.
            Map<String, Object> returnMap = Epbmemberson.searchVip(
                    EpbPosGloabl.epbPoslogic.epbPosSetting.posO2oUrl,
                    EpbPosGloabl.epbPoslogic.epbPosSetting.posO2oAuth,
                    EpbPosGloabl.epbPoslogic.epbPosSetting.posO2oAccessToken,
                    custId == null ? "" : custId,
                    cardNumber == null ? "" : cardNumber,
                    nric == null ? "" : nric,
                    name == null ? "" : name,
                    "",
                    mobile == null ? "" : mobile,
                    email == null ? "" : email);

            // Both conditions must hold for the search to count as found: msgId equal to OK and a
            // CUSTOMERMAP entry. Putting the literal first sends a missing msgId to the else
            // branch instead of throwing. Any other reply shows the service's msg text and leaves
            // all seven fields empty.
            if ("OK".equals(returnMap.get("msgId")) && returnMap.containsKey("CUSTOMERMAP")) {
                // The cast is unchecked. Values are cast to String only when assigned below, so a
                // non-string value fails at that point and lands in the catch.
                Map<String, String> customerMap = (Map<String, String>) returnMap.get("CUSTOMERMAP");
                // Unlike the fields below, this one is taken without a null check. A map without
                // CustomerNumber leaves it null; StringBuilder writes that as the text null, and
                // getVipSummary then receives null.
                customerNumber = customerMap.get("CustomerNumber");
                // Uses the platform line separator, for example \r\n on Windows, so each detail
                // sits on its own line of the plain-text pane.
                String lineSeparator = System.getProperty("line.separator");
                StringBuilder sb = new StringBuilder();
                sb.append("Customer Number:").append(customerNumber);
                // Name, mobile and email are each optional: a null value adds no line and leaves
                // the field at the empty string set above.
                if (customerMap.get("Name") != null) {
                    customerName = customerMap.get("Name");
                    sb.append(lineSeparator).append("Name:").append(customerName);
                }
                if (customerMap.get("MobileNumber") != null) {
                    mobileNumber = customerMap.get("MobileNumber");
                    sb.append(lineSeparator).append("Mobile Number:").append(mobileNumber);
                }
                if (customerMap.get("EmailAddress") != null) {
                    emailAddress = customerMap.get("EmailAddress");
                    sb.append(lineSeparator).append("Email Address:").append(emailAddress);
                }

                // Second service call, made only after a found customer and keyed by the customer
                // number just read.
                Map<String, String> returnVipSummaryMap = Epbmemberson.getVipSummary(
                        EpbPosGloabl.epbPoslogic.epbPosSetting.posO2oUrl,
                        EpbPosGloabl.epbPoslogic.epbPosSetting.posO2oAuth,
                        EpbPosGloabl.epbPoslogic.epbPosSetting.posO2oAccessToken,
                        customerNumber);
                // If the summary call does not answer OK, tier, member and balance stay empty, and
                // the message still shows the customer lines already built.
                if ("OK".equals(returnVipSummaryMap.get("msgId"))) {
                    if (returnVipSummaryMap.get("Tier") != null) {
                        tier = returnVipSummaryMap.get("Tier");
                        sb.append(lineSeparator).append("Tier:").append(tier);
                    }
                    if (returnVipSummaryMap.get("MemberNo") != null) {
                        member = returnVipSummaryMap.get("MemberNo");
                        sb.append(lineSeparator).append("Member:").append(member);
                    }
                    if (returnVipSummaryMap.get("Balance") != null) {
                        balance = returnVipSummaryMap.get("Balance");
                        sb.append(lineSeparator).append("Balance:").append(balance);
                    }
                }
                // For example, a customer map with CustomerNumber C1 and Name Ann, with no mobile
                // or email, plus a summary with Tier Gold and no MemberNo or Balance, gives three
                // lines: Customer Number:C1, Name:Ann and Tier:Gold.
                postMessage(sb.toString());
            } else {
                postMessage((String) returnMap.get("msg"));
            }
        } catch (Throwable throwable) {
            // A failure in either call is logged and shown, and so is a null reply map, which
            // throws on its first read. The fields keep whatever this run had set so far, so they
            // may be empty or partly filled.
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        } finally {
            // Runs whether the search succeeded or failed, so the buttons disabled by
            // doQueryButtonActionPerformed come back every time. enableButton sets Swing state
            // directly, hence the invokeLater wrapper here.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    enableButton(true);
                }
            });
            // Queued after the re-enable. It hides the bar and stops its animation, so the Done
            // text is set on a bar that is no longer visible.
            adjustProgressBar(false, "Done");
        }
    }

    /**
     * Empties all seven result fields before setting DELETE, so a caller reading the getters after
     * the dialog closes gets empty strings, not the last search. vipId is left as passed to the
     * constructor. The catch also covers a failure in dispose.
     */
    private void doDeletePerformed() {
        try {
            customerNumber = EMPTY;
            customerName = EMPTY;
            mobileNumber = EMPTY;
            emailAddress = EMPTY;
            tier = EMPTY;
            member = EMPTY;
            balance = EMPTY;
            actionType = "DELETE";
            this.dispose();
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    @Override
    public boolean doCheckForOK() {
        try {
            actionType = "GETVIP";
            return true;
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }

    /**
     * Reached from formWindowClosing when the frame's close box is used; it changes no field, so
     * actionType stays as it was.
     */
    private void doFormWindowClosing() {
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Members Declaration">
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    /**
     * Receives copies from setParameters; nothing else in this class reads it.
     */
    private final Map<String, Object> parameterMap = new HashMap<String, Object>();
    /**
     * The id passed to the constructor; postInit searches with it when it is not empty, and
     * nothing in this class changes it afterwards.
     */
    private String vipId = null;
    /**
     * Result of the last search: null until a search or Delete runs, then an empty string or the
     * value the service returned.
     */
    private String customerNumber = null;
    private String customerName = null;
    private String mobileNumber = null;
    private String emailAddress = null;
    private String tier = null;
    private String member = null;
    private String balance = null;
    /**
     * Null until OK or Delete is chosen, then GETVIP after doCheckForOK or DELETE after
     * doDeletePerformed.
     */
    private String actionType = null;

    public String getVipId() {
        return vipId;
    }

    /**
     * These customer getters return the values left by the last doQuery or doDeletePerformed;
     * doQuery writes them on its worker thread.
     */
    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getTier() {
        return tier;
    }

    public String getMember() {
        return member;
    }

    public String getBalance() {
        return balance;
    }

    public String getActionType() {
        return actionType;
    }

    /**
     * Returns the live object, not a copy, so changes made through it affect this dialog.
     */
    public ApplicationHomeVariable getApplicationHomeVariable() {
        return applicationHomeVariable;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JLabel cardNumberLabel;
    public javax.swing.JTextField cardNumberTextField;
    public javax.swing.JLabel custIdLabel;
    public javax.swing.JTextField custIdTextField;
    public javax.swing.JButton deleteButton;
    public javax.swing.JLabel dualLabel3;
    public javax.swing.JLabel dualLabel4;
    public javax.swing.JLabel emailAddressLabel;
    public javax.swing.JTextField emailAddressTextField;
    public javax.swing.JButton exitButton;
    public javax.swing.JPanel lowerPanel;
    public javax.swing.JPanel mainPanel;
    private javax.swing.JEditorPane messageEditorPane;
    public javax.swing.JLabel mobileNumberLabel;
    public javax.swing.JTextField mobileTextField;
    public javax.swing.JLabel nameLabel;
    public javax.swing.JTextField nameTextField;
    public javax.swing.JLabel nricLabel;
    public javax.swing.JTextField nricTextField;
    public javax.swing.JButton okButton;
    private javax.swing.JProgressBar progressBar;
    public javax.swing.JButton queryButton;
    public javax.swing.JPanel upperPanel;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>

    private void initComponents() {//GEN-BEGIN:initComponents

        // Creates every component before any is configured, because the layouts below refer to all
        // of them.
        mainPanel = new javax.swing.JPanel();
        upperPanel = new javax.swing.JPanel();
        dualLabel3 = new javax.swing.JLabel();
        custIdLabel = new javax.swing.JLabel();
        custIdTextField = new javax.swing.JTextField();
        queryButton = new javax.swing.JButton();
        cardNumberLabel = new javax.swing.JLabel();
        cardNumberTextField = new javax.swing.JTextField();
        nameLabel = new javax.swing.JLabel();
        nameTextField = new javax.swing.JTextField();
        nricLabel = new javax.swing.JLabel();
        nricTextField = new javax.swing.JTextField();
        mobileNumberLabel = new javax.swing.JLabel();
        mobileTextField = new javax.swing.JTextField();
        emailAddressLabel = new javax.swing.JLabel();
        emailAddressTextField = new javax.swing.JTextField();
        dualLabel4 = new javax.swing.JLabel();
        lowerPanel = new javax.swing.JPanel();
        messageEditorPane = new javax.swing.JEditorPane();
        okButton = new javax.swing.JButton();
        exitButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        progressBar = new javax.swing.JProgressBar();

        // The constructor later replaces this with DO_NOTHING_ON_CLOSE.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // Forwards the close event to formWindowClosing, the only route by which this class hears
        // of it.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        upperPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        upperPanel.setName("upperPanel"); // NOI18N
        // The preferred height of 135 does not decide the final size: mainPanel's layout fixes
        // upperPanel at 667 by 86.
        upperPanel.setPreferredSize(new java.awt.Dimension(784, 135));

        dualLabel3.setName("dualLabel1"); // NOI18N

        // Font style 1 is Font.BOLD and 0 is Font.PLAIN, so the labels are bold and the fields
        // plain; the email label and field use 12 points where the others use 13.
        custIdLabel.setFont(new java.awt.Font("SansSerif", 1, 13));
        custIdLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        custIdLabel.setText("Customer ID:");
        custIdLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        custIdLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        custIdLabel.setName("custIdLabel"); // NOI18N
        custIdLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        custIdTextField.setFont(new java.awt.Font("SansSerif", 0, 13));
        custIdTextField.setMinimumSize(new java.awt.Dimension(6, 23));
        custIdTextField.setName("custIdTextField"); // NOI18N
        custIdTextField.setPreferredSize(new java.awt.Dimension(6, 23));

        queryButton.setFont(new java.awt.Font("Arial", 1, 12));
        queryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/app/posn/resources/query.gif"))); // NOI18N
        queryButton.setToolTipText("Query");
        queryButton.setMaximumSize(new java.awt.Dimension(23, 23));
        queryButton.setMinimumSize(new java.awt.Dimension(23, 23));
        queryButton.setName("queryButton"); // NOI18N
        queryButton.setPreferredSize(new java.awt.Dimension(23, 23));
        queryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                queryButtonActionPerformed(evt);
            }
        });

        cardNumberLabel.setFont(new java.awt.Font("SansSerif", 1, 13));
        cardNumberLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        cardNumberLabel.setText("Card Number:");
        cardNumberLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        cardNumberLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        cardNumberLabel.setName("docId2Label"); // NOI18N
        cardNumberLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        cardNumberTextField.setFont(new java.awt.Font("SansSerif", 0, 13));
        cardNumberTextField.setToolTipText("Stkattr1");
        cardNumberTextField.setMinimumSize(new java.awt.Dimension(6, 23));
        cardNumberTextField.setName("docId2TextField"); // NOI18N
        cardNumberTextField.setPreferredSize(new java.awt.Dimension(6, 23));

        nameLabel.setFont(new java.awt.Font("SansSerif", 1, 13));
        nameLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        nameLabel.setText("Name:");
        nameLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        nameLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        nameLabel.setName("nameLabel"); // NOI18N
        nameLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        nameTextField.setFont(new java.awt.Font("SansSerif", 0, 13));
        nameTextField.setToolTipText("");
        nameTextField.setMinimumSize(new java.awt.Dimension(6, 23));
        nameTextField.setName("nameTextField"); // NOI18N
        nameTextField.setPreferredSize(new java.awt.Dimension(6, 23));

        nricLabel.setFont(new java.awt.Font("SansSerif", 1, 13));
        nricLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        nricLabel.setText("Nric:");
        nricLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        nricLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        nricLabel.setName("docId2Label"); // NOI18N
        nricLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        nricTextField.setFont(new java.awt.Font("SansSerif", 0, 13));
        nricTextField.setToolTipText("Stkattr2");
        nricTextField.setMinimumSize(new java.awt.Dimension(6, 23));
        nricTextField.setName("docId2TextField"); // NOI18N
        nricTextField.setPreferredSize(new java.awt.Dimension(6, 23));

        mobileNumberLabel.setFont(new java.awt.Font("SansSerif", 1, 13));
        mobileNumberLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        mobileNumberLabel.setText("Mobile Number:");
        mobileNumberLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        mobileNumberLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        mobileNumberLabel.setName("mobileNumberLabel"); // NOI18N
        mobileNumberLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        mobileTextField.setFont(new java.awt.Font("SansSerif", 0, 13));
        mobileTextField.setToolTipText("");
        mobileTextField.setMinimumSize(new java.awt.Dimension(6, 23));
        mobileTextField.setName("mobileTextField"); // NOI18N
        mobileTextField.setPreferredSize(new java.awt.Dimension(6, 23));

        emailAddressLabel.setFont(new java.awt.Font("SansSerif", 1, 12));
        emailAddressLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        emailAddressLabel.setText("Email Address:");
        emailAddressLabel.setName("dateToLabel"); // NOI18N

        emailAddressTextField.setFont(new java.awt.Font("SansSerif", 0, 12));
        emailAddressTextField.setName("cat1IdTextField"); // NOI18N
        emailAddressTextField.setPreferredSize(new java.awt.Dimension(150, 23));

        dualLabel4.setName("dualLabel1"); // NOI18N

        javax.swing.GroupLayout upperPanelLayout = new javax.swing.GroupLayout(upperPanel);
        upperPanel.setLayout(upperPanelLayout);
        // Two label and field columns, with the query button between them. The widths add up to
        // 120 + 2 + 180 + 2 + 25 + 18 + 120 + 180 = 647. A right gap preferring 16 brings this to
        // 663, within the 667 that mainPanel gives this panel.
        upperPanelLayout.setHorizontalGroup(
                upperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(dualLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(upperPanelLayout.createSequentialGroup()
                .addGroup(upperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(mobileNumberLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(nameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(custIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(upperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(custIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(nameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(mobileTextField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addComponent(queryButton, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(upperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(cardNumberLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(nricLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(emailAddressLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(upperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(nricTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(cardNumberTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(upperPanelLayout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(emailAddressTextField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(16, Short.MAX_VALUE))
                .addComponent(dualLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        // Rows from the top: an empty label; customer ID with card number and the query button;
        // name with NRIC; mobile with email; another empty label. The 25-pixel button row, two
        // 23-pixel rows and gaps of 4 + 2 + 2 + 2 + 1 make 82 pixels, plus the two empty labels,
        // inside the fixed 86.
        upperPanelLayout.setVerticalGroup(
                upperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(upperPanelLayout.createSequentialGroup()
                .addComponent(dualLabel3)
                .addGap(4, 4, 4)
                .addGroup(upperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(cardNumberTextField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(cardNumberLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(queryButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(custIdTextField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(custIdLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(upperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(nameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(nameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(nricLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(nricTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(upperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(mobileNumberLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(mobileTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(emailAddressLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(emailAddressTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addComponent(dualLabel4)
                .addGap(1, 1, 1))
                );

        lowerPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        lowerPanel.setName("lowerPanel"); // NOI18N

        // Read-only, borderless and transparent, so the pane sits on the panel as a message area
        // rather than an input field.
        messageEditorPane.setEditable(false);
        messageEditorPane.setBorder(null);
        messageEditorPane.setFont(new java.awt.Font("SansSerif", 1, 13));
        messageEditorPane.setOpaque(false);

        javax.swing.GroupLayout lowerPanelLayout = new javax.swing.GroupLayout(lowerPanel);
        lowerPanel.setLayout(lowerPanelLayout);
        // Fixed at 663 pixels wide; the pane is placed straight on the panel with no scroll pane,
        // so text that does not fit cannot be scrolled into view.
        lowerPanelLayout.setHorizontalGroup(
                lowerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(messageEditorPane, javax.swing.GroupLayout.PREFERRED_SIZE, 663, javax.swing.GroupLayout.PREFERRED_SIZE)
                );
        // Fixed at 164 pixels high with no gap above, so the lower panel's height comes from this
        // pane alone.
        lowerPanelLayout.setVerticalGroup(
                lowerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, lowerPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(messageEditorPane, javax.swing.GroupLayout.PREFERRED_SIZE, 164, javax.swing.GroupLayout.PREFERRED_SIZE))
                );

        okButton.setFont(new java.awt.Font("SansSerif", 1, 13));
        okButton.setText("Ok (Enter)");
        okButton.setMaximumSize(new java.awt.Dimension(100, 23));
        okButton.setMinimumSize(new java.awt.Dimension(100, 23));
        okButton.setPreferredSize(new java.awt.Dimension(100, 23));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        exitButton.setFont(new java.awt.Font("SansSerif", 1, 13));
        exitButton.setText("Exit (Esc)");
        exitButton.setMaximumSize(new java.awt.Dimension(100, 23));
        exitButton.setMinimumSize(new java.awt.Dimension(100, 23));
        exitButton.setPreferredSize(new java.awt.Dimension(100, 23));
        exitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        deleteButton.setFont(new java.awt.Font("SansSerif", 1, 13));
        deleteButton.setText("Delete");
        deleteButton.setMaximumSize(new java.awt.Dimension(100, 23));
        deleteButton.setMinimumSize(new java.awt.Dimension(100, 23));
        deleteButton.setPreferredSize(new java.awt.Dimension(100, 23));
        // Delete goes through doDeletePerformed, which ends by disposing the dialog.
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        // The mainPanel layout below sizes the bar at 150 by 27, overriding this preferred 100 by
        // 14.
        progressBar.setPreferredSize(new java.awt.Dimension(100, 14));

        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // The upper and lower panels share one column. The button row starts 156 pixels in,
        // followed by OK at 116, Exit at 100, Delete at 116 and the progress bar at 150. That is
        // 638 pixels before the related gaps between them.
        mainPanelLayout.setHorizontalGroup(
                mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(lowerPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(upperPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 667, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(156, 156, 156)
                .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 116, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(exitButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 116, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(2, 2, 2))
                );
        // The upper panel is fixed at 86 high and the lower panel takes its preferred height.
        // Below them is the button row, centred on the 27-pixel progress bar against 25-pixel
        // buttons.
        mainPanelLayout.setVerticalGroup(
                mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(upperPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(lowerPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(exitButton, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
                );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(mainPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(mainPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                );

        // Sizes the dialog to these preferred layouts; the constructor centres it afterwards.
        pack();
    }//GEN-END:initComponents

    private void exitButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitButtonActionPerformed
    }//GEN-LAST:event_exitButtonActionPerformed

    private void queryButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_queryButtonActionPerformed
        // Each click starts another search thread. The buttons are disabled before that thread
        // starts, so no second search begins until this one ends.
        doQueryButtonActionPerformed();
    }//GEN-LAST:event_queryButtonActionPerformed

    /**
     * Window close events arrive here from the listener added in initComponents.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        doFormWindowClosing();
    }//GEN-LAST:event_formWindowClosing

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
    }//GEN-LAST:event_okButtonActionPerformed

    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
        doDeletePerformed();
    }//GEN-LAST:event_deleteButtonActionPerformed
}
