/*
 * Holds the column values of one POS_PAY_API_LOG row in plain fields mapped by @Column, read and
 * replaced through one getter and one setter each. Nothing here checks the letter codes or
 * amounts. The class declares no constructor, so Java's implicit public no-argument one creates an
 * instance with every field null. REQUEST_DATA and RETURN_DATA are plain Strings stored as given
 * beside RETURN_CODE and RETURN_MSG, and nothing here parses them.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import javax.persistence.Column;

/**
 * One call of a payment terminal or payment service (table POS_PAY_API_LOG): vendor type, method
 * (A pay, B refund, E cancel, S settle, C other), status (A paid, B refunded, C failed), the request
 * and the raw reply.
 */
public class PosPayApiLog implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    @Column(name = "SHOP_ID")
    private String shopId;

    /**
     * POS_NO is a String, so leading zeros, as in 007, are kept.
     */
    @Column(name = "POS_NO")
    private String posNo;

    @Column(name = "DOC_ID")
    private String docId;

    /**
     * DOC_DATE is a String here, while PosMcMas keeps DOC_DATE as a Date. Matching the two needs a
     * conversion with an agreed format.
     */
    @Column(name = "DOC_DATE")
    private String docDate;

    /**
     * TRANS_TYPE, API_VENDOR_TYPE, API_METHOD and STATUS are Character codes. The setters take any
     * Character or null, so a letter outside the class comment's lists is stored as given.
     */
    @Column(name = "TRANS_TYPE")
    private Character transType;

    @Column(name = "API_VENDOR_TYPE")
    private Character apiVendorType;

    @Column(name = "API_METHOD")
    private Character apiMethod;

    @Column(name = "STATUS")
    private Character status;

    /**
     * Exact decimal amount whose sign and scale are stored as given. Null means no amount was set,
     * not zero.
     */
    @Column(name = "TRANSACTION_AMT")
    private BigDecimal transactionAmt;

    /**
     * Raw text with no declared length, so how much fits depends on the column itself.
     */
    @Column(name = "REQUEST_DATA")
    private String requestData;

    @Column(name = "RETURN_CODE")
    private String returnCode;

    @Column(name = "RETURN_MSG")
    private String returnMsg;

    @Column(name = "RETURN_DATA")
    private String returnData;

    @Column(name = "REMARK")
    private String remark;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    /**
     * CREATE_DATE is the only Date field. It is kept by reference, so changing the Date object
     * after setCreateDate changes this record.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getPosNo() {
        return posNo;
    }

    public void setPosNo(String posNo) {
        this.posNo = posNo;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocDate() {
        return docDate;
    }

    public void setDocDate(String docDate) {
        this.docDate = docDate;
    }

    public Character getTransType() {
        return transType;
    }

    public void setTransType(Character transType) {
        this.transType = transType;
    }

    public Character getApiVendorType() {
        return apiVendorType;
    }

    public void setApiVendorType(Character apiVendorType) {
        this.apiVendorType = apiVendorType;
    }

    public Character getApiMethod() {
        return apiMethod;
    }

    public void setApiMethod(Character apiMethod) {
        this.apiMethod = apiMethod;
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        this.status = status;
    }

    public BigDecimal getTransactionAmt() {
        return transactionAmt;
    }

    public void setTransactionAmt(BigDecimal transactionAmt) {
        this.transactionAmt = transactionAmt;
    }

    public String getRequestData() {
        return requestData;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getReturnData() {
        return returnData;
    }

    public void setReturnData(String returnData) {
        this.returnData = returnData;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
