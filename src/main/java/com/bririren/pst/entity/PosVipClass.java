/*
 * Holds one POS_VIP_CLASS row: key, org, status, audit fields, a classId and name, a report type,
 * and three BigDecimal rates. Its accessors store and return values as given. No discount or point
 * is computed here, so the arithmetic and rounding belong to whatever reads these fields. The
 * classId field name also appears on PosVipMas.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A class of members with its discount and point rules (table POS_VIP_CLASS).
 */
public class PosVipClass implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    @Column(name = "TIME_STAMP")
    private String timeStamp;

    /**
     * classId is not checked for uniqueness or for null; two beans may carry the same value.
     */
    @Column(name = "CLASS_ID")
    private String classId;

    /**
     * The coefficient keeps whatever scale it was set with, and multiplying adds scales. For
     * example, 150.00 times 1.5 yields 225.000 with scale 3, and rounding is left to the caller.
     */
    @Column(name = "BIRTHDAY_POINT_COEF")
    private BigDecimal birthdayPointCoef;

    @Column(name = "CLASS_NAME")
    private String className;

    @Column(name = "REPORT_TYPE")
    private String reportType;

    /**
     * BigDecimal.equals compares scale as well as value, so 0.9 and 0.90 are unequal under equals
     * while compareTo returns 0. Use compareTo when testing for a given discount.
     */
    @Column(name = "VIP_DISC")
    private BigDecimal vipDisc;

    /**
     * Separate from birthdayPointCoef; setting one leaves the other unchanged, and both start null
     * from the no-argument constructor.
     */
    @Column(name = "VIP_POINT_COEF")
    private BigDecimal vipPointCoef;

    public PosVipClass() {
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

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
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

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public BigDecimal getBirthdayPointCoef() {
        return birthdayPointCoef;
    }

    public void setBirthdayPointCoef(BigDecimal birthdayPointCoef) {
        this.birthdayPointCoef = birthdayPointCoef;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public BigDecimal getVipDisc() {
        return vipDisc;
    }

    public void setVipDisc(BigDecimal vipDisc) {
        this.vipDisc = vipDisc;
    }

    public BigDecimal getVipPointCoef() {
        return vipPointCoef;
    }

    public void setVipPointCoef(BigDecimal vipPointCoef) {
        this.vipPointCoef = vipPointCoef;
    }

}
