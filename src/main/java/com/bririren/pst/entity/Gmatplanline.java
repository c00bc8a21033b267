/*
 * Holds one line row as a plain bean: item identity and description, three quantities, customer
 * and store codes, and three STKATTR id fields. It also carries single-character flags,
 * source-document keys and audit fields. @Column annotations give column names and string lengths.
 * Getters return the fields as stored, setters assign without checks, and none of the quantities,
 * flags or keys are derived from one another here.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A style line of a garment material plan: the style ordered, its customer, quantity and store.
 */
public class Gmatplanline implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "LOC_ID", length = 64)
    private String locId;

    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * The one-character flags are boxed Character fields, so they can be null; unboxing with char
     * c = getLineType() on a null value throws NullPointerException, and comparing two boxed
     * values with == is only dependable for characters up to 127, so equals() is the sturdier
     * test.
     */
    @Column(name = "LINE_TYPE", length = 1)
    private Character lineType;

    @Column(name = "STK_ID", length = 64)
    private String stkId;

    @Column(name = "NAME", length = 512)
    private String name;

    @Column(name = "MODEL", length = 64)
    private String model;

    @Column(name = "UOM_ID", length = 64)
    private String uomId;

    /**
     * stkQty, toleranceQty and actQty are held independently: with stkQty 100 and toleranceQty 5
     * this class does not compute any limit such as 105, nor check actQty against either value.
     */
    @Column(name = "STK_QTY")
    private BigDecimal stkQty;

    @Column(name = "TOLERANCE_QTY")
    private BigDecimal toleranceQty;

    @Column(name = "ACT_QTY")
    private BigDecimal actQty;

    /**
     * The customer code and customer name are separate fields; setting custId does not look up or
     * change custName.
     */
    @Column(name = "CUST_ID", length = 64)
    private String custId;

    @Column(name = "CUST_NAME", length = 512)
    private String custName;

    @Column(name = "REF_STK_ID", length = 64)
    private String refStkId;

    @Column(name = "STORE_ID", length = 64)
    private String storeId;

    /**
     * These three STKATTR fields hold id strings only, unlike other rows that keep a code and name
     * pair, and nothing here checks them against any attribute values.
     */
    @Column(name = "STKATTR1_ID", length = 64)
    private String stkattr1Id;

    @Column(name = "STKATTR2_ID", length = 64)
    private String stkattr2Id;

    @Column(name = "STKATTR3_ID", length = 64)
    private String stkattr3Id;

    @Column(name = "ORDER_TYPE", length = 1)
    private Character orderType;

    @Column(name = "PACKING_TYPE", length = 1)
    private Character packingType;

    @Column(name = "COMPLETE_FLG", length = 1)
    private Character completeFlg;

    @Column(name = "ORI_REC_KEY")
    private BigDecimal oriRecKey;

    /**
     * The SRC fields record a source document by code, location, keys, document id and quantity;
     * they are plain values, and no method here follows them or keeps srcQty in step with stkQty.
     */
    @Column(name = "SRC_CODE", length = 64)
    private String srcCode;

    @Column(name = "SRC_LOC_ID", length = 64)
    private String srcLocId;

    @Column(name = "SRC_REC_KEY")
    private BigDecimal srcRecKey;

    @Column(name = "SRC_LINE_REC_KEY")
    private BigDecimal srcLineRecKey;

    @Column(name = "SRC_DOC_ID", length = 64)
    private String srcDocId;

    @Column(name = "SRC_QTY")
    private BigDecimal srcQty;

    @Column(name = "REMARK", length = 512)
    private String remark;

    @Column(name = "TIME_STAMP", length = 64)
    private String timeStamp;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID", length = 64)
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID", length = 64)
    private String lastupdateUserId;

    /**
     * A new line has every field null, including completeFlg, so a check such as getCompleteFlg()
     * == 'Y' unboxes null and throws before it can return false.
     */
    public Gmatplanline() {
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

    public BigDecimal getStkQty() {
        return stkQty;
    }

    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }

    public BigDecimal getToleranceQty() {
        return toleranceQty;
    }

    public void setToleranceQty(BigDecimal toleranceQty) {
        this.toleranceQty = toleranceQty;
    }

    public BigDecimal getActQty() {
        return actQty;
    }

    public void setActQty(BigDecimal actQty) {
        this.actQty = actQty;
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

    public String getRefStkId() {
        return refStkId;
    }

    public void setRefStkId(String refStkId) {
        this.refStkId = refStkId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStkattr1Id() {
        return stkattr1Id;
    }

    public void setStkattr1Id(String stkattr1Id) {
        this.stkattr1Id = stkattr1Id;
    }

    public String getStkattr2Id() {
        return stkattr2Id;
    }

    public void setStkattr2Id(String stkattr2Id) {
        this.stkattr2Id = stkattr2Id;
    }

    public String getStkattr3Id() {
        return stkattr3Id;
    }

    public void setStkattr3Id(String stkattr3Id) {
        this.stkattr3Id = stkattr3Id;
    }

    public Character getOrderType() {
        return orderType;
    }

    public void setOrderType(Character orderType) {
        this.orderType = orderType;
    }

    public Character getPackingType() {
        return packingType;
    }

    public void setPackingType(Character packingType) {
        this.packingType = packingType;
    }

    /**
     * Returns the stored Character without any default; null means the flag was never set.
     */
    public Character getCompleteFlg() {
        return completeFlg;
    }

    public void setCompleteFlg(Character completeFlg) {
        this.completeFlg = completeFlg;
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

    public String getSrcDocId() {
        return srcDocId;
    }

    public void setSrcDocId(String srcDocId) {
        this.srcDocId = srcDocId;
    }

    public BigDecimal getSrcQty() {
        return srcQty;
    }

    public void setSrcQty(BigDecimal srcQty) {
        this.srcQty = srcQty;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Date getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getLastupdateUserId() {
        return lastupdateUserId;
    }

    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }
}
