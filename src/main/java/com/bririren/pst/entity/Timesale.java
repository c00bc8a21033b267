/*
 * Holds one TIMESALE row as a mutable bean: id and name, the promotion id, a status flag, the
 * shop-scope flag, a remark, and create/update audit fields. The accessors only copy values, so
 * nothing here ties the shop-scope flag to the existence of TimesaleShop rows or checks the status
 * value. The link to shop rows runs through timesaleId, which TimesaleShop carries as a plain
 * String; neither class holds an object reference to the other.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A time-limited sale of the org (table TIMESALE) under a promotion mcId, for the shops of its TimesaleShop rows (shopContFlg) and the items of its EcskuTimesale rows.
 */
public class Timesale implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * TimesaleShop.timesaleId holds a copy of this id, so changing it here doesn't update those
     * rows.
     */
    @Column(name = "TIMESALE_ID")
    private String timesaleId;

    @Column(name = "NAME")
    private String name;

    @Column(name = "MC_ID")
    private String mcId;

    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    /**
     * Boxed Character, null when unset; unboxing that null to char throws NullPointerException.
     */
    @Column(name = "SHOP_CONT_FLG")
    private Character shopContFlg;

    @Column(name = "REMARK")
    private String remark;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    /**
     * A separate Date from createDate. setLastupdate doesn't change lastupdateUserId, so each must
     * be set on its own.
     */
    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    public Timesale() {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMcId() {
        return mcId;
    }

    public void setMcId(String mcId) {
        this.mcId = mcId;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public Character getShopContFlg() {
        return shopContFlg;
    }

    public void setShopContFlg(Character shopContFlg) {
        this.shopContFlg = shopContFlg;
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
