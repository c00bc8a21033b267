/*
 * Holds one row that links a SHOP_ID with a PM_ID as a mutable bean, with a SORT_NUM, a STATUS_FLG
 * and creation, update and time-stamp columns; it has no ORG_ID field.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A payment method enabled in a shop (table POS_SHOP_PAY_METHOD).
 */
public class PosShopPayMethod implements Serializable {

    /**
     * REC_KEY is a BigDecimal, so compare keys with compareTo, because equals also checks scale.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "SHOP_ID")
    private String shopId;

    @Column(name = "PM_ID")
    private String pmId;

    /**
     * SORT_NUM is an Integer that can be null, so ordering rows by it needs a null-aware
     * comparator; otherwise unboxing throws NullPointerException.
     */
    @Column(name = "SORT_NUM")
    private Integer sortNum;

    /**
     * STATUS_FLG is a String here, so compare it with equals and put the literal first to tolerate
     * null.
     */
    @Column(name = "STATUS_FLG")
    private String statusFlg;

    /**
     * The Date fields are mutable, and both accessors pass the same instance through without
     * copying it.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "TIME_STAMP")
    private String timeStamp;

    /**
     * This is the only constructor, and it leaves every field null.
     */
    public PosShopPayMethod() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getPmId() {
        return pmId;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public Integer getSortNum() {
        return sortNum;
    }

    public void setSortNum(Integer sortNum) {
        this.sortNum = sortNum;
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

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

}
