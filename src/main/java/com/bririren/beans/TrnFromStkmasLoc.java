/*
 * Holds one item-at-location row as mutable fields with paired getters and setters and no logic
 * between them, so every value reads back exactly as set and starts as null. The fields split into
 * keys (orgId, locId, stkId), descriptive text, a brand and eight category codes, two Character
 * flags and seven BigDecimal prices. No serialVersionUID is declared, so changing the field set
 * changes the serial version the runtime derives and breaks reading older serialized copies.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An item with its location settings, as a source of price change lines (view TRN_FROM_STKMAS_LOC over STKMAS and STKMAS_LOC).
 */
public class TrnFromStkmasLoc implements Serializable {

    /**
     * recKey is a BigDecimal; equals counts scale, so 4 and 4.0 do not match, while compareTo
     * returns 0 for them.
     */
    private BigDecimal recKey;
    private String orgId;
    private String locId;
    private String stkId;
    private String name;
    private String model;
    private String uomId;
    /**
     * Here lineType is a String, unlike the Character lineType of the bill-of-materials bean, so
     * code moving values between the two must convert them; type and source are Strings as well.
     */
    private String lineType;
    private String type;
    private String source;
    private Character statusFlg;
    private String brandId;
    /**
     * cat1Id to cat8Id are eight independent codes; the class does not check that a lower-numbered
     * category is set before a higher one.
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
     * weighingFlg and etagFlg are boxed Characters that are null when unset, so unboxing them into
     * a char throws NullPointerException.
     */
    private Character weighingFlg;
    private Character etagFlg;
    /**
     * The seven prices are unrelated fields: nothing enforces minPrice <= netPrice <= maxPrice or
     * the retail equivalents, so a minPrice of 10 with a maxPrice of 8 is stored without error.
     */
    private BigDecimal netPrice;
    private BigDecimal retailNetPrice;
    private BigDecimal retailMaxPrice;
    private BigDecimal retailMinPrice;
    private BigDecimal maxPrice;
    private BigDecimal minPrice;
    /**
     * oriPrice is kept apart from netPrice, and setting netPrice leaves oriPrice unchanged.
     */
    private BigDecimal oriPrice;
    private String remark;

    public TrnFromStkmasLoc() {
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

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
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

    public Character getWeighingFlg() {
        return weighingFlg;
    }

    public void setWeighingFlg(Character weighingFlg) {
        this.weighingFlg = weighingFlg;
    }

    public Character getEtagFlg() {
        return etagFlg;
    }

    public void setEtagFlg(Character etagFlg) {
        this.etagFlg = etagFlg;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    /**
     * setNetPrice stores the value with its own scale and without rounding, so 12.5 and 12.50 stay
     * distinguishable through equals.
     */
    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }

    public BigDecimal getRetailNetPrice() {
        return retailNetPrice;
    }

    public void setRetailNetPrice(BigDecimal retailNetPrice) {
        this.retailNetPrice = retailNetPrice;
    }

    public BigDecimal getRetailMaxPrice() {
        return retailMaxPrice;
    }

    public void setRetailMaxPrice(BigDecimal retailMaxPrice) {
        this.retailMaxPrice = retailMaxPrice;
    }

    public BigDecimal getRetailMinPrice() {
        return retailMinPrice;
    }

    public void setRetailMinPrice(BigDecimal retailMinPrice) {
        this.retailMinPrice = retailMinPrice;
    }

    public BigDecimal getMaxPrice() {
        return maxPrice;
    }

    /**
     * Because the prices are BigDecimal, comparing maxPrice with minPrice needs compareTo; equals
     * would call 8.5 and 8.50 different.
     */
    public void setMaxPrice(BigDecimal maxPrice) {
        this.maxPrice = maxPrice;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public BigDecimal getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(BigDecimal oriPrice) {
        this.oriPrice = oriPrice;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * setRemark accepts any string, including an empty string or null.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
