/*
 * Holds one STKMAS stock row of 76 fields in a flat bean. These cover identity and naming, unit
 * and classification keys, eight category ids, reference strings, two parallel price sets, costs
 * and reference prices, attribute ids and flags, and audit columns. Each field has a getter and
 * setter that store or return the value as given, with no checks, conversions or links between
 * fields, so no price is ever derived here from another. No @Column here declares a length. equals
 * and hashCode are not overridden, so two instances holding identical values are still unequal
 * under equals.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A stock item (table STKMAS); STK_ID is also the PLU code, BARCODE a second code.
 */
public class Stkmas implements Serializable {

    /**
     * REC_KEY is a BigDecimal. Compare keys with compareTo, because equals also weighs scale and
     * treats 7 and 7.0 as different.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "STK_ID")
    private String stkId;

    @Column(name = "NAME")
    private String name;

    @Column(name = "MODEL")
    private String model;

    /**
     * NAME_LANG is a second name string set independently of NAME. Neither is ever copied from the
     * other here.
     */
    @Column(name = "NAME_LANG")
    private String nameLang;

    /**
     * BARCODE is kept separately from STK_ID. Nothing in this class ties the two together or
     * checks that they differ.
     */
    @Column(name = "BARCODE")
    private String barcode;

    /**
     * UOM_ID and the classification fields that follow hold only key strings, not linked objects.
     * Looking up the matching unit, brand, category or attribute rows is left to the caller.
     */
    @Column(name = "UOM_ID")
    private String uomId;

    @Column(name = "LINE_TYPE")
    private String lineType;

    @Column(name = "TYPE")
    private String type;

    @Column(name = "SOURCE")
    private String source;

    /**
     * BRAND_ID shares its column name with Stkbrand's brandId. Matching the two relies on the
     * string value alone.
     */
    @Column(name = "BRAND_ID")
    private String brandId;

    /**
     * CAT1_ID through CAT8_ID share column names with the id fields of Stkcat1 to Stkcat8. Each is
     * independent, so nothing requires CAT2_ID to be set when CAT1_ID is, or the reverse.
     */
    @Column(name = "CAT1_ID")
    private String cat1Id;

    @Column(name = "CAT2_ID")
    private String cat2Id;

    @Column(name = "CAT3_ID")
    private String cat3Id;

    @Column(name = "CAT4_ID")
    private String cat4Id;

    @Column(name = "CAT5_ID")
    private String cat5Id;

    @Column(name = "CAT6_ID")
    private String cat6Id;

    @Column(name = "CAT7_ID")
    private String cat7Id;

    @Column(name = "CAT8_ID")
    private String cat8Id;

    /**
     * REF1 to REF4 are plain strings with no format applied here. REF6, REF7 and REF11 further
     * down are held the same way.
     */
    @Column(name = "REF1")
    private String ref1;

    @Column(name = "REF2")
    private String ref2;

    @Column(name = "REF3")
    private String ref3;

    @Column(name = "REF4")
    private String ref4;

    /**
     * OUTPUT_TAX_ID stores only an id string, and no tax amount is worked out in this class.
     */
    @Column(name = "OUTPUT_TAX_ID")
    private String outputTaxId;

    /**
     * LIST_PRICE through MARGIN form one price set, stored exactly as given. For example, setting
     * a list price of 100 and a DISC_NUM of 10 leaves NET_PRICE null or unchanged until
     * setNetPrice is called.
     */
    @Column(name = "LIST_PRICE")
    private BigDecimal listPrice;

    @Column(name = "NET_PRICE")
    private BigDecimal netPrice;

    /**
     * DISC_CHR is a String while DISC_NUM is a BigDecimal. The two are set separately, and the
     * bean never checks one against the other.
     */
    @Column(name = "DISC_CHR")
    private String discChr;

    @Column(name = "DISC_NUM")
    private BigDecimal discNum;

    @Column(name = "MIN_PRICE")
    private BigDecimal minPrice;

    @Column(name = "MARGIN")
    private BigDecimal margin;

    /**
     * The RETAIL_ fields repeat the first price set field for field in name and type. Each value
     * is independent of its counterpart above, so updating LIST_PRICE does not touch
     * RETAIL_LIST_PRICE.
     */
    @Column(name = "RETAIL_LIST_PRICE")
    private BigDecimal retailListPrice;

    @Column(name = "RETAIL_NET_PRICE")
    private BigDecimal retailNetPrice;

    @Column(name = "RETAIL_DISC_CHR")
    private String retailDiscChr;

    @Column(name = "RETAIL_DISC_NUM")
    private BigDecimal retailDiscNum;

    @Column(name = "RETAIL_MIN_PRICE")
    private BigDecimal retailMinPrice;

    @Column(name = "RETAIL_MARGIN")
    private BigDecimal retailMargin;

    /**
     * PUR_PRICE, STD_COST and LAST_GR_COST are separate BigDecimals. None is computed from another
     * or from the selling prices above.
     */
    @Column(name = "PUR_PRICE")
    private BigDecimal purPrice;

    @Column(name = "STD_COST")
    private BigDecimal stdCost;

    @Column(name = "LAST_GR_COST")
    private BigDecimal lastGrCost;

    /**
     * REF_PRICE1 to REF_PRICE4 pair with REF_FLG1 to REF_FLG4 only by name and number. No code
     * here links a flag to its price.
     */
    @Column(name = "REF_PRICE1")
    private BigDecimal refPrice1;

    @Column(name = "REF_PRICE2")
    private BigDecimal refPrice2;

    @Column(name = "REF_PRICE3")
    private BigDecimal refPrice3;

    @Column(name = "REF_PRICE4")
    private BigDecimal refPrice4;

    @Column(name = "REF_FLG1")
    private String refFlg1;

    @Column(name = "REF_FLG2")
    private String refFlg2;

    @Column(name = "REF_FLG3")
    private String refFlg3;

    @Column(name = "REF_FLG4")
    private String refFlg4;

    /**
     * SRN_CONT_FLG and SRN_FIFO_FLG are Strings, unlike the Character-typed STKATTR1_FLG and
     * STKATTR2_FLG below, so they can hold more than one character.
     */
    @Column(name = "SRN_CONT_FLG")
    private String srnContFlg;

    @Column(name = "SRN_FIFO_FLG")
    private String srnFifoFlg;

    /**
     * STKATTR1_ID to STKATTR5_ID share column names with the id fields of Stkattr1 to Stkattr5 and
     * their Dtl beans. Any linking is by string value only.
     */
    @Column(name = "STKATTR1_ID")
    private String stkattr1Id;

    @Column(name = "STKATTR2_ID")
    private String stkattr2Id;

    @Column(name = "STKATTR3_ID")
    private String stkattr3Id;

    @Column(name = "STKATTR4_ID")
    private String stkattr4Id;

    @Column(name = "STKATTR5_ID")
    private String stkattr5Id;

    /**
     * Only attributes 1 and 2 carry a flag. Being Character wrappers, these stay null when unset
     * rather than holding the zero character.
     */
    @Column(name = "STKATTR1_FLG")
    private Character stkattr1Flg;

    @Column(name = "STKATTR2_FLG")
    private Character stkattr2Flg;

    @Column(name = "REF6")
    private String ref6;

    @Column(name = "REF7")
    private String ref7;

    @Column(name = "REF11")
    private String ref11;

    @Column(name = "COUNTRY_OF_ORIGIN")
    private String countryOfOrigin;

    /**
     * HAVE_TRANSACTIONS changes only through its setter, and nothing in this class updates it.
     */
    @Column(name = "HAVE_TRANSACTIONS")
    private Character haveTransactions;

    /**
     * ROUND_QTY is held as a String, not a number, so any parsing falls to the caller.
     */
    @Column(name = "ROUND_QTY")
    private String roundQty;

    /**
     * WARRANTY_DURATION is a bare BigDecimal, and this class records no unit for it.
     */
    @Column(name = "WARRANTY_DURATION")
    private BigDecimal warrantyDuration;

    @Column(name = "WEIGHING_FLG")
    private Character weighingFlg;

    /**
     * VIP_POINT_COEF is stored as given, and no points are computed from it here.
     */
    @Column(name = "VIP_POINT_COEF")
    private BigDecimal vipPointCoef;

    /**
     * VIP_DISC_FLG, HEAD_DISC_FLG, PTS_FLG and STATUS_FLG below are all Strings, whereas Stkgl
     * keeps STATUS_FLG as a Character. Code moving a status between the two types must convert it.
     */
    @Column(name = "VIP_DISC_FLG")
    private String vipDiscFlg;

    @Column(name = "HEAD_DISC_FLG")
    private String headDiscFlg;

    @Column(name = "PTS_FLG")
    private String ptsFlg;

    @Column(name = "STATUS_FLG")
    private String statusFlg;

    /**
     * The audit fields are plain values. This class never sets CREATE_DATE, LASTUPDATE or their
     * user ids by itself.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    /**
     * TIME_STAMP is a String, separate from the Date-typed CREATE_DATE and LASTUPDATE, and is not
     * kept in step with them here.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    /**
     * GROSS_WEIGHT is a BigDecimal, and this class fixes no unit or scale for it.
     */
    @Column(name = "GROSS_WEIGHT")
    private BigDecimal grossWeight;

    /**
     * Every field starts null, including the Character flags and all BigDecimal amounts, so
     * callers must check for null before arithmetic such as listPrice.subtract(netPrice).
     */
    public Stkmas() {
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

    public String getNameLang() {
        return nameLang;
    }

    public void setNameLang(String nameLang) {
        this.nameLang = nameLang;
    }

    public String getBarcode() {
        return barcode;
    }

    /**
     * Accepts null or any string and leaves stkId untouched.
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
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

    public String getRef1() {
        return ref1;
    }

    public void setRef1(String ref1) {
        this.ref1 = ref1;
    }

    public String getRef2() {
        return ref2;
    }

    public void setRef2(String ref2) {
        this.ref2 = ref2;
    }

    public String getRef3() {
        return ref3;
    }

    public void setRef3(String ref3) {
        this.ref3 = ref3;
    }

    public String getRef4() {
        return ref4;
    }

    public void setRef4(String ref4) {
        this.ref4 = ref4;
    }

    public String getOutputTaxId() {
        return outputTaxId;
    }

    public void setOutputTaxId(String outputTaxId) {
        this.outputTaxId = outputTaxId;
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    /**
     * Stores the reference given. Because BigDecimal is immutable, sharing it with the caller
     * cannot alter this price later.
     */
    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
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

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public BigDecimal getMargin() {
        return margin;
    }

    public void setMargin(BigDecimal margin) {
        this.margin = margin;
    }

    public BigDecimal getRetailListPrice() {
        return retailListPrice;
    }

    public void setRetailListPrice(BigDecimal retailListPrice) {
        this.retailListPrice = retailListPrice;
    }

    public BigDecimal getRetailNetPrice() {
        return retailNetPrice;
    }

    public void setRetailNetPrice(BigDecimal retailNetPrice) {
        this.retailNetPrice = retailNetPrice;
    }

    public String getRetailDiscChr() {
        return retailDiscChr;
    }

    public void setRetailDiscChr(String retailDiscChr) {
        this.retailDiscChr = retailDiscChr;
    }

    public BigDecimal getRetailDiscNum() {
        return retailDiscNum;
    }

    public void setRetailDiscNum(BigDecimal retailDiscNum) {
        this.retailDiscNum = retailDiscNum;
    }

    public BigDecimal getRetailMinPrice() {
        return retailMinPrice;
    }

    public void setRetailMinPrice(BigDecimal retailMinPrice) {
        this.retailMinPrice = retailMinPrice;
    }

    public BigDecimal getRetailMargin() {
        return retailMargin;
    }

    public void setRetailMargin(BigDecimal retailMargin) {
        this.retailMargin = retailMargin;
    }

    public BigDecimal getPurPrice() {
        return purPrice;
    }

    public void setPurPrice(BigDecimal purPrice) {
        this.purPrice = purPrice;
    }

    public BigDecimal getStdCost() {
        return stdCost;
    }

    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }

    public BigDecimal getLastGrCost() {
        return lastGrCost;
    }

    public void setLastGrCost(BigDecimal lastGrCost) {
        this.lastGrCost = lastGrCost;
    }

    public BigDecimal getRefPrice1() {
        return refPrice1;
    }

    public void setRefPrice1(BigDecimal refPrice1) {
        this.refPrice1 = refPrice1;
    }

    public BigDecimal getRefPrice2() {
        return refPrice2;
    }

    public void setRefPrice2(BigDecimal refPrice2) {
        this.refPrice2 = refPrice2;
    }

    public BigDecimal getRefPrice3() {
        return refPrice3;
    }

    public void setRefPrice3(BigDecimal refPrice3) {
        this.refPrice3 = refPrice3;
    }

    public BigDecimal getRefPrice4() {
        return refPrice4;
    }

    public void setRefPrice4(BigDecimal refPrice4) {
        this.refPrice4 = refPrice4;
    }

    public String getRefFlg1() {
        return refFlg1;
    }

    public void setRefFlg1(String refFlg1) {
        this.refFlg1 = refFlg1;
    }

    public String getRefFlg2() {
        return refFlg2;
    }

    public void setRefFlg2(String refFlg2) {
        this.refFlg2 = refFlg2;
    }

    public String getRefFlg3() {
        return refFlg3;
    }

    public void setRefFlg3(String refFlg3) {
        this.refFlg3 = refFlg3;
    }

    public String getRefFlg4() {
        return refFlg4;
    }

    public void setRefFlg4(String refFlg4) {
        this.refFlg4 = refFlg4;
    }

    public String getSrnContFlg() {
        return srnContFlg;
    }

    public void setSrnContFlg(String srnContFlg) {
        this.srnContFlg = srnContFlg;
    }

    public String getSrnFifoFlg() {
        return srnFifoFlg;
    }

    public void setSrnFifoFlg(String srnFifoFlg) {
        this.srnFifoFlg = srnFifoFlg;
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

    public String getStkattr4Id() {
        return stkattr4Id;
    }

    public void setStkattr4Id(String stkattr4Id) {
        this.stkattr4Id = stkattr4Id;
    }

    public String getStkattr5Id() {
        return stkattr5Id;
    }

    public void setStkattr5Id(String stkattr5Id) {
        this.stkattr5Id = stkattr5Id;
    }

    /**
     * Returns null when the flag was never set, so unboxing the result into a char throws
     * NullPointerException.
     */
    public Character getStkattr1Flg() {
        return stkattr1Flg;
    }

    public void setStkattr1Flg(Character stkattr1Flg) {
        this.stkattr1Flg = stkattr1Flg;
    }

    public Character getStkattr2Flg() {
        return stkattr2Flg;
    }

    public void setStkattr2Flg(Character stkattr2Flg) {
        this.stkattr2Flg = stkattr2Flg;
    }

    public String getRef6() {
        return ref6;
    }

    public void setRef6(String ref6) {
        this.ref6 = ref6;
    }

    public String getRef7() {
        return ref7;
    }

    public void setRef7(String ref7) {
        this.ref7 = ref7;
    }

    public String getRef11() {
        return ref11;
    }

    public void setRef11(String ref11) {
        this.ref11 = ref11;
    }

    public String getCountryOfOrigin() {
        return countryOfOrigin;
    }

    public void setCountryOfOrigin(String countryOfOrigin) {
        this.countryOfOrigin = countryOfOrigin;
    }

    /**
     * As with the attribute flags, a null result here throws NullPointerException if unboxed into
     * a char.
     */
    public Character getHaveTransactions() {
        return haveTransactions;
    }

    public void setHaveTransactions(Character haveTransactions) {
        this.haveTransactions = haveTransactions;
    }

    public String getRoundQty() {
        return roundQty;
    }

    public void setRoundQty(String roundQty) {
        this.roundQty = roundQty;
    }

    public BigDecimal getWarrantyDuration() {
        return warrantyDuration;
    }

    public void setWarrantyDuration(BigDecimal warrantyDuration) {
        this.warrantyDuration = warrantyDuration;
    }

    /**
     * Returns null for an unset weighing flag. Compare it with equals or check for null before
     * unboxing.
     */
    public Character getWeighingFlg() {
        return weighingFlg;
    }

    public void setWeighingFlg(Character weighingFlg) {
        this.weighingFlg = weighingFlg;
    }

    public BigDecimal getVipPointCoef() {
        return vipPointCoef;
    }

    public void setVipPointCoef(BigDecimal vipPointCoef) {
        this.vipPointCoef = vipPointCoef;
    }

    public String getVipDiscFlg() {
        return vipDiscFlg;
    }

    public void setVipDiscFlg(String vipDiscFlg) {
        this.vipDiscFlg = vipDiscFlg;
    }

    public String getHeadDiscFlg() {
        return headDiscFlg;
    }

    public void setHeadDiscFlg(String headDiscFlg) {
        this.headDiscFlg = headDiscFlg;
    }

    public String getPtsFlg() {
        return ptsFlg;
    }

    public void setPtsFlg(String ptsFlg) {
        this.ptsFlg = ptsFlg;
    }

    public String getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(String statusFlg) {
        this.statusFlg = statusFlg;
    }

    /**
     * Returns the stored Date itself, not a copy, so calling setTime on the result changes this
     * object's CREATE_DATE.
     */
    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Keeps the caller's Date instance, so later changes the caller makes to that object show
     * here.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * Hands out the stored Date instance directly, with the same sharing as CREATE_DATE.
     */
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

    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * Stores the string as given. No format is checked, and neither Date field is updated.
     */
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public BigDecimal getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(BigDecimal grossWeight) {
        this.grossWeight = grossWeight;
    }
}
