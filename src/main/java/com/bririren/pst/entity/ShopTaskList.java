/*
 * Maps ten SHOP_TASK_LIST columns to JavaBean properties that start null. Of the audit fields, it
 * carries createDate, lastupdate and lastupdateUserId, with no creating user id. The setters only
 * assign, so any status, date or time combination, including nulls, can be held.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A task of a shop for its staff (table SHOP_TASK_LIST).
 */
public class ShopTaskList implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * shopId is plain text. Nothing here checks it against any shop record or requires it to be
     * set.
     */
    @Column(name = "SHOP_ID")
    private String shopId;

    @Column(name = "TASK_NAME")
    private String taskName;

    /**
     * actionDate is a Date while actionTime is a String. This class neither combines the two nor
     * checks that they agree.
     */
    @Column(name = "ACTION_DATE")
    private Date actionDate;

    @Column(name = "ACTION_TIME")
    private String actionTime;

    /**
     * statusFlg is a nullable Character, and unboxing it while unset throws NullPointerException.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    /**
     * timeStamp is kept as text and is never parsed or compared as a time here.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    public ShopTaskList() {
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

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public Date getActionDate() {
        return actionDate;
    }

    /**
     * The Date argument is stored by reference, so changing that object later changes this task's
     * actionDate.
     */
    public void setActionDate(Date actionDate) {
        this.actionDate = actionDate;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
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

}
