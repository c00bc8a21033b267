/*
 * Holds one line of a weighing document as a mutable object: two BigDecimal keys, the line
 * reference, PLU and stock ids, a name, a unit and a net price, each mapped to a named column.
 * Getters and setters pass values through unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * One item line sent to the label scales; lineRef is the scale's PLU number.
 */
public class Weighingline implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    /**
     * The length attribute states the column's size. This class does not truncate, so a longer
     * value passed to setLineRef is stored here in full; the same applies to pluId, stkId, name
     * and uomId.
     */
    @Column(name = "LINE_REF", length = 32)
    private String lineRef;

    @Column(name = "PLU_ID", length = 128)
    private String pluId;

    @Column(name = "STK_ID", length = 32)
    private String stkId;

    @Column(name = "NAME", length = 256)
    private String name;

    @Column(name = "UOM_ID", length = 16)
    private String uomId;

    /**
     * netPrice declares no length or scale on its column and is kept exactly as passed, scale
     * included.
     */
    @Column(name = "NET_PRICE")
    private BigDecimal netPrice;

    public Weighingline() {
    }

    public String getLineRef() {
        return lineRef;
    }

    public void setLineRef(String lineRef) {
        this.lineRef = lineRef;
    }

    public String getPluId() {
        return pluId;
    }

    public void setPluId(String pluId) {
        this.pluId = pluId;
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

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    /**
     * mainRecKey is a second BigDecimal key held next to recKey.
     */
    public BigDecimal getMainRecKey() {
        return mainRecKey;
    }

    public void setMainRecKey(BigDecimal mainRecKey) {
        this.mainRecKey = mainRecKey;
    }
}
