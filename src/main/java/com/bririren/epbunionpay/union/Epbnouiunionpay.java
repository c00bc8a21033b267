/*
 * Drives a bank-card and wallet payment terminal through a native library. The public pay, cancel,
 * refund, query and reprint methods check the vendor and amount, convert the amount to cents and
 * draw a three-digit random serial, then hand off to mispos. mispos packs a fixed-width
 * 151-character request and calls the native bankall with a 1024-byte buffer. It decodes the
 * 229-byte GBK response into NoUiResponseData and returns a map keyed by resCode, resMsg, resData,
 * payAccountId and log. The pay remark placed in resData is what the remark-based refund and
 * reprint later parse to rebuild the original transaction's date, reference, trace and order
 * number.
 */
package com.bririren.epbunionpay.union;

import com.bririren.epbunionpay.bean.NoUiRequestData;
import com.bririren.epbunionpay.bean.NoUiResponseData;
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

public class Epbnouiunionpay {

    /**
     * Response code that marks an approved transaction; query and getResponseData both compare
     * against it before reading further fields.
     */
    public static final String RESPONSE_SUCCESS = "00";
    /**
     * Keys of the map every public method returns; callers read the outcome through these rather
     * than through exceptions.
     */
    public static final String RESPONSE_CODE = "resCode";
    public static final String RESPONSE_MSG = "resMsg";
    public static final String RESPONSE_DATA = "resData";
    public static final String PROPERTY_PAY_ACCOUNT_ID = "payAccountId";
    
    
	/**
	 * Runs the remark-based refund once with a sample wallet remark; any Throwable, including the
	 * index errors remark parsing can raise, is printed instead of propagated.
	 */
	public static void main(String[] args) {
		try {
            String remark = "DATE=20171114,REFER=,TRACE=,ORDERNO=20171114120959004532095140,AUTH=";
            refund("", "", "", WEPAY, "pos001", "201710220006", new BigDecimal(0.01), remark, "Admin");
		} catch (Throwable ex) {
            System.out.println(ex);
        }
	}
    
  //-- PAYLOG
    public static final String PAYLOG = "log";
    //--domain patterns 
    public static final SimpleDateFormat YYYYMMDDDATEFORMAT = new SimpleDateFormat("yyyyMMdd");    
    /**
     * Supplies only the four-digit year, which mispos prefixes to the terminal's four-character
     * month-day to form the eight-digit DATE in a pay remark.
     */
    public static final SimpleDateFormat YYYYATEFORMAT = new SimpleDateFormat("yyyy");    
    public static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd");    
    public static final SimpleDateFormat DATETIMEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
    /**
     * Vendor codes accepted by the entry points; wallets (A, B) get application type 01 and need a
     * QR code on pay, while E goes out as a bank-card transaction.
     */
    public static final Character ALIPAY = 'A';
    public static final Character WEPAY = 'B';
    public static final Character UNIONPAY = 'E';
    
    //-- constants
    private static final Character SPACE = ' ';
    private static final String EMPTY = "";
    private static final String COMMA = ",";
    
    /**
     * Left-pad character for the numeric request fields such as amount, date, reference and trace.
     */
    private static final Character CHARACTER_ZERO = '0';
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    /**
     * Multiplier and divisor between yuan amounts and the cent values sent to the terminal.
     */
    private static final BigDecimal HUNDRED = new BigDecimal(100);
        
    //-- pos mode
    private static final String APPTYPE_BANKCARD = "00";
    /**
     * Application type written first in every request: 01 for wallet vendors, 00 otherwise.
     */
    private static final String APPTYPE_POS = "01";
    //-- transaction categories
    private static final String TRANSTYPE_PAY = "00";
    /**
     * Transaction type codes; mispos also maps them to the log's action letter (pay A, cancel E,
     * refund B, anything else C).
     */
    private static final String TRANSTYPE_CANCELPAY = "01";
    private static final String TRANSTYPE_REFUND = "02";
    private static final String TRANSTYPE_CARD_REPRINT = "04";
    private static final String TRANSTYPE_POS_QUERY = "03";
    private static final String TRANSTYPE_CLOSE = "06";
    //unicode
    private static final String UNICODE= "GBK" ;
        
    /**
     * Pay
     * 
     * @param orgId
     * @param locId
     * @param shopId
     * @param posNo
     * @param docId
     * @param payVendor
     * @param payMoney : payMoney will multiply 100
     * @param qrCode
     * @param userId
     * @return 
     */
    public static Map<String, Object> payMoney(String orgId, String locId, String shopId, 
            Character payVendor, String posNo, String docId, BigDecimal payMoney, String qrCode, String userId) {
        
        // Only the invalid-amount branch fills this list; otherwise the log entries come from
        // mispos.
        List<PosPayApiLog> logList = new ArrayList();
        
        String outtradeno = "";
      		
        Map<String, Object> returnMapping = new HashMap();

        //-- TO CHECK PAY VENDOR
        if (!(UNIONPAY.equals(payVendor) || WEPAY.equals(payVendor) || ALIPAY.equals(payVendor))) {
            String errMsg = "Invalid pay vendor";
            CLog.fLogToFile(errMsg);
            returnMapping.put(RESPONSE_CODE, "xa");
		    returnMapping.put(RESPONSE_MSG, errMsg);
            return returnMapping;
        }
        
        if (WEPAY.equals(payVendor) || ALIPAY.equals(payVendor)) {
            if (qrCode == null || qrCode.trim().length() == 0) {
                String errMsg = "Pay qr code is empty";
                CLog.fLogToFile(errMsg);
                returnMapping.put(RESPONSE_CODE, "xb");
		        returnMapping.put(RESPONSE_MSG, errMsg);
            	return returnMapping;
			}
        }
        
        // Zero, negative or null amounts are rejected and logged as a pay action with status C and
        // code xx.
        if (payMoney == null || payMoney.compareTo(ZERO) <= 0) {
            String errMsg = "Invalid pay amount";
            CLog.fLogToFile(errMsg);
            returnMapping.put(RESPONSE_CODE, "xx");
		    returnMapping.put(RESPONSE_MSG, errMsg);
            PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor, docId, 
            		'A', 'C', payMoney, "xx", errMsg, "", "", "EPB", userId);
            logList.add(posPayApiLog);
            returnMapping.put(PAYLOG, logList);
            return returnMapping;
        }
        
        //-- CHANGE AMOUNT TO CENT
        long transMoney = payMoney.multiply(HUNDRED).setScale(0, BigDecimal.ROUND_DOWN).longValueExact();
        
        //-- GET RANDOM SERIAL
        String random = new Epbnouiunionpay().getRandom();
        
        //-- MISPOS
        return mispos(orgId, locId, shopId, payVendor, posNo, docId, TRANSTYPE_PAY, transMoney, outtradeno, "", "", random, qrCode, "", userId);
    }
    
    /**
     * refund
     * 
     * @param orgId
     * @param locId
     * @param shopId
     * @param payVendor
     * @param posNo
     * @param docId
     * @param refundAmount
     * @param oldRemark
     * @return 
     */
	public static Map<String, Object> refund(String orgId, String locId, String shopId, 
											 Character payVendor, String posNo, String docId, 
                                             BigDecimal refundAmount, String oldRemark, String userId) {
		// Parses the remark that mispos builds for a pay. Each key must appear and be followed by
		// a comma, which is why ORDERNO works: the pay remark always puts ",AUTH=" after it.
		CLog.fLogToFile("--oldRemark:\n" + oldRemark);
		int start = oldRemark.indexOf("DATE=");
		int end = oldRemark.indexOf(",", start);
		// For "DATE=20171114,REFER=,..." the key starts at 0 and the comma sits at 13, so
		// substring(5, 13) yields 20171114. An empty REFER= gives an empty string.
		String oldDate = oldRemark.substring(start + 5, end);				
		
		start = oldRemark.indexOf("REFER=");
		end = oldRemark.indexOf(",", start);
		String oldReference = oldRemark.substring(start + 6, end);
		
		start = oldRemark.indexOf("TRACE=");
		end = oldRemark.indexOf(",", start);
		String oldTrace= oldRemark.substring(start + 6, end);
		
		start = oldRemark.indexOf("ORDERNO=");
		end = oldRemark.indexOf(",", start);
		String merOrderNo = oldRemark.substring(start + 8, end);
		
		System.out.println("----merOrderNo:"+merOrderNo);
		boolean cancel = false;
		// Chooses void over refund. Today minus one day is compared with the sale date, so a sale
		// dated 20171115 with today on 2017-11-15 is after 2017-11-14 and is cancelled by trace.
		// Older sales are refunded by date and reference.
		try {
			Date saleDate =  YYYYMMDDDATEFORMAT.parse(oldDate);
			Date today = BusinessUtility.today();
	        Calendar calendar = Calendar.getInstance();
	        calendar.setTime(today);
	        calendar.add(Calendar.DAY_OF_YEAR, -1);
	        Date date = calendar.getTime();
			cancel = saleDate.after(date);
		} catch (Throwable ex) {
			cancel = false;
		}
        
        if (cancel) {
        	return cancel(orgId, locId, shopId, payVendor, posNo, docId, merOrderNo, refundAmount, oldTrace, userId);
        } else {        
        	// This resolves to the eleven-argument refund overload, because the extra date and
        	// reference strings distinguish it from this method.
        	return refund(orgId, locId, shopId, payVendor, posNo, docId, merOrderNo, refundAmount, oldDate, oldReference, userId);
        }
	}
	
	/**
	 * cancel
	 * 
	 * @param orgId
     * @param locId
     * @param shopId
     * @param payVendor
     * @param posNo
     * @param docId
     * @param merOrderNo
     * @param money
     * @param oldTrace
	 * @return
	 */
	public static Map<String, Object> cancel(String orgId, String locId, String shopId, 
			 								 Character payVendor, String posNo, String docId, 
			 								 String merOrderNo, BigDecimal money, String oldTrace, String userId) {
        // Voids an earlier transaction by its trace number and order number rather than by date
        // and reference.
        CLog.fLogToFile("--cancel doc ID:"+ docId + "," + money + "," + oldTrace);
    
        Map<String, Object> returnMapping = new HashMap();
		List<PosPayApiLog> logList = new ArrayList();
		//-- TO CHECK PAY VENDOR
		if (!(UNIONPAY.equals(payVendor) || WEPAY.equals(payVendor) || ALIPAY.equals(payVendor))) {
		    String errMsg = "Invalid pay vendor ";
		    CLog.fLogToFile(errMsg);
		    returnMapping.put(RESPONSE_CODE, "xa");
			returnMapping.put(RESPONSE_MSG, errMsg);
		    return returnMapping;
		}
		if (money == null || money.compareTo(ZERO) <= 0) {
		    String errMsg = "Invalid cancel amount ";
		    CLog.fLogToFile(errMsg);
		    // Invalid cancel amounts return x1 and log a cancel action, letter E, with status C.
		    returnMapping.put(RESPONSE_CODE, "x1");
			returnMapping.put(RESPONSE_MSG, errMsg);
		    PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor, docId, 
		    		'E', 'C', money, "x1", errMsg, "", "", "EPB", userId);
		    logList.add(posPayApiLog);
		    returnMapping.put(PAYLOG, logList);
		    return returnMapping;
		}
		//-- CHANGE AMOUNT TO CENT
        long transMoney = money.multiply(HUNDRED).setScale(0, BigDecimal.ROUND_DOWN).longValueExact();
        String outtradeno = "";
        //-- GET RANDOM SERIAL
        String random = new Epbnouiunionpay().getRandom();
        //-- MISPOS
		return mispos(orgId, locId, shopId, payVendor, posNo, docId, TRANSTYPE_CANCELPAY, transMoney, outtradeno, "", oldTrace, random, "", merOrderNo, userId);
	}
	
	/**
     * refund
     * 
     * @param orgId
     * @param locId
     * @param shopId
     * @param payVendor
     * @param posNo
     * @param docId
     * @param merOrderNo
     * @param money
     * @param oldDate
     * @param oldReference
     * @return 
     */
	public static Map<String, Object> refund(String orgId, String locId, String shopId, 
			 								 Character payVendor, String posNo, String docId, 
			 								 String merOrderNo, BigDecimal money, String oldDate, 
			 								 String oldReference, String userId) {
		// Refunds by original date and reference plus order number; the trace field goes out
		// zero-filled.
		CLog.fLogToFile("--refund doc ID:" + docId + "," + money + "," + oldDate + "," + oldReference);
        Map<String, Object> returnMapping = new HashMap();
		List<PosPayApiLog> logList = new ArrayList();
		if (!(UNIONPAY.equals(payVendor) || WEPAY.equals(payVendor) || ALIPAY.equals(payVendor))) {
		    String errMsg = "Invalid pay vendor ";
		    CLog.fLogToFile(errMsg);
		    returnMapping.put(RESPONSE_CODE, "xa");
			returnMapping.put(RESPONSE_MSG, errMsg);
		    return returnMapping;
		}
		if (money == null || money.compareTo(ZERO) <= 0) {
		    String errMsg = "Invalid refund amount ";
		    CLog.fLogToFile(errMsg);
		    // Invalid refund amounts return x2 and log a refund action, letter B, with status C.
		    returnMapping.put(RESPONSE_CODE, "x2");
			returnMapping.put(RESPONSE_MSG, errMsg);
		    PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor, docId, 
		    		'B', 'C', money, "x2", errMsg, "", "", "EPB", userId);
		    logList.add(posPayApiLog);
		    returnMapping.put(PAYLOG, logList);
		    return returnMapping;
		}
		//-- CHANGE AMOUNT TO CENT
        long transMoney = money.multiply(HUNDRED).setScale(0, BigDecimal.ROUND_DOWN).longValueExact();
        
        String outtradeno = "";
        //-- GET RANDOM SERIAL
        String random = new Epbnouiunionpay().getRandom();
        //-- MISPOS
		return mispos(orgId, locId, shopId, payVendor, posNo, docId, TRANSTYPE_REFUND, transMoney, oldDate, oldReference, "", random, "", merOrderNo, userId);
	}
	
	/**
     * query
     * @param orgId
     * @param locId
     * @param shopId
     * @param payVendor
     * @param posNo
     * @param docId
     * @param merOrderNo
     * @param money
     * @param userId
     * @return 
     */
	public static Map<String, Object> query(String orgId, String locId, String shopId, 
											Character payVendor, String posNo, String docId, 
											String merOrderNo, BigDecimal money, String userId) {
		CLog.fLogToFile("--query doc ID:" + docId + "," + money + "," + merOrderNo);
		Map<String, Object> returnMapping = new HashMap();
		List<PosPayApiLog> logList = new ArrayList();		
		// Only the wallet vendors A and B can be queried; E is rejected with xa.
		if (!(WEPAY.equals(payVendor) || ALIPAY.equals(payVendor))) {
		    String errMsg = "Invalid pay vendor ";
		    CLog.fLogToFile(errMsg);
		    returnMapping.put(RESPONSE_CODE, "xa");
			returnMapping.put(RESPONSE_MSG, errMsg);
		    return returnMapping;
		}
		if (money == null || money.compareTo(ZERO) <= 0) {
		    String errMsg = "Invalid cancel amount ";
		    CLog.fLogToFile(errMsg);
		    returnMapping.put(RESPONSE_CODE, "x1");
			returnMapping.put(RESPONSE_MSG, errMsg);
		    PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor, docId, 
		    		'C', 'C', money, "x1", errMsg, "", "", "EPB", userId);
		    logList.add(posPayApiLog);
		    returnMapping.put(PAYLOG, logList);
		    return returnMapping;
		}
		//-- CHANGE AMOUNT TO CENT
        long transMoney = money.multiply(HUNDRED).setScale(0, BigDecimal.ROUND_DOWN).longValueExact();
        
        String outtradeno = "";
        //-- GET RANDOM SERIAL
        String random = new Epbnouiunionpay().getRandom();
        //-- MISPOS
		Map<String, Object> mapping =  mispos(orgId, locId, shopId, payVendor, posNo, docId, 
				TRANSTYPE_POS_QUERY, transMoney, outtradeno, "", "", random, "", merOrderNo, userId);

		// On success this builds a fresh map holding only the terminal's own code and message. Any
		// other result, including local errors such as xy, is passed back unchanged.
		if (RESPONSE_SUCCESS.equals(mapping.get(RESPONSE_CODE))) {
			NoUiResponseData responseData = (NoUiResponseData) mapping.get(RESPONSE_QUERY_BEAN);
			
			// Prints a label for query statuses 0 to 5 and a fallback label for any other value;
			// the result map does not depend on it.
			if ("0".equals(responseData.getQueryStatus())) {
				System.out.println("支付成功");
			} else if ("1".equals(responseData.getQueryStatus())) {
				System.out.println("超时");
			} else if ("2".equals(responseData.getQueryStatus())) {
				System.out.println("已撤销");
			} else if ("3".equals(responseData.getQueryStatus())) {
				System.out.println("已退货");
			} else if ("4".equals(responseData.getQueryStatus())) {
				System.out.println("已冲正");
			} else if ("5".equals(responseData.getQueryStatus())) {
				System.out.println("失败");
			} else {
				System.out.println("未知原因");
			}
			
			returnMapping.put(RESPONSE_CODE, responseData.getRespCode());
			returnMapping.put(RESPONSE_MSG, responseData.getRespMessage());			
			return returnMapping;
		} else {
			return mapping;
		}
	}
	
	/**
	 * reprint
	 * 
	 * @param orgId
	 * @param locId
	 * @param shopId
	 * @param payVendor
	 * @param posNo
	 * @param docId
	 * @param oldRemark
	 * @return
	 */
	public static Map<String, Object> reprint(String orgId, String locId, String shopId, 
			   Character payVendor, String posNo, String docId, String userId, String oldRemark) {
		// Extracts only DATE, REFER and ORDERNO. TRACE is not read, and the same comma-after-key
		// rule applies as in the remark-based refund.
		CLog.fLogToFile("--oldRemark:\n" + oldRemark);
		
		int start = oldRemark.indexOf("DATE=");
		int end = oldRemark.indexOf(",", start);
		String oldDate = oldRemark.substring(start + 5, end);				
		
		start = oldRemark.indexOf("REFER=");
		end = oldRemark.indexOf(",", start);
		String oldReference = oldRemark.substring(start + 6, end);
		
		start = oldRemark.indexOf("ORDERNO=");
		end = oldRemark.indexOf(",", start);
		String merOrderNo = oldRemark.substring(start + 8, end);
		
		Map<String, Object> returnMapping = new HashMap();
		
		// Reprint is only allowed for vendor E; the vendor check comes after parsing, so a
		// malformed remark can throw before it.
		if (!(UNIONPAY.equals(payVendor))) {
		    String errMsg = "Invalid pay vendor ";
		    CLog.fLogToFile(errMsg);
		    returnMapping.put(RESPONSE_CODE, "xa");
			returnMapping.put(RESPONSE_MSG, errMsg);
		    return returnMapping;
		}	
		
		String outtradeno = "";
        //-- GET RANDOM SERIAL
        String random = new Epbnouiunionpay().getRandom();
        //-- MISPOS
		return mispos(orgId, locId, shopId, payVendor, posNo, docId, TRANSTYPE_CARD_REPRINT, 0L, oldDate, oldReference, "", random, "", merOrderNo, userId);
	}
	
/**
 * 
 * @param orgId
 * @param locId
 * @param shopId
 * @param payVendor
 * @param posNo
 * @param docId
 * @param transType
 * @param transMoney
 * @param oriDate
 * @param oriReference
 * @return 
 */
private static Map<String, Object> mispos(String orgId, String locId, String shopId, Character payVendor, String posNo, 
                                          String docId, String transType, long transMoney,
                                          String oriDate, String oriReference, String oriTrace,  String lrc, String info, String merOrderNo,
                                          String userId) {
			
		// Every failure path returns a map instead of throwing; the outer catch turns any
		// Throwable into code "failed".
		Map<String, Object> returnMapping = new HashMap();
		//-- initialization
		try {
			List<PosPayApiLog> logList = new ArrayList();  
			String appType = WEPAY.equals(payVendor) || ALIPAY.equals(payVendor)? APPTYPE_POS : APPTYPE_BANKCARD;
			NoUiRequestData requestData = new NoUiRequestData();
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
			requestData.setMerOrderNo(merOrderNo);
					
			// Builds the fixed-width request: 2+8+8+2+12+8+12+6+3+50+40 = 151 characters. Text
			// fields are right-padded with spaces and numeric fields are left-padded with zeros,
			// so 1234 cents is sent as 000000001234.
			String requestDataString = new Epbnouiunionpay().getRequestData(requestData);			
			CLog.fLogToFile("--requestData:\n" + requestDataString);
			CLog.fLogToFile("--requestData length:\n" + requestDataString.length());
			
			// The native call writes its response into this 1024-byte block, which must be larger
			// than the 229 bytes read back.
			Pointer p = new Memory(1024); 
			
			int ret = EpbnouiunionpayApi.Clibrary.INSTANCE.bankall(requestDataString, p);
			
			// A non-zero return means no response is read. The result is code xy, with a log entry
			// unless this is a reprint; the amount is logged back in yuan, so 1234 cents becomes
			// 12.34.
			if (ret != 0) {
				CLog.fLogToFile("Failed");
				returnMapping.put(RESPONSE_CODE, "xy");
				returnMapping.put(RESPONSE_MSG,  "failed");
				if (!TRANSTYPE_CARD_REPRINT.equals(transType)) {
	        	  	PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor, docId, 
	        	  			TRANSTYPE_PAY.equals(transType) ? 'A' : (TRANSTYPE_CANCELPAY.equals(transType) ? 'E' : (TRANSTYPE_REFUND.equals(transType) ?  
	       			         'B' : (TRANSTYPE_POS_QUERY.equals(transType) ? 'C': 'C'))), 'C', new BigDecimal(transMoney).divide(HUNDRED), 
	        	  			"xy", "failed", "", "", "Unionpay", userId);
	        	  	logList.add(posPayApiLog);
	        	  	returnMapping.put(PAYLOG, logList);
	        	}
				return returnMapping;
			}
			byte[] reponseByteArray;
			String reponse;
			try {
				// Reads exactly the 229 bytes the response layout spans. If that fails, the code
				// falls back to the zero-terminated string and its GBK bytes, which may be
				// shorter.
				reponseByteArray = p.getByteArray(0, 229);
				reponse = getResponseValue(reponseByteArray, 0, reponseByteArray.length);
			} catch(Throwable ex) {
				reponse = p.getString(0);
				reponseByteArray = reponse.getBytes(UNICODE);
			}
			
			CLog.fLogToFile("reponse:\n" + reponse);
			try {
				long peer = Pointer.nativeValue(p);
				((Memory) p).close(); // frees the block once; Native.free would leave Memory to free it again
				// Zeroes the pointer's address so it no longer refers to the released block.
				Pointer.nativeValue(p, 0);
			} catch (Throwable ex) {
				CLog.fLogToFile("mispos:" + ex.getMessage());
			}
			CLog.fLogToFile("length:\n" + reponseByteArray.length);
			NoUiResponseData responseData = new Epbnouiunionpay().getResponseData(reponseByteArray);
			
			// getResponseData returns null only for a null or empty byte array; this path returns
			// xy1.
			if (responseData == null) {
				CLog.fLogToFile("unhandle exception");
				returnMapping.put(RESPONSE_CODE, "xy1");
				returnMapping.put(RESPONSE_MSG,  "unhandle exception");
				if (!TRANSTYPE_CARD_REPRINT.equals(transType)) {
	        	  	PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor, docId, 
	        	  			TRANSTYPE_PAY.equals(transType) ? 'A' : (TRANSTYPE_CANCELPAY.equals(transType) ? 'E' : (TRANSTYPE_REFUND.equals(transType) ?  
	       			         'B' : (TRANSTYPE_POS_QUERY.equals(transType) ? 'C': 'C'))), 'C', new BigDecimal(transMoney).divide(HUNDRED), 
	        	  			requestDataString, "xy1", "unhandle exception", "", "Unionpay", userId);
	        	  	logList.add(posPayApiLog);
	        	  	returnMapping.put(PAYLOG, logList);
	        	}
				return returnMapping;
			}
			
			String respCode = responseData.getRespCode();
			String respMsg = responseData.getRespMessage();
			
			CLog.fLogToFile("RespCode:\n" + respCode);
			returnMapping.put(RESPONSE_CODE, respCode);
            // The message carries the code as a prefix, for example "00;" followed by the
            // terminal's text, while resCode carries the bare code.
            returnMapping.put(RESPONSE_MSG, respCode + ";" + respMsg);    
            returnMapping.put(PROPERTY_PAY_ACCOUNT_ID, responseData.getCardNo());
    		String remark = "";
    		if (TRANSTYPE_PAY.equals(transType)) {
    			// The year comes from the local clock and the month-day from the terminal, so 2017
    			// and 1114 give DATE=20171114. This string is the remark that refund and reprint
    			// later parse.
    			remark = "DATE=" + YYYYATEFORMAT.format(new Date()) + responseData.getTransDate() + ",REFER=" + responseData.getReference() + 
    					",TRACE=" + responseData.getTrace() + ",ORDERNO=" + responseData.getMerOrderNo() + "," +
    					  "AUTH=" + responseData.getAuth();
    			returnMapping.put(RESPONSE_DATA, remark);
    			CLog.fLogToFile("pay:" + returnMapping.get(RESPONSE_DATA));
    		} else if (TRANSTYPE_POS_QUERY.equals(transType)) {
    			remark = "QUERYSTATUS=" + responseData.getQueryStatus() + ",STATUSDESCRIPTION=" +
    					 responseData.getStatusDescription();
    			CLog.fLogToFile("query:" + remark);
    			returnMapping.put(RESPONSE_QUERY_BEAN, responseData);
    			return returnMapping;
    		}
			
        	// Status letter A marks a successful pay and B a successful refund; failed outcomes
        	// and every cancel get C. The remark is logged only for pays, and is empty otherwise.
        	if (!TRANSTYPE_CARD_REPRINT.equals(transType)) {
        	  	PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor, docId, 
        	  			TRANSTYPE_PAY.equals(transType) ? 'A' : (TRANSTYPE_CANCELPAY.equals(transType) ? 'E' : (TRANSTYPE_REFUND.equals(transType) ?  
	      			         'B' : (TRANSTYPE_POS_QUERY.equals(transType) ? 'C': 'C'))), 
        	  			(TRANSTYPE_PAY.equals(transType)  && RESPONSE_SUCCESS.equals(respCode)) ? 'A' : ((TRANSTYPE_REFUND.equals(transType)  && RESPONSE_SUCCESS.equals(respCode)) ? 'B' : 'C'), 
        	  			new BigDecimal(transMoney).divide(HUNDRED), requestDataString, respCode, respMsg, reponse,  remark, userId);
        	  	logList.add(posPayApiLog);
        	  	returnMapping.put(PAYLOG, logList);
        	}
			return returnMapping;
			
		} catch (Throwable throwable) {
		    CLog.fLogToFile(throwable.getMessage());
		    returnMapping.put(RESPONSE_CODE, "failed");
			returnMapping.put(RESPONSE_MSG,  throwable.getMessage());
		    return returnMapping;
		}
	}
	
	/**
	 * Fields longer than their width are cut from the right, so an order number over 40 characters
	 * keeps only its first 40.
	 */
	private String getRequestData(NoUiRequestData requestDate) {
		String appType = requestDate.getAppType();
		String posId =  requestDate.getPosId();
		String operid = requestDate.getOperid();
		String transType = requestDate.getTransType();
		String transAmount = requestDate.getTransAmount() + "";
		String oldDate = requestDate.getOldDate();
		String oldReference = requestDate.getOldReference();
		String oldTrace = requestDate.getOldTrace();
		String lrc = requestDate.getLrc();
		String info = requestDate.getInfo();
		String merOrderNo = requestDate.getMerOrderNo();
		
		return rPadSpace(appType, 2, SPACE) + rPadSpace(posId, 8, SPACE) + rPadSpace(operid, 8, SPACE) +
			lPadSpace(transType, 2, CHARACTER_ZERO) + lPadSpace(transAmount, 12, CHARACTER_ZERO) +
			lPadSpace(oldDate, 8, CHARACTER_ZERO) + lPadSpace(oldReference, 12, CHARACTER_ZERO)+ 
				   lPadSpace(oldTrace, 6, CHARACTER_ZERO) + rPadSpace(lrc, 3, SPACE) +
				   rPadSpace(info, 50, SPACE) + rPadSpace(merOrderNo, 40, SPACE);	
	}
	
	/**
	 * Byte offsets follow the 229-byte response layout, such as code 0-2, card 6-26, trace 26-32,
	 * amount 32-44, reference 123-135 and order number 148-188. Only an 00 response is split into
	 * all fields.
	 */
	private NoUiResponseData getResponseData(byte[] responseByteArray) {
		NoUiResponseData responseData = new NoUiResponseData();
		try {
			if (responseByteArray == null || responseByteArray.length == 0) {
				return null;
			}
				
			if (RESPONSE_SUCCESS.equals(getResponseValue(responseByteArray, 0, 2))) {
				responseData.setRespCode(getResponseValue(responseByteArray, 0, 2));
				responseData.setBankCode(getResponseValue(responseByteArray, 2, 6));
				responseData.setCardNo(getResponseValue(responseByteArray, 6, 26));
				responseData.setTrace(getResponseValue(responseByteArray, 26, 32));
				responseData.setAmount(getLong(getResponseValue(responseByteArray, 32, 44)));
				responseData.setRespMessage(getResponseValue(responseByteArray, 44, 84));
				responseData.setMerchantNo(getResponseValue(responseByteArray, 84, 99));
				responseData.setTerminal(getResponseValue(responseByteArray, 99, 107));
				responseData.setBatch(getResponseValue(responseByteArray, 107, 113));
				responseData.setTransDate(getResponseValue(responseByteArray, 113, 117));
				responseData.setTransTime(getResponseValue(responseByteArray, 117, 123));
				responseData.setReference(getResponseValue(responseByteArray, 123, 135));
				responseData.setAuth(getResponseValue(responseByteArray, 135, 141));
				responseData.setClearDate(getResponseValue(responseByteArray, 141, 145));
				responseData.setLrc(getResponseValue(responseByteArray, 145, 148));
				responseData.setMerOrderNo(getResponseValue(responseByteArray, 148, 188));
				responseData.setQueryStatus(getResponseValue(responseByteArray, 188, 189));
				responseData.setStatusDescription(getResponseValue(responseByteArray, 189, 229));
			} else {
				responseData.setRespCode(getResponseValue(responseByteArray, 0, 2));
			}
		} catch(Throwable ex) {
			CLog.fLogToFile(ex.toString());
		}
		return responseData;
	}
	
	/**
	 * Right-pads or truncates to exactly length characters, so ("pos001", 8, ' ') gives "pos001"
	 * plus two spaces. Null becomes all padding, and a non-positive length gives "".
	 */
	private String rPadSpace(String str, int length, Character chr) {
    	if (length <= 0) {
			return EMPTY;
		}
		
		int strLength = str == null ? 0 : str.length();
		
		if (strLength > length) {
			return str.substring(0, length);
		} else if (strLength == length) {
			return str;
		} else {
			int gap = length - strLength;
			String additionalStr = EMPTY;
			for (int i=0; i<gap; i++) {
				additionalStr = additionalStr + chr;
			}
			return (str == null ? EMPTY : str) + additionalStr;
		}
    }
	
	/**
	 * Left-pads or truncates to exactly length characters, so ("7", 3, '0') gives "007".
	 * Truncation keeps the leftmost characters, not the rightmost.
	 */
	private String lPadSpace(String str, int length, Character chr) {
		if (length <= 0) {
			return EMPTY;
		}
		
		int strLength = str == null ? 0 : str.length();
		
		if (strLength > length) {
			return str.substring(0, length);
		} else if (strLength == length) {
			return str;
		} else {
			int gap = length - strLength;
			String additionalStr = EMPTY;
			for (int i=0; i<gap; i++) {
				additionalStr = additionalStr + chr;
			}
			return  additionalStr + (str == null ? EMPTY : str);
		}
	}
	
	/**
	 * Decodes bytes [start, end) as GBK. Any failure, such as a range past the end of the array,
	 * yields null instead of an exception.
	 */
	private static String getResponseValue(byte[] srcData, int startPosition, int endPosition) {
		String responseValue;
		try {
			responseValue = new String(getBytes(srcData, startPosition, endPosition), UNICODE);
			return responseValue;
		} catch(Throwable err) {
			return null;
		}
	}
		
	/**
	 * Copies the half-open range [start, end); arraycopy throws if the range leaves the source
	 * array.
	 */
	private static byte[] getBytes(byte[] srcData, int startPosition, int endPosition) {
		int length = endPosition - startPosition;
		
		byte[] destData = new byte[length];
		
		System.arraycopy(srcData, startPosition, destData, 0, length);
		
		return destData;
	}
	
	/**
	 * nextInt(999) yields 0 to 998, and the modulo by 999 plus 0 leaves it unchanged. Padding
	 * makes, for example, 42 into "042".
	 */
	private String getRandom() {
		int max=999;
	    int min=0;
	    Random random = new Random();
	    int s = random.nextInt(max)%(max-min+1) + min;
		return lPadSpace(s + "", 3, CHARACTER_ZERO);
	}
	
	/**
	 * Parses the 12-digit cent field, so 000000001234 becomes 1234. Null or empty gives 0, and
	 * non-numeric text throws NumberFormatException to getResponseData.
	 */
	private long getLong(String amountStr){
		if (amountStr == null || amountStr.length() == 0) {
			return 0;
		}
		return new BigDecimal(amountStr).longValueExact();
	}
	
	/**
	 * Map key under which mispos hands the parsed query response to query.
	 */
	public static final String RESPONSE_QUERY_BEAN = "responseQuery";

}
