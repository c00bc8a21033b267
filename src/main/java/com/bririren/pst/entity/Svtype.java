/*
 * Describes one SVTYPE row as a mutable bean: type id and name, coupon type, discount and total
 * amount, a priority number, an issue window split into dates and time strings, two scope flags,
 * and audit fields. Every accessor is a plain field read or write, so no window check, priority
 * ordering or discount math happens here. Callers read the raw values and apply them. Fields map
 * to columns only through their @Column names.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A stored-value (voucher or coupon) type (table SVTYPE).
 */
public class Svtype implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "SVTYPE_ID")
    private String svtypeId;

    @Column(name = "NAME")
    private String name;

    /**
     * Boxed Character like the other flags: null when unset, and unboxing null to char throws
     * NullPointerException.
     */
    @Column(name = "COUPON_TYPE")
    private Character couponType;

    /**
     * Compare discount values with compareTo: new BigDecimal("0.1").equals(new BigDecimal("0.10"))
     * is false because the scales differ, while compareTo returns 0.
     */
    @Column(name = "DISCOUNT")
    private BigDecimal discount;

    @Column(name = "TOTAL_AMT")
    private BigDecimal totalAmt;

    /**
     * Integer rather than int, so a row without a priority holds null; sorting by this field in
     * natural order would throw NullPointerException on that null.
     */
    @Column(name = "PRIORITY_NO")
    private Integer priorityNo;

    /**
     * The issue window is split: the dates are Date fields and the times are separate Strings.
     * Nothing in this class combines or validates them, so an end date earlier than the start date
     * is stored as given.
     */
    @Column(name = "ISSUE_START_DATE")
    private Date issueStartDate;

    @Column(name = "ISSUE_END_DATE")
    private Date issueEndDate;

    @Column(name = "ISSUE_START_TIME")
    private String issueStartTime;

    @Column(name = "ISSUE_END_TIME")
    private String issueEndTime;

    /**
     * The two scope flags are independent of each other and of statusFlg.
     */
    @Column(name = "SHOP_CONT_FLG")
    private Character shopContFlg;

    @Column(name = "STK_CONT_FLG")
    private Character stkContFlg;

    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    /**
     * A String stamp distinct from createDate and lastupdate; it is not generated in this class.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    public Svtype() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getSvtypeId() {
        return svtypeId;
    }

    public void setSvtypeId(String svtypeId) {
        this.svtypeId = svtypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Character getCouponType() {
        return couponType;
    }

    public void setCouponType(Character couponType) {
        this.couponType = couponType;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(BigDecimal totalAmt) {
        this.totalAmt = totalAmt;
    }

    public Integer getPriorityNo() {
        return priorityNo;
    }

    public void setPriorityNo(Integer priorityNo) {
        this.priorityNo = priorityNo;
    }

    /**
     * Returns the stored Date instance itself; a caller mutating it alters this object's start
     * date.
     */
    public Date getIssueStartDate() {
        return issueStartDate;
    }

    public void setIssueStartDate(Date issueStartDate) {
        this.issueStartDate = issueStartDate;
    }

    public Date getIssueEndDate() {
        return issueEndDate;
    }

    public void setIssueEndDate(Date issueEndDate) {
        this.issueEndDate = issueEndDate;
    }

    public String getIssueStartTime() {
        return issueStartTime;
    }

    public void setIssueStartTime(String issueStartTime) {
        this.issueStartTime = issueStartTime;
    }

    public String getIssueEndTime() {
        return issueEndTime;
    }

    public void setIssueEndTime(String issueEndTime) {
        this.issueEndTime = issueEndTime;
    }

    public Character getShopContFlg() {
        return shopContFlg;
    }

    public void setShopContFlg(Character shopContFlg) {
        this.shopContFlg = shopContFlg;
    }

    public Character getStkContFlg() {
        return stkContFlg;
    }

    public void setStkContFlg(Character stkContFlg) {
        this.stkContFlg = stkContFlg;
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
