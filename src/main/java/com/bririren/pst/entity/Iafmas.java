/*
 * Holds one row of the IAFMAS table as a plain bean: every private field carries a
 * javax.persistence @Column naming its column, and each has a getter that returns the field as
 * stored and a setter that assigns the argument unchanged. No method checks, converts or derives a
 * value. Any rule between fields therefore has to be kept by the code that fills the bean, such as
 * the year and period agreeing with the document date or the schedule holding a real clock time.
 * The class is Serializable without a declared serialVersionUID, so the JVM computes one from the
 * class shape, and adding or removing a field stops older serialized instances from loading.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A scheduled account file job of a shop (table IAFMAS): the file type, the financial year and period of its document date, the hour and minute it runs; the server fills the job number, action and finish dates and summary.
 */
public class Iafmas implements Serializable {

    /**
     * Key kept as BigDecimal so values past the long range still fit; compare keys with compareTo,
     * because BigDecimal.equals also weighs scale and treats 5 and 5.0 as different.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * A String rather than a Date: the bean neither parses nor formats it, so the exact text set
     * is the text stored and returned.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    /**
     * Boxed Integer, so an unset site stays null; unboxing it into an int while null throws
     * NullPointerException.
     */
    @Column(name = "SITE_NUM")
    private Integer siteNum;

    @Column(name = "DOC_ID")
    private String docId;

    /**
     * java.util.Date is mutable and the getter hands back this same object, so changing the
     * returned Date also changes the bean; copy it first if it must stay fixed.
     */
    @Column(name = "DOC_DATE")
    private Date docDate;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    @Column(name = "SHOP_ID")
    private String shopId;

    /**
     * One character code held as a boxed Character; null means not set, and no list of allowed
     * codes is kept in this class.
     */
    @Column(name = "FILETYPE")
    private Character filetype;

    /**
     * Year and period are free Strings with no format check, and nothing here ties them to
     * docDate, so the caller keeps all three consistent.
     */
    @Column(name = "FYEAR")
    private String fyear;

    @Column(name = "FPERIOD")
    private String fperiod;

    /**
     * Hour and minute are separate boxed Integers stored as given; no range such as 0 to 23 or 0
     * to 59 is applied here, so values must be checked before they are set.
     */
    @Column(name = "SCH_HOUR")
    private Integer schHour;

    @Column(name = "SCH_MIN")
    private Integer schMin;

    @Column(name = "JOB_NO")
    private String jobNo;

    /**
     * Action and finish dates, like every Date field here, are shared with the caller through the
     * getter and setter rather than copied.
     */
    @Column(name = "ACTION_DATE")
    private Date actionDate;

    @Column(name = "FINISH_DATE")
    private Date finishDate;

    @Column(name = "RPT_SUMMARY")
    private String rptSummary;

    @Column(name = "APP_CODE")
    private String appCode;

    @Column(name = "SRC_APP_CODE")
    private String srcAppCode;

    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "USER_ID")
    private String userId;

    @Column(name = "REMARK")
    private String remark;

    /**
     * Audit fields are ordinary values too: nothing in the class stamps the create or update dates
     * or user ids, so the code that saves the bean sets them.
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
     * Leaves every field null, so an instance can be built empty and filled field by field through
     * the setters.
     */
    public Iafmas() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Integer getSiteNum() {
        return siteNum;
    }

    public void setSiteNum(Integer siteNum) {
        this.siteNum = siteNum;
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

    public Character getFiletype() {
        return filetype;
    }

    public void setFiletype(Character filetype) {
        this.filetype = filetype;
    }

    public String getFyear() {
        return fyear;
    }

    public void setFyear(String fyear) {
        this.fyear = fyear;
    }

    public String getFperiod() {
        return fperiod;
    }

    public void setFperiod(String fperiod) {
        this.fperiod = fperiod;
    }

    public Integer getSchHour() {
        return schHour;
    }

    public void setSchHour(Integer schHour) {
        this.schHour = schHour;
    }

    public Integer getSchMin() {
        return schMin;
    }

    public void setSchMin(Integer schMin) {
        this.schMin = schMin;
    }

    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }

    public Date getActionDate() {
        return actionDate;
    }

    public void setActionDate(Date actionDate) {
        this.actionDate = actionDate;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public String getRptSummary() {
        return rptSummary;
    }

    public void setRptSummary(String rptSummary) {
        this.rptSummary = rptSummary;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getSrcAppCode() {
        return srcAppCode;
    }

    public void setSrcAppCode(String srcAppCode) {
        this.srcAppCode = srcAppCode;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    /**
     * Like every setter here, it accepts null and does no trimming or length check against the
     * column.
     */
    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }
}
