package com.bririren.app.xpos;

import com.bririren.app.xpos.ui.PosSalesmanDialog;
import com.bririren.app.xpos.ui.PosViewFloatInfoDialog;
import com.bririren.app.xpos.util.BarCodeScanner;
import com.bririren.app.xpos.util.BarCodeScannerListener;
import com.bririren.app.xpos.util.COMPortParameters;
import com.bririren.app.xpos.util.EpbPosCommFunction;
import com.bririren.app.xpos.util.EpbPosCommonUtility;
import com.bririren.app.xpos.util.EpbPosDocumentUtility;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLogic;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.EpMsg;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.EpbFunctionProvider;
import com.solrolin.epbtls.internal.AllInOneInputVerifierWrapper;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class XPOS extends JInternalFrame implements EpbApplication, BarCodeScannerListener {

    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();

    public JButton dayEndButton;
    public JTextField pluIdTextField;
    public JButton pluInputButton;
    public GeneralLovButton plumassaleLovButton;
    public JButton refundButton;
    public JButton reprintButton;
    public JButton returnButton;
    public JButton vipIdLovButton;
    public JTextField vipIdTextField;

    /**
     * The order matters. Registration and the salesman login must succeed first, and the
     * EpbPosLogic created below must exist before anything reads epbPosSetting. Failures inside
     * the try block are reported but do not stop the float check at the end.
     */
    private void postInit() {

        if (!EpbPosCommFunction.checkIfRegister()) {

            do {

                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_1", MSG_ID_1, null);
                String message = epMsg.getMsg();
                String text = JOptionPane.showInputDialog(this, message);

                // A null result means Cancel was pressed. Throwing aborts the whole
                // initialisation.
                if (text == null) { // When user clicked Cancel
                    throw new IllegalArgumentException();
                }

                // Blank input or a rejected registration shows the prompt again, so the loop only
                // ends on success or Cancel.
                if (text.trim().length() > 0 && EpbPosCommFunction.registerPosNo(text)) {
                    break;
                }

            } while (true);
        }

        // Every later read of EpbPosGlobal.epbPoslogic in this method depends on this assignment.
        EpbPosGlobal.epbPoslogic = new EpbPosLogic();

        EpbPosCommonUtility.loadPayments();
        EpbPosCommonUtility.getQrPayment();

        initialQuickPick();
        restoreTmpMenuButton();
        linkCacheTmpIdMenu();

        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingLoginPosEmp)) {

            PosSalesmanDialog dialog = new PosSalesmanDialog(true);

            dialog.empId1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpId);
            dialog.empName1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpName);

            dialog.setVisible(true);

            // Closing the dialog without success aborts initialisation.
            if (!dialog.success) {

                throw new IllegalArgumentException();

            } else {

                EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpId =
                        dialog.empId1TextField.getText();

                EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpName =
                        dialog.empName1TextField.getText();

                // Even a successful dialog is rejected if the employee id is left blank.
                if (EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpId == null || EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpId.trim().isEmpty()) {
                    throw new IllegalArgumentException();
                }
            }
        }

        try {

            // Must come before setupLovPara, which copies these ids into plumassaleLovButton, and
            // before getPriviledgeSetting, which checks privileges by location.
            applicationHomeVariable.setHomeOrgId(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId);
            applicationHomeVariable.setHomeLocId(EpbPosGlobal.epbPoslogic.epbPosSetting.locId);

            setupLovPara();

            EpbApplicationUtility.setApplicationTitle(this, applicationHomeVariable);
            // With shop id S01, name Main and POS no 3, this appends "(Shop:S01 Main,Pos No:3)",
            // then a space and adjustDate as yyyy-MM-dd.
            this.title = this.title +
                    "(Shop:" + EpbPosGlobal.epbPoslogic.epbPosSetting.shopId + " " + EpbPosGlobal.epbPoslogic.epbPosSetting.shopName + "," +
                    "Pos No:" + EpbPosGlobal.epbPoslogic.epbPosSetting.posNo + ")";

            SimpleDateFormat yyyyMMddSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = yyyyMMddSimpleDateFormat.format(EpbPosGlobal.epbPoslogic.epbPosSetting.adjustDate);
            this.title += " " + dateString;

            EpbFunctionProvider.provideScriptGenerationFunctionFor(this, null);
            initTransactionTable();
            EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);

            getPriviledgeSetting();
            setupInputVerifiers();
            setupTriggers();
            customizeUI();
            setupBarCodeScanner();
            setButton();

            EpbPosLogicEx.defValueToPosmas();
            setScreen();
            EpbPosDocumentUtility.clearPosData();
            EpbPosGlobal.epbPoslogic.epbPosSetting.posMainUiDim =
                    this.getToolkit().getScreenSize();

            // Focus is requested one second later from a separate thread, after this method has
            // returned. If the thread is interrupted, focus is simply not moved.
            new Thread(new Runnable() {

                @Override
                public void run() {

                    try {
                        Thread.sleep(1000);
                        pluIdTextField.requestFocus();
                    } catch (InterruptedException e) {
                    }
                }
            }).start();

            // The welcome text is shown after five seconds only if no lines have been entered by
            // then.
            if (EpbPosLogicEx.enableCustomerDisp()){
                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            Thread.sleep(5000);

                            if (EpbPosGlobal.epbPoslogic.epbPosLineList.isEmpty()){
                                EpbPosGlobal.epbPoslogic.custDispWelcome();
                            }
                        } catch (InterruptedException e) {
                        }
                    }
                }).start();
            }

        } catch (Throwable th) {

            // Errors are logged and shown but not rethrown, so the frame still opens.
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, th);
            EpbExceptionMessenger.showExceptionMessage(th);
        }

        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingFloat)) {

            // The float dialog appears only when no POS document is found after day end.
            if (!EpbPosLogicEx.findPosmasAfterDayend()){

                BigDecimal floatAmt = EpbPosGlobal.epbPoslogic.epbPosSetting.floatAmt;
                PosViewFloatInfoDialog dialog = new PosViewFloatInfoDialog(applicationHomeVariable);
                // A null float amount is shown as "0".
                dialog.floatTextField.setText(floatAmt == null ? "0" : EpbSharedObjects.getAmountFormat().format(floatAmt));
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);
            }
        }
    }

    /**
     * Replaces only the first action listener of vipIdLovButton, so at least one must already be
     * attached or this throws; any further listeners stay. The replacement ignores clicks for
     * transaction types J and H, and for E when refDocId is non-empty.
     */
    private void setupLovPara() {

        ActionListener lovButtonActionListener = vipIdLovButton.getActionListeners()[0];
        vipIdLovButton.removeActionListener(lovButtonActionListener);

        vipIdLovButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                if (!"J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) &&
                        !"H".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)&&
                        !("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) &&
                        EpbPosGlobal.epbPoslogic.epbPosMas.refDocId != null &&
                        EpbPosGlobal.epbPoslogic.epbPosMas.refDocId.length() != 0)) {

                    String vipId = getSelectVip();

                    // A null or empty selection leaves the field unchanged.
                    if (vipId != null && !"".equals(vipId)) {
                        vipIdTextField.setText(vipId);
                        bringUpVipId(true);
                    }
                }
            }
        });

        plumassaleLovButton.setCharset(applicationHomeVariable.getHomeCharset());
        plumassaleLovButton.setSpecifiedOrgId(applicationHomeVariable.getHomeOrgId());
        plumassaleLovButton.setSpecifiedLocId(applicationHomeVariable.getHomeLocId());
    }

    /**
     * Only disables buttons. A granted privilege never re-enables a button that was disabled
     * elsewhere.
     */
    private void getPriviledgeSetting() {

        boolean returnToggleButtonPri = BusinessUtility.checkPrivilege(applicationHomeVariable.getHomeUserId(), applicationHomeVariable.getHomeLocId(), "POSN", "RETURN");
        boolean refundToggleButtonPri = BusinessUtility.checkPrivilege(applicationHomeVariable.getHomeUserId(), applicationHomeVariable.getHomeLocId(), "POSN", "REFUND");
        boolean reprintButtonPri = BusinessUtility.checkPrivilege(applicationHomeVariable.getHomeUserId(), applicationHomeVariable.getHomeLocId(), "POSN", "REPRINT");
        boolean dayendButtonPri = BusinessUtility.checkPrivilege(applicationHomeVariable.getHomeUserId(), applicationHomeVariable.getHomeLocId(), "POSN", "DAYEND");

        if (!returnToggleButtonPri) {
            returnButton.setEnabled(false);
        }

        if (!refundToggleButtonPri) {
            refundButton.setEnabled(false);
        }

        if (!reprintButtonPri) {
            reprintButton.setEnabled(false);
        }

        if (!dayendButtonPri) {
            dayEndButton.setEnabled(false);
        }
    }

    private void setButton() {

        // With the quick-pick-only setting on, the PLU lookup and the input button are disabled.
        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingOnlyQuick)) {
            plumassaleLovButton.setEnabled(false);
            pluInputButton.setEnabled(false);
        }
    }
    /**
     * Static, so one scanner is shared by every XPOS instance and set up at most once per JVM.
     * Each later instance only registers itself as a listener.
     */
    private static BarCodeScanner scanner = null;
    /**
     * Default texts passed to getMessage under their key names. MSG_ID_1 is the registration
     * prompt.
     */
    public static final String MSG_ID_1 = "Please register your pos machine first! Your Pos No:";
    public static final String MSG_ID_2 = "Find plu id failed!";
    public static final String MSG_ID_4 = "You can not hold!";
    public static final String MSG_ID_5 = "Do you want to hold?";
    public static final String MSG_ID_6 = "Hold failed!";
    public static final String MSG_ID_7 = "Please finish current transcation!";
    public static final String MSG_ID_8 = "You can not input plu!";
    public static final String MSG_ID_9 = "Please register invoice at once!";
    public static final String MSG_ID_10 = "Please clear all holden document first!";
    public static final String MSG_ID_11 = "Add hodlden document failed !";
    public static final String MSG_ID_12 = "The receipt amount can't be minus!";
    public static final String MSG_ID_13 = "Please reprint last receipt!";
    public static final String MSG_ID_14 = "Do you confirm to register new invoice?";
    public static final String MSG_ID_15 = "Please choose vip first!";
    public static final String MSG_ID_16 = "Points is not enough!";
    public static final String MSG_ID_19 = "Do you want to print without previewing?";
    public static final String MSG_ID_43 = "Please specify brandId!";
    public static final String MSG_ID_44 = "Error talking to web service";
    public static final String MSG_ID_45 = "Stop return, you have not enough points!";
    public static final String MSG_ID_46 = "No prescription, do you want to continue?";
    public static final String MSG_ID_47 = "You do not have privilege to create pos vip";
    public static final String MSG_ID_48 = "Exceed number of rows limit.";
    public static final String MSG_ID_49 = "There are un-completed transactions, Exit?";
    public static final String MSG_ID_50 = "Find card no failed!";
    public static final String MSG_ID_51 = "Find vip id failed!";
    public static final String MSG_ID_52 = "Redeem";
    public static final String MSG_ID_53 = "Go to Redeem";
    public static final String MSG_ID_54 = "Card no update successful";
    public static final String MSG_ID_55 = "Uploading pos data,please wait several minutes and try again.";
    public static final String MSG_ID_56 = "It is not allowed to delete return items.";
    public static final String MSG_ID_57 = "Input Deposit";
    public static final String MSG_ID_58 = "Quick Pick";
    public static final String MSG_ID_59 = "Pay";
    public static final String MSG_ID_60 = "Number Of Guests";
    public static final String MSG_ID_61 = "Stop return prepay card due to over payment, please check prepay card balance!";
    public static final String MSG_ID_62 = "it is not allowed to apply min price, please check VIP class";
    public static final String MSG_ID_63 = "System does not allow registering new invoice";
    public static final String MSG_ID_64 = "Disallow modify transaction in POS return.";
    public static final String MSG_ID_65 = "Topup";
    public static final String MSG_ID_66 = "Do you want to exchange goods?";
    public static final String MSG_ID_67 = "Please input address";
    public static final String MSG_ID_68 = "Done";
    public static final String MSG_ID_69 = "Fail to connect card reader!";
    public static final String MSG_ID_70 = "Payment history is empty, Stop!";
    public static final String MSG_ID_71 = "Failed to return";
    public static final String MSG_ID_72 = "Vip expired!";

    /**
     * On anything but Windows, as reported by os.name, no scanner is created or registered.
     */
    private void setupBarCodeScanner() {

        // presently, only Windows platforms are supported - COM port!
        if (!System.getProperty("os.name").toLowerCase().startsWith("windows")) {
            System.out.println("System only supports barcode scanner of COM port on Windows platforms");
            return;
        }

        if (scanner == null) {

            scanner = new BarCodeScanner();

            COMPortParameters parameters = EpbPosGlobal.epbPoslogic.epbPosSetting.getBarCodeScannerCOMPortParameters();

            // Leaves the unconfigured scanner assigned, so later calls skip setup and go straight
            // to registering the listener.
            if (parameters == null) {
                System.out.println("Barcode scanner COM port parameters hasn't been set or has been wrongly set!");
                return;
            }

            scanner.setBaudRate(parameters.getBaudRates());
            scanner.setComPortName(EpbPosGlobal.epbPoslogic.epbPosSetting.getBarCodeScannerCOMPortName());
            scanner.setDataBits(parameters.getDataBits());
            scanner.setFlowControl(parameters.getFlowControl());
            scanner.setStopBits(parameters.getStopBits());
            scanner.setParitySchema(parameters.getParitySchema());

            try {
                // A launch failure is only printed; the listener is still registered below.
                scanner.lauch();
            } catch (Exception e) {
                System.out.println("Exception in the process of initializing and launching barcode scanner");
            }
        }

        if (scanner != null) {
            scanner.registerBarCodeScannerListener(this);
        }
    }

    /**
     * Simulates Enter by calling keyPressed on the first key listener of pluIdTextField, so the
     * scanned code takes the same path as typed input. Other listeners are not called, and with no
     * listeners only the text is set.
     */
    @Override
    public void handleBarCode(String barCode) {

        pluIdTextField.setText(barCode);
        KeyListener[] keyListeners = pluIdTextField.getKeyListeners();
        pluIdTextField.requestFocus();

        KeyEvent ke = new KeyEvent(this, 1100, new Date().getTime(), 0, KeyEvent.VK_ENTER);
        if (keyListeners.length > 0) {
            keyListeners[0].keyPressed(ke);
        }
    }

    private void setupInputVerifiers() {

        // The cast assumes the field already carries an AllInOneInputVerifierWrapper; this
        // verifier wraps it rather than replacing it.
        vipIdTextField.setInputVerifier(new AllInOneInputVerifierWrapper((AllInOneInputVerifierWrapper) vipIdTextField.getInputVerifier()) {

            public boolean selfishVerify(JComponent jc) {

                try {
                    // A non-editable field always passes.
                    if (!vipIdTextField.isEditable()) {
                        return true;
                    }

                    // these transaction types skip the vip check
                    if (!("J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) ||
                            "H".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) ||
                            "E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) &&
                            EpbPosGlobal.epbPoslogic.epbPosMas.refDocId != null &&
                            EpbPosGlobal.epbPoslogic.epbPosMas.refDocId.length() != 0)) {

                        String verifyingValue = vipIdTextField.getText();
                        // An empty VIP id passes, so the field may be left blank.
                        if (verifyingValue == null || verifyingValue.length() == 0) {
                            return true;
                        }

                        String errCode = EpbPosLogicEx.checkVip(verifyingValue);
                        if ("OK".equals(errCode)) {
                            return true;

                        }
                        else {

                            // When the check does not return "OK", the user is asked to pick a VIP
                            // instead. Cancelling keeps focus in the field.
                            String vipId = getSelectVip();
                            if (vipId == null || "".equals(vipId)) {
                                return false;
                            }

                            vipIdTextField.setText(vipId);
                            bringUpVipId(true);
                            return true;
                        }
                    }
                    return true;

                }
                catch (Throwable th) {
                    Logger.getLogger(XPOS.this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
                    EpbExceptionMessenger.showExceptionMessage(th);
                }
                // Reached only after an exception, which makes the field fail verification.
                return false;
            }
        });
    }

}
