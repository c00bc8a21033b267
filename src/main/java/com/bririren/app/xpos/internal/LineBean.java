/*
 * Holds the values of one keyed-in line as plain mutable properties: each setter stores its
 * argument as given and each getter returns it, with no validation or calculation, so every field
 * stays null until set.
 */
package com.bririren.app.xpos.internal;

import java.math.BigDecimal;

/**
 * One line keyed in a group input: the item and the quantity, prices and discount to add it
 * with.
 */
public class LineBean {

    private String pluId;
    private String name;
    private BigDecimal stkQty;
    private BigDecimal listPrice;
    /**
     * No setter recomputes netPrice when listPrice, discChr or discNum change, so callers keep
     * them consistent themselves.
     */
    private BigDecimal netPrice;
    private String discChr;
    private BigDecimal discNum;

    public String getPluId() {
        return pluId;
    }

    public void setPluId(String pluId) {
        this.pluId = pluId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getStkQty() {
        return stkQty;
    }

    /**
     * Zero, negative or null quantities are stored unchanged.
     */
    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    /**
     * BigDecimal is immutable, so arithmetic on this value elsewhere cannot alter the stored
     * price.
     */
    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }

    public String getDiscChr() {
        return discChr;
    }

    public void setDiscChr(String discChr) {
        this.discChr = discChr;
    }

    public BigDecimal getDiscNum() {
        return discNum;
    }

    public void setDiscNum(BigDecimal discNum) {
        this.discNum = discNum;
    }
}
