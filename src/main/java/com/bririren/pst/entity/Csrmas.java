/*
 * Holds one CSRMAS row as a mutable, serializable bean whose fields map by @Column to the named
 * columns and are reached only through plain getters and setters. The receipt, assignment and
 * closing fields are independent: calling setEngineerEmpId does not fill assignDate or
 * assignUserId, and neither it nor setCloseId changes statusFlg, so a caller moving a request
 * through these stages must set each related field itself. Every field is null after the
 * no-argument constructor.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A service request: the customer's item, its receipt, assignment to an engineer and closing (table CSRMAS).
 */
public class Csrmas implements Serializable {

    /**
     * recKey is a BigDecimal; compare it with compareTo, since equals treats 3 and 3.0 as
     * different keys.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "DOC_ID")
    private String docId;

    @Column(name = "DOC_DATE")
    private Date docDate;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    /**
     * statusFlg is a boxed Character, null until set; unboxing that null to char throws
     * NullPointerException, and this class accepts any character.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "USER_ID")
    private String userId;

    @Column(name = "REMARK")
    private String remark;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    /**
     * TIME_STAMP is kept as a String, so no date conversion or ordering applies to it here.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    @Column(name = "CUST_ID")
    private String custId;

    /**
     * stkId, stkName and stkModel are separate fields, so changing stkId leaves the earlier name
     * and model in place unless they are set too.
     */
    @Column(name = "STK_ID")
    private String stkId;

    @Column(name = "STK_NAME")
    private String stkName;

    @Column(name = "STK_MODEL")
    private String stkModel;

    @Column(name = "UOM_ID")
    private String uomId;

    @Column(name = "RECEIVE_REMARK")
    private String receiveRemark;

    @Column(name = "ASSIGN_REMARK")
    private String assignRemark;

    /**
     * engineerEmpId, assignDate and assignUserId are stored separately; for example, reassigning
     * by setting a new engineerEmpId keeps the previous assignDate until setAssignDate is called.
     */
    @Column(name = "ENGINEER_EMP_ID")
    private String engineerEmpId;

    @Column(name = "ASSIGN_DATE")
    private Date assignDate;

    @Column(name = "ASSIGN_USER_ID")
    private String assignUserId;

    /**
     * closeId is a plain String, not a reference to a Csrclose object, so no check ties it to an
     * existing CSRCLOSE row; closeRemark is set separately.
     */
    @Column(name = "CLOSE_ID")
    private String closeId;

    @Column(name = "CLOSE_REMARK")
    private String closeRemark;

    public Csrmas() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing the result alters this request's
     * document date in place.
     */
    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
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

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Date getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getLastupdateUserId() {
        return lastupdateUserId;
    }

    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public String getStkModel() {
        return stkModel;
    }

    public void setStkModel(String stkModel) {
        this.stkModel = stkModel;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public String getReceiveRemark() {
        return receiveRemark;
    }

    public void setReceiveRemark(String receiveRemark) {
        this.receiveRemark = receiveRemark;
    }

    public String getAssignRemark() {
        return assignRemark;
    }

    public void setAssignRemark(String assignRemark) {
        this.assignRemark = assignRemark;
    }

    public String getEngineerEmpId() {
        return engineerEmpId;
    }

    public void setEngineerEmpId(String engineerEmpId) {
        this.engineerEmpId = engineerEmpId;
    }

    /**
     * Like the other date getters, returns the field's own object, so a caller wanting to change
     * the assignment date should pass a new Date to setAssignDate.
     */
    public Date getAssignDate() {
        return assignDate;
    }

    public void setAssignDate(Date assignDate) {
        this.assignDate = assignDate;
    }

    public String getAssignUserId() {
        return assignUserId;
    }

    public void setAssignUserId(String assignUserId) {
        this.assignUserId = assignUserId;
    }

    public String getCloseId() {
        return closeId;
    }

    public void setCloseId(String closeId) {
        this.closeId = closeId;
    }

    public String getCloseRemark() {
        return closeRemark;
    }

    public void setCloseRemark(String closeRemark) {
        this.closeRemark = closeRemark;
    }
}
