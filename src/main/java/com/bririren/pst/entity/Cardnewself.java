/*
 * Holds one CARDNEWSELF row, which pairs an attribute type with its chosen value, as a bean whose
 * fields map to columns by @Column name. Besides its own REC_KEY it carries two BigDecimal
 * reference keys, MAIN_REC_KEY and MAS_REC_KEY, which this class only stores. The audit and
 * TIME_STAMP fields follow the same plain get-and-set pattern.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A self-defined attribute of a VIP card application (table CARDNEWSELF): the attribute type (1 to 8) and the chosen value.
 */
public class Cardnewself implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * Stored as BigDecimal like REC_KEY. When matching them against another key, use compareTo,
     * which ignores scale; BigDecimal.equals treats 1 and 1.0 as different.
     */
    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    @Column(name = "TIME_STAMP")
    private String timeStamp;

    /**
     * TYPE is a single boxed Character, which fits one digit such as '1' to '8'; the setter
     * accepts any character or null, so only callers keep the range.
     */
    @Column(name = "TYPE")
    private Character type;

    /**
     * The chosen value is a String code, stored as given.
     */
    @Column(name = "SELF_ID")
    private String selfId;

    @Column(name = "REMARK")
    private String remark;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    /**
     * Leaves all fields null; nothing links a new instance to an application until its keys are
     * set.
     */
    public Cardnewself() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getMainRecKey() {
        return mainRecKey;
    }

    public void setMainRecKey(BigDecimal mainRecKey) {
        this.mainRecKey = mainRecKey;
    }

    public BigDecimal getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(BigDecimal masRecKey) {
        this.masRecKey = masRecKey;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Character getType() {
        return type;
    }

    public void setType(Character type) {
        this.type = type;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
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
