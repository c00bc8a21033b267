/*
 * Holds one department row of an organisation: its id, name, reference department id, type,
 * employee id, stkglId, distRate, four level user ids, status, remark and audit stamps, each field
 * bound to its column by @Column and passed through plain getters and setters without checks or
 * conversions.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A department of an org (table EP_DEPT).
 */
public class EpDept implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "DEPT_ID")
    private String deptId;

    @Column(name = "NAME")
    private String name;

    /**
     * refDeptId is only an id string; nothing here stops it naming the department's own deptId or
     * forming a loop through other departments.
     */
    @Column(name = "REF_DEPT_ID")
    private String refDeptId;

    /**
     * deptType and statusFlg are Character wrappers so they can hold null; unboxing a null one
     * into char throws NullPointerException, and comparing either with == against a char literal
     * unboxes it.
     */
    @Column(name = "DEPT_TYPE")
    private Character deptType;

    @Column(name = "EMP_ID")
    private String empId;

    @Column(name = "STKGL_ID")
    private String stkglId;

    /**
     * distRate is a BigDecimal with no range check in setDistRate, so any value, including a
     * negative one or null, is stored.
     */
    @Column(name = "DIST_RATE")
    private BigDecimal distRate;

    /**
     * The four level user id columns, levels 2 to 5, are independent Strings; setting one does not
     * clear or shift the others, and none is required to be filled.
     */
    @Column(name = "EMP_LEVEL2_USER_ID")
    private String empLevel2UserId;

    @Column(name = "EMP_LEVEL3_USER_ID")
    private String empLevel3UserId;

    @Column(name = "EMP_LEVEL4_USER_ID")
    private String empLevel4UserId;

    @Column(name = "EMP_LEVEL5_USER_ID")
    private String empLevel5UserId;

    @Column(name = "STATUS_FLG")
    private Character statusFlg;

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
     * The no-argument constructor leaves every field null, so a department built in code has no
     * org, id or status until the setters are called.
     */
    public EpDept() {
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

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRefDeptId() {
        return refDeptId;
    }

    public void setRefDeptId(String refDeptId) {
        this.refDeptId = refDeptId;
    }

    public Character getDeptType() {
        return deptType;
    }

    public void setDeptType(Character deptType) {
        this.deptType = deptType;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getStkglId() {
        return stkglId;
    }

    public void setStkglId(String stkglId) {
        this.stkglId = stkglId;
    }

    public BigDecimal getDistRate() {
        return distRate;
    }

    public void setDistRate(BigDecimal distRate) {
        this.distRate = distRate;
    }

    public String getEmpLevel2UserId() {
        return empLevel2UserId;
    }

    public void setEmpLevel2UserId(String empLevel2UserId) {
        this.empLevel2UserId = empLevel2UserId;
    }

    public String getEmpLevel3UserId() {
        return empLevel3UserId;
    }

    public void setEmpLevel3UserId(String empLevel3UserId) {
        this.empLevel3UserId = empLevel3UserId;
    }

    public String getEmpLevel4UserId() {
        return empLevel4UserId;
    }

    public void setEmpLevel4UserId(String empLevel4UserId) {
        this.empLevel4UserId = empLevel4UserId;
    }

    public String getEmpLevel5UserId() {
        return empLevel5UserId;
    }

    public void setEmpLevel5UserId(String empLevel5UserId) {
        this.empLevel5UserId = empLevel5UserId;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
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
     * getLastupdate returns the stored Date object, not a copy, so changing it through the
     * returned reference alters this department too; setLastupdate likewise keeps the caller's
     * object.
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
}
