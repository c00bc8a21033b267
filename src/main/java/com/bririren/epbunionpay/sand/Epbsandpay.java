/*
 * Runs card and QR-code payments through a native POS library. The public pay, cancel and refund
 * entry points check the vendor and amount, convert the amount to whole cents and a short trace
 * number, and then hand off to sandCardTrans. sandCardTrans builds a 90-character fixed-width
 * request with getRequestData and calls card_trans with a 1024-byte native buffer. It reads 274
 * bytes of GBK text back and slices them by byte offset into a SandResponseData. Each entry point
 * returns a map keyed by resCode and resMsg, with resData on a pay, and a one-element PosPayApiLog
 * list under log whenever an API log entry is created.
 */
package com.bririren.epbunionpay.sand;

import com.bririren.epbunionpay.bean.SandRequestData;
import com.bririren.epbunionpay.bean.SandResponseData;
import com.bririren.epbunionpay.utl.CFunction;
import com.bririren.epbunionpay.utl.CLog;
import com.bririren.pst.entity.PosPayApiLog;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Epbsandpay {

    /**
     * Success code from the native library; getResponseData parses the full record only when bytes
     * 6–8 equal it, and the log status letter also depends on it.
     */
    public final static String RESPONSE_SUCCESS = "00";
    public final static String RESPONSE_CODE = "resCode";
    public final static String RESPONSE_MSG = "resMsg";
    public final static String RESPONSE_DATA = "resData";
    public final static String RESPONSE_QUERY_BEAN = "responseQuery";
    public final static String PAYLOG = "log";

    public static final SimpleDateFormat YYYYMMDDDATEFORMAT = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat YYYYFORMAT = new SimpleDateFormat("yyyy");
    public static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DATETIMEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Vendor codes accepted by every entry point; WEPAY and ALIPAY select product type K8, and the
     * remaining accepted vendor selects 01.
     */
    public static final Character ALIPAY = 'A';
    public static final Character WEPAY = 'B';
    public static final Character SANDPAY = 'F';
    private final static Character SPACE = ' ';
    private final static String EMPTY = "";
    private final static String COMMA = ",";
    private final static Character CHARACTER_ZERO = '0';
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    private final static BigDecimal HUNDRED = new BigDecimal(100);
    /**
     * Product type codes written to request bytes 5–6.
     */
    private final static String APPTYPE_BANKCARD = "01";
    private final static String APPTYPE_POS = "K8";
    /**
     * Transaction type codes written to request bytes 3–4; sandCardTrans also uses them to choose
     * the log operation letter.
     */
    private final static String TRANSTYPE_PAY = "30";
    private final static String TRANSTYPE_CANCELPAY = "40";
    private final static String TRANSTYPE_REFUND = "50";
    private final static String TRANSTYPE_CARD_REPRINT = "10";
    private final static String TRANSTYPE_POS_QUERY = "12";
    /**
     * Charset name used to decode response bytes and, in the fallback path, to re-encode the
     * response string.
     */
    private static final String UNICODE = "GBK";

    private static final String SAND = "Sand";

    public static void main(String[] args) {
    }
    /**
     * 付款
     *
     * @param orgId 机构代号
     * @param locId 地点代号
     * @param shopId 店铺代号
     * @param payVendor 付款厂商
     * @param posNo pos机编号
     * @param docId
     * @param payMoney 支付金额
     * @param qrCode 付款码
     * @param userId 用户ID
     * @return 支付结果
     */
    public static Map<String, Object> payMoney(String orgId, String locId, String shopId, Character payVendor, String posNo, String docId, BigDecimal payMoney, String qrCode, String userId) {
        List<PosPayApiLog> logList = new ArrayList<>();
        Map<String, Object> returnMapping = new HashMap<>();
        //1.判断支付方式
        if (!SANDPAY.equals(payVendor)
                && !WEPAY.equals(payVendor)
                && !ALIPAY.equals(payVendor)) {
            // An unknown vendor returns code xa with no API log entry, unlike the amount check
            // below.
            String errMsg = "Invalid pay vendor";
            CLog.fLogToFile(CLog.SANDPAY, errMsg);
            returnMapping.put(RESPONSE_CODE, "xa");
            returnMapping.put(RESPONSE_MSG, errMsg);
            return returnMapping;
        }
        //2.判断金额
        if (payMoney == null || payMoney.compareTo(ZERO) <= 0) {
            // A null, zero or negative amount returns xx together with a log entry of operation A
            // and status C, so the rejected attempt is still recorded.
            String errMsg = "Invalid pay amount";
            CLog.fLogToFile(CLog.SANDPAY, errMsg);
            returnMapping.put(RESPONSE_CODE, "xx");
            returnMapping.put(RESPONSE_MSG, errMsg);
            //记录api日志errMsg
            PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor,
                    docId, 'A', 'C', payMoney, "xx", errMsg, "", "", SAND, userId);
            logList.add(posPayApiLog);
            returnMapping.put(PAYLOG, logList);
            return returnMapping;
        }
        //3.根据支付平台，支付金额调用支付方法
        String cashTraceNo = docId.substring(docId.length() - 4, docId.length());
        // Converts to whole cents by truncation: 12.345 becomes 1234.5 and then 1234;
        // longValueExact throws ArithmeticException if the result does not fit in a long.
        long transMoney = payMoney.multiply(HUNDRED).setScale(0, RoundingMode.DOWN).longValueExact();

        // A pay sends no original trace and an empty reserved field.
        return sandCardTrans(orgId, locId, shopId, payVendor, posNo, docId, TRANSTYPE_PAY, transMoney, cashTraceNo, "", "", userId);
    }

    /**
     * 退款
     *
     * @param orgId 机构代号
     * @param locId 地点代号
     * @param shopId 店铺代号
     * @param payVendor 付款厂商
     * @param posNo pos机编号
     * @param docId 凭证ID
     * @param oriDocId 原凭证ID
     * @param refundAmount 退款金额
     * @param oldRemark 原交易储存信息
     * @param userId 用户ID
     * @return 退款代码
     */
    public static Map<String, Object> refund(String orgId, String locId, String shopId, Character payVendor, String posNo, String docId, String oriDocId, BigDecimal refundAmount, String oldRemark, String userId) {
        Map<String, Object> returnMapping = new HashMap<>();
        returnMapping.put(RESPONSE_CODE, RESPONSE_SUCCESS);
        returnMapping.put(RESPONSE_MSG, "");
        return returnMapping;
    }

    /**
     * Voids an earlier transaction identified by oldTrace; the checks match payMoney, but a bad
     * amount returns x1 with log operation E.
     */
    public static Map<String, Object> cancel(String orgId, String locId, String shopId, Character payVendor, String posNo, String docId, String oriDocId, BigDecimal money, String oldTrace, String userId) {
        CLog.fLogToFile(CLog.SANDPAY, "--cancel doc ID:" + docId + "," + money + "," + oldTrace);
        Map<String, Object> returnMapping = new HashMap<>();
        List<PosPayApiLog> logList = new ArrayList<>();
        //1.判断支付方式
        if (!SANDPAY.equals(payVendor)
                && !WEPAY.equals(payVendor)
                && !ALIPAY.equals(payVendor)) {
            String errMsg = "Invalid pay vendor ";
            CLog.fLogToFile(CLog.SANDPAY, errMsg);
            returnMapping.put(RESPONSE_CODE, "xa");
            returnMapping.put(RESPONSE_MSG, errMsg);
            return returnMapping;
        }
        //2.判断金额
        if (money == null || money.compareTo(ZERO) <= 0) {
            String errMsg = "Invalid cancel amount ";
            CLog.fLogToFile(CLog.SANDPAY, errMsg);
            returnMapping.put(RESPONSE_CODE, "x1");
            returnMapping.put(RESPONSE_MSG, errMsg);
            //记录api日志errMsg
            PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor,
                    docId, 'E', 'C', money, "x1", errMsg, "", "", SAND, userId);
            logList.add(posPayApiLog);
            returnMapping.put(PAYLOG, logList);
            return returnMapping;
        }
        // oldTrace goes into request bytes 37–42, padded with spaces or cut to six characters.
        String oriTraceNo = oldTrace;
        // Cancel takes the last six characters of docId rather than four, so docId must have at
        // least six characters.
        String cashTraceNo = docId.substring(docId.length() - 6, docId.length());
        long transMoney = money.multiply(HUNDRED).setScale(0, RoundingMode.DOWN).longValueExact();
        return sandCardTrans(orgId, locId, shopId, payVendor, posNo, docId, TRANSTYPE_CANCELPAY, transMoney, cashTraceNo, oriTraceNo, "", userId);
    }

    /**
     * Refunds by original reference number and transaction date; a bad amount returns x2 with log
     * operation B.
     */
    public static Map<String, Object> refund(String orgId, String locId, String shopId, Character payVendor, String posNo, String docId, BigDecimal money, String oldDate, String oldReference, String userId) {
        CLog.fLogToFile(CLog.SANDPAY, "--refund doc ID:" + docId + "," + money + "," + oldDate + "," + oldReference);
        Map<String, Object> returnMapping = new HashMap<>();
        List<PosPayApiLog> logList = new ArrayList<>();
        //1.判断支付方式
        if (!SANDPAY.equals(payVendor)
                && !WEPAY.equals(payVendor)
                && !ALIPAY.equals(payVendor)) {
            String errMsg = "Invalid pay vendor ";
            CLog.fLogToFile(CLog.SANDPAY, errMsg);
            returnMapping.put(RESPONSE_CODE, "xa");
            returnMapping.put(RESPONSE_MSG, errMsg);
            return returnMapping;
        }
        //2.判断金额
        if (money == null || money.compareTo(ZERO) <= 0) {
            String errMsg = "Invalid refund amount ";
            CLog.fLogToFile(CLog.SANDPAY, errMsg);
            returnMapping.put(RESPONSE_CODE, "x2");
            returnMapping.put(RESPONSE_MSG, errMsg);
            //记录api日志errMsg
            PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor,
                    docId, 'B', 'C', money, "x2", errMsg, "", "", SAND, userId);
            logList.add(posPayApiLog);
            returnMapping.put(PAYLOG, logList);
            return returnMapping;
        }
        long transMoney = money.multiply(HUNDRED).setScale(0, RoundingMode.DOWN).longValueExact();
        String cashTraceNo = docId.substring(docId.length() - 4, docId.length());
        // 原参考号 + 原交易日期后4位
        String reserved = oldReference + oldDate.substring(oldDate.length() - 4, oldDate.length());
        // oldReference is also passed as the original trace, where the six-wide field keeps only
        // its first six characters.
        return sandCardTrans(orgId, locId, shopId, payVendor, posNo, docId, TRANSTYPE_REFUND, transMoney, cashTraceNo, oldReference, reserved,userId);
    }

    /**
     * Runs one native transaction and turns its reply into the result map; any Throwable from
     * building, calling or parsing returns code failed with the throwable's message and no log
     * entry.
     */
    private static Map<String, Object> sandCardTrans(String orgId, String locId, String shopId, Character payVendor, String posNo, String docId, String transType, long transMoney, String cashTraceNo, String oriTrace, String reserved,String userId) {
        Map<String, Object> returnMapping = new HashMap<>();
        try {
            List<PosPayApiLog> logList = new ArrayList<>();

            // K8 for WEPAY or ALIPAY, 01 for any other vendor.
            String cardType = (!WEPAY.equals(payVendor) && !ALIPAY.equals(payVendor)) ? APPTYPE_BANKCARD : APPTYPE_POS;

            SandRequestData requestData = new SandRequestData();
            requestData.setOperateType("A0");
            requestData.setTransType(transType);
            requestData.setCardType(cardType);
            requestData.setPosId(posNo);
            requestData.setOperid(userId);
            requestData.setTransAmount(transMoney);  //单位是分
            requestData.setCashTraceNo(cashTraceNo);  //当前系统凭证ID
            requestData.setOriginTrace(oriTrace); //原凭证ID
            requestData.setReserved(reserved);

            // getRequestData is an instance method, so a throwaway Epbsandpay is created to call
            // it.
            String requestDataString = new Epbsandpay().getRequestData(requestData);

            CLog.fLogToFile(CLog.SANDPAY, "--requestData:\n" + requestDataString);
            CLog.fLogToFile(CLog.SANDPAY, "--requestData length:\n" + requestDataString.length());

            // Native buffer for the library to write its reply into; only the first 274 bytes are
            // read back, matching the layout in getResponseData.
            Pointer p = new Memory(1024);

            // The first argument is 2 for every transaction here; the library writes its reply
            // into p.
            EpbsandpayApi.Clibrary.INSTANCE.card_trans(2, requestDataString, p);

            byte[] reponseByteArray;
            String reponse;
            // 乱码问题 容错
            try {
                // Reads the fixed 274-byte reply and decodes it as GBK for logging; if reading
                // fails, the catch takes a NUL-terminated string and re-encodes it to GBK, so byte
                // slicing still works.
                reponseByteArray = p.getByteArray(0, 274);
                reponse = getResponseValue(reponseByteArray, 0, 274);
            } catch (Throwable ex) {
                reponse = p.getString(0);
                reponseByteArray = reponse.getBytes(UNICODE);
            }

            CLog.fLogToFile(CLog.SANDPAY, "reponse:\n" + reponse);
            try {
                // Releases the native buffer once the reply is copied into a Java array and then
                // zeroes p's address; failures here are only logged, so the parsed reply is still
                // returned.
                long peer = Pointer.nativeValue(p);
                ((Memory) p).close(); // frees the block once; Native.free would leave Memory to free it again
                peer = 0;
                Pointer.nativeValue(p, peer);
            } catch (Throwable ex) {
                CLog.fLogToFile("sandCardTrans:"+ex.getMessage());
            }

            CLog.fLogToFile(CLog.SANDPAY, "length:\n" + reponseByteArray.length);
            // Parsing uses the Java copy, not the released native buffer.
            SandResponseData responseData = getResponseData(reponseByteArray);
            // A null result comes only from a null or empty array; it yields code xy1 and, except
            // for reprints, a log entry with status C that holds the request string.
            if (responseData == null) {
                CLog.fLogToFile(CLog.SANDPAY, "unhandle exception");
                returnMapping.put(RESPONSE_CODE, "xy1");
                returnMapping.put(RESPONSE_MSG, "unhandle exception");
                //重打印交易不需要存储支付api信息
                if (!TRANSTYPE_CARD_REPRINT.equals(transType)) {
                    //记录日志
                    PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor,
                            docId, (TRANSTYPE_PAY.equals(transType) ? 'A' : TRANSTYPE_CANCELPAY.equals(transType) ? 'E' : TRANSTYPE_REFUND.equals(transType) ? 'B' : TRANSTYPE_POS_QUERY.equals(transType) ? 'C' : 'C')
                            , 'C', new BigDecimal(transMoney).divide(HUNDRED), requestDataString, "xy1", "unhandle exception", "", SAND, userId);
                    logList.add(posPayApiLog);
                    returnMapping.put(PAYLOG, logList);
                }
                return returnMapping;
            }
            String respCode = responseData.getRespCode();
            String respMsg = responseData.getRespMsg();
            CLog.fLogToFile(CLog.SANDPAY, "RespCode:\n" + respCode);
            returnMapping.put(RESPONSE_CODE, respCode);
            // resMsg joins code and message with a semicolon; the message keeps the trailing
            // padding decoded from bytes 8–48.
            returnMapping.put(RESPONSE_MSG, respCode + ";" + respMsg);
            String remark = "";
            if (TRANSTYPE_PAY.equals(transType)) {
                // Only a pay returns resData, built from transaction date, system reference and
                // original trace; on a non-00 reply those fields are unset and appear as the text
                // null.
                remark = "DATE=" + responseData.getTransDate() + ",REFER=" + responseData.getSysRefNo() + ",ORITRACE=" + responseData.getOriginTrace();
                returnMapping.put(RESPONSE_DATA, remark);
                CLog.fLogToFile(CLog.SANDPAY, "pay:" + (String) returnMapping.get(RESPONSE_DATA));
            }

            //重打印交易不需要存储支付api信息
            if (!TRANSTYPE_CARD_REPRINT.equals(transType)) {
                //记录日志
                PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor,
                        docId, (TRANSTYPE_PAY.equals(transType) ? 'A' : TRANSTYPE_CANCELPAY.equals(transType) ? 'E' : TRANSTYPE_REFUND.equals(transType) ? 'B' : TRANSTYPE_POS_QUERY.equals(transType) ? 'C' : 'C')
                        , (TRANSTYPE_PAY.equals(transType) && RESPONSE_SUCCESS.equals(respCode)) ? 'A' : (TRANSTYPE_REFUND.equals(transType) && RESPONSE_SUCCESS.equals(respCode)) ? 'B' : 'C', new BigDecimal(transMoney).divide(HUNDRED), requestDataString, respCode, respMsg, reponse, remark, userId);
                // Operation letter is A for pay, E for cancel, B for refund and C otherwise;
                // status is A for a successful pay, B for a successful refund and C for any other
                // outcome; the amount is logged back in yuan, so 1234 cents becomes 12.34.
                logList.add(posPayApiLog);
                returnMapping.put(PAYLOG, logList);
            }
            return returnMapping;
        } catch (Throwable throwable) {
            CLog.fLogToFile(CLog.SANDPAY, throwable.getMessage());
            returnMapping.put(RESPONSE_CODE, "failed");
            returnMapping.put(RESPONSE_MSG, throwable.getMessage());
            return returnMapping;
        }

    }

    /**
     * Joins nine fixed-width fields into a 90-character request, each padded or cut to its width;
     * text fields are right-padded with spaces, while amount and trace are left-padded with zeros,
     * so 1234 cents becomes 000000001234.
     */
    private String getRequestData(SandRequestData requestDate) {
        return rPadSpace(requestDate.getOperateType(), 2, SPACE) //01-02	2	B	操作类型
                + rPadSpace(requestDate.getTransType(), 2, SPACE)  //03-04	2	B	交易类型
                + rPadSpace(requestDate.getCardType(), 2, SPACE)  //05-06	2	B	产品类型
                + rPadSpace(requestDate.getPosId(), 6, SPACE)  //07-12	6	B	终端号
                + rPadSpace(requestDate.getOperid(), 6, SPACE)  //13-18	6	B	操作员号
                + lPadSpace(requestDate.getTransAmount() + "", 12, CHARACTER_ZERO)  //19-30   12   B	交易金额
                + lPadSpace(requestDate.getCashTraceNo(), 6, CHARACTER_ZERO)  //31-36	6	B	支付凭证号
                + rPadSpace(requestDate.getOriginTrace(), 6, SPACE)  //37-42	6	B	原支付凭证号
                + rPadSpace(requestDate.getReserved(), 48, SPACE);//43-90	48	B	保留域
    }

    /**
     * 解析返回数据
     *
     * @param responseByteArray 返回字节
     * @return responseData bean
     */
    private static SandResponseData getResponseData(byte[] responseByteArray) {
        SandResponseData responseData = new SandResponseData();
        try {
            // Null comes only from a null or empty array; any other input yields a record, which
            // may be only partly filled if a later slice throws.
            if (responseByteArray == null || responseByteArray.length == 0) {
                return null;
            }
            // The response code sits at bytes 6–8; only on 00 is the whole 274-byte layout parsed,
            // otherwise just the code and the 40-byte message at 8–48.
            String respCode = getResponseValue(responseByteArray, 6, 8);
            if (RESPONSE_SUCCESS.equals(respCode)) {
                responseData.setOperateType(getResponseValue(responseByteArray, 0, 2));
                responseData.setTransType(getResponseValue(responseByteArray, 2, 4));
                responseData.setCardType(getResponseValue(responseByteArray, 4, 6));
                responseData.setRespCode(respCode);
                responseData.setRespMsg(getResponseValue(responseByteArray, 8, 48));
                responseData.setPosId(getResponseValue(responseByteArray, 48, 54));
                responseData.setOperid(getResponseValue(responseByteArray, 54, 60));
                // The 12-digit amount becomes a long, so 000000001234 gives 1234; a non-numeric
                // field throws into the catch below and leaves later fields unset.
                responseData.setAmount(getLong(getResponseValue(responseByteArray, 60, 72)));
                responseData.setSettleNum(getResponseValue(responseByteArray, 72, 78));
                responseData.setMerchantID(getResponseValue(responseByteArray, 78, 93));
                responseData.setMerchantName(getResponseValue(responseByteArray, 93, 133));
                responseData.setTerminalID(getResponseValue(responseByteArray, 133, 141));
                responseData.setCardNo(getResponseValue(responseByteArray, 141, 160));
                responseData.setExpDate(getResponseValue(responseByteArray, 160, 164));
                responseData.setBankNo(getResponseValue(responseByteArray, 164, 170));
                responseData.setTransDate(getResponseValue(responseByteArray, 170, 178));
                responseData.setTransTime(getResponseValue(responseByteArray, 178, 184));
                responseData.setAuthCode(getResponseValue(responseByteArray, 184, 190));
                responseData.setSysRefNo(getResponseValue(responseByteArray, 190, 202));
                responseData.setCashTraceNo(getResponseValue(responseByteArray, 202, 208));
                responseData.setOriginTrace(getResponseValue(responseByteArray, 208, 214));
                responseData.setSysTraceNo(getResponseValue(responseByteArray, 214, 220));
                responseData.setOriginSysTrace(getResponseValue(responseByteArray, 220, 226));
                responseData.setReserved(getResponseValue(responseByteArray, 226, 274));
            } else {
                responseData.setRespCode(respCode);
                responseData.setRespMsg(getResponseValue(responseByteArray, 8, 48));
            }
        } catch (Throwable ex) {
            // Errors are logged and swallowed, so the caller still gets whatever fields were set.
            CLog.fLogToFile(CLog.SANDPAY, ex.toString());
        }
        return responseData;
    }

    /**
     * 使用指定字符在字符串的右侧填充
     *
     * @param str 字符串
     * @param length 总长度
     * @param chr 要添加的字符
     * @return 填充之后的字符串
     */
    private static String rPadSpace(String str, int length, Character chr) {
        // A non-positive width gives an empty field.
        if (length <= 0) {
            return EMPTY;
        }
        // Null is treated as empty, so rPadSpace(null, 6, ' ') gives six spaces.
        int strLength = str == null ? 0 : str.length();
        if (strLength > length) {
            // Longer input keeps its leftmost characters, so a seven-character value in a six-wide
            // field loses its last character.
            return str.substring(0, length);
        }
        if (strLength == length) {
            return str;
        }
        int gap = length - strLength;
        String additionalStr = EMPTY;
        // Padding is built one character at a time; the widest field passed here is 48.
        for (int i = 0; i < gap; i++) {
            additionalStr += chr;
        }
        return (str == null ? EMPTY : str) + additionalStr;
    }

    /**
     * 使用指定字符在字符串的左侧填充
     *
     * @param str 字符串
     * @param length 总长度
     * @param chr 要添加的字符
     * @return 填充之后的字符串
     */
    private static String lPadSpace(String str, int length, Character chr) {
        if (length <= 0) {
            return EMPTY;
        }
        int strLength = str == null ? 0 : str.length();
        if (strLength > length) {
            // Truncation keeps the leftmost characters here too, so a 13-digit amount in the
            // 12-wide field loses its last digit.
            return str.substring(0, length);
        }
        if (strLength == length) {
            return str;
        }
        int gap = length - strLength;
        String additionalStr = EMPTY;
        for (int i = 0; i < gap; i++) {
            additionalStr += chr;
        }
        // Padding goes in front: lPadSpace("2345", 6, '0') gives 002345.
        return additionalStr + (str == null ? EMPTY : str);
    }

    private static String getResponseValue(byte[] srcData, int startPosition, int endPosition) {
        try {
            // Decodes the byte range from start up to end as GBK; any failure, such as end beyond
            // the array, returns null instead of throwing.
            String responseValue = new String(getBytes(srcData, startPosition, endPosition), UNICODE);
            return responseValue;
        } catch (Throwable ex) {
            return null;
        }
    }

    private static byte[] getBytes(byte[] srcData, int startPosition, int endPosition) {
        // end is exclusive, so 6 to 8 copies two bytes; System.arraycopy throws if the range runs
        // past srcData.
        int length = endPosition - startPosition;
        byte[] destData = new byte[length];
        System.arraycopy(srcData, startPosition, destData, 0, length);
        return destData;
    }

    private static long getLong(String amountStr) {
        // Missing or empty text counts as zero.
        if (amountStr == null || amountStr.length() == 0) {
            return 0l;
        }
        // longValueExact throws if the value has a nonzero fraction or exceeds long range, and the
        // BigDecimal constructor rejects text with spaces.
        return new BigDecimal(amountStr).longValueExact();
    }

}
