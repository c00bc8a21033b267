/*
 * Holds thirty SHOPPRICECHGLINE column values as JavaBean properties, each mapped by a name-only
 * @Column. Prices, discNum, flags, promotion dates and audit fields are all independent: no setter
 * derives one from another or checks ranges, and every field starts null. A caller must therefore
 * set each related value itself; for example, changing netPrice leaves discNum and the other
 * prices untouched. All field types are Serializable, so an instance serializes whole.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A line of a shop price change (table SHOPPRICECHGLINE): the item, its old and new prices and promotion dates.
 */
public class Shoppricechgline implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * mainRecKey and masRecKey share recKey's BigDecimal type. This class does not resolve them to
     * other objects or require them.
     */
    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    /**
     * timeStamp is text, kept verbatim and never parsed as a time here.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    /**
     * lineNo is a nullable BigDecimal, and nothing here keeps it unique or sequential across
     * lines.
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * lineType is a Character that may be null. Any char is accepted, and unboxing null throws
     * NullPointerException.
     */
    @Column(name = "LINE_TYPE")
    private Character lineType;

    @Column(name = "STK_ID")
    private String stkId;

    @Column(name = "NAME")
    private String name;

    @Column(name = "MODEL")
    private String model;

    @Column(name = "UOM_ID")
    private String uomId;

    /**
     * oriPrice and netPrice are stored separately. For oriPrice 100 and netPrice 80, no difference
     * of 20 or ratio is kept or computed here.
     */
    @Column(name = "ORI_PRICE")
    private BigDecimal oriPrice;

    @Column(name = "NET_PRICE")
    private BigDecimal netPrice;

    /**
     * Nothing checks that minPrice does not exceed maxPrice or that netPrice lies between them.
     * With BigDecimal, compare amounts with compareTo, since equals treats 80 and 80.00 as
     * unequal.
     */
    @Column(name = "MAX_PRICE")
    private BigDecimal maxPrice;

    @Column(name = "MIN_PRICE")
    private BigDecimal minPrice;

    /**
     * instructionPrice is one more independent BigDecimal with no relation to the other prices
     * enforced here.
     */
    @Column(name = "INSTRUCTION_PRICE")
    private BigDecimal instructionPrice;

    /**
     * discNum is stored as given, not computed from oriPrice and netPrice. It stays null if never
     * set, whatever the prices are.
     */
    @Column(name = "DISC_NUM")
    private BigDecimal discNum;

    /**
     * promoStartDate and promoEndDate are mutable Dates stored by reference, and nothing checks
     * that the start is on or before the end.
     */
    @Column(name = "PROMO_START_DATE")
    private Date promoStartDate;

    @Column(name = "PROMO_END_DATE")
    private Date promoEndDate;

    /**
     * etagFlg and chkFlg are nullable Characters that accept any char, and unboxing them while
     * unset throws NullPointerException.
     */
    @Column(name = "ETAG_FLG")
    private Character etagFlg;

    @Column(name = "CHK_FLG")
    private Character chkFlg;

    @Column(name = "PB_CODE")
    private String pbCode;

    /**
     * pbPrice is kept apart from the other prices, and pbCode and pbRemark are plain text with no
     * checks.
     */
    @Column(name = "PB_PRICE")
    private BigDecimal pbPrice;

    @Column(name = "PB_REMARK")
    private String pbRemark;

    @Column(name = "REMARK")
    private String remark;

    /**
     * The creation and last-update fields are filled only through their setters, and nothing keeps
     * lastupdate at or after createDate.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    public Shoppricechgline() {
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

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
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

    public BigDecimal getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(BigDecimal oriPrice) {
        this.oriPrice = oriPrice;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }

    public BigDecimal getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(BigDecimal maxPrice) {
        this.maxPrice = maxPrice;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public BigDecimal getInstructionPrice() {
        return instructionPrice;
    }

    public void setInstructionPrice(BigDecimal instructionPrice) {
        this.instructionPrice = instructionPrice;
    }

    public BigDecimal getDiscNum() {
        return discNum;
    }

    public void setDiscNum(BigDecimal discNum) {
        this.discNum = discNum;
    }

    public Date getPromoStartDate() {
        return promoStartDate;
    }

    /**
     * The caller's Date is kept by reference, so changing that object afterwards also moves this
     * line's promoStartDate.
     */
    public void setPromoStartDate(Date promoStartDate) {
        this.promoStartDate = promoStartDate;
    }

    public Date getPromoEndDate() {
        return promoEndDate;
    }

    /**
     * The end date, too, is stored without copying, and nothing compares it with promoStartDate
     * when it is set.
     */
    public void setPromoEndDate(Date promoEndDate) {
        this.promoEndDate = promoEndDate;
    }

    public Character getEtagFlg() {
        return etagFlg;
    }

    public void setEtagFlg(Character etagFlg) {
        this.etagFlg = etagFlg;
    }

    public Character getChkFlg() {
        return chkFlg;
    }

    public void setChkFlg(Character chkFlg) {
        this.chkFlg = chkFlg;
    }

    public String getPbCode() {
        return pbCode;
    }

    public void setPbCode(String pbCode) {
        this.pbCode = pbCode;
    }

    public BigDecimal getPbPrice() {
        return pbPrice;
    }

    public void setPbPrice(BigDecimal pbPrice) {
        this.pbPrice = pbPrice;
    }

    public String getPbRemark() {
        return pbRemark;
    }

    public void setPbRemark(String pbRemark) {
        this.pbRemark = pbRemark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
