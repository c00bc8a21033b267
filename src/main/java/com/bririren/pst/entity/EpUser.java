/*
 * Carries one user row as a serializable bean: login ID, name, password column, email, an admin
 * flag, a status flag and audit fields, each mapped to a named column. The accessors store and
 * return values unchanged, so any check on the flags or on the password is made by the code that
 * reads the bean, not here.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A user who can log in; ADMIN_FLG 'Y' grants every privilege, STATUS_FLG 'A' is active.
 */
public class EpUser implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "USER_ID", length = 32)
    private String userId;

    @Column(name = "NAME", length = 256)
    private String name;

    /**
     * Holds whatever string the caller sets, up to 128 characters in the column definition; the
     * bean neither transforms nor compares it.
     */
    @Column(name = "PWD", length = 128)
    private String pwd;

    @Column(name = "EMAIL", length = 256)
    private String email;

    /**
     * Both flags are boxed and null on a new bean. Writing
     * Character.valueOf('Y').equals(getAdminFlg()) returns false for null, while comparing with
     * 'Y' directly unboxes the value and throws NullPointerException.
     */
    @Column(name = "ADMIN_FLG")
    private Character adminFlg;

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
     * All fields start null.
     */
    public EpUser() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Character getAdminFlg() {
        return adminFlg;
    }

    public void setAdminFlg(Character adminFlg) {
        this.adminFlg = adminFlg;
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
     * Stores the Date reference itself, so the caller and the bean share it.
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
