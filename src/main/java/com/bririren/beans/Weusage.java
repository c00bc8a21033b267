/*
 * Carries one meter reading row as a plain JavaBean with a get/set pair per field and no logic. It
 * holds where the reading was taken, which meter kind, the reading and its date, a status, and
 * stamps of who created and last changed it.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A water or electricity meter reading of a property (table WEUSAGE); WE_TYPE W water, E electricity.
 */
public class Weusage implements Serializable {

    private BigDecimal recKey;
    private String orgId;
    private String locId;
    private String propertyId;
    /**
     * refPropertyId is stored next to propertyId without any link between them being checked;
     * either may be null.
     */
    private String refPropertyId;
    private String stallNo;
    /**
     * weType accepts any Character or null; nothing here limits it to the two documented codes.
     */
    private Character weType;
    /**
     * weReading is stored as given, with no check that it is non-negative or not below an earlier
     * reading. No usage is derived from consecutive readings here.
     */
    private BigDecimal weReading;
    private Date weDate;
    private String remark;
    /**
     * userId is kept apart from createUserId and lastupdateUserId, and the bean does not copy one
     * into another.
     */
    private String userId;
    private Character statusFlg;
    /**
     * The four audit fields are not stamped by the bean; createDate, createUserId, lastupdate and
     * lastupdateUserId hold only what a caller sets.
     */
    private Date createDate;
    private String createUserId;
    private Date lastupdate;
    private String lastupdateUserId;

    /**
     * Leaves every field null until set.
     */
    public Weusage() {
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

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getRefPropertyId() {
        return refPropertyId;
    }

    public void setRefPropertyId(String refPropertyId) {
        this.refPropertyId = refPropertyId;
    }

    public String getStallNo() {
        return stallNo;
    }

    public void setStallNo(String stallNo) {
        this.stallNo = stallNo;
    }

    public Character getWeType() {
        return weType;
    }

    public void setWeType(Character weType) {
        this.weType = weType;
    }

    public BigDecimal getWeReading() {
        return weReading;
    }

    public void setWeReading(BigDecimal weReading) {
        this.weReading = weReading;
    }

    public Date getWeDate() {
        return weDate;
    }

    public void setWeDate(Date weDate) {
        this.weDate = weDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
