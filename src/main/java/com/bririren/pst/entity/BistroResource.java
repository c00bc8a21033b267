/*
 * Holds one reservation resource row as a serializable bean, each field bound to its column by
 * @Column and read and written only through plain getters and setters. Nothing here checks the pax
 * bounds, type or status, so those rules rest with the code that fills and reads the bean.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A reservation resource of a shop (table BISTRO_RESOURCE), e.g. a table for minPax to maxPax guests.
 */
public class BistroResource implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "SHOP_ID")
    private String shopId;

    /**
     * ORG_ID, SHOP_ID and RESOURCE_ID also appear on BistroResourceTimeslot; the two beans share
     * only these values, with no object link.
     */
    @Column(name = "RESOURCE_ID")
    private String resourceId;

    @Column(name = "NAME")
    private String name;

    /**
     * Free text; the class holds no list of allowed types.
     */
    @Column(name = "RESOURCE_TYPE")
    private String resourceType;

    /**
     * MIN_PAX and MAX_PAX are nullable and the setters accept minPax above maxPax; a fit test such
     * as party 4 against 2 and 6 should use compareTo on each bound, since 4 and 4.0 differ under
     * equals.
     */
    @Column(name = "MIN_PAX")
    private BigDecimal minPax;

    @Column(name = "MAX_PAX")
    private BigDecimal maxPax;

    /**
     * Character rather than char, so an unset status stays null.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "REMARK")
    private String remark;

    /**
     * Audit dates and users are plain properties that nothing here sets; the Date setters keep the
     * caller's object rather than a copy.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    public BistroResource() {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public BigDecimal getMinPax() {
        return minPax;
    }

    public void setMinPax(BigDecimal minPax) {
        this.minPax = minPax;
    }

    public BigDecimal getMaxPax() {
        return maxPax;
    }

    public void setMaxPax(BigDecimal maxPax) {
        this.maxPax = maxPax;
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

    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }
}
