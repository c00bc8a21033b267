/*
 * Holds one DRNLINE row as eleven mutable fields with plain getters and setters: three keys and a
 * line number, org and location, account, tax id and rate, line amount and remark. Unlike
 * Dposline, it carries a location and tax data but no item or quantity fields. No amount is
 * computed or checked here.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A line of a debit note with its tax and account (table DRNLINE).
 */
public class Drnline implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    /**
     * A BigDecimal, so order comparisons should use compareTo rather than equals, which also
     * weighs scale.
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    @Column(name = "ACC_ID")
    private String accId;

    /**
     * taxId and taxRate are set separately, so nothing keeps the rate in step with the tax id
     * stored beside it.
     */
    @Column(name = "TAX_ID")
    private String taxId;

    /**
     * Stored as given and never applied to lineAmt, so a line of 100.00 reads 100.00 here at any
     * rate. Whether that amount includes tax is not decided in this class.
     */
    @Column(name = "TAX_RATE")
    private BigDecimal taxRate;

    @Column(name = "LINE_AMT")
    private BigDecimal lineAmt;

    @Column(name = "REMARK")
    private String remark;

    public Drnline() {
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

    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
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

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public BigDecimal getLineAmt() {
        return lineAmt;
    }

    public void setLineAmt(BigDecimal lineAmt) {
        this.lineAmt = lineAmt;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
