/*
 * Holds one workflow node entry as a mutable object with seven fields mapped to named columns.
 * They are its own key, a user id, a source record given by application code, organisation,
 * location and key, and a status flag. Values are stored and returned unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.persistence.Column;

/**
 * A workflow node of a source document.
 */
public class WfdNode implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "USER_ID", length = 32)
    private String userId;

    @Column(name = "SRC_APP_CODE", length = 32)
    private String srcAppCode;

    @Column(name = "SRC_ORG_ID", length = 32)
    private String srcOrgId;

    @Column(name = "SRC_LOC_ID", length = 32)
    private String srcLocId;

    /**
     * srcRecKey is a BigInteger while recKey is a BigDecimal, so matching it against a BigDecimal
     * key needs a conversion. BigDecimal.toBigInteger is one such conversion, and it drops any
     * fractional part.
     */
    @Column(name = "SRC_REC_KEY")
    private BigInteger srcRecKey;

    /**
     * This is a boxed Character and stays null until a status is set.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    public WfdNode() {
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

    public String getSrcAppCode() {
        return srcAppCode;
    }

    public void setSrcAppCode(String srcAppCode) {
        this.srcAppCode = srcAppCode;
    }

    public String getSrcOrgId() {
        return srcOrgId;
    }

    public void setSrcOrgId(String srcOrgId) {
        this.srcOrgId = srcOrgId;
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

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }
}
