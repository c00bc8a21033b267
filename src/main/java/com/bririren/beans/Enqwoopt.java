/*
 * Holds one row of values in private fields, each reached only through a getter that returns the
 * stored reference and a setter that overwrites it without any check or conversion. Every field
 * has a reference type, so any of them can be null, and all stay null after the no-argument
 * constructor until a setter runs. No method reads another field, so setters can run in any order
 * and nothing here is derived from other fields. Each field type is serializable, so default Java
 * serialization covers the whole object.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/**
 * An operation line of a work order as the work-order operation enquiry (ENQWOOPT) lists it (table ENQWOOPT); OPT_TYPE O is outsourced, WPO_DOC_ID the outsource order made for it.
 */
public class Enqwoopt implements Serializable {

    /**
     * recKey and lineRecKey are BigInteger, so compare them with equals or compareTo, not ==,
     * which tests object identity; two separately built keys of value 5 are equal but not ==.
     */
    private BigInteger recKey;
    private BigInteger lineRecKey;
    private String orgId;
    private String locId;
    private String docId;
    private Date docDate;
    /**
     * statusFlg, subStatus and woType are boxed Character; unboxing a null one into a char, as in
     * a switch or a comparison with a char literal, throws NullPointerException, so test for null
     * first.
     */
    private Character statusFlg;
    private Character subStatus;
    private Character woType;
    private String storeId;
    private String userId;
    private String deptId;
    private String planStkId;
    /**
     * Quantities are BigDecimal, whose equals also compares scale: new
     * BigDecimal("2.0").equals(new BigDecimal("2.00")) is false while compareTo returns 0, so
     * compare them with compareTo.
     */
    private BigDecimal planQty;
    private BigDecimal finishQty;
    private BigDecimal badQty;
    private String uomId;
    private String rptUomId;
    private String routeId;
    private String projId;
    private String srcCustId;
    private String suppId;
    private String optNo;
    private String optId;
    private Character optType;
    private String wpoSuppId;
    private String wpoDocId;
    private Date wpoDocDate;
    private String currId;
    /**
     * This flag is stored as given and is not worked out from finishQty and planQty; setting
     * either quantity leaves it unchanged, so whoever fills the bean has to keep the three
     * consistent.
     */
    private Character finishqtygreaterthanplanqty;
    /**
     * The unit cost fields and the total cost fields below are independent values with no
     * arithmetic between them in this class; nothing multiplies a cost by planQty or finishQty, so
     * each total must be set on its own.
     */
    private BigDecimal stdMatCost;
    private BigDecimal stdLbCost;
    private BigDecimal stdFohCost;
    private BigDecimal stdVohCost;
    private BigDecimal stdOptCost;
    private BigDecimal stdOsCost;
    private BigDecimal totalStdMatCost;
    private BigDecimal totalStdLbCost;
    private BigDecimal totalStdFohCost;
    private BigDecimal totalStdVohCost;
    private BigDecimal totalStdOptCost;
    private BigDecimal totalStdOsCost;

    /**
     * Sets nothing, so callers must be ready for null from any getter on a bean that was never
     * filled.
     */
    public Enqwoopt() {
    }

    public BigInteger getRecKey() {
        return recKey;
    }

    public void setRecKey(BigInteger recKey) {
        this.recKey = recKey;
    }

    public BigInteger getLineRecKey() {
        return lineRecKey;
    }

    public void setLineRecKey(BigInteger lineRecKey) {
        this.lineRecKey = lineRecKey;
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
     * Returns the same Date object the setter stored, not a copy, so calling setTime on the result
     * also changes this bean's docDate; wpoDocDate behaves the same way.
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

    public Character getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(Character subStatus) {
        this.subStatus = subStatus;
    }

    public Character getWoType() {
        return woType;
    }

    public void setWoType(Character woType) {
        this.woType = woType;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getPlanStkId() {
        return planStkId;
    }

    public void setPlanStkId(String planStkId) {
        this.planStkId = planStkId;
    }

    /**
     * Null and zero differ here: an unset planQty comes back as null, not BigDecimal.ZERO, so
     * planQty.subtract(finishQty) throws NullPointerException when either field was never set.
     */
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

    public BigDecimal getBadQty() {
        return badQty;
    }

    public void setBadQty(BigDecimal badQty) {
        this.badQty = badQty;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public String getRptUomId() {
        return rptUomId;
    }

    public void setRptUomId(String rptUomId) {
        this.rptUomId = rptUomId;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getSrcCustId() {
        return srcCustId;
    }

    public void setSrcCustId(String srcCustId) {
        this.srcCustId = srcCustId;
    }

    public String getSuppId() {
        return suppId;
    }

    public void setSuppId(String suppId) {
        this.suppId = suppId;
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

    public Character getOptType() {
        return optType;
    }

    public void setOptType(Character optType) {
        this.optType = optType;
    }

    public String getWpoSuppId() {
        return wpoSuppId;
    }

    public void setWpoSuppId(String wpoSuppId) {
        this.wpoSuppId = wpoSuppId;
    }

    public String getWpoDocId() {
        return wpoDocId;
    }

    public void setWpoDocId(String wpoDocId) {
        this.wpoDocId = wpoDocId;
    }

    public Date getWpoDocDate() {
        return wpoDocDate;
    }

    public void setWpoDocDate(Date wpoDocDate) {
        this.wpoDocDate = wpoDocDate;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    /**
     * JavaBeans introspection derives the property name from this accessor pair as
     * finishqtygreaterthanplanqty, so renaming the getter or setter changes the property name that
     * tools see.
     */
    public Character getFinishqtygreaterthanplanqty() {
        return finishqtygreaterthanplanqty;
    }

    public void setFinishqtygreaterthanplanqty(Character finishqtygreaterthanplanqty) {
        this.finishqtygreaterthanplanqty = finishqtygreaterthanplanqty;
    }

    public BigDecimal getStdMatCost() {
        return stdMatCost;
    }

    public void setStdMatCost(BigDecimal stdMatCost) {
        this.stdMatCost = stdMatCost;
    }

    public BigDecimal getStdLbCost() {
        return stdLbCost;
    }

    public void setStdLbCost(BigDecimal stdLbCost) {
        this.stdLbCost = stdLbCost;
    }

    public BigDecimal getStdFohCost() {
        return stdFohCost;
    }

    public void setStdFohCost(BigDecimal stdFohCost) {
        this.stdFohCost = stdFohCost;
    }

    public BigDecimal getStdVohCost() {
        return stdVohCost;
    }

    public void setStdVohCost(BigDecimal stdVohCost) {
        this.stdVohCost = stdVohCost;
    }

    public BigDecimal getStdOptCost() {
        return stdOptCost;
    }

    public void setStdOptCost(BigDecimal stdOptCost) {
        this.stdOptCost = stdOptCost;
    }

    public BigDecimal getStdOsCost() {
        return stdOsCost;
    }

    public void setStdOsCost(BigDecimal stdOsCost) {
        this.stdOsCost = stdOsCost;
    }

    public BigDecimal getTotalStdMatCost() {
        return totalStdMatCost;
    }

    public void setTotalStdMatCost(BigDecimal totalStdMatCost) {
        this.totalStdMatCost = totalStdMatCost;
    }

    public BigDecimal getTotalStdLbCost() {
        return totalStdLbCost;
    }

    public void setTotalStdLbCost(BigDecimal totalStdLbCost) {
        this.totalStdLbCost = totalStdLbCost;
    }

    public BigDecimal getTotalStdFohCost() {
        return totalStdFohCost;
    }

    public void setTotalStdFohCost(BigDecimal totalStdFohCost) {
        this.totalStdFohCost = totalStdFohCost;
    }

    public BigDecimal getTotalStdVohCost() {
        return totalStdVohCost;
    }

    public void setTotalStdVohCost(BigDecimal totalStdVohCost) {
        this.totalStdVohCost = totalStdVohCost;
    }

    public BigDecimal getTotalStdOptCost() {
        return totalStdOptCost;
    }

    public void setTotalStdOptCost(BigDecimal totalStdOptCost) {
        this.totalStdOptCost = totalStdOptCost;
    }

    public BigDecimal getTotalStdOsCost() {
        return totalStdOsCost;
    }

    /**
     * Replaces the stored total outright; it does not add to any earlier value.
     */
    public void setTotalStdOsCost(BigDecimal totalStdOsCost) {
        this.totalStdOsCost = totalStdOsCost;
    }
}
