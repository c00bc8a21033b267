/*
 * Stores one return line as nullable fields tagged with @Column, some with a declared length that
 * the setters do not enforce. The getters and setters pass values straight through, and the line
 * holds no head object, only key values.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A material return line (table MATRLINE).
 */
public class Matrline implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * Links the line to a head only by key value, and nothing here loads that head or checks that
     * the key exists.
     */
    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    /**
     * lineNo is a BigDecimal, so order lines with compareTo: 2 and 2.00 compare equal even though
     * equals says they differ.
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * lineType is a boxed Character with declared length 1, and a null value unboxes to
     * NullPointerException.
     */
    @Column(name = "LINE_TYPE", length = 1)
    private Character lineType;

    @Column(name = "STK_ID", length = 64)
    private String stkId;

    @Column(name = "NAME", length = 512)
    private String name;

    public Matrline() {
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

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
