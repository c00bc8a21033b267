/*
 * Holds one payment line as a serializable bean, each field bound to its column through @Column
 * and reached only through a plain getter and setter; nothing is computed, defaulted or checked,
 * so consistency between fields rests with the code that fills it.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A payment of a bank payment document, brought in from an APPAYBHN payment document (table APPAYBANKLINE).
 */
public class Appaybankline implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * MAIN_REC_KEY and MAS_REC_KEY are two separate keys held as values only; no object link to a
     * header bean is kept.
     */
    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "DOC_ID")
    private String docId;

    /**
     * The setter keeps the passed Date object itself, so changing that object later also changes
     * this field.
     */
    @Column(name = "DOC_DATE")
    private Date docDate;

    /**
     * The identifier fields from DR_ACC_ID to SUB_BANK_ID are plain strings with no declared
     * length, and setting them looks nothing up.
     */
    @Column(name = "DR_ACC_ID")
    private String drAccId;

    @Column(name = "BANK_ID")
    private String bankId;

    @Column(name = "BANK_CURR_ID")
    private String bankCurrId;

    @Column(name = "CHK_BANK_ID")
    private String chkBankId;

    @Column(name = "SUB_BANK_ID")
    private String subBankId;

    /**
     * Exact decimal amount that may be null; equals treats 10.0 and 10.00 as different while
     * compareTo treats them as equal, so totals and comparisons should use BigDecimal methods.
     */
    @Column(name = "TRN_VALUE")
    private BigDecimal trnValue;

    @Column(name = "REMARK")
    private String remark;

    public Appaybankline() {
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

    public String getDrAccId() {
        return drAccId;
    }

    public void setDrAccId(String drAccId) {
        this.drAccId = drAccId;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankCurrId() {
        return bankCurrId;
    }

    public void setBankCurrId(String bankCurrId) {
        this.bankCurrId = bankCurrId;
    }

    public String getChkBankId() {
        return chkBankId;
    }

    public void setChkBankId(String chkBankId) {
        this.chkBankId = chkBankId;
    }

    public String getSubBankId() {
        return subBankId;
    }

    public void setSubBankId(String subBankId) {
        this.subBankId = subBankId;
    }

    /**
     * Returns the stored BigDecimal, possibly null, so callers summing lines need a null check
     * before add.
     */
    public BigDecimal getTrnValue() {
        return trnValue;
    }

    public void setTrnValue(BigDecimal trnValue) {
        this.trnValue = trnValue;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
