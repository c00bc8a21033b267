/*
 * Carries one item row for building weighing lines as a plain JavaBean: identity and description,
 * classification codes, pricing and flags, each behind a get/set pair with no logic. The bean
 * enforces none of the conditions its source view applies, so a row filled by hand may carry any
 * status or weighing flag.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An active weighed item, as a source of weighing lines (view TRN_SALES_FROM_STKMAS over STKMAS).
 */
public class TrnSalesFromStkmas implements Serializable {

    /**
     * recKey is a BigDecimal, so key comparisons should use compareTo; equals would treat 5 and
     * 5.0 as different keys.
     */
    private BigDecimal recKey;
    private String orgId;
    private String stkId;
    private String name;
    private String model;
    private String uomId;
    /**
     * One-character codes are held as Character, so an unset code is null rather than a blank
     * char. Unboxing a null one into char throws NullPointerException.
     */
    private Character lineType;
    private String type;
    private String source;
    private Character statusFlg;
    /**
     * weighingFlg and statusFlg are stored as given; nothing here restricts them to particular
     * values.
     */
    private Character weighingFlg;
    private String brandId;
    /**
     * The eight category ids are separate slots. The bean neither requires them to be filled in
     * order nor relates one level to another.
     */
    private String cat1Id;
    private String cat2Id;
    private String cat3Id;
    private String cat4Id;
    private String cat5Id;
    private String cat6Id;
    private String cat7Id;
    private String cat8Id;
    /**
     * listPrice, discChr, discNum and netPrice are kept side by side without any calculation.
     * Setting a discount does not change netPrice, so a caller that changes one must keep the
     * others consistent itself.
     */
    private BigDecimal listPrice;
    /**
     * The discount is held twice, as text in discChr and as a number in discNum, and the two are
     * not parsed against or synchronised with each other.
     */
    private String discChr;
    private BigDecimal discNum;
    private BigDecimal netPrice;
    /**
     * minPrice and costPrice are not compared with netPrice; no floor or margin check happens in
     * this bean.
     */
    private BigDecimal minPrice;
    private BigDecimal costPrice;
    private String remark;

    /**
     * Leaves every field null until its setter is called.
     */
    public TrnSalesFromStkmas() {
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

    public Character getLineType() {
        return lineType;
    }

    public void setLineType(Character lineType) {
        this.lineType = lineType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public Character getWeighingFlg() {
        return weighingFlg;
    }

    public void setWeighingFlg(Character weighingFlg) {
        this.weighingFlg = weighingFlg;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCat1Id() {
        return cat1Id;
    }

    public void setCat1Id(String cat1Id) {
        this.cat1Id = cat1Id;
    }

    public String getCat2Id() {
        return cat2Id;
    }

    public void setCat2Id(String cat2Id) {
        this.cat2Id = cat2Id;
    }

    public String getCat3Id() {
        return cat3Id;
    }

    public void setCat3Id(String cat3Id) {
        this.cat3Id = cat3Id;
    }

    public String getCat4Id() {
        return cat4Id;
    }

    public void setCat4Id(String cat4Id) {
        this.cat4Id = cat4Id;
    }

    public String getCat5Id() {
        return cat5Id;
    }

    public void setCat5Id(String cat5Id) {
        this.cat5Id = cat5Id;
    }

    public String getCat6Id() {
        return cat6Id;
    }

    public void setCat6Id(String cat6Id) {
        this.cat6Id = cat6Id;
    }

    public String getCat7Id() {
        return cat7Id;
    }

    public void setCat7Id(String cat7Id) {
        this.cat7Id = cat7Id;
    }

    public String getCat8Id() {
        return cat8Id;
    }

    public void setCat8Id(String cat8Id) {
        this.cat8Id = cat8Id;
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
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

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public BigDecimal getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(BigDecimal costPrice) {
        this.costPrice = costPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
