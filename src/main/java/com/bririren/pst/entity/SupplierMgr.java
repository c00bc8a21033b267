/*
 * Links a supplier to an employee within an org as a mutable bean, with a default-marker flag and
 * create/update audit fields. Each field maps to a column by @Column, and the accessors copy
 * values without checks, so nothing in this class limits a supplier to one default manager.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A manager (employee) of a supplier in an org (table SUPPLIER_MGR); DEF_FLG Y marks the default.
 */
public class SupplierMgr implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "SUPP_ID")
    private String suppId;

    @Column(name = "EMP_ID")
    private String empId;

    /**
     * Boxed Character: null when unset, and unboxing null to char throws NullPointerException.
     */
    @Column(name = "DEF_FLG")
    private Character defFlg;

    /**
     * The getter returns the stored Date itself, so a caller that mutates it also changes this
     * record's create date.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    /**
     * lastupdate is a separate field from createDate; neither setter touches the other or the
     * matching user-id field.
     */
    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    public SupplierMgr() {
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

    public String getSuppId() {
        return suppId;
    }

    public void setSuppId(String suppId) {
        this.suppId = suppId;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public Character getDefFlg() {
        return defFlg;
    }

    public void setDefFlg(Character defFlg) {
        this.defFlg = defFlg;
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
