/*
 * Holds one TMP_PKL row as a mutable bean of over forty fields. They cover who imported the line
 * and from which file and line number, the customer and document, the item with five attribute
 * text/id pairs, unit-of-measure and quantity values, carton measures and weights, source-document
 * references, and a remark. Every accessor is a plain field read or write: no quantity, volume or
 * weight is computed from the others, and no id is looked up from its matching text. Fields map to
 * columns by their @Column names, so renaming a Java field leaves the mapping unchanged as long as
 * the annotation stays.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A packing-list line staged by the packing-list import (table TMP_PKL), owned by the importing user.
 */
public class TmpPkl implements Serializable {

    /**
     * Null until set; nothing in this class assigns a key.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    /**
     * impUserId, fileName and lineNo together record where a staged line came from; they are plain
     * values with no uniqueness check in this class.
     */
    @Column(name = "IMP_USER_ID")
    private String impUserId;

    @Column(name = "FILE_NAME")
    private String fileName;

    /**
     * Integer, so an unset line number is null; sorting lines by this field in natural order would
     * throw NullPointerException on it.
     */
    @Column(name = "LINE_NO")
    private Integer lineNo;

    @Column(name = "CUST_ID")
    private String custId;

    @Column(name = "CUST_NAME")
    private String custName;

    /**
     * custId, custName and docId are stored side by side; custName isn't looked up from custId.
     */
    @Column(name = "DOC_ID")
    private String docId;

    @Column(name = "PLU_ID")
    private String pluId;

    @Column(name = "STK_ID")
    private String stkId;

    @Column(name = "NAME")
    private String name;

    @Column(name = "MODEL")
    private String model;

    /**
     * Kept as a free String rather than a one-character flag like the other entities' flags, so
     * any text the caller sets is stored.
     */
    @Column(name = "LINE_TYPE")
    private String lineType;

    /**
     * Each attribute comes as a text column and an _ID column. setStkattr1 and setStkattr1Id write
     * only their own field, so setting the text doesn't fill or clear the id. Pairs 2 to 5 behave
     * the same way.
     */
    @Column(name = "STKATTR1")
    private String stkattr1;

    @Column(name = "STKATTR1_ID")
    private String stkattr1Id;

    @Column(name = "STKATTR2")
    private String stkattr2;

    @Column(name = "STKATTR2_ID")
    private String stkattr2Id;

    @Column(name = "STKATTR3")
    private String stkattr3;

    @Column(name = "STKATTR3_ID")
    private String stkattr3Id;

    @Column(name = "STKATTR4")
    private String stkattr4;

    @Column(name = "STKATTR4_ID")
    private String stkattr4Id;

    @Column(name = "STKATTR5")
    private String stkattr5;

    @Column(name = "STKATTR5_ID")
    private String stkattr5Id;

    /**
     * uom and uomId are independent, like the attribute pairs; neither setter looks up or clears
     * the other.
     */
    @Column(name = "UOM")
    private String uom;

    @Column(name = "UOM_ID")
    private String uomId;

    /**
     * uomQty, uomRatio and stkQty are three separate stored values, and none is recomputed when
     * another changes. For example, setting uomQty to 3 leaves stkQty at whatever it held before,
     * so a caller that needs them to agree must set each one.
     */
    @Column(name = "UOM_QTY")
    private BigDecimal uomQty;

    @Column(name = "UOM_RATIO")
    private BigDecimal uomRatio;

    /**
     * BigDecimal quantities keep the scale they were created with; new BigDecimal("2").equals(new
     * BigDecimal("2.000")) is false, so compare them with compareTo.
     */
    @Column(name = "STK_QTY")
    private BigDecimal stkQty;

    @Column(name = "PACK_QTY")
    private BigDecimal packQty;

    @Column(name = "CARTON_QTY")
    private BigDecimal cartonQty;

    @Column(name = "DISC_NUM")
    private BigDecimal discNum;

    /**
     * measureL, measureW and measureH don't feed volumn: changing any of them leaves volumn as it
     * was last set.
     */
    @Column(name = "MEASURE_L")
    private BigDecimal measureL;

    @Column(name = "MEASURE_W")
    private BigDecimal measureW;

    @Column(name = "MEASURE_H")
    private BigDecimal measureH;

    @Column(name = "VOLUMN")
    private BigDecimal volumn;

    /**
     * unitWeight and grossWeight are also independent fields; grossWeight isn't derived from
     * unitWeight or from any quantity in this class.
     */
    @Column(name = "UNIT_WEIGHT")
    private BigDecimal unitWeight;

    @Column(name = "GROSS_WEIGHT")
    private BigDecimal grossWeight;

    /**
     * srcCode and srcSrcCode are two separate strings; neither setter reads the other.
     */
    @Column(name = "SRC_CODE")
    private String srcCode;

    @Column(name = "SRC_SRC_CODE")
    private String srcSrcCode;

    /**
     * srcRecKey has the same BigDecimal type as recKey, so a key can be copied across without
     * conversion; nothing here checks that it points at an existing row.
     */
    @Column(name = "SRC_REC_KEY")
    private BigDecimal srcRecKey;

    @Column(name = "SRC_LOC_ID")
    private String srcLocId;

    @Column(name = "REMARK")
    private String remark;

    public TmpPkl() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getImpUserId() {
        return impUserId;
    }

    public void setImpUserId(String impUserId) {
        this.impUserId = impUserId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getLineNo() {
        return lineNo;
    }

    public void setLineNo(Integer lineNo) {
        this.lineNo = lineNo;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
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

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getStkattr1() {
        return stkattr1;
    }

    public void setStkattr1(String stkattr1) {
        this.stkattr1 = stkattr1;
    }

    public String getStkattr1Id() {
        return stkattr1Id;
    }

    public void setStkattr1Id(String stkattr1Id) {
        this.stkattr1Id = stkattr1Id;
    }

    public String getStkattr2() {
        return stkattr2;
    }

    public void setStkattr2(String stkattr2) {
        this.stkattr2 = stkattr2;
    }

    public String getStkattr2Id() {
        return stkattr2Id;
    }

    public void setStkattr2Id(String stkattr2Id) {
        this.stkattr2Id = stkattr2Id;
    }

    public String getStkattr3() {
        return stkattr3;
    }

    public void setStkattr3(String stkattr3) {
        this.stkattr3 = stkattr3;
    }

    public String getStkattr3Id() {
        return stkattr3Id;
    }

    public void setStkattr3Id(String stkattr3Id) {
        this.stkattr3Id = stkattr3Id;
    }

    public String getStkattr4() {
        return stkattr4;
    }

    public void setStkattr4(String stkattr4) {
        this.stkattr4 = stkattr4;
    }

    public String getStkattr4Id() {
        return stkattr4Id;
    }

    public void setStkattr4Id(String stkattr4Id) {
        this.stkattr4Id = stkattr4Id;
    }

    public String getStkattr5() {
        return stkattr5;
    }

    public void setStkattr5(String stkattr5) {
        this.stkattr5 = stkattr5;
    }

    public String getStkattr5Id() {
        return stkattr5Id;
    }

    public void setStkattr5Id(String stkattr5Id) {
        this.stkattr5Id = stkattr5Id;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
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
     * Returns the BigDecimal as stored. Because BigDecimal is immutable, a caller can't change
     * this field through the returned value, only through setStkQty.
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

    public BigDecimal getDiscNum() {
        return discNum;
    }

    public void setDiscNum(BigDecimal discNum) {
        this.discNum = discNum;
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

    public BigDecimal getMeasureH() {
        return measureH;
    }

    public void setMeasureH(BigDecimal measureH) {
        this.measureH = measureH;
    }

    public BigDecimal getVolumn() {
        return volumn;
    }

    public void setVolumn(BigDecimal volumn) {
        this.volumn = volumn;
    }

    public BigDecimal getUnitWeight() {
        return unitWeight;
    }

    public void setUnitWeight(BigDecimal unitWeight) {
        this.unitWeight = unitWeight;
    }

    public BigDecimal getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(BigDecimal grossWeight) {
        this.grossWeight = grossWeight;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public String getSrcSrcCode() {
        return srcSrcCode;
    }

    public void setSrcSrcCode(String srcSrcCode) {
        this.srcSrcCode = srcSrcCode;
    }

    public BigDecimal getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigDecimal srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Like every other setter here, this one assigns without validation, so an empty or null
     * remark is kept.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
