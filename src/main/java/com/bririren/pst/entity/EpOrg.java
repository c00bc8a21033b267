/*
 * Carries one organisation row as a serializable bean whose fields map to named columns. It holds
 * the identity, display names, a link to a master organisation, a currency ID, a status flag and
 * audit fields. Getters and setters pass values through unchanged, so the bean neither validates
 * IDs nor resolves the master link. Callers that walk the chain of masOrgId values must handle a
 * null at the end and guard against loops.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * An organisation; MAS_ORG_ID names its master organisation.
 */
public class EpOrg implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 32)
    private String orgId;

    @Column(name = "NAME", length = 256)
    private String name;

    /**
     * Second name column beside name; both allow up to 256 characters in the column definition.
     */
    @Column(name = "NAME_LANG", length = 256)
    private String nameLang;

    @Column(name = "MAS_ORG_ID", length = 32)
    private String masOrgId;

    /**
     * The organisation's currency, stored as an ID exactly as given.
     */
    @Column(name = "CURR_ID", length = 32)
    private String currId;

    /**
     * Boxed flag that is null on a new bean.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID", length = 32)
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID", length = 32)
    private String lastupdateUserId;

    /**
     * No-argument constructor; every field starts null.
     */
    public EpOrg() {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameLang() {
        return nameLang;
    }

    public void setNameLang(String nameLang) {
        this.nameLang = nameLang;
    }

    public String getMasOrgId() {
        return masOrgId;
    }

    public void setMasOrgId(String masOrgId) {
        this.masOrgId = masOrgId;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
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

    /**
     * Keeps the passed Date object, not a copy.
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
