/*
 * Holds the column values of one header record: organization and location, document number, date
 * and status, the people and department responsible, store and stock item, work order, customer
 * and plan references, a trail back to a source document, and creation and update audit fields.
 * Each field carries a @Column annotation that names its column and, for text and flag columns, a
 * declared length. The class does no validation, defaulting or conversion. Every getter returns
 * its field and every setter assigns it, so the fields are the whole state and the accessors can
 * be called in any order.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A garment material issue head: the work order, style and store the materials are issued for.
 */
public class Gmatimas implements Serializable {

    /**
     * The record key is held as BigDecimal, so compare keys with compareTo rather than equals: new
     * BigDecimal("5").equals(new BigDecimal("5.0")) is false, while compareTo returns 0.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "LOC_ID", length = 64)
    private String locId;

    /**
     * The length of 64 only describes the column. setDocId stores a string of any length
     * unchanged, so a longer value passes through this object untouched.
     */
    @Column(name = "DOC_ID", length = 64)
    private String docId;

    /**
     * DOC_DATE is kept as a java.util.Date, which is mutable. getDocDate and setDocDate hand over
     * the same object, so changing the returned Date changes this record too.
     */
    @Column(name = "DOC_DATE")
    private Date docDate;

    /**
     * The status is a single character boxed as Character and starts null. Comparing it with a
     * char literal through == unboxes it and throws NullPointerException while it is unset,
     * whereas Character.valueOf('x').equals(statusFlg) simply yields false.
     */
    @Column(name = "STATUS_FLG", length = 1)
    private Character statusFlg;

    @Column(name = "USER_ID", length = 64)
    private String userId;

    @Column(name = "EMP_ID", length = 64)
    private String empId;

    @Column(name = "DEPT_ID", length = 64)
    private String deptId;

    @Column(name = "PROJ_ID", length = 64)
    private String projId;

    @Column(name = "STORE_ID", length = 64)
    private String storeId;

    @Column(name = "STK_ID", length = 64)
    private String stkId;

    /**
     * STK_NAME is declared at 512 rather than 64, so the name may be far longer than the stock id
     * beside it; a 600-character value would still be stored here as is.
     */
    @Column(name = "STK_NAME", length = 512)
    private String stkName;

    @Column(name = "OPT_ID", length = 64)
    private String optId;

    /**
     * The work order is referenced twice, by document number here and by record key in WO_REC_KEY
     * below. The setters keep nothing in step, so a caller that changes one must set the other
     * itself.
     */
    @Column(name = "WO_DOC_ID", length = 64)
    private String woDocId;

    @Column(name = "WO_REC_KEY")
    private BigDecimal woRecKey;

    @Column(name = "CUST_ID", length = 64)
    private String custId;

    @Column(name = "CUST_NAME", length = 512)
    private String custName;

    /**
     * PLAN_QTY keeps whatever scale the caller's BigDecimal has, so 10 and 10.00 are both stored
     * exactly as given. Arithmetic on it must handle null, since nothing assigns a default.
     */
    @Column(name = "PLAN_QTY")
    private BigDecimal planQty;

    /**
     * As with the work order, the plan is referenced by document number and by record key, and the
     * two are set independently.
     */
    @Column(name = "MPS_DOC_ID", length = 64)
    private String mpsDocId;

    @Column(name = "MPS_REC_KEY")
    private BigDecimal mpsRecKey;

    /**
     * ORDER_TYPE is one boxed character like STATUS_FLG and carries the same null rule when
     * unboxed.
     */
    @Column(name = "ORDER_TYPE", length = 1)
    private Character orderType;

    @Column(name = "ORI_REC_KEY")
    private BigDecimal oriRecKey;

    /**
     * The SRC_ columns together point back at a source document: application code, location,
     * header key, line key, document number and customer. Each is set on its own, so a record can
     * end up with only some of them filled.
     */
    @Column(name = "SRC_APP_CODE", length = 64)
    private String srcAppCode;

    @Column(name = "SRC_LOC_ID", length = 64)
    private String srcLocId;

    @Column(name = "SRC_REC_KEY")
    private BigDecimal srcRecKey;

    @Column(name = "SRC_LINE_REC_KEY")
    private BigDecimal srcLineRecKey;

    @Column(name = "SRC_DOC_ID", length = 64)
    private String srcDocId;

    @Column(name = "SRC_CUST_ID", length = 64)
    private String srcCustId;

    @Column(name = "INV_POST_KEY")
    private BigDecimal invPostKey;

    @Column(name = "DESCRIPTION", length = 512)
    private String description;

    @Column(name = "REMARK", length = 512)
    private String remark;

    /**
     * TIME_STAMP is text, not a Date. This class neither fills nor compares it, so whoever writes
     * the record decides its content and format.
     */
    @Column(name = "TIME_STAMP", length = 64)
    private String timeStamp;

    /**
     * The audit dates and user ids are plain fields too. Nothing here sets CREATE_DATE or
     * LASTUPDATE automatically, so they stay null unless a caller assigns them.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID", length = 64)
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID", length = 64)
    private String lastupdateUserId;

    /**
     * The no-argument constructor leaves every field null, since all of them are reference types.
     * An instance is filled through the setters.
     */
    public Gmatimas() {
    }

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

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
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

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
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

    public String getOptId() {
        return optId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public String getWoDocId() {
        return woDocId;
    }

    public void setWoDocId(String woDocId) {
        this.woDocId = woDocId;
    }

    public BigDecimal getWoRecKey() {
        return woRecKey;
    }

    public void setWoRecKey(BigDecimal woRecKey) {
        this.woRecKey = woRecKey;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    /**
     * BigDecimal is immutable, so handing out the stored reference cannot alter this record,
     * unlike the Date getters.
     */
    public BigDecimal getPlanQty() {
        return planQty;
    }

    public void setPlanQty(BigDecimal planQty) {
        this.planQty = planQty;
    }

    public String getMpsDocId() {
        return mpsDocId;
    }

    public void setMpsDocId(String mpsDocId) {
        this.mpsDocId = mpsDocId;
    }

    public BigDecimal getMpsRecKey() {
        return mpsRecKey;
    }

    public void setMpsRecKey(BigDecimal mpsRecKey) {
        this.mpsRecKey = mpsRecKey;
    }

    public Character getOrderType() {
        return orderType;
    }

    public void setOrderType(Character orderType) {
        this.orderType = orderType;
    }

    public BigDecimal getOriRecKey() {
        return oriRecKey;
    }

    public void setOriRecKey(BigDecimal oriRecKey) {
        this.oriRecKey = oriRecKey;
    }

    public String getSrcAppCode() {
        return srcAppCode;
    }

    public void setSrcAppCode(String srcAppCode) {
        this.srcAppCode = srcAppCode;
    }

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
    }

    public BigDecimal getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigDecimal srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public BigDecimal getSrcLineRecKey() {
        return srcLineRecKey;
    }

    public void setSrcLineRecKey(BigDecimal srcLineRecKey) {
        this.srcLineRecKey = srcLineRecKey;
    }

    public String getSrcDocId() {
        return srcDocId;
    }

    public void setSrcDocId(String srcDocId) {
        this.srcDocId = srcDocId;
    }

    public String getSrcCustId() {
        return srcCustId;
    }

    public void setSrcCustId(String srcCustId) {
        this.srcCustId = srcCustId;
    }

    public BigDecimal getInvPostKey() {
        return invPostKey;
    }

    public void setInvPostKey(BigDecimal invPostKey) {
        this.invPostKey = invPostKey;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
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

    /**
     * Stores the caller's Date reference itself, so a later setTime on that object by the caller
     * also moves this record's LASTUPDATE.
     */
    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getLastupdateUserId() {
        return lastupdateUserId;
    }

    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }
}
