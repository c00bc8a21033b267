/*
 * Holds one message row as a serializable bean: a message ID scoped by character set, app code and
 * class name, with a title and a text. Fields map to named columns. No @Column here gives a
 * length, so the JPA default of 255 applies wherever column sizes are taken from the annotations.
 * Accessors store and return values unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A message text of a class of an app in a charset (table EP_MSG).
 */
public class EpMsg implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * charset, appCode, className and msgId together pick one message, but nothing in the bean
     * enforces that they are unique.
     */
    @Column(name = "CHARSET")
    private String charset;

    @Column(name = "APP_CODE")
    private String appCode;

    @Column(name = "CLASS_NAME")
    private String className;

    @Column(name = "MSG_ID")
    private String msgId;

    @Column(name = "MSG_TITLE")
    private String msgTitle;

    @Column(name = "MSG")
    private String msg;

    /**
     * Audit fields for the creation and last-update time and user. Callers set them; the bean does
     * not.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    public EpMsg() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    /**
     * Returns the text as stored, or null if neither a row value nor a setter call supplied one.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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
     * Stores the Date reference itself, so the caller and the bean share one mutable object.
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
