/*
 * Carries one settlement summary as sixteen string properties: text identifying the merchant,
 * terminal and batch, then four Num/Amount pairs split into in and out groups, then two more pairs
 * for scan pay and scan refund. Every property starts as the empty string and is reached only
 * through its own getter and setter, with no checking or conversion between fields. Counts and
 * amounts stay as text, so any total or comparison must parse them first, and an unset field
 * parses as empty rather than zero.
 */
package com.bririren.epbunionpay.bean;

import java.io.Serializable;

public class JlSettleData implements Serializable{
    /**
     * One shared empty-string constant gives every field the same non-null starting value; a
     * setter can still overwrite it with null.
     */
    private static final String EMPTY = "";
    private String merchName = EMPTY;
    private String merchNo = EMPTY;
    private String terminalNo = EMPTY;
    private String batchNo = EMPTY;
    /**
     * Each Num field is followed by its matching Amount field, and nothing ties the two together,
     * so a caller updating one must update its partner itself.
     */
    private String inSaleNum = EMPTY;
    private String inSaleAmount = EMPTY;
    private String inCompleteNum = EMPTY;
    private String inCompleteAmount = EMPTY;
    private String outSaleNum = EMPTY;
    private String outSaleAmount = EMPTY;
    private String outCompleteNum = EMPTY;
    private String outCompleteAmount = EMPTY;
    /**
     * These names use lower case after "scan", so the accessors are getScanpayNum and similar;
     * JavaBeans introspection derives property names from the accessors, so renaming them changes
     * the property names tools see.
     */
    private String scanpayNum = EMPTY;
    private String scanpayAmount = EMPTY;
    private String scanrefundNum = EMPTY;
    private String scanrefundAmount = EMPTY;

    public String getMerchName() {
        return merchName;
    }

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

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getInSaleNum() {
        return inSaleNum;
    }

    /**
     * No setter checks that the text is numeric, so a malformed count is only caught where it is
     * later parsed.
     */
    public void setInSaleNum(String inSaleNum) {
        this.inSaleNum = inSaleNum;
    }

    public String getInSaleAmount() {
        return inSaleAmount;
    }

    public void setInSaleAmount(String inSaleAmount) {
        this.inSaleAmount = inSaleAmount;
    }

    public String getInCompleteNum() {
        return inCompleteNum;
    }

    public void setInCompleteNum(String inCompleteNum) {
        this.inCompleteNum = inCompleteNum;
    }

    public String getInCompleteAmount() {
        return inCompleteAmount;
    }

    public void setInCompleteAmount(String inCompleteAmount) {
        this.inCompleteAmount = inCompleteAmount;
    }

    public String getOutSaleNum() {
        return outSaleNum;
    }

    public void setOutSaleNum(String outSaleNum) {
        this.outSaleNum = outSaleNum;
    }

    public String getOutSaleAmount() {
        return outSaleAmount;
    }

    public void setOutSaleAmount(String outSaleAmount) {
        this.outSaleAmount = outSaleAmount;
    }

    public String getOutCompleteNum() {
        return outCompleteNum;
    }

    public void setOutCompleteNum(String outCompleteNum) {
        this.outCompleteNum = outCompleteNum;
    }

    public String getOutCompleteAmount() {
        return outCompleteAmount;
    }

    public void setOutCompleteAmount(String outCompleteAmount) {
        this.outCompleteAmount = outCompleteAmount;
    }

    public String getScanpayNum() {
        return scanpayNum;
    }

    public void setScanpayNum(String scanpayNum) {
        this.scanpayNum = scanpayNum;
    }

    public String getScanpayAmount() {
        return scanpayAmount;
    }

    public void setScanpayAmount(String scanpayAmount) {
        this.scanpayAmount = scanpayAmount;
    }

    public String getScanrefundNum() {
        return scanrefundNum;
    }

    public void setScanrefundNum(String scanrefundNum) {
        this.scanrefundNum = scanrefundNum;
    }

    public String getScanrefundAmount() {
        return scanrefundAmount;
    }

    public void setScanrefundAmount(String scanrefundAmount) {
        this.scanrefundAmount = scanrefundAmount;
    }
}
