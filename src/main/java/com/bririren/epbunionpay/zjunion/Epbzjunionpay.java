/*
 * Runs card transactions (pay, cancel, refund, reprint and sign-in) through the native
 * Zjunionpay.zjunionpay call and returns each outcome as a map keyed by resCode, resMsg, resData,
 * payAccountId and log. Each public method checks the vendor code and, where it applies, the
 * amount, then passes a transaction type to zjUmsTraditionalPay. That method joins the request
 * into a pipe-separated string, makes the native call, parses the pipe-separated reply and builds
 * a PosPayApiLog entry. After a successful pay, cancel, refund or reprint, the receipt text that
 * sits beside the native library is copied to a serial port. The remark a pay returns in resData
 * (DATE, REFER, VOUNO, TERMID) is the text that refund and reprint later parse to find the
 * original transaction.
 */
package com.bririren.epbunionpay.zjunion;

import com.bririren.epbunionpay.bean.ZjUnionRequestData;
import com.bririren.epbunionpay.bean.ZjUnionResponseData;
import com.bririren.epbunionpay.utl.CFunction;
import com.bririren.epbunionpay.utl.GeneralCLog;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.PosPayApiLog;
import com.sanjiang.jna.Zjunionpay;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Epbzjunionpay {
    /**
     * Device code for an approved transaction; only this code triggers printing, the pay remark
     * and the full reply parse, and it marks a log as successful.
     */
    public static final String RESPONSE_SUCCESS = "00";
    /**
     * RESPONSE_CODE through PAYLOG are the keys of the maps returned here; PAYLOG holds a List of
     * PosPayApiLog and is absent when a call fails before a log is built.
     */
    public static final String RESPONSE_CODE = "resCode";
    public static final String RESPONSE_MSG = "resMsg";
    public static final String RESPONSE_DATA = "resData";
    public static final String PROPERTY_PAY_ACCOUNT_ID = "payAccountId";
    public static final String RESPONSE_QUERY_BEAN = "responseQuery";
    public static final String PAYLOG = "log";
    /**
     * refund uses DATETIMEFORMAT to read the remark's DATE value and YYYYMMDDDATEFORMAT to turn it
     * into an eight-digit day, both for the same-day test and as the refund's transaction date.
     */
    public static final SimpleDateFormat YYYYMMDDDATEFORMAT = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat YYYYFORMAT = new SimpleDateFormat("yyyy");
    public static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DATETIMEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Vendor code every public transaction method requires; any other value returns resCode xa
     * with no log entry and no device call.
     */
    public static final Character ZJUNIONPAY = 'H';
    public static final String FILEKEY_ZJUNION = "ZJUNION";
    private static final Log LOG = LogFactory.getLog(Epbzjunionpay.class);
    private static final Character SPACE = ' ';
    private static final String EMPTY = "";
    private static final String COMMA = ",";
    private static final String SEPARATOR = "|";
    /**
     * Regex form of SEPARATOR, needed because String.split treats a bare | as alternation.
     */
    private static final String SEPARATOR_SPLIT = "\\|";
    private static final Character CHARACTER_ZERO = '0';
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    //应用类型 01:银行卡
    private static final String APPTYPE_BANKCARD = "01";
    //trans type
    // 01:交易 02:撤销 03:重打印 04:签到 06:退货
    private static final String TRANSTYPE_PAY = "01";
    private static final String TRANSTYPE_CANCELPAY = "02";
    private static final String TRANSTYPE_CARD_REPRINT = "03";
    private static final String TRANSTYPE_CARD_SIGNIN = "04";
    private static final String TRANSTYPE_REFUND = "06";
    private static final String UNICODE = "GBK";
    private static final String ZJUNION = "ZjUnion";

    //金额保留2位小数点
    private static final DecimalFormat moneyFormat = new DecimalFormat("##0.00");

    /** * 支付方法
     * @param orgId 账套 所在账套
     * @param locId 门店 所在门店
     * @param shopId POS号 所在POS
     * @param payVendor 交易携带者信息
     * @param posNo 本次支付成功POS号
     * @param docId 本次支付成功流水号
     * @param payMoney 本次支付金额
     * @param qrCode 二维码内容
     * @param userId 支付用户ID
     * @return 携带日志与返回内容的mapping
     */
    public static Map<String, Object> payMoney(String orgId, String locId, String shopId,
                                               Character payVendor, String posNo,
                                               String docId, BigDecimal payMoney, String qrCode,
                                               String userId) {
        // Each rejection returns early; only the amount check attaches a log, so a vendor mismatch
        // returns a map without the log key.
        List<PosPayApiLog> logList = new ArrayList<>();
        Map<String, Object> returnMapping = new HashMap<>();
        //check pay vendor
        if (!ZJUNIONPAY.equals(payVendor)) {
            String errMsg = "Invalid pay vendor";
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, errMsg, true);
            returnMapping.put(RESPONSE_CODE, "xa");
            returnMapping.put(RESPONSE_MSG, errMsg);
            return returnMapping;
        }
        //check pay money format
        if (payMoney == null || payMoney.compareTo(ZERO) <= 0) {
            // A null, zero or negative amount is refused before the device is called, with code xx
            // and a log of type A and status C.
            String errMsg = "Invalid pay amount";
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, errMsg, true);
            returnMapping.put(RESPONSE_CODE, "xx");
            returnMapping.put(RESPONSE_MSG, errMsg);
            PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor, docId,
                    'A', 'C', payMoney,
                    "xx", errMsg, "", "", ZJUNION, userId);
            logList.add(posPayApiLog);
            returnMapping.put(PAYLOG, logList);
            return returnMapping;
        } else {
            // A pay sends empty voucher, date and reference fields, so a 25.5 payment produces a
            // request that begins 25.50||| followed by the remaining fields.
            return zjUmsTraditionalPay(orgId, locId, shopId, payVendor, posNo, docId, TRANSTYPE_PAY, payMoney, "", "", "", userId);
        }
    }

    /** * 退货方法
     * @param orgId 账套 所在账套
     * @param locId 门店 所在门店
     * @param shopId POS号 所在POS
     * @param payVendor 交易携带者信息
     * @param posNo 本次退货POS号
     * @param docId 本次退货流水号
     * @param oriDocId 原支付流水号
     * @param refundAmount 退货金额
     * @param oldRemark 旧的备注内容
     * @return 携带日志与返回内容的mapping
     */
    public static Map<String, Object> refund(String orgId, String locId, String shopId, Character payVendor,
                                             String posNo, String docId, String oriDocId, BigDecimal refundAmount,
                                             String oldRemark, String userId) {
        // Parses the remark a successful pay stored in resData, shaped DATE=<date
        // time>,REFER=<ref>,VOUNO=<voucher>,TERMID=<term>. Each value runs from just after its key
        // to the next comma, so DATE, REFER and VOUNO each need a comma after them; the pay remark
        // provides this because TERMID comes last.
        GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "--oldRemark:\n" + oldRemark, true);
        int start = oldRemark.indexOf("DATE=");
        int end = oldRemark.indexOf(",", start);
        // The offsets 5 and 6 skip the key text DATE= and REFER= or VOUNO=.
        String oldDateTime = oldRemark.substring(start + 5, end);
        start = oldRemark.indexOf("REFER=");
        end = oldRemark.indexOf(",", start);
        String oldReference = oldRemark.substring(start + 6, end);
        start = oldRemark.indexOf("VOUNO=");
        end = oldRemark.indexOf(",", start);
        String voucherNo = oldRemark.substring(start + 6, end);
        String oldDate;
        boolean cancel;
        try {
            // Converts yyyy-MM-dd HH:mm:ss into yyyyMMdd, for example a DATE of 22:14:15 on some
            // day becomes that day's eight digits; this form is also what the refund request
            // sends.
            String saleDayStr = YYYYMMDDDATEFORMAT.format(DATETIMEFORMAT.parse(oldDateTime));
            oldDate = saleDayStr;
            Date today = BusinessUtility.today();
            String todayStr = YYYYMMDDDATEFORMAT.format(today);
            // A sale made on BusinessUtility.today() is reversed as a cancel using the voucher
            // number; a sale from any other day goes through the refund type with the old date and
            // reference.
            cancel = saleDayStr.equals(todayStr);
        } catch (Throwable ex) {
            // If the DATE text cannot be parsed, the raw text is passed on as the old date and the
            // refund path is taken.
            cancel = false;
            oldDate = oldDateTime;
        }
        if (cancel) {
            //当天退货属于撤销
            return cancel(orgId, locId, shopId, payVendor, posNo, docId, oriDocId, refundAmount, voucherNo, userId);
        } else {
            return refund(orgId, locId, shopId, payVendor, posNo, docId, refundAmount, oldDate, oldReference, userId);
        }
    }

    /** * 撤销支付方法
     * @param orgId 账套 所在账套
     * @param locId 门店 所在门店
     * @param shopId POS号 所在POS
     * @param payVendor 交易携带者信息
     * @param posNo 本次撤销支付POS号
     * @param docId 本次撤销支付流水号
     * @param oriDocId 原支付流水号
     * @param cancelMoney 撤销金额
     * @param oriVoucherNo 原流水凭证号
     * @return 携带日志与返回内容的mapping
     */
    public static Map<String, Object> cancel(String orgId, String locId, String shopId, Character payVendor,
                                             String posNo, String docId,
                                             String oriDocId, BigDecimal cancelMoney, String oriVoucherNo,
                                             String userId) {
        // cancel can be called directly or reached from the remark-based refund when the sale is
        // from the same day.
        GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "--cancel doc ID:" + docId + "," + cancelMoney + "," + oriVoucherNo, true);
        Map<String, Object> returnMapping = new HashMap<>();
        List<PosPayApiLog> logList = new ArrayList<>();
        //check pay vendor
        if (!ZJUNIONPAY.equals(payVendor)) {
            String errMsg = "Invalid pay vendor ";
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, errMsg, true);
            returnMapping.put(RESPONSE_CODE, "xa");
            returnMapping.put(RESPONSE_MSG, errMsg);
            return returnMapping;
        }
        //check pay money format
        if (cancelMoney == null || cancelMoney.compareTo(ZERO) <= 0) {
            // Code x1, with a log of type E and status C.
            String errMsg = "Invalid cancel amount ";
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, errMsg, true);
            returnMapping.put(RESPONSE_CODE, "x1");
            returnMapping.put(RESPONSE_MSG, errMsg);
            PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor, docId,
                    'E', 'C', cancelMoney,
                    "x1", errMsg, "", "", ZJUNION, userId);
            logList.add(posPayApiLog);
            returnMapping.put(PAYLOG, logList);
            return returnMapping;
        } else {
            // Only the original voucher number identifies the transaction being reversed; the date
            // and reference fields are sent empty.
            return zjUmsTraditionalPay(orgId, locId, shopId, payVendor, posNo, docId, TRANSTYPE_CANCELPAY, cancelMoney, oriVoucherNo, "", "", userId);
        }
    }

    /** * 退货方法
     * @param orgId 账套 所在账套
     * @param locId 门店 所在门店
     * @param shopId POS号 所在POS
     * @param payVendor 交易携带者信息
     * @param posNo 本次退货POS号
     * @param docId 本次退货支付流水号
     * @param refundMoney 退款金额
     * @param oldDate 旧的交易日期
     * @param oldReference 旧的参考号
     * @return 携带日志与返回内容的mapping
     */
    public static Map<String, Object> refund(String orgId, String locId, String shopId, Character payVendor,
                                             String posNo, String docId, BigDecimal refundMoney, String oldDate,
                                             String oldReference, String userId) {
        // Reached directly or from the remark-based refund for a sale on an earlier day.
        GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "--refund doc ID:" + docId + "," + refundMoney + "," + oldDate + "," + oldReference, true);
        Map<String, Object> returnMapping = new HashMap<>();
        List<PosPayApiLog> logList = new ArrayList<>();
        //check pay vendor
        if (!ZJUNIONPAY.equals(payVendor)) {
            String errMsg = "Invalid pay vendor ";
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, errMsg, true);
            returnMapping.put(RESPONSE_CODE, "xa");
            returnMapping.put(RESPONSE_MSG, errMsg);
            return returnMapping;
        }
        //check pay money format
        if (refundMoney == null || refundMoney.compareTo(ZERO) <= 0) {
            // Code x2, with a log of type B and status C.
            String errMsg = "Invalid refund amount ";
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, errMsg, true);
            returnMapping.put(RESPONSE_CODE, "x2");
            returnMapping.put(RESPONSE_MSG, errMsg);
            PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor, docId,
                    'B', 'C', refundMoney,
                    "x2", errMsg, "", "", ZJUNION, userId);
            logList.add(posPayApiLog);
            returnMapping.put(PAYLOG, logList);
            return returnMapping;
        } else {
            // Sends the original date (yyyyMMdd when it parsed) and the reference, with an empty
            // voucher number.
            return zjUmsTraditionalPay(orgId, locId, shopId, payVendor, posNo, docId, TRANSTYPE_REFUND, refundMoney, "", oldDate, oldReference, userId);
        }
    }

    /**重打印方法*/
    public static Map<String, Object> reprint(String orgId, String locId, String shopId, Character payVendor,
                                              String posNo, String docId, String oldRemark,
                                              String userId) {
        GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "--oldRemark:\n" + oldRemark, true);
        // Only VOUNO is needed here; the remark must still have a comma after it, as a pay remark
        // does.
        int start = oldRemark.indexOf("VOUNO=");
        int end = oldRemark.indexOf(",", start);
        String voucherNo = oldRemark.substring(start + 6, end);
        GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "--reprint doc ID:" + docId + "," + voucherNo, true);
        Map<String, Object> returnMapping = new HashMap<>();
        //check pay vendor
        if (!ZJUNIONPAY.equals(payVendor)) {
            String errMsg = "Invalid pay vendor ";
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, errMsg, true);
            returnMapping.put(RESPONSE_CODE, "xa");
            returnMapping.put(RESPONSE_MSG, errMsg);
            return returnMapping;
        }
        // The zero amount is formatted as 0.00. No log is built for a reprint, whether the reply
        // parses or not.
        return zjUmsTraditionalPay(orgId, locId, shopId, payVendor, posNo, docId, TRANSTYPE_CARD_REPRINT, ZERO, voucherNo, "", "", userId);
    }

    /**签到方法*/
    public static Map<String, Object> signIn(String orgId, String locId, String shopId, Character payVendor,
                                             String posNo, String userId) {
        Map<String, Object> returnMapping = new HashMap<>();
        //check pay vendor
        if (!ZJUNIONPAY.equals(payVendor)) {
            String errMsg = "Invalid pay vendor ";
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, errMsg, true);
            returnMapping.put(RESPONSE_CODE, "xa");
            returnMapping.put(RESPONSE_MSG, errMsg);
            return returnMapping;
        }
        GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "----签到----", true);
        // Sign-in has no document id or amount. A parsed reply adds no log, but a null or empty
        // reply does produce a log of type C.
        return zjUmsTraditionalPay(orgId, locId, shopId, payVendor, posNo, "", TRANSTYPE_CARD_SIGNIN, ZERO, "", "", "", userId);
    }

    /**
     * Shared path for all five transaction types: it builds the request, calls the native function
     * with application type 01 (bank card) and the transaction type, and maps the reply into the
     * result. resCode is the device's code when a reply parses, xy1 when the reply is null or
     * empty, and failed when anything throws; in that last case no log is attached.
     */
    private static Map<String, Object> zjUmsTraditionalPay(String orgId, String locId, String shopId, Character payVendor,
                                                           String posNo, String docId, String transType,
                                                           BigDecimal transMoney, String oriVoucherNo,
                                                           String oldDate, String oldReference, String userId) {
        Map<String, Object> returnMapping = new HashMap<>();
        try {
            List<PosPayApiLog> logList = new ArrayList<>();
            String cardType = APPTYPE_BANKCARD;
            ZjUnionRequestData requestData = new ZjUnionRequestData();
            requestData.setOperid(userId);

            requestData.setTransAmount(transMoney);
            requestData.setVoucherNo(oriVoucherNo);
            requestData.setTransDate(oldDate);
            requestData.setReferenceNo(oldReference);
            // getRequestData is an instance method, so a throwaway instance is created just to
            // format the request.
            String requestDataString = new Epbzjunionpay().getRequestData(requestData);
            //debug
            LOG.debug("----start x----");
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "--requestData:\n" + requestDataString, true);
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "--requestData length:\n" + requestDataString.length(), true);

            // The raw reply is kept and later stored in the log next to the request string.
            String reponse = Zjunionpay.zjunionpay(cardType, transType, requestDataString);
            ZjUnionResponseData responseData = getResponseData(reponse);
            // getResponseData returns null only for a null or empty reply; a malformed reply still
            // returns a bean, possibly with no code set.
            if (responseData != null) {
                String respCode = responseData.getRespCode();
                String respMsg = responseData.getRespMsg();
                GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "RespCode:\n" + respCode, true);
                returnMapping.put(RESPONSE_CODE, respCode);
                // resMsg joins the code and message, for example 00;<message>.
                returnMapping.put(RESPONSE_MSG, respCode + ";" + respMsg);
                returnMapping.put(PROPERTY_PAY_ACCOUNT_ID, responseData.getAccountID());
                String remark = "";
                // 01 02 06 03 成功时由我们自己打印小票
                if (RESPONSE_SUCCESS.equals(respCode)
                        && (TRANSTYPE_PAY.equals(transType)
                        || TRANSTYPE_CANCELPAY.equals(transType)
                        || TRANSTYPE_REFUND.equals(transType)
                        || TRANSTYPE_CARD_REPRINT.equals(transType))) {
                    // Printing runs before the remark and log are built. Its failures are caught
                    // and logged inside doPrintBankTransaction, so they do not change resCode.
                    doPrintBankTransaction("COM4");
                }
                // Only a pay gets resData. The same remark is stored in its log and is later
                // parsed by refund and reprint.
                if (TRANSTYPE_PAY.equals(transType)) {
                    remark = "DATE=" + responseData.getTransDateTime()
                            + ",REFER=" + responseData.getReferenceNo()
                            + ",VOUNO=" + responseData.getVoucherNo()
                            + ",TERMID=" + responseData.getTerminalID();
                    returnMapping.put(RESPONSE_DATA, remark);
                    GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "pay:" + returnMapping.get(RESPONSE_DATA), true);
                }

                if (!TRANSTYPE_CARD_REPRINT.equals(transType)
                        && !TRANSTYPE_CARD_SIGNIN.equals(transType)) {
                    // Type is A for pay, E for cancel and B for refund. Status is A for a
                    // successful pay, B for a successful refund and C for everything else,
                    // including a successful cancel.
                    PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor, docId,
                            (TRANSTYPE_PAY.equals(transType) ? 'A' : (TRANSTYPE_CANCELPAY.equals(transType) ? 'E' : (TRANSTYPE_REFUND.equals(transType) ? 'B' : 'C'))),
                            (TRANSTYPE_PAY.equals(transType) && RESPONSE_SUCCESS.equals(respCode) ? 'A' : (TRANSTYPE_REFUND.equals(transType) && RESPONSE_SUCCESS.equals(respCode) ? 'B' : 'C')),
                            transMoney,
                            requestDataString, respCode, respMsg, reponse, remark, userId);
                    logList.add(posPayApiLog);
                    returnMapping.put(PAYLOG, logList);
                }
            } else {
                GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "unhandle exception", true);
                returnMapping.put(RESPONSE_CODE, "xy1");
                returnMapping.put(RESPONSE_MSG, "unhandle exception");
                if (!TRANSTYPE_CARD_REPRINT.equals(transType)) {
                    // Type follows the same mapping as above, and the status is always C.
                    PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor, docId,
                            (TRANSTYPE_PAY.equals(transType) ? 'A' : (TRANSTYPE_CANCELPAY.equals(transType) ? 'E' : (TRANSTYPE_REFUND.equals(transType) ? 'B' : 'C'))),
                            'C', transMoney,
                            requestDataString, "xy1", "unhandle exception", "", ZJUNION, userId);
                    logList.add(posPayApiLog);
                    returnMapping.put(PAYLOG, logList);
                }
            }
        } catch (Throwable ex) {
            // Any throw, including a failed native call or library load, returns code failed with
            // no log.
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "unhandle exception:" + ex.getMessage(), true);
            returnMapping.put(RESPONSE_CODE, "failed");
            returnMapping.put(RESPONSE_MSG, "unhandle exception:" + ex.getMessage());
        }
        return returnMapping;
    }

    //ZjUnionRequestData
    private String getRequestData(ZjUnionRequestData requestDate) {
        // Joins ten fields with |: amount, voucher, reference, date, QR code, operator, trace,
        // auth code, discount amount and remark. A null amount becomes empty text, and amounts use
        // two decimals, so 25.5 becomes 25.50 and 0 becomes 0.00.
        return (requestDate.getTransAmount() == null ? EMPTY : moneyFormat.format(requestDate.getTransAmount()))
                + SEPARATOR + requestDate.getVoucherNo()
                + SEPARATOR + requestDate.getReferenceNo()
                + SEPARATOR + requestDate.getTransDate()
                + SEPARATOR + requestDate.getPayQrCode()
                + SEPARATOR + requestDate.getOperid()
                + SEPARATOR + requestDate.getTraceNo()
                + SEPARATOR + requestDate.getAuthCode()
                + SEPARATOR + (requestDate.getDiscAmount() == null ? EMPTY : moneyFormat.format(requestDate.getDiscAmount()))
                + SEPARATOR + requestDate.getRemark();
    }

    //ZjUnionResponseData
    private static ZjUnionResponseData getResponseData(String responseValue) {
        // The bean is created before parsing, so a parse failure still returns it after logging
        // instead of returning null.
        ZjUnionResponseData responseData = new ZjUnionResponseData();
        try {
            if (responseValue == null || responseValue.length() == 0) {
                return null;
            }
            // A limit of -1 keeps trailing empty fields, so a reply ending in || still has its
            // last positions.
            String[] responseValueArray = responseValue.split(SEPARATOR_SPLIT, -1);
            if (responseValueArray == null || responseValueArray.length == 0) {
                return null;
            }
            // Field 0 is the code and field 1 the message; a reply with no | throws here, and the
            // catch returns the bean with no code set.
            String respCode = responseValueArray[0];
            String respMsg = responseValueArray[1];
            if (RESPONSE_SUCCESS.equals(respCode)) {
                // A success reply must carry fields 2 through 12. If it has fewer, the parse
                // throws, and because every setter runs after parsing, the returned bean is empty.
                String transType = responseValueArray[2];
                // An empty amount field becomes null instead of failing BigDecimal parsing;
                // non-numeric text still throws and aborts the whole parse.
                BigDecimal transAmount = responseValueArray[3] == null || responseValueArray[3].length() == 0 ? null : new BigDecimal(responseValueArray[3]);
                BigDecimal cutAmount = responseValueArray[4] == null || responseValueArray[4].length() == 0 ? null : new BigDecimal(responseValueArray[4]);
                String voucherNo = responseValueArray[5];
                String merchantID = responseValueArray[6];
                String terminalID = responseValueArray[7];
                String accountID = responseValueArray[8];
                String referenceNo = responseValueArray[9];
                String transDateTime = responseValueArray[10];
                String clearDate = responseValueArray[11];
                BigDecimal cardBalance;
                try {
                    // A bad balance value is tolerated as null, unlike the two amounts above.
                    cardBalance = responseValueArray[12] == null || responseValueArray[12].length() == 0 ? null : new BigDecimal(responseValueArray[12]);
                } catch (Throwable ex) {
                    cardBalance = null;
                }
                // Fields 13 to 19 are optional; each is read only when the array reaches it and is
                // empty otherwise. The sample in main splits into 20 fields, so all of them are
                // read.
                String operid = responseValueArray.length >= 14 ? responseValueArray[13] : EMPTY;
                String traceNo = responseValueArray.length >= 15 ? responseValueArray[14] : EMPTY;
                String bankNo = responseValueArray.length >= 16 ? responseValueArray[15] : EMPTY;
                String receiveAccountNo = responseValueArray.length >= 17 ? responseValueArray[16] : EMPTY;
                String transChannel = responseValueArray.length >= 18 ? responseValueArray[17] : EMPTY;
                String authCode = responseValueArray.length >= 19 ? responseValueArray[18] : EMPTY;
                String remark = responseValueArray.length >= 20 ? responseValueArray[19] : EMPTY;
                responseData.setRespCode(respCode);
                responseData.setRespMsg(respMsg);
                responseData.setTransType(transType);
                responseData.setTransAmount(transAmount);
                responseData.setCutAmount(cutAmount);
                responseData.setVoucherNo(voucherNo);
                responseData.setMerchantID(merchantID);
                responseData.setTerminalID(terminalID);
                responseData.setAccountID(accountID);
                responseData.setReferenceNo(referenceNo);
                responseData.setTransDateTime(transDateTime);
                responseData.setClearDate(clearDate);
                responseData.setCardBalance(cardBalance);
                responseData.setOperid(operid);
                responseData.setTraceNo(traceNo);
                responseData.setBankNo(bankNo);
                responseData.setReceiveAccountNo(receiveAccountNo);
                responseData.setTransChannel(transChannel);
                responseData.setAuthCode(authCode);
                responseData.setRemark(remark);
            } else {
                // A non-success reply keeps only its code and message.
                responseData.setRespCode(respCode);
                responseData.setRespMsg(respMsg);
            }
        } catch (Throwable ex) {
            GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "unhandle exception:" + ex.toString(), true);
        }
        return responseData;
    }

    /**
     * Copies the receipt text to a port opened as a file (COM4 from the caller). Blank lines
     * become a line feed, a line containing CUTPAPER becomes six line feeds plus the bytes
     * GeneralCLog.getSplitString builds from 27,105, and other text lines are left-aligned by
     * GeneralCLog.setStringAlignment and end with a line feed. Every failure is logged and
     * printing stops.
     */
    private static void doPrintBankTransaction(String printPort) {
        FileOutputStream ioPrint = null;
        BufferedReader bufferedReader = null;
        try {
            try {
                try {
                    ioPrint = new FileOutputStream(printPort);
                } catch (Throwable ex) {
                    LOG.debug("Init print port failed-0:" + ex);
                    ioPrint = null;
                }
                // If the port cannot be opened, nothing is printed and the text file is never
                // read.
                if (ioPrint == null) {
                    LOG.debug("Init print port failed-1:" + printPort);
                    return;
                }
                byte[] CTL_LF = {0x0A};
                // receipt text written next to the dll
                String printPath = EpbzjunionpayApi.ZJUNIONPAYPOS_PATH.replace("umsDevTool_sp30.dll", "print.txt");
                File txtFile = new File(printPath);
                bufferedReader = new BufferedReader(new FileReader(txtFile));
                String lineString = bufferedReader.readLine();
                boolean isPrint = false;
                while (lineString != null) {
                    //clear the return line
                    lineString = lineString.replaceAll("\r\n", EMPTY).replaceAll("\n", EMPTY);
                    // An empty line still advances the reader and writes a bare line feed, so
                    // blank spacing in the text is kept.
                    if (lineString == null || lineString.equals(EMPTY)) {
                        lineString = bufferedReader.readLine();
                        ioPrint.write(CTL_LF);
                        continue;
                    }
                    String printLine = lineString;
                    // Reads ahead so the loop can tell when printLine is the last line of the
                    // file.
                    lineString = bufferedReader.readLine();
                    //处理切页指令问题
                    if (printLine.contains("CUTPAPER")) {
                        // The cut sequence comes after six feeds so the printed text clears the
                        // cutter.
                        String cutPaper = GeneralCLog.getSplitString("27,105");
                        for (int ii = 0; ii < 6; ii++) {
                            ioPrint.write(CTL_LF);
                        }
                        ioPrint.write(cutPaper.getBytes());
                        continue;
                    }
                    //左对齐
                    String output = GeneralCLog.setStringAlignment(printLine, "", 0, "N", "Y");
                    ioPrint.write(output.getBytes());
                    ioPrint.write(CTL_LF);
                    isPrint = true;
                    // An extra feed follows the last text line.
                    if (lineString == null) {
                        ioPrint.write(CTL_LF);
                    }
                }
                // The final feed and cut run when at least one text line was printed, whether or
                // not the file also had CUTPAPER lines.
                if (isPrint) {
                    String cutPaper = GeneralCLog.getSplitString("27,105");
                    for (int ii = 0; ii < 6; ii++) {
                        ioPrint.write(CTL_LF);
                    }
                    ioPrint.write(cutPaper.getBytes());
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Throwable ex) {
                // Both open and read failures end up here and are only logged.
                GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "Init print port failed2-" + ex);
            }
        } finally {
            // Closing runs in finally, so the reader and port are released on every path, and the
            // port is flushed before it closes.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable ex) {
                    GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "Init print port failed3-" + ex);
                }
            }
            if (ioPrint != null) {
                try {
                    ioPrint.flush();
                    ioPrint.close();
                } catch (Throwable ex) {
                    GeneralCLog.fLogToFile(FILEKEY_ZJUNION, "Init print port failed3-" + ex);
                }
            }
        }
    }

    /**
     * interface unit test
     */
    public static void main(String args[]) {
        // Parses a sample reply, prints the pay remark it would produce and its code, then runs a
        // cancel through the native call.
        try {
            //测试准备
            String response = "00|交易成功|消费|25.50|25.50|001436|898330153111197|11115100|623091*********5679|221415632009|2018-07-17 22:14:15|20180717||14868||14293310|48023310|01||";
            ZjUnionResponseData responseData = getResponseData(response);
            String remark;
            remark = "DATE=" + responseData.getTransDateTime()
                    + ",REFER=" + responseData.getReferenceNo()
                    + ",VOUNO=" + responseData.getVoucherNo()
                    + ",TERMID=" + responseData.getTerminalID();
            System.out.println(remark);
            System.out.println(responseData.getRespCode());

            //测试撤销
            cancel("01", "01", "shop001", ZJUNIONPAY,
                    "pos001", "201712250001",
                    "201712250001", new BigDecimal(0.01), "006793", "123");
        } catch (Throwable ex) {
            System.out.println(ex);
        }
    }
}
