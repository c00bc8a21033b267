/*
 * Holds one ECPLATFORM_STORE row as mutable fields reached through plain getters and setters: key,
 * platform id, store id, org id, and creation and last-update dates with their user ids. Its ecId
 * maps to the same EC_ID column name as Ecplatform.ecId, but the class holds only that String, not
 * an Ecplatform object. No field is validated or filled automatically.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A store of an org selling on an e-commerce platform (table ECPLATFORM_STORE).
 */
public class EcplatformStore implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "EC_ID")
    private String ecId;

    /**
     * This class enforces no uniqueness of store id per platform or org; duplicates are accepted
     * as set.
     */
    @Column(name = "STORE_ID")
    private String storeId;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    /**
     * Independent of createDate: setting one leaves the other unchanged, and their order is not
     * checked.
     */
    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    public EcplatformStore() {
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

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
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
