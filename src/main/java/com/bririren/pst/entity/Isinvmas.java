/*
 * Holds one invoice head as a bean of nullable fields, each tagged with @Column to name its
 * database column, with a no-argument constructor and one getter and setter per field. Nothing
 * here reads or writes the database, checks a value or derives one field from another. A setter
 * stores exactly what it is given, and a getter returns that same reference. Outside code fills an
 * instance through the setters after the no-argument constructor and reads it back through the
 * getters, and no call order is needed.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * An IS invoice (table ISINVMAS): the customer or supplier account, currency and tax of the invoice, and its totals in the currency and at home; its lines are Isinvline.
 */
public class Isinvmas implements Serializable {

    /**
     * recKey is a BigDecimal, so compare keys with compareTo rather than equals, because equals
     * also weighs scale: new BigDecimal("5").equals(new BigDecimal("5.0")) is false while
     * compareTo returns 0.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * The stamp is a String, not a Date, so it is kept and compared as text with no parsing here.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    @Column(name = "DOC_ID")
    private String docId;

    @Column(name = "DOC_DATE")
    private Date docDate;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    @Column(name = "USER_ID")
    private String userId;

    /**
     * One-character flags are boxed Character, so an unset flag is null, and unboxing it in a
     * switch or a comparison with a char literal throws NullPointerException.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "ACC_TYPE")
    private Character accType;

    /**
     * The account fields are stored independently, and nothing here checks that accId and accName
     * belong together or fit accType.
     */
    @Column(name = "ACC_ID")
    private String accId;

    @Column(name = "ACC_NAME")
    private String accName;

    @Column(name = "DEPT_ID")
    private String deptId;

    @Column(name = "EMP_ID")
    private String empId;

    @Column(name = "TERM_ID")
    private String termId;

    @Column(name = "DLY_DATE")
    private Date dlyDate;

    @Column(name = "REF_DATE")
    private Date refDate;

    @Column(name = "REF_NO")
    private String refNo;

    @Column(name = "PM_ID")
    private String pmId;

    /**
     * Currency and rate are kept as given, and this class converts no amount between the invoice
     * currency and the home figures below.
     */
    @Column(name = "CURR_ID")
    private String currId;

    @Column(name = "CURR_RATE")
    private BigDecimal currRate;

    /**
     * The tax flag, id and rate do not feed totalTax here, so setting taxRate leaves every total
     * unchanged.
     */
    @Column(name = "TAX_FLG")
    private Character taxFlg;

    @Column(name = "TAX_ID")
    private String taxId;

    @Column(name = "TAX_RATE")
    private BigDecimal taxRate;

    /**
     * Each total has its own setter that writes only that field. For example, with totalTax 10 and
     * grantTotal 110, setting totalNet to 100 leaves grantTotal at 110, so a caller that changes
     * one total sets the others itself.
     */
    @Column(name = "TOTAL_NET")
    private BigDecimal totalNet;

    @Column(name = "TOTAL_TAX")
    private BigDecimal totalTax;

    @Column(name = "GRANT_TOTAL")
    private BigDecimal grantTotal;

    /**
     * The home totals are separate fields and are not computed from the currency totals and
     * currRate, so each set stays as last written.
     */
    @Column(name = "HOME_TOTAL_NET")
    private BigDecimal homeTotalNet;

    @Column(name = "HOME_TOTAL_TAX")
    private BigDecimal homeTotalTax;

    @Column(name = "HOME_GRAND_TOTAL")
    private BigDecimal homeGrandTotal;

    /**
     * vouPostKey and srcRecKey are plain BigDecimal key values, not object references, so nothing
     * here loads or checks the record they point to.
     */
    @Column(name = "VOU_POST_KEY")
    private BigDecimal vouPostKey;

    /**
     * attachCounts is an Integer, so an unset count is null rather than 0, and unboxing it to int
     * throws NullPointerException.
     */
    @Column(name = "ATTACH_COUNTS")
    private Integer attachCounts;

    @Column(name = "SRC_REC_KEY")
    private BigDecimal srcRecKey;

    @Column(name = "REMARK")
    private String remark;

    /**
     * createDate and lastupdate, like the other dates, are mutable java.util.Date values that no
     * setter here fills in automatically.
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
     * Leaves every field null with no defaults, so a new instance has no key, no status and no
     * amounts.
     */
    public Isinvmas() {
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

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    /**
     * Returns the stored Date itself, so calling setTime on the result also changes this invoice's
     * docDate.
     */
    public Date getDocDate() {
        return docDate;
    }

    /**
     * Keeps the caller's Date instance, so later changes the caller makes to it show through
     * getDocDate.
     */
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public Character getAccType() {
        return accType;
    }

    public void setAccType(Character accType) {
        this.accType = accType;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getAccName() {
        return accName;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public Date getDlyDate() {
        return dlyDate;
    }

    public void setDlyDate(Date dlyDate) {
        this.dlyDate = dlyDate;
    }

    public Date getRefDate() {
        return refDate;
    }

    public void setRefDate(Date refDate) {
        this.refDate = refDate;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getPmId() {
        return pmId;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public BigDecimal getCurrRate() {
        return currRate;
    }

    public void setCurrRate(BigDecimal currRate) {
        this.currRate = currRate;
    }

    public Character getTaxFlg() {
        return taxFlg;
    }

    public void setTaxFlg(Character taxFlg) {
        this.taxFlg = taxFlg;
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

    public BigDecimal getTotalNet() {
        return totalNet;
    }

    public void setTotalNet(BigDecimal totalNet) {
        this.totalNet = totalNet;
    }

    public BigDecimal getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(BigDecimal totalTax) {
        this.totalTax = totalTax;
    }

    public BigDecimal getGrantTotal() {
        return grantTotal;
    }

    public void setGrantTotal(BigDecimal grantTotal) {
        this.grantTotal = grantTotal;
    }

    public BigDecimal getHomeTotalNet() {
        return homeTotalNet;
    }

    public void setHomeTotalNet(BigDecimal homeTotalNet) {
        this.homeTotalNet = homeTotalNet;
    }

    public BigDecimal getHomeTotalTax() {
        return homeTotalTax;
    }

    public void setHomeTotalTax(BigDecimal homeTotalTax) {
        this.homeTotalTax = homeTotalTax;
    }

    public BigDecimal getHomeGrandTotal() {
        return homeGrandTotal;
    }

    public void setHomeGrandTotal(BigDecimal homeGrandTotal) {
        this.homeGrandTotal = homeGrandTotal;
    }

    public BigDecimal getVouPostKey() {
        return vouPostKey;
    }

    public void setVouPostKey(BigDecimal vouPostKey) {
        this.vouPostKey = vouPostKey;
    }

    public Integer getAttachCounts() {
        return attachCounts;
    }

    public void setAttachCounts(Integer attachCounts) {
        this.attachCounts = attachCounts;
    }

    public BigDecimal getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigDecimal srcRecKey) {
        this.srcRecKey = srcRecKey;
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
