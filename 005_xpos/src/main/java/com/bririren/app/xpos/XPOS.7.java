package com.bririren.app.xpos;
import com.bririren.app.xpos.ui.PosChangeNewCardDialog;
import com.bririren.app.xpos.ui.PosDepositRetReasonDialog;
import com.bririren.app.xpos.ui.PosInputDeposit;
import com.bririren.app.xpos.ui.PosPay2Dialog;
import com.bririren.app.xpos.ui.PosPayDialog;
import com.bririren.app.xpos.ui.PosReturnMasDialog;
import com.bririren.app.xpos.ui.PosSalesmanDialog;
import com.bririren.app.xpos.util.BarCodeScannerListener;
import com.bririren.app.xpos.util.EpbPosCampaignUtl;
import com.bririren.app.xpos.util.EpbPosGlobal;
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
import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.logging.Logger;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

/**
 * This is the POS screen as an internal frame. It also receives bar code scanner events.
 */
public class XPOS extends JInternalFrame implements EpbApplication, BarCodeScannerListener {

    //~ Instance fields --------------------------------------

    private String oriReturnTaxInvNo = ""; //原本退货的tax inv no
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();

    //~ Methods --------------------------------------

    private void doPay() {
        // 检查单据类型
        if (!EpbPosGlobal.epbPoslogic.epbPosLineList.isEmpty() && false) {
            return;
        }
        if (!EpbPosLogicEx.checkTransType()) {
            return;
        }
        // 没有单行则不收款
        if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() <= 0) {
            return;
        }

        if (!EpbPosLogicEx.checkDocDate()) {
            return;
        }

        // 必须输入检测
        if (!EpbPosLogicEx.checkMustInput()) {
            return;
        }

        if (!EpbPosLogicEx.checkShopPosControl()) {
            return;
        }

        if (!EpbPosLogicEx.checkPoslineControl()) {
            return;
        }

        // Printing after a successful payment (see the E/J and G branches near the end) goes by
        // this captured value, not by the live transType, which the dialogs in between may change.
        String transTypeBeforePay = EpbPosGlobal.epbPoslogic.epbPosMas.transType; //记录原来的transtype, 后面可能会变换;

        //check the "daddr_name" and "daddress1"
        if ("G".equals(transTypeBeforePay) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDaddr)) {
            // Delivery orders (G) with the daddr setting need both daddrName and daddress1 to be
            // non-blank.
            if ((EpbPosGlobal.epbPoslogic.epbPosMas.daddrName == null
                    || EpbPosGlobal.epbPoslogic.epbPosMas.daddrName.trim().length() == 0
                    || EpbPosGlobal.epbPoslogic.epbPosMas.daddress1 == null
                    || EpbPosGlobal.epbPoslogic.epbPosMas.daddress1.trim().length() == 0)) {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                        applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_67",
                        "Please input address", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                return;
            }
        }

        //Change new card no when vip upgrade is enabled
        if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipupgrade)) {
                // This is the member's points after this sale. For example, cumPts 950 plus
                // totalPts 60 gives 1010, which decides whether a card change is offered.
                BigDecimal newPoints = EpbPosGlobal.epbPoslogic.epbPosVip.cumPts.add(EpbPosGlobal.epbPoslogic.epbPosMas.totalPts);
                if (EpbPosLogicEx.checkPosVipChangeNewCardNo(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId, newPoints)) {
                    PosChangeNewCardDialog dialog = new PosChangeNewCardDialog();
                    dialog.setVisible(true);
                    // Whether the card change succeeds or is cancelled, the payment goes on.
                    if (dialog.success) {
                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                                applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_54",
                                "Card no update successful", null);
                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                    }
                }
            }
        }

        // 检查处方的问题
        if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingAskPres != null
                    && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingAskPres)) {
                String vipId = EpbPosGlobal.epbPoslogic.epbPosMas.vipID;
                if (vipId != null && !"".equals(vipId)) {
                    // The prescription check runs only for a member sale. If no prescription
                    // exists for today, payment goes on only when the cashier answers yes.
                    if (!EpbPosLogicEx.isExistsPosPrescription(vipId, new Date())) {

                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), getAppCode(), this.getClass().getSimpleName(), "MSG_ID_46", "No prescription, do you want to continue?", null);
                        int decision = EpbSimpleMessenger.showSimpleConfirmation(this, epMsg.getMsg(), epMsg.getMsgTitle(), JOptionPane.YES_NO_OPTION);
                        if (decision != JOptionPane.YES_OPTION) {
                            return;
                        }
                    }
                }
            }
        }

        // 退货单收款
        if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType))
        {
            // 检查退货控制
            if ((EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont != null
                    && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont))
                    || EpbPosLogicEx.disallowOperationReturnPrepaidCard()) {
                // Return control runs when the RetCont setting is Y or when returning prepaid
                // cards is disallowed, and a failed check stops payment.
                if (!EpbPosLogicEx.checkReturnControl()) {
                    return;
                }
            }
            // 积分不足时停止退货
            if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRtnpts != null
                    && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRtnpts)) {
                // This points check is skipped only when O2O control is Y and the O2O vendor is D.
                if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.posO2oCont) || !"D".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.posO2oVendor)) {
                    // abs() makes the check work whatever the sign of totalPts. For example,
                    // cumPts 30 and totalPts -50 gives 30 < 50, so the return is refused, but only
                    // when isPstPmId accepts the payment method.
                    if (EpbPosGlobal.epbPoslogic.epbPosVip.cumPts.compareTo(EpbPosGlobal.epbPoslogic.epbPosMas.totalPts.abs()) < 0) {
                        if (EpbPosLogicEx.isPstPmId(EpbPosGlobal.epbPoslogic.epbPosMas.pmId)) {
                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                                    applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_45",
                                    "Stop return, you have not enough points!", null);
                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                            return;
                        }
                    }
                }
            }

            //退预付卡时要比较退的金额是否会超出预付卡的余额
            int listSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
            for (int i = 0; i < listSize; i++) {
                // getPosLine(i) loads line i into epbPosLine, and the checks below read
                // epbPosLine, so this call must come first for each index.
                EpbPosGlobal.epbPoslogic.getPosLine(i);
                if ("C".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType)
                        && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4 != null
                        && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4.trim().length() != 0) {
                    BigDecimal balAmt = EpbPosLogicEx.getPpcardBalanceAmt(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId, EpbPosGlobal.epbPoslogic.epbPosSetting.locId,
                            EpbPosGlobal.epbPoslogic.epbPosSetting.shopId, EpbPosGlobal.epbPoslogic.epbPosSetting.userId,
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4);
                    // abs() makes the check work whatever the sign of netPrice. For example, a
                    // balance of 80 against a netPrice of -100 gives 80 < 100, so the return
                    // stops. The first line that fails ends the whole payment.
                    if (balAmt.compareTo(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.netPrice.abs()) < 0) {
                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                                applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_61",
                                "Stop return prepay card due to over payment, please check prepay card balance!", null);
                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                        return;
                    }
                }
            }
        }

        // 检查税号
        if (EpbPosGlobal.epbPoslogic.epbPosSetting.taxId != null
                && !EpbPosGlobal.epbPoslogic.epbPosSetting.taxId.trim().equals("")) {
            // 计算活动
            if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                // Campaigns are recalculated only while calCamStatus is "A" and the calcampay
                // setting is Y.
                if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingCalcampay)
                        && "A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.calCamStatus)) {
                    EpbPosCampaignUtl.runCampaign(); //计算活动是否生效
                    EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
                    // If the campaign run leaves calCamStatus at "C", the screen is refreshed and
                    // payment stops here, so the cashier has to start payment again on the
                    // recalculated document.
                    if ("C".equals(EpbPosGlobal.epbPoslogic.epbPosMas.calCamStatus)) {
                        setScreen();
                        return;
                    }
                }
            }

            //检查选择营业员控制
            if (!EpbPosLogicEx.checkSpecifyMcIdControl()) {
                return;
            }
            // 选择营业员
            if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPromptmgrFlg != null
                    && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPromptmgrFlg)) {
                if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTable)) {
                    if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                            || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                            || "E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                        // The salesman dialog is shown only when refShopId is blank.
                        if (EpbPosGlobal.epbPoslogic.epbPosMas.refShopId == null
                                || EpbPosGlobal.epbPoslogic.epbPosMas.refShopId.trim().length() == 0) {
                            PosSalesmanDialog dialog = new PosSalesmanDialog(false);
                            // The first salesman is prefilled in this order: the one already on
                            // the document, then the logged-in shop employee (when that setting is
                            // Y), then the employee linked to the current user. The last is used
                            // only if that employee belongs to this shop, directly or through an
                            // employee group.
                            if (EpbPosGlobal.epbPoslogic.epbPosMas.empId1 != null
                                    && !"".equals(EpbPosGlobal.epbPoslogic.epbPosMas.empId1)) {
                                dialog.empId1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.empId1);
                                dialog.empName1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.empName1);
                            } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingLoginPosEmp)) {
                                dialog.empId1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpId);
                                dialog.empName1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosSetting.loginShopEmpName);
                            } else {
                                // 店员ID1预设为当前用户对应的本店店员
                                String userId = EpbPosGlobal.epbPoslogic.epbPosSetting.userId;
                                if (userId != null && !"".equals(userId)) {
                                    EpEmp epEmp = (EpEmp) EpbApplicationUtility.getSingleEntityBeanResult(
                                            EpEmp.class, "SELECT * FROM EP_EMP WHERE USER_ID = ?", Arrays.asList(new Object[]{userId}));
                                    if (epEmp != null) {
                                        // This matches the employee directly by EMP_ID, or through
                                        // a POS_SHOP_EMP.EMP_ID that names an employee group
                                        // containing that employee.
                                        PosShopEmp posShopEmp = (PosShopEmp) EpbApplicationUtility.getSingleEntityBeanResult(
                                                PosShopEmp.class, "SELECT * FROM POS_SHOP_EMP WHERE SHOP_ID = ? AND (EMP_ID = ? OR EXISTS (SELECT 1 FROM EP_EMP_GROUP_DTL WHERE EMP_GROUP_ID = POS_SHOP_EMP.EMP_ID AND EMP_ID = ?))",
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
                            if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingEmpId2)) {
                                // 营业员2控制时放大窗口以显示第二个营业员
                                dialog.setPreferredSize(new Dimension(510, 150));
                                dialog.setSize(dialog.getPreferredSize());
                                dialog.pack();
                                dialog.setLocationRelativeTo(null);
                            }
                            dialog.setVisible(true);
                            if (dialog.success) {
                                EpbPosGlobal.epbPoslogic.epbPosMas.empId1 = dialog.empId1;
                                EpbPosGlobal.epbPoslogic.epbPosMas.empName1 = dialog.empName1;
                                EpbPosGlobal.epbPoslogic.epbPosMas.empId2 = dialog.empId2;
                                EpbPosGlobal.epbPoslogic.epbPosMas.empName2 = dialog.empName2;
                                setScreen();
                            } else {
                                // Cancelling the salesman dialog cancels the payment.
                                return;
                            }
                        }
                    }
                }
            }

            // 当前的单据类型为退货且设置了POS Return参数时，输入退货单号
            if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosReturn)) {

                PosReturnMasDialog posReturnMasDialog = new PosReturnMasDialog();
                posReturnMasDialog.returnIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.returnId);
                posReturnMasDialog.setVisible(true);
                // A confirmed dialog replaces returnId. Cancelling stops payment.
                if (posReturnMasDialog.success) {
                    EpbPosGlobal.epbPoslogic.epbPosMas.returnId = posReturnMasDialog.returnId;
                } else {
                    return;
                }
            }

            //当单据类型为J并且设置了APP_SETTING_POS_DEPOSIT_RET参数时，收款前录入退货单号并选择退货原因
            if ("J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                    && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosDepositRet)) {
                PosDepositRetReasonDialog posDepositRetMasDialog = new PosDepositRetReasonDialog();
                posDepositRetMasDialog.returnIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.returnId);
                posDepositRetMasDialog.setVisible(true);

                // A confirmed dialog replaces returnId. Cancelling stops payment.
                if (posDepositRetMasDialog.success) {
                    EpbPosGlobal.epbPoslogic.epbPosMas.returnId = posDepositRetMasDialog.returnId;
                } else {
                    return;
                }
            }


            // 收款金额不能为负数
            if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                // Only A and G refuse a negative grand total. Returns and other types may be
                // negative.
                if (EpbPosGlobal.epbPoslogic.epbPosMas.grandTotal.signum() == -1) {
                    EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                            applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_12",
                            "The receipt amount can't be minus!", null);
                    EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                    return;
                }
            }
            // 扣减积分时必须先选择会员
            if (("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType))
                    && EpbPosGlobal.epbPoslogic.epbPosMas.totalConsumePts.compareTo(BigDecimal.ZERO) == -1) {
                // A null vipID counts the same as an empty one.
                if ((EpbPosGlobal.epbPoslogic.epbPosMas.vipID == null ? "" : EpbPosGlobal.epbPoslogic.epbPosMas.vipID).equals("")) {
                    EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                            applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_15",
                            "Please choose vip first!", null);
                    EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                    return;
                }
            }

            // 检查会员积分是否足够
            if (("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType))
                    && EpbPosGlobal.epbPoslogic.epbPosMas.totalConsumePts.signum() == -1) {
                // Consumed points are negative here. For example, totalConsumePts -120 with cumPts
                // 100 gives -20, so the payment is refused. The VIP check above must come first
                // because this sum reads the member's cumPts.
                BigDecimal add = EpbPosGlobal.epbPoslogic.epbPosMas.totalConsumePts.add(EpbPosGlobal.epbPoslogic.epbPosVip.cumPts);
                if (add.compareTo(BigDecimal.ZERO) == -1) {
                    EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                            applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_16",
                            "Points is not enough!", null);
                    EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                    return;
                }
            }
            if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                // 处理退货的刷卡金额超出的情况
                if (EpbPosGlobal.epbPoslogic.epbPosPayList.size() > 0) {
                    // For E and J with payment lines already entered, payments are recalculated
                    // before the dialog so the card amounts fit the return total.
                    EpbPosGlobal.epbPoslogic.calDocumentPay();
                }
            }
            // The answer is kept so that a cancelled payment can add the service, additional and
            // round-up charges back (see the cancel branch).
            boolean isRemoveServiceCharge = EpbPosLogicEx.askAndRemoveChargeService();//是否决定移除服务费
            // The redeem-points item is created before the deposit and pay dialogs. Both cancel
            // paths remove it again, so totals never keep a redemption for an unpaid document.
            if (EpbPosLogicEx.createZjianRedeemPointsItem()) { //如果有积分兑换的情况
                EpbPosGlobal.epbPoslogic.calDocumentMasTotal(); //重新合计
            }
            // 存款输入
            if ("G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                    || "T".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                //需要在写收款表之前录入订金
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                        applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_57",
                        "Input Deposit", null);
                //做个反计算，确保grandTotal已经生成
                EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
                PosInputDeposit dialog = new PosInputDeposit();
                String touchScreenSetting = EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingTouchscreen;
                int h = 150;
                int w = 400;
                // Only the non-touchscreen layout is sized to 400 x 150 and centred. For example,
                // a 1024 x 768 screen puts it at (312, 309).
                if ("N".equals(touchScreenSetting)) {
                    Dimension dim = getToolkit().getScreenSize();//屏幕的分辩率
                    dialog.setPreferredSize(new Dimension(w, h));
                    dialog.setLocation(((dim.width - w) / 2), (dim.height - h) / 2);
                    dialog.pack();
                }
                dialog.setTitle(epMsg.getMsg());
                dialog.setVisible(true);
                if (dialog.success == true) {
                    // The entered deposit becomes totalDeposit, and totals are recomputed so
                    // grandTotal reflects it.
                    EpbPosGlobal.epbPoslogic.epbPosMas.totalDeposit = dialog.amount;
                    EpbPosGlobal.epbPoslogic.epbPosMas.inputDeposit = "Y";
                    EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
                } else { //放弃录入订金时，不应该填写POS_PAY_MAS.DEPOSIT_IDENTIFIED
                    EpbPosGlobal.epbPoslogic.epbPosMas.inputDeposit = "N";
                    if (EpbPosLogicEx.removeZjianRedeemPointsItem()) { //如果有积分兑换的情况，再移除掉
                        EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
                    }
                    return;
                }
            }
            // 收款
            try {
                EpMsg temp;
                boolean payOK;
                temp = EpbCommonQueryUtility.getMessage(
                        applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_59",
                        "Pay", null);
                // For online-pay vendor D, cancelling the remark dialog counts as a failed
                // payment, the same as cancelling PosPayDialog.
                if ("D".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.onlinepayVendor)) { // 在线支付不弹出收款窗口、但需要提示输入remark
                    PosPay2Dialog remarkDialog = new PosPay2Dialog();
                    remarkDialog.setLocationRelativeTo(null);
                    remarkDialog.setVisible(true);
                    if (remarkDialog.isCancelled()) {
                        payOK = false;
                    } else {
                        payOK = true;
                    }
                } else {
                    Dimension dim = getToolkit().getScreenSize(); //屏幕的分辩率
                    PosPayDialog dialog = new PosPayDialog();
                    dialog.setTitle(temp.getMsg());
                    // 收款画面适应屏幕尺寸
                    int h = dim.height >= 600 ? 600 : dim.height;
                    int w = dim.width >= 800 ? 800 : dim.width;
                    dialog.setPreferredSize(new Dimension(w, h));
                    dialog.setSize(dialog.getPreferredSize()); //定位弹出窗口
                    dialog.pack();
                    dialog.setLocationRelativeTo(null);
                    dialog.setVisible(true);
                    if (!dialog.success) {
                        payOK = false;
                    } else {
                        payOK = true;
                    }
                }
                // On cancel, coupons, payment lines and the deposit flag are rolled back so the
                // document can be paid again from a clean state.
                if (!payOK) {
                    //清空优惠券
                    EpbPosGlobal.epbPoslogic.crmCouponList.clear();

                    //清除 O2o 优惠券
                    if (("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType))
                            && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSvTaxCont)
                            && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSvTaxNoStkId != null
                            && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSvTaxNoStkId.length() != 0
                            && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.posO2oCont)
                            && ("A".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.posO2oVendor) || "C".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.posO2oVendor))
                            && !"B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcust)) {
                        EpbPosLogicEx.removeCouponItem();
                    }
                    // For E and J the entered payments survive a cancel unless the
                    // RetPayChangeMoney setting is Y. Every other type always loses them.
                    if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                        // 退货单仅在设置了退货找零参数时清除付款数据
                        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetPayChangeMoney)) {
                            EpbPosGlobal.epbPoslogic.epbPosPayList.clear();
                        }
                    } else {
                        EpbPosGlobal.epbPoslogic.epbPosPayList.clear();
                    }

                    EpbPosGlobal.epbPoslogic.epbPosMas.inputDeposit = "N"; //放弃收款时，不应该填写POS_PAY_MAS.DEPOSIT
                    // Types other than A, E and G recompute their deposit-related totals. A, E and
                    // G instead restore removed charges, drop the redeem item and recompute the
                    // document totals.
                    if (!"A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                            && !"E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                            && !"G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                        EpbPosGlobal.epbPoslogic.calDepositRelatedMasTotal(); //反计算订金相关合计
                    } else {
                        //把之前移除的服务费添加回来
                        if (isRemoveServiceCharge) {
                            EpbPosLogicEx.createServiceChargeItem();
                            EpbPosLogicEx.createAdditionalChargeItem(false);
                            EpbPosLogicEx.createRoundupItem();
                        }
                        //删除之前加的积分兑换
                        EpbPosLogicEx.removeZjianRedeemPointsItem();
                        EpbPosGlobal.epbPoslogic.calDocumentMasTotal(); //重新合计
                    }
                } else {
                    //打印 退货/退预订金tax invoice report
                    if ("E".equals(transTypeBeforePay) || "J".equals(transTypeBeforePay)) {
                        printItrInvoiceReport(oriReturnTaxInvNo);
                    }

                    //打印订单确认函
                    if ("G".equals(transTypeBeforePay)) {
                        EpbPosLogicEx.printConfirmationOrderReport(EpbPosGlobal.epbPoslogic.printDocId, false);
                    }

                }
                setScreen();
            } catch (Throwable ex) {
                Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
                EpbExceptionMessenger.showExceptionMessage(ex);
            }
        } else {
            // With a blank taxId, nothing after the earlier checks runs. The exception is built
            // only for the log entry and is never thrown.
            Exception ex = new Exception("taxId is empty! Please set it before running POS business!");
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbSimpleMessenger.showSimpleMessage("taxId is empty! Please set it before running POS business!");
        }
    }

}
