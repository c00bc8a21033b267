/*
 * Holds one header row as @Column-mapped fields, all reached through getters that return the
 * stored reference and setters that assign without checks. No amounts, dates or flags are derived
 * from one another, so each value is exactly what a caller last set.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A sales order (table SOMAS).
 */
public class Somas implements Serializable {

    /**
     * recKey is a BigDecimal; equals distinguishes 100 from 100.0 by scale, so match keys with
     * compareTo.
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
     * statusFlg, consignmentFlg and ttCompletFlg are boxed Characters that may be null; a null
     * check is needed before comparing them with a char literal through unboxing.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "USER_ID")
    private String userId;

    @Column(name = "EMP_ID")
    private String empId;

    @Column(name = "DEPT_ID")
    private String deptId;

    /**
     * custId and name are set separately; nothing here keeps name in step with custId.
     */
    @Column(name = "CUST_ID")
    private String custId;

    @Column(name = "NAME")
    private String name;

    /**
     * dlyDate and docDate are unrelated in this class; no order between the two dates is enforced.
     */
    @Column(name = "DLY_DATE")
    private Date dlyDate;

    @Column(name = "CURR_ID")
    private String currId;

    /**
     * currRate is stored as given, with no arithmetic on it in this class; callers that use it
     * with an amount must handle null.
     */
    @Column(name = "CURR_RATE")
    private BigDecimal currRate;

    /**
     * discChr is a String and discNum a BigDecimal; they are kept side by side and nothing
     * combines them here.
     */
    @Column(name = "DISC_CHR")
    private String discChr;

    @Column(name = "DISC_NUM")
    private BigDecimal discNum;

    /**
     * lumpsumDisc and depositAmt are plain BigDecimal values; no total is built from them, and
     * negative or null values are accepted.
     */
    @Column(name = "LUMPSUM_DISC")
    private BigDecimal lumpsumDisc;

    @Column(name = "CONSIGNMENT_FLG")
    private Character consignmentFlg;

    @Column(name = "DEPOSIT_AMT")
    private BigDecimal depositAmt;

    @Column(name = "TT_COMPLET_FLG")
    private Character ttCompletFlg;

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
     * TIME_STAMP maps to a String, so its value is passed through as text without parsing.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    @Column(name = "MARKING")
    private String marking;

    /**
     * All fields start null.
     */
    public Somas() {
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
     * getDocDate returns the stored Date itself, so mutating the result, for example with setTime,
     * changes this record's date too.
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

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDlyDate() {
        return dlyDate;
    }

    public void setDlyDate(Date dlyDate) {
        this.dlyDate = dlyDate;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public BigDecimal getCurrRate() {
        return currRate;
    }

    public void setCurrRate(BigDecimal currRate) {
        this.currRate = currRate;
    }

    public String getDiscChr() {
        return discChr;
    }

    public void setDiscChr(String discChr) {
        this.discChr = discChr;
    }

    public BigDecimal getDiscNum() {
        return discNum;
    }

    public void setDiscNum(BigDecimal discNum) {
        this.discNum = discNum;
    }

    public BigDecimal getLumpsumDisc() {
        return lumpsumDisc;
    }

    public void setLumpsumDisc(BigDecimal lumpsumDisc) {
        this.lumpsumDisc = lumpsumDisc;
    }

    public Character getConsignmentFlg() {
        return consignmentFlg;
    }

    public void setConsignmentFlg(Character consignmentFlg) {
        this.consignmentFlg = consignmentFlg;
    }

    /**
     * BigDecimal is immutable, so returning the stored depositAmt cannot let a caller alter it;
     * only the setter changes it.
     */
    public BigDecimal getDepositAmt() {
        return depositAmt;
    }

    public void setDepositAmt(BigDecimal depositAmt) {
        this.depositAmt = depositAmt;
    }

    public Character getTtCompletFlg() {
        return ttCompletFlg;
    }

    public void setTtCompletFlg(Character ttCompletFlg) {
        this.ttCompletFlg = ttCompletFlg;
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

    /**
     * lastupdate and lastupdateUserId change only through their setters; nothing here stamps them
     * when other fields are updated.
     */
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

    /**
     * marking is plain text with no format checked.
     */
    public String getMarking() {
        return marking;
    }

    public void setMarking(String marking) {
        this.marking = marking;
    }
}
