/*
 * Holds one PKLDTL row as a mutable bean of twenty nullable fields, each with a getter and setter
 * and no logic. The fields cover row and MAS_REC_KEY keys, an item number and line type, a stock
 * id with several quantity columns, weight and volume figures, a group of SRC_ columns and
 * ORI_REC_KEY. No field is computed from another, so quantities, weights and volume agree only if
 * the code that fills the bean makes them agree.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * An item of a packing list carton line (table PKLDTL): quantities, weights and its source.
 */
public class Pkldtl implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    /**
     * ITEM_NO is a nullable BigDecimal. BigDecimal.equals treats 1 and 1.00 as different, so
     * compare item numbers with compareTo.
     */
    @Column(name = "ITEM_NO")
    private BigDecimal itemNo;

    /**
     * A one-character code held as a Character. Unboxing it when null throws NullPointerException,
     * so check for null before switching on it.
     */
    @Column(name = "LINE_TYPE", length = 1)
    private Character lineType;

    @Column(name = "STK_ID", length = 64)
    private String stkId;

    /**
     * UOM_QTY, UOM_RATIO and STK_QTY are three separately stored values. The bean does not
     * multiply or cross-check them, so if they are meant to agree, the code that sets them must
     * keep them so.
     */
    @Column(name = "UOM_QTY")
    private BigDecimal uomQty;

    @Column(name = "UOM_RATIO")
    private BigDecimal uomRatio;

    @Column(name = "STK_QTY")
    private BigDecimal stkQty;

    /**
     * PACK_QTY and CARTON_QTY are likewise stored as given, with no rounding or scale applied.
     */
    @Column(name = "PACK_QTY")
    private BigDecimal packQty;

    @Column(name = "CARTON_QTY")
    private BigDecimal cartonQty;

    /**
     * The unit for UNIT_WEIGHT is held separately in UNIT_WEIGHT_UOM, a free-text column. Nothing
     * converts between units, so adding weights from several rows is only meaningful when their
     * units match.
     */
    @Column(name = "UNIT_WEIGHT")
    private BigDecimal unitWeight;

    @Column(name = "UNIT_WEIGHT_UOM", length = 512)
    private String unitWeightUom;

    /**
     * Stored on its own. The bean does not derive it from UNIT_WEIGHT or any quantity.
     */
    @Column(name = "GROSS_WEIGHT")
    private BigDecimal grossWeight;

    /**
     * The column name VOLUMN must stay as written to match the table, and the field and accessor
     * names follow it. Renaming the field changes getVolumn and setVolumn for every caller.
     */
    @Column(name = "VOLUMN")
    private BigDecimal volumn;

    /**
     * The SRC_ columns and SRC_LINE_REC_KEY are plain values. The bean holds no reference to the
     * row they identify, and nothing checks that such a row exists.
     */
    @Column(name = "SRC_CODE", length = 64)
    private String srcCode;

    @Column(name = "SRC_DOC_ID", length = 64)
    private String srcDocId;

    @Column(name = "SRC_LOC_ID", length = 64)
    private String srcLocId;

    @Column(name = "SRC_REC_KEY")
    private BigDecimal srcRecKey;

    @Column(name = "SRC_LINE_REC_KEY")
    private BigDecimal srcLineRecKey;

    /**
     * ORI_REC_KEY is kept apart from SRC_REC_KEY and SRC_LINE_REC_KEY, and the bean never fills it
     * from either of them.
     */
    @Column(name = "ORI_REC_KEY")
    private BigDecimal oriRecKey;

    public Pkldtl() {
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

    public BigDecimal getItemNo() {
        return itemNo;
    }

    public void setItemNo(BigDecimal itemNo) {
        this.itemNo = itemNo;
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

    /**
     * BigDecimal is immutable, so returning the stored value cannot let a caller change this bean.
     */
    public BigDecimal getStkQty() {
        return stkQty;
    }

    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }

    public BigDecimal getPackQty() {
        return packQty;
    }

    public void setPackQty(BigDecimal packQty) {
        this.packQty = packQty;
    }

    public BigDecimal getCartonQty() {
        return cartonQty;
    }

    public void setCartonQty(BigDecimal cartonQty) {
        this.cartonQty = cartonQty;
    }

    public BigDecimal getUnitWeight() {
        return unitWeight;
    }

    public void setUnitWeight(BigDecimal unitWeight) {
        this.unitWeight = unitWeight;
    }

    public String getUnitWeightUom() {
        return unitWeightUom;
    }

    public void setUnitWeightUom(String unitWeightUom) {
        this.unitWeightUom = unitWeightUom;
    }

    public BigDecimal getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(BigDecimal grossWeight) {
        this.grossWeight = grossWeight;
    }

    public BigDecimal getVolumn() {
        return volumn;
    }

    public void setVolumn(BigDecimal volumn) {
        this.volumn = volumn;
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

    public BigDecimal getSrcLineRecKey() {
        return srcLineRecKey;
    }

    public void setSrcLineRecKey(BigDecimal srcLineRecKey) {
        this.srcLineRecKey = srcLineRecKey;
    }

    public BigDecimal getOriRecKey() {
        return oriRecKey;
    }

    public void setOriRecKey(BigDecimal oriRecKey) {
        this.oriRecKey = oriRecKey;
    }
}
