/*
 * Holds one header row as a serializable bean. The row has a numeric key, a document id and date,
 * a one-character status and order type, and customer and contract data. It also has the stock
 * item with its attribute ids and unit, schedule dates, four quantities, two sets of references to
 * earlier documents, and audit fields. Each field is private, carries a javax.persistence @Column
 * with its column name and, for text and character columns, a length. Each has one getter and one
 * setter that only read or write it. Nothing here calculates or validates a value.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A garment work order head: the style ordered, its quantities and dates, and the customer and source plan it came from.
 */
public class Gwomas implements Serializable {

    /**
     * recKey is a BigDecimal, so key comparisons should use compareTo, since equals also weighs
     * scale.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "LOC_ID", length = 64)
    private String locId;

    /**
     * docId and docDate are stored separately. Nothing here generates the id or stamps the date.
     */
    @Column(name = "DOC_ID", length = 64)
    private String docId;

    @Column(name = "DOC_DATE")
    private Date docDate;

    /**
     * statusFlg is a boxed Character and is null until set. Unboxing it to char, or switching on
     * it, without a null check throws NullPointerException. The length of 1 is column metadata
     * only.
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

    @Column(name = "CUST_ID", length = 64)
    private String custId;

    @Column(name = "CUST_NAME", length = 512)
    private String custName;

    @Column(name = "CONTRACT_NO", length = 64)
    private String contractNo;

    /**
     * orderType follows the same one-character, nullable pattern as statusFlg.
     */
    @Column(name = "ORDER_TYPE", length = 1)
    private Character orderType;

    @Column(name = "STORE_ID", length = 64)
    private String storeId;

    /**
     * stkName, stkModel and stkNameLang are copies kept beside stkId, not looked up from it. After
     * setStkId they keep describing the old item until set again.
     */
    @Column(name = "STK_ID", length = 64)
    private String stkId;

    @Column(name = "STK_NAME", length = 512)
    private String stkName;

    @Column(name = "STK_MODEL", length = 64)
    private String stkModel;

    @Column(name = "STK_NAME_LANG", length = 512)
    private String stkNameLang;

    /**
     * Unlike the sleeve rows, the header keeps only the three attribute ids, with no name field
     * beside them.
     */
    @Column(name = "STKATTR1_ID", length = 64)
    private String stkattr1Id;

    @Column(name = "STKATTR2_ID", length = 64)
    private String stkattr2Id;

    @Column(name = "STKATTR3_ID", length = 64)
    private String stkattr3Id;

    @Column(name = "UOM_ID", length = 64)
    private String uomId;

    @Column(name = "ROUTE_ID", length = 64)
    private String routeId;

    /**
     * startDate, dueDate and leadTime are independent. Changing startDate does not move dueDate,
     * and leadTime is a stored BigDecimal rather than a difference computed from the two dates.
     */
    @Column(name = "START_DATE")
    private Date startDate;

    @Column(name = "DUE_DATE")
    private Date dueDate;

    @Column(name = "LEAD_TIME")
    private BigDecimal leadTime;

    /**
     * planQty, finishQty, badQty and toleranceQty are each set on their own. Nothing here relates
     * them to each other or to the finishQty values held on sleeve rows.
     */
    @Column(name = "PLAN_QTY")
    private BigDecimal planQty;

    @Column(name = "FINISH_QTY")
    private BigDecimal finishQty;

    @Column(name = "BAD_QTY")
    private BigDecimal badQty;

    @Column(name = "TOLERANCE_QTY")
    private BigDecimal toleranceQty;

    /**
     * The four mps fields together point at one line and item of another document. Each has its
     * own setter, so all four must be written together to keep the reference consistent.
     */
    @Column(name = "MPS_DOC_ID", length = 64)
    private String mpsDocId;

    @Column(name = "MPS_REC_KEY")
    private BigDecimal mpsRecKey;

    @Column(name = "MPS_LINE_REC_KEY")
    private BigDecimal mpsLineRecKey;

    @Column(name = "MPS_ITEM_REC_KEY")
    private BigDecimal mpsItemRecKey;

    /**
     * The six src fields form a second, separate reference with the same rule. Set them as a
     * group, since no method copies or clears them together.
     */
    @Column(name = "SRC_APP_CODE", length = 64)
    private String srcAppCode;

    @Column(name = "SRC_DOC_ID", length = 64)
    private String srcDocId;

    @Column(name = "SRC_REC_KEY")
    private BigDecimal srcRecKey;

    @Column(name = "SRC_LINE_REC_KEY")
    private BigDecimal srcLineRecKey;

    @Column(name = "SRC_ITEM_REC_KEY")
    private BigDecimal srcItemRecKey;

    @Column(name = "SRC_LOC_ID", length = 64)
    private String srcLocId;

    /**
     * oriRecKey is a bare number with no mapped relation.
     */
    @Column(name = "ORI_REC_KEY")
    private BigDecimal oriRecKey;

    /**
     * description and remark both allow 512 characters at the column, though the setters check no
     * length.
     */
    @Column(name = "DESCRIPTION", length = 512)
    private String description;

    @Column(name = "REMARK", length = 512)
    private String remark;

    /**
     * timeStamp is stored as text of up to 64 characters and returned as given.
     */
    @Column(name = "TIME_STAMP", length = 64)
    private String timeStamp;

    /**
     * The audit dates are mutable java.util.Date objects passed in and out by reference. Nothing
     * fills them or the user ids automatically.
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
     * The no-argument constructor leaves every field null, including the four quantities and both
     * one-character flags.
     */
    public Gwomas() {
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

    /**
     * May return null, so call equals on a known Character rather than unboxing this result.
     */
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

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public Character getOrderType() {
        return orderType;
    }

    public void setOrderType(Character orderType) {
        this.orderType = orderType;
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

    public String getStkModel() {
        return stkModel;
    }

    public void setStkModel(String stkModel) {
        this.stkModel = stkModel;
    }

    public String getStkNameLang() {
        return stkNameLang;
    }

    public void setStkNameLang(String stkNameLang) {
        this.stkNameLang = stkNameLang;
    }

    public String getStkattr1Id() {
        return stkattr1Id;
    }

    public void setStkattr1Id(String stkattr1Id) {
        this.stkattr1Id = stkattr1Id;
    }

    public String getStkattr2Id() {
        return stkattr2Id;
    }

    public void setStkattr2Id(String stkattr2Id) {
        this.stkattr2Id = stkattr2Id;
    }

    public String getStkattr3Id() {
        return stkattr3Id;
    }

    public void setStkattr3Id(String stkattr3Id) {
        this.stkattr3Id = stkattr3Id;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    /**
     * Returns the stored Date instance, so changing it with setTime also moves this header's
     * startDate.
     */
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    /**
     * Stores the caller's Date by reference and leaves startDate and leadTime as they were.
     */
    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public BigDecimal getLeadTime() {
        return leadTime;
    }

    public void setLeadTime(BigDecimal leadTime) {
        this.leadTime = leadTime;
    }

    /**
     * Returns null, not zero, for a header whose plan quantity was never set.
     */
    public BigDecimal getPlanQty() {
        return planQty;
    }

    public void setPlanQty(BigDecimal planQty) {
        this.planQty = planQty;
    }

    public BigDecimal getFinishQty() {
        return finishQty;
    }

    public void setFinishQty(BigDecimal finishQty) {
        this.finishQty = finishQty;
    }

    public BigDecimal getBadQty() {
        return badQty;
    }

    public void setBadQty(BigDecimal badQty) {
        this.badQty = badQty;
    }

    public BigDecimal getToleranceQty() {
        return toleranceQty;
    }

    public void setToleranceQty(BigDecimal toleranceQty) {
        this.toleranceQty = toleranceQty;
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

    public BigDecimal getMpsLineRecKey() {
        return mpsLineRecKey;
    }

    public void setMpsLineRecKey(BigDecimal mpsLineRecKey) {
        this.mpsLineRecKey = mpsLineRecKey;
    }

    public BigDecimal getMpsItemRecKey() {
        return mpsItemRecKey;
    }

    public void setMpsItemRecKey(BigDecimal mpsItemRecKey) {
        this.mpsItemRecKey = mpsItemRecKey;
    }

    public String getSrcAppCode() {
        return srcAppCode;
    }

    public void setSrcAppCode(String srcAppCode) {
        this.srcAppCode = srcAppCode;
    }

    public String getSrcDocId() {
        return srcDocId;
    }

    public void setSrcDocId(String srcDocId) {
        this.srcDocId = srcDocId;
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

    public BigDecimal getSrcItemRecKey() {
        return srcItemRecKey;
    }

    public void setSrcItemRecKey(BigDecimal srcItemRecKey) {
        this.srcItemRecKey = srcItemRecKey;
    }

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
    }

    public BigDecimal getOriRecKey() {
        return oriRecKey;
    }

    public void setOriRecKey(BigDecimal oriRecKey) {
        this.oriRecKey = oriRecKey;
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
