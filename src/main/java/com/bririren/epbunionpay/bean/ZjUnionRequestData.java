/*
 * Carries the values of one ZJ UnionPay request as mutable properties, each with a getter and
 * setter, for the code that builds the pipe-separated message. The two amounts are BigDecimal, so
 * decimal values keep their exact scale, and all other fields are text.
 */
package com.bririren.epbunionpay.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Fields of the pipe-separated ZJ UnionPay request. Text fields start as "", amounts as null
 * (sent as an empty field).
 */
public class ZjUnionRequestData implements Serializable {

    private static final String EMPTY = "";

    /**
     * No initializer, so this stays null until set; any code reading it must handle null.
     */
    private BigDecimal transAmount;
    private String voucherNo = EMPTY;
    private String referenceNo = EMPTY;
    /**
     * Held as text and never parsed here, so its format is whatever the caller sets.
     */
    private String transDate = EMPTY;
    private String payQrCode = EMPTY;
    private String operid = EMPTY;
    private String traceNo = EMPTY;
    private String authCode = EMPTY;
    /**
     * Also null until set, like the transaction amount.
     */
    private BigDecimal discAmount;
    private String remark = EMPTY;

    public BigDecimal getTransAmount() {
        return transAmount;
    }

    /**
     * BigDecimal is immutable, so the stored amount cannot change after it is set.
     */
    public void setTransAmount(BigDecimal transAmount) {
        this.transAmount = transAmount;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getPayQrCode() {
        return payQrCode;
    }

    public void setPayQrCode(String payQrCode) {
        this.payQrCode = payQrCode;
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

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public BigDecimal getDiscAmount() {
        return discAmount;
    }

    public void setDiscAmount(BigDecimal discAmount) {
        this.discAmount = discAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
