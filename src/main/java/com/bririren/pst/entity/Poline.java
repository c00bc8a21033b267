/*
 * Holds one POLINE row as a plain Serializable bean. Each field maps to a column through @Column
 * and is read or replaced by its own getter/setter pair, with no validation and no derived fields.
 * Quantities, prices and unit values are stored independently, so changing uomQty or uomRatio
 * leaves stkQty untouched. Record keys are BigDecimal except masRecKey, which is BigInteger, and
 * none of these @Column annotations gives a length.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;

/**
 * A line of a purchase order (table POLINE).
 */
public class Poline implements Serializable {

    /**
     * recKey, mainRecKey, oriRecKey, srcRecKey, srcLineRecKey and traceRecKey are BigDecimal;
     * compare them with compareTo, since equals treats 5 and 5.0 as different.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    /**
     * Unlike the other keys this is a BigInteger, and BigDecimal.equals on a BigInteger is always
     * false. Convert first when matching it against a BigDecimal key, for example new
     * BigDecimal(masRecKey).compareTo(recKey).
     */
    @Column(name = "MAS_REC_KEY")
    private BigInteger masRecKey;

    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "STK_ID")
    private String stkId;

    @Column(name = "NAME")
    private String name;

    @Column(name = "MODEL")
    private String model;

    /**
     * uomId and uom are two separate strings; setting one does not fill or check the other.
     */
    @Column(name = "UOM_ID")
    private String uomId;

    /**
     * stkQty is kept as given, and nothing here multiplies uomQty by uomRatio into it. A caller
     * who changes either of those must also set stkQty if the three are meant to agree.
     */
    @Column(name = "STK_QTY")
    private BigDecimal stkQty;

    @Column(name = "UNIT_PRICE")
    private BigDecimal unitPrice;

    /**
     * No length is declared, and setRemark stores the text as passed, null included.
     */
    @Column(name = "REMARK")
    private String remark;

    @Column(name = "UOM")
    private String uom;

    @Column(name = "UOM_QTY")
    private BigDecimal uomQty;

    @Column(name = "UOM_RATIO")
    private BigDecimal uomRatio;

    /**
     * lastPrice and unitPrice are separate fields; setting one never copies into the other.
     */
    @Column(name = "LAST_PRICE")
    private BigDecimal lastPrice;

    @Column(name = "ORI_REC_KEY")
    private BigDecimal oriRecKey;

    @Column(name = "SRC_CODE")
    private String srcCode;

    @Column(name = "SRC_DOC_ID")
    private String srcDocId;

    @Column(name = "SRC_LOC_ID")
    private String srcLocId;

    @Column(name = "SRC_REC_KEY")
    private BigDecimal srcRecKey;

    @Column(name = "SRC_LINE_REC_KEY")
    private BigDecimal srcLineRecKey;

    /**
     * A mutable Date; getSrcDlyDate returns this same instance, so edits made through it change
     * the line.
     */
    @Column(name = "SRC_DLY_DATE")
    private Date srcDlyDate;

    /**
     * srcQty is independent of stkQty and uomQty; no setter compares or caps one against another.
     */
    @Column(name = "SRC_QTY")
    private BigDecimal srcQty;

    @Column(name = "TRACE_REC_KEY")
    private BigDecimal traceRecKey;

    public Poline() {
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

    /**
     * Returns a BigInteger, so a caller expecting BigDecimal like the other key getters needs an
     * explicit conversion.
     */
    public BigInteger getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(BigInteger masRecKey) {
        this.masRecKey = masRecKey;
    }

    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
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

    public BigDecimal getStkQty() {
        return stkQty;
    }

    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public BigDecimal getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(BigDecimal lastPrice) {
        this.lastPrice = lastPrice;
    }

    public BigDecimal getOriRecKey() {
        return oriRecKey;
    }

    public void setOriRecKey(BigDecimal oriRecKey) {
        this.oriRecKey = oriRecKey;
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

    public Date getSrcDlyDate() {
        return srcDlyDate;
    }

    public void setSrcDlyDate(Date srcDlyDate) {
        this.srcDlyDate = srcDlyDate;
    }

    public BigDecimal getSrcQty() {
        return srcQty;
    }

    public void setSrcQty(BigDecimal srcQty) {
        this.srcQty = srcQty;
    }

    public BigDecimal getTraceRecKey() {
        return traceRecKey;
    }

    public void setTraceRecKey(BigDecimal traceRecKey) {
        this.traceRecKey = traceRecKey;
    }
}
