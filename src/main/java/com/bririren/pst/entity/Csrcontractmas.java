/*
 * Holds one CSRCONTRACTMAS row as a mutable, serializable bean: each field maps by @Column to the
 * column it names and is reached only through a plain getter and setter. No setter validates or
 * derives a value, so the period fields, the account and item fields and the address fields are
 * all stored independently, and keeping them consistent is left to the caller. Every field is null
 * after the no-argument constructor.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A service contract (table CSRCONTRACTMAS): the customer account, the item served, the site address and the contract period; its lines are the schedule Csrcontractsch.
 */
public class Csrcontractmas implements Serializable {

    /**
     * Compare this key with compareTo rather than equals, since BigDecimal.equals treats 7 and
     * 7.00 as different because their scales differ.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * TIME_STAMP is a String, so this class does no date handling for it.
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

    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    /**
     * csrtypeId is a plain String, not a reference to a Csrtype object, so setting it does not
     * check that a matching type row exists.
     */
    @Column(name = "CSRTYPE_ID")
    private String csrtypeId;

    /**
     * accType is a boxed Character that is null until set; unboxing a null value to char throws
     * NullPointerException, and any character is accepted.
     */
    @Column(name = "ACC_TYPE")
    private Character accType;

    @Column(name = "ACC_ID")
    private String accId;

    /**
     * accName is stored apart from accId, so changing the account id leaves the old name in place
     * unless setAccName is called too; stkId and stkName below work the same way.
     */
    @Column(name = "ACC_NAME")
    private String accName;

    @Column(name = "EMP_ID")
    private String empId;

    @Column(name = "STK_ID")
    private String stkId;

    @Column(name = "STK_NAME")
    private String stkName;

    @Column(name = "UOM_ID")
    private String uomId;

    @Column(name = "SERIAL_NO")
    private String serialNo;

    /**
     * startDate, endDate, durationType and duration are four independent fields: for example,
     * moving startDate forward a month while duration stays at 12 leaves endDate at its old value,
     * because no setter recomputes the others.
     */
    @Column(name = "START_DATE")
    private Date startDate;

    @Column(name = "END_DATE")
    private Date endDate;

    @Column(name = "DURATION_TYPE")
    private Character durationType;

    /**
     * duration is a BigDecimal, so fractional values such as 1.5 are kept exactly, and zero or
     * negative values are stored without any range check.
     */
    @Column(name = "DURATION")
    private BigDecimal duration;

    @Column(name = "CONTACT")
    private String contact;

    @Column(name = "PHONE")
    private String phone;

    @Column(name = "ADDRESS1")
    private String address1;

    @Column(name = "ADDRESS2")
    private String address2;

    @Column(name = "POSTALCODE")
    private String postalcode;

    @Column(name = "CITY_ID")
    private String cityId;

    @Column(name = "STATE_ID")
    private String stateId;

    @Column(name = "COUNTRY_ID")
    private String countryId;

    /**
     * oriRecKey is a plain BigDecimal value, not an object link, so nothing here checks that
     * another row carries this key.
     */
    @Column(name = "ORI_REC_KEY")
    private BigDecimal oriRecKey;

    @Column(name = "REMARK")
    private String remark;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    /**
     * Leaves every field null; the public no-argument form lets reflective tools create an
     * instance before its fields are set.
     */
    public Csrcontractmas() {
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

    public String getCsrtypeId() {
        return csrtypeId;
    }

    public void setCsrtypeId(String csrtypeId) {
        this.csrtypeId = csrtypeId;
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

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * Returns the stored Date itself, not a copy, so editing the result moves this contract's
     * start date without going through setStartDate.
     */
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Character getDurationType() {
        return durationType;
    }

    public void setDurationType(Character durationType) {
        this.durationType = durationType;
    }

    public BigDecimal getDuration() {
        return duration;
    }

    /**
     * BigDecimal is immutable, so keeping the caller's reference cannot let later changes by the
     * caller alter this value.
     */
    public void setDuration(BigDecimal duration) {
        this.duration = duration;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getPostalcode() {
        return postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public BigDecimal getOriRecKey() {
        return oriRecKey;
    }

    public void setOriRecKey(BigDecimal oriRecKey) {
        this.oriRecKey = oriRecKey;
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
