/*
 * Carries one time-sale price row between the database and callers: each private field is bound to
 * a column by its @Column name, and the no-argument constructor plus paired getters and setters
 * let a mapping layer create the object empty and fill it field by field, with no checks or
 * conversions in between.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * An item of a time-limited sale (table ECSKU_TIMESALE): its price from dateFrom to dateTo, between timeFrom and timeTo each day.
 */
public class EcskuTimesale implements Serializable {

    /**
     * Record keys are BigDecimal, so compare them with compareTo rather than equals: new
     * BigDecimal("7").equals(new BigDecimal("7.0")) is false because the scales differ, while
     * compareTo returns 0.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "TIMESALE_ID")
    private String timesaleId;

    @Column(name = "STK_ID")
    private String stkId;

    /**
     * The price is kept as the exact BigDecimal handed to setPrice; no scale or rounding is
     * applied here, so 9.5 and 9.50 stay distinct values.
     */
    @Column(name = "PRICE")
    private BigDecimal price;

    @Column(name = "DATE_FROM")
    private Date dateFrom;

    @Column(name = "DATE_TO")
    private Date dateTo;

    /**
     * Both times of day are plain Strings, not Date values, so nothing in this class parses them
     * or checks that timeFrom comes before timeTo.
     */
    @Column(name = "TIME_FROM")
    private String timeFrom;

    @Column(name = "TIME_TO")
    private String timeTo;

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

    public EcskuTimesale() {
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

    public String getTimesaleId() {
        return timesaleId;
    }

    public void setTimesaleId(String timesaleId) {
        this.timesaleId = timesaleId;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * Returns the same mutable Date object that is stored, so changing it through the caller's
     * reference also changes this entity's dateFrom; the same holds for every Date getter and
     * setter in this class.
     */
    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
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
}
