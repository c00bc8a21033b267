/*
 * Records one clearing entry as a mutable object. Besides recKey it holds two more BigDecimal keys
 * (mainRecKey and srcRecKey), organisation and location ids, a source code and document id, an
 * amount in clrAmt and a remark. Each field maps to a named column and is set with no checks, so
 * whoever fills the object decides whether the fields agree.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A document cleared by a voucher (table VOUCLR).
 */
public class Vouclr implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * Like recKey this is a BigDecimal. Match keys with compareTo, because BigDecimal.equals also
     * compares scale: 5 and 5.0 are not equal under equals.
     */
    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    @Column(name = "SRC_CODE")
    private String srcCode;

    @Column(name = "SRC_DOC_ID")
    private String srcDocId;

    @Column(name = "SRC_REC_KEY")
    private BigDecimal srcRecKey;

    /**
     * No sign or scale rule is applied here, so the amount is stored exactly as the caller passes
     * it.
     */
    @Column(name = "CLR_AMT")
    private BigDecimal clrAmt;

    @Column(name = "REMARK")
    private String remark;

    public Vouclr() {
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

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public String getSrcDocId() {
        return srcDocId;
    }

    public void setSrcDocId(String srcDocId) {
        this.srcDocId = srcDocId;
    }

    public BigDecimal getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigDecimal srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public BigDecimal getClrAmt() {
        return clrAmt;
    }

    public void setClrAmt(BigDecimal clrAmt) {
        this.clrAmt = clrAmt;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
