/*
 * Carries one row of material planning data as a mutable, serializable bean that only stores and
 * returns values. A caller creates it with the no-argument constructor, sets fields through
 * setters in any order, and reads them through getters that return the stored references. No
 * setter validates, converts or copies its argument, so nulls and any BigDecimal scale pass
 * through unchanged. No serialVersionUID is declared, so adding or removing a field changes the
 * derived one and instances serialized earlier no longer deserialize.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A style line of a garment order still to be planned, as the material plan (GMATPLANN) transfers it (view TRN_GMATPLAN_FROM_GORDER).
 */
public class TrnGmatplanFromGorder implements Serializable {

    /**
     * Null until set rather than zero, so compare or unbox only after a null check.
     */
    private BigDecimal recKey;
    private String orgId;
    private String locId;
    private String docId;
    /**
     * The Date is kept by reference, so a caller that mutates the object it passed in or got back
     * changes this field as well.
     */
    private Date docDate;
    private Character statusFlg;
    private String custId;
    private String custName;
    /**
     * orderType and packingType each hold one char or null; unboxing a null to char throws
     * NullPointerException.
     */
    private Character orderType;
    private String stkId;
    private String name;
    private String model;
    private String uomId;
    /**
     * Only three attribute ids are kept here, with no value fields beside them, and each is set on
     * its own with no check against the others.
     */
    private String stkattr1Id;
    private String stkattr2Id;
    private String stkattr3Id;
    /**
     * stkQty and srcQty are independent: setting stkQty to 4 while srcQty stays 6 stores both as
     * given, with no check or recomputation between them.
     */
    private BigDecimal stkQty;
    private String storeId;
    private Character packingType;
    /**
     * The source fields from here on are set one at a time, with no check that the code, keys,
     * document id and location agree, so a caller must change them together.
     */
    private String srcCode;
    private BigDecimal srcRecKey;
    private BigDecimal srcLineRecKey;
    private String srcDocId;
    private String srcLocId;
    private BigDecimal srcQty;
    private String remark;

    /**
     * Sets nothing, so every field, including the quantities, starts null rather than zero.
     */
    public TrnGmatplanFromGorder() {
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

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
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

    public Character getOrderType() {
        return orderType;
    }

    public void setOrderType(Character orderType) {
        this.orderType = orderType;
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

    public Character getPackingType() {
        return packingType;
    }

    public void setPackingType(Character packingType) {
        this.packingType = packingType;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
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

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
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
}
