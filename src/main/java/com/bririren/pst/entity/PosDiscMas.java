/*
 * Holds one POS_DISC_MAS row as a plain Serializable bean. Fields map to columns through @Column,
 * and each getter/setter pair returns or replaces a single field. It has the same key,
 * organisation, status and audit columns as PosDayCloseAmt, plus a discount id, a discount name
 * and two one-character flags. No setter checks or links any pair of fields.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A discount reason of the POS (table POS_DISC_MAS).
 */
public class PosDiscMas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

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

    /**
     * A text column that this class neither fills nor parses.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    /**
     * discId and discName are independent strings; setting one does not look up or change the
     * other.
     */
    @Column(name = "DISC_ID")
    private String discId;

    @Column(name = "DISC_NAME")
    private String discName;

    /**
     * headDiscFlg and vipDiscFlg are nullable Character values. Comparing one with a char literal
     * unboxes it and throws NullPointerException when the flag is null, so test for null first or
     * use equals.
     */
    @Column(name = "HEAD_DISC_FLG")
    private Character headDiscFlg;

    @Column(name = "VIP_DISC_FLG")
    private Character vipDiscFlg;

    public PosDiscMas() {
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

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getDiscName() {
        return discName;
    }

    public void setDiscName(String discName) {
        this.discName = discName;
    }

    public Character getHeadDiscFlg() {
        return headDiscFlg;
    }

    public void setHeadDiscFlg(Character headDiscFlg) {
        this.headDiscFlg = headDiscFlg;
    }

    public Character getVipDiscFlg() {
        return vipDiscFlg;
    }

    public void setVipDiscFlg(Character vipDiscFlg) {
        this.vipDiscFlg = vipDiscFlg;
    }

    /**
     * The discId accessors sit after the flag accessors even though the field is declared first;
     * the order of members does not change their behaviour.
     */
    public String getDiscId() {
        return discId;
    }

    public void setDiscId(String discId) {
        this.discId = discId;
    }
}
