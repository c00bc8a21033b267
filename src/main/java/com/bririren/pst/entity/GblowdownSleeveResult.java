/*
 * Holds one row of a result table as a plain bean. Each private field carries a JPA @Column that
 * names its column and, for text, its length. The public getter/setter pairs only read and replace
 * that field, with no checks, conversion or defaults, so the bean holds exactly what was last set.
 * Because the class is Serializable, any field added later must be of a serializable type, as
 * BigDecimal, String and Date are, or be marked transient.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A result line of a blow-down sleeve: a size (stock attribute 2) with its planned and actual quantity.
 */
public class GblowdownSleeveResult implements Serializable {

    /**
     * Keys, line numbers and quantities are BigDecimal rather than long, so compare them with
     * compareTo, not equals: new BigDecimal("1") and new BigDecimal("1.0") are equal by compareTo
     * but not by equals, because equals also compares scale.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * mainRecKey and masRecKey are bare key values, not object references, so the bean never loads
     * or checks the row they point to.
     */
    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "LOC_ID", length = 64)
    private String locId;

    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    @Column(name = "STKATTR2", length = 64)
    private String stkattr2;

    /**
     * stkQty and actQty are two independent columns; the bean derives neither from the other and
     * stores no difference between them.
     */
    @Column(name = "STK_QTY")
    private BigDecimal stkQty;

    @Column(name = "ACT_QTY")
    private BigDecimal actQty;

    @Column(name = "REMARK", length = 512)
    private String remark;

    @Column(name = "TIME_STAMP", length = 64)
    private String timeStamp;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID", length = 64)
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID", length = 64)
    private String lastupdateUserId;

    /**
     * The no-argument constructor leaves every field null, including both quantities, so callers
     * must check for null before doing BigDecimal arithmetic on them.
     */
    public GblowdownSleeveResult() {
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

    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public String getStkattr2() {
        return stkattr2;
    }

    public void setStkattr2(String stkattr2) {
        this.stkattr2 = stkattr2;
    }

    public BigDecimal getStkQty() {
        return stkQty;
    }

    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }

    public BigDecimal getActQty() {
        return actQty;
    }

    public void setActQty(BigDecimal actQty) {
        this.actQty = actQty;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that calls setTime on it also
     * changes this bean's createDate; setCreateDate likewise keeps the caller's object.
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
