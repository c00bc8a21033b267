package com.bririren.app.xpos;

import com.bririren.ap.ReturnValueManager;
import com.bririren.app.xpos.ui.PosBusinessControlEmpPwdDialog;
import com.bririren.app.xpos.ui.PosBusinessControlOnReturnDialog;
import com.bririren.app.xpos.ui.PosCollectDateDialog;
import com.bririren.app.xpos.ui.PosDayEndUserDialog;
import com.bririren.app.xpos.ui.PosDayEndVerifyFloatDialog;
import com.bririren.app.xpos.ui.PosDepositDialog;
import com.bririren.app.xpos.ui.PosReturnDialog;
import com.bririren.app.xpos.util.BarCodeScannerListener;
import com.bririren.app.xpos.util.EpbPosCommonUtility;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.pst.entity.EpMsg;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;
import java.math.BigDecimal;
import java.util.Date;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

/**
 * POS frame that switches the current transaction between sale ("A"), return/exchange ("E"),
 * deposit ("G") and collection ("H"), and runs day end. Every switch is refused while the open
 * transaction holds lines that the target type cannot take.
 */
public class XPOS extends JInternalFrame implements EpbApplication, BarCodeScannerListener {

    /**
     * Tax invoice number of the document picked in the return dialog. It is empty until a return
     * dialog succeeds.
     */
    private String oriReturnTaxInvNo = "";
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    /**
     * Factor used to flip the sign of line quantities and amounts when an exchange becomes a sale.
     */
    private static final BigDecimal MINUSONE = new BigDecimal("-1");

        private void doDayend() {
        if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
            EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
            EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg(), tmpMsg.getMsgTitle());
            return;
        }
        // Day end is refused while POS data is still uploading, but only when the setting forbids
        // offline day-end work ("N").
        if ("N".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDayendOfflineWork) && !EpbPosLogicEx.checkPosDataUploadDone()) {
                        EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_55", "Uploading pos data,please wait several minutes and try again.", null);
            EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg(), tmpMsg.getMsgTitle());
            return;
        }
        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPaycloseHold) && EpbPosLogicEx.checkHoldenDocument()) {
                        EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_10", "Please clear all holden document first!", null);
            EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg(), tmpMsg.getMsgTitle());
            return;
        }
        if ( EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDayendKeyinPsw != null && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDayendKeyinPsw.equals("Y")) {
            PosBusinessControlEmpPwdDialog businessControlEmpPwdDialog = new PosBusinessControlEmpPwdDialog();
            businessControlEmpPwdDialog.setVisible(true);
            if(!businessControlEmpPwdDialog.success){
                return;
            } else{
               String approveEmpId = businessControlEmpPwdDialog.getEmpId();
               // The audit entry is written as soon as the password is approved, so it stays
               // recorded even if the unposted-item check below stops the day end.
               EpbPosLogicEx.recordAuditTrackForOperation("Day End", approveEmpId);
            }
        }
        if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingUnpostCont != null && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingUnpostCont)) {
            String shopId = EpbPosGlobal.epbPoslogic.epbPosSetting.shopId;
            ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeCheckUnpostItem(applicationHomeVariable.getHomeCharset(), EpbSharedObjects.getSiteNum(), shopId);
            // A null reply means the web service could not be reached, and day end stops.
            if(returnValueManager == null){
                            EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.this.getClass().getSimpleName(), "MSG_ID_44", "Error talking to web service", null);
                EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg());
                return;
            }
            if (!"OK".equals(returnValueManager.getMsgID())) {
                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                return;
            }
        }
        PosDayEndUserDialog userDialog = new PosDayEndUserDialog();
        userDialog.setVisible(true);
        if (userDialog.success) {
            PosDayEndVerifyFloatDialog verifyDialog = new PosDayEndVerifyFloatDialog();
            verifyDialog.setVisible(true);
            // The frame is disposed only when float verification was not cancelled.
            if (!verifyDialog.isCancelled()) {
                dispose();
            }
            
            // Sign-out depends only on the user dialog succeeding, so it also runs when float
            // verification was cancelled.
            if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSvvendor)) {
                EpbPosCommonUtility.signOut(EpbPosGlobal.epbPoslogic.epbPosSetting.shopNameLang);
            }
        }
    }

    private void doSales() {
        int listSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
        // A non-empty exchange may become a sale only if at least one line is an exchange line of
        // type "S" or "N" that has a non-blank srcDocId. Otherwise the user is told to finish the
        // current transaction.
        if (listSize > 0 && "E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            boolean canExchange = false;
            listSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
            for (int i = 0; i < listSize; i++) {
                // getPosLine(i) loads line i into epbPoslogic.epbPosLine. The checks that follow
                // read that shared field rather than a returned line, so the call must come before
                // each read.
                EpbPosGlobal.epbPoslogic.getPosLine(i);
                if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.transType) 
                        && ("S".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType) || "N".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType))
                        && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.srcDocId != null && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.srcDocId.trim().length() != 0) {
                    canExchange = true;
                    break;
                }
            }
            if (!canExchange) {
                EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
                EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg(), tmpMsg.getMsgTitle());
                return;
            }
            EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_66", "Do you want to exchange goods?", null);
            int res = JOptionPane.showConfirmDialog(this, tmpMsg.getMsg(), "", javax.swing.JOptionPane.YES_NO_OPTION);
            if (res != javax.swing.JOptionPane.YES_OPTION) {
                return;
            }
            // Switching from exchange ("E") to sale ("A") drops any payments and the collection
            // date taken so far, so the totals recomputed below start with no tender.
            EpbPosGlobal.epbPoslogic.epbPosPayList.clear();
            EpbPosGlobal.epbPoslogic.epbPosMas.collectionDate = null;
            EpbPosGlobal.epbPoslogic.epbPosMas.transType = "A";
            for (int i = 0; i < listSize; i++) {
                EpbPosGlobal.epbPoslogic.getPosLine(i);
                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.discType = "P";                
                // Turns each exchange line around: every amount is multiplied by -1 so the line
                // carries the opposite sign. For example, stkQty 2 and lineTotal 50.00 become -2
                // and -50.00. The discount type is forced to "P" first, and the two line
                // recalculations then run on the negated values.
                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkQty = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.multiply(MINUSONE);
                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotal = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotal.multiply(MINUSONE);
                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc.multiply(MINUSONE);
                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalDisc = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalDisc.multiply(MINUSONE);
                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax.multiply(MINUSONE);                
                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalNet = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalNet.multiply(MINUSONE);

                EpbPosGlobal.epbPoslogic.epbPosLine.calDocumentLineTotal();
                EpbPosGlobal.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
            }

            EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
        } else if (listSize > 0 && !"G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
            EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg(), tmpMsg.getMsgTitle());
                        setScreen();
            return;
        } else if (listSize > 0 && "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            EpbPosGlobal.epbPoslogic.epbPosMas.transType = "A";
            
            listSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
            for (int i = 0; i < listSize; i++) {
                EpbPosGlobal.epbPoslogic.getPosLine(i);
                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg = new Character('Y');
            }
            
            EpbPosLogicEx.refreshPosDoc(false);
        } else {
            EpbPosGlobal.epbPoslogic.epbPosMas.transType = "A";
        }
        setScreen();
    }

    private void doReturn() {
        if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
            EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
            EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg(), tmpMsg.getMsgTitle());
                        setScreen();
            return;
        }

        // Approval for a return is asked only when the transaction is not already a return ("E").
        // A second call does not ask again.
        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingReturnCont) && !"E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            PosBusinessControlOnReturnDialog returnDialog = new PosBusinessControlOnReturnDialog();
            returnDialog.setVisible(true);
            if (!returnDialog.success) {
                        setScreen();
                return;
            } else {
                EpbPosGlobal.epbPoslogic.epbPosMas.approveEmpId = returnDialog.getApproveEmpId();
            }

        }
        // When the setting is "N", the transaction just becomes a return with no source document
        // picked, and the method leaves without refreshing the screen.
        if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont != null && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont.equals("N") && !"E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            EpbPosGlobal.epbPoslogic.epbPosMas.collectionDate = null;
            EpbPosGlobal.epbPoslogic.epbPosMas.transType = "E";
            return;
        } else {
            // The type is set to "E" before the dialog opens, and it stays "E" even if the user
            // cancels the dialog.
            EpbPosGlobal.epbPoslogic.epbPosMas.collectionDate = null;
            EpbPosGlobal.epbPoslogic.epbPosMas.transType = "E";

            PosReturnDialog returnDialog = new PosReturnDialog();
            returnDialog.setVisible(true);
            if (returnDialog.success) {
                // Keeps the original tax invoice number of the returned document. It is empty when
                // the dialog gave no master mapping or no TAX_INV_NO value.
                oriReturnTaxInvNo = returnDialog.columnToValueMappingOfPosmas != null && returnDialog.columnToValueMappingOfPosmas.get("TAX_INV_NO") != null? returnDialog.columnToValueMappingOfPosmas.get("TAX_INV_NO").toString(): "";
                // The historic payment list is emptied before it is refilled, so payments from an
                // earlier return do not pile up.
                EpbPosGlobal.epbPoslogic.hisPospayList.clear();
                EpbPosCommonUtility.getHisPospayList(returnDialog.pospayList);
                EpbPosLogicEx.getReturnDocument(returnDialog.columnToValueMappingOfPosmas, returnDialog.posLineList, returnDialog.pospayList, returnDialog.needPayDetial, returnDialog.isCollection);
                // The dialog's collections are cleared only after getReturnDocument has consumed
                // them.
                returnDialog.columnToValueMappingOfPosmas.clear();
                returnDialog.posLineList.clear();
                returnDialog.pospayList.clear();
                EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
            }
        }
        setScreen();
    }

    private void doDeposit() {
        int listSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
        
        // Only a sale ("A") with lines, or an empty transaction, can be turned into a deposit.
        if (listSize > 0 && !"A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
            EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg(), tmpMsg.getMsgTitle());
                        setScreen();
            return;
        }
        
        if (listSize > 0 && "A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            listSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
            boolean canExchange = false;
            for (int i = 0; i < listSize; i++) {
                EpbPosGlobal.epbPoslogic.getPosLine(i);
                // Exchange lines of type "S" or "N" whose source document came from "POSN" block
                // the deposit.
                if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.transType) 
                        && ("S".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType) || "N".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType))
                        && "POSN".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.srcCode)
                        && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.srcDocId != null && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.srcDocId.trim().length() != 0) {
                    canExchange = true;
                    break;
                }
            }

            if (canExchange) {
                EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
                EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg(), tmpMsg.getMsgTitle());
                return;
            }
            PosCollectDateDialog collectDateDialog = new PosCollectDateDialog();
            collectDateDialog.pack();
            collectDateDialog.setLocationRelativeTo(null);
            collectDateDialog.setVisible(true);

            if (!collectDateDialog.success) {
                return;
            }
            Date collectionDate = collectDateDialog.getCollectionDate();
            // The lines become deposit lines: the type is "G", the chosen collection date is
            // stored, and every line is flagged not cash-and-carry ('N').
            EpbPosGlobal.epbPoslogic.epbPosMas.transType = "G";
            EpbPosGlobal.epbPoslogic.epbPosMas.collectionDate = collectionDate;
            
            listSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
            for (int i = 0; i < listSize; i++) {
                EpbPosGlobal.epbPoslogic.getPosLine(i);   
                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg = new Character('N');
            }            
            
            EpbPosLogicEx.refreshPosDoc(false);
        } else {
            PosCollectDateDialog collectDateDialog = new PosCollectDateDialog();
            collectDateDialog.pack();
            collectDateDialog.setLocationRelativeTo(null);
            collectDateDialog.setVisible(true);

            if (!collectDateDialog.success) {
                return;
            }
            Date collectionDate = collectDateDialog.getCollectionDate();
            EpbPosGlobal.epbPoslogic.epbPosMas.transType = "G";
            EpbPosGlobal.epbPoslogic.epbPosMas.collectionDate = collectionDate;
        }
       
        setScreen();
    }

    private void doCollection() {
        if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
            EpMsg tmpMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
            EpbSimpleMessenger.showSimpleMessage(tmpMsg.getMsg(), tmpMsg.getMsgTitle());
                        setScreen();
            return;
        }
        // The original type is saved so a cancelled deposit dialog can restore it. The type is
        // switched to "H" before the dialog opens.
        String oriTransType = EpbPosGlobal.epbPoslogic.epbPosMas.transType;
        EpbPosGlobal.epbPoslogic.epbPosMas.transType = "H";

        PosDepositDialog depositDialog = new PosDepositDialog();
        depositDialog.setVisible(true);
        if (depositDialog.success) {
            EpbPosGlobal.epbPoslogic.hisPospayList.clear();
            EpbPosCommonUtility.getHisPospayList(depositDialog.pospayList);
            EpbPosLogicEx.getDepositDocument(depositDialog.columnToValueMappingOfPosdepositmas, depositDialog.posdepositlineList, depositDialog.pospayList);
            // The dialog's collections are cleared after getDepositDocument has used them, and the
            // totals are then recalculated with the deposit-specific routine.
            depositDialog.columnToValueMappingOfPosdepositmas.clear();
            depositDialog.posdepositlineList.clear();
            depositDialog.pospayList.clear();
            EpbPosGlobal.epbPoslogic.calDepositRelatedMasTotal();
        } else {
            EpbPosGlobal.epbPoslogic.epbPosMas.transType = oriTransType;
        }
        setScreen();
    }

}
