/*
 * Holds one statement row as a mutable, serializable bean: each field maps by @Column to its
 * column, several with a declared length, and is reached only through a plain getter and setter.
 * The amounts dr, cr and bal are stored side by side and no method computes one from the others,
 * and the flags openFlg, sumFlg and type are boxed Characters accepted as given. Every field is
 * null after the no-argument constructor.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A document line of a customer statement in the document currency; MAIN_REC_KEY is the summary line.
 */
public class CustStatement implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * mainRecKey is a plain BigDecimal value, not an object link, so this line is tied to another
     * row only by key; compare keys with compareTo, since equals also compares scale.
     */
    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    /**
     * siteNum is a boxed Integer and null until set; unboxing that null to int throws
     * NullPointerException.
     */
    @Column(name = "SITE_NUM")
    private Integer siteNum;

    /**
     * length = 64 sits only in the annotation: setUserId stores a String of any length, and this
     * class never shortens it; the same holds for the other 64-length columns.
     */
    @Column(name = "USER_ID", length = 64)
    private String userId;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "CUST_ID", length = 64)
    private String custId;

    @Column(name = "CONT_ACC", length = 64)
    private String contAcc;

    @Column(name = "SRC_CODE", length = 64)
    private String srcCode;

    @Column(name = "SRC_REC_KEY")
    private BigDecimal srcRecKey;

    @Column(name = "SRC_LOC_ID", length = 64)
    private String srcLocId;

    @Column(name = "SRC_DOC_ID", length = 64)
    private String srcDocId;

    /**
     * docDate and dueDate are independent: a dueDate earlier than docDate is stored as given,
     * since neither setter compares them.
     */
    @Column(name = "DOC_DATE")
    private Date docDate;

    @Column(name = "DUE_DATE")
    private Date dueDate;

    @Column(name = "EMP_ID", length = 64)
    private String empId;

    @Column(name = "DEPT_ID", length = 64)
    private String deptId;

    @Column(name = "PROJ_ID", length = 64)
    private String projId;

    @Column(name = "MARKING_ID", length = 64)
    private String markingId;

    @Column(name = "MLVESSEL_ID", length = 64)
    private String mlvesselId;

    /**
     * openFlg, sumFlg and type each declare length = 1, matching the single char a Character
     * holds; each may still be null, and any character is accepted.
     */
    @Column(name = "OPEN_FLG", length = 1)
    private Character openFlg;

    @Column(name = "SUM_FLG", length = 1)
    private Character sumFlg;

    @Column(name = "TYPE", length = 1)
    private Character type;

    @Column(name = "CURR_ID", length = 64)
    private String currId;

    /**
     * dr, cr and bal are set separately: on a new instance, setting dr to 100 and cr to 40 leaves
     * bal null, not 60, until setBal is called.
     */
    @Column(name = "DR")
    private BigDecimal dr;

    @Column(name = "CR")
    private BigDecimal cr;

    @Column(name = "BAL")
    private BigDecimal bal;

    /**
     * REMARK declares length = 512, but setRemark accepts longer text without trimming it.
     */
    @Column(name = "REMARK", length = 512)
    private String remark;

    public CustStatement() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getMainRecKey() {
        return mainRecKey;
    }

    public void setMainRecKey(BigDecimal mainRecKey) {
        this.mainRecKey = mainRecKey;
    }

    public Integer getSiteNum() {
        return siteNum;
    }

    public void setSiteNum(Integer siteNum) {
        this.siteNum = siteNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getContAcc() {
        return contAcc;
    }

    public void setContAcc(String contAcc) {
        this.contAcc = contAcc;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public BigDecimal getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigDecimal srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
    }

    public String getSrcDocId() {
        return srcDocId;
    }

    public void setSrcDocId(String srcDocId) {
        this.srcDocId = srcDocId;
    }

    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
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

    public String getMarkingId() {
        return markingId;
    }

    public void setMarkingId(String markingId) {
        this.markingId = markingId;
    }

    public String getMlvesselId() {
        return mlvesselId;
    }

    public void setMlvesselId(String mlvesselId) {
        this.mlvesselId = mlvesselId;
    }

    public Character getOpenFlg() {
        return openFlg;
    }

    public void setOpenFlg(Character openFlg) {
        this.openFlg = openFlg;
    }

    public Character getSumFlg() {
        return sumFlg;
    }

    public void setSumFlg(Character sumFlg) {
        this.sumFlg = sumFlg;
    }

    public Character getType() {
        return type;
    }

    public void setType(Character type) {
        this.type = type;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public BigDecimal getDr() {
        return dr;
    }

    public void setDr(BigDecimal dr) {
        this.dr = dr;
    }

    public BigDecimal getCr() {
        return cr;
    }

    public void setCr(BigDecimal cr) {
        this.cr = cr;
    }

    /**
     * Returns the stored BigDecimal; since BigDecimal is immutable, handing out the reference
     * cannot let a caller change this balance except through setBal.
     */
    public BigDecimal getBal() {
        return bal;
    }

    public void setBal(BigDecimal bal) {
        this.bal = bal;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
