/*
 * Holds one NRINLINE row as a mutable bean: row key, MAS_REC_KEY, line number, tax id, tax rate
 * and account id. Each field is nullable and has a pass-through getter and setter. It has the same
 * columns and types as Npoutline and Npoutrline.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A line of a non-receipt incoming document with its tax and account (table NRINLINE).
 */
public class Nrinline implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * Kept as a bare BigDecimal value. Any link to a head row depends on matching numbers, not on
     * an object held by the bean.
     */
    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    /**
     * BigDecimal allows null and different scales. For example, new BigDecimal("3").equals(new
     * BigDecimal("3.0")) is false, so compare line numbers with compareTo.
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    @Column(name = "TAX_ID", length = 64)
    private String taxId;

    /**
     * Stored exactly as set. The bean neither validates the rate nor applies it to any amount.
     */
    @Column(name = "TAX_RATE")
    private BigDecimal taxRate;

    @Column(name = "ACC_ID", length = 64)
    private String accId;

    public Nrinline() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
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

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }
}
