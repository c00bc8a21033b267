/*
 * Holds a parsed transaction result as twenty properties: text fields for codes, identifiers,
 * dates and notes, plus three BigDecimal amounts. Text fields start as the empty string and the
 * amounts as zero, so a reader sees non-null values for anything the filler did not set, though
 * any setter can still store null. It does not implement Serializable, so writing an instance with
 * ObjectOutputStream throws NotSerializableException.
 */
package com.bririren.epbunionpay.bean;

import java.math.BigDecimal;

public class ZjUnionResponseData{
	
	
	private static final String EMPTY = "";
	/**
	 * BigDecimal is immutable, so one shared ZERO instance can seed all three amount fields in
	 * every object; a setter replaces the reference rather than altering the shared value.
	 */
	private static final BigDecimal ZERO = BigDecimal.ZERO;
	private String respCode = EMPTY;//返回码
	private String respMsg = EMPTY;//返回信息
	private String transType = EMPTY;//交易类型
	/**
	 * Amounts are BigDecimal so decimal values keep their exact scale; compare them with
	 * compareTo, since equals treats 0 and 0.00 as different.
	 */
	private BigDecimal transAmount = ZERO;//交易金额
	private BigDecimal cutAmount =  ZERO;//代扣金额
	private String voucherNo = EMPTY; // 交易凭证号
	private String merchantID = EMPTY; //商户号
	private String terminalID = EMPTY;//终端号
	private String accountID = EMPTY; //卡号 
	private String referenceNo = EMPTY; //参考号
	/**
	 * The date-time and clearing date stay as unparsed text, so their format is whatever the
	 * filler supplies.
	 */
	private String transDateTime =  EMPTY;//交易日期时间
	private String clearDate =  EMPTY;//清算日期
	private BigDecimal cardBalance = ZERO;//卡余额
	private String operid = EMPTY; //操作员号
	private String traceNo = EMPTY;
	private String bankNo = EMPTY; //银行号
	private String receiveAccountNo = EMPTY; // 收款账号
	private String transChannel = EMPTY; // 交易渠道
	private String authCode = EMPTY; // 授权码
	private String remark = EMPTY; // 交易备注
		
	public String getRespCode() {
		return respCode;
	}
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	public String getRespMsg() {
		return respMsg;
	}
	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}
	public String getTransType() {
		return transType;
	}
	public void setTransType(String transType) {
		this.transType = transType;
	}
	public BigDecimal getTransAmount() {
		return transAmount;
	}
	/**
	 * Passing null here replaces the zero default, so code doing arithmetic on getTransAmount
	 * cannot assume a non-null value once this setter has run.
	 */
	public void setTransAmount(BigDecimal transAmount) {
		this.transAmount = transAmount;
	}
	public BigDecimal getCutAmount() {
		return cutAmount;
	}
	public void setCutAmount(BigDecimal cutAmount) {
		this.cutAmount = cutAmount;
	}
	public String getVoucherNo() {
		return voucherNo;
	}
	public void setVoucherNo(String voucherNo) {
		this.voucherNo = voucherNo;
	}
	public String getMerchantID() {
		return merchantID;
	}
	public void setMerchantID(String merchantID) {
		this.merchantID = merchantID;
	}
	public String getTerminalID() {
		return terminalID;
	}
	public void setTerminalID(String terminalID) {
		this.terminalID = terminalID;
	}
	public String getAccountID() {
		return accountID;
	}
	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}
	public String getReferenceNo() {
		return referenceNo;
	}
	public void setReferenceNo(String referenceNo) {
		this.referenceNo = referenceNo;
	}
	public String getTransDateTime() {
		return transDateTime;
	}
	public void setTransDateTime(String transDateTime) {
		this.transDateTime = transDateTime;
	}
	public String getClearDate() {
		return clearDate;
	}
	public void setClearDate(String clearDate) {
		this.clearDate = clearDate;
	}
	public BigDecimal getCardBalance() {
		return cardBalance;
	}
	public void setCardBalance(BigDecimal cardBalance) {
		this.cardBalance = cardBalance;
	}
	public String getOperid() {
		return operid;
	}
	public void setOperid(String operid) {
		this.operid = operid;
	}	
	
	public String getTraceNo() {
		return traceNo;
	}
	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}
	public String getBankNo() {
		return bankNo;
	}
	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}
	public String getReceiveAccountNo() {
		return receiveAccountNo;
	}
	public void setReceiveAccountNo(String receiveAccountNo) {
		this.receiveAccountNo = receiveAccountNo;
	}
	public String getTransChannel() {
		return transChannel;
	}
	public void setTransChannel(String transChannel) {
		this.transChannel = transChannel;
	}
	public String getAuthCode() {
		return authCode;
	}
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
