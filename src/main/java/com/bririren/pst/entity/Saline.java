/*
 * Carries one sales line as column-mapped fields: identifiers, the stock item and its attribute
 * slots, ids such as store, account and the DLY codes, quantities, flags, prices and line totals.
 * Each field has a getter that returns the stored reference and a setter that assigns it with no
 * check, so null and any value of the field's type are accepted. No method computes anything:
 * prices, quantities and totals are separate stored values, and changing one leaves the others as
 * they were, so code that edits a price or quantity must set the dependent totals itself. Every
 * field type is serializable, so a whole line can pass through Java serialization.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A line of a sales document (table SALINE): the stock item, quantities and prices; its head is Samas.
 */
public class Saline implements Serializable {

    /**
     * Record key; compare with compareTo rather than equals, since new BigDecimal("12") and new
     * BigDecimal("12.0") are not equal under equals.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * Held as a String, not a date type; no parsing or formatting happens here.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    /**
     * Same BigDecimal type as recKey, so the same compareTo rule applies when matching it against
     * another record's key.
     */
    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    /**
     * Kept apart from masRecKey; setting one leaves the other unchanged.
     */
    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * Numeric rather than text, so ordering by compareTo puts 2 before 10, where String order
     * would put "10" before "2".
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * Single character or null; compare with equals, because == on boxed Character values is only
     * dependable for the values 0 to 127 that autoboxing caches.
     */
    @Column(name = "LINE_TYPE")
    private Character lineType;

    @Column(name = "STK_ID")
    private String stkId;

    @Column(name = "NAME")
    private String name;

    @Column(name = "MODEL")
    private String model;

    /**
     * First of five attribute text slots; slots 3, 4 and 5 each also have an Id field beside them,
     * while slots 1 and 2 have only the text.
     */
    @Column(name = "STKATTR_1")
    private String stkattr1;

    @Column(name = "STKATTR_2")
    private String stkattr2;

    @Column(name = "STKATTR_3")
    private String stkattr3;

    /**
     * Stored independently of stkattr3; no code here keeps the text and the Id in step.
     */
    @Column(name = "STKATTR_3ID")
    private String stkattr3Id;

    @Column(name = "STKATTR_4")
    private String stkattr4;

    @Column(name = "STKATTR_4ID")
    private String stkattr4Id;

    @Column(name = "STKATTR_5")
    private String stkattr5;

    @Column(name = "STKATTR_5ID")
    private String stkattr5Id;

    @Column(name = "STORE_ID")
    private String storeId;

    @Column(name = "ACC_ID")
    private String accId;

    @Column(name = "DLYTYPE_ID")
    private String dlytypeId;

    @Column(name = "DLYCODE_ID")
    private String dlycodeId;

    @Column(name = "DLYZONE_ID")
    private String dlyzoneId;

    @Column(name = "PROJ_ID")
    private String projId;

    @Column(name = "DEPT_ID")
    private String deptId;

    @Column(name = "EMP_ID")
    private String empId;

    /**
     * uomId and uom are two separate strings; setting one does not fill in the other.
     */
    @Column(name = "UOM_ID")
    private String uomId;

    @Column(name = "UOM")
    private String uom;

    /**
     * uomQty and stkQty are set separately and no conversion between them is done here, so a
     * caller changing one must update the other itself.
     */
    @Column(name = "UOM_QTY")
    private BigDecimal uomQty;

    @Column(name = "STK_QTY")
    private BigDecimal stkQty;

    @Column(name = "UNIT_WEIGHT_UOM")
    private String unitWeightUom;

    /**
     * The flags below are nullable Character values; null and any character are stored as given,
     * so callers must handle null explicitly rather than assume a default.
     */
    @Column(name = "COMPLETE_FLG")
    private Character completeFlg;

    @Column(name = "CASHCARRY")
    private Character cashcarry;

    @Column(name = "KIT_PRICE_FLG")
    private Character kitPriceFlg;

    @Column(name = "KIT_QTY_FLG")
    private Character kitQtyFlg;

    /**
     * Field b2bFlg maps to column B_2B_FLG through the annotation, while JavaBeans naming from
     * getB2bFlg gives the property name b2bFlg.
     */
    @Column(name = "B_2B_FLG")
    private Character b2bFlg;

    @Column(name = "LIST_PRICE")
    private BigDecimal listPrice;

    /**
     * discNum and discChr are held side by side, one numeric and one text; neither is derived from
     * the other.
     */
    @Column(name = "DISC_NUM")
    private BigDecimal discNum;

    @Column(name = "DISC_CHR")
    private String discChr;

    /**
     * Stored, not computed: nothing here applies discNum or discChr to listPrice to reach this
     * value.
     */
    @Column(name = "NET_PRICE")
    private BigDecimal netPrice;

    /**
     * The PUR_ discount pair mirrors discNum and discChr in type and is likewise unlinked.
     */
    @Column(name = "PUR_DISC_NUM")
    private BigDecimal purDiscNum;

    @Column(name = "PUR_DISC_CHR")
    private String purDiscChr;

    /**
     * Each price field below is an independent nullable BigDecimal with no range or scale check,
     * so negative values or any scale are kept as given.
     */
    @Column(name = "COST_PRICE")
    private BigDecimal costPrice;

    @Column(name = "MIN_PRICE")
    private BigDecimal minPrice;

    @Column(name = "PUR_PRICE")
    private BigDecimal purPrice;

    @Column(name = "PUR_NET_PRICE")
    private BigDecimal purNetPrice;

    @Column(name = "TRN_COST_PRICE")
    private BigDecimal trnCostPrice;

    @Column(name = "RETAIL_NET_PRICE")
    private BigDecimal retailNetPrice;

    /**
     * Line totals are stored values; for example, setting stkQty to 3 and netPrice to 10 leaves
     * lineTotal at whatever was set before, null on a fresh instance.
     */
    @Column(name = "LINE_TOTAL")
    private BigDecimal lineTotal;

    @Column(name = "LINE_TOTAL_AFTDISC")
    private BigDecimal lineTotalAftdisc;

    @Column(name = "LINE_TOTAL_NET")
    private BigDecimal lineTotalNet;

    /**
     * lineTax and lineTotalWithTax are also stored separately, so a caller updating one should set
     * the others in the same step to keep them consistent.
     */
    @Column(name = "LINE_TAX")
    private BigDecimal lineTax;

    @Column(name = "LINE_TOTAL_WITH_TAX")
    private BigDecimal lineTotalWithTax;

    @Column(name = "LINE_PUR_TOTAL")
    private BigDecimal linePurTotal;

    @Column(name = "REMARK")
    private String remark;

    /**
     * Leaves every field null; the public no-argument form lets reflection-based tools create an
     * instance and fill it through the setters.
     */
    public Saline() {
    }

    /**
     * Returns the stored reference; BigDecimal is immutable, so callers cannot change this object
     * through it.
     */
    public BigDecimal getRecKey() {
        return recKey;
    }

    /**
     * Assigns without validation; passing null clears the key.
     */
    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public BigDecimal getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(BigDecimal masRecKey) {
        this.masRecKey = masRecKey;
    }

    public BigDecimal getMainRecKey() {
        return mainRecKey;
    }

    public void setMainRecKey(BigDecimal mainRecKey) {
        this.mainRecKey = mainRecKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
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

    public String getStkattr1() {
        return stkattr1;
    }

    public void setStkattr1(String stkattr1) {
        this.stkattr1 = stkattr1;
    }

    public String getStkattr2() {
        return stkattr2;
    }

    public void setStkattr2(String stkattr2) {
        this.stkattr2 = stkattr2;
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

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getDlytypeId() {
        return dlytypeId;
    }

    public void setDlytypeId(String dlytypeId) {
        this.dlytypeId = dlytypeId;
    }

    public String getDlycodeId() {
        return dlycodeId;
    }

    public void setDlycodeId(String dlycodeId) {
        this.dlycodeId = dlycodeId;
    }

    public String getDlyzoneId() {
        return dlyzoneId;
    }

    public void setDlyzoneId(String dlyzoneId) {
        this.dlyzoneId = dlyzoneId;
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

    public String getUnitWeightUom() {
        return unitWeightUom;
    }

    public void setUnitWeightUom(String unitWeightUom) {
        this.unitWeightUom = unitWeightUom;
    }

    public Character getCompleteFlg() {
        return completeFlg;
    }

    public void setCompleteFlg(Character completeFlg) {
        this.completeFlg = completeFlg;
    }

    public Character getCashcarry() {
        return cashcarry;
    }

    public void setCashcarry(Character cashcarry) {
        this.cashcarry = cashcarry;
    }

    public Character getKitPriceFlg() {
        return kitPriceFlg;
    }

    public void setKitPriceFlg(Character kitPriceFlg) {
        this.kitPriceFlg = kitPriceFlg;
    }

    public Character getKitQtyFlg() {
        return kitQtyFlg;
    }

    public void setKitQtyFlg(Character kitQtyFlg) {
        this.kitQtyFlg = kitQtyFlg;
    }

    public Character getB2bFlg() {
        return b2bFlg;
    }

    public void setB2bFlg(Character b2bFlg) {
        this.b2bFlg = b2bFlg;
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    /**
     * Only listPrice changes; netPrice and the line totals keep their old values.
     */
    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BigDecimal getDiscNum() {
        return discNum;
    }

    public void setDiscNum(BigDecimal discNum) {
        this.discNum = discNum;
    }

    public String getDiscChr() {
        return discChr;
    }

    public void setDiscChr(String discChr) {
        this.discChr = discChr;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    /**
     * Replaces netPrice alone; lineTotal and lineTotalNet are not recalculated.
     */
    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }

    public BigDecimal getPurDiscNum() {
        return purDiscNum;
    }

    public void setPurDiscNum(BigDecimal purDiscNum) {
        this.purDiscNum = purDiscNum;
    }

    public String getPurDiscChr() {
        return purDiscChr;
    }

    public void setPurDiscChr(String purDiscChr) {
        this.purDiscChr = purDiscChr;
    }

    public BigDecimal getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(BigDecimal costPrice) {
        this.costPrice = costPrice;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public BigDecimal getPurPrice() {
        return purPrice;
    }

    public void setPurPrice(BigDecimal purPrice) {
        this.purPrice = purPrice;
    }

    public BigDecimal getPurNetPrice() {
        return purNetPrice;
    }

    public void setPurNetPrice(BigDecimal purNetPrice) {
        this.purNetPrice = purNetPrice;
    }

    public BigDecimal getTrnCostPrice() {
        return trnCostPrice;
    }

    public void setTrnCostPrice(BigDecimal trnCostPrice) {
        this.trnCostPrice = trnCostPrice;
    }

    public BigDecimal getRetailNetPrice() {
        return retailNetPrice;
    }

    public void setRetailNetPrice(BigDecimal retailNetPrice) {
        this.retailNetPrice = retailNetPrice;
    }

    public BigDecimal getLineTotal() {
        return lineTotal;
    }

    /**
     * Accepts any value, including one that disagrees with stkQty times netPrice, since nothing
     * here checks that relation.
     */
    public void setLineTotal(BigDecimal lineTotal) {
        this.lineTotal = lineTotal;
    }

    public BigDecimal getLineTotalAftdisc() {
        return lineTotalAftdisc;
    }

    public void setLineTotalAftdisc(BigDecimal lineTotalAftdisc) {
        this.lineTotalAftdisc = lineTotalAftdisc;
    }

    public BigDecimal getLineTotalNet() {
        return lineTotalNet;
    }

    public void setLineTotalNet(BigDecimal lineTotalNet) {
        this.lineTotalNet = lineTotalNet;
    }

    public BigDecimal getLineTax() {
        return lineTax;
    }

    public void setLineTax(BigDecimal lineTax) {
        this.lineTax = lineTax;
    }

    public BigDecimal getLineTotalWithTax() {
        return lineTotalWithTax;
    }

    /**
     * Stored as passed; no check links this value to lineTotalNet or lineTax.
     */
    public void setLineTotalWithTax(BigDecimal lineTotalWithTax) {
        this.lineTotalWithTax = lineTotalWithTax;
    }

    public BigDecimal getLinePurTotal() {
        return linePurTotal;
    }

    public void setLinePurTotal(BigDecimal linePurTotal) {
        this.linePurTotal = linePurTotal;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Stores the text as given, with no trimming or length check.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
