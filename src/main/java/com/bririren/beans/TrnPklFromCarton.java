/*
 * Carries one carton row for a packing list as a mutable, serializable bean that only stores and
 * returns values. A caller creates it with the no-argument constructor, fills it through setters
 * in any order, and reads it through getters that return exactly the stored references. No setter
 * validates its argument or recomputes another field, so the measures, volume and weights keep
 * whatever values were last set. No serialVersionUID is declared, so the derived one changes
 * whenever the fields change.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A packed carton of the org, as the packing list (PKLN) transfers it (view TRN_PKL_FROM_CARTON).
 */
public class TrnPklFromCarton implements Serializable {

    /**
     * Null until set, not zero; a null check is needed before comparing or unboxing.
     */
    private BigDecimal recKey;
    private String orgId;
    private String locId;
    private String docId;
    /**
     * The Date is shared by reference with the caller, so mutating the object passed in or
     * returned changes this field.
     */
    private Date docDate;
    private String srcCode;
    private String srcDocId;
    private String srcLocId;
    /**
     * Unlike the other source fields, this key is numeric, and it is set on its own with no check
     * against srcCode, srcDocId or srcLocId.
     */
    private BigDecimal srcRecKey;
    private String accName;
    private String whpackageId;
    private String zoneId;
    private String cityId;
    private String truckId;
    private String binId;
    /**
     * Holds one char or null, and unboxing a null Character into a char throws
     * NullPointerException.
     */
    private Character scanFlg;
    /**
     * scanUserId and createUserId are separate fields; setting scanFlg does not fill or clear
     * either of them.
     */
    private String scanUserId;
    private String createUserId;
    /**
     * The three measures are stored as given and never combined: with measureH, measureL and
     * measureW set to 2, 3 and 4, volumn keeps its last set value instead of becoming 24.
     */
    private BigDecimal measureH;
    private BigDecimal measureL;
    private BigDecimal measureW;
    /**
     * Set only through setVolumn; no setter derives it from the measures.
     */
    private BigDecimal volumn;
    /**
     * grossWt and netWt are independent BigDecimals, and nothing here compares them or keeps one
     * from exceeding the other.
     */
    private BigDecimal grossWt;
    private BigDecimal netWt;

    /**
     * Leaves every field null; a carton has values only after its setters run.
     */
    public TrnPklFromCarton() {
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

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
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

    public BigDecimal getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigDecimal srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public String getAccName() {
        return accName;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public String getWhpackageId() {
        return whpackageId;
    }

    public void setWhpackageId(String whpackageId) {
        this.whpackageId = whpackageId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    public String getBinId() {
        return binId;
    }

    public void setBinId(String binId) {
        this.binId = binId;
    }

    public Character getScanFlg() {
        return scanFlg;
    }

    public void setScanFlg(Character scanFlg) {
        this.scanFlg = scanFlg;
    }

    public String getScanUserId() {
        return scanUserId;
    }

    public void setScanUserId(String scanUserId) {
        this.scanUserId = scanUserId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public BigDecimal getMeasureH() {
        return measureH;
    }

    public void setMeasureH(BigDecimal measureH) {
        this.measureH = measureH;
    }

    public BigDecimal getMeasureL() {
        return measureL;
    }

    public void setMeasureL(BigDecimal measureL) {
        this.measureL = measureL;
    }

    public BigDecimal getMeasureW() {
        return measureW;
    }

    public void setMeasureW(BigDecimal measureW) {
        this.measureW = measureW;
    }

    public BigDecimal getVolumn() {
        return volumn;
    }

    public void setVolumn(BigDecimal volumn) {
        this.volumn = volumn;
    }

    public BigDecimal getGrossWt() {
        return grossWt;
    }

    public void setGrossWt(BigDecimal grossWt) {
        this.grossWt = grossWt;
    }

    public BigDecimal getNetWt() {
        return netWt;
    }

    public void setNetWt(BigDecimal netWt) {
        this.netWt = netWt;
    }
}
