/*
 * Holds the column values of one costing sheet head as a mutable JavaBean, mapping each private
 * field to a column through a javax.persistence @Column annotation and exposing it through a plain
 * getter and setter. The fields cover the document's identity and status, the customer and item it
 * concerns, three cost totals and audit columns. No method calculates or validates anything, so
 * the totals hold only what a caller last set. Instances are created empty with the no-argument
 * constructor, filled field by field, and are Serializable.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A costing sheet head (GCOSTN): the style costed, its customer and its material, expense and total cost.
 */
public class Gcostmas implements Serializable {

    /**
     * recKey is a BigDecimal, so it is null until set and keeps the scale it was given.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "LOC_ID", length = 64)
    private String locId;

    /**
     * docId is a string whose column allows 64 characters; the setter neither checks that length
     * nor checks uniqueness.
     */
    @Column(name = "DOC_ID", length = 64)
    private String docId;

    /**
     * docDate is a java.util.Date, so it carries a time of day as well as a date, and the class
     * keeps the full value as set.
     */
    @Column(name = "DOC_DATE")
    private Date docDate;

    /**
     * statusFlg is a nullable Character; the class defines no allowed values, so any character, or
     * null, can be stored.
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

    /**
     * custId and custName are separate columns; setting one does not update the other.
     */
    @Column(name = "CUST_ID", length = 64)
    private String custId;

    @Column(name = "CUST_NAME", length = 512)
    private String custName;

    /**
     * stkId and the name, model, nameLang and uomId fields after it are independent strings; none
     * is looked up or filled from stkId here.
     */
    @Column(name = "STK_ID", length = 64)
    private String stkId;

    @Column(name = "NAME", length = 512)
    private String name;

    @Column(name = "MODEL", length = 512)
    private String model;

    @Column(name = "NAME_LANG", length = 512)
    private String nameLang;

    @Column(name = "UOM_ID", length = 64)
    private String uomId;

    /**
     * The three totals are independent fields, and totalCost is not computed from the other two:
     * with totalMatCost 10.00 and totalExpCost 2.50 set, totalCost stays null until a caller sets
     * it, for example to 12.50.
     */
    @Column(name = "TOTAL_MAT_COST")
    private BigDecimal totalMatCost;

    @Column(name = "TOTAL_EXP_COST")
    private BigDecimal totalExpCost;

    @Column(name = "TOTAL_COST")
    private BigDecimal totalCost;

    @Column(name = "REMARK", length = 512)
    private String remark;

    /**
     * timeStamp is a String of up to 64 characters, not a Date; nothing in this class fills or
     * compares it.
     */
    @Column(name = "TIME_STAMP", length = 64)
    private String timeStamp;

    /**
     * The audit columns are never stamped automatically here; they stay null until set.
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
     * Leaves every field null, so a new head has no status, no totals and no audit values until
     * the setters are called.
     */
    public Gcostmas() {
    }

    /**
     * The getters return fields as stored, null included.
     */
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

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNameLang() {
        return nameLang;
    }

    public void setNameLang(String nameLang) {
        this.nameLang = nameLang;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public BigDecimal getTotalMatCost() {
        return totalMatCost;
    }

    public void setTotalMatCost(BigDecimal totalMatCost) {
        this.totalMatCost = totalMatCost;
    }

    public BigDecimal getTotalExpCost() {
        return totalExpCost;
    }

    public void setTotalExpCost(BigDecimal totalExpCost) {
        this.totalExpCost = totalExpCost;
    }

    public BigDecimal getTotalCost() {
        return totalCost;
    }

    /**
     * Stores the value as given, even if it differs from the sum of totalMatCost and totalExpCost.
     */
    public void setTotalCost(BigDecimal totalCost) {
        this.totalCost = totalCost;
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
