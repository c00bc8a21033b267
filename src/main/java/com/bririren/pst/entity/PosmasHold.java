/*
 * Holds one row of the POSMAS_HOLD columns as a mutable bean. Each private field carries a
 * javax.persistence @Column name, and a matching public getter and setter read or replace it with
 * no check or conversion. The constructor assigns nothing, so every field starts null, and because
 * no field is primitive any column can stay null. Keys and amounts are BigDecimal, dates are
 * java.util.Date, and TIME_STAMP is kept as a String.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A held (parked) POS document header (table POSMAS_HOLD); recalled later by its DOC_ID.
 */
public class PosmasHold implements Serializable {

    /**
     * REC_KEY is a BigDecimal, so two keys of equal value but different scale, such as 5 and 5.0,
     * are unequal under equals; compareTo returns 0 for that pair and is the test to use.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    @Column(name = "SHOP_ID")
    private String shopId;

    @Column(name = "POS_NO")
    private String posNo;

    @Column(name = "DOC_ID")
    private String docId;

    /**
     * DOC_DATE, CHECK_IN, CREATE_DATE and LASTUPDATE are mutable java.util.Date objects, and the
     * getters hand back the stored object itself, so changing a returned Date changes this entity
     * too.
     */
    @Column(name = "DOC_DATE")
    private Date docDate;

    /**
     * TRANS_TYPE and STATUS_FLG are Strings here, while Pospay keeps TRANS_TYPE as a Character, so
     * moving a value between the two needs an explicit conversion such as charAt(0) or
     * String.valueOf.
     */
    @Column(name = "TRANS_TYPE")
    private String transType;

    @Column(name = "STATUS_FLG")
    private String statusFlg;

    @Column(name = "USER_ID")
    private String userId;

    @Column(name = "EMP_ID1")
    private String empId1;

    @Column(name = "EMP_ID2")
    private String empId2;

    @Column(name = "VIP_ID")
    private String vipId;

    @Column(name = "VIP_NAME")
    private String vipName;

    @Column(name = "VIP_CLASS_ID")
    private String vipClassId;

    /**
     * VIP_DISC can be null, and calling add or multiply on a null field throws
     * NullPointerException, so a null check comes before any arithmetic on it.
     */
    @Column(name = "VIP_DISC")
    private BigDecimal vipDisc;

    @Column(name = "REF_NO")
    private String refNo;

    @Column(name = "REMARK")
    private String remark;

    @Column(name = "TABLE_ID")
    private String tableId;

    @Column(name = "ZONE_ID")
    private String zoneId;

    /**
     * HEAD_COUNT is an Integer rather than an int, so assigning it to an int or using it in
     * arithmetic unboxes it and throws NullPointerException when it is null.
     */
    @Column(name = "HEAD_COUNT")
    private Integer headCount;

    @Column(name = "CHECK_IN")
    private Date checkIn;

    /**
     * GRANT_TOTAL and TOTAL_STK_QTY keep whatever scale they are given: after setGrantTotal(new
     * BigDecimal("12.50")) the scale is 2, and toString returns 12.50 rather than 12.5.
     */
    @Column(name = "GRANT_TOTAL")
    private BigDecimal grantTotal;

    @Column(name = "TOTAL_STK_QTY")
    private BigDecimal totalStkQty;

    @Column(name = "NAME")
    private String name;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    /**
     * TIME_STAMP is text, so ordering rows by it follows string order, not time order, unless
     * every value is written in one fixed-width format.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    public PosmasHold() {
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

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getPosNo() {
        return posNo;
    }

    public void setPosNo(String posNo) {
        this.posNo = posNo;
    }

    public String getDocId() {
        return docId;
    }

    /**
     * The setter stores the given reference with no trimming or null check, so a lookup by DOC_ID
     * has to match the stored text exactly, including case and spaces.
     */
    public void setDocId(String docId) {
        this.docId = docId;
    }

    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(String statusFlg) {
        this.statusFlg = statusFlg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmpId1() {
        return empId1;
    }

    public void setEmpId1(String empId1) {
        this.empId1 = empId1;
    }

    public String getEmpId2() {
        return empId2;
    }

    public void setEmpId2(String empId2) {
        this.empId2 = empId2;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getVipClassId() {
        return vipClassId;
    }

    public void setVipClassId(String vipClassId) {
        this.vipClassId = vipClassId;
    }

    public BigDecimal getVipDisc() {
        return vipDisc;
    }

    public void setVipDisc(BigDecimal vipDisc) {
        this.vipDisc = vipDisc;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public Integer getHeadCount() {
        return headCount;
    }

    public void setHeadCount(Integer headCount) {
        this.headCount = headCount;
    }

    public Date getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(Date checkIn) {
        this.checkIn = checkIn;
    }

    public BigDecimal getGrantTotal() {
        return grantTotal;
    }

    public void setGrantTotal(BigDecimal grantTotal) {
        this.grantTotal = grantTotal;
    }

    public BigDecimal getTotalStkQty() {
        return totalStkQty;
    }

    public void setTotalStkQty(BigDecimal totalStkQty) {
        this.totalStkQty = totalStkQty;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    /**
     * The Date passed in is kept by reference, so a caller that later changes that same Date
     * object also changes LASTUPDATE here.
     */
    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

}
