/*
 * Carries one open revenue clearing row as a plain JavaBean: a public no-argument constructor and
 * a get/set pair for each field, with no logic or validation. This is the form that property-based
 * copying and mapping tools expect.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A revenue clearing entry still open, as a source of deposit lines (view TRN_REVENUE_CLEARING).
 */
public class TrnRevenueClearing implements Serializable {

    /**
     * Keys and amounts are BigDecimal, whose equals also compares scale, so 1 and 1.0 are unequal.
     * compareTo treats them as equal.
     */
    private BigDecimal recKey;
    private String orgId;
    private String accId;
    private String docId;
    private Date docDate;
    /**
     * cr, dr and clrOpenAmt are stored independently; nothing here derives the open amount from
     * the other two or checks that they agree.
     */
    private BigDecimal cr;
    private BigDecimal dr;
    private BigDecimal clrOpenAmt;
    private String remark;

    /**
     * Leaves every field null until its setter is called.
     */
    public TrnRevenueClearing() {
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

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    public BigDecimal getCr() {
        return cr;
    }

    public void setCr(BigDecimal cr) {
        this.cr = cr;
    }

    public BigDecimal getDr() {
        return dr;
    }

    public void setDr(BigDecimal dr) {
        this.dr = dr;
    }

    public BigDecimal getClrOpenAmt() {
        return clrOpenAmt;
    }

    public void setClrOpenAmt(BigDecimal clrOpenAmt) {
        this.clrOpenAmt = clrOpenAmt;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
