/*
 * Records a user's bookmark as a serializable bean: the user ID, a pointer to the source record
 * made of a code, a location ID and a record key, a remark and a creation date, each mapped to a
 * named column. The accessors pass values through unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;

/**
 * A user's bookmark of a document.
 */
public class EpbBookmark implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "USER_ID", length = 32)
    private String userId;

    @Column(name = "SRC_CODE", length = 32)
    private String srcCode;

    @Column(name = "SRC_LOC_ID", length = 32)
    private String srcLocId;

    /**
     * A BigInteger, unlike the BigDecimal recKey, so converting a target's recKey needs
     * toBigInteger or toBigIntegerExact. The exact form throws ArithmeticException if the key has
     * a nonzero fractional part.
     */
    @Column(name = "SRC_REC_KEY")
    private BigInteger srcRecKey;

    @Column(name = "REMARK", length = 512)
    private String remark;

    /**
     * The bean does not stamp this date; callers set it, and the Date object is shared, not
     * copied.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    public EpbBookmark() {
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

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
    }

    public BigInteger getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigInteger srcRecKey) {
        this.srcRecKey = srcRecKey;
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
}
