/*
 * Holds one PKLLINE row as a mutable bean with a getter and setter for each column and no derived
 * values. The columns are keys and a line number, a location, a CARTON text, three measures with a
 * volume and a charge amount, per-line and total weights with one weight unit, a quantity and SRC_
 * columns. The totals, volume and charge are stored, not computed from the measures, quantity or
 * weights, so whoever fills the bean decides whether they agree.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.persistence.Column;

/**
 * A carton line of a packing list (table PKLLINE): its package, measures and weights, and the carton it came from.
 */
public class Pklline implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    @Column(name = "LOC_ID", length = 64)
    private String locId;

    @Column(name = "CARTON", length = 512)
    private String carton;

    /**
     * MEASURE_H, MEASURE_L and MEASURE_W have no unit column of their own, unlike the weights,
     * which share WT_UOM.
     */
    @Column(name = "MEASURE_H")
    private BigDecimal measureH;

    @Column(name = "MEASURE_L")
    private BigDecimal measureL;

    @Column(name = "MEASURE_W")
    private BigDecimal measureW;

    /**
     * VOLUMN is set directly. Measures of 2, 3 and 4, for example, do not make it 24 unless the
     * caller sets 24.
     */
    @Column(name = "VOLUMN")
    private BigDecimal volumn;

    /**
     * A stored amount with no scale or currency applied by the bean.
     */
    @Column(name = "CHARGE_AMT")
    private BigDecimal chargeAmt;

    /**
     * GROSS_WT and NET_WT sit beside TOTAL_GROSS_WT and TOTAL_NET_WT, and the bean never
     * multiplies either by qty to fill the totals.
     */
    @Column(name = "GROSS_WT")
    private BigDecimal grossWt;

    @Column(name = "NET_WT")
    private BigDecimal netWt;

    /**
     * One free-text unit, up to 512 characters per the annotation, covering all four weight
     * columns.
     */
    @Column(name = "WT_UOM", length = 512)
    private String wtUom;

    /**
     * The only BigInteger field in these beans, so it holds whole numbers only. A fractional value
     * such as 2.5 cannot be stored in it.
     */
    @Column(name = "QTY")
    private BigInteger qty;

    @Column(name = "TOTAL_GROSS_WT")
    private BigDecimal totalGrossWt;

    @Column(name = "TOTAL_NET_WT")
    private BigDecimal totalNetWt;

    /**
     * These SRC_ columns match those on Pkldtl, except that this class has no SRC_LINE_REC_KEY.
     */
    @Column(name = "SRC_CODE", length = 64)
    private String srcCode;

    @Column(name = "SRC_DOC_ID", length = 64)
    private String srcDocId;

    @Column(name = "SRC_LOC_ID", length = 64)
    private String srcLocId;

    @Column(name = "SRC_REC_KEY")
    private BigDecimal srcRecKey;

    public Pklline() {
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

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getCarton() {
        return carton;
    }

    public void setCarton(String carton) {
        this.carton = carton;
    }

    public BigDecimal getMeasureH() {
        return measureH;
    }

    public void setMeasureH(BigDecimal measureH) {
        this.measureH = measureH;
    }

    public BigDecimal getMeasureL() {
        return measureL;
    }

    public void setMeasureL(BigDecimal measureL) {
        this.measureL = measureL;
    }

    public BigDecimal getMeasureW() {
        return measureW;
    }

    public void setMeasureW(BigDecimal measureW) {
        this.measureW = measureW;
    }

    public BigDecimal getVolumn() {
        return volumn;
    }

    public void setVolumn(BigDecimal volumn) {
        this.volumn = volumn;
    }

    public BigDecimal getChargeAmt() {
        return chargeAmt;
    }

    public void setChargeAmt(BigDecimal chargeAmt) {
        this.chargeAmt = chargeAmt;
    }

    public BigDecimal getGrossWt() {
        return grossWt;
    }

    public void setGrossWt(BigDecimal grossWt) {
        this.grossWt = grossWt;
    }

    public BigDecimal getNetWt() {
        return netWt;
    }

    public void setNetWt(BigDecimal netWt) {
        this.netWt = netWt;
    }

    public String getWtUom() {
        return wtUom;
    }

    public void setWtUom(String wtUom) {
        this.wtUom = wtUom;
    }

    /**
     * BigInteger is immutable, so handing out the stored value cannot change this bean.
     */
    public BigInteger getQty() {
        return qty;
    }

    public void setQty(BigInteger qty) {
        this.qty = qty;
    }

    public BigDecimal getTotalGrossWt() {
        return totalGrossWt;
    }

    public void setTotalGrossWt(BigDecimal totalGrossWt) {
        this.totalGrossWt = totalGrossWt;
    }

    public BigDecimal getTotalNetWt() {
        return totalNetWt;
    }

    public void setTotalNetWt(BigDecimal totalNetWt) {
        this.totalNetWt = totalNetWt;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public String getSrcDocId() {
        return srcDocId;
    }

    public void setSrcDocId(String srcDocId) {
        this.srcDocId = srcDocId;
    }

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
    }

    public BigDecimal getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigDecimal srcRecKey) {
        this.srcRecKey = srcRecKey;
    }
}
