/*
 * Holds one staged stock-master row as a mutable bean. Each private field carries a JPA @Column
 * annotation naming the TMP_STKMAS column it maps to: text columns are held as String and numeric
 * ones as BigDecimal. Values come in only through the public setters and go out only through the
 * matching getters. No method reads another field, derives a value or checks its input, so every
 * field stands alone and starts as null. Callers must keep related fields consistent themselves,
 * such as prices with discounts or a unit of measure with its quantity.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A stock item staged by the stock-master import (table TMP_STKMAS), owned by the importing user.
 */
public class TmpStkmas implements Serializable {

    /**
     * Row key held as BigDecimal rather than a primitive, so it can be null, which is its state on
     * a new instance. Nothing in this class assigns or generates it; whatever writes the row must
     * set it. Compare keys with compareTo, not equals: new BigDecimal("5") and new
     * BigDecimal("5.0") are unequal under equals because their scales differ, yet compareTo
     * returns 0.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * Organisation and importing-user columns are plain strings with no format check here. Any
     * filtering of staged rows by organisation or user depends entirely on callers setting both
     * fields before the row is written.
     */
    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "IMP_USER_ID")
    private String impUserId;

    /**
     * Stock code of the staged item. It is an ordinary String field with no uniqueness rule
     * enforced by this class, so two instances may carry the same value.
     */
    @Column(name = "STK_ID")
    private String stkId;

    @Column(name = "NAME")
    private String name;

    @Column(name = "MODEL")
    private String model;

    @Column(name = "BARCODE")
    private String barcode;

    /**
     * Three unit-of-measure codes stored side by side. Setting one never updates the others, and
     * no conversion factor between them is held on this class.
     */
    @Column(name = "UOM_ID")
    private String uomId;

    @Column(name = "PUOM_ID")
    private String puomId;

    @Column(name = "SUOM_ID")
    private String suomId;

    /**
     * Coded classification columns are stored as free String values. This class neither restricts
     * them to a set of codes nor applies defaults, so an absent code stays null rather than
     * becoming an empty string.
     */
    @Column(name = "LINE_TYPE")
    private String lineType;

    @Column(name = "TYPE")
    private String type;

    @Column(name = "SOURCE")
    private String source;

    @Column(name = "COST_TYPE")
    private String costType;

    @Column(name = "ABC_TYPE")
    private String abcType;

    @Column(name = "DLY_TYPE")
    private String dlyType;

    /**
     * Like every column whose name ends in FLG, this flag is typed String rather than boolean. Its
     * stored representation passes through unchanged, and callers must compare the text
     * themselves, for example with "Y".equals(getBoContFlg()), which also copes with null.
     */
    @Column(name = "BO_CONT_FLG")
    private String boContFlg;

    @Column(name = "STATUS_FLG")
    private String statusFlg;

    @Column(name = "BRAND_ID")
    private String brandId;

    /**
     * Eight parallel category columns, CAT1_ID through CAT8_ID, each with its own field and
     * accessor pair. There is no indexed access, so code that loops over categories must call each
     * getter by name.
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
     * Identifier columns that refer to other records by code. This class holds only the code
     * strings and performs no lookup, so an unknown or misspelled code is accepted as is.
     */
    @Column(name = "IQC_ID")
    private String iqcId;

    @Column(name = "WHPACKAGE_ID")
    private String whpackageId;

    @Column(name = "STKMASPUR_ID")
    private String stkmaspurId;

    @Column(name = "STKMASSALE_ID")
    private String stkmassaleId;

    /**
     * Reference stock code kept as a separate string. Nothing links it to stkId or checks that the
     * two differ.
     */
    @Column(name = "REF_STK_ID")
    private String refStkId;

    /**
     * The code and its name are separate columns. Setting one leaves the other untouched, so
     * keeping them in step is left to the caller.
     */
    @Column(name = "HS_ID")
    private String hsId;

    @Column(name = "HS_NAME")
    private String hsName;

    /**
     * Five attribute identifiers. Each pairs by number with a STKATTR*_FLG column declared further
     * down, but the two sets are independent fields with no shared logic.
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
     * Thirty-two generic text columns, REF1 to REF32, each with its own getter and setter. Here
     * the column name is the field name in upper case, a pattern that does not hold for every
     * field in this class.
     */
    @Column(name = "REF1")
    private String ref1;

    @Column(name = "REF2")
    private String ref2;

    @Column(name = "REF3")
    private String ref3;

    @Column(name = "REF4")
    private String ref4;

    @Column(name = "REF5")
    private String ref5;

    @Column(name = "REF6")
    private String ref6;

    @Column(name = "REF7")
    private String ref7;

    @Column(name = "REF8")
    private String ref8;

    @Column(name = "REF9")
    private String ref9;

    @Column(name = "REF10")
    private String ref10;

    @Column(name = "REF11")
    private String ref11;

    @Column(name = "REF12")
    private String ref12;

    @Column(name = "REF13")
    private String ref13;

    @Column(name = "REF14")
    private String ref14;

    @Column(name = "REF15")
    private String ref15;

    @Column(name = "REF16")
    private String ref16;

    @Column(name = "REF17")
    private String ref17;

    @Column(name = "REF18")
    private String ref18;

    @Column(name = "REF19")
    private String ref19;

    @Column(name = "REF20")
    private String ref20;

    @Column(name = "REF21")
    private String ref21;

    @Column(name = "REF22")
    private String ref22;

    @Column(name = "REF23")
    private String ref23;

    @Column(name = "REF24")
    private String ref24;

    @Column(name = "REF25")
    private String ref25;

    @Column(name = "REF26")
    private String ref26;

    @Column(name = "REF27")
    private String ref27;

    @Column(name = "REF28")
    private String ref28;

    @Column(name = "REF29")
    private String ref29;

    @Column(name = "REF30")
    private String ref30;

    @Column(name = "REF31")
    private String ref31;

    @Column(name = "REF32")
    private String ref32;

    /**
     * Column names come from the annotation, not from the field name. Here the digit sits before
     * FLG, as in STKATTR1_FLG. The REF_FLG fields below put it last, as in REF_FLG1. Renaming a
     * Java field therefore leaves the mapped column unchanged, while editing the name attribute
     * changes it.
     */
    @Column(name = "STKATTR1_FLG")
    private String stkattr1Flg;

    @Column(name = "STKATTR2_FLG")
    private String stkattr2Flg;

    @Column(name = "STKATTR3_FLG")
    private String stkattr3Flg;

    @Column(name = "STKATTR4_FLG")
    private String stkattr4Flg;

    @Column(name = "STKATTR5_FLG")
    private String stkattr5Flg;

    /**
     * Control flags for the four batch slots, followed by serial and unit-of-measure flags. All
     * are independent strings in the same representation as the other flags.
     */
    @Column(name = "BATCH1_CONT_FLG")
    private String batch1ContFlg;

    @Column(name = "BATCH2_CONT_FLG")
    private String batch2ContFlg;

    @Column(name = "BATCH3_CONT_FLG")
    private String batch3ContFlg;

    @Column(name = "BATCH4_CONT_FLG")
    private String batch4ContFlg;

    @Column(name = "SRN_CONT_FLG")
    private String srnContFlg;

    @Column(name = "UOM_CONT_FLG")
    private String uomContFlg;

    /**
     * Eight generic flag columns, REF_FLG1 to REF_FLG8, separate from the REF1 to REF32 text
     * columns above, despite the similar names.
     */
    @Column(name = "REF_FLG1")
    private String refFlg1;

    @Column(name = "REF_FLG2")
    private String refFlg2;

    @Column(name = "REF_FLG3")
    private String refFlg3;

    @Column(name = "REF_FLG4")
    private String refFlg4;

    @Column(name = "REF_FLG5")
    private String refFlg5;

    @Column(name = "REF_FLG6")
    private String refFlg6;

    @Column(name = "REF_FLG7")
    private String refFlg7;

    @Column(name = "REF_FLG8")
    private String refFlg8;

    /**
     * Pricing-related flags are stored as raw strings. No price field in this class reacts to
     * them, so any pricing rule driven by these flags must run outside this bean.
     */
    @Column(name = "HOMECURR_FLG")
    private String homecurrFlg;

    @Column(name = "TAXONLY_FLG")
    private String taxonlyFlg;

    @Column(name = "VIP_DISC_FLG")
    private String vipDiscFlg;

    @Column(name = "HEAD_DISC_FLG")
    private String headDiscFlg;

    /**
     * SUM_TYPE is a coded string, not a flag, even though it sits among the flag columns.
     */
    @Column(name = "SUM_TYPE")
    private String sumType;

    @Column(name = "BULK_FLG")
    private String bulkFlg;

    @Column(name = "BF_FLG")
    private String bfFlg;

    @Column(name = "RAE_FLG")
    private String raeFlg;

    @Column(name = "BONDED_FLG")
    private String bondedFlg;

    /**
     * FIFO flags for the four batch slots and for serials. They mirror the BATCH*_CONT_FLG and
     * SRN_CONT_FLG columns by position, but nothing here ties a FIFO flag to its control flag.
     */
    @Column(name = "BATCH1_FIFO_FLG")
    private String batch1FifoFlg;

    @Column(name = "BATCH2_FIFO_FLG")
    private String batch2FifoFlg;

    @Column(name = "BATCH3_FIFO_FLG")
    private String batch3FifoFlg;

    @Column(name = "BATCH4_FIFO_FLG")
    private String batch4FifoFlg;

    @Column(name = "SRN_FIFO_FLG")
    private String srnFifoFlg;

    @Column(name = "B2B_FLG")
    private String b2bFlg;

    /**
     * Four numbered sales-channel columns, each a separate String field. Unused slots stay null.
     */
    @Column(name = "SALES_CHANNEL1")
    private String salesChannel1;

    @Column(name = "SALES_CHANNEL2")
    private String salesChannel2;

    @Column(name = "SALES_CHANNEL3")
    private String salesChannel3;

    @Column(name = "SALES_CHANNEL4")
    private String salesChannel4;

    /**
     * Eight numbered country-of-sales columns. Their order has no meaning in this class, and
     * duplicates across slots are not prevented.
     */
    @Column(name = "COUNTRY_OF_SALES1")
    private String countryOfSales1;

    @Column(name = "COUNTRY_OF_SALES2")
    private String countryOfSales2;

    @Column(name = "COUNTRY_OF_SALES3")
    private String countryOfSales3;

    @Column(name = "COUNTRY_OF_SALES4")
    private String countryOfSales4;

    @Column(name = "COUNTRY_OF_SALES5")
    private String countryOfSales5;

    @Column(name = "COUNTRY_OF_SALES6")
    private String countryOfSales6;

    @Column(name = "COUNTRY_OF_SALES7")
    private String countryOfSales7;

    @Column(name = "COUNTRY_OF_SALES8")
    private String countryOfSales8;

    /**
     * Eight numbered certificate document columns, stored as text with no validation.
     */
    @Column(name = "CERT_DOC1")
    private String certDoc1;

    @Column(name = "CERT_DOC2")
    private String certDoc2;

    @Column(name = "CERT_DOC3")
    private String certDoc3;

    @Column(name = "CERT_DOC4")
    private String certDoc4;

    @Column(name = "CERT_DOC5")
    private String certDoc5;

    @Column(name = "CERT_DOC6")
    private String certDoc6;

    @Column(name = "CERT_DOC7")
    private String certDoc7;

    @Column(name = "CERT_DOC8")
    private String certDoc8;

    /**
     * Durability and duration are kept as text, not numbers, so any arithmetic on them needs
     * parsing by the caller.
     */
    @Column(name = "PRODUCT_DURABILITY")
    private String productDurability;

    @Column(name = "PRODUCT_DURATION")
    private String productDuration;

    @Column(name = "STORAGE_CLIMATE")
    private String storageClimate;

    @Column(name = "PACKING_TYPE")
    private String packingType;

    @Column(name = "WARRANTY_PROVIDE_BY")
    private String warrantyProvideBy;

    /**
     * Units for specification, storage and unit weight. The unit-weight unit is held apart from
     * the BigDecimal unitWeight field further down, and the two are set independently.
     */
    @Column(name = "SPEC_UOM")
    private String specUom;

    @Column(name = "STORAGE_UOM")
    private String storageUom;

    @Column(name = "UNIT_WEIGHT_UOM")
    private String unitWeightUom;

    /**
     * Numeric price columns use BigDecimal, which keeps the scale it was given. new
     * BigDecimal("10.50") round-trips as 10.50, while new BigDecimal(10.5) from a double also
     * gives 10.5 but can carry binary noise for values such as 0.1. Build these from strings or
     * with BigDecimal.valueOf.
     */
    @Column(name = "LIST_PRICE")
    private BigDecimal listPrice;

    /**
     * DISC_CHR is stored as text alongside the numeric DISC_NUM. Neither is applied to any price
     * by this class.
     */
    @Column(name = "DISC_CHR")
    private String discChr;

    @Column(name = "DISC_NUM")
    private BigDecimal discNum;

    /**
     * Net price is a stored column, not a computed one. With listPrice 100, discNum 10 and
     * netPrice never set, getNetPrice() still returns null, and changing listPrice later leaves an
     * earlier netPrice as it was.
     */
    @Column(name = "NET_PRICE")
    private BigDecimal netPrice;

    /**
     * Minimum, purchase and standard cost prices are independent BigDecimal fields. Nothing here
     * checks that netPrice stays at or above minPrice.
     */
    @Column(name = "MIN_PRICE")
    private BigDecimal minPrice;

    @Column(name = "PUR_PRICE")
    private BigDecimal purPrice;

    @Column(name = "STD_COST")
    private BigDecimal stdCost;

    /**
     * Margin is stored as supplied rather than derived from price and cost, so it can disagree
     * with them if callers set only some of the fields.
     */
    @Column(name = "MARGIN")
    private BigDecimal margin;

    /**
     * Retail pricing repeats the list, discount, net, minimum and margin set as separate columns
     * with the same types. Updating the non-retail fields does not touch these.
     */
    @Column(name = "RETAIL_LIST_PRICE")
    private BigDecimal retailListPrice;

    @Column(name = "RETAIL_DISC_CHR")
    private String retailDiscChr;

    @Column(name = "RETAIL_DISC_NUM")
    private BigDecimal retailDiscNum;

    @Column(name = "RETAIL_NET_PRICE")
    private BigDecimal retailNetPrice;

    @Column(name = "RETAIL_MIN_PRICE")
    private BigDecimal retailMinPrice;

    @Column(name = "RETAIL_MARGIN")
    private BigDecimal retailMargin;

    /**
     * Lead time is a BigDecimal with no unit held in this class, and it is null until set.
     */
    @Column(name = "LEAD_TIME")
    private BigDecimal leadTime;

    /**
     * Unit weight is numeric, while its unit is the unitWeightUom string above. A weight of 2.5
     * means nothing without reading both fields.
     */
    @Column(name = "UNIT_WEIGHT")
    private BigDecimal unitWeight;

    /**
     * Coefficient stored as supplied. Because it is a BigDecimal, multiplying by it with multiply
     * keeps exact decimal scale, for example 3 × 1.50 = 4.50.
     */
    @Column(name = "VIP_POINT_COEF")
    private BigDecimal vipPointCoef;

    /**
     * No-argument constructor that leaves every field null, including the BigDecimal ones. Calling
     * getListPrice().add(x) on a fresh instance throws NullPointerException. No equals or hashCode
     * override exists, so two instances with the same recKey are still different objects in a
     * HashSet.
     */
    public TmpStkmas() {
    }

    /**
     * Every getter in this class returns its field directly, with no lazy default, so a value that
     * was never set comes back as null.
     */
    public BigDecimal getRecKey() {
        return recKey;
    }

    /**
     * Every setter stores the argument as given, null included, with no trimming, rounding or
     * range check. Each setter touches only its own field.
     */
    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Returns whatever user id was last set, or null if none was.
     */
    public String getImpUserId() {
        return impUserId;
    }

    public void setImpUserId(String impUserId) {
        this.impUserId = impUserId;
    }

    /**
     * The stock code is returned as stored, so whitespace or case from the import source is
     * preserved.
     */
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

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Returns only the primary unit code. The other two unit codes have their own getters.
     */
    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public String getPuomId() {
        return puomId;
    }

    public void setPuomId(String puomId) {
        this.puomId = puomId;
    }

    public String getSuomId() {
        return suomId;
    }

    public void setSuomId(String suomId) {
        this.suomId = suomId;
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

    public String getCostType() {
        return costType;
    }

    public void setCostType(String costType) {
        this.costType = costType;
    }

    public String getAbcType() {
        return abcType;
    }

    public void setAbcType(String abcType) {
        this.abcType = abcType;
    }

    public String getDlyType() {
        return dlyType;
    }

    public void setDlyType(String dlyType) {
        this.dlyType = dlyType;
    }

    public String getBoContFlg() {
        return boContFlg;
    }

    public void setBoContFlg(String boContFlg) {
        this.boContFlg = boContFlg;
    }

    /**
     * The status is returned as the raw flag text. Interpreting it is up to the caller.
     */
    public String getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(String statusFlg) {
        this.statusFlg = statusFlg;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    /**
     * Categories are reached only through these numbered accessors, cat1 to cat8, one pair per
     * column.
     */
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

    public String getIqcId() {
        return iqcId;
    }

    public void setIqcId(String iqcId) {
        this.iqcId = iqcId;
    }

    public String getWhpackageId() {
        return whpackageId;
    }

    public void setWhpackageId(String whpackageId) {
        this.whpackageId = whpackageId;
    }

    public String getStkmaspurId() {
        return stkmaspurId;
    }

    public void setStkmaspurId(String stkmaspurId) {
        this.stkmaspurId = stkmaspurId;
    }

    public String getStkmassaleId() {
        return stkmassaleId;
    }

    public void setStkmassaleId(String stkmassaleId) {
        this.stkmassaleId = stkmassaleId;
    }

    public String getRefStkId() {
        return refStkId;
    }

    public void setRefStkId(String refStkId) {
        this.refStkId = refStkId;
    }

    public String getHsId() {
        return hsId;
    }

    public void setHsId(String hsId) {
        this.hsId = hsId;
    }

    public String getHsName() {
        return hsName;
    }

    public void setHsName(String hsName) {
        this.hsName = hsName;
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
     * Generic text slot one of thirty-two. Reading a slot that was never set returns null, not an
     * empty string.
     */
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

    public String getRef5() {
        return ref5;
    }

    public void setRef5(String ref5) {
        this.ref5 = ref5;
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

    public String getRef8() {
        return ref8;
    }

    public void setRef8(String ref8) {
        this.ref8 = ref8;
    }

    public String getRef9() {
        return ref9;
    }

    public void setRef9(String ref9) {
        this.ref9 = ref9;
    }

    public String getRef10() {
        return ref10;
    }

    public void setRef10(String ref10) {
        this.ref10 = ref10;
    }

    public String getRef11() {
        return ref11;
    }

    public void setRef11(String ref11) {
        this.ref11 = ref11;
    }

    public String getRef12() {
        return ref12;
    }

    public void setRef12(String ref12) {
        this.ref12 = ref12;
    }

    public String getRef13() {
        return ref13;
    }

    public void setRef13(String ref13) {
        this.ref13 = ref13;
    }

    public String getRef14() {
        return ref14;
    }

    public void setRef14(String ref14) {
        this.ref14 = ref14;
    }

    public String getRef15() {
        return ref15;
    }

    public void setRef15(String ref15) {
        this.ref15 = ref15;
    }

    public String getRef16() {
        return ref16;
    }

    public void setRef16(String ref16) {
        this.ref16 = ref16;
    }

    public String getRef17() {
        return ref17;
    }

    public void setRef17(String ref17) {
        this.ref17 = ref17;
    }

    public String getRef18() {
        return ref18;
    }

    public void setRef18(String ref18) {
        this.ref18 = ref18;
    }

    public String getRef19() {
        return ref19;
    }

    public void setRef19(String ref19) {
        this.ref19 = ref19;
    }

    public String getRef20() {
        return ref20;
    }

    public void setRef20(String ref20) {
        this.ref20 = ref20;
    }

    public String getRef21() {
        return ref21;
    }

    public void setRef21(String ref21) {
        this.ref21 = ref21;
    }

    public String getRef22() {
        return ref22;
    }

    public void setRef22(String ref22) {
        this.ref22 = ref22;
    }

    public String getRef23() {
        return ref23;
    }

    public void setRef23(String ref23) {
        this.ref23 = ref23;
    }

    public String getRef24() {
        return ref24;
    }

    public void setRef24(String ref24) {
        this.ref24 = ref24;
    }

    public String getRef25() {
        return ref25;
    }

    public void setRef25(String ref25) {
        this.ref25 = ref25;
    }

    public String getRef26() {
        return ref26;
    }

    public void setRef26(String ref26) {
        this.ref26 = ref26;
    }

    public String getRef27() {
        return ref27;
    }

    public void setRef27(String ref27) {
        this.ref27 = ref27;
    }

    public String getRef28() {
        return ref28;
    }

    public void setRef28(String ref28) {
        this.ref28 = ref28;
    }

    public String getRef29() {
        return ref29;
    }

    public void setRef29(String ref29) {
        this.ref29 = ref29;
    }

    public String getRef30() {
        return ref30;
    }

    public void setRef30(String ref30) {
        this.ref30 = ref30;
    }

    public String getRef31() {
        return ref31;
    }

    public void setRef31(String ref31) {
        this.ref31 = ref31;
    }

    /**
     * Last of the generic text slots. No accessor exists beyond REF32.
     */
    public String getRef32() {
        return ref32;
    }

    public void setRef32(String ref32) {
        this.ref32 = ref32;
    }

    /**
     * Attribute flag one. It is independent of getStkattr1Id, so a flag can be present while the
     * matching id is null.
     */
    public String getStkattr1Flg() {
        return stkattr1Flg;
    }

    public void setStkattr1Flg(String stkattr1Flg) {
        this.stkattr1Flg = stkattr1Flg;
    }

    public String getStkattr2Flg() {
        return stkattr2Flg;
    }

    public void setStkattr2Flg(String stkattr2Flg) {
        this.stkattr2Flg = stkattr2Flg;
    }

    public String getStkattr3Flg() {
        return stkattr3Flg;
    }

    public void setStkattr3Flg(String stkattr3Flg) {
        this.stkattr3Flg = stkattr3Flg;
    }

    public String getStkattr4Flg() {
        return stkattr4Flg;
    }

    public void setStkattr4Flg(String stkattr4Flg) {
        this.stkattr4Flg = stkattr4Flg;
    }

    public String getStkattr5Flg() {
        return stkattr5Flg;
    }

    public void setStkattr5Flg(String stkattr5Flg) {
        this.stkattr5Flg = stkattr5Flg;
    }

    public String getBatch1ContFlg() {
        return batch1ContFlg;
    }

    public void setBatch1ContFlg(String batch1ContFlg) {
        this.batch1ContFlg = batch1ContFlg;
    }

    public String getBatch2ContFlg() {
        return batch2ContFlg;
    }

    public void setBatch2ContFlg(String batch2ContFlg) {
        this.batch2ContFlg = batch2ContFlg;
    }

    public String getBatch3ContFlg() {
        return batch3ContFlg;
    }

    public void setBatch3ContFlg(String batch3ContFlg) {
        this.batch3ContFlg = batch3ContFlg;
    }

    public String getBatch4ContFlg() {
        return batch4ContFlg;
    }

    public void setBatch4ContFlg(String batch4ContFlg) {
        this.batch4ContFlg = batch4ContFlg;
    }

    public String getSrnContFlg() {
        return srnContFlg;
    }

    public void setSrnContFlg(String srnContFlg) {
        this.srnContFlg = srnContFlg;
    }

    public String getUomContFlg() {
        return uomContFlg;
    }

    public void setUomContFlg(String uomContFlg) {
        this.uomContFlg = uomContFlg;
    }

    /**
     * Generic flag slot one of eight.
     */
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

    public String getRefFlg5() {
        return refFlg5;
    }

    public void setRefFlg5(String refFlg5) {
        this.refFlg5 = refFlg5;
    }

    public String getRefFlg6() {
        return refFlg6;
    }

    public void setRefFlg6(String refFlg6) {
        this.refFlg6 = refFlg6;
    }

    public String getRefFlg7() {
        return refFlg7;
    }

    public void setRefFlg7(String refFlg7) {
        this.refFlg7 = refFlg7;
    }

    public String getRefFlg8() {
        return refFlg8;
    }

    public void setRefFlg8(String refFlg8) {
        this.refFlg8 = refFlg8;
    }

    /**
     * Returns the raw currency flag text. No price getter consults it.
     */
    public String getHomecurrFlg() {
        return homecurrFlg;
    }

    public void setHomecurrFlg(String homecurrFlg) {
        this.homecurrFlg = homecurrFlg;
    }

    public String getTaxonlyFlg() {
        return taxonlyFlg;
    }

    public void setTaxonlyFlg(String taxonlyFlg) {
        this.taxonlyFlg = taxonlyFlg;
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

    public String getSumType() {
        return sumType;
    }

    public void setSumType(String sumType) {
        this.sumType = sumType;
    }

    public String getBulkFlg() {
        return bulkFlg;
    }

    public void setBulkFlg(String bulkFlg) {
        this.bulkFlg = bulkFlg;
    }

    public String getBfFlg() {
        return bfFlg;
    }

    public void setBfFlg(String bfFlg) {
        this.bfFlg = bfFlg;
    }

    public String getRaeFlg() {
        return raeFlg;
    }

    public void setRaeFlg(String raeFlg) {
        this.raeFlg = raeFlg;
    }

    public String getBondedFlg() {
        return bondedFlg;
    }

    public void setBondedFlg(String bondedFlg) {
        this.bondedFlg = bondedFlg;
    }

    public String getBatch1FifoFlg() {
        return batch1FifoFlg;
    }

    public void setBatch1FifoFlg(String batch1FifoFlg) {
        this.batch1FifoFlg = batch1FifoFlg;
    }

    public String getBatch2FifoFlg() {
        return batch2FifoFlg;
    }

    public void setBatch2FifoFlg(String batch2FifoFlg) {
        this.batch2FifoFlg = batch2FifoFlg;
    }

    public String getBatch3FifoFlg() {
        return batch3FifoFlg;
    }

    public void setBatch3FifoFlg(String batch3FifoFlg) {
        this.batch3FifoFlg = batch3FifoFlg;
    }

    public String getBatch4FifoFlg() {
        return batch4FifoFlg;
    }

    public void setBatch4FifoFlg(String batch4FifoFlg) {
        this.batch4FifoFlg = batch4FifoFlg;
    }

    public String getSrnFifoFlg() {
        return srnFifoFlg;
    }

    public void setSrnFifoFlg(String srnFifoFlg) {
        this.srnFifoFlg = srnFifoFlg;
    }

    /**
     * Returns the raw flag text, and null when unset.
     */
    public String getB2bFlg() {
        return b2bFlg;
    }

    public void setB2bFlg(String b2bFlg) {
        this.b2bFlg = b2bFlg;
    }

    public String getSalesChannel1() {
        return salesChannel1;
    }

    public void setSalesChannel1(String salesChannel1) {
        this.salesChannel1 = salesChannel1;
    }

    public String getSalesChannel2() {
        return salesChannel2;
    }

    public void setSalesChannel2(String salesChannel2) {
        this.salesChannel2 = salesChannel2;
    }

    public String getSalesChannel3() {
        return salesChannel3;
    }

    public void setSalesChannel3(String salesChannel3) {
        this.salesChannel3 = salesChannel3;
    }

    public String getSalesChannel4() {
        return salesChannel4;
    }

    public void setSalesChannel4(String salesChannel4) {
        this.salesChannel4 = salesChannel4;
    }

    public String getCountryOfSales1() {
        return countryOfSales1;
    }

    public void setCountryOfSales1(String countryOfSales1) {
        this.countryOfSales1 = countryOfSales1;
    }

    public String getCountryOfSales2() {
        return countryOfSales2;
    }

    public void setCountryOfSales2(String countryOfSales2) {
        this.countryOfSales2 = countryOfSales2;
    }

    public String getCountryOfSales3() {
        return countryOfSales3;
    }

    public void setCountryOfSales3(String countryOfSales3) {
        this.countryOfSales3 = countryOfSales3;
    }

    public String getCountryOfSales4() {
        return countryOfSales4;
    }

    public void setCountryOfSales4(String countryOfSales4) {
        this.countryOfSales4 = countryOfSales4;
    }

    public String getCountryOfSales5() {
        return countryOfSales5;
    }

    public void setCountryOfSales5(String countryOfSales5) {
        this.countryOfSales5 = countryOfSales5;
    }

    public String getCountryOfSales6() {
        return countryOfSales6;
    }

    public void setCountryOfSales6(String countryOfSales6) {
        this.countryOfSales6 = countryOfSales6;
    }

    public String getCountryOfSales7() {
        return countryOfSales7;
    }

    public void setCountryOfSales7(String countryOfSales7) {
        this.countryOfSales7 = countryOfSales7;
    }

    public String getCountryOfSales8() {
        return countryOfSales8;
    }

    public void setCountryOfSales8(String countryOfSales8) {
        this.countryOfSales8 = countryOfSales8;
    }

    public String getCertDoc1() {
        return certDoc1;
    }

    public void setCertDoc1(String certDoc1) {
        this.certDoc1 = certDoc1;
    }

    public String getCertDoc2() {
        return certDoc2;
    }

    public void setCertDoc2(String certDoc2) {
        this.certDoc2 = certDoc2;
    }

    public String getCertDoc3() {
        return certDoc3;
    }

    public void setCertDoc3(String certDoc3) {
        this.certDoc3 = certDoc3;
    }

    public String getCertDoc4() {
        return certDoc4;
    }

    public void setCertDoc4(String certDoc4) {
        this.certDoc4 = certDoc4;
    }

    public String getCertDoc5() {
        return certDoc5;
    }

    public void setCertDoc5(String certDoc5) {
        this.certDoc5 = certDoc5;
    }

    public String getCertDoc6() {
        return certDoc6;
    }

    public void setCertDoc6(String certDoc6) {
        this.certDoc6 = certDoc6;
    }

    public String getCertDoc7() {
        return certDoc7;
    }

    public void setCertDoc7(String certDoc7) {
        this.certDoc7 = certDoc7;
    }

    public String getCertDoc8() {
        return certDoc8;
    }

    public void setCertDoc8(String certDoc8) {
        this.certDoc8 = certDoc8;
    }

    public String getProductDurability() {
        return productDurability;
    }

    public void setProductDurability(String productDurability) {
        this.productDurability = productDurability;
    }

    public String getProductDuration() {
        return productDuration;
    }

    public void setProductDuration(String productDuration) {
        this.productDuration = productDuration;
    }

    public String getStorageClimate() {
        return storageClimate;
    }

    public void setStorageClimate(String storageClimate) {
        this.storageClimate = storageClimate;
    }

    public String getPackingType() {
        return packingType;
    }

    public void setPackingType(String packingType) {
        this.packingType = packingType;
    }

    public String getWarrantyProvideBy() {
        return warrantyProvideBy;
    }

    public void setWarrantyProvideBy(String warrantyProvideBy) {
        this.warrantyProvideBy = warrantyProvideBy;
    }

    public String getSpecUom() {
        return specUom;
    }

    public void setSpecUom(String specUom) {
        this.specUom = specUom;
    }

    public String getStorageUom() {
        return storageUom;
    }

    public void setStorageUom(String storageUom) {
        this.storageUom = storageUom;
    }

    public String getUnitWeightUom() {
        return unitWeightUom;
    }

    public void setUnitWeightUom(String unitWeightUom) {
        this.unitWeightUom = unitWeightUom;
    }

    /**
     * Returns the stored list price with its original scale. To compare it against another amount,
     * use compareTo so that 10.5 and 10.50 count as equal.
     */
    public BigDecimal getListPrice() {
        return listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public String getDiscChr() {
        return discChr;
    }

    /**
     * Returns the textual discount column. getDiscNum holds the numeric one, and neither feeds
     * getNetPrice.
     */
    public void setDiscChr(String discChr) {
        this.discChr = discChr;
    }

    public BigDecimal getDiscNum() {
        return discNum;
    }

    /**
     * Storing a discount here does not recompute netPrice or retailNetPrice.
     */
    public void setDiscNum(BigDecimal discNum) {
        this.discNum = discNum;
    }

    /**
     * Returns only what setNetPrice last stored, never a value calculated from list price and
     * discount.
     */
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

    /**
     * Margin comes back exactly as set, even if price or cost changed afterwards.
     */
    public BigDecimal getMargin() {
        return margin;
    }

    public void setMargin(BigDecimal margin) {
        this.margin = margin;
    }

    /**
     * The retail list price is separate from getListPrice. Each needs its own setter call.
     */
    public BigDecimal getRetailListPrice() {
        return retailListPrice;
    }

    public void setRetailListPrice(BigDecimal retailListPrice) {
        this.retailListPrice = retailListPrice;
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

    public BigDecimal getRetailNetPrice() {
        return retailNetPrice;
    }

    public void setRetailNetPrice(BigDecimal retailNetPrice) {
        this.retailNetPrice = retailNetPrice;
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

    /**
     * Lead time is returned without any unit. Callers must know the convention the importer used.
     */
    public BigDecimal getLeadTime() {
        return leadTime;
    }

    public void setLeadTime(BigDecimal leadTime) {
        this.leadTime = leadTime;
    }

    public BigDecimal getUnitWeight() {
        return unitWeight;
    }

    /**
     * Unit weight returns only the number. Pair it with getUnitWeightUom when the unit matters.
     */
    public void setUnitWeight(BigDecimal unitWeight) {
        this.unitWeight = unitWeight;
    }

    public BigDecimal getVipPointCoef() {
        return vipPointCoef;
    }

    /**
     * Final setter. Like the others, it only assigns its own field and has no effect on any other
     * column.
     */
    public void setVipPointCoef(BigDecimal vipPointCoef) {
        this.vipPointCoef = vipPointCoef;
    }
}
