/*
 * Holds one prepaid-card row as a serializable bean: a public no-argument constructor and a
 * getter/setter pair per field, with no validation, defaults or derived values. Each field is null
 * until set and returns exactly what was last stored.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/**
 * A prepaid card as the prepaid-card enquiry (ENQPPCARD) lists it (view ENQPPCARD over PPCARD); CALC_PP_AMT is the amount consumed.
 */
public class Enqppcard implements Serializable {

    /**
     * The keys recKey and srcRecKey are BigInteger, unlike the BigDecimal keys of Approval or
     * DocumentTrace. Moving a key between them needs new BigDecimal(BigInteger) or toBigInteger.
     */
    private BigInteger recKey;
    private String orgId;
    private String ppId;
    private String pptypeId;
    /**
     * ppType and statusFlg are Character objects, so either may be null, and unboxing a null one
     * to char throws NullPointerException.
     */
    private Character ppType;
    private Character statusFlg;
    private String vipId;
    private String shopId;
    private String empId;
    private String currId;
    private String srcLocId;
    private String srcCode;
    private BigInteger srcRecKey;
    /**
     * No check orders validDate before expDate, and either may be null. Both Dates are stored by
     * reference, so mutating one after the setter call changes this bean.
     */
    private Date validDate;
    private Date expDate;
    /**
     * The six amounts, ppVal through calcPpAmt, are BigDecimal. Compare them with compareTo, since
     * equals also weighs scale, so 50 and 50.00 are unequal under equals.
     */
    private BigDecimal ppVal;
    private BigDecimal ppAmt;
    private BigDecimal topupAmt;
    private BigDecimal reduceAmt;
    private BigDecimal payAmt;
    /**
     * The value is stored as given. This bean computes nothing from ppAmt, topupAmt, reduceAmt or
     * payAmt, so keeping calcPpAmt consistent with them is up to whoever fills the bean.
     */
    private BigDecimal calcPpAmt;
    private String remark;
    private Date createDate;
    private String createUserId;
    /**
     * Nothing in this bean refreshes lastupdate or lastupdateUserId when another setter runs; they
     * change only through their own setters.
     */
    private Date lastupdate;
    private String lastupdateUserId;

    public Enqppcard() {
    }

    public BigInteger getRecKey() {
        return recKey;
    }

    public void setRecKey(BigInteger recKey) {
        this.recKey = recKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getPpId() {
        return ppId;
    }

    public void setPpId(String ppId) {
        this.ppId = ppId;
    }

    public String getPptypeId() {
        return pptypeId;
    }

    public void setPptypeId(String pptypeId) {
        this.pptypeId = pptypeId;
    }

    public Character getPpType() {
        return ppType;
    }

    public void setPpType(Character ppType) {
        this.ppType = ppType;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public BigInteger getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigInteger srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public Date getValidDate() {
        return validDate;
    }

    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }

    public Date getExpDate() {
        return expDate;
    }

    public void setExpDate(Date expDate) {
        this.expDate = expDate;
    }

    public BigDecimal getPpVal() {
        return ppVal;
    }

    public void setPpVal(BigDecimal ppVal) {
        this.ppVal = ppVal;
    }

    /**
     * This returns null when unset, so a caller doing arithmetic such as ppAmt.subtract(payAmt)
     * must guard it, because a null operand throws NullPointerException.
     */
    public BigDecimal getPpAmt() {
        return ppAmt;
    }

    public void setPpAmt(BigDecimal ppAmt) {
        this.ppAmt = ppAmt;
    }

    public BigDecimal getTopupAmt() {
        return topupAmt;
    }

    public void setTopupAmt(BigDecimal topupAmt) {
        this.topupAmt = topupAmt;
    }

    public BigDecimal getReduceAmt() {
        return reduceAmt;
    }

    public void setReduceAmt(BigDecimal reduceAmt) {
        this.reduceAmt = reduceAmt;
    }

    public BigDecimal getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(BigDecimal payAmt) {
        this.payAmt = payAmt;
    }

    public BigDecimal getCalcPpAmt() {
        return calcPpAmt;
    }

    public void setCalcPpAmt(BigDecimal calcPpAmt) {
        this.calcPpAmt = calcPpAmt;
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
