/*
 * Holds one work-order change row as a serializable bean: a public no-argument constructor and a
 * getter/setter pair for each field, with no validation, defaults, derived values, equals or
 * hashCode. Each field is null until set, and two beans with equal fields are still unequal.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/**
 * A material change of a work order as the work-order change enquiry (ENQWOCHG) lists it (table ENQWOCHG).
 */
public class Enqwochg implements Serializable {

    /**
     * recKey, lineRecKey, srcRecKey and oriRecKey are BigInteger, unlike the BigDecimal keys of
     * Approval or DocumentTrace. Passing keys between those beans needs new BigDecimal(BigInteger)
     * or toBigInteger.
     */
    private BigInteger recKey;
    private BigInteger lineRecKey;
    private String appCode;
    /**
     * appCode, the src group (srcAppCode, srcRecKey, srcLocId) and the ori group (oriAppCode,
     * oriRecKey, oriLocId) are stored side by side. The bean checks none of them against another.
     */
    private String srcAppCode;
    private BigInteger srcRecKey;
    private String srcLocId;
    private String oriAppCode;
    private BigInteger oriRecKey;
    private String oriLocId;
    private String orgId;
    private String locId;
    private String docId;
    private Date docDate;
    /**
     * statusFlg, woType, chkFlg, bulkFlg and lineType are Character objects. Any of them may be
     * null, and unboxing a null one to char throws NullPointerException.
     */
    private Character statusFlg;
    private Character woType;
    /**
     * wotypeId is a String and woType a Character, and their names differ only in letter case.
     * Take care not to swap getWoType and getWotypeId; only the differing return types let the
     * compiler catch it.
     */
    private String wotypeId;
    private String projId;
    private String userId;
    private String empId;
    private String deptId;
    private String routeId;
    private String storeId;
    private String custId;
    private String srcCustId;
    private String suppId;
    /**
     * stkIdMat and stkId are separate Strings, and setting one never touches the other.
     */
    private String stkIdMat;
    private String stkId;
    private String name;
    private String model;
    private String uomId;
    /**
     * The five attribute ids are separate fields rather than an array, so code that loops over
     * them must name each getter, getStkattr1Id to getStkattr5Id.
     */
    private String stkattr1Id;
    private String stkattr2Id;
    private String stkattr3Id;
    private String stkattr4Id;
    private String stkattr5Id;
    private String optId;
    private Character chkFlg;
    private Character bulkFlg;
    private Character lineType;
    /**
     * qty and oldQty are both BigDecimal and kept independently, so any change amount comes from
     * the caller. For example, qty 12 and oldQty 10 give qty.subtract(oldQty) = 2, and a null in
     * either throws NullPointerException.
     */
    private BigDecimal qty;
    private BigDecimal oldQty;
    private String remark;
    private String createUserId;
    /**
     * createDate and lastupdate are stored by reference. Nothing here refreshes lastupdate or
     * lastupdateUserId when another setter runs.
     */
    private Date createDate;
    private String lastupdateUserId;
    private Date lastupdate;

    /**
     * Bean-style tools create instances through this constructor and then fill them with setters.
     */
    public Enqwochg() {
    }

    /**
     * Getters return the stored object itself. For the Date fields, this means a caller mutating
     * the result changes this bean.
     */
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

    public BigInteger getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigInteger srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
    }

    public String getOriAppCode() {
        return oriAppCode;
    }

    public void setOriAppCode(String oriAppCode) {
        this.oriAppCode = oriAppCode;
    }

    public BigInteger getOriRecKey() {
        return oriRecKey;
    }

    public void setOriRecKey(BigInteger oriRecKey) {
        this.oriRecKey = oriRecKey;
    }

    public String getOriLocId() {
        return oriLocId;
    }

    public void setOriLocId(String oriLocId) {
        this.oriLocId = oriLocId;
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

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public Character getWoType() {
        return woType;
    }

    public void setWoType(Character woType) {
        this.woType = woType;
    }

    public String getWotypeId() {
        return wotypeId;
    }

    public void setWotypeId(String wotypeId) {
        this.wotypeId = wotypeId;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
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

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    /**
     * srcCustId and custId are independent Strings, and neither setter copies into the other.
     */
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

    public String getStkIdMat() {
        return stkIdMat;
    }

    public void setStkIdMat(String stkIdMat) {
        this.stkIdMat = stkIdMat;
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

    public String getStkattr1Id() {
        return stkattr1Id;
    }

    public void setStkattr1Id(String stkattr1Id) {
        this.stkattr1Id = stkattr1Id;
    }

    public String getStkattr2Id() {
        return stkattr2Id;
    }

    public void setStkattr2Id(String stkattr2Id) {
        this.stkattr2Id = stkattr2Id;
    }

    public String getStkattr3Id() {
        return stkattr3Id;
    }

    public void setStkattr3Id(String stkattr3Id) {
        this.stkattr3Id = stkattr3Id;
    }

    public String getStkattr4Id() {
        return stkattr4Id;
    }

    public void setStkattr4Id(String stkattr4Id) {
        this.stkattr4Id = stkattr4Id;
    }

    public String getStkattr5Id() {
        return stkattr5Id;
    }

    public void setStkattr5Id(String stkattr5Id) {
        this.stkattr5Id = stkattr5Id;
    }

    public String getOptId() {
        return optId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    /**
     * This returns the Character as stored. Compare it with equals, not ==, because == on boxed
     * Characters compares references and can be false for equal values outside the cached range.
     */
    public Character getChkFlg() {
        return chkFlg;
    }

    public void setChkFlg(Character chkFlg) {
        this.chkFlg = chkFlg;
    }

    public Character getBulkFlg() {
        return bulkFlg;
    }

    public void setBulkFlg(Character bulkFlg) {
        this.bulkFlg = bulkFlg;
    }

    public Character getLineType() {
        return lineType;
    }

    public void setLineType(Character lineType) {
        this.lineType = lineType;
    }

    /**
     * This returns null when unset. Compare with compareTo rather than equals, because equals also
     * weighs scale, so 5 and 5.0 are unequal under equals.
     */
    public BigDecimal getQty() {
        return qty;
    }

    /**
     * No sign or range check is made: zero, negative and null quantities are all stored as given.
     */
    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public BigDecimal getOldQty() {
        return oldQty;
    }

    public void setOldQty(BigDecimal oldQty) {
        this.oldQty = oldQty;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getLastupdateUserId() {
        return lastupdateUserId;
    }

    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }

    public Date getLastupdate() {
        return lastupdate;
    }

    /**
     * Any Date is accepted, including null or one earlier than createDate; no ordering between the
     * two is enforced.
     */
    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }
}
