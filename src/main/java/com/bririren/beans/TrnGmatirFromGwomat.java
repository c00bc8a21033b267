/*
 * Carries one row of material issue return data as a mutable, serializable bean that only stores
 * and returns values. It declares the same field names and types as TrnGmatiFromGwomat but shares
 * no type with it, so a field added to one class appears in the other only if added there too. A
 * caller creates it with the no-argument constructor, sets fields in any order, and reads them
 * back through getters that return exactly what was stored. No serialVersionUID is declared, so
 * the derived one changes whenever the field set changes.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A material line of a work order issued and not yet returned, as the material issue return (GMATIRN) transfers it (view TRN_GMATIR_FROM_GWOMAT).
 */
public class TrnGmatirFromGwomat implements Serializable {

    /**
     * Null until set, not zero, so comparisons or unboxing need a null check first.
     */
    private BigDecimal recKey;
    private String orgId;
    private String locId;
    private String docId;
    /**
     * The Date reference is shared with the caller in both directions, so mutating the passed or
     * returned object alters this field.
     */
    private Date docDate;
    /**
     * Holds one char or null, and unboxing a null Character into a char throws
     * NullPointerException.
     */
    private Character statusFlg;
    private String custId;
    private String custName;
    private String projId;
    private String deptId;
    private String empId;
    private String stkId;
    private String name;
    private String model;
    private String uomId;
    /**
     * Ten fields from here form five id and value pairs, yet each is stored on its own; changing
     * stkattr2Id does not touch stkattr2, and no setter keeps a pair consistent.
     */
    private String stkattr1Id;
    private String stkattr1;
    private String stkattr2Id;
    private String stkattr2;
    private String stkattr3Id;
    private String stkattr3;
    private String stkattr4Id;
    private String stkattr4;
    private String stkattr5Id;
    private String stkattr5;
    private String storeId;
    private String optId;
    /**
     * stkQty keeps no link to srcQty: with srcQty at 10 and stkQty set to 12, both are stored as
     * given, and no comparison or recomputation happens here.
     */
    private BigDecimal stkQty;
    /**
     * The three work order fields are separate values; nothing here checks that the key, the line
     * key and the document id belong together.
     */
    private BigDecimal woRecKey;
    private BigDecimal womatRecKey;
    private String woDocId;
    /**
     * srcCode, srcRecKey, srcLineRecKey, srcDocId and srcLocId are each set on their own, so a
     * caller that changes the source record must update all of them to keep the row coherent.
     */
    private String srcCode;
    private BigDecimal srcRecKey;
    private BigDecimal srcLineRecKey;
    private String srcDocId;
    private String srcLocId;
    /**
     * Stored with the caller's scale and never rounded: setting new BigDecimal("3.000") returns
     * that object, with scale 3.
     */
    private BigDecimal srcQty;
    private String remark;

    /**
     * Leaves every field null; values exist only after the matching setters run.
     */
    public TrnGmatirFromGwomat() {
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

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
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

    public String getStkattr1() {
        return stkattr1;
    }

    public void setStkattr1(String stkattr1) {
        this.stkattr1 = stkattr1;
    }

    public String getStkattr2Id() {
        return stkattr2Id;
    }

    public void setStkattr2Id(String stkattr2Id) {
        this.stkattr2Id = stkattr2Id;
    }

    public String getStkattr2() {
        return stkattr2;
    }

    public void setStkattr2(String stkattr2) {
        this.stkattr2 = stkattr2;
    }

    public String getStkattr3Id() {
        return stkattr3Id;
    }

    public void setStkattr3Id(String stkattr3Id) {
        this.stkattr3Id = stkattr3Id;
    }

    public String getStkattr3() {
        return stkattr3;
    }

    public void setStkattr3(String stkattr3) {
        this.stkattr3 = stkattr3;
    }

    public String getStkattr4Id() {
        return stkattr4Id;
    }

    public void setStkattr4Id(String stkattr4Id) {
        this.stkattr4Id = stkattr4Id;
    }

    public String getStkattr4() {
        return stkattr4;
    }

    public void setStkattr4(String stkattr4) {
        this.stkattr4 = stkattr4;
    }

    public String getStkattr5Id() {
        return stkattr5Id;
    }

    public void setStkattr5Id(String stkattr5Id) {
        this.stkattr5Id = stkattr5Id;
    }

    public String getStkattr5() {
        return stkattr5;
    }

    public void setStkattr5(String stkattr5) {
        this.stkattr5 = stkattr5;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getOptId() {
        return optId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public BigDecimal getStkQty() {
        return stkQty;
    }

    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }

    public BigDecimal getWoRecKey() {
        return woRecKey;
    }

    public void setWoRecKey(BigDecimal woRecKey) {
        this.woRecKey = woRecKey;
    }

    public BigDecimal getWomatRecKey() {
        return womatRecKey;
    }

    public void setWomatRecKey(BigDecimal womatRecKey) {
        this.womatRecKey = womatRecKey;
    }

    public String getWoDocId() {
        return woDocId;
    }

    public void setWoDocId(String woDocId) {
        this.woDocId = woDocId;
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
