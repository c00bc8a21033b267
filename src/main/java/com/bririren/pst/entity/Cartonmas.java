/*
 * Holds one CARTONMAS row as a bean: document header fields, the customer account name and
 * package, destination codes for zone, city, truck and bin, a scan flag and user, and six
 * BigDecimal measures. Fields map to columns by @Column name, and length gives each text column's
 * declared width: 64 for codes, 512 for ACC_NAME and 1 for the flags. Every accessor only stores
 * or returns its field, so no measure is worked out from another.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A packed carton (table CARTONMAS): its customer, package, where it goes and its scan.
 */
public class Cartonmas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "LOC_ID", length = 64)
    private String locId;

    @Column(name = "DOC_ID", length = 64)
    private String docId;

    @Column(name = "DOC_DATE")
    private Date docDate;

    /**
     * STATUS_FLG and SCAN_FLG are boxed Characters of length 1; null means unset, and no default
     * is given.
     */
    @Column(name = "STATUS_FLG", length = 1)
    private Character statusFlg;

    @Column(name = "ACC_NAME", length = 512)
    private String accName;

    @Column(name = "WHPACKAGE_ID", length = 64)
    private String whpackageId;

    @Column(name = "ZONE_ID", length = 64)
    private String zoneId;

    @Column(name = "CITY_ID", length = 64)
    private String cityId;

    @Column(name = "TRUCK_ID", length = 64)
    private String truckId;

    @Column(name = "BIN_ID", length = 64)
    private String binId;

    /**
     * SCAN_FLG and SCAN_USER_ID are independent fields; setting the flag does not record a user,
     * so a caller must set both together to keep them matched.
     */
    @Column(name = "SCAN_FLG", length = 1)
    private Character scanFlg;

    @Column(name = "SCAN_USER_ID", length = 64)
    private String scanUserId;

    @Column(name = "CREATE_USER_ID", length = 64)
    private String createUserId;

    /**
     * The three measures H, L and W are BigDecimal, so values like 0.35 keep their exact digits;
     * this class does not fix their units.
     */
    @Column(name = "MEASURE_H")
    private BigDecimal measureH;

    @Column(name = "MEASURE_L")
    private BigDecimal measureL;

    @Column(name = "MEASURE_W")
    private BigDecimal measureW;

    /**
     * VOLUMN is stored, not calculated. With H 0.4, L 0.5 and W 0.3 the product would be 0.060,
     * but this field keeps whatever was last set, even if it differs.
     */
    @Column(name = "VOLUMN")
    private BigDecimal volumn;

    /**
     * GROSS_WT and NET_WT are separate values with no rule between them in this class; each holds
     * what its own setter last stored.
     */
    @Column(name = "GROSS_WT")
    private BigDecimal grossWt;

    @Column(name = "NET_WT")
    private BigDecimal netWt;

    /**
     * Leaves every field null, the measures included, so readers must handle null rather than
     * assume zero.
     */
    public Cartonmas() {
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

    /**
     * Returns the stored Date itself; changing it through the returned reference changes this
     * carton's document date.
     */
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
