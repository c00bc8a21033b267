/*
 * Maps ten SEGPRICE columns to JavaBean properties, with @Column supplying only each column name.
 * The instance starts with every field null, and the setters assign values unchecked. No method
 * here tests whether a price falls inside the segment; the two bounds are only stored and
 * returned.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A price segment of the org (table SEGPRICE): prices from priceFrom to priceTo.
 */
public class Segprice implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "PSEG_ID")
    private String psegId;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "NAME")
    private String name;

    /**
     * priceFrom and priceTo are exact BigDecimal values. Nothing checks that priceFrom does not
     * exceed priceTo or says whether either end is inclusive. BigDecimal equals treats 10 and
     * 10.00 as different, while compareTo returns 0 for them.
     */
    @Column(name = "PRICE_FROM")
    private BigDecimal priceFrom;

    @Column(name = "PRICE_TO")
    private BigDecimal priceTo;

    /**
     * The creation and last-update fields are independent plain values that no method here sets
     * automatically.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    public Segprice() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getPsegId() {
        return psegId;
    }

    public void setPsegId(String psegId) {
        this.psegId = psegId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPriceFrom() {
        return priceFrom;
    }

    public void setPriceFrom(BigDecimal priceFrom) {
        this.priceFrom = priceFrom;
    }

    public BigDecimal getPriceTo() {
        return priceTo;
    }

    public void setPriceTo(BigDecimal priceTo) {
        this.priceTo = priceTo;
    }

    public Date getCreateDate() {
        return createDate;
    }

    /**
     * The given Date is kept by reference, not copied, so later changes to it alter this bean's
     * createDate.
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
}
