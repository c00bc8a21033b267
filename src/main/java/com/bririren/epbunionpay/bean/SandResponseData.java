/*
 * Holds the fields of one Sand pay reply as plain mutable properties, each read and written
 * through its own getter and setter. Every text field starts as the shared empty string and the
 * amount as 0, so an object read before any setter runs gives "" and 0 rather than null. Setters
 * store the value unchanged, with no trimming, length or null check, so a null passed in comes
 * back from the getter.
 */
package com.bririren.epbunionpay.bean;

import java.io.Serializable;

/**
 * Fields of the 274-byte Sand pay reply; the amount is in fen.
 */
public class SandResponseData implements Serializable {

    /**
     * One shared empty-string default, so no text field starts as null.
     */
    private static final String EMPTY = "";

    private String operateType = EMPTY;
    private String transType = EMPTY;
    private String cardType = EMPTY;
    private String respCode = EMPTY;
    private String respMsg = EMPTY;
    private String posId = EMPTY;
    private String operid = EMPTY;
    /**
     * Whole fen as a long, so no fractions are held: a value of 1250 stands for 12.50 yuan.
     */
    private long amount = 0L;
    private String settleNum = EMPTY;
    private String merchantID = EMPTY;
    private String merchantName = EMPTY;
    private String terminalID = EMPTY;
    private String cardNo = EMPTY;
    /**
     * Kept as text exactly as set; nothing here checks or parses its format.
     */
    private String expDate = EMPTY;
    private String bankNo = EMPTY;
    /**
     * The date and time stay as separate strings and are never parsed here, so any format the
     * caller sets is kept.
     */
    private String transDate = EMPTY;
    private String transTime = EMPTY;
    private String authCode = EMPTY;
    private String sysRefNo = EMPTY;
    /**
     * Trace and reference numbers are strings rather than numbers, so any leading zeros in the
     * value set are kept.
     */
    private String cashTraceNo = EMPTY;
    private String originTrace = EMPTY;
    private String sysTraceNo = EMPTY;
    private String originSysTrace = EMPTY;
    /**
     * Keeps whatever text the setter is given; no other member reads it.
     */
    private String reserved = EMPTY;

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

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

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getOperid() {
        return operid;
    }

    public void setOperid(String operid) {
        this.operid = operid;
    }

    public long getAmount() {
        return amount;
    }

    /**
     * Takes fen, not yuan: a caller holding 12.50 yuan must pass 1250.
     */
    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getSettleNum() {
        return settleNum;
    }

    public void setSettleNum(String settleNum) {
        this.settleNum = settleNum;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getSysRefNo() {
        return sysRefNo;
    }

    public void setSysRefNo(String sysRefNo) {
        this.sysRefNo = sysRefNo;
    }

    public String getCashTraceNo() {
        return cashTraceNo;
    }

    public void setCashTraceNo(String cashTraceNo) {
        this.cashTraceNo = cashTraceNo;
    }

    public String getOriginTrace() {
        return originTrace;
    }

    public void setOriginTrace(String originTrace) {
        this.originTrace = originTrace;
    }

    public String getSysTraceNo() {
        return sysTraceNo;
    }

    public void setSysTraceNo(String sysTraceNo) {
        this.sysTraceNo = sysTraceNo;
    }

    public String getOriginSysTrace() {
        return originSysTrace;
    }

    public void setOriginSysTrace(String originSysTrace) {
        this.originSysTrace = originSysTrace;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }
}
