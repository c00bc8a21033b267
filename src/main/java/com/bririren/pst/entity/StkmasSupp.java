/*
 * Holds a stock item's supplier row as a mutable bean. It has ids for the item, supplier, supplier
 * group, location, customer, currency and IQC, a price block, five lead-time parts plus LEAD_TIME,
 * and audit columns. All fields start null and every setter only overwrites its own field, so no
 * value is derived from another here.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A stock item's terms with a supplier (table STKMAS_SUPP): the supplier's item id, price and the lead time in days, the sum of its IQC, production, transport, customs and put-away lead times.
 */
public class StkmasSupp implements Serializable {

    /**
     * REC_KEY is a BigDecimal; compare keys with compareTo, because equals also compares scale and
     * treats 3 and 3.00 as different.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "STK_ID")
    private String stkId;

    @Column(name = "SUPP_ID")
    private String suppId;

    /**
     * STK_ID_SUPP is kept apart from STK_ID; setting the supplier's code does not touch the item's
     * own id.
     */
    @Column(name = "STK_ID_SUPP")
    private String stkIdSupp;

    @Column(name = "SUPPLIERGROUP_ID")
    private String suppliergroupId;

    @Column(name = "LOC_ID")
    private String locId;

    /**
     * LOC_ID and CUST_ID are plain Strings that may stay null, and no code here requires either.
     */
    @Column(name = "CUST_ID")
    private String custId;

    /**
     * CURR_ID is the only currency field in the row; the price fields are bare BigDecimal values.
     */
    @Column(name = "CURR_ID")
    private String currId;

    @Column(name = "IQC_ID")
    private String iqcId;

    @Column(name = "LIST_PRICE")
    private BigDecimal listPrice;

    @Column(name = "DISC_CHR")
    private String discChr;

    /**
     * DISC_NUM is not applied to LIST_PRICE: with LIST_PRICE 100 and DISC_NUM 10, getNetPrice
     * still returns the last value passed to setNetPrice, or null.
     */
    @Column(name = "DISC_NUM")
    private BigDecimal discNum;

    @Column(name = "NET_PRICE")
    private BigDecimal netPrice;

    /**
     * LEAD_TIME is its own column; setLeadTime stores what it is given, and the five part setters
     * never change it. A caller wanting the total must add the parts, for example 2 + 10 + 5 + 3 +
     * 1 = 21, and then call setLeadTime. Any part left null must be handled first, since
     * BigDecimal.add throws NullPointerException on a null argument.
     */
    @Column(name = "LEAD_TIME")
    private BigDecimal leadTime;

    @Column(name = "IQC_LEADTIME")
    private BigDecimal iqcLeadtime;

    @Column(name = "PRODUCTION_LEADTIME")
    private BigDecimal productionLeadtime;

    @Column(name = "TRANSPORT_LEADTIME")
    private BigDecimal transportLeadtime;

    @Column(name = "CUSTOM_LEADTIME")
    private BigDecimal customLeadtime;

    @Column(name = "PUTAWAY_LEADTIME")
    private BigDecimal putawayLeadtime;

    /**
     * SORT_NUM is stored as a BigDecimal; sorting rows by it with compareTo ignores scale, while
     * equals would not.
     */
    @Column(name = "SORT_NUM")
    private BigDecimal sortNum;

    /**
     * STATUS_FLG is a boxed Character; unboxing a null flag to char throws NullPointerException.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "REMARK")
    private String remark;

    /**
     * CREATE_DATE and LASTUPDATE keep the caller's Date objects by reference, and this class never
     * fills them in itself.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    public StkmasSupp() {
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

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getSuppId() {
        return suppId;
    }

    public void setSuppId(String suppId) {
        this.suppId = suppId;
    }

    public String getStkIdSupp() {
        return stkIdSupp;
    }

    public void setStkIdSupp(String stkIdSupp) {
        this.stkIdSupp = stkIdSupp;
    }

    public String getSuppliergroupId() {
        return suppliergroupId;
    }

    public void setSuppliergroupId(String suppliergroupId) {
        this.suppliergroupId = suppliergroupId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public String getIqcId() {
        return iqcId;
    }

    public void setIqcId(String iqcId) {
        this.iqcId = iqcId;
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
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

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }

    public BigDecimal getLeadTime() {
        return leadTime;
    }

    public void setLeadTime(BigDecimal leadTime) {
        this.leadTime = leadTime;
    }

    public BigDecimal getIqcLeadtime() {
        return iqcLeadtime;
    }

    public void setIqcLeadtime(BigDecimal iqcLeadtime) {
        this.iqcLeadtime = iqcLeadtime;
    }

    public BigDecimal getProductionLeadtime() {
        return productionLeadtime;
    }

    public void setProductionLeadtime(BigDecimal productionLeadtime) {
        this.productionLeadtime = productionLeadtime;
    }

    public BigDecimal getTransportLeadtime() {
        return transportLeadtime;
    }

    public void setTransportLeadtime(BigDecimal transportLeadtime) {
        this.transportLeadtime = transportLeadtime;
    }

    public BigDecimal getCustomLeadtime() {
        return customLeadtime;
    }

    public void setCustomLeadtime(BigDecimal customLeadtime) {
        this.customLeadtime = customLeadtime;
    }

    public BigDecimal getPutawayLeadtime() {
        return putawayLeadtime;
    }

    public void setPutawayLeadtime(BigDecimal putawayLeadtime) {
        this.putawayLeadtime = putawayLeadtime;
    }

    public BigDecimal getSortNum() {
        return sortNum;
    }

    public void setSortNum(BigDecimal sortNum) {
        this.sortNum = sortNum;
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

    public Date getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getLastupdateUserId() {
        return lastupdateUserId;
    }

    /**
     * Setting LASTUPDATE_USER_ID does not update LASTUPDATE; the two audit fields are written
     * separately.
     */
    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }
}
