package com.bririren.epblandipos;

import com.bririren.epbunionpay.utl.CFunction;
import com.bririren.pst.entity.PosPayApiLog;
import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Landi MIS-POS terminal, reached through its library (the path the caller gives, e.g. the setting of
 * the register) with LandiTrans(request, reply). The request is "op|type|amount|payCode|posNo|docId|
 * userId|oriRefer|oriDate", op PAY or REFUND, type A bank card, B Alipay, C WeChat, the amount in cents;
 * the reply is "code|message|cardNo|refer|trace|yyyyMMddHHmmss|amount", code "00" meaning approved. Each
 * call answers resCode, resMsg, resData (on a pay: REFER=..,DATE=yyyyMMdd,TRACE=.., which refund reads
 * back) and log (one PosPayApiLog of vendor 'L'). The last approved slip is kept for
 * printBankTransaction.
 */
public class Epblandipos {

    public static final String RESPONSE_SUCCESS = "00";
    public static final String RESPONSE_CODE = "resCode";
    public static final String RESPONSE_MSG = "resMsg";
    public static final String RESPONSE_DATA = "resData";
    public static final String PAYLOG = "log";
    private static final Log LOG = LogFactory.getLog(Epblandipos.class);
    private static final Character LANDI = 'L';
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    private static final Map<String, Clibrary> LIBRARIES = new HashMap<String, Clibrary>();
    private static String lastSlip;

    public interface Clibrary extends Library {

        int LandiTrans(String request, byte[] reply);
    }

    public static Map<String, Object> payMoney(String landiPath, String printPort, String transType, String posNo,
            String docId, BigDecimal payMoney, String payCode, String userId) {
        return trans(landiPath, "PAY", transType, posNo, docId, payMoney, payCode, "", "", userId);
    }

    /**
     * Refunds a pay whose resData is payRemark.
     */
    public static Map<String, Object> refund(String landiPath, String printPort, String transType, String docId,
            String posNo, BigDecimal refundMoney, String userId, String payRemark) {
        return trans(landiPath, "REFUND", transType, posNo, docId, refundMoney == null ? null : refundMoney.abs(), "",
                field(payRemark, "REFER"), field(payRemark, "DATE"), userId);
    }

    /**
     * Prints the slip of the last approved transaction to the port (a device or file); nothing when there
     * is none or the port cannot be opened.
     */
    public static synchronized void printBankTransaction(String printPort) {
        if (lastSlip == null || printPort == null || printPort.isEmpty()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(printPort)) {
            out.write(lastSlip.getBytes(Charset.forName("GBK")));
            out.write(new byte[]{0x0a, 0x0a, 0x0a, 0x1b, 0x69});
        } catch (Exception ex) {
            LOG.error("error printing the bank slip", ex);
        }
    }

    private static synchronized Map<String, Object> trans(String landiPath, String op, String transType, String posNo,
            String docId, BigDecimal money, String payCode, String oriRefer, String oriDate, String userId) {
        Map<String, Object> returnMapping = new HashMap<String, Object>();
        List<PosPayApiLog> logList = new ArrayList<PosPayApiLog>();
        Character method = "PAY".equals(op) ? 'A' : 'B';
        if (money == null || money.signum() <= 0) {
            returnMapping.put(RESPONSE_CODE, "xx");
            returnMapping.put(RESPONSE_MSG, "Invalid amount");
            return returnMapping;
        }
        String request = op + "|" + transType + "|" + money.multiply(HUNDRED).setScale(0, BigDecimal.ROUND_DOWN).toPlainString()
                + "|" + nvl(payCode) + "|" + nvl(posNo) + "|" + nvl(docId) + "|" + nvl(userId) + "|" + nvl(oriRefer) + "|" + nvl(oriDate);
        String reply = "";
        try {
            Clibrary library = LIBRARIES.get(landiPath);
            if (library == null) {
                library = Native.loadLibrary(landiPath, Clibrary.class);
                LIBRARIES.put(landiPath, library);
            }
            byte[] buffer = new byte[1024];
            library.LandiTrans(request, buffer);
            reply = new String(buffer, Charset.forName("GBK")).trim();
        } catch (Throwable ex) {
            LOG.error("error calling the Landi terminal", ex);
            reply = "xy|" + ex.getMessage();
        }
        String[] fields = reply.split("\\|", -1);
        String code = fields[0];
        String msg = fields.length > 1 ? fields[1] : "";
        returnMapping.put(RESPONSE_CODE, code);
        returnMapping.put(RESPONSE_MSG, code + ";" + msg);
        String remark = "";
        if (RESPONSE_SUCCESS.equals(code) && fields.length >= 7) {
            remark = "REFER=" + fields[3] + ",DATE=" + (fields[5].length() >= 8 ? fields[5].substring(0, 8) : fields[5]) + ",TRACE=" + fields[4];
            if ("PAY".equals(op)) {
                returnMapping.put(RESPONSE_DATA, remark);
            }
            lastSlip = "LANDI " + ("PAY".equals(op) ? "SALE" : "REFUND") + "\nCARD " + fields[2] + "\nREFER " + fields[3]
                    + "\nTRACE " + fields[4] + "\nDATE " + fields[5] + "\nAMOUNT " + money.setScale(2, BigDecimal.ROUND_DOWN).toPlainString() + "\n";
        }
        logList.add(CFunction.createPosPayApiLog(null, null, null, LANDI, docId, method,
                RESPONSE_SUCCESS.equals(code) ? method : Character.valueOf('C'), money, request, code, msg, reply, remark, userId));
        returnMapping.put(PAYLOG, logList);
        return returnMapping;
    }

    /** The value of KEY=value in a remark of comma-separated pairs; "" when absent. */
    private static String field(String remark, String key) {
        for (String pair : nvl(remark).split(",")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return "";
    }

    private static String nvl(String value) {
        return value == null ? "" : value;
    }
}
