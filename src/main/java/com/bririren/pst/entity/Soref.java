/*
 * Stores one row's six column values in @Column-mapped fields with plain accessors and no logic.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A reference line of a sales order (table SOREF).
 */
public class Soref implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    /**
     * The key fields are bare BigDecimals; no parent object is held and no check ties them to an
     * existing row.
     */
    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * refNo is free text; neither its format nor its uniqueness is checked here.
     */
    @Column(name = "REF_NO")
    private String refNo;

    @Column(name = "REMARK")
    private String remark;

    /**
     * Leaves every field null.
     */
    public Soref() {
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

    /**
     * Order these rows with compareTo on lineNo, since BigDecimal equals treats 3 and 3.0 as
     * different.
     */
    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
