/*
 * Holds one row of location data as a plain serializable bean. Each private field is tied to a
 * named column by its @Column annotation, and callers read and write it only through the paired
 * getters and setters. Those accessors store and return values as given, with no checks or
 * conversion.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A location (shop, store or office) of an organisation.
 */
public class EpLoc implements Serializable {

    /**
     * Decimal record key. BigDecimal keeps the scale of whatever value it is given, so compare
     * keys with compareTo rather than equals.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "LOC_ID", length = 32)
    private String locId;

    @Column(name = "NAME", length = 256)
    private String name;

    /**
     * Refers to an organisation by ID only; the bean does not check that the ID exists.
     */
    @Column(name = "ORG_ID", length = 32)
    private String orgId;

    /**
     * Single-character flag that is null until set, so unboxing it to a char on a fresh bean
     * throws NullPointerException.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID", length = 32)
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID", length = 32)
    private String lastupdateUserId;

    /**
     * Leaves every field null until the setters fill it.
     */
    public EpLoc() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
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
     * Keeps the caller's Date object itself, not a copy, so later changes to that object show
     * through getLastupdate.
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
