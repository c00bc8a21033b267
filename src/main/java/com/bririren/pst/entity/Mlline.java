/*
 * Holds one line as nullable fields tagged with @Column: the item's identity and description, a
 * unit with its ratio and two quantities, a store and one further key. Each setter stores only its
 * own field, so the class never recomputes one quantity from another or checks the declared
 * lengths. Code that fills a line keeps the related fields consistent itself.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A marking list line (table MLLINE): the item, its unit and quantities and the store.
 */
public class Mlline implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * masRecKey ties the line to a head by key value only, and nothing here loads or checks that
     * head.
     */
    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    /**
     * lineNo is a BigDecimal, so order lines with compareTo, because 4 and 4.0 are not equals.
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    @Column(name = "LINE_TYPE", length = 1)
    private Character lineType;

    @Column(name = "STK_ID", length = 64)
    private String stkId;

    @Column(name = "NAME", length = 512)
    private String name;

    @Column(name = "MODEL", length = 512)
    private String model;

    /**
     * uomId and uom are separate strings, so setting the id does not update the text, and setting
     * the text does not update the id.
     */
    @Column(name = "UOM_ID", length = 64)
    private String uomId;

    @Column(name = "UOM", length = 512)
    private String uom;

    /**
     * uomRatio, uomQty and stkQty are independent. Setting uomQty to 2 with uomRatio 12 leaves
     * stkQty at whatever it was, because nothing here multiplies them.
     */
    @Column(name = "UOM_RATIO")
    private BigDecimal uomRatio;

    @Column(name = "UOM_QTY")
    private BigDecimal uomQty;

    @Column(name = "STK_QTY")
    private BigDecimal stkQty;

    /**
     * storeId is kept as given, and nothing here checks that it names a store of orgId.
     */
    @Column(name = "STORE_ID", length = 64)
    private String storeId;

    /**
     * oriRecKey is a key value only, and nothing here resolves or checks the record it names.
     */
    @Column(name = "ORI_REC_KEY")
    private BigDecimal oriRecKey;

    /**
     * All fields start null, including the quantities, so calling getUomQty().multiply on a new
     * line throws NullPointerException.
     */
    public Mlline() {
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

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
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

    public BigDecimal getUomRatio() {
        return uomRatio;
    }

    public void setUomRatio(BigDecimal uomRatio) {
        this.uomRatio = uomRatio;
    }

    public BigDecimal getUomQty() {
        return uomQty;
    }

    public void setUomQty(BigDecimal uomQty) {
        this.uomQty = uomQty;
    }

    public BigDecimal getStkQty() {
        return stkQty;
    }

    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public BigDecimal getOriRecKey() {
        return oriRecKey;
    }

    public void setOriRecKey(BigDecimal oriRecKey) {
        this.oriRecKey = oriRecKey;
    }
}
