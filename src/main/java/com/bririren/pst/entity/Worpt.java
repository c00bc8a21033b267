/*
 * Holds one work report row as a plain bean: organisation, location, user, employee and crew ids,
 * the work order key and document id, the operation, start and stop text, finished and bad
 * quantities, hours, cost, resource and error ids, and audit fields. It has no logic of its own.
 * EPBRemoteFunctionCall reads it by reflection, pairing each getter/setter property with the
 * @Column name on the field of the same name when pushing. It fills it from Java-style column
 * labels when pulling.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A work report of an operation of a work order.
 */
public class Worpt implements Serializable {

    /**
     * REC_KEY is a BigDecimal; pullEntities sets a null column through PropertyUtils, so a null
     * key stays null instead of going through BeanUtils conversion.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "LOC_ID", length = 64)
    private String locId;

    @Column(name = "USER_ID", length = 64)
    private String userId;

    @Column(name = "EMP_ID", length = 64)
    private String empId;

    @Column(name = "CREW_ID", length = 64)
    private String crewId;

    @Column(name = "WO_REC_KEY")
    private BigDecimal woRecKey;

    /**
     * The property is woDocId but the column is DOC_ID. On push, findColumn locates this field by
     * the property name and sends DOC_ID. pullEntities ignores the annotation, so a query must
     * label the column so that its Java-style form is woDocId, or the value is skipped.
     */
    @Column(name = "DOC_ID", length = 64)
    private String woDocId;

    @Column(name = "OPT_NO", length = 64)
    private String optNo;

    @Column(name = "OPT_ID", length = 64)
    private String optId;

    /**
     * Start and stop are text of up to 64 characters, not dates, so toTransferValue passes them
     * through unchanged and no Timestamp conversion applies to them.
     */
    @Column(name = "START_DATE", length = 64)
    private String startDate;

    @Column(name = "STOP_DATE", length = 64)
    private String stopDate;

    /**
     * Quantities and hours are exact BigDecimal values; any of them stays null when its column is
     * null on pull.
     */
    @Column(name = "FINISH_QTY")
    private BigDecimal finishQty;

    @Column(name = "BAD_QTY")
    private BigDecimal badQty;

    @Column(name = "HRS_USED")
    private BigDecimal hrsUsed;

    @Column(name = "COST_ID", length = 64)
    private String costId;

    @Column(name = "RESOURCE_ID", length = 64)
    private String resourceId;

    @Column(name = "OPT_ERR_ID", length = 64)
    private String optErrId;

    /**
     * On push, toTransferValue turns this java.util.Date into a java.sql.Timestamp with the same
     * getTime() millisecond value.
     */
    @Column(name = "ACTION_DATE")
    private Date actionDate;

    @Column(name = "REMARK", length = 512)
    private String remark;

    /**
     * The class sets no audit value itself; the creation and last-update dates and user ids hold
     * whatever the caller or a pulled row put there.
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
     * pullEntities creates each bean with Class.newInstance, which needs this public no-argument
     * constructor.
     */
    public Worpt() {
    }

    /**
     * toColumnValues sends only properties that have both a getter and a setter, so dropping
     * either accessor of a field drops its column from pushes.
     */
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getCrewId() {
        return crewId;
    }

    public void setCrewId(String crewId) {
        this.crewId = crewId;
    }

    public BigDecimal getWoRecKey() {
        return woRecKey;
    }

    public void setWoRecKey(BigDecimal woRecKey) {
        this.woRecKey = woRecKey;
    }

    public String getWoDocId() {
        return woDocId;
    }

    public void setWoDocId(String woDocId) {
        this.woDocId = woDocId;
    }

    public String getOptNo() {
        return optNo;
    }

    public void setOptNo(String optNo) {
        this.optNo = optNo;
    }

    public String getOptId() {
        return optId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStopDate() {
        return stopDate;
    }

    public void setStopDate(String stopDate) {
        this.stopDate = stopDate;
    }

    public BigDecimal getFinishQty() {
        return finishQty;
    }

    public void setFinishQty(BigDecimal finishQty) {
        this.finishQty = finishQty;
    }

    public BigDecimal getBadQty() {
        return badQty;
    }

    public void setBadQty(BigDecimal badQty) {
        this.badQty = badQty;
    }

    public BigDecimal getHrsUsed() {
        return hrsUsed;
    }

    public void setHrsUsed(BigDecimal hrsUsed) {
        this.hrsUsed = hrsUsed;
    }

    public String getCostId() {
        return costId;
    }

    public void setCostId(String costId) {
        this.costId = costId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getOptErrId() {
        return optErrId;
    }

    public void setOptErrId(String optErrId) {
        this.optErrId = optErrId;
    }

    public Date getActionDate() {
        return actionDate;
    }

    public void setActionDate(Date actionDate) {
        this.actionDate = actionDate;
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
