/*
 * Drives bank card pay, cancel and refund through a native POS library. Each public entry point
 * checks the amount, converts it to cents and hands off to mispos. mispos packs a fixed-width
 * request of 161 characters, calls bankall with a 1024-byte native buffer, frees the buffer and
 * slices the reply at fixed offsets. Each path that returns gives a map keyed by resCode, resMsg
 * and log, the last holding one PosPayApiLog. A pay that gets a reply also adds resData and
 * payAccountId, and the remark-based refund reads that resData back to pick cancel or refund by
 * the sale date.
 */
package com.bririren.epbunionpay.union;

import com.bririren.epbunionpay.bean.RequestData;
import com.bririren.epbunionpay.bean.ResponseData;
import com.bririren.epbunionpay.utl.CFunction;
import com.bririren.epbunionpay.utl.CLog;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.PosPayApiLog;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Epbunionpay {

    //constant
    public static final String RESPONSE_SUCCESS = "00";
    /**
     * Keys of the returned map; resData and payAccountId are filled only after a pay reply is
     * parsed.
     */
    public final static String RESPONSE_CODE = "resCode";
    public final static String RESPONSE_MSG = "resMsg";
    public final static String RESPONSE_DATA = "resData";
    public final static String PROPERTY_PAY_ACCOUNT_ID = "payAccountId";
    public final static String PAYLOG = "log";
    //date
    public static final SimpleDateFormat YYYYMMDDDATEFORMAT = new SimpleDateFormat("yyyyMMdd");

    // only used to pickup payment information
    public static final SimpleDateFormat YYYYATEFORMAT = new SimpleDateFormat("yyyy");
    public static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DATETIMEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //static variable
    private static final Character SPACE = ' ';
    private static final String EMPTY = "";
    private static final String COMMA = ",";
    private static final Character CHARACTER_ZERO = '0';
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    /**
     * Scales between currency units and the cents the device expects, e.g. 12.34 × 100 = 1234, and
     * back again for the log amount.
     */
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    /**
     * Sent as the two-character appType, the first field of every request.
     */
    private static final String BANKCARD = "00";
    //pos message type
    private static final String TRANSTYPE_PAY = "00";
    private static final String TRANSTYPE_CANCELPAY = "01";
    private static final String TRANSTYPE_REFUND = "02";

    //----------------main task
    public static void main(String[] args) {
        // Sends one cancel of 1 unit with fixed sample values and empty org, location and shop
        // ids; the nine-character trace is cut to its first six characters when packed.
        cancel("", "", "", "pos001", "201710220001", BigDecimal.ONE, "000026000", "Admin");
    }

    //----------------public method
    public static Map<String, Object> payMoney(String orgId, String locId, String shopId, String posNo,
            String docId, BigDecimal payMoney, String userId) {

        List<PosPayApiLog> logList = new ArrayList<PosPayApiLog>();
        Map<String, Object> returnMapping = new HashMap<String, Object>();

        // A null, zero or negative amount never reaches the device and is answered with code xx.
        if ((payMoney != null) && (payMoney.compareTo(ZERO) > 0)) {
            // longValueExact throws ArithmeticException if the cents still carry a fraction, so
            // 12.34 gives 1234 but 12.345 throws; nothing here catches it.
            long transMoney = payMoney.multiply(HUNDRED).longValueExact();
            // Three-digit random string sent as the request's lrc field.
            String random = new Epbunionpay().getRandom();
            // A pay carries no original date, reference or trace, so those fields are sent as
            // padding only.
            return mispos(orgId, locId, shopId, BANKCARD, posNo, docId, TRANSTYPE_PAY, transMoney, EMPTY,
                    EMPTY, EMPTY, random, EMPTY, userId);
        } else {
            String errMsg = "Invalid pay amount ";
            CLog.fLogToFile(errMsg);

            //create error message and return
            returnMapping.put(RESPONSE_CODE, "xx");
            returnMapping.put(RESPONSE_MSG, errMsg);

            //create an log object for this error
            PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, CFunction.UNIONPAY,
                    docId, 'A', 'C',
                    payMoney, "xx", errMsg, EMPTY, EMPTY, "EPB", userId
            );
            // The log uses type 'A' for pay and status 'C', the same status mispos writes for any
            // unsuccessful result.
            logList.add(posPayApiLog);
            returnMapping.put(PAYLOG, logList);
            return returnMapping;
        }
    }

    /**
     * Turns a stored payment remark into either a same-day cancel or a later refund. The remark
     * must hold DATE=, REFER= and TRACE= entries, each followed by a comma, as the resData string
     * written by a pay does.
     */
    public static Map<String, Object> refund(String orgId, String locId, String shopId, String posNo, String docId,
            BigDecimal refundAmount, String oldRemark, String userId) {

        CLog.fLogToFile("--oldRemark:\n:" + oldRemark);
        // Each value runs from just after its key to the next comma; the 5 or 6 added to start
        // skips the key itself.
        int start = oldRemark.indexOf("DATE=");
        int end = oldRemark.indexOf(COMMA, start);
        // For "DATE=20171022,REFER=123456789012,TRACE=000123,AUTH=..." this gives oldDate
        // "20171022", oldReference "123456789012" and oldTrace "000123".
        String oldDate = oldRemark.substring(start + 5, end);

        start = oldRemark.indexOf("REFER=");
        end = oldRemark.indexOf(COMMA, start);
        String oldReference = oldRemark.substring(start + 6, end);

        start = oldRemark.indexOf("TRACE=");
        end = oldRemark.indexOf(COMMA, start);
        String oldTrace = oldRemark.substring(start + 6, end);

        boolean cancel = false;
        try {
            // The date must match yyyyMMdd; any parse or date failure falls into the catch and
            // leaves cancel false.
            Date saleDay = YYYYMMDDDATEFORMAT.parse(oldDate);
            Date today = BusinessUtility.today();

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(today);
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            Date date = calendar.getTime();

            // With today at 2017-10-22 the cutoff is 2017-10-21: a sale dated 20171022 is after it
            // and is cancelled, while one dated 20171020 is not and is refunded.
            cancel = saleDay.after(date);
        } catch (Throwable ex) {
            cancel = false;
        }

        if (cancel) {
            // A cancel needs only the original trace, while the refund below needs the original
            // date and reference instead.
            return cancel(orgId, locId, shopId, posNo, docId, refundAmount, oldTrace, userId);
        }
        return refund(orgId, locId, shopId, posNo, docId, refundAmount, oldDate, oldReference, userId);
    }

    /**
     * Voids an earlier sale identified by its trace number, using the same amount checks and cents
     * conversion as payMoney.
     */
    public static Map<String, Object> cancel(String orgId, String locId, String shopId, String posNo, String docId,
            BigDecimal money, String oldTrace, String userId) {

        CLog.fLogToFile("--cancel doc ID:" + docId + "," + money + "," + oldTrace);
        Map<String, Object> returnMapping = new HashMap<String, Object>();
        List<PosPayApiLog> logList = new ArrayList<PosPayApiLog>();

        if ((money != null) && (money.compareTo(ZERO) > 0)) {
            long transMoney = money.multiply(HUNDRED).longValueExact();
            String random = new Epbunionpay().getRandom();
            // The original trace fills the six-character oriTrace field, left-padded with zeros or
            // cut to its first six characters.
            return mispos(orgId, locId, shopId, BANKCARD, posNo, docId, TRANSTYPE_CANCELPAY, transMoney,
                    EMPTY, EMPTY, oldTrace, random, EMPTY, userId);
        } else {
            String errMsg = "Invalid cancel amount ";
            CLog.fLogToFile(errMsg);

            //create error message and return
            returnMapping.put(RESPONSE_CODE, "x1");
            returnMapping.put(RESPONSE_MSG, errMsg);

            //create an log object for this error
            PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, CFunction.UNIONPAY,
                    docId, 'E', 'C',
                    money, "x1", errMsg, EMPTY, EMPTY, "EPB", userId);
            // Code x1 with type 'E' marks a cancel rejected before the device was called, as xx
            // does for pay and x2 for refund.
            logList.add(posPayApiLog);
            returnMapping.put(PAYLOG, logList);
            return returnMapping;
        }
    }

    /**
     * Returns money from an earlier sale named by its original yyyyMMdd date and twelve-character
     * reference number, passing both through mispos with type 02.
     */
    public static Map<String, Object> refund(String orgId, String locId, String shopId, String posNo, String docId,
            BigDecimal money, String oldDate, String oldReference, String userId) {

        CLog.fLogToFile("--refund doc ID:" + docId + "," + money + "," + oldDate + "," + oldReference);
        Map<String, Object> returnMapping = new HashMap<String, Object>();
        List<PosPayApiLog> logList = new ArrayList<PosPayApiLog>();

        if ((money != null) && (money.compareTo(ZERO) > 0)) {
            long transMoney = money.multiply(HUNDRED).longValueExact();
            String random = new Epbunionpay().getRandom();
            // No original trace is sent for a refund, so that field becomes six zeros.
            return mispos(orgId, locId, shopId, BANKCARD, posNo, docId, TRANSTYPE_REFUND, transMoney,
                    oldDate, oldReference, EMPTY, random, EMPTY, userId);
        } else {
            String errMsg = "Invalid refund amount ";
            CLog.fLogToFile(errMsg);

            //create error message and return
            returnMapping.put(RESPONSE_CODE, "x2");
            returnMapping.put(RESPONSE_MSG, errMsg);

            //create an log object for this error
            PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, CFunction.UNIONPAY,
                    docId, 'B', 'C',
                    money, "x2", errMsg, EMPTY, EMPTY, "EPB", userId);
            // Code x2 with type 'B' marks a refund rejected before the device was called.
            logList.add(posPayApiLog);
            returnMapping.put(PAYLOG, logList);
            return returnMapping;
        }
    }

    /**
     * Shared exchange with the device: builds the request, calls the native library, parses the
     * reply and builds the result map and log. A non-zero return from bankall yields code xy, an
     * empty reply yields xy1, and otherwise the device's own response code is returned.
     */
    private static Map<String, Object> mispos(String orgId, String locId, String shopId, String appType, String posNo,
            String docId, String transType, long transMoney, String oriDate, String oriReference, String oriTrace,
            String lrc, String info, String userId) {

        Map<String, Object> returnMapping = new HashMap<String, Object>();
        List<PosPayApiLog> logList = new ArrayList<PosPayApiLog>();

        //appType     应用类型                                   varchar(2)
        //posno       Pos机号                                   varchar(8)
        //operid      操作员号                                   varchar(8)
        //transtype   00=消费 01=撤销 02=退货                      varchar(2)
        //money       金额,单位分                                varchar(12)
        //oridate     原交易凭证上的日期                           varchar(8)
        //oriReference 原参考号                                  varchar(12)
        //oritrace    原凭证号                                   varchar(6)
        //lrc         随机数字                                  varchar(3)
        //info        扩展                                     varchar(100)
        RequestData requestData = new RequestData();
        requestData.setAppType(appType);
        requestData.setPosId(posNo);
        requestData.setOperid(userId);
        requestData.setTransType(transType);
        requestData.setTransAmount(transMoney);
        requestData.setOldDate(oriDate);
        requestData.setOldReference(oriReference);
        requestData.setOldTrace(oriTrace);
        requestData.setLrc(lrc);
        requestData.setInfo(info);

        // The packed request is always 161 characters, with every field padded or cut to its fixed
        // width.
        String requestDataString = new Epbunionpay().getRequestData(requestData);

        CLog.fLogToFile("--requestData:\n:" + requestDataString);

        // Native block the library writes its reply into; the reply has to fit in these 1024
        // bytes.
        Pointer buffer = new Memory(1024);
        // A non-zero return is treated as failure before the buffer is read at all.
        int ret = EpbunionpayApi.Clibrary.INSTANCE.bankall(requestDataString, buffer);
        if (ret != 0) {
            CLog.fLogToFile("Failed");
            returnMapping.put(RESPONSE_CODE, "xy");
            returnMapping.put(RESPONSE_MSG, "failed");
            //create an log object for this error
            PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, CFunction.UNIONPAY,
                    docId,
                    TRANSTYPE_PAY.equals(transType) ? 'A'
                    : TRANSTYPE_CANCELPAY.equals(transType) ? 'E'
                    : TRANSTYPE_REFUND.equals(transType) ? 'B'
                    : 'C',
                    'C',
                    new BigDecimal(transMoney).divide(HUNDRED),
                    "xy",
                    "failed",
                    "",
                    "",
                    "Unionpay",
                    userId);
            logList.add(posPayApiLog);
            returnMapping.put(PAYLOG, logList);
            return returnMapping;
        }
        // The reply must be copied into a Java string here, before the native block is released
        // below.
        String reponse = buffer.getString(0);
        CLog.fLogToFile("reponse:\n" + reponse);
        // A failure while releasing the block is only logged; the reply already copied is still
        // parsed.
        try {
            long peer = Pointer.nativeValue(buffer);
            ((Memory) buffer).close(); // frees the block once; Native.free would leave Memory to free it again
            Pointer.nativeValue(buffer, 0);
        } catch (Throwable ex) {
            CLog.fLogToFile("mispos:" + ex.getMessage());
        }

        CLog.fLogToFile("length:\n" + reponse.length());
        // The result is null only when the reply is empty; a short or malformed reply still yields
        // an object.
        ResponseData responseData = new Epbunionpay().getResponseData(reponse);

        // Code xy1 is returned only when the device answered with an empty string.
        if (responseData == null) {
            CLog.fLogToFile("unhandle exception");
            returnMapping.put(RESPONSE_CODE, "xy1");
            returnMapping.put(RESPONSE_MSG, "unhandle exception");
            //create an log object for this error
            PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, CFunction.UNIONPAY,
                    docId,
                    TRANSTYPE_PAY.equals(transType) ? 'A'
                    : TRANSTYPE_CANCELPAY.equals(transType) ? 'E'
                    : TRANSTYPE_REFUND.equals(transType) ? 'B'
                    : 'C',
                    'C',
                    new BigDecimal(transMoney).divide(HUNDRED),
                    requestDataString,
                    "xy1",
                    "unhandle exception",
                    "",
                    "Unionpay",
                    userId);
            logList.add(posPayApiLog);
            returnMapping.put(PAYLOG, logList);
            return returnMapping;
        }
        String respCode = responseData.getRespCode();
        String respMsg = responseData.getRespMessage();
        CLog.fLogToFile("RespCode:\n" + respCode);
        returnMapping.put(RESPONSE_CODE, respCode);
        // The message joins code and text with a semicolon, e.g. "00;" followed by the
        // 40-character message slice of a successful reply.
        returnMapping.put(RESPONSE_MSG, respCode + ";" + respMsg);
        if (TRANSTYPE_PAY.equals(transType)) {
            // The reply carries only a four-character transaction date, so the current year is
            // prefixed: year 2017 with "1022" gives DATE=20171022, the form refund later parses.
            returnMapping.put(RESPONSE_DATA, "DATE=" + YYYYATEFORMAT.format(new Date())
                    + responseData.getTransDate() + COMMA + "REFER=" + responseData.getReference()
                    + COMMA + "TRACE=" + responseData.getTrace() + COMMA + "AUTH=" + responseData.getAuth());
            CLog.fLogToFile("pay:" + returnMapping.get(RESPONSE_DATA));
            // Account id is the 20-character card number slice, as the device returned it.
            returnMapping.put(PROPERTY_PAY_ACCOUNT_ID, responseData.getCardNo());
        }
        //create a log object for this transaction
        PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, CFunction.UNIONPAY,
                docId,
                TRANSTYPE_PAY.equals(transType) ? 'A'
                : TRANSTYPE_CANCELPAY.equals(transType) ? 'E'
                : TRANSTYPE_REFUND.equals(transType) ? 'B'
                : 'C',
                TRANSTYPE_PAY.equals(transType) && RESPONSE_SUCCESS.equals(respCode) ? 'A'
                : TRANSTYPE_REFUND.equals(transType) && RESPONSE_SUCCESS.equals(respCode) ? 'B'
                : 'C',
                new BigDecimal(transMoney).divide(HUNDRED),
                requestDataString,
                respCode,
                respMsg,
                reponse,
                "Unionpay",
                userId);
        // The status letter is 'A' only for a pay answered 00 and 'B' only for a refund answered
        // 00; every other outcome, including an approved cancel, logs 'C'.
        logList.add(posPayApiLog);
        returnMapping.put(PAYLOG, logList);
        return returnMapping;
    }

    /**
     * Field widths are 2, 8, 8, 2, 12, 8, 12, 6, 3 and 100, totalling 161. Amount and trace are
     * zero-filled on the left, e.g. 1234 cents becomes "000000001234"; every other field is
     * space-filled on the right.
     */
    private String getRequestData(RequestData requestDate) {
        return rPadSpace(requestDate.getAppType(), 2, SPACE) + rPadSpace(requestDate.getPosId(), 8, SPACE)
                + rPadSpace(requestDate.getOperid(), 8, SPACE) + rPadSpace(requestDate.getTransType(), 2, SPACE)
                + lPadSpace(requestDate.getTransAmount() + "", 12, CHARACTER_ZERO)
                + rPadSpace(requestDate.getOldDate(), 8, SPACE)
                + rPadSpace(requestDate.getOldReference(), 12, SPACE)
                + lPadSpace(requestDate.getOldTrace(), 6, CHARACTER_ZERO)
                + rPadSpace(requestDate.getLrc(), 3, SPACE) + rPadSpace(requestDate.getInfo(), 100, SPACE);
    }

    /**
     * Slices a fixed-width reply. Only a reply starting with 00 is split into all its fields,
     * which needs at least 157 characters.
     */
    private ResponseData getResponseData(String outputDateStr) {
        ResponseData responseData = new ResponseData();
        try {
            if ((outputDateStr == null) || (outputDateStr.length() == 0)) {
                return null;
            } else if (RESPONSE_SUCCESS.equals(outputDateStr.substring(0, 2))) {
                responseData.setRespCode(outputDateStr.substring(0, 2));
                responseData.setBankCode(outputDateStr.substring(2, 6));
                responseData.setCardNo(outputDateStr.substring(6, 26));
                responseData.setTrace(outputDateStr.substring(26, 32));
                responseData.setAmount(getLong(outputDateStr.substring(32, 44)));
                responseData.setRespMessage(outputDateStr.substring(44, 84));
                responseData.setMerchantNo(outputDateStr.substring(84, 95));
                responseData.setTerminal(outputDateStr.substring(95, 103));
                responseData.setBatch(outputDateStr.substring(103, 109));
                // Only four characters of date are present; mispos adds the year when it builds
                // resData.
                responseData.setTransDate(outputDateStr.substring(109, 113));
                responseData.setTransTime(outputDateStr.substring(113, 119));
                responseData.setReference(outputDateStr.substring(119, 131));
                responseData.setAuth(outputDateStr.substring(131, 137));
                responseData.setClearDate(outputDateStr.substring(137, 141));
                responseData.setDiscount(getLong(outputDateStr.substring(141, 153)));
                responseData.setLrc(outputDateStr.substring(153, 156));
                responseData.setPayChannel(outputDateStr.substring(156, 157));

            } else {
                // Non-success replies keep only the code; every other field, including the
                // message, stays unset.
                responseData.setRespCode(outputDateStr.substring(0, 2));
            }
        } catch (Throwable ex) {
            // A reply shorter than a field's end offset or with a non-numeric amount stops parsing
            // here; the partly filled object is still returned rather than null.
            CLog.fLogToFile(ex.toString());
        }

        return responseData;
    }

    /**
     * Right-pads value with padChar to exactly length characters, or cuts it to its first length
     * characters. A null value becomes all padding, e.g. rPadSpace("pos001", 8, ' ') gives "pos001
     * ", and a non-positive length gives an empty string.
     */
    private String rPadSpace(String value, int length, Character padChar) {
        if (length <= 0) {
            return EMPTY;
        }
        int strLength = ((value == null) ? 0 : value.length());

        if (strLength > length) {
            return value.substring(0, length);
        } else if (strLength == length) {
            return value;
        }

        int gap = length - strLength;
        String additionalStr = EMPTY;
        for (int i = 0; i < gap; i++) {
            additionalStr = additionalStr + padChar;
        }

        return (value == null ? EMPTY : value) + additionalStr;
    }

    /**
     * Left-pad counterpart of rPadSpace with the same truncation and null rules, e.g.
     * lPadSpace("26", 6, '0') gives "000026".
     */
    private String lPadSpace(String value, int length, Character padChar) {
        if (length <= 0) {
            return EMPTY;
        }
        int strLength = ((value == null) ? 0 : value.length());

        if (strLength > length) {
            return value.substring(0, length);
        } else if (strLength == length) {
            return value;
        }

        int gap = length - strLength;
        String additionalStr = EMPTY;
        for (int i = 0; i < gap; i++) {
            additionalStr = additionalStr + padChar;
        }

        return additionalStr + (value == null ? EMPTY : value);
    }

    private String getRandom() {
        int max = 999;
        int min = 0;
        Random random = new Random();
        // nextInt(999) gives 0 to 998, which the modulo by 1000 and the +0 leave unchanged; 7 is
        // then padded to "007".
        int randomNum = random.nextInt(max) % (max - min + 1) + min;
        return lPadSpace(randomNum + "", 3, CHARACTER_ZERO);
    }

    /**
     * Parses a digit slice such as "000000001234" to 1234, and returns 0 for null or empty input.
     * A non-numeric or fractional slice throws, and the exception reaches getResponseData's catch.
     */
    private long getLong(String amountStr) {
        if ((amountStr != null) && (amountStr.length() != 0)) {
            return new BigDecimal(amountStr).longValueExact();
        }

        return 0;
    }
}
