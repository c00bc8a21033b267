/*
 * Holds one POCHG row as a plain Serializable bean whose fields map to columns through @Column.
 * Each field is read or replaced only through its getter/setter pair. Nothing here derives one
 * value from another: qty, currAmt and homeAmt are each set separately.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A charge line of a purchase order (table POCHG).
 */
public class Pochg implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    /**
     * LINE_NO is a BigDecimal, so compare two line numbers with compareTo; equals treats 2 and
     * 2.00 as different.
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * A nullable Character; since the setter checks nothing, any character or null is accepted.
     */
    @Column(name = "LINE_TYPE", length = 1)
    private Character lineType;

    @Column(name = "QTY")
    private BigDecimal qty;

    /**
     * Both amounts start as null, not zero, so totals over them must skip or default nulls.
     */
    @Column(name = "CURR_AMT")
    private BigDecimal currAmt;

    @Column(name = "HOME_AMT")
    private BigDecimal homeAmt;

    public Pochg() {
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

    public Character getLineType() {
        return lineType;
    }

    public void setLineType(Character lineType) {
        this.lineType = lineType;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public BigDecimal getCurrAmt() {
        return currAmt;
    }

    public void setCurrAmt(BigDecimal currAmt) {
        this.currAmt = currAmt;
    }

    public BigDecimal getHomeAmt() {
        return homeAmt;
    }

    public void setHomeAmt(BigDecimal homeAmt) {
        this.homeAmt = homeAmt;
    }
}
