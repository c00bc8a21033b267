/*
 * Holds one shop row as a mutable bean: ids that place it (ORG_ID, LOC_ID, SHOP_ID, STORE_ID), its
 * name, currency ids, tax id, rate and flag, a PM_ID, a FLOAT_AMT amount, a status, and audit
 * columns, each held as a String, BigDecimal or Date and reached only through its accessors.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A shop of the org (table POS_SHOP_MAS) with the tax, currency, default pay method and float of its registers.
 */
public class PosShopMas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    /**
     * SHOP_ID is a String, like the SHOP_ID fields in PosRegMas, PosShopPayMethod and PosShopZone,
     * so rows from those classes can be matched with equals.
     */
    @Column(name = "SHOP_ID")
    private String shopId;

    @Column(name = "SHOP_NAME")
    private String shopName;

    @Column(name = "CURR_ID")
    private String currId;

    @Column(name = "TAX_ID")
    private String taxId;

    /**
     * TAX_RATE is a BigDecimal that keeps its exact scale, so code that multiplies an amount by it
     * has to choose the rounding mode and scale itself, and must handle null.
     */
    @Column(name = "TAX_RATE")
    private BigDecimal taxRate;

    /**
     * TAX_FLG is a String, not a Character like the flags in PosPayMethod, so compare it with
     * equals.
     */
    @Column(name = "TAX_FLG")
    private String taxFlg;

    /**
     * PM_ID is a String, like the PM_ID fields of PosPayMethod and PosShopPayMethod.
     */
    @Column(name = "PM_ID")
    private String pmId;

    /**
     * FLOAT_AMT is a BigDecimal amount that is null until set, so arithmetic on it needs a null
     * check first.
     */
    @Column(name = "FLOAT_AMT")
    private BigDecimal floatAmt;

    /**
     * STATUS_FLG is a String in this class, unlike the Character status fields of several other
     * classes here; "X".equals(getStatusFlg()) tolerates null, while getStatusFlg().equals("X")
     * throws NullPointerException.
     */
    @Column(name = "STATUS_FLG")
    private String statusFlg;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    @Column(name = "TIME_STAMP")
    private String timeStamp;

    /**
     * STORE_ID, LOC_ID and SHOP_ID are three distinct String columns.
     */
    @Column(name = "STORE_ID")
    private String storeId;

    /**
     * REF_CURR_ID1 and REF_CURR_ID2 are two separate fields next to CURR_ID, not a list, so each
     * one is read and set on its own.
     */
    @Column(name = "REF_CURR_ID1")
    private String refCurrId1;

    @Column(name = "REF_CURR_ID2")
    private String refCurrId2;

    /**
     * This is the only constructor, and it leaves every field null.
     */
    public PosShopMas() {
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

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getTaxFlg() {
        return taxFlg;
    }

    public void setTaxFlg(String taxFlg) {
        this.taxFlg = taxFlg;
    }

    public String getPmId() {
        return pmId;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public BigDecimal getFloatAmt() {
        return floatAmt;
    }

    public void setFloatAmt(BigDecimal floatAmt) {
        this.floatAmt = floatAmt;
    }

    public String getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(String statusFlg) {
        this.statusFlg = statusFlg;
    }

    public Date getCreateDate() {
        return createDate;
    }

    /**
     * This setter keeps the caller's Date instance, so a later change to that Date changes this
     * shop object too.
     */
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

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getRefCurrId1() {
        return refCurrId1;
    }

    public void setRefCurrId1(String refCurrId1) {
        this.refCurrId1 = refCurrId1;
    }

    public String getRefCurrId2() {
        return refCurrId2;
    }

    public void setRefCurrId2(String refCurrId2) {
        this.refCurrId2 = refCurrId2;
    }
}
