/*
 * Holds one debtor row in a mutable bean mapped to columns by @Column, with plain getters and
 * setters and no logic of its own.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * An e-invoice debtor of an org (table DEBTOR), made from a customer; status B marks a debtor the e-invoice service holds.
 */
public class Debtor implements Serializable {

    /**
     * Compare keys with compareTo, because BigDecimal.equals treats 4 and 4.0 as different.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * debtorId, debtorUuid and debtorNumber are three separate strings, and none is generated or
     * checked here; setDebtorUuid accepts any text.
     */
    @Column(name = "DEBTOR_ID")
    private String debtorId;

    @Column(name = "DEBTOR_UUID")
    private String debtorUuid;

    @Column(name = "DEBTOR_NUMBER")
    private String debtorNumber;

    /**
     * Tied to a customer only by this string value, with no object reference to Customer.
     */
    @Column(name = "CUST_ID")
    private String custId;

    @Column(name = "NAME")
    private String name;

    @Column(name = "CO_REG_NO")
    private String coRegNo;

    /**
     * Named taxRegNo, unlike Customer's taxRef, so copying by property name does not fill it.
     */
    @Column(name = "TAX_REG_NO")
    private String taxRegNo;

    @Column(name = "SST_REG_NO")
    private String sstRegNo;

    @Column(name = "CURR_ID")
    private String currId;

    @Column(name = "ADDRESS1")
    private String address1;

    @Column(name = "ADDRESS2")
    private String address2;

    @Column(name = "ADDRESS3")
    private String address3;

    @Column(name = "ADDRESS4")
    private String address4;

    @Column(name = "POSTALCODE")
    private String postalcode;

    /**
     * City, state and country use these names rather than the cityId, stateId and countryId of
     * Customer, so a copy by property name leaves all three null.
     */
    @Column(name = "CITY")
    private String city;

    @Column(name = "STATE")
    private String state;

    @Column(name = "COUNTRY")
    private String country;

    /**
     * Email and phone are stored as given, with no format check.
     */
    @Column(name = "EMAIL_ADDR")
    private String emailAddr;

    @Column(name = "PHONE")
    private String phone;

    /**
     * A boxed Character that is null until set; test it with
     * Character.valueOf(c).equals(statusFlg) so that null gives false.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    /**
     * With no length given, schema generation uses JPA's default of 255, compared with 512 for
     * REMARK in CustStatementHome.
     */
    @Column(name = "REMARK")
    private String remark;

    /**
     * The Date fields are mutable and are shared with callers through the getters and setters.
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
     * Leaves every field null, including statusFlg.
     */
    public Debtor() {
    }

    /**
     * With no equals or hashCode override, two Debtor objects with one recKey are still distinct
     * keys in a HashMap.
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

    public String getDebtorId() {
        return debtorId;
    }

    public void setDebtorId(String debtorId) {
        this.debtorId = debtorId;
    }

    public String getDebtorUuid() {
        return debtorUuid;
    }

    public void setDebtorUuid(String debtorUuid) {
        this.debtorUuid = debtorUuid;
    }

    public String getDebtorNumber() {
        return debtorNumber;
    }

    public void setDebtorNumber(String debtorNumber) {
        this.debtorNumber = debtorNumber;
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

    public String getCoRegNo() {
        return coRegNo;
    }

    public void setCoRegNo(String coRegNo) {
        this.coRegNo = coRegNo;
    }

    public String getTaxRegNo() {
        return taxRegNo;
    }

    public void setTaxRegNo(String taxRegNo) {
        this.taxRegNo = taxRegNo;
    }

    public String getSstRegNo() {
        return sstRegNo;
    }

    public void setSstRegNo(String sstRegNo) {
        this.sstRegNo = sstRegNo;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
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

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAddress4() {
        return address4;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    public String getPostalcode() {
        return postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmailAddr() {
        return emailAddr;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the boxed value, so null comes back when no status was set.
     */
    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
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
     * Stores the id as given; nothing here stamps the audit fields.
     */
    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }
}
