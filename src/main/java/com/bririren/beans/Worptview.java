/*
 * Carries one row of the work report enquiry as a plain JavaBean: work order header fields, the
 * operation reported on, the quantities and times reported, and audit stamps, each behind a
 * get/set pair. Nothing here computes, converts or validates. Every value, including hours and
 * quantities that could be worked out from other fields, is exactly what the caller set. Keys are
 * BigInteger while quantities and times are BigDecimal.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/**
 * A work report with its work order as the work report enquiry (ENQWORPTA) lists it (view WORPTVIEW over WORPT and WOMAS); QTY is the finished quantity reported.
 */
public class Worptview implements Serializable {

    /**
     * recKey is a BigInteger, unlike the BigDecimal keys of the other beans in this package.
     * Copying a key between them needs a conversion such as BigDecimal.toBigInteger or new
     * BigDecimal(BigInteger).
     */
    private BigInteger recKey;
    /**
     * userId is separate from the audit user fields, and the bean copies none into another.
     */
    private String userId;
    private String empId;
    /**
     * empId and crewId are stored side by side; either may be set without the other.
     */
    private String crewId;
    private String orgId;
    private String locId;
    /**
     * woRecKey identifies the work order and optRecKey the operation. The bean does not check that
     * either points to an existing row.
     */
    private BigInteger woRecKey;
    private String woDocId;
    private Date woDocDate;
    /**
     * woType, statusFlg, optType and optTimeFlg are one-character codes held as Character. An
     * unset one is null, and unboxing it into char throws NullPointerException.
     */
    private Character woType;
    /**
     * planQty, finishQty and qty are independent. Reporting a qty does not add it to finishQty,
     * and no check keeps finishQty at or below planQty.
     */
    private BigDecimal planQty;
    private BigDecimal finishQty;
    private BigDecimal qty;
    private Date woStartDate;
    private Date woDueDate;
    private String projId;
    private String woRemark;
    private String routeId;
    private Character statusFlg;
    private BigInteger optRecKey;
    private String optNo;
    private String optId;
    private String description;
    private Character optType;
    private String stkId;
    private Date actionDate;
    /**
     * hrsUsed is not worked out from startDate and stopDate; all three are stored as set.
     */
    private BigDecimal hrsUsed;
    /**
     * startDate and stopDate are Strings, unlike the Date fields around them. Their format is
     * whatever the caller supplies, and nothing here parses or orders them.
     */
    private String startDate;
    private String stopDate;
    /**
     * Each time travels with its own unit code: setupTime with setupUom and optTime with optUom.
     * No conversion happens, so two times are only comparable after the caller brings them to one
     * unit.
     */
    private BigDecimal setupTime;
    private String setupUom;
    private BigDecimal optTime;
    private String optUom;
    private Character optTimeFlg;
    /**
     * shrinkRate has no range check, and whether it is a fraction or a percentage is not fixed by
     * this bean.
     */
    private BigDecimal shrinkRate;
    /**
     * planOptTime and finishOptTime are stored apart from optTime; none is computed from the
     * others or from the quantities.
     */
    private BigDecimal planOptTime;
    private BigDecimal finishOptTime;
    private String worptRemark;
    /**
     * badQty is kept separate from qty, and the bean does not subtract one from the other.
     */
    private BigDecimal badQty;
    private String wotypeId;
    /**
     * The audit fields are plain properties; nothing here stamps the creation or last-update time
     * or user.
     */
    private Date createDate;
    private String createUserId;
    private Date lastupdate;
    private String lastupdateUserId;
    private String lineRemark;
    /**
     * lineRef1 to lineRef4 are free-text slots with no meaning or order enforced here.
     */
    private String lineRef1;
    private String lineRef2;
    private String lineRef3;
    private String lineRef4;
    /**
     * completeDate is independent of woDueDate and actionDate, and no ordering between them is
     * checked.
     */
    private Date completeDate;
    private String woDescription;
    private String costId;
    /**
     * costId, resourceId and optErrId are codes held as text, with no lookup or check against
     * other records here.
     */
    private String resourceId;
    private String optErrId;
    private String custId;
    /**
     * rptUomId is a unit code separate from setupUom and optUom and is not reconciled with them.
     */
    private String rptUomId;
    /**
     * worptlineRecKey, like the other keys here, is a BigInteger and is null when unset.
     */
    private BigInteger worptlineRecKey;

    /**
     * Leaves every field null until its setter is called.
     */
    public Worptview() {
    }

    public BigInteger getRecKey() {
        return recKey;
    }

    public void setRecKey(BigInteger recKey) {
        this.recKey = recKey;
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

    public BigInteger getWoRecKey() {
        return woRecKey;
    }

    public void setWoRecKey(BigInteger woRecKey) {
        this.woRecKey = woRecKey;
    }

    public String getWoDocId() {
        return woDocId;
    }

    public void setWoDocId(String woDocId) {
        this.woDocId = woDocId;
    }

    public Date getWoDocDate() {
        return woDocDate;
    }

    public void setWoDocDate(Date woDocDate) {
        this.woDocDate = woDocDate;
    }

    public Character getWoType() {
        return woType;
    }

    public void setWoType(Character woType) {
        this.woType = woType;
    }

    public BigDecimal getPlanQty() {
        return planQty;
    }

    public void setPlanQty(BigDecimal planQty) {
        this.planQty = planQty;
    }

    public BigDecimal getFinishQty() {
        return finishQty;
    }

    public void setFinishQty(BigDecimal finishQty) {
        this.finishQty = finishQty;
    }

    /**
     * Returns the stored qty. It is not a sum of line quantities or of finishQty and badQty.
     */
    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public Date getWoStartDate() {
        return woStartDate;
    }

    public void setWoStartDate(Date woStartDate) {
        this.woStartDate = woStartDate;
    }

    public Date getWoDueDate() {
        return woDueDate;
    }

    public void setWoDueDate(Date woDueDate) {
        this.woDueDate = woDueDate;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getWoRemark() {
        return woRemark;
    }

    public void setWoRemark(String woRemark) {
        this.woRemark = woRemark;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public BigInteger getOptRecKey() {
        return optRecKey;
    }

    public void setOptRecKey(BigInteger optRecKey) {
        this.optRecKey = optRecKey;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Character getOptType() {
        return optType;
    }

    public void setOptType(Character optType) {
        this.optType = optType;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public Date getActionDate() {
        return actionDate;
    }

    public void setActionDate(Date actionDate) {
        this.actionDate = actionDate;
    }

    public BigDecimal getHrsUsed() {
        return hrsUsed;
    }

    public void setHrsUsed(BigDecimal hrsUsed) {
        this.hrsUsed = hrsUsed;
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

    public BigDecimal getSetupTime() {
        return setupTime;
    }

    public void setSetupTime(BigDecimal setupTime) {
        this.setupTime = setupTime;
    }

    public String getSetupUom() {
        return setupUom;
    }

    public void setSetupUom(String setupUom) {
        this.setupUom = setupUom;
    }

    public BigDecimal getOptTime() {
        return optTime;
    }

    public void setOptTime(BigDecimal optTime) {
        this.optTime = optTime;
    }

    public String getOptUom() {
        return optUom;
    }

    public void setOptUom(String optUom) {
        this.optUom = optUom;
    }

    public Character getOptTimeFlg() {
        return optTimeFlg;
    }

    public void setOptTimeFlg(Character optTimeFlg) {
        this.optTimeFlg = optTimeFlg;
    }

    public BigDecimal getShrinkRate() {
        return shrinkRate;
    }

    public void setShrinkRate(BigDecimal shrinkRate) {
        this.shrinkRate = shrinkRate;
    }

    public BigDecimal getPlanOptTime() {
        return planOptTime;
    }

    public void setPlanOptTime(BigDecimal planOptTime) {
        this.planOptTime = planOptTime;
    }

    public BigDecimal getFinishOptTime() {
        return finishOptTime;
    }

    public void setFinishOptTime(BigDecimal finishOptTime) {
        this.finishOptTime = finishOptTime;
    }

    public String getWorptRemark() {
        return worptRemark;
    }

    public void setWorptRemark(String worptRemark) {
        this.worptRemark = worptRemark;
    }

    public BigDecimal getBadQty() {
        return badQty;
    }

    public void setBadQty(BigDecimal badQty) {
        this.badQty = badQty;
    }

    public String getWotypeId() {
        return wotypeId;
    }

    public void setWotypeId(String wotypeId) {
        this.wotypeId = wotypeId;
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

    public String getLineRemark() {
        return lineRemark;
    }

    public void setLineRemark(String lineRemark) {
        this.lineRemark = lineRemark;
    }

    public String getLineRef1() {
        return lineRef1;
    }

    public void setLineRef1(String lineRef1) {
        this.lineRef1 = lineRef1;
    }

    public String getLineRef2() {
        return lineRef2;
    }

    public void setLineRef2(String lineRef2) {
        this.lineRef2 = lineRef2;
    }

    public String getLineRef3() {
        return lineRef3;
    }

    public void setLineRef3(String lineRef3) {
        this.lineRef3 = lineRef3;
    }

    public String getLineRef4() {
        return lineRef4;
    }

    public void setLineRef4(String lineRef4) {
        this.lineRef4 = lineRef4;
    }

    public Date getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(Date completeDate) {
        this.completeDate = completeDate;
    }

    public String getWoDescription() {
        return woDescription;
    }

    public void setWoDescription(String woDescription) {
        this.woDescription = woDescription;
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

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getRptUomId() {
        return rptUomId;
    }

    public void setRptUomId(String rptUomId) {
        this.rptUomId = rptUomId;
    }

    /**
     * Returns the stored line key as set, without any lookup.
     */
    public BigInteger getWorptlineRecKey() {
        return worptlineRecKey;
    }

    public void setWorptlineRecKey(BigInteger worptlineRecKey) {
        this.worptlineRecKey = worptlineRecKey;
    }
}
