/*
 * Holds one row of the ISINVLINE table: every field maps to its column through a javax.persistence
 * @Column and is read and written by a getter and setter that pass the value through unchanged.
 * The amounts, tax rate and account fields are all independent: no setter recomputes another
 * field, so a line whose total does not match its parts is stored as given. Anything derived, such
 * as a tax amount from the rate or a home amount from a currency amount, has to be worked out by
 * the caller before the setters are called. Fields are boxed or object types, so any of them may
 * be null.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A line of an IS invoice (table ISINVLINE): the shop, accounts and tax of the charge, and its amounts in the currency and at home.
 */
public class Isinvline implements Serializable {

    /**
     * BigDecimal key; use compareTo for matching, since equals also weighs the scale.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * MAIN_REC_KEY and MAS_REC_KEY are separate BigDecimal fields; none is derived from recKey or
     * from each other.
     */
    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    /**
     * A String, stored and returned as is, with no date parsing.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    /**
     * BigDecimal line number, assigned by the caller; the class does not number or reorder lines.
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    @Column(name = "DESCRIPTION")
    private String description;

    @Column(name = "SHOP_ID")
    private String shopId;

    @Column(name = "DEPT_ID")
    private String deptId;

    /**
     * Account type is a single boxed Character; null when unset, with no allowed codes listed
     * here.
     */
    @Column(name = "AR_ACC_TYPE")
    private Character arAccType;

    @Column(name = "AR_ACC_ID")
    private String arAccId;

    @Column(name = "AR_ACC_NAME")
    private String arAccName;

    @Column(name = "EXP_ACC_ID")
    private String expAccId;

    /**
     * The INTERCO_ fields form a second set of org, location, account type, account id, name and
     * expense account parallel to the fields above; each is set on its own and none defaults from
     * its counterpart.
     */
    @Column(name = "INTERCO_ORG_ID")
    private String intercoOrgId;

    @Column(name = "INTERCO_LOC_ID")
    private String intercoLocId;

    @Column(name = "INTERCO_ACC_TYPE")
    private Character intercoAccType;

    @Column(name = "INTERCO_ACC_ID")
    private String intercoAccId;

    @Column(name = "INTERCO_ACC_NAME")
    private String intercoAccName;

    @Column(name = "INTERCO_EXP_ACC_ID")
    private String intercoExpAccId;

    @Column(name = "TAX_ID")
    private String taxId;

    /**
     * The rate is stored apart from the amounts: no setter multiplies it out, so currTaxAmt and
     * homeTaxAmt are whatever the caller sets, even if they disagree with this rate.
     */
    @Column(name = "TAX_RATE")
    private BigDecimal taxRate;

    /**
     * Invoice, tax and total amounts are three separate fields: setting currInvAmt leaves
     * currTotAmt unchanged, so any sum has to be computed and set explicitly. Compare amounts with
     * compareTo, because BigDecimal.equals treats 10.0 and 10.00 as different.
     */
    @Column(name = "CURR_INV_AMT")
    private BigDecimal currInvAmt;

    @Column(name = "CURR_TAX_AMT")
    private BigDecimal currTaxAmt;

    @Column(name = "CURR_TOT_AMT")
    private BigDecimal currTotAmt;

    /**
     * Home amounts mirror the currency ones; this line holds no exchange rate, so conversion
     * happens wherever these setters are called.
     */
    @Column(name = "HOME_INV_AMT")
    private BigDecimal homeInvAmt;

    @Column(name = "HOME_TAX_AMT")
    private BigDecimal homeTaxAmt;

    @Column(name = "HOME_TOT_AMT")
    private BigDecimal homeTotAmt;

    @Column(name = "REMARK")
    private String remark;

    /**
     * Audit dates are mutable Date objects shared through the getters, and none of them is stamped
     * by this class.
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
     * Leaves every field null, so amounts start as null rather than zero and need setting before
     * any arithmetic.
     */
    public Isinvline() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getMainRecKey() {
        return mainRecKey;
    }

    public void setMainRecKey(BigDecimal mainRecKey) {
        this.mainRecKey = mainRecKey;
    }

    public BigDecimal getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(BigDecimal masRecKey) {
        this.masRecKey = masRecKey;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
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

    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public Character getArAccType() {
        return arAccType;
    }

    public void setArAccType(Character arAccType) {
        this.arAccType = arAccType;
    }

    public String getArAccId() {
        return arAccId;
    }

    public void setArAccId(String arAccId) {
        this.arAccId = arAccId;
    }

    public String getArAccName() {
        return arAccName;
    }

    public void setArAccName(String arAccName) {
        this.arAccName = arAccName;
    }

    public String getExpAccId() {
        return expAccId;
    }

    public void setExpAccId(String expAccId) {
        this.expAccId = expAccId;
    }

    public String getIntercoOrgId() {
        return intercoOrgId;
    }

    public void setIntercoOrgId(String intercoOrgId) {
        this.intercoOrgId = intercoOrgId;
    }

    public String getIntercoLocId() {
        return intercoLocId;
    }

    public void setIntercoLocId(String intercoLocId) {
        this.intercoLocId = intercoLocId;
    }

    public Character getIntercoAccType() {
        return intercoAccType;
    }

    public void setIntercoAccType(Character intercoAccType) {
        this.intercoAccType = intercoAccType;
    }

    public String getIntercoAccId() {
        return intercoAccId;
    }

    public void setIntercoAccId(String intercoAccId) {
        this.intercoAccId = intercoAccId;
    }

    public String getIntercoAccName() {
        return intercoAccName;
    }

    public void setIntercoAccName(String intercoAccName) {
        this.intercoAccName = intercoAccName;
    }

    public String getIntercoExpAccId() {
        return intercoExpAccId;
    }

    public void setIntercoExpAccId(String intercoExpAccId) {
        this.intercoExpAccId = intercoExpAccId;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public BigDecimal getCurrInvAmt() {
        return currInvAmt;
    }

    public void setCurrInvAmt(BigDecimal currInvAmt) {
        this.currInvAmt = currInvAmt;
    }

    public BigDecimal getCurrTaxAmt() {
        return currTaxAmt;
    }

    public void setCurrTaxAmt(BigDecimal currTaxAmt) {
        this.currTaxAmt = currTaxAmt;
    }

    public BigDecimal getCurrTotAmt() {
        return currTotAmt;
    }

    public void setCurrTotAmt(BigDecimal currTotAmt) {
        this.currTotAmt = currTotAmt;
    }

    public BigDecimal getHomeInvAmt() {
        return homeInvAmt;
    }

    public void setHomeInvAmt(BigDecimal homeInvAmt) {
        this.homeInvAmt = homeInvAmt;
    }

    public BigDecimal getHomeTaxAmt() {
        return homeTaxAmt;
    }

    public void setHomeTaxAmt(BigDecimal homeTaxAmt) {
        this.homeTaxAmt = homeTaxAmt;
    }

    public BigDecimal getHomeTotAmt() {
        return homeTotAmt;
    }

    public void setHomeTotAmt(BigDecimal homeTotAmt) {
        this.homeTotAmt = homeTotAmt;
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
     * Stores the argument as given, null included, like every setter in this class.
     */
    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }
}
