/*
 * Holds one Rebaterline row as a mutable bean: three BigDecimal keys, a line number, a
 * one-character line type, location, stock and unit ids, two free-text attributes and a quantity.
 * It holds key values only and no object references, so callers relate it to other rows by
 * comparing those keys. Each setter stores its argument as given, each getter returns it, and all
 * fields are null until set.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A line of a rebate request (table REBATERLINE).
 */
public class Rebaterline implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * MAIN_REC_KEY and MAS_REC_KEY are separate columns and separate fields; the bean never fills
     * either one from recKey or from the other.
     */
    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    /**
     * Line numbers are BigDecimal, so sort and match them with compareTo: 2 sorts before 10, and
     * 10 matches 10.0 under compareTo but not under equals.
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * Boxed Character that may be null; compare it without unboxing.
     */
    @Column(name = "LINE_TYPE", length = 1)
    private Character lineType;

    @Column(name = "LOC_ID", length = 64)
    private String locId;

    @Column(name = "STK_ID", length = 64)
    private String stkId;

    /**
     * Both attribute columns declare length 512 against 64 for the id columns, but setStkattr1 and
     * setStkattr2 accept a string of any length.
     */
    @Column(name = "STKATTR1", length = 512)
    private String stkattr1;

    @Column(name = "STKATTR2", length = 512)
    private String stkattr2;

    @Column(name = "UOM_ID", length = 64)
    private String uomId;

    /**
     * The quantity keeps whatever scale the caller supplies; nothing here rounds it or rejects a
     * negative value.
     */
    @Column(name = "STK_QTY")
    private BigDecimal stkQty;

    public Rebaterline() {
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

    public Character getLineType() {
        return lineType;
    }

    public void setLineType(Character lineType) {
        this.lineType = lineType;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getStkattr1() {
        return stkattr1;
    }

    public void setStkattr1(String stkattr1) {
        this.stkattr1 = stkattr1;
    }

    public String getStkattr2() {
        return stkattr2;
    }

    public void setStkattr2(String stkattr2) {
        this.stkattr2 = stkattr2;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public BigDecimal getStkQty() {
        return stkQty;
    }

    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }
}
