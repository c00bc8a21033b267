/*
 * Holds one barcode row as a key, a head key, a line number and the barcode text, each tagged with
 * @Column, and the setters store values unchecked.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A barcode line of a marking list (table MLBARCODE).
 */
public class Mlbarcode implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    /**
     * lineNo is a BigDecimal, so compare it with compareTo, since equals treats 3 and 3.0 as
     * different.
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * setBarcode does not check the declared length of 512, so longer text is kept as given.
     */
    @Column(name = "BARCODE", length = 512)
    private String barcode;

    public Mlbarcode() {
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

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
