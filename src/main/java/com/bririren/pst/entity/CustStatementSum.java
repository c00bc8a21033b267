/*
 * Carries one customer's summary for a statement report in a mutable bean whose fields map to
 * columns through @Column; the flags are single Character values, and every amount, from the
 * balances to the aging fields, is a BigDecimal that the class only stores and never computes.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A customer's statement summary line, prepared by the server for one session (SITE_NUM, USER_ID) of a statement report.
 */
public class CustStatementSum implements Serializable {

    /**
     * Compare keys with compareTo, because BigDecimal.equals also checks scale: 7 and 7.00 are
     * unequal under equals but give 0 under compareTo.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * A boxed Integer that stays null until set; unboxing a null value to an int throws
     * NullPointerException.
     */
    @Column(name = "SITE_NUM")
    private Integer siteNum;

    @Column(name = "USER_ID", length = 64)
    private String userId;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "CUST_ID", length = 64)
    private String custId;

    /**
     * Declared 64 long for schema generation only; setName accepts longer strings, so any limit is
     * enforced only by the database column.
     */
    @Column(name = "NAME", length = 64)
    private String name;

    @Column(name = "CONT_ACC", length = 64)
    private String contAcc;

    /**
     * The getter returns this same mutable Date, so changing the returned object changes the
     * summary as well.
     */
    @Column(name = "DOC_DATE")
    private Date docDate;

    /**
     * The report and age type codes are boxed Character values; compare them with equals against a
     * boxed char, because == on a null field or unboxing it fails.
     */
    @Column(name = "RPT_TYPE", length = 1)
    private Character rptType;

    @Column(name = "AGE_TYPE", length = 1)
    private Character ageType;

    @Column(name = "EMP_ID", length = 64)
    private String empId;

    @Column(name = "MANAGER", length = 64)
    private String manager;

    /**
     * Holds the currency id as a plain String, and no amount field records a currency of its own.
     */
    @Column(name = "CURR_ID", length = 64)
    private String currId;

    /**
     * The group and category ids are plain Strings with no object reference to a Customergroup or
     * Customercat; any lookup goes by value against those classes' customergroupId and
     * customercatId fields.
     */
    @Column(name = "CUSTOMERGROUP_ID", length = 64)
    private String customergroupId;

    @Column(name = "CUSTOMERCAT_ID", length = 64)
    private String customercatId;

    /**
     * Each of these four Character flags is independent; setting one never changes another.
     */
    @Column(name = "CHILD_FLG", length = 1)
    private Character childFlg;

    @Column(name = "STATUS_FLG", length = 1)
    private Character statusFlg;

    @Column(name = "OUTSTANDING_FLG", length = 1)
    private Character outstandingFlg;

    @Column(name = "PAY_ID", length = 64)
    private String payId;

    @Column(name = "TERM_ID", length = 64)
    private String termId;

    @Column(name = "CONT_STATMENT", length = 1)
    private Character contStatment;

    /**
     * The opening and closing balances and the dr and cr totals are stored separately, and the
     * class enforces no relation among them.
     */
    @Column(name = "OPEN_BAL")
    private BigDecimal openBal;

    @Column(name = "DR")
    private BigDecimal dr;

    @Column(name = "CR")
    private BigDecimal cr;

    @Column(name = "CLOSE_BAL")
    private BigDecimal closeBal;

    /**
     * There are thirteen numbered aging fields, AGE0 to AGE12, plus OVER_AGE, each a separate
     * field rather than an array element, so code that walks the buckets must call each getter by
     * name.
     */
    @Column(name = "AGE0")
    private BigDecimal age0;

    @Column(name = "AGE1")
    private BigDecimal age1;

    @Column(name = "AGE2")
    private BigDecimal age2;

    @Column(name = "AGE3")
    private BigDecimal age3;

    @Column(name = "AGE4")
    private BigDecimal age4;

    @Column(name = "AGE5")
    private BigDecimal age5;

    @Column(name = "AGE6")
    private BigDecimal age6;

    @Column(name = "AGE7")
    private BigDecimal age7;

    @Column(name = "AGE8")
    private BigDecimal age8;

    @Column(name = "AGE9")
    private BigDecimal age9;

    @Column(name = "AGE10")
    private BigDecimal age10;

    @Column(name = "AGE11")
    private BigDecimal age11;

    @Column(name = "AGE12")
    private BigDecimal age12;

    /**
     * Kept apart from the numbered fields; no method here sums the buckets or checks them against
     * closeBal.
     */
    @Column(name = "OVER_AGE")
    private BigDecimal overAge;

    /**
     * Leaves every field null, amounts included, so totals built from a new instance need null
     * checks.
     */
    public CustStatementSum() {
    }

    /**
     * No equals or hashCode override exists, so two summaries with the same recKey count as
     * different objects in sets and maps.
     */
    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public Integer getSiteNum() {
        return siteNum;
    }

    public void setSiteNum(Integer siteNum) {
        this.siteNum = siteNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContAcc() {
        return contAcc;
    }

    public void setContAcc(String contAcc) {
        this.contAcc = contAcc;
    }

    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    public Character getRptType() {
        return rptType;
    }

    public void setRptType(Character rptType) {
        this.rptType = rptType;
    }

    public Character getAgeType() {
        return ageType;
    }

    public void setAgeType(Character ageType) {
        this.ageType = ageType;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public String getCustomergroupId() {
        return customergroupId;
    }

    public void setCustomergroupId(String customergroupId) {
        this.customergroupId = customergroupId;
    }

    public String getCustomercatId() {
        return customercatId;
    }

    public void setCustomercatId(String customercatId) {
        this.customercatId = customercatId;
    }

    public Character getChildFlg() {
        return childFlg;
    }

    public void setChildFlg(Character childFlg) {
        this.childFlg = childFlg;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public Character getOutstandingFlg() {
        return outstandingFlg;
    }

    public void setOutstandingFlg(Character outstandingFlg) {
        this.outstandingFlg = outstandingFlg;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public Character getContStatment() {
        return contStatment;
    }

    public void setContStatment(Character contStatment) {
        this.contStatment = contStatment;
    }

    public BigDecimal getOpenBal() {
        return openBal;
    }

    public void setOpenBal(BigDecimal openBal) {
        this.openBal = openBal;
    }

    public BigDecimal getDr() {
        return dr;
    }

    public void setDr(BigDecimal dr) {
        this.dr = dr;
    }

    public BigDecimal getCr() {
        return cr;
    }

    public void setCr(BigDecimal cr) {
        this.cr = cr;
    }

    /**
     * Returns the stored value only: with openBal 100, dr 30 and cr 10 it still returns whatever
     * setCloseBal last received, or null if it was never set.
     */
    public BigDecimal getCloseBal() {
        return closeBal;
    }

    public void setCloseBal(BigDecimal closeBal) {
        this.closeBal = closeBal;
    }

    public BigDecimal getAge0() {
        return age0;
    }

    public void setAge0(BigDecimal age0) {
        this.age0 = age0;
    }

    public BigDecimal getAge1() {
        return age1;
    }

    public void setAge1(BigDecimal age1) {
        this.age1 = age1;
    }

    public BigDecimal getAge2() {
        return age2;
    }

    public void setAge2(BigDecimal age2) {
        this.age2 = age2;
    }

    public BigDecimal getAge3() {
        return age3;
    }

    public void setAge3(BigDecimal age3) {
        this.age3 = age3;
    }

    public BigDecimal getAge4() {
        return age4;
    }

    public void setAge4(BigDecimal age4) {
        this.age4 = age4;
    }

    public BigDecimal getAge5() {
        return age5;
    }

    public void setAge5(BigDecimal age5) {
        this.age5 = age5;
    }

    public BigDecimal getAge6() {
        return age6;
    }

    public void setAge6(BigDecimal age6) {
        this.age6 = age6;
    }

    public BigDecimal getAge7() {
        return age7;
    }

    public void setAge7(BigDecimal age7) {
        this.age7 = age7;
    }

    public BigDecimal getAge8() {
        return age8;
    }

    public void setAge8(BigDecimal age8) {
        this.age8 = age8;
    }

    public BigDecimal getAge9() {
        return age9;
    }

    public void setAge9(BigDecimal age9) {
        this.age9 = age9;
    }

    public BigDecimal getAge10() {
        return age10;
    }

    public void setAge10(BigDecimal age10) {
        this.age10 = age10;
    }

    public BigDecimal getAge11() {
        return age11;
    }

    public void setAge11(BigDecimal age11) {
        this.age11 = age11;
    }

    public BigDecimal getAge12() {
        return age12;
    }

    public void setAge12(BigDecimal age12) {
        this.age12 = age12;
    }

    /**
     * Returns null until setOverAge is called; it is not computed from age0 to age12.
     */
    public BigDecimal getOverAge() {
        return overAge;
    }

    public void setOverAge(BigDecimal overAge) {
        this.overAge = overAge;
    }
}
