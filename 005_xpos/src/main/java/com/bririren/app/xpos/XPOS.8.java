package com.bririren.app.xpos;
import com.bririren.app.xpos.ui.PosDeleteLine;
import com.bririren.app.xpos.ui.PosHoldDialog;
import com.bririren.app.xpos.ui.PosOpenPluDialog;
import com.bririren.app.xpos.ui.PosPickTable2Dialog;
import com.bririren.app.xpos.ui.PosPickTableDialog;
import com.bririren.app.xpos.ui.PosPickTableGuestDialog;
import com.bririren.app.xpos.ui.PosSalesmanDialog;
import com.bririren.app.xpos.util.BarCodeScannerListener;
import com.bririren.app.xpos.util.EpbPosCampaignUtl;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLineBean;
import com.bririren.app.xpos.util.EpbPosLogic;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.PosShopEmp;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;
import javax.swing.JOptionPane;

public class XPOS extends javax.swing.JInternalFrame implements EpbApplication, BarCodeScannerListener {
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    private List<EpbPosLineBean> epbPosLineBeanList;
    private void doDelete() {

        if (!EpbPosLogicEx.checkTransType()) {
            return;
        }
        if (posLineTable.getSelectedRowCount() == 1) {
            PosDeleteLine dialog = new PosDeleteLine();
            dialog.setVisible(true);
            if (dialog.success) {
                // A single-line delete on a type E transaction is refused when deleting on return
                // is "N" and return continuation is "Y". Deleting all lines skips this check.
                if (dialog.applyAll == false
                        && "N".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetdelete)
                        && "E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                        && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont)) {
                    EpMsg epMsg
                            = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_64", "Disallow modify transaction in POS return.", null);
                    EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                    return;
                }
                int viewIndex = posLineTable.getSelectedRow();
                if (viewIndex < 0) {
                    return;
                }
                // The table may be sorted or filtered, so the view row is mapped to the model row
                // before it is used as an index into the line list. An index outside that list
                // ends the delete quietly.
                int modelIndex = posLineTable.convertRowIndexToModel(viewIndex);
                if (modelIndex < 0 || modelIndex >= epbPosLineBeanList.size()) {
                    return;
                }
                if (dialog.applyAll == false) {
                    // The prepaid-card check applies only to single-line deletes. Clearing all
                    // lines goes straight to deleteLine.
                    if (EpbPosLogicEx.disallowOperationReturnPrepaidCard()) {
                        return;
                    }
                }
                EpbPosGlobal.epbPoslogic.deleteLine(dialog.applyAll, modelIndex);
                setScreen();
            }
        } else {
            // This runs when zero or several rows are selected. If no lines remain, the VIP fields
            // are cleared and the VIP id is brought up again.
            if (EpbPosGlobal.epbPoslogic.epbPosLineList.isEmpty() == true) {
                vipIdTextField.setText("");
                vipNameTextField.setText("");
                vipDiscTextField.setText("");
                bringUpVipId(false);
            }
        }
    }
    private void keyF6() {
        if (!EpbPosLogicEx.checkTransType()) {
            return;
        }
        // Open PLU entry is allowed for type A or G. It is also allowed for type E, unless
        // appSettingRetCont is "Y" and traceRecKey is non-empty. All other types get the refusal
        // message.
        if (("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) == false) && ("G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) == false)
                && ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) == false || !EpbPosGlobal.epbPoslogic.epbPosMas.traceRecKey.equals("") || !"Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont))
                && ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) == false || "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont) == true)) {
            EpMsg epMsg
                    = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_8", "You can not input plu!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return;
        }
        PosOpenPluDialog dialog = new PosOpenPluDialog();
        dialog.pluIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosSetting.openPluCode);
        dialog.pluNameTextField.setText(EpbPosGlobal.epbPoslogic.epbPosSetting.openPluName);
        dialog.setVisible(true);
        if (dialog.success) {
            // The PLU buffer is reset before the dialog values are copied in. addPlu then reads
            // every field set below.
            EpbPosGlobal.epbPoslogic.epbPosPlu.epbPosPluInit();
            EpbPosGlobal.epbPoslogic.epbPosPlu.pluId = dialog.pluId;
            EpbPosGlobal.epbPoslogic.epbPosPlu.name = dialog.pluName;
            EpbPosGlobal.epbPoslogic.epbPosPlu.listPrice = dialog.listPrice;
            EpbPosGlobal.epbPoslogic.epbPosPlu.discChr = EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscChr;
            EpbPosGlobal.epbPoslogic.epbPosPlu.discNum = EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
            // Net price starts equal to list price, even though the default discount fields are
            // also filled in.
            EpbPosGlobal.epbPoslogic.epbPosPlu.netPrice = dialog.listPrice;
            EpbPosGlobal.epbPoslogic.epbPosPlu.stkQty = dialog.qty;
            EpbPosGlobal.epbPoslogic.epbPosPlu.uomId = dialog.uom;
            EpbPosGlobal.epbPoslogic.epbPosPlu.lineType = "N";
            // A coefficient of 1 keeps VIP points for the open item at the base rate.
            EpbPosGlobal.epbPoslogic.epbPosPlu.vipPointCoef = BigDecimal.ONE;
            EpbPosGlobal.epbPoslogic.addPlu();
            setScreen();
        }
    }
    private void doVoid() {
        // applyAll is true, the same as the apply-all choice in doDelete. Index 0 is passed only
        // to fill the argument.
        EpbPosGlobal.epbPoslogic.deleteLine(true, 0);
        setScreen();

    }
    private void doHold() {
        try {

            if (!EpbPosLogicEx.checkTransType()) {
                return;
            }

            // Holding and recalling are both refused while adjust status is "Y".
            if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.adjustStatus) == true) {
                EpMsg epMsg
                        = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_4", "You can not hold!", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                return;
            }

            if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
                // Holding lines is allowed only for type A or G, or type E when appSettingRetCont
                // is "N". Every other case shows the same refusal as the adjust check.
                if (("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) == false) && ("G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) == false)
                        && ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) == false || EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont.equals("N") == false)) {
                    EpMsg epMsg
                            = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_4", "You can not hold!", null);
                    EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                    return;
                }
                EpMsg epMsg
                        = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_5", "Do you want to hold?", null);
                // Any answer other than Yes, including closing the dialog, leaves the document
                // unchanged.
                int answer = JOptionPane.showConfirmDialog(this, epMsg.getMsg(), "", JOptionPane.YES_NO_OPTION);
                if (answer != JOptionPane.YES_OPTION) {
                    return;
                }
                if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTable)) {

                    if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPromptmgrFlg != null && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPromptmgrFlg.equals("Y")
                            && ("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                            || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                            || "E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType))) {
                        PosSalesmanDialog dialog = new PosSalesmanDialog(false);
                        // empId1 is prefilled from the first source that has a value. That is the
                        // employee already on the document, then the logged-in shop employee when
                        // that setting is "Y", then the user's own employee.
                        if (EpbPosGlobal.epbPoslogic.epbPosMas.empId1 != null && !"".equals(EpbPosGlobal.epbPoslogic.epbPosMas.empId1)) {
                            dialog.empId1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.empId1);
                            dialog.empName1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.empName1);
                        } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingLoginPosEmp)) {
                            dialog.empId1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpId);
                            dialog.empName1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpName);
                        } else {
                            String userId = EpbPosGlobal.epbPoslogic.epbPosSetting.userId;
                            if (userId != null && !"".equals(userId)) {
                                EpEmp epEmp = (EpEmp) EpbApplicationUtility.getSingleEntityBeanResult(EpEmp.class, "SELECT * FROM EP_EMP WHERE USER_ID = ?", Arrays.asList(new Object[]{userId}));
                                if (epEmp != null) {
                                    // The user's employee qualifies if it is listed for this shop
                                    // directly, or through an employee group listed for the shop.
                                    PosShopEmp posShopEmp = (PosShopEmp) EpbApplicationUtility.getSingleEntityBeanResult(PosShopEmp.class,
                                            "SELECT * FROM POS_SHOP_EMP WHERE SHOP_ID = ? AND (EMP_ID = ? OR EXISTS (SELECT 1 FROM EP_EMP_GROUP_DTL WHERE EMP_GROUP_ID = POS_SHOP_EMP.EMP_ID AND EMP_ID = ?))",
                                            Arrays.asList(new Object[]{EpbPosGlobal.epbPoslogic.epbPosSetting.shopId, epEmp.getEmpId(), epEmp.getEmpId()}));
                                    if (posShopEmp != null) {
                                        dialog.empId1TextField.setText(epEmp.getEmpId());
                                        dialog.empName1TextField.setText(epEmp.getName());
                                    }
                                }
                            }
                        }
                        dialog.empId2TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.empId2);
                        dialog.empName2TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.empName2);
                        dialog.setVisible(true);
                        // Cancelling the salesman dialog stops the hold before any table is chosen
                        // or saved.
                        if (dialog.success == false) {
                            return;
                        }
                        EpbPosGlobal.epbPoslogic.epbPosMas.empId1 = dialog.empId1;
                        EpbPosGlobal.epbPoslogic.epbPosMas.empName1 = dialog.empName1;
                        EpbPosGlobal.epbPoslogic.epbPosMas.empId2 = dialog.empId2;
                        EpbPosGlobal.epbPoslogic.epbPosMas.empName2 = dialog.empName2;
                        setScreen();
                    }
                    String docId = null;
                    // A document that already has a table is held again under its own docId, so
                    // the existing hold is updated instead of a new one being added.
                    if (EpbPosGlobal.epbPoslogic.epbPosMas.tableId != null
                            && EpbPosGlobal.epbPoslogic.epbPosMas.tableId.trim().length() > 0) {
                        // the order is add more
                        if (! "I".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTableKeyGuest)) {
                            epMsg
                                    = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_60", "Number Of Guests", null);
                            PosPickTableGuestDialog pickDeskGuestDialog
                                    = new PosPickTableGuestDialog();
                            pickDeskGuestDialog.guestsNum
                                    = EpbPosGlobal.epbPoslogic.epbPosMas.headCount;
                            // The guest dialog is prefilled with the current head count as text. A
                            // null count stays null.
                            pickDeskGuestDialog.setGuestsNo(
                                    EpbPosGlobal.epbPoslogic.epbPosMas.headCount == null
                                    ? null : EpbPosGlobal.epbPoslogic.epbPosMas.headCount + "");
                            pickDeskGuestDialog.setTitle(epMsg.getMsg());
                            pickDeskGuestDialog.setVisible(true);
                            EpbPosGlobal.epbPoslogic.epbPosMas.headCount
                                    = pickDeskGuestDialog.guestsNum;
                        }                        
                        docId = EpbPosGlobal.epbPoslogic.epbPosMas.docId;
                    } else {

                        // no table yet: pick one for a new held document
                        PosPickTableDialog pickDeskDialog
                                = new PosPickTableDialog(EpbPosGlobal.epbPoslogic.epbPosMas.tableId);
                        pickDeskDialog.setVisible(true);
                        if (pickDeskDialog.isCancelled()) {
                            return;
                        }
                        // A dialog that is not cancelled but returns no table id still ends the
                        // hold without saving.
                        if (pickDeskDialog.selectedTableId == null || pickDeskDialog.selectedTableId.length() == 0) {
                            return;
                        }
                        // The guest count is asked unless appSettingChooseTableKeyGuest is "I".
                        // Whatever the dialog leaves in guestsNum replaces headCount.
                        if (! "I".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTableKeyGuest)) {
                            epMsg
                                    = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_60", "Number Of Guests", null);
                            
                            PosPickTableGuestDialog pickDeskGuestDialog
                                    = new PosPickTableGuestDialog();
                            pickDeskGuestDialog.guestsNum
                                    = EpbPosGlobal.epbPoslogic.epbPosMas.headCount;
                            pickDeskGuestDialog.setTitle(epMsg.getMsg());
                            pickDeskGuestDialog.setVisible(true);
                            EpbPosGlobal.epbPoslogic.epbPosMas.headCount
                                    = pickDeskGuestDialog.guestsNum;
                        }
                        EpbPosGlobal.epbPoslogic.epbPosMas.tableId
                                = pickDeskDialog.selectedTableId;
                        // A new table assignment starts a fresh visit: check-in is now and any
                        // check-out time is cleared.
                        EpbPosGlobal.epbPoslogic.epbPosMas.checkIn = new Date();
                        EpbPosGlobal.epbPoslogic.epbPosMas.checkOut = null;
                    }
                    if (!EpbPosGlobal.epbPoslogic.addHoldDocument(docId)) {
                        epMsg
                                = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_11", "Add hodlden document failed !", null);
                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                        return;
                    }
                } else {

                    // Without table selection, holding needs no document id or table.
                    if (!EpbPosGlobal.epbPoslogic.addHoldDocument()) {
                        epMsg
                                = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_11", "Add hodlden document failed !", null);
                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                        return;
                    }
                }
            } else {

                // With no lines on screen, the same key recalls a held document instead of holding
                // one.
                if (!EpbPosLogicEx.checkHoldenDocument()) {
                    return;
                }

                String holdDocId;
                if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTable)) {
                    PosPickTable2Dialog pickDesk2Dialog
                            = new PosPickTable2Dialog();
                    pickDesk2Dialog.setVisible(true);
                    if (pickDesk2Dialog.isCancelled()) {
                        return;
                    }
                    // The recall stops unless the picked table has both a zone and a linked
                    // document.
                    if (pickDesk2Dialog.linkZoneId == null
                            || pickDesk2Dialog.linkZoneId.length() == 0
                            || pickDesk2Dialog.linkDocId == null
                            || pickDesk2Dialog.linkDocId.length() == 0) {
                        return;
                    }
                    holdDocId = pickDesk2Dialog.linkDocId;
                    EpbPosLogicEx.getHoldenDocument(holdDocId);
                    // In table mode the recalled document keeps its docId, so a later hold updates
                    // that same document.
                    EpbPosGlobal.epbPoslogic.epbPosMas.docId = holdDocId;
                } else {

                    PosHoldDialog dialog = new PosHoldDialog();
                    dialog.setVisible(true);
                    if (dialog.success == false) {
                        return;
                    }
                    holdDocId = dialog.docId;
                    EpbPosLogicEx.getHoldenDocument(holdDocId);
                }

                // Campaigns are either marked for later calculation ("A") or run now. Totals are
                // recalculated after either choice.
                if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingCalcampay)) {
                    EpbPosGlobal.epbPoslogic.epbPosMas.calCamStatus = "A";
                } else {
                    EpbPosCampaignUtl.runCampaign();
                }
                EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
                // In table mode the held rows are kept and linked through holdDocId. Otherwise
                // they are deleted on recall: lines first, then the master row.
                if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTable)) {
                    EpbPosGlobal.epbPoslogic.epbPosMas.holdDocId = holdDocId;
                } else {
                    EpbApplicationUtility.execute("DELETE FROM POSLINE_HOLD WHERE DOC_ID = ? ", Arrays.asList(new Object[]{holdDocId}));
                    EpbApplicationUtility.execute("DELETE FROM POSMAS_HOLD WHERE DOC_ID = ? ", Arrays.asList(new Object[]{holdDocId}));
                }
            }
            // set screen component
            setScreen();
        } catch (Throwable ex) {
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpMsg epMsg
                    = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_6", "Hold failed!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
        } finally {
            // This runs on every exit, including the early returns, so the PLU field is reselected
            // for the next entry.
            pluIdTextField.setSelectionStart(0);
            pluIdTextField.setSelectionEnd(pluIdTextField.getWidth() - 1);
        }
    }
    public javax.swing.JTextField pluIdTextField;
    public javax.swing.JTable posLineTable;
    public javax.swing.JTextField vipDiscTextField;
    public javax.swing.JTextField vipIdTextField;
    public javax.swing.JTextField vipNameTextField;
}
