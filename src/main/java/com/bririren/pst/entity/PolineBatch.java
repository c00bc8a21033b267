/*
 * Holds one POLINE_BATCH row as a plain Serializable bean. Fields map to columns through @Column,
 * and each getter/setter pair returns or replaces one field without checks. Its unit columns
 * (stkId, uomId, uom, uomQty, uomRatio, stkQty) mirror those of Poline, but masRecKey here is a
 * BigDecimal rather than a BigInteger.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A batch of a purchase order line (table POLINE_BATCH).
 */
public class PolineBatch implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * A BigDecimal key; compare it with compareTo, because equals also checks scale.
     */
    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    @Column(name = "STK_ID", length = 64)
    private String stkId;

    @Column(name = "UOM_ID", length = 64)
    private String uomId;

    @Column(name = "UOM", length = 512)
    private String uom;

    /**
     * uomQty, uomRatio and stkQty are set one by one, and none is recalculated from the others.
     */
    @Column(name = "UOM_QTY")
    private BigDecimal uomQty;

    @Column(name = "UOM_RATIO")
    private BigDecimal uomRatio;

    @Column(name = "STK_QTY")
    private BigDecimal stkQty;

    public PolineBatch() {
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

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public BigDecimal getUomQty() {
        return uomQty;
    }

    public void setUomQty(BigDecimal uomQty) {
        this.uomQty = uomQty;
    }

    public BigDecimal getUomRatio() {
        return uomRatio;
    }

    public void setUomRatio(BigDecimal uomRatio) {
        this.uomRatio = uomRatio;
    }

    public BigDecimal getStkQty() {
        return stkQty;
    }

    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }
}
