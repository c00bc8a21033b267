/*
 * Carries one bulletin row between the database and callers: fields map to columns by @Column
 * name, and the length values give the widest text each String column is declared for, 32 for ids,
 * 512 for the subject and 4000 for the message. Nothing here trims or checks lengths, so a longer
 * value is passed on exactly as it was set.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A bulletin for an organisation (or all when ORG_ID is blank); STATUS_FLG 'C' is cancelled.
 */
public class Bulletin implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 32)
    private String orgId;

    @Column(name = "SUBJECT", length = 512)
    private String subject;

    @Column(name = "MSG", length = 4000)
    private String msg;

    /**
     * Stays null until set, because the constructor gives no default status; a new bulletin has no
     * flag until a caller sets one.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    /**
     * Both audit dates are filled only through their setters; no code in this class stamps them.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID", length = 32)
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID", length = 32)
    private String lastupdateUserId;

    public Bulletin() {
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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this
     * bulletin's create date.
     */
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
