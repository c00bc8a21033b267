/*
 * Holds one colour-assortment row of a group bill of materials as a plain bean. Besides the usual
 * keys and line number, it has one base colour field and eight fixed slots, each a colour value
 * paired with a name, in fields numbered 01 to 08. Each slot has its own field, column and
 * accessor pair, with no array or collection, so code that walks the assortment must call every
 * numbered getter. The accessors store and return values only, with no validation or ordering.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A colour assortment of a group bill of materials: up to eight colours (stock attribute 1) that go together.
 */
public class GbomAttr1Assortment implements Serializable {

    /**
     * The keys are BigDecimal, so compare them with compareTo: 4 and 4.0 are equal by compareTo
     * but not by equals.
     */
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

    /**
     * lineNo is stored as set; the bean neither assigns it nor keeps it unique among assortment
     * rows.
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * The base colour stkattr1 is a separate column from the eight slot colours; the bean does not
     * require it to match any of them.
     */
    @Column(name = "STKATTR1", length = 64)
    private String stkattr1;

    /**
     * Slot 01 pairs the colour in STKATTR101 with the name in NAME01. Slots 02 to 08 repeat the
     * same pattern, and nothing ties a slot's name to its colour, so changing a colour leaves its
     * name as it was.
     */
    @Column(name = "STKATTR101", length = 64)
    private String stkattr101;

    /**
     * Slot names are limited to 64 characters in their columns, while GbomAttr1's single name
     * column allows 512, so a 100-character colour name fits there but not here. The setter itself
     * accepts any length.
     */
    @Column(name = "NAME01", length = 64)
    private String name01;

    @Column(name = "STKATTR102", length = 64)
    private String stkattr102;

    @Column(name = "NAME02", length = 64)
    private String name02;

    @Column(name = "STKATTR103", length = 64)
    private String stkattr103;

    @Column(name = "NAME03", length = 64)
    private String name03;

    @Column(name = "STKATTR104", length = 64)
    private String stkattr104;

    @Column(name = "NAME04", length = 64)
    private String name04;

    @Column(name = "STKATTR105", length = 64)
    private String stkattr105;

    @Column(name = "NAME05", length = 64)
    private String name05;

    @Column(name = "STKATTR106", length = 64)
    private String stkattr106;

    @Column(name = "NAME06", length = 64)
    private String name06;

    @Column(name = "STKATTR107", length = 64)
    private String stkattr107;

    @Column(name = "NAME07", length = 64)
    private String name07;

    /**
     * Slot 08 is the last one. Holding a ninth colour would take a new field, column and accessor
     * pair, since there is no list to grow.
     */
    @Column(name = "STKATTR108", length = 64)
    private String stkattr108;

    @Column(name = "NAME08", length = 64)
    private String name08;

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
     * Every slot starts as null, so an unused slot stays null, not empty text; code that walks
     * slots 01 to 08 must expect null in any of them.
     */
    public GbomAttr1Assortment() {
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

    public String getStkattr1() {
        return stkattr1;
    }

    public void setStkattr1(String stkattr1) {
        this.stkattr1 = stkattr1;
    }

    /**
     * Returns slot 01's colour as stored, which is null if the slot was never filled; the getters
     * for slots 02 to 08 behave the same way.
     */
    public String getStkattr101() {
        return stkattr101;
    }

    public void setStkattr101(String stkattr101) {
        this.stkattr101 = stkattr101;
    }

    public String getName01() {
        return name01;
    }

    public void setName01(String name01) {
        this.name01 = name01;
    }

    public String getStkattr102() {
        return stkattr102;
    }

    public void setStkattr102(String stkattr102) {
        this.stkattr102 = stkattr102;
    }

    public String getName02() {
        return name02;
    }

    public void setName02(String name02) {
        this.name02 = name02;
    }

    public String getStkattr103() {
        return stkattr103;
    }

    public void setStkattr103(String stkattr103) {
        this.stkattr103 = stkattr103;
    }

    public String getName03() {
        return name03;
    }

    public void setName03(String name03) {
        this.name03 = name03;
    }

    public String getStkattr104() {
        return stkattr104;
    }

    public void setStkattr104(String stkattr104) {
        this.stkattr104 = stkattr104;
    }

    public String getName04() {
        return name04;
    }

    public void setName04(String name04) {
        this.name04 = name04;
    }

    public String getStkattr105() {
        return stkattr105;
    }

    public void setStkattr105(String stkattr105) {
        this.stkattr105 = stkattr105;
    }

    public String getName05() {
        return name05;
    }

    public void setName05(String name05) {
        this.name05 = name05;
    }

    public String getStkattr106() {
        return stkattr106;
    }

    public void setStkattr106(String stkattr106) {
        this.stkattr106 = stkattr106;
    }

    public String getName06() {
        return name06;
    }

    public void setName06(String name06) {
        this.name06 = name06;
    }

    public String getStkattr107() {
        return stkattr107;
    }

    public void setStkattr107(String stkattr107) {
        this.stkattr107 = stkattr107;
    }

    public String getName07() {
        return name07;
    }

    public void setName07(String name07) {
        this.name07 = name07;
    }

    public String getStkattr108() {
        return stkattr108;
    }

    public void setStkattr108(String stkattr108) {
        this.stkattr108 = stkattr108;
    }

    public String getName08() {
        return name08;
    }

    public void setName08(String name08) {
        this.name08 = name08;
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

    /**
     * Returns the stored Date itself rather than a copy, so a caller that modifies it also changes
     * this row's createDate.
     */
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
