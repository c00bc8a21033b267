/*
 * Holds the column values of one row as a mutable JavaBean: each private field carries a
 * javax.persistence @Column annotation naming the column it maps to, and a public getter and
 * setter pair reads and writes it with no checks or conversion. Nothing in the class computes,
 * validates or links one field to another, so its whole state is the values last set. The public
 * no-argument constructor and the setters let a caller or framework create an empty instance and
 * fill it field by field, in any order. Implementing Serializable lets instances be written out
 * and read back as plain values.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A material of a size (stock attribute 2) under a material line of a group bill of materials.
 */
public class GbommatAttr2 implements Serializable {

    /**
     * Numeric columns, keys included, use BigDecimal rather than a primitive, so an unset key
     * stays null instead of defaulting to zero, and a value keeps whatever scale it was set with.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * Stored as a bare BigDecimal: nothing in this class relates it to recKey or masRecKey or
     * requires it to be set.
     */
    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    /**
     * String columns declare a length, 64 here and 512 for the text columns below, but the setters
     * do not enforce it, so a longer string is accepted in memory and the limit only matters where
     * the column itself is written.
     */
    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "LOC_ID", length = 64)
    private String locId;

    /**
     * Because lineNo is a BigDecimal, ordering or matching by it should use compareTo, since
     * equals also compares scale: new BigDecimal("1") and new BigDecimal("1.0") compare as 0 but
     * are not equal.
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * Kept under its own name exactly as set; stkattr2 further down is a separate field, and no
     * code here keeps the two in step.
     */
    @Column(name = "GBOMATTR2", length = 64)
    private String gbomattr2;

    /**
     * stkId is held only as a string of up to 64 characters; the name, model and unit fields
     * beside it are not looked up or refreshed from it here.
     */
    @Column(name = "STK_ID", length = 64)
    private String stkId;

    /**
     * Character rather than char, so the one-character column can be null when unset; the class
     * defines no allowed values, so any character can be stored.
     */
    @Column(name = "LINE_TYPE", length = 1)
    private Character lineType;

    /**
     * The 512-length text columns, such as name, model, nameLang and the attribute names, are kept
     * exactly as set, with no trimming or case change.
     */
    @Column(name = "NAME", length = 512)
    private String name;

    @Column(name = "MODEL", length = 512)
    private String model;

    @Column(name = "NAME_LANG", length = 512)
    private String nameLang;

    @Column(name = "UOM_ID", length = 64)
    private String uomId;

    /**
     * Each of the five attribute groups is three independent strings (id, value and name); no
     * setter derives one from another, so code that changes one must set the other two itself to
     * keep the group consistent.
     */
    @Column(name = "STKATTR1_ID", length = 64)
    private String stkattr1Id;

    @Column(name = "STKATTR1", length = 64)
    private String stkattr1;

    @Column(name = "STKATTR1_NAME", length = 512)
    private String stkattr1Name;

    @Column(name = "STKATTR2_ID", length = 64)
    private String stkattr2Id;

    @Column(name = "STKATTR2", length = 64)
    private String stkattr2;

    @Column(name = "STKATTR2_NAME", length = 512)
    private String stkattr2Name;

    @Column(name = "STKATTR3_ID", length = 64)
    private String stkattr3Id;

    @Column(name = "STKATTR3", length = 64)
    private String stkattr3;

    @Column(name = "STKATTR3_NAME", length = 512)
    private String stkattr3Name;

    @Column(name = "STKATTR4_ID", length = 64)
    private String stkattr4Id;

    @Column(name = "STKATTR4", length = 64)
    private String stkattr4;

    @Column(name = "STKATTR4_NAME", length = 512)
    private String stkattr4Name;

    @Column(name = "STKATTR5_ID", length = 64)
    private String stkattr5Id;

    @Column(name = "STKATTR5", length = 64)
    private String stkattr5;

    @Column(name = "STKATTR5_NAME", length = 512)
    private String stkattr5Name;

    /**
     * brandId is a plain string; the class neither checks it nor relates it to stkId.
     */
    @Column(name = "BRAND_ID", length = 64)
    private String brandId;

    /**
     * matQty is stored as given: no rounding, scale change or sign check happens here, so a zero
     * or negative quantity passes through unchanged.
     */
    @Column(name = "MAT_QTY")
    private BigDecimal matQty;

    @Column(name = "REMARK", length = 512)
    private String remark;

    /**
     * timeStamp is a String column of length 64, not a Date; this class never fills, parses or
     * compares it.
     */
    @Column(name = "TIME_STAMP", length = 64)
    private String timeStamp;

    /**
     * The create and update columns are not filled automatically by anything in this class:
     * createDate, createUserId, lastupdate and lastupdateUserId stay null until a caller sets
     * them.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID", length = 64)
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID", length = 64)
    private String lastupdateUserId;

    /**
     * Leaves every field null; the no-argument form suits code that builds the object first and
     * then calls the setters one by one.
     */
    public GbommatAttr2() {
    }

    /**
     * Each getter returns the field as it stands, null included, so callers must handle values
     * that were never set.
     */
    public BigDecimal getRecKey() {
        return recKey;
    }

    /**
     * Each setter assigns the argument directly, accepting null and performing no validation.
     */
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

    public String getGbomattr2() {
        return gbomattr2;
    }

    public void setGbomattr2(String gbomattr2) {
        this.gbomattr2 = gbomattr2;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public Character getLineType() {
        return lineType;
    }

    public void setLineType(Character lineType) {
        this.lineType = lineType;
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

    public String getStkattr1Name() {
        return stkattr1Name;
    }

    public void setStkattr1Name(String stkattr1Name) {
        this.stkattr1Name = stkattr1Name;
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

    public String getStkattr2Name() {
        return stkattr2Name;
    }

    public void setStkattr2Name(String stkattr2Name) {
        this.stkattr2Name = stkattr2Name;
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

    public String getStkattr3Name() {
        return stkattr3Name;
    }

    public void setStkattr3Name(String stkattr3Name) {
        this.stkattr3Name = stkattr3Name;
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

    public String getStkattr4Name() {
        return stkattr4Name;
    }

    public void setStkattr4Name(String stkattr4Name) {
        this.stkattr4Name = stkattr4Name;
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

    public String getStkattr5Name() {
        return stkattr5Name;
    }

    public void setStkattr5Name(String stkattr5Name) {
        this.stkattr5Name = stkattr5Name;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public BigDecimal getMatQty() {
        return matQty;
    }

    public void setMatQty(BigDecimal matQty) {
        this.matQty = matQty;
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
