/*
 * Holds the column values of one POS_MC_MAS row in plain fields mapped by @Column, each read and
 * replaced through its own getter and setter with no checks. Its recKey has the same BigDecimal
 * type as the masRecKey fields of the other classes in this package and as PosMcVipLog.camRecKey.
 * The period is split between the Date fields DATE_FROM and DATE_TO and the five-character String
 * fields TIME_FROM and TIME_TO. No method here combines them or checks that the start comes before
 * the end. The no-argument constructor leaves every field null.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A POS promotion of the org (table POS_MC_MAS).
 */
public class PosMcMas implements Serializable {

    /**
     * Match this key against masRecKey or camRecKey with compareTo, because BigDecimal.equals
     * would report 7 and 7.00 as different.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "MC_ID")
    private String mcId;

    @Column(name = "NAME")
    private String name;

    /**
     * DATE_FROM and DATE_TO are mutable Date objects kept by reference. A caller that changes one
     * after set or get changes this record too.
     */
    @Column(name = "DATE_FROM")
    private Date dateFrom;

    @Column(name = "DATE_TO")
    private Date dateTo;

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

    @Column(name = "APP_CODE", length = 16)
    private String appCode;

    @Column(name = "LOC_ID", length = 8)
    private String locId;

    @Column(name = "DOC_ID", length = 32)
    private String docId;

    @Column(name = "DOC_DATE")
    private Date docDate;

    /**
     * Declared length 5, so a five-character value such as 09:30 fits, while 09:30:00 has eight
     * characters and exceeds it. The setter itself checks no length.
     */
    @Column(name = "TIME_FROM", length = 5)
    private String timeFrom;

    @Column(name = "TIME_TO", length = 5)
    private String timeTo;

    /**
     * TYPE is a String of declared length 2. Compare it with String.equals, not ==, because two
     * equal Strings need not be the same object.
     */
    @Column(name = "TYPE", length = 2)
    private String type;

    @Column(name = "SHOP_ID", length = 16)
    private String shopId;

    @Column(name = "CLASS_ID", length = 16)
    private String classId;

    /**
     * VIP_BIRTHDAY_FLG and MAX_PROMO_FLG are one-character Strings. Compare them with
     * String.equals, not as a Character like STATUS_FLG.
     */
    @Column(name = "VIP_BIRTHDAY_FLG", length = 1)
    private String vipBirthdayFlg;

    @Column(name = "MAX_PROMO_FLG", length = 1)
    private String maxPromoFlg;

    /**
     * Null when unset, which is not the same as zero. Calling compareTo on a null maxPromotion
     * throws NullPointerException.
     */
    @Column(name = "MAX_PROMOTION")
    private BigDecimal maxPromotion;

    @Column(name = "MCGRP_ID", length = 32)
    private String mcgrpId;

    @Column(name = "PM_ID", length = 16)
    private String pmId;

    public PosMcMas() {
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

    public String getMcId() {
        return mcId;
    }

    public void setMcId(String mcId) {
        this.mcId = mcId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getVipBirthdayFlg() {
        return vipBirthdayFlg;
    }

    public void setVipBirthdayFlg(String vipBirthdayFlg) {
        this.vipBirthdayFlg = vipBirthdayFlg;
    }

    public String getMaxPromoFlg() {
        return maxPromoFlg;
    }

    public void setMaxPromoFlg(String maxPromoFlg) {
        this.maxPromoFlg = maxPromoFlg;
    }

    public BigDecimal getMaxPromotion() {
        return maxPromotion;
    }

    public void setMaxPromotion(BigDecimal maxPromotion) {
        this.maxPromotion = maxPromotion;
    }

    public String getMcgrpId() {
        return mcgrpId;
    }

    public void setMcgrpId(String mcgrpId) {
        this.mcgrpId = mcgrpId;
    }

    public String getPmId() {
        return pmId;
    }

    /**
     * PM_ID declares length 16, like SHOP_ID and CLASS_ID. It is a plain String stored with no
     * check.
     */
    public void setPmId(String pmId) {
        this.pmId = pmId;
    }
}
