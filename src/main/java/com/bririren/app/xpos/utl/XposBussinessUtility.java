/*
 * Runs the business operations of a point-of-sale terminal. It checks the terminal's registration,
 * turns scans into sale lines, attaches a member, edits quantity, price and discount, and deletes
 * lines. It also holds and reprints documents, works out the document's totals, tax and points,
 * and records payments until the sale can be finalized. Every method works on shared state reached
 * through XposGlobal.xposlogic: the header (xposmas), the line list with its current-line cursor
 * xposline, the payment list with its cursor xpospay, and the settings. initialize must run first,
 * because it creates that state. Each editing method either flags campaigns for pay time or runs
 * them at once, then calls calDocumentMasTotal. execPayMoney adds a payment, settles it through
 * calDocumentPay, and once mustPay is zero creates, prints, resets and uploads the document.
 */
package com.bririren.app.xpos.utl;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.BundleControl;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosDiscMas;
import com.bririren.pst.entity.PosDiscVoucher;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.PosTmpItem;
import com.bririren.pst.entity.PosTmpMas;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.Stkmas;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import com.bririren.epbupower.Epbuplower;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * All public entry points are static, and most are synchronized on this class, so two terminal
 * actions never interleave on the shared xposlogic state. The three private helpers are instance
 * methods, which the static methods reach through a new throwaway instance.
 */
public class XposBussinessUtility {

    //////////////////////////////////////////////////////////////////////////////////////////
    // Initialize
    public static String checkIfRegister() {
        // Returns an empty string when exactly one active registration matches this terminal, and
        // a readable message otherwise. Callers have to treat any non-empty result as a refusal.
        try {
            String locId = EpbSharedObjects.getLocId();
            String siteNum = EpbSharedObjects.getSiteNum();
            // Counts registrations with status 'A' whose POS_ID equals the site number and whose
            // shop belongs to the current location. A registered terminal at another location
            // therefore counts as unregistered here.
            String sql = "SELECT COUNT(POS_NO) FROM POS_REG_MAS WHERE POS_ID = ? AND STATUS_FLG = 'A' AND SHOP_ID IN (SELECT SHOP_ID FROM POS_SHOP_MAS WHERE LOC_ID = ?)";
            // The list order must match the placeholders: siteNum binds POS_ID and locId binds the
            // LOC_ID inside the subquery.
            Vector<Object> vector = EpbApplicationUtility.getSingleResult(sql, Arrays.asList(new Object[]{siteNum, locId}));
            // A missing result row gets the same message as a zero count.
            if (vector == null) {
                return "Please register your POS machine first";
            }
            // The count decides the message: 0 means not registered, 2 or more means "More than
            // one POS machine", and exactly 1 falls through to the empty success string.
            Integer rowCount = XposCommonUtility.objectCastToInteger(vector.get(0));
            if (rowCount.intValue() == 0) {
                return "Please register your POS machine first";
            }
            if (rowCount.intValue() != 1) {
                return "More than one POS machine";
            }
            return EMPTY;
        } catch (Exception ex) {
            // No exception leaves this method; the error text goes back to the caller instead,
            // prefixed so that it is never empty.
            LOG.error("Error checking posregister", ex);
            return "Error checking posregister:" + ex.getMessage();
        }
    }

    public static synchronized void initialize(String orgId, String locId) {
        // Replaces any earlier xposlogic with a fresh one for this organization and location,
        // tagged with the XPOS app code. Every other method dereferences XposGlobal.xposlogic, so
        // they all depend on this call having run.
        XposGlobal.xposlogic = new XposLogic(orgId, locId, XPOS);
        // Header defaults are applied before the payments are loaded. The datagram login comes
        // last, once the terminal state exists.
        XposCommonUtility.defValueToPosmas();
        XposCommonUtility.loadPayments();

        PosDatagramSocket.login();
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // Scanning Item
    public static synchronized boolean scanning(String scanningText) {
        // initialize
        if (!(scanningText != null && !EMPTY.equals(scanningText))) {
            // A null or empty scan is rejected before any lookup, so the shared PLU state is left
            // as it was.
            return false;
        }

        // get plu
        boolean isPlu = XposGlobal.xposlogic.xposPlu.getPlu(scanningText);
        // getPlu fills XposGlobal.xposlogic.xposPlu, and addPlu later copies those fields into the
        // new line. A lookup that fails stops the scan here.
        if (!isPlu) {
            return false;
        }

        // check stock id
        if (XposGlobal.xposlogic.xposPlu.stkId == null || EMPTY.equals(XposGlobal.xposlogic.xposPlu.stkId)) {
            // A code that resolves but has no stock id is refused at this point, so addPlu is
            // never reached and no campaign or total recalculation runs.
            return false;
        }

        // addPlu reads the xposPlu fields that getPlu has just filled, and its result becomes the
        // scan result.
        boolean done = addPlu(false);
        if (done) {
            return true;
        } else {
            return false;
        }
    }

    // Scanning VIP ID
    public static synchronized boolean scanningVip(String scanningText) {
        // initialize
        if (!(scanningText != null && !EMPTY.equals(scanningText))) {
            return false;
        }

        if (scanningText.equals(XposGlobal.xposlogic.xposmas.vipID)) {
            // Scanning the member who is already on the document is a no-op and returns false
            // without a lookup.
            return false;
        }

        // The previous id is saved because the lookup result, not the scanned text, is what gets
        // stored. If the lookup resolves to the member already attached, nothing changes.
        String masVipID = XposGlobal.xposlogic.xposmas.vipID;

        XposGlobal.xposlogic.xposVip.getVip(scanningText);
        // A null header id is treated as empty for the comparison, so a lookup that also yields an
        // empty id on a document with no member counts as unchanged.
        if (masVipID == null) {
            masVipID = "";
        }
        if (masVipID.equals(XposGlobal.xposlogic.xposVip.vipId)) {
            return false;
        }
        // Copies the looked-up member's identity, class and discount onto the header. The delivery
        // fields prefixed with d are taken from the member's address, and the attention-to field
        // is cleared.
        XposGlobal.xposlogic.xposmas.vipID = XposGlobal.xposlogic.xposVip.vipId;
        XposGlobal.xposlogic.xposmas.vipName = XposGlobal.xposlogic.xposVip.name;

        // cumPts is reset to zero and the header's vipPointCoef to one. These values are not
        // copied from the member, so the totals pass starts from neutral values.
        XposGlobal.xposlogic.xposmas.cumPts = ZERO;
        XposGlobal.xposlogic.xposmas.vipChristianName = XposGlobal.xposlogic.xposVip.christianName;
        XposGlobal.xposlogic.xposmas.vipClassId = XposGlobal.xposlogic.xposVip.classId;
        XposGlobal.xposlogic.xposmas.vipDisc = XposGlobal.xposlogic.xposVip.vipDisc;
        XposGlobal.xposlogic.xposmas.vipPointCoef = BigDecimal.ONE;
        XposGlobal.xposlogic.xposmas.daddrName = XposGlobal.xposlogic.xposVip.name;
        XposGlobal.xposlogic.xposmas.daddress1 = XposGlobal.xposlogic.xposVip.address1;
        XposGlobal.xposlogic.xposmas.daddress2 = XposGlobal.xposlogic.xposVip.address2;
        XposGlobal.xposlogic.xposmas.daddress3 = XposGlobal.xposlogic.xposVip.address3;
        XposGlobal.xposlogic.xposmas.daddress4 = XposGlobal.xposlogic.xposVip.address4;
        XposGlobal.xposlogic.xposmas.dcityId = XposGlobal.xposlogic.xposVip.cityId;
        XposGlobal.xposlogic.xposmas.dstateId = XposGlobal.xposlogic.xposVip.stateId;
        XposGlobal.xposlogic.xposmas.dcountryId = XposGlobal.xposlogic.xposVip.countryId;
        XposGlobal.xposlogic.xposmas.dpostalcode = XposGlobal.xposlogic.xposVip.postalcode;
        XposGlobal.xposlogic.xposmas.dphone = XposGlobal.xposlogic.xposVip.vipPhone1;
        XposGlobal.xposlogic.xposmas.dfax = XposGlobal.xposlogic.xposVip.fax;
        XposGlobal.xposlogic.xposmas.dzoneId = XposGlobal.xposlogic.xposVip.zoneId;
        XposGlobal.xposlogic.xposmas.dattnTo = "";

        // The document is refreshed with the new member, so member discounts and points can take
        // effect on the existing lines.
        XposCommonUtility.refreshPosDoc(true);
        return true;
    }

    public static String GetVipInformation() {
        String charSet = EpbSharedObjects.getCharset();
        String siteNum = EpbSharedObjects.getSiteNum();
        String userId = XposGlobal.xposlogic.xposSetting.userId;
        String program = "POSN";
        String orgId = XposGlobal.xposlogic.xposSetting.orgId;
        String locId = XposGlobal.xposlogic.xposSetting.locId;
        String vipId = XposGlobal.xposlogic.xposmas.vipID;
        // With no member on the header the web service is never called, and an empty string is
        // returned.
        if (vipId == null || vipId.isEmpty()) {
            return "";
        }

        EpbWebServiceConsumer consumer = new EpbWebServiceConsumer();
        // Only the member id is sent as wizard input; the remaining nine arguments are passed as
        // null.
        ReturnValueManager returnValueManager = consumer.consumeTinyWizard(charSet, siteNum, userId, program,
                orgId, locId, vipId, null, null, null, null, null, null, null, null, null);

        // A null reply gives a fixed message, and a reply whose message id is not "OK" is turned
        // into formatted text. Otherwise the reply's record key is returned, so callers get either
        // an error text or the key through the same String.
        if (returnValueManager == null) {
            return "Error talking to web service";
        }
        if (!OK.equals(returnValueManager.getMsgID())) {
            return ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager);
        }
        String recKey = returnValueManager.getRecKey();
        return recKey;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // Pay
    public static synchronized boolean pay() {
        // check
        if (XposGlobal.xposlogic.xposlineList.isEmpty()) {
            // An empty document cannot go to payment.
            return false;
        }
        // When campaigns are deferred to pay time (appSettingCalcampay "Y"), the editing methods
        // leave calCamStatus at "A". Campaigns are evaluated here once, and if the call leaves the
        // status at "C", payment is refused by returning false.
        if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingCalcampay) && "A".equals(XposGlobal.xposlogic.xposmas.calCamStatus)) {
            XposCampaignUtility.callCampaign(true);
            if ("C".equals(XposGlobal.xposlogic.xposmas.calCamStatus)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Payment is handled in two phases. If an amount is still owed, the payment is validated and
     * appended, and calDocumentPay recomputes mustPay over all payments. If mustPay is then zero,
     * the document is finalized. Success and a zero or null payMoney both return an empty string;
     * any other result is a message. For example, with mustPay 100 and a first payment of 60,
     * calDocumentPay leaves mustPay at 40 and finalization is skipped.
     */
    public static synchronized String execPayMoney(String pmId, BigDecimal receive, BigDecimal payMoney, BigDecimal change, BigDecimal roundAmount, String payRef) {
        try {
            // initialize
            LOG.debug("doExecPayMoney(pmId:" + pmId + ",payMoney:" + payMoney + ",payRef:" + payRef + ")");

            // The recording phase runs only while something is owed. A document whose mustPay is
            // already zero goes straight to finalization without recording this payment.
            if (ZERO.compareTo(XposGlobal.xposlogic.xposmas.mustPay) != 0) {
                // retrieve the money type
                int i = XposGlobal.xposlogic.posPayMethods.size();
                if (i == 0) {
                    return "Please define pay method";
                }
                // check
                if (pmId == null || EMPTY.equals(pmId)) {
                    return "Pay method is empty";
                }

                // A null or zero amount records nothing and returns an empty string. A negative
                // amount is rejected.
                if (payMoney == null || ZERO.compareTo(payMoney) == 0) {
                    return EMPTY;
                } else if (ZERO.compareTo(payMoney) > 0) {
                    return "Invalid pay money";
                }

                // get paymethod
                PosPayMethod selectedPosPayMethod = null;
                // The search has no break, so if two methods share a pmId, the last one in the
                // list is the one used.
                for (PosPayMethod posPayMethod : XposGlobal.xposlogic.posPayMethods) {
                    if (pmId.equals(posPayMethod.getPmId())) {
                        selectedPosPayMethod = posPayMethod;
                    }
                }
                if (selectedPosPayMethod == null) {
                    return "Invalid pay method";
                }
                // Paying more than mustPay is allowed only when the method gives change or accepts
                // excess. A null flag concatenates to "null", which is not "Y", so it counts as
                // not allowed. For example, mustPay 50 and payMoney 60 on a method with neither
                // flag returns "Over pay".
                if (!YES.equals(selectedPosPayMethod.getChangeFlg() + "")
                        && !YES.equals(selectedPosPayMethod.getExcessFlg() + "") && payMoney.compareTo(XposGlobal.xposlogic.xposmas.mustPay) > 0) {
                    return "Over pay";
                }
                // The header remembers the reference type of the latest payment. The value "M"
                // later sends the sale through Epbuplower.pay in this method and through
                // Epbuplower.cancel in cancelPay.
                XposGlobal.xposlogic.xposmas.payRefType = selectedPosPayMethod.getRefType() + "";

                // add payment info to xpospay
                XposGlobal.xposlogic.addXpospay();
                XposGlobal.xposlogic.xpospay.structPosPay.pmId = selectedPosPayMethod.getPmId();
                XposGlobal.xposlogic.xpospay.structPosPay.name = selectedPosPayMethod.getName();
                XposGlobal.xposlogic.xpospay.structPosPay.payCurrId = XposGlobal.xposlogic.xposSetting.currId;
                // The payment is always taken in the setting's currency at rate one, so
                // payCurrMoney equals payMoney. calDocumentPay later multiplies payReceive by this
                // rate.
                XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate = ONE;
                XposGlobal.xposlogic.xpospay.structPosPay.changeFlg = selectedPosPayMethod.getChangeFlg() + "";
                XposGlobal.xposlogic.xpospay.structPosPay.defaultFlg = NO;
                XposGlobal.xposlogic.xpospay.structPosPay.voucherFlg = selectedPosPayMethod.getSvFlg() + "";
                XposGlobal.xposlogic.xpospay.structPosPay.refFlg = selectedPosPayMethod.getRefFlg() + "";
                XposGlobal.xposlogic.xpospay.structPosPay.payReceive = receive;
                XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney = payMoney;
                XposGlobal.xposlogic.xpospay.structPosPay.payMoney = payMoney;
                XposGlobal.xposlogic.xpospay.structPosPay.payChange = change;
                XposGlobal.xposlogic.xpospay.structPosPay.roundAmt = roundAmount;
                // A null reference is stored as an empty string.
                XposGlobal.xposlogic.xpospay.structPosPay.payRef = payRef == null ? EMPTY : payRef;
                XposGlobal.xposlogic.xpospay.structPosPay.roundingFlg = selectedPosPayMethod.getRoundingFlg() + "";
                XposGlobal.xposlogic.xpospay.structPosPay.refType = selectedPosPayMethod.getRefType() + "";
                XposGlobal.xposlogic.xpospay.structPosPay.cardNo1Flg = selectedPosPayMethod.getCardnoShowFlg1() + "";
                XposGlobal.xposlogic.xpospay.structPosPay.cardNo2Flg = selectedPosPayMethod.getCardnoShowFlg2() + "";
                XposGlobal.xposlogic.xpospay.structPosPay.cardNo3Flg = selectedPosPayMethod.getCardnoShowFlg3() + "";
                XposGlobal.xposlogic.xpospay.structPosPay.cardNo4Flg = selectedPosPayMethod.getCardnoShowFlg4() + "";
                XposGlobal.xposlogic.xpospay.structPosPay.cashBoxFlg = selectedPosPayMethod.getCashboxFlg() + "";
                XposGlobal.xposlogic.xpospay.structPosPay.roundingType = selectedPosPayMethod.getRoundType().shortValue();
                XposGlobal.xposlogic.xpospay.structPosPay.excessFlg = selectedPosPayMethod.getExcessFlg() + "";
                XposGlobal.xposlogic.xpospay.structPosPay.ppcardFlg = selectedPosPayMethod.getPpcardFlg() + "";
                // The Character flags above are stored as strings through concatenation, so a null
                // flag becomes the text "null", not "N".
                XposGlobal.xposlogic.xpospay.structPosPay.createDate = new Date();

                XposGlobal.xposlogic.addXpospayToList();
                // calDocumentPay rewrites receive, change, payMoney and mustPay on the header from
                // the whole payment list. The check below reads the mustPay it leaves behind.
                new XposBussinessUtility().calDocumentPay();
            }

            // Finalization runs only once nothing is owed. This happens either because the
            // recording phase just settled the balance or because the balance was already zero.
            if (ZERO.compareTo(XposGlobal.xposlogic.xposmas.mustPay) == 0) {
                try {
                    // add document
                    LOG.debug("addDocument......");
                    // When the document cannot be created, none of the later steps run (the
                    // external pay call, marking it paid, printing, reset, upload), and a message
                    // is returned.
                    boolean done = XposDocumentUtility.createDocument();
                    if (done) {
                        LOG.debug("addDocument OK");
                        // The line summaries built here are sent with the external pay call. The
                        // loop moves the shared line cursor, which is left on the last line.
                        List<Posline> list = new ArrayList<>();
                        for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {
                            XposGlobal.xposlogic.getXposline(i);
                            Posline posline = new Posline();
                            posline.setPluId(XposGlobal.xposlogic.xposline.structEpbPosLine.pluId);
                            posline.setName(XposGlobal.xposlogic.xposline.structEpbPosLine.name);
                            posline.setStkQty(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
                            posline.setLineTotalAftdisc(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                            list.add(posline);
                        }

                        if ("M".equals(XposGlobal.xposlogic.xposmas.payRefType)) {
                            // A millisecond timestamp becomes the payment id. It is stored on the
                            // header because cancelPay sends the same payUuId to cancel this
                            // payment.
                            XposGlobal.xposlogic.xposmas.payUuId = System.currentTimeMillis() + "";
                            Map<String, Object> returnMsg = Epbuplower.pay(
                                    XposGlobal.xposlogic.xposSetting.upowerUrl,
                                    XposGlobal.xposlogic.xposSetting.upowerTenantId,
                                    XposGlobal.xposlogic.xposSetting.upowerStoreId,
                                    XposGlobal.xposlogic.xposSetting.posNo,
                                    XposGlobal.xposlogic.xposSetting.siteNum,
                                    XposGlobal.xposlogic.xposmas.payUuId,
                                    XposGlobal.xposlogic.xposmas.docId,
                                    payRef,
                                    payMoney,
                                    list,
                                    XposGlobal.xposlogic.xposmas.vipID,
                                    XposGlobal.xposlogic.xposmas.payUuId,
                                    ""
                            );
                            // If the external call does not answer "OK", its message is returned,
                            // or "Failed to pay" when the message is null or empty. The document
                            // has already been created, but this method does not then mark it
                            // paid, print it or upload it.
                            if (!OK.equals(returnMsg.get("msgId"))) {
                                String errorMsg = (String) returnMsg.get("msg");
                                return errorMsg != null && errorMsg.length() != 0 ? errorMsg : "Failed to pay";
                            }
                            // Status "C" marks the external payment as done, and cancelPay skips
                            // any header in that state.
                            XposGlobal.xposlogic.xposmas.payStatus = "C";
                        }
                        // UDP
                        PosDatagramSocket.pay(XposGlobal.xposlogic.xposmas.docId, XposGlobal.xposlogic.xposmas.vipID, XposGlobal.xposlogic.xposmas.vipName,
                                "", payMoney, PosDatagramSocket.getElapsedTime(XposGlobal.xposlogic.xposmas.createDate, new Date()));
                        list.clear();

                        // update paid
                        BigDecimal paidRecKey = XposGlobal.xposlogic.xposmas.unpaidRecKey;
                        String paidDocId = XposGlobal.xposlogic.xposmas.docId;

                        // Only the pay rows of this document for the method used in this call get
                        // a new LASTUPDATE.
                        final String UPDATE_SQL = "UPDATE POSPAY SET LASTUPDATE = CURRENT_TIMESTAMP WHERE MAS_REC_KEY = ? AND PM_ID = ?";
                        EpbApplicationUtility.execute(UPDATE_SQL, Arrays.asList(new Object[]{paidRecKey, pmId}));
                        // Marks the header row as status 'B', retrying up to five times. A failure
                        // is only logged and does not stop finalization.
                        new XposBussinessUtility().updatePaidStatus(paidRecKey);

                        // open drawer
                        // print invoice report
                        try {
                            XposIoUtility.custDispPayDetail();
                            // The COM-port drawer path is taken only when all three hold: the
                            // print port name starts with "COM", COM parameters exist, and the OS
                            // name starts with "windows". Otherwise the drawer opens normally,
                            // unless appSettingMacLprRpt is "Y".
                            if (XposGlobal.xposlogic.xposSetting.printPort.trim().toUpperCase().startsWith("COM")
                                    && XposGlobal.xposlogic.xposSetting.getCashCOMPortParameters() != null
                                    && System.getProperty("os.name").toLowerCase().startsWith("windows")) {
                                XposIoUtility.openDrawerWithCOMPortPrinter(true);
                            } else {
                                if (!YES.equals(XposGlobal.xposlogic.xposSetting.appSettingMacLprRpt)) {
                                    XposIoUtility.openDrawer(true);
                                }
                            }

                            // print receipt paper
                            if ("A".equals(XposGlobal.xposlogic.xposmas.transType)) {
                                XposIoUtility.printReceiptType("SALE", false);
                            } else if ("E".equals(XposGlobal.xposlogic.xposmas.transType)) {
                                XposIoUtility.printReceiptType("RETURN", false);
                            } else if ("G".equals(XposGlobal.xposlogic.xposmas.transType)) {
                                XposIoUtility.printReceiptType("DEPOSIT", false);
                            } else if ("H".equals(XposGlobal.xposlogic.xposmas.transType)) {
                                XposIoUtility.printReceiptType("COLLECTION", false);
                            } else if ("J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                                XposIoUtility.printReceiptType("REFUND", false);
                            }
                            XposCommonUtility.printInvoiceReport(paidDocId, false);

                            // print discount voucher
                            if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingPosDiscVoucher)
                                    && ("A".equals(XposGlobal.xposlogic.xposmas.transType) || "H".equals(XposGlobal.xposlogic.xposmas.transType))) {
                                PosDiscVoucher posDiscVoucher = XposCommonUtility.getPosDiscVoucher(XposGlobal.xposlogic.xposmas.grandTotal);
                                if (posDiscVoucher != null) {
                                    XposIoUtility.printReceiptDiscVoucher(XposGlobal.xposlogic.xposSetting.printPort, posDiscVoucher);
                                }
                            }

                            // renew posmas
                            XposGlobal.xposlogic.xposSetting.masNo++;
                            XposGlobal.xposlogic.xposSetting.lastTransactionDate = XposGlobal.xposlogic.xposmas.docDate;
                            XposGlobal.xposlogic.InitXposLogic(XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.appCode);
                            XposCommonUtility.defValueToPosmas();
                        } catch (Throwable ex) {
                            LOG.error("Failed to create document", ex);
                        }

                        // upload to server
                        return new XposBussinessUtility().uploadFullPosNormalDocument(paidDocId, paidRecKey);
                    } else {
                        LOG.debug("Failed to create document");
                        return "Failed to create document";
                    }
                } catch (Throwable ex) {
                    // Any Throwable during finalization becomes the returned message, which can be
                    // null if the exception has none.
                    LOG.error(ex);
                    return ex.getMessage();
                }
            }
            return "Failed to create document";
        } finally {
            LOG.debug("doExecPayMoney done");
        }
    }

    public static synchronized void cancelPay() {
        // A payment already completed (status "C") is never cancelled here, and only payments
        // whose reference type is "M" go to the external cancel.
        if (!"C".equals(XposGlobal.xposlogic.xposmas.payStatus)) {
            if ("M".equals(XposGlobal.xposlogic.xposmas.payRefType)) {
                // A fresh timestamp serves as the cancel request's own id, while payUuId
                // identifies the payment being cancelled.
                Map<String, String> returnMsg = Epbuplower.cancel(
                        XposGlobal.xposlogic.xposSetting.upowerUrl,
                        XposGlobal.xposlogic.xposSetting.upowerTenantId,
                        XposGlobal.xposlogic.xposSetting.upowerStoreId,
                        XposGlobal.xposlogic.xposSetting.posNo,
                        XposGlobal.xposlogic.xposSetting.siteNum,
                        System.currentTimeMillis() + "",
                        XposGlobal.xposlogic.xposmas.payUuId,
                        XposGlobal.xposlogic.xposmas.docId
                );
                // Only an "OK" reply moves the status to "B". Any other reply leaves the header
                // unchanged and reports nothing to the caller.
                if (OK.equals(returnMsg.get("msgId"))) {
                    XposGlobal.xposlogic.xposmas.payStatus = "B";
                }
            }
        }
    }

    public static synchronized String forcePayDocument() {
        // Uploads the document currently on the header, using its unpaidRecKey, without creating
        // it, marking it paid or resetting the header. The upload's result is returned.
        return new XposBussinessUtility().uploadFullPosNormalDocument(XposGlobal.xposlogic.xposmas.docId, XposGlobal.xposlogic.xposmas.unpaidRecKey);
    }

    public static synchronized BigDecimal preparePosdayendDocument() {
        // Both day-end steps only delegate. The record key this returns can then be passed to
        // createPosdayendDocument.
        return XposDocumentUtility.preparePosdayendDocument();
    }

    public static synchronized boolean createPosdayendDocument(BigDecimal posdayendRecKey) {
        return XposDocumentUtility.addPosdayendDocument(posdayendRecKey);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // Hold
    public static synchronized boolean hold() {
        // initialize
        boolean done;
        // check empty
        if (XposGlobal.xposlogic.xposlineList.isEmpty()) {
            // A document with no lines cannot be held.
            return false;
        }
        // mas type
        if (!"A".equals(XposGlobal.xposlogic.xposmas.transType)) {
            // Only sale documents (transType "A") can be held. Returns, deposits and other types
            // are refused.
            return false;
        }

        // hold
        done = XposDocumentUtility.addHoldDocument();
        if (done) {
            return true;
        }
        return false;
    }

    public static synchronized boolean undoHold(String selectedHoldDocId) {
        // check
        if (!XposGlobal.xposlogic.xposlineList.isEmpty()) {
            // A held document can be restored only when the current document has no lines, so its
            // lines never merge with a sale in progress.
            return false;
        }
        if (selectedHoldDocId == null || EMPTY.equals(selectedHoldDocId)) {
            return false;
        }

        // readin document
        boolean done = XposDocumentUtility.getHoldDocument(selectedHoldDocId);
        if (!done) {
            return false;
        }

        PosDatagramSocket.undoHold(selectedHoldDocId);

        XposAuditTrack.recordAuditTrackForOperation(XposAuditTrack.UNDO_HOLD, "");

        return true;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // Reprint
    public static synchronized boolean reprint(String selectedReprintDocId) {
        // read in document
        boolean done = XposDocumentUtility.getDocument("REPRINT", selectedReprintDocId, true);
        if (done) {
            // Types A and B print as SALE and E as RETURN. Other types print only the invoice
            // report.
            if ("A".equals(XposGlobal.xposlogic.xposmas.transType)
                    || "B".equals(XposGlobal.xposlogic.xposmas.transType)) {
                XposIoUtility.printReceiptType("SALE", true);
            } else if ("E".equals(XposGlobal.xposlogic.xposmas.transType)) {
                XposIoUtility.printReceiptType("RETURN", true);
            }
            XposCommonUtility.printInvoiceReport(selectedReprintDocId, true);

            XposAuditTrack.recordAuditTrackForOperation(XposAuditTrack.REPRINT_RECEIPT, "");

            // Reinitializing clears the reprinted document so it cannot be edited or paid by
            // mistake. Unlike the pay path, defValueToPosmas is not called afterwards.
            XposGlobal.xposlogic.InitXposLogic(XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.appCode);
            return true;
        }

        return false;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // OpenDrawser
    public static synchronized void openDrawser() {
        XposIoUtility.openDrawer(true);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // Change
    // Change Quantity
    public static synchronized boolean changeQty(BigDecimal newQty, int index) {
        // initialize
        boolean calucalte = false;
        // Sets the quantity of one line, or of every line when index is -1, only on sale (A) or
        // return (E) documents. The finally block recalculates campaigns and header totals only if
        // at least one line was changed, and it does so even when an exception leaves the loop
        // early.
        try {
            // check
            if (XposGlobal.xposlogic.xposmas.transType == null || XposGlobal.xposlogic.xposmas.transType.isEmpty()) {
                return false;
            }
            if (!("A".equals(XposGlobal.xposlogic.xposmas.transType) || "E".equals(XposGlobal.xposlogic.xposmas.transType))) {
                return false;
            }

            int listSize = XposGlobal.xposlogic.xposlineList.size();
            if (listSize <= 0) {
                return false;
            }

            // An index of -1 selects every line. Any other index selects only the line at that
            // position.
            boolean all = (index == -1);

            // check change quantity
            if (!XposCommonUtility.checkChangeQty(all, newQty, index)) {
                return false;
            }

            // change
            for (int i = 0; i < listSize; i++) {
                if (all || i == index) {
                    XposGlobal.xposlogic.getXposline(i);

                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = newQty;
                    // Forces the next totals pass to reapply member and header discounts to this
                    // line.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.isForceCalculateVipOrHead = true;
                    // A line of type "X" with refFlg3 "Y" (the zero-priced form addPlu creates
                    // from "C" lines) keeps zero prices, and its quantity is forced negative. For
                    // example, newQty 3 becomes -3.
                    if ("X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && "Y".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.refFlg3)) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = BigDecimal.ZERO;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = XposGlobal.xposlogic.xposSetting.defDiscChr;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = XposGlobal.xposlogic.xposSetting.defDiscNum;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = BigDecimal.ZERO;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = newQty.abs().multiply(XposConstants.MINUS_ONE);
                    } else if ("X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && "Y".equals(XposGlobal.xposlogic.xposSetting.appSettingRedeemEnableEVoucher)) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = newQty.abs().multiply(XposConstants.MINUS_ONE);
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = XposGlobal.xposlogic.xposSetting.defDiscChr;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = XposGlobal.xposlogic.xposSetting.defDiscNum;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = newQty.abs().multiply(XposConstants.MINUS_ONE);
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = BigDecimal.ONE;
                    } else if ("X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                        // Any other "X" line takes its price from the member class's redeem ratio
                        // for the entered amount, and its quantity is forced negative.
                        XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = XposCommonUtility.getVipRedeemRatio(XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposmas.vipClassId, XposGlobal.xposlogic.xposSetting.appSettingRedeemRatio, newQty);
                        XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = newQty.abs().multiply(XposConstants.MINUS_ONE);
                    } else if ("A".equals(XposGlobal.xposlogic.xposmas.transType) && XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(BigDecimal.ZERO) < 0) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.transType = "E";
                    } else if ("A".equals(XposGlobal.xposlogic.xposmas.transType) && XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(BigDecimal.ZERO) >= 0 && "E".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType)) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.transType = "A";
                    }

                    // recalculate line total
                    XposGlobal.xposlogic.xposline.calDocumentLineTotal();
                    XposGlobal.xposlogic.xposline.calDocumentLineTotalAfterDisc();
                    calucalte = true;

                    // UDP
                    PosDatagramSocket.modifyQty(XposGlobal.xposlogic.xposmas.docId, XposGlobal.xposlogic.xposline.structEpbPosLine.name,
                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo, XposGlobal.xposlogic.xposline.structEpbPosLine.pluId,
                            XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty,
                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                }
            }

            // On a return document the payment list is cleared, because the amount owed has
            // changed.
            if ("E".equals(XposGlobal.xposlogic.xposmas.transType)) {
                XposGlobal.xposlogic.xpospayList.clear();
            }

            return true;
        } finally {
            // recalculate mas total
            if (calucalte) {
                // With deferred campaigns, the header is only flagged "A" so that pay() evaluates
                // them. Otherwise they run now. Either way the header totals are then rebuilt.
                if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingCalcampay)) {
                    XposGlobal.xposlogic.xposmas.calCamStatus = "A";
                } else {
                    XposCampaignUtility.callCampaign(false);
                }
                calDocumentMasTotal();
            }
        }
    }

    // Change Price
    public static synchronized boolean changePrice(BigDecimal newPrice, int index, String approveChangeEmpId) {
        // initialize
        boolean rst = false;
        // overDiscLimit makes the finally block restore the backup instead of recalculating.
        // calucalte records whether any line changed and so needs a totals pass.
        boolean overDiscLimit = false;
        boolean calucalte = false;
        try {
            // type is fixed to "P", so the net-price branch below always runs.
            String type = "P";
            String transType = XposGlobal.xposlogic.xposmas.transType;
            if (transType == null || transType.isEmpty()) {
                return false;
            }
            if (!("A".equals(transType) || "E".equals(transType))) {
                return false;
            }

            int listSize = XposGlobal.xposlogic.xposlineList.size();
            if (listSize <= 0) {
                return false;
            }

            // backup (undo)
            if (approveChangeEmpId != null && approveChangeEmpId.trim().length() != 0) {
                XposCommonUtility.backup();
            }

            // With no reason required, the lines get an empty reason and both reason flags "Y".
            String posDiscId = EMPTY;
            String posDiscName = EMPTY;
            String posDiscMasHeadDiscFlg = YES;
            String posDiscMasVipDiscFlg = YES;
            // A discount reason is required when appSettingChgDiscId is Y, or when a campaign item
            // is edited under appSettingModifyCamItem. The chosen line is loaded first so this
            // check reads it. With −1, the current line is read.
            if (index >= 0) {
                XposGlobal.xposlogic.getXposline(index);
            }
            if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingChgDiscId)
                    || (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingModifyCamItem) && XposGlobal.xposlogic.xposline.structEpbPosLine.mcId != null && !XposGlobal.xposlogic.xposline.structEpbPosLine.mcId.equals("") && !"C".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType))) {
                // "A" asks for a price-change reason (changeDisc passes "D"), with the line's
                // current reason offered first. Cancelling the selection aborts before any line is
                // touched.
                posDiscId = XposCommonUtility.getSelectDiscReason(XposGlobal.xposlogic.xposline.structEpbPosLine.discId, "A");
                if (posDiscId == null || posDiscId.isEmpty()) {
                    LOG.debug(bundle.getString("MESSAGE_TYPE_DISCOUNT_REASON"));
                    return false;
                }
                PosDiscMas posDiscMas = null;
                if (posDiscId != null && posDiscId.trim().length() != 0) {
                    posDiscMas = XposCommonUtility.getPosDiscMas(posDiscId);
                }
                // When no discount master is found, the name becomes empty and both flags default
                // to "Y".
                posDiscName = posDiscMas == null ? "" : posDiscMas.getDiscName();
                posDiscMasHeadDiscFlg = posDiscMas == null || posDiscMas.getHeadDiscFlg() == null ? "Y" : posDiscMas.getHeadDiscFlg().toString();
                posDiscMasVipDiscFlg = posDiscMas == null || posDiscMas.getVipDiscFlg() == null ? "Y" : posDiscMas.getVipDiscFlg().toString();
            }

            // An index of -1 means every line; otherwise only the matching index is changed.
            boolean all = (index == -1);

            for (int i = 0; i < listSize; i++) {
                if (all || index == i) {
                    XposGlobal.xposlogic.getXposline(i);
                    // "X" lines are skipped unless they carry refFlg3 "Y".
                    if ("X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && !"Y".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.refFlg3)) {
                        continue;
                    }
                    // A manual price takes the line out of its campaign: the campaign ids are
                    // cleared and header discount is enabled again.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.mcId = EMPTY;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId = EMPTY;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark = EMPTY;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg = YES;

                    BigDecimal minPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice;
                    if ("P".equals(type)) {
                        // Compares absolute values, so the check also works for negative prices.
                        // For example, minPrice 10 and newPrice -8 give 10 > 8, which triggers it.
                        // It applies only when the minimum-price control flag is "Y" and the
                        // document type is A or G.
                        if (minPrice.abs().compareTo(newPrice.abs()) == 1
                                && YES.equals(XposGlobal.xposlogic.xposSetting.minpriceCtlFlg + "")
                                && ("A".equals(XposGlobal.xposlogic.xposmas.transType) || "G".equals(XposGlobal.xposlogic.xposmas.transType))) {
                            // Without the approval setting, the price is refused. Lines already
                            // changed earlier in the loop keep their new prices, and the finally
                            // block still recalculates if any did.
                            if (!YES.equals(XposGlobal.xposlogic.xposSetting.appSettingMinPriceAppr)) {
                                // Min Price Not Allow
                                return false;
                            }
                            // A missing or empty approver also aborts. Otherwise the approval is
                            // audited and stored on the line.
                            String approveEmpId = XposCommonUtility.getXposBussinessControlApproveEmpId();
                            if (approveEmpId == null || approveEmpId.isEmpty()) {
                                return false;
                            }
                            XposAuditTrack.recordAuditTrackForMinPrice(false, i, approveEmpId);
                            if (approveEmpId != null && approveEmpId.length() != 0) {
                                XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId = approveEmpId;
                            }
                        }

                        // change net price
                        XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = newPrice;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discType = "P";
                        XposGlobal.xposlogic.xposline.structEpbPosLine.isForceCalculateVipOrHead = true;

                        // set discount
                        XposCommonUtility.setDisc();

                        // check over disc limit
                        if (XposCommonUtility.checkOverDiscLimit(approveChangeEmpId, XposGlobal.xposlogic.xposline.structEpbPosLine.discNum)) {
                            overDiscLimit = true;
                            return false;
                        }

                        // recalculate line total
                        XposGlobal.xposlogic.xposline.calDocumentLineTotalAfterDisc();
                        calucalte = true;
                    }

                    // save disc reason
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discId = posDiscId;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discName = posDiscName;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.posDiscReasonHeadDiscFlg = posDiscMasHeadDiscFlg;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.posDiscReasonVipDiscFlg = posDiscMasVipDiscFlg;

                    XposAuditTrack.recordAuditTrackForChangePrice(false, i, approveChangeEmpId);
                    if (approveChangeEmpId != null && approveChangeEmpId.length() != 0) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId = approveChangeEmpId;
                    }
                    // If the line still has the default discount but has no list price, the net
                    // price is adopted as the list price.
                    if (XposGlobal.xposlogic.xposline.structEpbPosLine.discNum.compareTo(XposGlobal.xposlogic.xposSetting.defDiscNum) == 0
                            && XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.compareTo(BigDecimal.ZERO) == 0
                            && XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice.compareTo(BigDecimal.ZERO) != 0) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice;
                        calucalte = true;
                    } else if ((XposGlobal.xposlogic.xposline.structEpbPosLine.discNum.compareTo(BigDecimal.ZERO) <= 0 || XposGlobal.xposlogic.xposline.structEpbPosLine.discNum.compareTo(XposConstants.HUNDRED) == 1)
                            && XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice.compareTo(BigDecimal.ZERO) != 0) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice;
                        XposGlobal.xposlogic.xposline.calDocumentLineTotal();
                        calucalte = true;
                    }
                }
            }

            if ("E".equals(transType)) {
                XposGlobal.xposlogic.xpospayList.clear();
            }

            // rst is set only here. An exception is logged and leaves the result false, but the
            // finally block still recalculates.
            rst = true;
        } catch (Exception ex) {
            // An exception is logged and the method returns false. The line changes made before it
            // remain.
            LOG.error("Fail to changePrice", ex);
        } finally {
            // Recovery takes precedence over recalculation, so an over-limit refusal with an
            // approver reverts every line back to the backup.
            if (overDiscLimit && approveChangeEmpId != null && approveChangeEmpId.trim().length() != 0) {
                XposCommonUtility.recovery();
            } else if (calucalte) {
                if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingCalcampay)) {
                    XposGlobal.xposlogic.xposmas.calCamStatus = "A";
                } else {
                    XposCampaignUtility.callCampaign(false);
                }
                calDocumentMasTotal();
            }
        }
        return rst;
    }

    // Change Disc
    public static synchronized boolean changeDisc(BigDecimal chgDiscNum, int index, String approveChangeEmpId) {
        // initialize
        boolean rst = false;
        // Same flow as changePrice, but the discount percentage is set and the net price is
        // derived from it.
        boolean overDiscLimit = false;
        boolean calucalte = false;
        try {
            String transType = XposGlobal.xposlogic.xposmas.transType;
            if (transType == null || transType.isEmpty()) {
                return false;
            }
            if (!("A".equals(transType) || "E".equals(transType))) {
                return false;
            }

            int listSize = XposGlobal.xposlogic.xposlineList.size();
            if (listSize <= 0) {
                return false;
            }

            String posDiscId = EMPTY;
            String posDiscName = EMPTY;
            String posDiscMasHeadDiscFlg = YES;
            String posDiscMasVipDiscFlg = YES;
            if (index >= 0) {
                XposGlobal.xposlogic.getXposline(index);
            }
            if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingChgDiscId)
                    || (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingModifyCamItem) && XposGlobal.xposlogic.xposline.structEpbPosLine.mcId != null && !XposGlobal.xposlogic.xposline.structEpbPosLine.mcId.equals("") && !"C".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType))) {
                // "D" asks for a discount-change reason. An empty selection aborts before the
                // backup and before any line is touched.
                posDiscId = XposCommonUtility.getSelectDiscReason(XposGlobal.xposlogic.xposline.structEpbPosLine.discId, "D");
                if (posDiscId == null || posDiscId.isEmpty()) {
                    return false;
                }

                PosDiscMas posDiscMas = null;
                if (posDiscId != null && posDiscId.trim().length() != 0) {
                    posDiscMas = XposCommonUtility.getPosDiscMas(posDiscId);
                }
                posDiscName = posDiscMas == null ? "" : posDiscMas.getDiscName();
                posDiscMasHeadDiscFlg = posDiscMas == null || posDiscMas.getHeadDiscFlg() == null ? "Y" : posDiscMas.getHeadDiscFlg().toString();
                posDiscMasVipDiscFlg = posDiscMas == null || posDiscMas.getVipDiscFlg() == null ? "Y" : posDiscMas.getVipDiscFlg().toString();
            }

            boolean all = (index == -1);

            // backup for undo
            XposCommonUtility.backup();

            for (int i = 0; i < listSize; i++) {
                if (all || index == i) {
                    XposGlobal.xposlogic.getXposline(i);
                    // Every "X" line is skipped, whatever its refFlg3.
                    if ("X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                        continue;
                    }
                    XposGlobal.xposlogic.xposline.structEpbPosLine.mcId = EMPTY;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId = EMPTY;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark = EMPTY;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg = YES;

                    BigDecimal minPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice;
                    // change net price
                    XposGlobal.xposlogic.xposline.structEpbPosLine.isForceCalculateVipOrHead = true;
                    // The old net price is kept so that a refused minimum-price check can put it
                    // back.
                    BigDecimal netPriceBackup = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = chgDiscNum;
                    // The net price is derived from the new discount percentage, and then compared
                    // against the line's minimum price.
                    XposCommonUtility.setNetPriceByDiscPercentage();
                    // Absolute values are compared. For example, minPrice 85 with a derived net of
                    // 80 gives 85 > 80, which needs approval when control is on for an A or G
                    // document.
                    if (minPrice.abs().compareTo(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice.abs()) == 1
                            && YES.equals(XposGlobal.xposlogic.xposSetting.minpriceCtlFlg + "")
                            && ("A".equals(XposGlobal.xposlogic.xposmas.transType) || "G".equals(XposGlobal.xposlogic.xposmas.transType))) {
                        if (!YES.equals(XposGlobal.xposlogic.xposSetting.appSettingMinPriceAppr)) {
                            // Min Price Not Allow
                            XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = netPriceBackup;
                            XposCommonUtility.setDisc();
                            return false;
                        }
                        String lineMinPriceApproveEmpId = XposCommonUtility.getXposBussinessControlApproveEmpId();
                        if (lineMinPriceApproveEmpId == null || lineMinPriceApproveEmpId.isEmpty()) {
                            XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = netPriceBackup;
                            XposCommonUtility.setDisc();
                            return false;
                        }
                        XposAuditTrack.recordAuditTrackForMinPrice(false, i, lineMinPriceApproveEmpId);
                        if (lineMinPriceApproveEmpId != null && lineMinPriceApproveEmpId.length() != 0) {
                            XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId = lineMinPriceApproveEmpId;
                        }
                    }

                    // The display form is the plain decimal text of the entered value followed by
                    // "%". For example, 15 gives "15%" and 15.5 gives "15.5%".
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = chgDiscNum + "%";
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discType = "D";
                    // save disc reason
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discId = posDiscId;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discName = posDiscName;
                    // The reason flags are written only when a reason was chosen. Otherwise the
                    // line keeps its earlier flags, unlike changePrice, which always overwrites
                    // them.
                    if (posDiscId != null && !posDiscId.isEmpty()) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.posDiscReasonHeadDiscFlg = posDiscMasHeadDiscFlg;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.posDiscReasonVipDiscFlg = posDiscMasVipDiscFlg;
                    }
                    // check over disc limit
                    if (XposCommonUtility.checkOverDiscLimit(approveChangeEmpId, XposGlobal.xposlogic.xposline.structEpbPosLine.discNum)) {
                        overDiscLimit = true;
                        return false;
                    }
                    XposAuditTrack.recordAuditTrackForChangePrice(false, i, approveChangeEmpId);
                    if (approveChangeEmpId != null && approveChangeEmpId.length() != 0) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId = approveChangeEmpId;
                    }
                    // recalculate line total
                    XposGlobal.xposlogic.xposline.calDocumentLineTotalAfterDisc();
                    calucalte = true;
                }
            }

            if ("E".equals(transType)) {
                XposGlobal.xposlogic.xpospayList.clear();
            }
            rst = true;
        } catch (Exception ex) {
            LOG.error("Fail to changeDisc", ex);
        } finally {
            if (overDiscLimit && approveChangeEmpId != null && approveChangeEmpId.trim().length() != 0) {
                XposCommonUtility.recovery();
            } else if (calucalte) {
                if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingCalcampay)) {
                    XposGlobal.xposlogic.xposmas.calCamStatus = "A";
                } else {
                    XposCampaignUtility.callCampaign(false);
                }
                calDocumentMasTotal();
            }
        }
        return rst;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // delete
    public static synchronized boolean delete(int index) {
        // calucalte controls the finally block: header totals are recomputed again and lines are
        // renumbered only when lines were removed and some remain.
        boolean calucalte = false;
        try {
            List<Posline> poslineListForAudit = new ArrayList<>();
            // An index of -1 discards the whole document. It sends the deleteAll notice, audits
            // every line and reinitializes with defaults. The totals pass below then finds no
            // lines and leaves the header totals at zero.
            if (index == -1) {
                PosDatagramSocket.deleteAll(XposGlobal.xposlogic.xposmas.docId);
                poslineListForAudit.addAll(XposAuditTrack.auditTrackAllConvertToPosline());
                if (poslineListForAudit != null && !poslineListForAudit.isEmpty()) {
                    XposAuditTrack.recordAuditTrackForDel(true, poslineListForAudit);
                }
                XposGlobal.xposlogic.InitXposLogic(XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.appCode);
                XposCommonUtility.defValueToPosmas();
            } else {
                XposGlobal.xposlogic.getXposline(index);
                String subMcId = XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId;
                // A line that is not part of a sub-campaign is removed on its own.
                if (subMcId == null || EMPTY.equals(subMcId)) {
                    PosDatagramSocket.deleteLine(XposGlobal.xposlogic.xposmas.docId, XposGlobal.xposlogic.xposline.structEpbPosLine.name,
                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo, XposGlobal.xposlogic.xposline.structEpbPosLine.pluId,
                            XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty,
                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                    poslineListForAudit.add(XposAuditTrack.auditTrackConvertToPosline());
                    XposGlobal.xposlogic.xposlineList.remove(index);
                    calucalte = true;
                } else {
                    // When campaign items may be modified, only the chosen line is removed, even
                    // though it belongs to a sub-campaign.
                    if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingModifyCamItem)) {
                        PosDatagramSocket.deleteLine(XposGlobal.xposlogic.xposmas.docId, XposGlobal.xposlogic.xposline.structEpbPosLine.name,
                                XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo, XposGlobal.xposlogic.xposline.structEpbPosLine.pluId,
                                XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty,
                                XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                        poslineListForAudit.add(XposAuditTrack.auditTrackConvertToPosline());
                        XposGlobal.xposlogic.xposlineList.remove(index);
                        calucalte = true;
                    } else {
                        // Otherwise every line sharing the sub-campaign id goes. The loop runs
                        // backwards so that each removal does not shift the indexes still to be
                        // visited.
                        for (int i = XposGlobal.xposlogic.xposlineList.size() - 1; i >= 0; i--) {
                            XposGlobal.xposlogic.getXposline(i);
                            if (subMcId.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId)) {
                                PosDatagramSocket.deleteLine(XposGlobal.xposlogic.xposmas.docId, XposGlobal.xposlogic.xposline.structEpbPosLine.name,
                                        XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo, XposGlobal.xposlogic.xposline.structEpbPosLine.pluId,
                                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty,
                                        XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                                poslineListForAudit.add(XposAuditTrack.auditTrackConvertToPosline());
                                XposGlobal.xposlogic.xposlineList.remove(i);
                                calucalte = true;
                            }
                        }
                    }
                }
                if (poslineListForAudit != null && !poslineListForAudit.isEmpty()) {
                    XposAuditTrack.recordAuditTrackForDel(false, poslineListForAudit);
                }
                // if all delete, refresh the document
                if (XposGlobal.xposlogic.xposlineList.isEmpty()) {
                    XposGlobal.xposlogic.xposmas.refDocDate = null;
                    XposGlobal.xposlogic.xposmas.refDocId = EMPTY;
                    XposGlobal.xposlogic.xposmas.traceRecKey = EMPTY;
                    if ("H".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                        XposGlobal.xposlogic.InitXposLogic(XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.appCode);
                        XposCommonUtility.defValueToPosmas();
                    }
                    calucalte = false;
                }
                // if transtype is E, clear payments
                if ("E".equals(XposGlobal.xposlogic.xposmas.transType)) {
                    XposGlobal.xposlogic.xpospayList.clear();
                }
            }

            if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingCalcampay)) {
                XposGlobal.xposlogic.xposmas.calCamStatus = "A";
            } else {
                XposCampaignUtility.callCampaign(false);
            }
            calDocumentMasTotal();
            return true;
        } catch (Throwable ex) {
            // Any failure is logged and reported as false. The finally block still runs.
            LOG.error("delete line failed", ex);
            return false;
        } finally {
            // resequence the line No
            if (calucalte) {
                // Totals are computed again after the removal, and the remaining lines are then
                // renumbered.
                XposBussinessUtility.calDocumentMasTotal();
                XposCommonUtility.resetXposlineNo();
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // Additional
    // add plu
    public static synchronized boolean addPlu(boolean isGinput) {
        if (XposGlobal.xposlogic.xposPlu.stkId != null && !EMPTY.equals(XposGlobal.xposlogic.xposPlu.stkId)) {
            // An empty PLU id with a stock id present returns false before any line is created.
            if (EMPTY.equals(XposGlobal.xposlogic.xposPlu.pluId)) {
                return false;
            }

            // One timestamp serves as the line's created and updated time, and as the header
            // createDate when this is the first line.
            Date createDate = new Date();
            // save to xposline
            XposGlobal.xposlogic.addPosline();
            XposGlobal.xposlogic.xposline.structEpbPosLine.pluId = XposGlobal.xposlogic.xposPlu.pluId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkId = XposGlobal.xposlogic.xposPlu.stkId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.name = XposGlobal.xposlogic.xposPlu.name;

            XposGlobal.xposlogic.xposline.structEpbPosLine.model = XposGlobal.xposlogic.xposPlu.model;
            XposGlobal.xposlogic.xposline.structEpbPosLine.lineType = XposGlobal.xposlogic.xposPlu.lineType;
            XposGlobal.xposlogic.xposline.structEpbPosLine.brandId = XposGlobal.xposlogic.xposPlu.brandId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat1Id = XposGlobal.xposlogic.xposPlu.cat1Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat2Id = XposGlobal.xposlogic.xposPlu.cat2Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat3Id = XposGlobal.xposlogic.xposPlu.cat3Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat4Id = XposGlobal.xposlogic.xposPlu.cat4Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat5Id = XposGlobal.xposlogic.xposPlu.cat5Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat6Id = XposGlobal.xposlogic.xposPlu.cat6Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat7Id = XposGlobal.xposlogic.xposPlu.cat7Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat8Id = XposGlobal.xposlogic.xposPlu.cat8Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = XposGlobal.xposlogic.xposPlu.listPrice;
            XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = XposGlobal.xposlogic.xposPlu.discChr;
            XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = XposGlobal.xposlogic.xposPlu.discNum;
            XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = XposGlobal.xposlogic.xposPlu.netPrice;
            XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice = XposGlobal.xposlogic.xposPlu.minPrice;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1 = XposGlobal.xposlogic.xposPlu.stkattr1;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id = XposGlobal.xposlogic.xposPlu.stkattr1Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2 = XposGlobal.xposlogic.xposPlu.stkattr2;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id = XposGlobal.xposlogic.xposPlu.stkattr2Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3 = XposGlobal.xposlogic.xposPlu.stkattr3;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id = XposGlobal.xposlogic.xposPlu.stkattr3Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4 = XposGlobal.xposlogic.xposPlu.stkattr4;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id = XposGlobal.xposlogic.xposPlu.stkattr4Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5 = XposGlobal.xposlogic.xposPlu.stkattr5;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id = XposGlobal.xposlogic.xposPlu.stkattr5Id;
            // A "C" item with refFlg3 "Y" is stored as a zero-priced "X" line. changeQty and
            // changePrice recognize it by this type and flag.
            if ("C".equals(XposGlobal.xposlogic.xposPlu.lineType) && "Y".equals(XposGlobal.xposlogic.xposPlu.refFlg3)) {
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineType = "X";
                XposGlobal.xposlogic.xposline.structEpbPosLine.refFlg3 = "Y";
                XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = BigDecimal.ZERO;
                XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = XposGlobal.xposlogic.xposSetting.defDiscChr;
                XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = XposGlobal.xposlogic.xposSetting.defDiscNum;
                XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = BigDecimal.ZERO;
                XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice = BigDecimal.ZERO;
            } else {
                // Every other item keeps its own type, prices and discount. These values were
                // already copied above and are written again here.
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineType = XposGlobal.xposlogic.xposPlu.lineType;
                XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = XposGlobal.xposlogic.xposPlu.listPrice;
                XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = XposGlobal.xposlogic.xposPlu.discChr;
                XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = XposGlobal.xposlogic.xposPlu.discNum;
                XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = XposGlobal.xposlogic.xposPlu.netPrice;
                XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice = XposGlobal.xposlogic.xposPlu.minPrice;
            }
            XposGlobal.xposlogic.xposline.structEpbPosLine.name = XposGlobal.xposlogic.xposPlu.name;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pluId = XposGlobal.xposlogic.xposPlu.pluId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = XposGlobal.xposlogic.xposPlu.stkQty;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkId = XposGlobal.xposlogic.xposPlu.stkId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.uomId = XposGlobal.xposlogic.xposPlu.uomId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref1 = XposGlobal.xposlogic.xposPlu.ref1;
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref2 = XposGlobal.xposlogic.xposPlu.ref2;
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref3 = XposGlobal.xposlogic.xposPlu.ref3;
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref4 = XposGlobal.xposlogic.xposPlu.ref4;
            XposGlobal.xposlogic.xposline.structEpbPosLine.taxId = XposGlobal.xposlogic.xposPlu.taxId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate = XposGlobal.xposlogic.xposPlu.taxRate;
            XposGlobal.xposlogic.xposline.structEpbPosLine.vipPointCoef = XposGlobal.xposlogic.xposPlu.vipPointCoef;
            XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg = XposGlobal.xposlogic.xposPlu.vipDiscFlg;
            // headFlg comes from the item's header-discount flag, ptsFlg from pbPtsFlg, and mcId
            // starts as the PLU's pbMcId.
            XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg = XposGlobal.xposlogic.xposPlu.headDiscFlg;
            XposGlobal.xposlogic.xposline.structEpbPosLine.ptsFlg = XposGlobal.xposlogic.xposPlu.pbPtsFlg;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbMcId = XposGlobal.xposlogic.xposPlu.pbMcId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.mcId = XposGlobal.xposlogic.xposPlu.pbMcId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbCode = XposGlobal.xposlogic.xposPlu.pbCode;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbHeadFlg = XposGlobal.xposlogic.xposPlu.pbHeadFlg;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbVipDiscFlg = XposGlobal.xposlogic.xposPlu.pbVipDiscFlg;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbPtsFlg = XposGlobal.xposlogic.xposPlu.pbPtsFlg;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbListPrice = XposGlobal.xposlogic.xposPlu.pbListPrice;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbDiscChr = XposGlobal.xposlogic.xposPlu.pbDiscChr;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbDiscNum = XposGlobal.xposlogic.xposPlu.pbDiscNum;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbNetPrice = XposGlobal.xposlogic.xposPlu.pbNetPrice;

            XposGlobal.xposlogic.xposline.structEpbPosLine.discType = XposGlobal.xposlogic.xposPlu.discType;
            XposGlobal.xposlogic.xposline.structEpbPosLine.passCode = XposGlobal.xposlogic.xposPlu.passCode;

            // Lines on G and J documents are marked not cash-and-carry; every other document type
            // marks them as cash-and-carry.
            if ("G".equals(XposGlobal.xposlogic.xposmas.transType)
                    || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg = CHARACTER_NO;
            } else {
                XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg = CHARACTER_YES;
            }
            XposGlobal.xposlogic.xposline.structEpbPosLine.transType = XposGlobal.xposlogic.xposmas.transType;

            // An "X" item that carries a pass code becomes one unit at negated prices. For
            // example, a list price of 20 becomes -20 with quantity 1.
            if (("X".equals(XposGlobal.xposlogic.xposPlu.lineType)) && XposGlobal.xposlogic.xposPlu.passCode != null && XposGlobal.xposlogic.xposPlu.passCode.length() != 0) {
                XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = XposConstants.ONE;
                XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.multiply(XposConstants.MINUS_ONE);
                XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice.multiply(XposConstants.MINUS_ONE);
            }

            XposGlobal.xposlogic.xposline.structEpbPosLine.createDate = createDate;
            XposGlobal.xposlogic.xposline.structEpbPosLine.lastupdate = createDate;

            // calculate line total
            XposGlobal.xposlogic.xposline.calDocumentLineTotal();
            XposGlobal.xposlogic.xposline.calDocumentLineTotalAfterDisc();
            XposGlobal.xposlogic.addXposlineToList();

            // The first line's timestamp starts the document, and execPayMoney uses it to report
            // elapsed time.
            if (XposGlobal.xposlogic.xposlineList.size() == 1) {
                XposGlobal.xposlogic.xposmas.createDate = createDate;
            }
            // UDP
            PosDatagramSocket.scanSku(XposGlobal.xposlogic.xposmas.docId, XposGlobal.xposlogic.xposline.structEpbPosLine.name,
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo, XposGlobal.xposlogic.xposline.structEpbPosLine.pluId,
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty,
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
        }

        if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingCalcampay)) {
            XposGlobal.xposlogic.xposmas.calCamStatus = "A";
        } else {
            XposCampaignUtility.callCampaign(false);
        }

        calDocumentMasTotal();

        return true;
    }

    // calculate mas total
    public static synchronized boolean calDocumentMasTotal() {
        // Computes totals with points. Passing false instead leaves totalPts at zero, apart from
        // the return cases that copy the original points.
        return calDocumentMasTotal(true);
    }

    /**
     * Rebuilds every header total from the lines. It works out line sums, points, net and tax,
     * pushes the rounding difference onto one line, applies header rounding and sets receivable
     * and mustPay. Payments are not applied here, so mustPay equals the full receivable until
     * calDocumentPay runs again.
     */
    public static synchronized boolean calDocumentMasTotal(boolean calPoint) {
        // initialize
        XposGlobal.xposlogic.xposmas.totalStkQty = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.beforeDisc = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalDisc = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalNet = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalTax = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalHeadDisc = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalHeadAmt = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.receivable = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.grandTotal = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.receive = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.mustPay = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.payMoney = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.payVoucher = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.change = BigDecimal.ZERO;

        XposGlobal.xposlogic.xposmas.totalConsumePts = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalPts = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalPtsAmt = BigDecimal.ZERO;
        BigDecimal totalFixedCamPts = BigDecimal.ZERO;

        int listSize = XposGlobal.xposlogic.xposlineList.size();
        if (listSize <= 0) {
            return false;
        }

        for (int i = 0; i < listSize; i++) {
            XposGlobal.xposlogic.getXposline(i);
            // Each line is recomputed before it is summed, so the header never adds up stale line
            // totals.
            XposGlobal.xposlogic.xposline.calDocumentLine();
            // qty
            if (("S".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || "N".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType))
                    && XposGlobal.xposlogic.xposline.structEpbPosLine.stkId != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)) {
                XposGlobal.xposlogic.xposmas.totalStkQty = XposGlobal.xposlogic.xposmas.totalStkQty.add(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
            }
            // beforedisc and disc
            XposGlobal.xposlogic.xposmas.beforeDisc = XposGlobal.xposlogic.xposmas.beforeDisc.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal);
            // header amt
            XposGlobal.xposlogic.xposmas.totalHeadAmt = XposGlobal.xposlogic.xposmas.totalHeadAmt.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineHeadAmt);

            // Quantities of "X" lines sum into the consumed points unless e-voucher mode is on.
            // changeQty stores these quantities as negatives, so for example lines of -3 and -2
            // give -5.
            if ("X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && !"Y".equals(XposGlobal.xposlogic.xposSetting.appSettingRedeemEnableEVoucher)) {
                XposGlobal.xposlogic.xposmas.totalConsumePts = XposGlobal.xposlogic.xposmas.totalConsumePts.add(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
            }
            // fixed cam pts
            if (BigDecimal.ZERO.compareTo(XposGlobal.xposlogic.xposline.structEpbPosLine.lineFixedCamPts) < 0) {
                totalFixedCamPts = totalFixedCamPts.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineFixedCamPts);
            }
        }

        // 插入“會員生日加倍”
        Character calVipBirthdayPtsType = XposCommonUtility.getCalVipBirthdayPtsType(XposGlobal.xposlogic.xposmas.vipID);
        BigDecimal birthdayMultiplyRatio = BigDecimal.ONE;
        BigDecimal birthdayPlusRatio = BigDecimal.ONE;
        BigDecimal birthdayRatio = BigDecimal.ONE;
        boolean isBirthdayPlusRatio = false;
        // Without calPoint, every ratio stays at one and the points amount is not refreshed.
        if (calPoint) {
            birthdayMultiplyRatio = XposCommonUtility.getDateMultiplyRatio();
            birthdayPlusRatio = XposCommonUtility.getBirthdayPlusRatio(XposGlobal.xposlogic.xposmas.vipID);
            // A date multiplier that is null or one switches to the additive birthday ratio. The
            // combined coefficient is then vipPointCoef + plus ratio (1 + 0.5 = 1.5). Otherwise it
            // is vipPointCoef × multiplier (1 × 2 = 2).
            if (birthdayMultiplyRatio == null || birthdayMultiplyRatio.compareTo(BigDecimal.ONE) == 0) {
                birthdayRatio = birthdayPlusRatio;
                isBirthdayPlusRatio = true;
            } else {
                birthdayRatio = birthdayMultiplyRatio;
                isBirthdayPlusRatio = false;
            }

            XposCommonUtility.getBundleSalesPoint();
            XposCommonUtility.refreshTotalPtsAmtByDoublepoints(calVipBirthdayPtsType, isBirthdayPlusRatio ? XposGlobal.xposlogic.xposVip.vipPointCoef.add(birthdayPlusRatio) : XposGlobal.xposlogic.xposVip.vipPointCoef.multiply(birthdayRatio));
        }

        // 1 + taxRate/100 to ten places; a rate of 5 gives 1.05. Only the header-tax branch below
        // uses it.
        BigDecimal divisor = XposConstants.ONE.add(XposGlobal.xposlogic.xposSetting.taxRate.divide(XposConstants.HUNDRED, 10, BigDecimal.ROUND_HALF_UP));
        // "B" mode sums the tax each line computed for itself. Net and tax are summed only for A
        // and E lines, but every line adds into the grand total.
        if (XposGlobal.xposlogic.xposSetting.appSettingTaxByLine != null && "B".equals(XposGlobal.xposlogic.xposSetting.appSettingTaxByLine)) {
            for (int i = 0; i < listSize; i++) {
                XposGlobal.xposlogic.getXposline(i);
                if ("A".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType)
                        || "E".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType)) {
                    XposGlobal.xposlogic.xposmas.totalNet = XposGlobal.xposlogic.xposmas.totalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet);
                    XposGlobal.xposlogic.xposmas.totalTax = XposGlobal.xposlogic.xposmas.totalTax.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                }

                XposGlobal.xposlogic.xposmas.grandTotal = XposGlobal.xposlogic.xposmas.grandTotal.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax));
            }

            // After rounding, the net is taken as grand total minus tax, so net + tax equals the
            // grand total exactly.
            XposGlobal.xposlogic.xposmas.totalTax = XposArith.getSHWRMasAmount(XposGlobal.xposlogic.xposmas.totalTax);
            XposGlobal.xposlogic.xposmas.grandTotal = XposArith.getRoundMasAmount(XposGlobal.xposlogic.xposmas.grandTotal);

            XposGlobal.xposlogic.xposmas.totalNet = XposGlobal.xposlogic.xposmas.grandTotal.subtract(XposGlobal.xposlogic.xposmas.totalTax);

            // The pass then finds the line with the largest absolute net. The comparison is
            // strict, so the first such line is kept when several are equal.
            BigDecimal totalNet = BigDecimal.ZERO;
            BigDecimal totalTax = BigDecimal.ZERO;

            int maxNetIndex = 0;
            BigDecimal maxNet = BigDecimal.ZERO;
            for (int i = 0; i < listSize; i++) {
                XposGlobal.xposlogic.getXposline(i);

                totalNet = totalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet);
                totalTax = totalTax.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);

                if (XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.abs().compareTo(maxNet.abs()) > 0) {
                    maxNetIndex = i;
                    maxNet = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet;
                }
            }

            XposGlobal.xposlogic.getXposline(maxNetIndex);

            // That line takes up the whole rounding difference in net. For example, lines of
            // 33.33, 33.33 and 33.34 sum to 100.00; against a header net of 100.01, the 33.34 line
            // becomes 33.35.
            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposmas.totalNet.subtract(totalNet));

            // The tax difference goes to the same line unless its tax equals zero, in which case
            // it goes to the first line with non-zero tax. BigDecimal.equals also compares scale,
            // so a tax of 0.00 does not count as zero in this test.
            if (XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.equals(BigDecimal.ZERO)) {
                for (int i = 0; i < listSize; i++) {
                    XposGlobal.xposlogic.getXposline(i);
                    if (!XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.equals(BigDecimal.ZERO)) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.add(XposGlobal.xposlogic.xposmas.totalTax.subtract(totalTax));
                        break;
                    }
                }
            } else {
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.add(XposGlobal.xposlogic.xposmas.totalTax.subtract(totalTax));
            }

        } else {
            // Header-tax mode: the grand total is the rounded sum of the after-discount line
            // totals, and tax is derived from it.
            for (int i = 0; i < listSize; i++) {
                XposGlobal.xposlogic.getXposline(i);
                XposGlobal.xposlogic.xposmas.grandTotal = XposGlobal.xposlogic.xposmas.grandTotal.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
            }

            XposGlobal.xposlogic.xposmas.grandTotal = XposArith.getRoundMasAmount(XposGlobal.xposlogic.xposmas.grandTotal);

            BigDecimal tempGrandTotal = XposGlobal.xposlogic.xposmas.grandTotal;
            // For tax-inclusive prices, tax = grand − grand/divisor, so 105 at 5% gives 105 − 100
            // = 5. For exclusive prices, tax = grand × rate / 100, so 100 gives 5.
            if (YES.equals(XposGlobal.xposlogic.xposSetting.taxFlg)) {
                XposGlobal.xposlogic.xposmas.totalTax = tempGrandTotal.subtract(tempGrandTotal.divide(divisor, 10, BigDecimal.ROUND_HALF_UP));
            } else {
                XposGlobal.xposlogic.xposmas.totalTax = tempGrandTotal.multiply(XposGlobal.xposlogic.xposSetting.taxRate).divide(XposConstants.HUNDRED, 10, BigDecimal.ROUND_HALF_UP);
            }
            XposGlobal.xposlogic.xposmas.totalTax = XposArith.getSHWRMasTaxAmount(XposGlobal.xposlogic.xposmas.totalTax);
            // With inclusive prices, net = grand − tax (105 − 5 = 100). With exclusive prices, the
            // grand total is first raised by the rate and rounded (100 × 1.05 = 105), and then net
            // = 105 − 5 = 100.
            if (YES.equals(XposGlobal.xposlogic.xposSetting.taxFlg)) {
                XposGlobal.xposlogic.xposmas.totalNet = tempGrandTotal.subtract(XposGlobal.xposlogic.xposmas.totalTax);
            } else {
                XposGlobal.xposlogic.xposmas.grandTotal = XposArith.getRoundMasAmount(XposGlobal.xposlogic.xposmas.grandTotal.multiply(XposGlobal.xposlogic.xposSetting.taxRate.divide(XposConstants.HUNDRED, 10, BigDecimal.ROUND_HALF_UP).add(BigDecimal.ONE)));
                XposGlobal.xposlogic.xposmas.totalNet = XposGlobal.xposlogic.xposmas.grandTotal.subtract(XposGlobal.xposlogic.xposmas.totalTax);
            }

            BigDecimal totalNet = BigDecimal.ZERO;
            BigDecimal totalTax = BigDecimal.ZERO;

            int maxNetIndex = 0;
            BigDecimal maxNet = BigDecimal.ZERO;
            // The same redistribution as in the by-line branch moves the net and tax differences
            // onto the largest line.
            for (int i = 0; i < listSize; i++) {
                XposGlobal.xposlogic.getXposline(i);

                totalNet = totalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet);
                totalTax = totalTax.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);

                if (XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.abs().compareTo(maxNet.abs()) > 0) {
                    maxNetIndex = i;
                    maxNet = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet;
                }
            }

            XposGlobal.xposlogic.getXposline(maxNetIndex);

            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposmas.totalNet.subtract(totalNet));

            if (XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.equals(BigDecimal.ZERO)) {
                for (int i = 0; i < listSize; i++) {
                    XposGlobal.xposlogic.getXposline(i);
                    if (!XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.equals(BigDecimal.ZERO)) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.add(XposGlobal.xposlogic.xposmas.totalTax.subtract(totalTax));
                        break;
                    }
                }
            } else {
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.add(XposGlobal.xposlogic.xposmas.totalTax.subtract(totalTax));
            }
        }

        // headRoundType 1 rounds up, 2 rounds to five, 3 rounds down and any other value rounds
        // normally, each to headPoint places. Only beforeDisc, totalHeadAmt, totalPtsAmt and
        // grandTotal are rounded; totalNet and totalTax are not.
        switch (XposGlobal.xposlogic.xposSetting.headRoundType) {
            case 1:
                // roundup
                XposGlobal.xposlogic.xposmas.beforeDisc = XposArith.roundUp(XposGlobal.xposlogic.xposmas.beforeDisc, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalHeadAmt = XposArith.roundUp(XposGlobal.xposlogic.xposmas.totalHeadAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalPtsAmt = XposArith.roundUp(XposGlobal.xposlogic.xposmas.totalPtsAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.grandTotal = XposArith.roundUp(XposGlobal.xposlogic.xposmas.grandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                break;
            case 2:
                // roundfive
                XposGlobal.xposlogic.xposmas.beforeDisc = XposArith.roundFive(XposGlobal.xposlogic.xposmas.beforeDisc, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalHeadAmt = XposArith.roundFive(XposGlobal.xposlogic.xposmas.totalHeadAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalPtsAmt = XposArith.roundFive(XposGlobal.xposlogic.xposmas.totalPtsAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.grandTotal = XposArith.roundFive(XposGlobal.xposlogic.xposmas.grandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                break;
            case 3:
                // rounddown
                XposGlobal.xposlogic.xposmas.beforeDisc = XposArith.roundDown(XposGlobal.xposlogic.xposmas.beforeDisc, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalHeadAmt = XposArith.roundDown(XposGlobal.xposlogic.xposmas.totalHeadAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalPtsAmt = XposArith.roundDown(XposGlobal.xposlogic.xposmas.totalPtsAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.grandTotal = XposArith.roundDown(XposGlobal.xposlogic.xposmas.grandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                break;
            default:
                // round
                XposGlobal.xposlogic.xposmas.beforeDisc = XposArith.round(XposGlobal.xposlogic.xposmas.beforeDisc, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalHeadAmt = XposArith.round(XposGlobal.xposlogic.xposmas.totalHeadAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalPtsAmt = XposArith.round(XposGlobal.xposlogic.xposmas.totalPtsAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.grandTotal = XposArith.round(XposGlobal.xposlogic.xposmas.grandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                break;
        }

        // round totalQty
        switch (XposGlobal.xposlogic.xposSetting.qtyRoundType) {
            case 1:
                // roundup
                XposGlobal.xposlogic.xposmas.totalStkQty = XposArith.roundUp(XposGlobal.xposlogic.xposmas.totalStkQty, XposGlobal.xposlogic.xposSetting.qtyPoint);
                break;
            case 2:
                // roundfive
                XposGlobal.xposlogic.xposmas.totalStkQty = XposArith.roundFive(XposGlobal.xposlogic.xposmas.totalStkQty, XposGlobal.xposlogic.xposSetting.qtyPoint);
                break;
            case 3:
                // rounddown
                XposGlobal.xposlogic.xposmas.totalStkQty = XposArith.roundDown(XposGlobal.xposlogic.xposmas.totalStkQty, XposGlobal.xposlogic.xposSetting.qtyPoint);
                break;
            default:
                // round
                XposGlobal.xposlogic.xposmas.totalStkQty = XposArith.round(XposGlobal.xposlogic.xposmas.totalStkQty, XposGlobal.xposlogic.xposSetting.qtyPoint);
                break;
        }

        // With inclusive prices the discount is measured against the grand total, and otherwise
        // against the net. For example, beforeDisc 120 and grandTotal 105 give a discount of 15.
        if (YES.equals(XposGlobal.xposlogic.xposSetting.taxFlg)) {
            XposGlobal.xposlogic.xposmas.totalDisc = XposGlobal.xposlogic.xposmas.beforeDisc.subtract(XposGlobal.xposlogic.xposmas.grandTotal);
        } else {
            XposGlobal.xposlogic.xposmas.totalDisc = XposGlobal.xposlogic.xposmas.beforeDisc.subtract(XposGlobal.xposlogic.xposmas.totalNet);
        }

        XposGlobal.xposlogic.xposmas.receivable = XposGlobal.xposlogic.xposmas.grandTotal;

        // round
        XposGlobal.xposlogic.xposmas.receivable = XposArith.roundDown(XposGlobal.xposlogic.xposmas.receivable, XposGlobal.xposlogic.xposSetting.headPoint);

        // Points are computed only when a member is attached. A return qualifies only if the
        // original document had points or the return has no reference document; any other return
        // gets zero points.
        if (XposGlobal.xposlogic.xposmas.vipID != null && !"".equals(XposGlobal.xposlogic.xposmas.vipID)
                && (!"E".equals(XposGlobal.xposlogic.xposmas.transType)
                || BigDecimal.ZERO.compareTo(XposGlobal.xposlogic.xposmas.oriTotalPts == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xposmas.oriTotalPts) != 0
                || XposGlobal.xposlogic.xposmas.refDocId == null
                || XposGlobal.xposlogic.xposmas.refDocId.length() == 0)) {
            // A referenced return under these four settings keeps the original document's points
            // unchanged.
            if ("E".equals(XposGlobal.xposlogic.xposmas.transType)
                    && "N".equals(XposGlobal.xposlogic.xposSetting.appSettingRetPayChangeMoney)
                    && "N".equals(XposGlobal.xposlogic.xposSetting.appSettingRetdelete)
                    && "Y".equals(XposGlobal.xposlogic.xposSetting.appSettingRetCont)
                    && XposGlobal.xposlogic.xposmas.refDocId != null
                    && XposGlobal.xposlogic.xposmas.refDocId.length() != 0) {
                XposGlobal.xposlogic.xposmas.totalPts = XposGlobal.xposlogic.xposmas.oriTotalPts == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xposmas.oriTotalPts;
            } else if ("E".equals(XposGlobal.xposlogic.xposmas.transType) && XposGlobal.xposlogic.xposmas.totalNet.compareTo(XposGlobal.xposlogic.xposmas.oriTotalNet == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xposmas.oriTotalNet) == 0) {
                XposGlobal.xposlogic.xposmas.totalPts = XposGlobal.xposlogic.xposmas.oriTotalPts == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xposmas.oriTotalPts;
            } else {
                if (calPoint) {
                    Date currDate = XposCommonUtility.getDocDate();
                    BigDecimal specialPtsCoef = BigDecimal.ONE;// special point coefficient
                    if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingEnablePtsFlg)) {
                        BigDecimal pointCoef = XposCommonUtility.getPointCoef(currDate, XposGlobal.xposlogic.xposmas.totalPtsAmt, calVipBirthdayPtsType, isBirthdayPlusRatio ? XposGlobal.xposlogic.xposVip.vipPointCoef.add(birthdayPlusRatio) : XposGlobal.xposlogic.xposVip.vipPointCoef.multiply(birthdayRatio));
                        // The combined birthday coefficient applies only when the birthday type is
                        // 'C'; otherwise the multiplier here is one.
                        birthdayMultiplyRatio = Character.valueOf('C').equals(calVipBirthdayPtsType) ? (isBirthdayPlusRatio ? XposGlobal.xposlogic.xposVip.vipPointCoef.add(birthdayPlusRatio) : XposGlobal.xposlogic.xposVip.vipPointCoef.multiply(birthdayRatio)) : BigDecimal.ONE;
                        // Points = floor(floor(totalPtsAmt / coefficient) × birthday multiplier ×
                        // header coef × pointCoef). For example, 250 / 10 = 25, × 1 × 1 × 2 = 50.
                        // The fixed campaign points are then added, so 5 of them give 55.
                        XposGlobal.xposlogic.xposmas.totalPts = NO.equals(XposGlobal.xposlogic.xposSetting.vipPtsFlg) ? BigDecimal.ZERO
                                : XposArith.roundDown(XposArith.roundDown(XposGlobal.xposlogic.xposmas.totalPtsAmt.divide(XposGlobal.xposlogic.xposSetting.appSettingPointsCoefficient, 10, BigDecimal.ROUND_HALF_UP), 0).multiply(birthdayMultiplyRatio).multiply(XposGlobal.xposlogic.xposmas.vipPointCoef).multiply(specialPtsCoef).multiply(pointCoef), 0);
                        XposGlobal.xposlogic.xposmas.totalPts = XposGlobal.xposlogic.xposmas.totalPts.add(totalFixedCamPts);
                        // A vipPtsFlg of "N" forces zero points, and a negative result is clamped
                        // to zero.
                        XposGlobal.xposlogic.xposmas.totalPts = NO.equals(XposGlobal.xposlogic.xposSetting.vipPtsFlg) ? BigDecimal.ZERO : XposGlobal.xposlogic.xposmas.totalPts;
                        if (XposGlobal.xposlogic.xposmas.totalPts.compareTo(BigDecimal.ZERO) == -1) {
                            XposGlobal.xposlogic.xposmas.totalPts = BigDecimal.ZERO;
                        }
                    }
                }
            }
        } else {
            XposGlobal.xposlogic.xposmas.totalPts = BigDecimal.ZERO;
        }

        // mustPay starts at the full receivable. Payments recorded earlier count again only when
        // calDocumentPay runs, which is why return edits clear the payment list.
        XposGlobal.xposlogic.xposmas.mustPay = XposGlobal.xposlogic.xposmas.receivable;

        // check membership prompt
        if (XposGlobal.xposlogic.xposmas.grandTotal.compareTo(XposGlobal.xposlogic.xposSetting.appSettingQualifyPrompt) >= 0
                && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingEnablePtsFlg)
                && !"E".equals(XposGlobal.xposlogic.xposmas.transType)
                && NO.equals(XposGlobal.xposlogic.xposmas.membershipWizard)
                && EMPTY.equals(XposGlobal.xposlogic.xposmas.vipID == null ? EMPTY : XposGlobal.xposlogic.xposmas.vipID)) {
        }

        return true;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // DiscountVoucher
    public static String pullVoucher(String vipId) {
        return XposCampaignUtility.pullVoucher(vipId);
    }

    /**
     * The three voucher actions differ only in the method name passed: ENABLE (with an empty
     * voucher id), USE and REMOVE.
     */
    public static void enableVoucher(String vipId) {
        XposCampaignUtility.doVoucher(METHOD_ENABLEVOUCHER, vipId, EMPTY);
    }

    public static void useVoucher(String vipId, String useSvId) {
        XposCampaignUtility.doVoucher(METHOD_USEVOUCHER, vipId, useSvId);
    }

    public static void removeVoucher(String vipId, String useSvId) {
        XposCampaignUtility.doVoucher(METHOD_REMOVEVOUCHER, vipId, useSvId);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // Quick Item
    public static List<PosTmpMas> getQuickPickMas() {
        List<PosTmpMas> list = new ArrayList<>();
        // Selects templates whose organization is empty or the current one. A template qualifies
        // when its location is the current one, or when it has no location and either no
        // POS_TMP_LOC rows or a row for this location. Templates with blank names are excluded,
        // and results are ordered by SORT_NUM then REC_KEY.
        String convertNameSql = "SELECT * FROM POS_TMP_MAS WHERE (ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = ?) AND (LOC_ID = ? "
                + "OR ((LOC_ID IS NULL OR LOC_ID = '') AND (NOT EXISTS (SELECT 1 FROM POS_TMP_LOC WHERE TMP_ID = POS_TMP_MAS.TMP_ID) "
                + "OR EXISTS (SELECT 1 FROM POS_TMP_LOC WHERE TMP_ID = POS_TMP_MAS.TMP_ID AND LOC_ID = ?)))) "
                + "AND NAME IS NOT NULL AND LENGTH(NAME) > 0 ORDER BY SORT_NUM, REC_KEY ASC";
        // locId is bound twice, once for the direct location match and once for the POS_TMP_LOC
        // subquery.
        List<Object> entities = LocalPersistence.getResultList(PosTmpMas.class, convertNameSql,
                new Object[]{XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.locId});
        // An empty or null query result becomes an empty list, never null.
        if (entities == null || entities.isEmpty()) {
            return list;
        }
        for (Object object : entities) {
            list.add((PosTmpMas) object);
        }
        return list;
    }

    public static List<PosTmpItem> getQuickPickItems(String tmpId) {
        List<PosTmpItem> list = new ArrayList<>();
        // Items qualify when they have no effective date or one at or before the moment of the
        // query.
        final String CONVERT_NAME_SQL = "SELECT A.STK_ID, A.NAME, A.QTY, A.NET_PRICE, A.LINE_TYPE, "
                + "A.STKATTR1_ID, A.STKATTR1, A.STKATTR2_ID, A.STKATTR2, A.STKATTR3_ID, A.STKATTR3, "
                + "A.STKATTR4_ID, A.STKATTR4, A.STKATTR5_ID, A.STKATTR5, A.PLU_ID, A.MODEL "
                + "FROM POS_TMP_ITEM A WHERE A.TMP_ID = ? AND (A.EFFECTIVE_DATE IS NULL OR A.EFFECTIVE_DATE <= ?) "
                + "ORDER BY A.SORT_NUM, A.REC_KEY";
        List<Object> entities = LocalPersistence.getResultList(PosTmpItem.class, CONVERT_NAME_SQL,
                new Object[]{tmpId, new Date()});
        if (entities == null || entities.isEmpty()) {
            return list;
        }
        for (Object object : entities) {
            list.add((PosTmpItem) object);
        }
        return list;
    }

    public static boolean addQuickPickItem(PosTmpItem posTmpItem) {
        // A null item, or a stock id missing from STKMAS, returns false without adding a line.
        if (posTmpItem == null) {
            return false;
        }

        Date createDate = new Date();

        final String SQL = "SELECT * FROM STKMAS WHERE STK_ID = ?";
        List<Object> entities = LocalPersistence.getResultList(Stkmas.class, SQL, new Object[]{posTmpItem.getStkId()});
        if (entities == null || entities.isEmpty()) {
            return false;
        }
        Stkmas stkmas = (Stkmas) entities.get(0);

        // The line total is the template's net price times its quantity, rounded half-up to two
        // places, with nulls counted as zero. For example, 3.335 × 2 = 6.67.
        BigDecimal total = (posTmpItem.getNetPrice() == null ? ZERO : posTmpItem.getNetPrice()).multiply(
                posTmpItem.getQty() == null ? ZERO : posTmpItem.getQty()).setScale(2, RoundingMode.HALF_UP);

        XposGlobal.xposlogic.addPosline();

        XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = posTmpItem.getQty();
        XposGlobal.xposlogic.xposline.structEpbPosLine.lineType = stkmas.getLineType() + "";
        // Both line totals are set directly from the template, and setNetPriceByLineTotalAftDisc
        // then derives the net price from the after-discount total.
        XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc = total;
        XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal = total;

        XposGlobal.xposlogic.xposline.structEpbPosLine.name = posTmpItem.getName() != null
                && posTmpItem.getName().length() != 0
                ? posTmpItem.getName()
                : stkmas.getName();
        XposGlobal.xposlogic.xposline.structEpbPosLine.model = stkmas.getModel();

        // Without a PLU id on the template, the stock id serves as the line's PLU id.
        XposGlobal.xposlogic.xposline.structEpbPosLine.pluId = posTmpItem.getPluId() == null ? posTmpItem.getStkId() : posTmpItem.getPluId();
        XposGlobal.xposlogic.xposline.structEpbPosLine.stkId = posTmpItem.getStkId();

        XposGlobal.xposlogic.xposline.structEpbPosLine.uomId = stkmas.getUomId();

        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id = posTmpItem.getStkattr1Id();
        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1 = posTmpItem.getStkattr1();
        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id = posTmpItem.getStkattr2Id();
        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2 = posTmpItem.getStkattr2();
        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id = posTmpItem.getStkattr3Id();
        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3 = posTmpItem.getStkattr3();
        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id = posTmpItem.getStkattr4Id();
        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4 = posTmpItem.getStkattr4();
        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id = posTmpItem.getStkattr5Id();
        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5 = posTmpItem.getStkattr5();

        if (stkmas != null) {
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref1 = stkmas.getRef1() == null ? "" : stkmas.getRef1();
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref2 = stkmas.getRef2() == null ? "" : stkmas.getRef2();
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref3 = stkmas.getRef3() == null ? "" : stkmas.getRef3();
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref4 = stkmas.getRef4() == null ? "" : stkmas.getRef4();
            XposGlobal.xposlogic.xposline.structEpbPosLine.vipPointCoef = stkmas.getVipPointCoef() == null ? ZERO
                    : stkmas.getVipPointCoef();
            XposGlobal.xposlogic.xposline.structEpbPosLine.brandId = stkmas.getBrandId() == null ? "" : stkmas.getBrandId();
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat1Id = stkmas.getCat1Id() == null ? "" : stkmas.getCat1Id();
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat2Id = stkmas.getCat2Id() == null ? "" : stkmas.getCat2Id();
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat3Id = stkmas.getCat3Id() == null ? "" : stkmas.getCat3Id();
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat4Id = stkmas.getCat4Id() == null ? "" : stkmas.getCat4Id();
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat5Id = stkmas.getCat5Id() == null ? "" : stkmas.getCat5Id();
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat6Id = stkmas.getCat6Id() == null ? "" : stkmas.getCat6Id();
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat7Id = stkmas.getCat7Id() == null ? "" : stkmas.getCat7Id();
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat8Id = stkmas.getCat8Id() == null ? "" : stkmas.getCat8Id();
        }

        XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg = stkmas.getVipDiscFlg() + "";
        XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg = stkmas.getHeadDiscFlg() + "";

        XposCommonUtility.setNetPriceByLineTotalAftDisc();

        // The derived net price also becomes the list price, with the default discount, so the
        // line shows no discount.
        XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice;
        XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = XposGlobal.xposlogic.xposSetting.defDiscChr;
        XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = XposGlobal.xposlogic.xposSetting.defDiscNum;
        XposGlobal.xposlogic.xposline.structEpbPosLine.transType = XposGlobal.xposlogic.xposmas.transType;
        XposGlobal.xposlogic.xposline.structEpbPosLine.discType = "P";

        // The shared PLU state is reset and reused only to look up the tax id and rate, so
        // whatever a scan left in xposPlu is lost.
        XposGlobal.xposlogic.xposPlu.initXposPlu();
        XposGlobal.xposlogic.xposPlu.pluId = stkmas.getStkId();
        XposGlobal.xposlogic.xposPlu.stkId = stkmas.getStkId();
        XposGlobal.xposlogic.xposPlu.getTaxInfo();

        XposGlobal.xposlogic.xposline.structEpbPosLine.taxId = XposGlobal.xposlogic.xposPlu.taxId;
        XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate = XposGlobal.xposlogic.xposPlu.taxRate;

        XposGlobal.xposlogic.xposline.structEpbPosLine.createDate = createDate;
        XposGlobal.xposlogic.xposline.structEpbPosLine.lastupdate = createDate;

        XposGlobal.xposlogic.addXposlineToList();

        // As in addPlu, the first line stamps the header createDate.
        if (XposGlobal.xposlogic.xposlineList.size() == 1) {
            XposGlobal.xposlogic.xposmas.createDate = createDate;
        }

        // Unlike addPlu, there is no campaign step before the totals pass.
        calDocumentMasTotal();

        return true;
    }

    public static void logoff() {
        PosDatagramSocket.logoff();
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // Other
    private boolean calDocumentPay() {
        // Settles the payment list against the header receivable. It sums money by change
        // behavior, computes the change, picks the row that hands it out, applies cash rounding
        // and sets receive, change, payMoney and mustPay. Any failure is logged and returns false.
        try {
            BigDecimal haveChangeTotal = BigDecimal.ZERO;
            BigDecimal noChangeTotal = BigDecimal.ZERO;
            BigDecimal rtnChangeTotal = BigDecimal.ZERO;

            BigDecimal change = BigDecimal.ZERO;

            // initialize
            XposGlobal.xposlogic.xposmas.receive = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposmas.change = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposmas.payMoney = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposmas.payVoucher = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposmas.RoundAmt = BigDecimal.ZERO;
            for (int i = 0; i < XposGlobal.xposlogic.xpospayList.size(); i++) {
                XposGlobal.xposlogic.getXpospay(i);
                // Flags are refreshed from the pay method master, with null-safe defaults. A
                // method that can no longer be found keeps the flags stored when the payment was
                // added.
                PosPayMethod posPayMethod = XposCommonUtility.getPayMethod(XposGlobal.xposlogic.xpospay.structPosPay.pmId);
                if (posPayMethod != null) {
                    XposGlobal.xposlogic.xpospay.structPosPay.changeFlg = (posPayMethod.getChangeFlg() == null ? null : posPayMethod.getChangeFlg() + "");
                    XposGlobal.xposlogic.xpospay.structPosPay.refFlg = (posPayMethod.getRefFlg() == null ? NO : posPayMethod.getRefFlg() + "");
                    XposGlobal.xposlogic.xpospay.structPosPay.refType = (posPayMethod.getRefType() == null ? null : posPayMethod.getRefType() + "");
                    XposGlobal.xposlogic.xpospay.structPosPay.voucherFlg = (posPayMethod.getSvFlg() == null ? NO : posPayMethod.getSvFlg() + "");
                    XposGlobal.xposlogic.xpospay.structPosPay.roundingFlg = (posPayMethod.getRoundingFlg() == null ? null : posPayMethod.getRoundingFlg() + "");
                    XposGlobal.xposlogic.xpospay.structPosPay.roundingType = (posPayMethod.getRoundType() == null ? 0 : (int) posPayMethod.getRoundType().shortValue());
                    XposGlobal.xposlogic.xpospay.structPosPay.excessFlg = (posPayMethod.getExcessFlg() == null ? NO : posPayMethod.getExcessFlg() + "");
                }

                // exchange the payReceive
                if (NO.equals(XposGlobal.xposlogic.xpospay.structPosPay.changeFlg) && ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingRetCont)) {
                    XposGlobal.xposlogic.xpospay.structPosPay.payReceive = XposArith.round(XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney.multiply(XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate), XposGlobal.xposlogic.xposSetting.headPoint);
                    rtnChangeTotal = rtnChangeTotal.add(XposGlobal.xposlogic.xpospay.structPosPay.payChange);
                } else {
                    // Every other payment converts its received amount by the rate, rounded to
                    // headPoint places, and its change is cleared. For payments from execPayMoney
                    // the rate is one, so repeated passes leave the amount as it is.
                    XposGlobal.xposlogic.xpospay.structPosPay.payReceive = XposArith.round(XposGlobal.xposlogic.xpospay.structPosPay.payReceive.multiply(XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate), XposGlobal.xposlogic.xposSetting.headPoint);
                    XposGlobal.xposlogic.xpospay.structPosPay.payChange = BigDecimal.ZERO;
                }

                if (YES.equals(XposGlobal.xposlogic.xpospay.structPosPay.voucherFlg)) {
                    XposGlobal.xposlogic.xposmas.payVoucher = XposGlobal.xposlogic.xposmas.payVoucher.add(XposGlobal.xposlogic.xpospay.structPosPay.payReceive);
                }

                // Only "N" counts as no-change, so a null changeFlg puts the money in the
                // change-giving total.
                if (NO.equals(XposGlobal.xposlogic.xpospay.structPosPay.changeFlg)) {
                    noChangeTotal = noChangeTotal.add(XposGlobal.xposlogic.xpospay.structPosPay.payReceive);
                } else {
                    haveChangeTotal = haveChangeTotal.add(XposGlobal.xposlogic.xpospay.structPosPay.payReceive);
                }

                XposGlobal.xposlogic.xposmas.RoundAmt = XposGlobal.xposlogic.xposmas.RoundAmt.add(XposGlobal.xposlogic.xpospay.structPosPay.roundAmt);
            }

            // Once the payments cover the receivable, this part computes the change. The flags
            // tested first are those of the last payment, where the cursor rests after the loop.
            if (noChangeTotal.add(haveChangeTotal).compareTo(XposGlobal.xposlogic.xposmas.receivable) >= 0) {
                if (NO.equals(XposGlobal.xposlogic.xpospay.structPosPay.changeFlg) && ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingRetCont)) {
                    change = rtnChangeTotal;
                } else if (NO.equals(XposGlobal.xposlogic.xpospay.structPosPay.changeFlg) && ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingRetCont)
                        && XposGlobal.xposlogic.xposmas.oriTotalNet != null && XposGlobal.xposlogic.xposmas.oriTotalNet.compareTo(XposGlobal.xposlogic.xposmas.totalNet) != 0
                        && noChangeTotal.compareTo(XposGlobal.xposlogic.xposmas.receivable) >= 0) {
                    change = haveChangeTotal.add(noChangeTotal.subtract(XposGlobal.xposlogic.xposmas.receivable));
                } else if (noChangeTotal.compareTo(XposGlobal.xposlogic.xposmas.receivable) >= 0) {
                    change = haveChangeTotal;
                } else {
                    // Otherwise the change is the overpayment. For example, receivable 100,
                    // voucher 30 and cash 100 give change 30.
                    change = (noChangeTotal.add(haveChangeTotal)).subtract(XposGlobal.xposlogic.xposmas.receivable);
                }

                // Round amounts from the payments are added to the change before it is stored on
                // the header.
                change = change.add(XposGlobal.xposlogic.xposmas.RoundAmt);
                XposGlobal.xposlogic.xposmas.receive = noChangeTotal.add(haveChangeTotal);
                XposGlobal.xposlogic.xposmas.change = change;

                // change
                int cashRow = 0;
                for (int i = XposGlobal.xposlogic.xpospayList.size() - 1; i >= 0; i--) {
                    XposGlobal.xposlogic.getXpospay(i);
                    if (YES.equals(XposGlobal.xposlogic.xpospay.structPosPay.changeFlg)) {
                        cashRow = i;
                        break;
                    }
                    if (YES.equals(XposGlobal.xposlogic.xpospay.structPosPay.defaultFlg)) {
                        cashRow = i;
                    }
                }
                // Change is written to a row only when it is positive.
                if (change.compareTo(BigDecimal.ZERO) >= 1) {
                    XposGlobal.xposlogic.getXpospay(cashRow);
                    XposGlobal.xposlogic.xpospay.structPosPay.payChange = change;

                    // On a rounding method, the row is adjusted when the received amount is
                    // already on the rounding grid but neither the amount kept nor the change is.
                    // The change is then set so that the amount kept rounds cleanly, and the
                    // difference is added to the row and header round amounts.
                    if (YES.equals(XposGlobal.xposlogic.xpospay.structPosPay.roundingFlg)) {
                        BigDecimal currPay = XposGlobal.xposlogic.xpospay.structPosPay.payReceive.subtract(XposGlobal.xposlogic.xpospay.structPosPay.payChange);
                        BigDecimal currPayRoundPay = XposCommonUtility.getPayRoundingTypeAmt(XposGlobal.xposlogic.xpospay.structPosPay.roundingFlg, XposGlobal.xposlogic.xpospay.structPosPay.roundingType, currPay);
                        BigDecimal currPayRoundPayMoney = XposCommonUtility.getPayRoundingTypeAmt(XposGlobal.xposlogic.xpospay.structPosPay.roundingFlg, XposGlobal.xposlogic.xpospay.structPosPay.roundingType, XposGlobal.xposlogic.xpospay.structPosPay.payReceive);
                        BigDecimal currPayRoundChange = XposCommonUtility.getPayRoundingTypeAmt(XposGlobal.xposlogic.xpospay.structPosPay.roundingFlg, XposGlobal.xposlogic.xpospay.structPosPay.roundingType, XposGlobal.xposlogic.xpospay.structPosPay.payChange);
                        if (XposGlobal.xposlogic.xpospay.structPosPay.payReceive.compareTo(currPayRoundPayMoney) == 0 && currPay.compareTo(currPayRoundPay) != 0 && XposGlobal.xposlogic.xpospay.structPosPay.payChange.compareTo(currPayRoundChange) != 0) {

                            BigDecimal currRoundAmt = currPay.subtract(currPayRoundPay);

                            if (currRoundAmt.compareTo(BigDecimal.ZERO) != 0) {
                                XposGlobal.xposlogic.xpospay.structPosPay.payChange = XposGlobal.xposlogic.xpospay.structPosPay.payReceive.subtract(currPayRoundPay);
                                XposGlobal.xposlogic.xpospay.structPosPay.roundAmt = currRoundAmt;
                                XposGlobal.xposlogic.xposmas.RoundAmt = XposGlobal.xposlogic.xposmas.RoundAmt.add(currRoundAmt);
                                XposGlobal.xposlogic.xposmas.change = XposGlobal.xposlogic.xpospay.structPosPay.payChange;
                            }

                        }
                    }
                }
                // A fully covered document owes nothing.
                XposGlobal.xposlogic.xposmas.mustPay = BigDecimal.ZERO;
            } else {
                // Otherwise the remainder is owed. For example, 100 − 30 − 50 = 20, with no
                // change.
                XposGlobal.xposlogic.xposmas.mustPay = (XposGlobal.xposlogic.xposmas.receivable.subtract(noChangeTotal)).subtract(haveChangeTotal);
                XposGlobal.xposlogic.xposmas.receive = noChangeTotal.add(haveChangeTotal);
                XposGlobal.xposlogic.xposmas.change = BigDecimal.ZERO;
            }

            // payMoney is the money actually kept: received minus change.
            XposGlobal.xposlogic.xposmas.payMoney = XposGlobal.xposlogic.xposmas.receive.subtract(XposGlobal.xposlogic.xposmas.change);
            // A non-zero remainder is reduced by the round total. For example, 20 owed with 0.02
            // of rounding leaves 19.98.
            XposGlobal.xposlogic.xposmas.mustPay = XposGlobal.xposlogic.xposmas.mustPay.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : XposGlobal.xposlogic.xposmas.mustPay.subtract(XposGlobal.xposlogic.xposmas.RoundAmt);

            return true;
        } catch (Throwable ex) {
            LOG.error("Calculate payment failed", ex);
            return false;
        }
    }

    private void updatePaidStatus(BigDecimal paidRecKey) {
        // Tries the 'B' status update up to five times, 100 ms apart. A final failure is only
        // logged, and any Throwable, including an interrupted sleep, is caught here.
        try {
            final String SQL = "UPDATE POSMAS SET STATUS_FLG = 'B', LASTUPDATE = CURRENT_TIMESTAMP WHERE REC_KEY = ?";
            int i = 0;
            boolean done = false;

            while (i < 5) {
                done = EpbApplicationUtility.execute(SQL, Arrays.asList(new Object[]{paidRecKey}));
                if (done) {
                    LOG.debug("update paid status successful");
                    break;
                }
                i++;
                Thread.sleep(100);
            }

            if (!done) {
                LOG.debug("Failed to update paid status");
            }
        } catch (Throwable ex) {
            LOG.error(ex);
        }
    }

    private String uploadFullPosNormalDocument(String paidDocId, BigDecimal paidRecKey) {
        // Tries the upload up to five times, 100 ms apart. A success returns an empty string, and
        // a thrown error returns its message.
        try {
            // upload full pos normal document
            LOG.debug("uploading full pos normal document(" + paidDocId + "," + paidRecKey + ")......");

            int i = 0;
            while (i < 5) {
                boolean done = PosUploadDataToServer.uploadFullPosNormalDocument(paidDocId, paidRecKey);
                if (done) {
                    LOG.debug("upload successful");
                    return EMPTY;
                }
                i++;
                Thread.sleep(100);
            }
        } catch (Throwable ex) {
            LOG.error(ex);
            return ex.getMessage();
        }
        return EMPTY;
    }

    // resource
    private static final ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getLibBundleControl());
    // log
    private static final Log LOG = LogFactory.getLog(XposBussinessUtility.class);
    // string
    private static final String EMPTY = "";
    private static final String SPACE = " ";
    private static final String COMMA = ",";
    /**
     * Flags are compared as strings, so Character flags are concatenated with "" before they are
     * compared with these constants.
     */
    private static final String YES = "Y";
    private static final String NO = "N";
    private static final String OK = "OK";
    /**
     * Character forms of the flags, for line fields typed as Character such as cashCarryFlg.
     */
    private static final Character CHARACTER_YES = 'Y';
    private static final Character CHARACTER_NO = 'N';
    // app
    private static final String XPOS = "XPOS";
    private static final String POSMAS = "POSMAS";
    private static final String POSLINE = "POSLINE";
    private static final String POSPAY = "POSPAY";
    // no.
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    /**
     * The payment currency rate set in execPayMoney; calDocumentPay multiplies received amounts by
     * it.
     */
    private static final BigDecimal ONE = BigDecimal.ONE;
    // method
    private static final String METHOD_ENABLEVOUCHER = "ENABLE";
    /**
     * Method names passed to XposCampaignUtility.doVoucher by enableVoucher, useVoucher and
     * removeVoucher.
     */
    private static final String METHOD_USEVOUCHER = "USE";
    private static final String METHOD_REMOVEVOUCHER = "REMOVE";
}
