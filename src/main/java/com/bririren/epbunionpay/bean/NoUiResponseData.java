/*
 * Holds the values read from one no-UI UnionPay reply in a mutable bean. Each getter returns the
 * field as last set; a field never set reads "", or 0 for the amount. Nothing here parses the 229
 * bytes or checks a field's width, so the values are exactly what the filling code stored.
 */
package com.bririren.epbunionpay.bean;

import java.io.Serializable;

/**
 * Fields of the 229-byte reply of the no-UI UnionPay terminal; the amount is in cents.
 */
public class NoUiResponseData implements Serializable {

    private static final String EMPTY = "";

    /**
     * Kept as text, so a comparison against a code must match its exact characters, leading zeros
     * included: "00" does not equal "0".
     */
    private String respCode = EMPTY;
    private String bankCode = EMPTY;
    private String cardNo = EMPTY;
    private String trace = EMPTY;
    /**
     * Cents as a long, so 1234 is 12.34. A value of 0 may mean either a zero amount or that no
     * setter ran, and the bean cannot tell these apart.
     */
    private long amount = 0L;
    private String respMessage = EMPTY;
    private String merchantNo = EMPTY;
    private String terminal = EMPTY;
    private String batch = EMPTY;
    /**
     * Date and time are kept as two separate strings with no parsing, so their format is whatever
     * the reply carried.
     */
    private String transDate = EMPTY;
    private String transTime = EMPTY;
    private String reference = EMPTY;
    private String auth = EMPTY;
    private String clearDate = EMPTY;
    /**
     * Stored and returned as text; nothing here computes or compares it against the other fields.
     */
    private String lrc = EMPTY;
    private String merOrderNo = EMPTY;
    /**
     * queryStatus and statusDescription are independent fields; setting one leaves the other
     * unchanged.
     */
    private String queryStatus = EMPTY;
    private String statusDescription = EMPTY;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public long getAmount() {
        return amount;
    }

    /**
     * Takes any long with no range check, negative values included, and replaces the earlier
     * amount.
     */
    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getRespMessage() {
        return respMessage;
    }

    public void setRespMessage(String respMessage) {
        this.respMessage = respMessage;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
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

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getClearDate() {
        return clearDate;
    }

    public void setClearDate(String clearDate) {
        this.clearDate = clearDate;
    }

    public String getLrc() {
        return lrc;
    }

    public void setLrc(String lrc) {
        this.lrc = lrc;
    }

    public String getMerOrderNo() {
        return merOrderNo;
    }

    public void setMerOrderNo(String merOrderNo) {
        this.merOrderNo = merOrderNo;
    }

    public String getQueryStatus() {
        return queryStatus;
    }

    public void setQueryStatus(String queryStatus) {
        this.queryStatus = queryStatus;
    }

    /**
     * Returns "" until a setter runs, or null if a setter was given null.
     */
    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }
}
