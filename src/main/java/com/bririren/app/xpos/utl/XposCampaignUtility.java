package com.bririren.app.xpos.utl;

import com.bririren.app.xpos.util.EpbPosCampaignUtl;

import java.math.BigDecimal;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Campaigns and VIP vouchers of the framework-edition register. The campaigns run in the POS
 * engine on the register's lines; their prices come back into the lines.
 */
public class XposCampaignUtility {

    private static final Log LOG = LogFactory.getLog(XposCampaignUtility.class);
    private static final String METHOD_ENABLEVOUCHER = "ENABLE";
    private static final String METHOD_USEVOUCHER = "USE";
    private static final String METHOD_REMOVEVOUCHER = "REMOVE";

    /**
     * Runs the campaigns; calCamStatus becomes "B" (done). With pay, a failure leaves "C".
     */
    public static void callCampaign(boolean pay) {
        XposLogic logic = XposGlobal.xposlogic;
        try {
            XposDocumentUtility.toEngine();
            EpbPosCampaignUtl.runCampaign();
            for (int i = 0; i < logic.xposlineList.size() && i < logic.epbPosLineList.size(); i++) {
                Xposline.StructXposline line = logic.xposlineList.get(i).structEpbPosLine;
                line.netPrice = logic.epbPosLineList.get(i).structEpbPosLine.netPrice;
                line.mcId = logic.epbPosLineList.get(i).structEpbPosLine.mcId;
                logic.xposlineList.get(i).calDocumentLineTotalAfterDisc();
            }
            logic.xposmas.calCamStatus = "B";
        } catch (Throwable thrown) {
            LOG.error("error calculating campaigns", thrown);
            logic.xposmas.calCamStatus = pay ? "C" : "A";
        }
    }

    /**
     * The VIP's vouchers (xposvoucherList, loaded with the VIP) as "svId:amount" lines.
     */
    public static String pullVoucher(String vipId) {
        StringBuilder builder = new StringBuilder();
        for (Xposvoucher xposvoucher : XposGlobal.xposlogic.xposvoucherList) {
            if (vipId != null && vipId.equals(xposvoucher.structXposvoucher.vipId)) {
                builder.append(xposvoucher.structXposvoucher.svId).append('\n');
            }
        }
        return builder.toString();
    }

    /**
     * ENABLE clears the vouchers in use, USE takes voucher svId as a pay of its amount, REMOVE
     * drops that pay again.
     */
    public static void doVoucher(String method, String vipId, String svId) {
        XposLogic logic = XposGlobal.xposlogic;
        if (METHOD_ENABLEVOUCHER.equals(method) || METHOD_REMOVEVOUCHER.equals(method)) {
            for (int i = logic.xpospayList.size() - 1; i >= 0; i--) {
                Xpospay.StructXpospay pay = logic.xpospayList.get(i).structPosPay;
                if ("Y".equals(pay.voucherFlg) && (METHOD_ENABLEVOUCHER.equals(method) || (svId != null && svId.equals(pay.payRef)))) {
                    logic.xpospayList.remove(i);
                }
            }
        } else if (METHOD_USEVOUCHER.equals(method)) {
            for (Xposvoucher xposvoucher : logic.xposvoucherList) {
                if (svId != null && svId.equals(xposvoucher.structXposvoucher.svId)) {
                    logic.addXpospay();
                    logic.xpospay.structPosPay.payRef = svId;
                    logic.xpospay.structPosPay.voucherFlg = "Y";
                    logic.xpospay.structPosPay.payMoney = xposvoucher.structXposvoucher.totalAmt == null ? BigDecimal.ZERO : xposvoucher.structXposvoucher.totalAmt;
                    logic.xpospay.structPosPay.payReceive = logic.xpospay.structPosPay.payMoney;
                    logic.addXpospayToList();
                }
            }
        }
        XposBussinessUtility.calDocumentMasTotal();
    }
}
