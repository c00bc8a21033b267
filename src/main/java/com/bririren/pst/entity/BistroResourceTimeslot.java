/*
 * Holds one time-slot row of a resource as a serializable bean, each field bound to its column by
 * @Column and handled through plain getters and setters. It points to its resource only through
 * shared ORG_ID, SHOP_ID and RESOURCE_ID values and computes no times itself.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A time slot of a reservation resource (table BISTRO_RESOURCE_TIMESLOT): from timeslot, timeCount segments of timeSeg minutes.
 */
public class BistroResourceTimeslot implements Serializable {

    /**
     * Numeric key as BigDecimal; compare with compareTo, as equals also weighs scale.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "SHOP_ID")
    private String shopId;

    @Column(name = "RESOURCE_ID")
    private String resourceId;

    /**
     * Start held as text and never parsed in this class; turning it into a time is left to
     * callers.
     */
    @Column(name = "TIMESLOT")
    private String timeslot;

    /**
     * The span is timeSeg times timeCount; timeSeg 30 with timeCount 4 covers 120 minutes from the
     * start. Both are nullable BigDecimal values and the setters accept zero, negative or null.
     */
    @Column(name = "TIME_SEG")
    private BigDecimal timeSeg;

    @Column(name = "TIME_COUNT")
    private BigDecimal timeCount;

    /**
     * Character rather than char, so an unset status stays null.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    /**
     * Creation and last-update fields are plain properties; nothing here stamps them, and the Date
     * setters keep the caller's object.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    public BistroResourceTimeslot() {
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

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getTimeslot() {
        return timeslot;
    }

    public void setTimeslot(String timeslot) {
        this.timeslot = timeslot;
    }

    public BigDecimal getTimeSeg() {
        return timeSeg;
    }

    public void setTimeSeg(BigDecimal timeSeg) {
        this.timeSeg = timeSeg;
    }

    public BigDecimal getTimeCount() {
        return timeCount;
    }

    public void setTimeCount(BigDecimal timeCount) {
        this.timeCount = timeCount;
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
