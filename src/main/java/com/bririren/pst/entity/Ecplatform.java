/*
 * Holds one ECPLATFORM row as mutable fields reached through plain getters and setters: key,
 * platform id, name, an EPB id, remark, and creation and last-update dates with their user ids.
 * Unlike the document headers, it has no org, location, status flag or time-stamp. EcplatformStore
 * has a field mapped to the same EC_ID column name. Nothing here checks or fills any field.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * An e-commerce platform (table ECPLATFORM), tied to an EPBMAS entry.
 */
public class Ecplatform implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "EC_ID")
    private String ecId;

    @Column(name = "NAME")
    private String name;

    /**
     * A plain String; no lookup or check of the entry it refers to happens in this class.
     */
    @Column(name = "EPB_ID")
    private String epbId;

    @Column(name = "REMARK")
    private String remark;

    /**
     * The getters return the stored Date references, so mutating a returned date changes this
     * object too.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    public Ecplatform() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getEcId() {
        return ecId;
    }

    public void setEcId(String ecId) {
        this.ecId = ecId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEpbId() {
        return epbId;
    }

    public void setEpbId(String epbId) {
        this.epbId = epbId;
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
}
