/*
 * Maps ten SEGHRS columns to JavaBean properties. Every field is a reference type, so a new
 * instance has all ten null, and each setter only stores its argument without checks. Both the
 * field types and the class are Serializable.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * An hour segment of the org for a weekday (table SEGHRS): the hours from timeFrom to timeTo.
 */
public class Seghrs implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "HSEG_ID")
    private String hsegId;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * weekday is free text. Nothing here limits it to a set of values or checks its form.
     */
    @Column(name = "WEEKDAY")
    private String weekday;

    /**
     * timeFrom and timeTo are plain Strings that are never parsed, and nothing checks that
     * timeFrom comes before timeTo. String compareTo gives character order, which differs from
     * time order when widths differ: "9:00".compareTo("10:00") is positive.
     */
    @Column(name = "TIME_FROM")
    private String timeFrom;

    @Column(name = "TIME_TO")
    private String timeTo;

    /**
     * The creation and last-update fields are only stored. Nothing here fills them or relates
     * lastupdate to createDate.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    public Seghrs() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getHsegId() {
        return hsegId;
    }

    public void setHsegId(String hsegId) {
        this.hsegId = hsegId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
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
     * The caller's Date is stored by reference, so changing that object later also changes
     * lastupdate here.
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
