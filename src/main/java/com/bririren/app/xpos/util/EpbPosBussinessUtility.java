/*
 * Takes each pay or refund request through pay, which checks it, fills a new pay on the shared
 * EpbPosGlobal.epbPoslogic, recomputes the document's pay totals, and then either stops at a
 * partial payment or saves, prints and resets the register. Every entry point that touches the pay
 * list is synchronized on the class, so pays, deletes and cancels on the shared document run one
 * at a time. Results come back as a map with ERR_CODE, ERR_MSG and PAYSTATUS. Each status change
 * is stored in epbPosMas.payStatus before the single registered listener, if any, is told.
 */
package com.bririren.app.xpos.util;

import com.bririren.app.xpos.internal.PosPayMethodExtend;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosPayMethod;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Payment of the document on the register. Each pay is added to the document; the pay that
 * covers the amount to pay completes it: the document is written, its receipt printed, and the
 * register starts a new document. The pay status (EpbPosConstants.PAYSTATUS_*) goes to the status
 * listener: B paying, C partly paid, D printing, F completed.
 */
public class EpbPosBussinessUtility {

    private static final Log LOG = LogFactory.getLog(EpbPosBussinessUtility.class);
    public static final String MSG_INVALID_AMOUNT = "Invalid pay amount!";
    public static final String MSG_NO_PAY_METHOD = "Pay method not found!";
    public static final String MSG_NO_REF = "Please input the pay reference!";
    public static final String MSG_ONLINE = "Online payment is not available on this register!";
    public static final String MSG_SAVE_FAILED = "Fail to save the document!";
    public static final String MSG_NO_PAY = "Payment not found!";
    /**
     * Only one listener is kept, and each setStatusListener call replaces it.
     */
    private static StatusListener statusListener;

    public static void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    public static synchronized Map<String, String> execPayMoney(String pmId, BigDecimal payMoney, String payRef) {
        return pay(pmId, payMoney, payRef);
    }

    /**
     * Pays money back on a return or refund: the pay is negative.
     */
    public static synchronized Map<String, String> execRefundMoney(String pmId, BigDecimal refundMoney) {
        // abs().negate() makes the pay negative whatever sign the caller passes, so 12.50 and
        // -12.50 both become -12.50. A null amount reaches pay, which rejects it as an invalid
        // amount.
        return pay(pmId, refundMoney == null ? null : refundMoney.abs().negate(), "");
    }

    /**
     * Drops the pays of the document; "" when that was done.
     */
    public static synchronized String cancelPay() {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        // All pays go, and calDocumentPay then recomputes the totals from the empty list. The
        // result is always "".
        logic.epbPosPayList.clear();
        logic.calDocumentPay();
        setPayStatus(EpbPosConstants.PAYSTATUS_UNPAID);
        return "";
    }

    /**
     * Removes one pay of the document; "" when it was found.
     */
    public static synchronized String deletePay(String pmId, String payRef, BigDecimal payMoney) {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        for (Iterator<EpbPosPay> iterator = logic.epbPosPayList.iterator(); iterator.hasNext();) {
            EpbPosPay.StructPosPay pay = iterator.next().structPosPay;
            // Only the first pay that matches is removed. A null payRef or payMoney matches any
            // value, and compareTo makes 10.0 equal 10.00.
            if (pay.pmId.equals(pmId) && (payRef == null || payRef.equals(pay.payRef))
                    && (payMoney == null || payMoney.compareTo(pay.payMoney) == 0)) {
                iterator.remove();
                logic.calDocumentPay();
                setPayStatus(logic.epbPosPayList.isEmpty() ? EpbPosConstants.PAYSTATUS_UNPAID : EpbPosConstants.PAYSTATUS_PARTIAL);
                return "";
            }
        }
        return MSG_NO_PAY;
    }

    private static Map<String, String> pay(String pmId, BigDecimal money, String payRef) {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        // These checks run before any state changes. A null or zero amount, or a document with no
        // lines, is refused, and the current status is returned unchanged.
        if (money == null || money.signum() == 0 || logic.epbPosLineList.isEmpty()) {
            return result(EpbPosConstants.RETURN_FAIL, MSG_INVALID_AMOUNT, logic.epbPosMas.payStatus);
        }
        PosPayMethod method = getPayMethod(pmId);
        if (method == null) {
            return result(EpbPosConstants.RETURN_FAIL, MSG_NO_PAY_METHOD, logic.epbPosMas.payStatus);
        }
        // A method with an online reference type is refused here, because this path records the
        // pay only locally.
        if (EpbPosCommonUtility.boolApiPayMethod(pmId, method.getRefType() + "")) {
            return result(EpbPosConstants.RETURN_FAIL, MSG_ONLINE, logic.epbPosMas.payStatus);
        }
        // A method flagged 'Y' needs a reference. A reference made only of spaces counts as
        // missing.
        if (Character.valueOf('Y').equals(method.getRefFlg()) && (payRef == null || payRef.trim().length() == 0)) {
            return result(EpbPosConstants.RETURN_FAIL, MSG_NO_REF, logic.epbPosMas.payStatus);
        }
        setPayStatus(EpbPosConstants.PAYSTATUS_INTHEPAYMENT);
        // addPosPay prepares logic.epbPosPay. The fields below are filled on that pay, and
        // addPosPayToList then appends it to the document.
        logic.addPosPay();
        EpbPosPay.StructPosPay pay = logic.epbPosPay.structPosPay;
        pay.pmId = method.getPmId();
        pay.name = method.getName() == null ? "" : method.getName();
        pay.payCurrId = method.getCurrId() == null ? logic.epbPosSetting.currId : method.getCurrId();
        // The rate is always 1 here, so the amount is recorded as given in the pay currency.
        pay.payCurrRate = BigDecimal.ONE;
        pay.payCurrMoney = money;
        pay.payRef = payRef == null ? "" : payRef.trim();
        // Flags with no value on the method default to "N". The reference type defaults to "A" and
        // the rounding type to 0.
        pay.changeFlg = flag(method.getChangeFlg());
        pay.refFlg = flag(method.getRefFlg());
        pay.refType = method.getRefType() == null ? "A" : method.getRefType() + "";
        pay.voucherFlg = flag(method.getVoucherFlg());
        pay.roundingFlg = flag(method.getRoundingFlg());
        pay.roundingType = method.getRoundType() == null ? 0 : method.getRoundType();
        pay.cashBoxFlg = flag(method.getCashBoxFlg());
        logic.addPosPayToList();
        logic.calDocumentPay();
        if (!logic.isFullyPaid()) {
            setPayStatus(EpbPosConstants.PAYSTATUS_PARTIAL);
            return result(EpbPosConstants.RETURN_OK, "", EpbPosConstants.PAYSTATUS_PARTIAL);
        }
        // If the save fails, only the pay just added is taken out, and earlier pays stay. For
        // example, with pays of 30 and then 70 on a document of 100, a failed save removes the 70
        // and leaves the status partial.
        if (!logic.addDocument(false)) {
            logic.epbPosPayList.remove(logic.epbPosPay);
            logic.calDocumentPay();
            setPayStatus(logic.epbPosPayList.isEmpty() ? EpbPosConstants.PAYSTATUS_UNPAID : EpbPosConstants.PAYSTATUS_PARTIAL);
            return result(EpbPosConstants.RETURN_FAIL, MSG_SAVE_FAILED, logic.epbPosMas.payStatus);
        }
        setPayStatus(EpbPosConstants.PAYSTATUS_FULLPAY);
        // The document is already saved at this point, so a print failure is only logged and the
        // pay still completes.
        if (!logic.printReceiptType(getReceiptType(logic.epbPosMas.transType), false)) {
            LOG.debug("receipt not printed: " + logic.printDocId);
        }
        setPayStatus(EpbPosConstants.PAYSTATUS_COMPLETED);
        // The register is reset for the next document only after the completed status has been
        // sent. For that reason the result names the completed status directly instead of reading
        // epbPosMas.
        logic.EpbPosLogicInit();
        EpbPosLogicEx.defValueToPosmas();
        logic.custDispWelcome();
        return result(EpbPosConstants.RETURN_OK, "", EpbPosConstants.PAYSTATUS_COMPLETED);
    }

    /**
     * The receipt type of a transaction type.
     */
    public static String getReceiptType(String transType) {
        // Any other transaction type, including null, gets "SALE".
        if (EpbPosGlobal.RETURN.equals(transType)) {
            return "RETURN";
        } else if (EpbPosGlobal.DEPOSIT.equals(transType)) {
            return "DEPOSIT";
        } else if (EpbPosGlobal.COLLECTION.equals(transType)) {
            return "COLLECTION";
        } else if (EpbPosGlobal.REFUND.equals(transType)) {
            return "REFUND";
        }
        return "SALE";
    }

    private static PosPayMethod getPayMethod(String pmId) {
        // The pay methods already loaded for the shop are checked first. Otherwise the first
        // active row of the org, or of no org, is used, and null is returned when there is none.
        for (PosPayMethodExtend method : EpbPosGlobal.epbPoslogic.posPayMethodExtends) {
            if (method.getPmId().equals(pmId)) {
                return method;
            }
        }
        List<Object> list = LocalPersistence.getResultList(PosPayMethod.class, "SELECT * FROM POS_PAY_METHOD WHERE PM_ID = ? AND (ORG_ID = ? OR ORG_ID IS NULL) AND STATUS_FLG = 'A'",
                new Object[]{pmId, EpbPosGlobal.epbPoslogic.epbPosSetting.orgId});
        return list.isEmpty() ? null : (PosPayMethod) list.get(0);
    }

    private static void setPayStatus(String payStatus) {
        // The status is stored on the document before the listener hears of it. The listener is
        // read once into a local, so it cannot change between the null check and the call.
        EpbPosGlobal.epbPoslogic.epbPosMas.payStatus = payStatus;
        StatusListener listener = statusListener;
        if (listener != null) {
            listener.statusChanged(payStatus);
        }
    }

    private static String flag(Character value) {
        return value == null ? "N" : value.toString();
    }

    private static Map<String, String> result(String errCode, String errMsg, String payStatus) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(EpbPosConstants.ERR_CODE, errCode);
        map.put(EpbPosConstants.ERR_MSG, errMsg);
        map.put(EpbPosConstants.PAYSTATUS, payStatus);
        return map;
    }
}
