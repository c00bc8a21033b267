/*
 * Holds the transaction fields of one JiaLian reply as a plain mutable bean. Each private field
 * has a getter that returns it and a setter that replaces it, with no checking or conversion, so
 * code that fills the bean and code that reads it share the same instance state. A setter given
 * null stores null, so the empty start only holds for fields that no setter has touched.
 */
package com.bririren.epbunionpay.bean;

import java.io.Serializable;

/**
 * Transaction part (trans_data) of a JiaLian MIS-POS reply. Text fields start as "" and the
 * amount is the terminal's text in cents.
 */
public class JlTransData implements Serializable {

    /**
     * One shared constant gives every String field below the same starting value. A field the
     * reply never filled therefore reads as an empty string, which can be concatenated or compared
     * without a null check.
     */
    private static final String EMPTY = "";

    private String merchName = EMPTY;
    private String merchNo = EMPTY;
    private String terminalNo = EMPTY;
    private String man = EMPTY;
    private String issuer = EMPTY;
    private String cardNo = EMPTY;
    private String expireDate = EMPTY;
    private String enterMode = EMPTY;
    private String transName = EMPTY;
    private String batchNo = EMPTY;
    private String transNo = EMPTY;
    private String referNo = EMPTY;
    private String authCode = EMPTY;
    private String transTime = EMPTY;
    /**
     * Kept as text rather than a number, so a caller that needs arithmetic must parse it first:
     * "1234" stands for 12.34. A field that was never set still reads "", and Long.parseLong("")
     * throws NumberFormatException.
     */
    private String amount = EMPTY;
    /**
     * The two boolean flags, unlike the text fields, start as false when no setter has run.
     */
    private boolean isNopin;
    private boolean isNosign;
    private String scanOrderNo = EMPTY;
    private String machineId = EMPTY;
    /**
     * The ori fields are stored apart from transNo, batchNo, authCode, referNo and transTime;
     * setting one never changes its counterpart.
     */
    private String oriTransNo = EMPTY;
    private String oriBatchNo = EMPTY;
    private String oriAuthCode = EMPTY;
    private String oriReferNo = EMPTY;
    private String oriTransDate = EMPTY;
    private String userPrintData = EMPTY;
    private String invoiceUrl = EMPTY;
    private String scanRefundcode = EMPTY;
    private String comment = EMPTY;

    public String getMerchName() {
        return merchName;
    }

    /**
     * Like every setter in this bean, this stores the reference as given. Passing null replaces
     * the "" start, and the getter then returns null.
     */
    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public String getMerchNo() {
        return merchNo;
    }

    public void setMerchNo(String merchNo) {
        this.merchNo = merchNo;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getMan() {
        return man;
    }

    public void setMan(String man) {
        this.man = man;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getEnterMode() {
        return enterMode;
    }

    public void setEnterMode(String enterMode) {
        this.enterMode = enterMode;
    }

    public String getTransName() {
        return transName;
    }

    public void setTransName(String transName) {
        this.transName = transName;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public String getReferNo() {
        return referNo;
    }

    public void setReferNo(String referNo) {
        this.referNo = referNo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Accepts any text, including non-digits or "", because nothing here checks that the value is
     * numeric.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Together with setIsNopin, this getter makes the JavaBeans property name isNopin rather than
     * nopin. Tools that map properties by name will see that name.
     */
    public boolean getIsNopin() {
        return isNopin;
    }

    public void setIsNopin(boolean isNopin) {
        this.isNopin = isNopin;
    }

    /**
     * Same naming pattern as getIsNopin: the JavaBeans property name is isNosign.
     */
    public boolean getIsNosign() {
        return isNosign;
    }

    public void setIsNosign(boolean isNosign) {
        this.isNosign = isNosign;
    }

    public String getScanOrderNo() {
        return scanOrderNo;
    }

    public void setScanOrderNo(String scanOrderNo) {
        this.scanOrderNo = scanOrderNo;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getOriTransNo() {
        return oriTransNo;
    }

    public void setOriTransNo(String oriTransNo) {
        this.oriTransNo = oriTransNo;
    }

    public String getOriBatchNo() {
        return oriBatchNo;
    }

    public void setOriBatchNo(String oriBatchNo) {
        this.oriBatchNo = oriBatchNo;
    }

    public String getOriAuthCode() {
        return oriAuthCode;
    }

    public void setOriAuthCode(String oriAuthCode) {
        this.oriAuthCode = oriAuthCode;
    }

    public String getOriReferNo() {
        return oriReferNo;
    }

    public void setOriReferNo(String oriReferNo) {
        this.oriReferNo = oriReferNo;
    }

    public String getOriTransDate() {
        return oriTransDate;
    }

    public void setOriTransDate(String oriTransDate) {
        this.oriTransDate = oriTransDate;
    }

    public String getUserPrintData() {
        return userPrintData;
    }

    public void setUserPrintData(String userPrintData) {
        this.userPrintData = userPrintData;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    public String getScanRefundcode() {
        return scanRefundcode;
    }

    public void setScanRefundcode(String scanRefundcode) {
        this.scanRefundcode = scanRefundcode;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Setters may run in any order and more than once; the last call wins, because nothing records
     * earlier values.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }
}
