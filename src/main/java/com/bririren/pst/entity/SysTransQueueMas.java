/*
 * Holds the head row of a queued upload: the org, location, shop, POS and user it came from, an
 * app code, a charset name, the table and former key of the main record, a status character, and a
 * creation time. SysTransQueueData and SysTransQueueDtl rows point back to an instance of this
 * class through their masRecKey fields. This class holds no reference to those children, so
 * reaching them goes through the child side.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;

/**
 * A queued upload of local rows to the server (table SYS_TRANS_QUEUE_MAS).
 */
public class SysTransQueueMas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    @Column(name = "SHOP_ID")
    private String shopId;

    @Column(name = "POS_NO")
    private String posNo;

    @Column(name = "USER_ID")
    private String userId;

    @Column(name = "APP_CODE")
    private String appCode;

    /**
     * Held as a plain String name; nothing here checks it against the platform's known charsets,
     * so a misspelt name is stored unchanged.
     */
    @Column(name = "CHARSET")
    private String charset;

    @Column(name = "REC_TABLE")
    private String recTable;

    /**
     * BigInteger, while recKey is BigDecimal. Converting needs new BigDecimal(...) one way or
     * toBigInteger() the other, and toBigInteger drops any fraction.
     */
    @Column(name = "REC_KEY_OLD")
    private BigInteger recKeyOld;

    /**
     * Named status rather than statusFlg, but like the flags elsewhere it is a boxed Character
     * that is null until set.
     */
    @Column(name = "STATUS")
    private Character status;

    @Column(name = "CREATE_TIME")
    private Date createTime;

    public SysTransQueueMas() {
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

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getPosNo() {
        return posNo;
    }

    public void setPosNo(String posNo) {
        this.posNo = posNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getRecTable() {
        return recTable;
    }

    public void setRecTable(String recTable) {
        this.recTable = recTable;
    }

    public BigInteger getRecKeyOld() {
        return recKeyOld;
    }

    public void setRecKeyOld(BigInteger recKeyOld) {
        this.recKeyOld = recKeyOld;
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        this.status = status;
    }

    /**
     * Returns the held Date itself, so changing it from outside changes this record's creation
     * time.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

}
