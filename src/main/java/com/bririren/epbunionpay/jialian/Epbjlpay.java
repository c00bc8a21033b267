/*
 * Drives a card-payment terminal through EpbjlpayApi.misposTrans: each public entry point builds a
 * JSON request with a trans_type code and passes it to the private misposTrans. misposTrans parses
 * the JSON reply, prints receipts to a printer port and returns a result map. For payments, the
 * map also holds a remark JSON that returnMoney later parses to choose between a void and a
 * refund. signIn sets the two pieces of shared state, the printer-port system property and the
 * issuer-name table, so it must run first for receipts to print and for issuer names to resolve.
 * Amounts are passed to the terminal in cents.
 */
package com.bririren.epbunionpay.jialian;

import com.bririren.epbunionpay.bean.JlResponseData;
import com.bririren.epbunionpay.bean.JlSettleData;
import com.bririren.epbunionpay.bean.JlTransData;
import com.bririren.epbunionpay.utl.CFunction;
import com.bririren.epbunionpay.utl.GeneralCLog;
import com.bririren.pst.entity.PosPayApiLog;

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
import org.json.JSONObject;

/**
 * Holds no instance state; every member is static, so all callers share the printer-port property
 * and bankIdToNameMapping.
 */
public class Epbjlpay {

	/**
	 * The ret_code value that means success. Every success test in this class compares against it,
	 * and it also chooses the status letter written to each PosPayApiLog.
	 */
	public static final String RESPONSE_SUCCESS = "00";

	/**
	 * These keys serve two purposes: getResponseData reads them from the terminal's JSON reply,
	 * and the maps returned to callers use them as keys. RESPONSE_DATA holds the raw reply text.
	 */
	public static final String RESPONSE_CODE = "ret_code";
	public static final String RESPONSE_MSG = "ret_msg";
	public static final String RESPONSE_DATA = "ret_data";

	/**
	 * Keys that misposTrans copies into the result map after a successful payment.
	 * RESPONSE_TRANS_NO, RESPONSE_REFER_NO, RESPONSE_TRANS_TIME and RESPONSE_AMOUNT also name the
	 * fields of the remark JSON that returnMoney reads back.
	 */
	public static final String RESPONSE_TRANS_NO = "trans_no";
	public static final String RESPONSE_REFER_NO = "refer_no";
	public static final String RESPONSE_TRANS_TIME = "trans_time";
	public static final String RESPONSE_CARD_NO = "card_no";
	public static final String RESPONSE_AUTH_CODE = "auth_code";
	public static final String RESPONSE_REMARK = "remark";
	public static final String RESPONSE_AMOUNT = "amount";
	/**
	 * The key under which payment, settlement, cancel and refund results carry a one-element list
	 * of PosPayApiLog records.
	 */
	public static final String PAYLOG = "log";

	/**
	 * Stores the printer port, reloads the issuer-name table and sends a sign-in request. A null
	 * or blank port returns a Failed map without contacting the terminal. Any throwable returns
	 * null, so callers must handle null as well as a failure code.
	 */
	public static Map<String, Object> signIn(String comPort) {
		Map<String, Object> returnMapping = new HashMap<String, Object>();
		try {
			if (comPort == null || comPort.trim().isEmpty()) {
				GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "Failed to initial printer port", true);
				returnMapping.put(RESPONSE_CODE, "Failed");
				returnMapping.put(RESPONSE_MSG, "Failed to initial printer port");
				return returnMapping;
			}
			// misposTrans reads this property for every receipt. Until it is set,
			// System.getProperty returns null, the print helpers cannot open a stream, and they
			// return without printing.
			System.setProperty(PRINTER_PORT, comPort);
			// Clearing first means the table holds only what the current BankName.txt provides. If
			// the file cannot be read, the table stays empty and slips print raw issuer ids.
			bankIdToNameMapping.clear();
			getBankNameMapping();
			JSONObject jb = new JSONObject();
			jb.put(PROPERTIES_TRANS_TYPE, TRANSTYPE_CARD_SIGNIN);
			// A successful sign-in prints nothing, because misposTrans skips receipts for
			// TRANSTYPE_CARD_SIGNIN.
			return misposTrans(TRANSTYPE_CARD_SIGNIN, jb.toString());
		} catch (Throwable throwable) {
			GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "signIn unhandle ex:" + throwable.getMessage(), true);
			LOG.error("error signIn", throwable);
			returnMapping.put(RESPONSE_CODE, "Failed");
			returnMapping.put(RESPONSE_MSG, "signIn unhandle ex:" + throwable.getMessage());
			return null;
		}
	}

	/**
	 * Asks the terminal to settle. On success, misposTrans prints the totals slip. The API log
	 * records amount zero and type letter 'S', with status 'A' when ret_code is "00" and 'C'
	 * otherwise. Any throwable returns null.
	 */
	public static Map<String, Object> settlement(String orgId, String locId, String shopId,String posNo, String docId, String userId) {
		Map<String, Object> returnMapping = new HashMap<String, Object>();
		List<PosPayApiLog> logList = new ArrayList<PosPayApiLog>();
		try {
			JSONObject jb = new JSONObject();
			jb.put(PROPERTIES_TRANS_TYPE, TRANSTYPE_SETTLEMENT);
			returnMapping = misposTrans(TRANSTYPE_SETTLEMENT, jb.toString());
			// The request JSON, code, message and raw reply all go into the log. For an empty
			// terminal reply the code is "xy1" and the raw data is null.
			PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, PAY_VENDOR_JIALIAN, docId, 'S', RESPONSE_SUCCESS.equals(returnMapping.get(RESPONSE_CODE)) ? Character.valueOf('A') : Character.valueOf('C'), ZERO, jb.toString(), (String) returnMapping.get(RESPONSE_CODE), (String) returnMapping.get(RESPONSE_MSG), (String) returnMapping.get(RESPONSE_DATA), "", userId);
			logList.add(posPayApiLog);
			returnMapping.put(PAYLOG, logList);
			return returnMapping;
		} catch (Throwable throwable) {
			GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "settlement unhandle ex:" + throwable.getMessage(), true);
			LOG.error("error settlement", throwable);
			returnMapping.put(RESPONSE_CODE, "Failed");
			returnMapping.put(RESPONSE_MSG, "settlement unhandle ex:" + throwable.getMessage());
			return null;
		}
	}

	/**
	 * Sends a card payment for payMoney yuan. On success, the result carries the transaction
	 * fields and the remark needed later by returnMoney, and two receipt copies are printed. Any
	 * throwable returns null.
	 */
	public static Map<String, Object> payMoney(String orgId, String locId, String shopId,String posNo, String docId, BigDecimal payMoney, String exterCardMode, String userId) {
		Map<String, Object> returnMapping = new HashMap<String, Object>();
		List<PosPayApiLog> logList = new ArrayList<PosPayApiLog>();
		try {
			// Rejects null, zero and negative amounts before anything is sent: compareTo >= 0
			// means ZERO is not below payMoney.
			if (payMoney == null || ZERO.compareTo(payMoney) >= 0) {
				GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "Invalid pay money", true);
				returnMapping.put(RESPONSE_CODE, "Failed");
				returnMapping.put(RESPONSE_MSG, "Invalid pay money");
				return returnMapping;
			}
			// Converts yuan to whole cents, and longValue drops any fraction. For example, 12.34
			// gives 1234, and 12.345 gives 1234.500, which is truncated to 1234.
			long receiveMoney = payMoney.multiply(HUNDRED).longValue();

			JSONObject jb = new JSONObject();
			jb.put(PROPERTIES_TRANS_TYPE, TRANSTYPE_PAY);
			// Sent as a JSON string, whereas refund sends its amount as a JSON number.
			jb.put("amount", receiveMoney + "");
			// Any other mode value, including null, leaves exter_card_mode out of the request.
			if("EDC".equals(exterCardMode) || "DCC".equals(exterCardMode)){
				jb.put("exter_card_mode", exterCardMode);
			}

			// On success with trans_data present, this map also holds trans_no, refer_no,
			// trans_time, card_no, auth_code and remark, all set by misposTrans for TRANSTYPE_PAY.
			returnMapping = misposTrans(TRANSTYPE_PAY, jb.toString());
			// Logged with type letter 'A' and the original yuan amount, not the cent value sent to
			// the terminal.
			PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, PAY_VENDOR_JIALIAN, docId, 'A', RESPONSE_SUCCESS.equals(returnMapping.get(RESPONSE_CODE)) ? Character.valueOf('A') : Character.valueOf('C'), payMoney, jb.toString(), (String) returnMapping.get(RESPONSE_CODE), (String) returnMapping.get(RESPONSE_MSG), (String) returnMapping.get(RESPONSE_DATA), "", userId);
			logList.add(posPayApiLog);
			returnMapping.put(PAYLOG, logList);
			return returnMapping;
		} catch (Throwable throwable) {
			GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "payMoney unhandle ex:" + throwable.getMessage(), true);
			LOG.error("error payMoney", throwable);
			returnMapping.put(RESPONSE_CODE, "Failed");
			returnMapping.put(RESPONSE_MSG, "payMoney unhandle ex:" + throwable.getMessage());
			return null;
		}
	}

	/**
	 * Returns money on an earlier card payment, using payRemark, the remark string from that
	 * payment's result. It voids through cancel when the full amount comes back on the original
	 * calendar day; otherwise it refunds through refund with the original date. An empty remark
	 * gives a Failed map. A malformed remark, a missing amount, a trans_time shorter than eight
	 * characters or a null returnMoney throws, and the method returns null.
	 */
	public static Map<String, Object> returnMoney(String orgId, String locId, String shopId, String posNo, String docId,
												  String refDocId, BigDecimal returnMoney, String payRemark, String userId) {
		Map<String, Object> returnMapping = new HashMap<String, Object>();
		try {
			if (payRemark == null || payRemark.isEmpty()) {
				returnMapping.put(RESPONSE_CODE, "Failed");
				returnMapping.put(RESPONSE_MSG, "Failed to get ori trans info");
				return returnMapping;
			}

			// optString gives an empty string for any key missing from the remark; an empty amount
			// then makes the BigDecimal constructor below throw.
			JSONObject js = new JSONObject(payRemark);
			String oriTransNo = js.optString(RESPONSE_TRANS_NO);
			String oriReferNo = js.optString(RESPONSE_REFER_NO);
			String transTime = js.optString(RESPONSE_TRANS_TIME);
			String oriAuthCode = js.optString(RESPONSE_AUTH_CODE);
			String amount = js.optString(RESPONSE_AMOUNT);

//			退货金额与原交易金额一致 且今天交易 进行消费撤销
			if (returnMoney.abs().compareTo(new BigDecimal(amount).divide(HUNDRED, 2, BigDecimal.ROUND_DOWN)) == 0 && YYYYMMDDDATEFORMAT.format(new java.util.Date()).equals(transTime.substring(0, 8))) {
				// The void request carries only the original trans and auth numbers; returnMoney
				// reaches cancel only as the logged amount.
				return cancel(orgId, locId, shopId, PAY_VENDOR_JIALIAN, posNo, docId, refDocId, oriTransNo, oriAuthCode, returnMoney, userId);
			} else {
				// The refund path sends the original date as MMdd, taken from the leading yyyyMMdd
				// of trans_time ("yyyyMMddHHmmss" gives its "MMdd" part).
				return refund(orgId, locId, shopId, PAY_VENDOR_JIALIAN, posNo, docId, refDocId, oriTransNo, oriReferNo, oriAuthCode, MMDDFORMAT.format(YYYYMMDDDATEFORMAT.parse(transTime.substring(0, 8))), returnMoney, userId);
			}
		} catch (Throwable throwable) {
			GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "returnMoney unhandle ex:" + throwable.getMessage(), true);
			LOG.error("error returnMoney", throwable);
			returnMapping.put(RESPONSE_CODE, "Failed");
			returnMapping.put(RESPONSE_MSG, "returnMoney unhandle ex:" + throwable.getMessage());
			return null;
		}
	}

	/**
	 * 银行卡交易单独打印
	 */
	public static void printBankTransaction(String printPort, String response) {
		// Prints a transaction slip from a raw terminal reply, such as the RESPONSE_DATA string of
		// a result map, and only when its ret_code is "00". response must be non-empty: for null
		// or empty text getResponseData returns null, and the next line throws.
		JlResponseData jlr = getResponseData(response);
		JlTransData jlTD = getTransData(jlr.getTransData());
		if (RESPONSE_SUCCESS.equals(jlr.getRetCode())) {
			doPrintBankTransaction(printPort, jlTD);
		}
	}

	/**
	 * 结算总计单独打印
	 */
	public static void printBankSettle(String printPort, String response) {
		// Prints a settlement totals slip from a raw settlement reply, and only when its ret_code
		// is "00". As with printBankTransaction, an empty response makes getResponseData return
		// null and this call throw.
		JlResponseData jlr = getResponseData(response);
		JlSettleData jlSD = getSettleData(jlr.getSettleData());
		if (RESPONSE_SUCCESS.equals(jlr.getRetCode())) {
			doPrintBankSettlement(printPort, jlSD);
		}

	}

	/**
	 * Sends one request, turns the reply into a result map, prints the matching receipt on success
	 * and, for payments, adds the fields needed later for returns. Unlike the public callers, its
	 * catch returns the map with code Failed instead of null.
	 */
	private static Map<String, Object> misposTrans(String transType, String requestData) {
		Map<String, Object> returnMapping = new HashMap<String, Object>();
		try {
			String reponse = EpbjlpayApi.misposTrans(requestData);
			// An empty reply is reported with code "xy1" and no RESPONSE_DATA, and nothing prints.
			if (reponse == null || reponse.length() == 0) {
				GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "unhandle exception", true);
				returnMapping.put(RESPONSE_CODE, "xy1");
				returnMapping.put(RESPONSE_MSG, "unhandle exception");
				return returnMapping;
			}
			// If the reply is not valid JSON, getResponseData logs the error and returns an object
			// with a null code, which matches no success test below.
			JlResponseData jlr = getResponseData(reponse);
			returnMapping.put(RESPONSE_CODE, jlr.getRetCode());
			returnMapping.put(RESPONSE_MSG, jlr.getRetMsg());
			returnMapping.put(RESPONSE_DATA, reponse);
			JlTransData jlTD = getTransData(jlr.getTransData());
			// Settlement data is parsed only for settlement requests, so jlSD is null for every
			// other type.
			JlSettleData jlSD;
			if(TRANSTYPE_SETTLEMENT.equals(transType)){
				jlSD = getSettleData(jlr.getSettleData());
			}else{
				jlSD = null;
			}
			// Only successful replies print. Settlement prints the totals slip, every other type
			// except sign-in prints the two-copy transaction slip, and failures print nothing.
			// Print errors are caught inside the helpers and leave the returned code unchanged.
			if (RESPONSE_SUCCESS.equals(jlr.getRetCode()) && TRANSTYPE_SETTLEMENT.equals(transType)) {
				doPrintBankSettlement(System.getProperty(PRINTER_PORT), jlSD);
			}else if(RESPONSE_SUCCESS.equals(jlr.getRetCode()) && !TRANSTYPE_CARD_SIGNIN.equals(transType)){
				doPrintBankTransaction(System.getProperty(PRINTER_PORT), jlTD);
			}

			// jlTD is null when the reply has no trans_data. A payment result then carries only
			// the code, the message and the raw data, with no remark for returnMoney.
			if (TRANSTYPE_PAY.equals(transType) && RESPONSE_SUCCESS.equals(jlr.getRetCode()) && jlTD != null) {
				returnMapping.put(RESPONSE_TRANS_NO, jlTD.getTransNo());
				returnMapping.put(RESPONSE_REFER_NO, jlTD.getReferNo());
				returnMapping.put(RESPONSE_TRANS_TIME, jlTD.getTransTime());
				returnMapping.put(RESPONSE_CARD_NO, jlTD.getCardNo());
				returnMapping.put(RESPONSE_AUTH_CODE, jlTD.getAuthCode());
				// The remark keeps trans_time and the cent amount so that returnMoney can later
				// decide between a void and a refund.
				returnMapping.put(RESPONSE_REMARK, getRemark(jlTD.getTransNo(), jlTD.getReferNo(), jlTD.getTransTime(), jlTD.getAmount()));
			}
			return returnMapping;
		} catch (Throwable throwable) {
			GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "misposTrans unhandle ex:" + throwable.getMessage(), true);
			LOG.error("error misposTrans", throwable);
			returnMapping.put(RESPONSE_CODE, "Failed");
			returnMapping.put(RESPONSE_MSG, "misposTrans unhandle ex:" + throwable.getMessage());
			return returnMapping;
		}
	}

	/**
	 * 消费撤销
	 */
	private static Map<String, Object> cancel(String orgId, String locId, String shopId, Character payVendor, String posNo, String docId, String refDocId, String oriTransNo, String oriAuthCode, BigDecimal cancelPayMoney, String userId) {
		Map<String, Object> returnMapping = new HashMap<String, Object>();
		List<PosPayApiLog> logList = new ArrayList<PosPayApiLog>();
		try {
			// A missing original trans number stops here, before the terminal is contacted and
			// without writing a log.
			if (oriTransNo == null || oriTransNo.isEmpty()) {
				GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "Invalid ori trans NO", true);
				returnMapping.put(RESPONSE_CODE, "Failed");
				returnMapping.put(RESPONSE_MSG, "Invalid ori trans NO");
				return returnMapping;
			}
			JSONObject jb = new JSONObject();
			jb.put(PROPERTIES_TRANS_TYPE, TRANSTYPE_CANCELPAY);
			jb.put("ori_trans_no", oriTransNo);
			jb.put("ori_auth_code", oriAuthCode);
			returnMapping = misposTrans(TRANSTYPE_CANCELPAY, jb.toString());
			// Logged with type letter 'E', with status 'B' on success or 'C' otherwise, and with
			// refDocId linking the record to the original document.
			PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor, docId, 'E', RESPONSE_SUCCESS.equals(returnMapping.get(RESPONSE_CODE)) ? Character.valueOf('B') : Character.valueOf('C'), cancelPayMoney, jb.toString(), (String) returnMapping.get(RESPONSE_CODE), (String) returnMapping.get(RESPONSE_MSG), (String) returnMapping.get(RESPONSE_DATA), refDocId, userId);
			logList.add(posPayApiLog);
			returnMapping.put(PAYLOG, logList);
			return returnMapping;
		} catch (Throwable throwable) {
			GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "cancel unhandle ex:" + throwable.getMessage(), true);
			LOG.error("error cancel", throwable);
			returnMapping.put(RESPONSE_CODE, "Failed");
			returnMapping.put(RESPONSE_MSG, "cancel unhandle ex:" + throwable.getMessage());
			return null;
		}
	}

	/**
	 * 退货
	 */
	private static Map<String, Object> refund(String orgId, String locId, String shopId, Character payVendor, String posNo, String docId, String refDocId, String oriTransNo,
											  String oriReferNo, String oriAuthCode, String oriTransDate, BigDecimal refundMoney, String userId) {
		Map<String, Object> returnMapping = new HashMap<String, Object>();
		List<PosPayApiLog> logList = new ArrayList<PosPayApiLog>();
		try {

			// Only null and zero are rejected. Negative amounts pass, because the cent conversion
			// below uses abs.
			if (refundMoney == null || ZERO.compareTo(refundMoney) == 0) {
				GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "Invalid refund money", true);
				returnMapping.put(RESPONSE_CODE, "Failed");
				returnMapping.put(RESPONSE_MSG, "Invalid refund money");
				return returnMapping;
			}
			// For example, -5.5 becomes 550 cents. As in payMoney, any fraction of a cent is
			// dropped.
			long money = refundMoney.abs().multiply(HUNDRED).longValue();

			if (oriTransNo == null || oriTransNo.isEmpty()) {
				GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "Invalid ori trans NO", true);
				returnMapping.put(RESPONSE_CODE, "Failed");
				returnMapping.put(RESPONSE_MSG, "Invalid ori trans NO");
				return returnMapping;
			}
			if (oriTransDate == null || oriTransDate.isEmpty()) {
				GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "Invalid ori trans date", true);
				returnMapping.put(RESPONSE_CODE, "Failed");
				returnMapping.put(RESPONSE_MSG, "Invalid ori trans date");
				return returnMapping;
			}
			JSONObject jb = new JSONObject();
			jb.put(PROPERTIES_TRANS_TYPE, TRANSTYPE_REFUND);
			// Put as a long, so the request carries a JSON number rather than a string.
			jb.put("amount", money);
			jb.put("ori_trans_no", oriTransNo);
			jb.put("ori_refer_no", oriReferNo);
			jb.put("ori_auth_code", oriAuthCode);
			// Expected in MMdd form, as prepared by returnMoney from the remark's trans_time.
			jb.put("ori_trans_date", oriTransDate);
			returnMapping = misposTrans(TRANSTYPE_REFUND, jb.toString());
			// The log keeps refundMoney exactly as passed, sign included, with type letter 'B',
			// status 'B' on success or 'C' otherwise, and refDocId.
			PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(orgId, locId, shopId, payVendor, docId, 'B', RESPONSE_SUCCESS.equals(returnMapping.get(RESPONSE_CODE)) ? Character.valueOf('B') : Character.valueOf('C'), refundMoney, jb.toString(), (String) returnMapping.get(RESPONSE_CODE), (String) returnMapping.get(RESPONSE_MSG), (String) returnMapping.get(RESPONSE_DATA), refDocId, userId);
			logList.add(posPayApiLog);
			returnMapping.put(PAYLOG, logList);
			return returnMapping;
		} catch (Throwable throwable) {
			GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "refund unhandle ex:" + throwable.getMessage(), true);
			LOG.error("error refund", throwable);
			returnMapping.put(RESPONSE_CODE, "Failed");
			returnMapping.put(RESPONSE_MSG, "refund unhandle ex:" + throwable.getMessage());
			return null;
		}
	}

	/**
	 * Reads ret_code and ret_msg from the reply and keeps the nested trans_data and settle_data
	 * values as strings for the two parsers below. Missing keys become empty strings through
	 * optString. Null or empty input returns null; a parse error is logged and returns the partly
	 * filled object.
	 */
	private static JlResponseData getResponseData(String responseValue) {
		JlResponseData jlr = new JlResponseData();
		try {
			if (responseValue == null || responseValue.length() == 0) {
				return null;
			}
			JSONObject jb = new JSONObject(responseValue);
			String retCode = jb.optString(RESPONSE_CODE);
			String retMsg = jb.optString(RESPONSE_MSG);
			System.out.println("retCode:" + retCode + ",retMsg:" + retMsg);
			jlr.setRetCode(retCode);
			jlr.setRetMsg(retMsg);
			jlr.setTransData(jb.optString(RESPONSE_TRANS_DATA));
			jlr.setSettleData(jb.optString(RESPONSE_SETTLE_DATA));
		} catch (Throwable throwable) {
			GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "getResponseData unhandle ex:" + throwable.toString(), true);
			LOG.error("error getResponseData", throwable);
		}
		return jlr;
	}

	/**
	 * Copies the trans_data JSON into a JlTransData. Missing strings become empty, and missing
	 * is_nopin or is_nosign become false. Empty input, which is what a missing trans_data key
	 * produces, returns null; a parse error returns the partly filled object.
	 */
	private static JlTransData getTransData(String transData) {
		JlTransData jlTD = new JlTransData();
		try {
			if (transData == null || transData.length() == 0) {
				return null;
			}
			JSONObject jb = new JSONObject(transData);
			jlTD.setMerchName(jb.optString("merch_name"));
			jlTD.setMerchNo(jb.optString("merch_no"));
			jlTD.setTerminalNo(jb.optString("terminal_no"));
			jlTD.setMan(jb.optString("man"));
			jlTD.setIssuer(jb.optString("issuer"));
			jlTD.setCardNo(jb.optString("card_no"));
			jlTD.setExpireDate(jb.optString("expire_date"));
			jlTD.setEnterMode(jb.optString("enter_mode"));
			jlTD.setTransName(jb.optString("trans_name"));
			jlTD.setBatchNo(jb.optString("batch_no"));
			jlTD.setTransNo(jb.optString("trans_no"));
			jlTD.setReferNo(jb.optString("refer_no"));
			jlTD.setAuthCode(jb.optString("auth_code"));
			jlTD.setTransTime(jb.optString("trans_time"));
			jlTD.setAmount(jb.optString("amount"));
			jlTD.setIsNopin(jb.optBoolean("is_nopin"));
			jlTD.setIsNosign(jb.optBoolean("is_nosign"));
			jlTD.setScanOrderNo(jb.optString("scan_order_no"));
			jlTD.setMachineId(jb.optString("machine_id"));
			jlTD.setOriTransNo(jb.optString("ori_trans_no"));
			jlTD.setOriBatchNo(jb.optString("ori_batch_no"));
			jlTD.setOriAuthCode(jb.optString("ori_auth_code"));
			jlTD.setOriReferNo(jb.optString("ori_refer_no"));
			jlTD.setOriTransDate(jb.optString("ori_trans_date"));
			jlTD.setUserPrintData(jb.optString("user_print_data"));
			jlTD.setInvoiceUrl(jb.optString("invoice_url"));
			jlTD.setScanRefundcode(jb.optString("scan_refundcode"));
			jlTD.setComment(jb.optString("comment"));
		} catch (Throwable throwable) {
			GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "getTransData unhandle ex:" + throwable.toString(), true);
			LOG.error("error getTransData", throwable);
		}
		return jlTD;
	}

	/**
	 * Copies the settle_data JSON into a JlSettleData, with empty strings for missing keys. Empty
	 * input returns null, and a parse error returns the partly filled object after logging.
	 */
	private static JlSettleData getSettleData(String settleData) {
		JlSettleData jlSD = new JlSettleData();
		try {
			if (settleData == null || settleData.length() == 0) {
				return null;
			}
			JSONObject jb = new JSONObject(settleData);
			jlSD.setMerchName(jb.optString("merch_name"));
			jlSD.setMerchNo(jb.optString("merch_no"));
			jlSD.setTerminalNo(jb.optString("terminal_no"));
			jlSD.setBatchNo(jb.optString("batch_no"));
			jlSD.setInSaleNum(jb.optString("in_sale_num"));
			jlSD.setInSaleAmount(jb.optString("in_sale_amount"));
			jlSD.setInCompleteNum(jb.optString("in_complete_num"));
			jlSD.setInCompleteAmount(jb.optString("in_complete_amount"));
			jlSD.setOutSaleNum(jb.optString("out_sale_num"));
			jlSD.setOutSaleAmount(jb.optString("out_sale_amount"));
			jlSD.setOutCompleteNum(jb.optString("out_complete_num"));
			jlSD.setOutCompleteAmount(jb.optString("out_complete_amount"));
			jlSD.setScanpayNum(jb.optString("scanpay_num"));
			jlSD.setScanpayAmount(jb.optString("scanpay_amount"));
			jlSD.setScanrefundNum(jb.optString("scanrefund_num"));
			jlSD.setScanrefundAmount(jb.optString("scanrefund_amount"));
		} catch (Throwable throwable) {
			GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "getSettleData unhandle ex:" + throwable.toString(), true);
			LOG.error("error getSettleData", throwable);
		}
		return jlSD;
	}
	
	/**
	 * Writes a bilingual transaction slip straight to the printer device. Each line is padded to
	 * the 40-character width by GeneralCLog.setStringAlignment and followed by a line feed.
	 */
	private static void doPrintBankTransaction(String printPort, JlTransData jlTransData) {
		FileOutputStream ioPrint = null;
        try {
			try {
				// printPort is opened as a file path, so the bytes go straight to the device. If
				// the open fails, the error is logged only at debug level and nothing prints.
				ioPrint = new FileOutputStream(printPort);
			} catch (Throwable ex) {
				LOG.debug("Init print port failed-0:" + ex);
				ioPrint = null;
			}

			if (ioPrint == null) {
				LOG.debug("Init print port failed-1:" + printPort);
				return;
			}

			// Prints two identical copies, and each copy ends with its own cut sequence.
			for (int i = 0; i < 2; i++){
				byte[] CTL_LF={0x0a};  //换行
				String lineString = "";
				String leftOutput = "";
				String rightOutput = "";
				String output = "";
				lineString = "嘉联支付";
				// Layout rule: full lines use LINE_LENGTH, which is 40, and label/value lines pair
				// a 25-wide left part with a 15-wide right part. getBytes() encodes with the
				// platform default charset.
				output = GeneralCLog.setStringAlignment(lineString, "C", LINE_LENGTH, "N", "Y");
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				ioPrint.write(CTL_LF);
				lineString = "商户名称(MERCHANT NAME):";
				output = GeneralCLog.setStringAlignment(lineString, "L", LINE_LENGTH, "N", "Y");
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				// jlTransData must be non-null. A null here throws, and the outer catch ends the
				// slip before any text is written.
				lineString = jlTransData.getMerchName();
				output = GeneralCLog.setStringAlignment(lineString, "L", LINE_LENGTH, "N", "Y");
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				lineString = "商户编号(MERCHANT NO.):";
				leftOutput = GeneralCLog.setStringAlignment(lineString, "L", 25, "N", "Y");
				lineString = replaceZero(jlTransData.getMerchNo());
				rightOutput = GeneralCLog.setStringAlignment(lineString, "R", 15, "N", "Y");
				output = leftOutput + rightOutput;
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				lineString = "终端编号(TERMINAL NO.):";
				leftOutput = GeneralCLog.setStringAlignment(lineString, "L", 25, "N", "Y");
				lineString = replaceZero(jlTransData.getTerminalNo());
				rightOutput = GeneralCLog.setStringAlignment(lineString, "R", 15, "N", "Y");
				output = leftOutput + rightOutput;
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				lineString = "操作员号(OPERATOR NO.):";
				leftOutput = GeneralCLog.setStringAlignment(lineString, "L", 25, "N", "Y");
				lineString = "";
				rightOutput = GeneralCLog.setStringAlignment(lineString, "R", 15, "N", "Y");
				output = leftOutput + rightOutput;
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				lineString = "发卡行(ISSUER):";
				leftOutput = GeneralCLog.setStringAlignment(lineString, "L", 25, "N", "Y");
				// Prints the bank name loaded by signIn when the issuer id is in the table;
				// otherwise it prints the raw issuer value.
				lineString = bankIdToNameMapping.containsKey(jlTransData.getIssuer()) ? bankIdToNameMapping.get(jlTransData.getIssuer()) : jlTransData.getIssuer();
				rightOutput = GeneralCLog.setStringAlignment(lineString, "R", 15, "N", "Y");
				output = leftOutput + rightOutput;
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				lineString = "卡号(CARD NO.):";
				output = GeneralCLog.setStringAlignment(lineString, "L", LINE_LENGTH, "N", "Y");
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				lineString = replaceZero(jlTransData.getCardNo());
				output = GeneralCLog.setStringAlignment(lineString, "L", LINE_LENGTH, "N", "Y");
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				lineString = "有效期(EXP DATE):";
				leftOutput = GeneralCLog.setStringAlignment(lineString, "L", 25, "N", "Y");
				lineString = replaceZero(jlTransData.getExpireDate());
				rightOutput = GeneralCLog.setStringAlignment(lineString, "R", 15, "N", "Y");
				output = leftOutput + rightOutput;
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				lineString = "交易类别(TRANS TYPE):";
				leftOutput = GeneralCLog.setStringAlignment(lineString, "L", 25, "N", "Y");
				lineString = replaceZero(jlTransData.getTransName());
				rightOutput = GeneralCLog.setStringAlignment(lineString, "R", 15, "N", "Y");
				output = leftOutput + rightOutput;
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				lineString = "批次号(BATCH NO.):";
				leftOutput = GeneralCLog.setStringAlignment(lineString, "L", 25, "N", "Y");
				lineString = replaceZero(jlTransData.getBatchNo());
				rightOutput = GeneralCLog.setStringAlignment(lineString, "R", 15, "N", "Y");
				output = leftOutput + rightOutput;
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				lineString = "凭证号(VOUCHER NO.):";
				leftOutput = GeneralCLog.setStringAlignment(lineString, "L", 25, "N", "Y");
				lineString = replaceZero(jlTransData.getTransNo());
				rightOutput = GeneralCLog.setStringAlignment(lineString, "R", 15, "N", "Y");
				output = leftOutput + rightOutput;
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				lineString = "授权码(AUTH NO.):";
				leftOutput = GeneralCLog.setStringAlignment(lineString, "L", 25, "N", "Y");
				lineString = replaceZero(jlTransData.getAuthCode());
				rightOutput = GeneralCLog.setStringAlignment(lineString, "R", 15, "N", "Y");
				output = leftOutput + rightOutput;
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				lineString = "参考号(REFER NO.):";
				leftOutput = GeneralCLog.setStringAlignment(lineString, "L", 25, "N", "Y");
				lineString = replaceZero(jlTransData.getReferNo());
				rightOutput = GeneralCLog.setStringAlignment(lineString, "R", 15, "N", "Y");
				output = leftOutput + rightOutput;
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				lineString = "日期/时间(DATE/TIME):";
				leftOutput = GeneralCLog.setStringAlignment(lineString, "L", 25, "N", "Y");
				lineString = replaceZero(jlTransData.getTransTime());
				rightOutput = GeneralCLog.setStringAlignment(lineString, "R", 15, "N", "Y");
				output = leftOutput + rightOutput;
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				lineString = "交易金额(AMOUNT):";
				output = GeneralCLog.setStringAlignment(lineString, "L", LINE_LENGTH, "N", "Y");
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				// The amount arrives in cents: "123456" divided by 100 is 1234.56 and prints as
				// "RMB 1,234.56". An empty amount makes the BigDecimal constructor throw, so the
				// slip stops here.
				lineString = replaceZero("RMB " + AMOUNT_FORMAT.format(new BigDecimal(jlTransData.getAmount()).divide(HUNDRED, 2, BigDecimal.ROUND_DOWN)));
				output = GeneralCLog.setStringAlignment(lineString, "L", LINE_LENGTH, "N", "Y");
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				lineString = "备注";
				output = GeneralCLog.setStringAlignment(lineString, "C", LINE_LENGTH, "N", "Y");
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				// The comment text is written as is, with no alignment or padding.
				output = replaceZero(jlTransData.getComment());
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				lineString = "持卡人签名:";
				output = GeneralCLog.setStringAlignment(lineString, "L", LINE_LENGTH, "N", "Y");
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				ioPrint.write(CTL_LF);
				ioPrint.write(CTL_LF);
				lineString = "--商户存根MERCHANTCOPY--";
				output = GeneralCLog.setStringAlignment(lineString, "R", LINE_LENGTH, "N", "Y");
				ioPrint.write(output.getBytes());
				ioPrint.write(CTL_LF);
				ioPrint.write(CTL_LF);
				ioPrint.write(CTL_LF);
				// The cut sequence comes from GeneralCLog.getSplitString. It is written after
				// three more line feeds, so the paper advances before the cut.
				String cutPaper = GeneralCLog.getSplitString("27,105");
				ioPrint.write(CTL_LF);
				ioPrint.write(CTL_LF);
				ioPrint.write(CTL_LF);
				ioPrint.write(cutPaper.getBytes());
			}
        } catch (Throwable ex) {
            GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "Init print port failed2-" + ex);
            LOG.error("error doPrintBankTransaction", ex);
        } finally {
			if (ioPrint != null) {
				try {
					ioPrint.flush();
					ioPrint.close();
				} catch (Throwable ex) {
					GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "Init print port failed3-" + ex);
				}
			}
		}
	}

	/**
	 * Writes a single-copy settlement totals slip to the printer device, using the same open,
	 * alignment and cut handling as the transaction slip.
	 */
	private static void doPrintBankSettlement(String printPort, JlSettleData jlSettleData) {
        FileOutputStream ioPrint = null;
        try {
			try {
				ioPrint = new FileOutputStream(printPort);
			} catch (Throwable ex) {
				LOG.debug("Init print port failed-0:" + ex);
				ioPrint = null;
			}

			if (ioPrint == null) {
				LOG.debug("Init print port failed-1:" + printPort);
				return;
			}

			byte[] CTL_LF={0x0a};  //换行
			String lineString = "";
			String leftOutput = "";
			String rightOutput = "";
			String output = "";
			lineString = "结算总计单";
			output = GeneralCLog.setStringAlignment(lineString, "C", LINE_LENGTH, "N", "Y");
			ioPrint.write(output.getBytes());
			ioPrint.write(CTL_LF);
			lineString = "----------------------------------------";
			output = GeneralCLog.setStringAlignment(lineString, "C", LINE_LENGTH, "N", "Y");
			ioPrint.write(output.getBytes());
			ioPrint.write(CTL_LF);
			lineString = "商户名称:";
			output = GeneralCLog.setStringAlignment(lineString, "L", LINE_LENGTH, "N", "Y");
			ioPrint.write(output.getBytes());
			ioPrint.write(CTL_LF);
			// jlSettleData must be non-null, or this throws into the catch before any merchant
			// details print.
			lineString = jlSettleData.getMerchName();
			output = GeneralCLog.setStringAlignment(lineString, "L", LINE_LENGTH, "N", "Y");
			ioPrint.write(output.getBytes());
			ioPrint.write(CTL_LF);
			lineString = "商户编号:";
			leftOutput = GeneralCLog.setStringAlignment(lineString, "L", 25, "N", "Y");
			lineString = replaceZero(jlSettleData.getMerchNo());
			rightOutput = GeneralCLog.setStringAlignment(lineString, "R", 15, "N", "Y");
			output = leftOutput + rightOutput;
			ioPrint.write(output.getBytes());
			ioPrint.write(CTL_LF);
			lineString = "终端编号:";
			leftOutput = GeneralCLog.setStringAlignment(lineString, "L", 25, "N", "Y");
			lineString = replaceZero(jlSettleData.getTerminalNo());
			rightOutput = GeneralCLog.setStringAlignment(lineString, "R", 15, "N", "Y");
			output = leftOutput + rightOutput;
			ioPrint.write(output.getBytes());
			ioPrint.write(CTL_LF);
			lineString = "批次号:";
			leftOutput = GeneralCLog.setStringAlignment(lineString, "L", 25, "N", "Y");
			lineString = replaceZero(jlSettleData.getBatchNo());
			rightOutput = GeneralCLog.setStringAlignment(lineString, "R", 15, "N", "Y");
			output = leftOutput + rightOutput;
			ioPrint.write(output.getBytes());
			ioPrint.write(CTL_LF);
			lineString = "日期时间:";
			leftOutput = GeneralCLog.setStringAlignment(lineString, "L", 25, "N", "Y");
			// The printed time comes from the local clock at print time, not from the terminal's
			// reply.
			lineString = replaceZero(DATETIMEFORMAT.format(new Date()));
			rightOutput = GeneralCLog.setStringAlignment(lineString, "R", 15, "N", "Y");
			output = leftOutput + rightOutput;
			ioPrint.write(output.getBytes());
			ioPrint.write(CTL_LF);
			lineString = "----------------------------------------";
			output = GeneralCLog.setStringAlignment(lineString, "C", LINE_LENGTH, "N", "Y");
			ioPrint.write(output.getBytes());
			ioPrint.write(CTL_LF);
			lineString = "内卡交易";
			output = GeneralCLog.setStringAlignment(lineString, "L", LINE_LENGTH, "N", "Y");
			ioPrint.write(output.getBytes());
			ioPrint.write(CTL_LF);
			lineString = "结账标志:";
			leftOutput = GeneralCLog.setStringAlignment(lineString, "L", 25, "N", "Y");
			// The settlement flag always prints as "1"; it is not read from the settle data.
			lineString = "1";
			rightOutput = GeneralCLog.setStringAlignment(lineString, "R", 15, "N", "Y");
			output = leftOutput + rightOutput;	
			ioPrint.write(output.getBytes());
			ioPrint.write(CTL_LF);
			lineString = "消费";
			output = GeneralCLog.setStringAlignment(lineString, "L", LINE_LENGTH, "N", "Y");
			ioPrint.write(output.getBytes());
			ioPrint.write(CTL_LF);
			// Count and amount share one line of four 10-character cells, 40 in all. Only the sale
			// counts and amounts print; the completion and scan totals parsed by getSettleData are
			// not printed.
			lineString = "笔数:";
			output = GeneralCLog.setStringAlignment(lineString, "L", 10, "N", "Y");
			lineString = replaceZero(jlSettleData.getInSaleNum());
			output += GeneralCLog.setStringAlignment(lineString, "L", 10, "N", "Y");
			lineString = "金额:";
			output += GeneralCLog.setStringAlignment(lineString, "L", 10, "N", "Y");
			lineString = replaceZero(jlSettleData.getInSaleAmount());
			output += GeneralCLog.setStringAlignment(lineString, "L", 10, "N", "Y");
			ioPrint.write(output.getBytes());
			ioPrint.write(CTL_LF);
			lineString = "外卡交易";
			output = GeneralCLog.setStringAlignment(lineString, "L", LINE_LENGTH, "N", "Y");
			ioPrint.write(output.getBytes());
			ioPrint.write(CTL_LF);
			lineString = "结账标志:";
			leftOutput = GeneralCLog.setStringAlignment(lineString, "L", 25, "N", "Y");
			lineString = "1";
			rightOutput = GeneralCLog.setStringAlignment(lineString, "R", 15, "N", "Y");
			output = leftOutput + rightOutput;
			ioPrint.write(output.getBytes());
			ioPrint.write(CTL_LF);
			lineString = "消费";
			output = GeneralCLog.setStringAlignment(lineString, "L", LINE_LENGTH, "N", "Y");
			ioPrint.write(output.getBytes());
			ioPrint.write(CTL_LF);
			lineString = "笔数:";
			output = GeneralCLog.setStringAlignment(lineString, "L", 10, "N", "Y");
			lineString = replaceZero(jlSettleData.getOutSaleNum());
			output += GeneralCLog.setStringAlignment(lineString, "L", 10, "N", "Y");
			lineString = "金额:";
			output += GeneralCLog.setStringAlignment(lineString, "L", 10, "N", "Y");
			lineString = replaceZero(jlSettleData.getOutSaleAmount());
			output += GeneralCLog.setStringAlignment(lineString, "L", 10, "N", "Y");
			ioPrint.write(output.getBytes());
			ioPrint.write(CTL_LF);
			lineString = "----------------------------------------";
			output = GeneralCLog.setStringAlignment(lineString, "C", LINE_LENGTH, "N", "Y");
			ioPrint.write(output.getBytes());
			ioPrint.write(CTL_LF);
			String cutPaper = GeneralCLog.getSplitString("27,105");
			ioPrint.write(CTL_LF);
			ioPrint.write(CTL_LF);
			ioPrint.write(CTL_LF);
			ioPrint.write(cutPaper.getBytes());
        } catch (Throwable ex) {
            GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "Init print port failed2-" + ex);
            LOG.error("error doPrintBankTransaction", ex);
        } finally {
			if (ioPrint != null) {
				try {
					ioPrint.flush();
					ioPrint.close();
				} catch (Throwable ex) {
					GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "Init print port failed3-" + ex);
				}
			}
		}
	}
	
	/**
	 * Fills bankIdToNameMapping from lines of the form "id,name" in BankName.txt, skipping blank
	 * lines.
	 */
	private static void getBankNameMapping() {
		try {

			// A relative path, so it is resolved against the process's working directory.
			File txtFile = new File("BankName.txt");
			System.out.println("txtFile:" + txtFile.getPath());
			BufferedReader bufferedReader = new BufferedReader(new FileReader(txtFile));
			String lineString = bufferedReader.readLine();
			while (lineString != null) {
				lineString = lineString.replaceAll("\r\n", "").replaceAll("\n", "");
				if (lineString != null && !"".equals(lineString)) {
					String bankLine = lineString;
					lineString = bufferedReader.readLine();
					// A limit of -1 keeps trailing empty fields, so "id," maps id to an empty
					// name. A line with no comma, or with more than one, is skipped, and a
					// repeated id keeps the last name read.
					String[] splitArray = bankLine.split(",", -1);
					if (splitArray != null && splitArray.length == 2) {
						bankIdToNameMapping.put(splitArray[0], splitArray[1]);
					}
				} else {
					lineString = bufferedReader.readLine();
				}
			}
			if (bufferedReader != null) {
				bufferedReader.close();
			}
		} catch (Throwable ex) {
			// A read failure is logged, and the table keeps whatever entries were loaded before
			// it.
			GeneralCLog.fLogToFile(FILEKEY_JIALIAN, ex.getMessage());
		}
	}

    /**
     * Builds the payment remark that misposTrans returns under RESPONSE_REMARK and that
     * returnMoney later parses for these same four keys. On error it returns an empty string,
     * which returnMoney reports as missing original transaction info.
     */
    private static String getRemark(String transNo, String referNo, String transTime, String amount) {
        try {
			JSONObject js = new JSONObject();
			js.put(RESPONSE_TRANS_NO, transNo);
			js.put(RESPONSE_REFER_NO, referNo);
			js.put(RESPONSE_TRANS_TIME, transTime);
			js.put(RESPONSE_AMOUNT, amount);
            return js.toString();
        } catch (Throwable thrl) {
            return "";
        }
    }
	
	/**
	 * Returns its argument unchanged; the slip printers pass most values through it.
	 */
	private static String replaceZero(String oriStr){
		return oriStr;
	}

	/**
	 * YYYYMMDDDATEFORMAT and MMDDFORMAT drive the void-or-refund choice and the refund's original
	 * date; DATETIMEFORMAT stamps the settlement slip.
	 */
	public static final SimpleDateFormat YYYYMMDDDATEFORMAT = new SimpleDateFormat("yyyyMMdd");
	public static final SimpleDateFormat YYYYFORMAT = new SimpleDateFormat("yyyy");
	public static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat MMDDFORMAT = new SimpleDateFormat("MMdd");
	public static final SimpleDateFormat DATETIMEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Keys of the nested JSON strings in the terminal's reply, which getTransData and
	 * getSettleData parse.
	 */
	private static final String RESPONSE_TRANS_DATA = "trans_data";
	private static final String RESPONSE_SETTLE_DATA = "settle_data";
	private static final String FILEKEY_JIALIAN = "JIALIAN";
	private static final Log LOG = LogFactory.getLog(Epbjlpay.class);
	private static final String EMPTY = "";
	private static final String COMMA = ",";
	private static final BigDecimal ZERO = BigDecimal.ZERO;
	/**
	 * The scale between the yuan amounts handled in this class and the cent amounts exchanged with
	 * the terminal.
	 */
	private static final BigDecimal HUNDRED = new BigDecimal(100);
	/**
	 * trans_type codes sent to the terminal; misposTrans also uses them to choose the receipt to
	 * print and the extra fields to return.
	 */
	private static final String TRANSTYPE_CARD_SIGNIN = "00";
	private static final String TRANSTYPE_PAY = "01";
	private static final String TRANSTYPE_CANCELPAY = "02";
	private static final String TRANSTYPE_REFUND = "03";
	private static final String TRANSTYPE_SETTLEMENT = "10";
	/**
	 * The system property key under which signIn stores the printer device path for misposTrans.
	 */
	private static final String PRINTER_PORT = "printerPort";
	/**
	 * The printed line width, which the 25 + 15 and 4 × 10 layouts also add up to.
	 */
	private static final int LINE_LENGTH = 40;
	private static final String ALIGN_CENTER = "C";
	private static final String ALIGN_LEFT = "L";
	private static final String ALIGN_RIGHT = "R";
	/**
	 * Maps issuer id to bank name; signIn clears and refills it, and the transaction slip reads
	 * it. It is a single static HashMap used by every call.
	 */
	private static final Map<String, String> bankIdToNameMapping = new HashMap<String, String>();
	private static final String PROPERTIES_TRANS_TYPE = "trans_type";
	/**
	 * The vendor letter passed to every PosPayApiLog this class creates.
	 */
	private static final Character PAY_VENDOR_JIALIAN = 'J';
	/**
	 * Formats yuan amounts for slips with grouping and two decimals, for example 1234.5 as
	 * "1,234.50".
	 */
	private static final DecimalFormat AMOUNT_FORMAT = new DecimalFormat("#,##0.00");

	public static void main(String[] args) {
	}

}
