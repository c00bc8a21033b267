/*
 * Holds one tax row of an organisation as a serializable bean with ID, name, rate, category, type
 * flag, status flag, account ID, a text time stamp and audit fields, each mapped to a named
 * column. The accessors pass values through unchanged, so any arithmetic with the rate is done by
 * callers.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A tax with its rate in percent (table EP_TAX).
 */
public class EpTax implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "TAX_ID")
    private String taxId;

    @Column(name = "NAME")
    private String name;

    /**
     * BigDecimal keeps scale, so 5.0 and 5.00 are unequal under equals but equal under compareTo;
     * compare rates with compareTo.
     */
    @Column(name = "TAX_RATE")
    private BigDecimal taxRate;

    @Column(name = "TAX_CAT")
    private String taxCat;

    /**
     * One-character flag like statusFlg; it is null until set, so do not unbox it unchecked.
     */
    @Column(name = "TAX_TYPE")
    private Character taxType;

    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    /**
     * Kept as a String, not a Date, so comparing two values orders them by characters, not by
     * time.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    /**
     * Account ID linked to the tax, stored as given.
     */
    @Column(name = "ACC_ID")
    private String accId;

    /**
     * Every field starts null.
     */
    public EpTax() {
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

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getTaxCat() {
        return taxCat;
    }

    public void setTaxCat(String taxCat) {
        this.taxCat = taxCat;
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

    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getLastupdateUserId() {
        return lastupdateUserId;
    }

    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }

    /**
     * Returns the time stamp text exactly as stored.
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Character getTaxType() {
        return taxType;
    }

    public void setTaxType(Character taxType) {
        this.taxType = taxType;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }
}
