/*
 * Holds one VIP card application row as a flat bean. Every column is a private field with a
 * @Column name and a plain getter and setter: the document header, the card terms, the applicant's
 * contact and profile codes, eight SELF slots, four remarks and the audit stamps. No method reads
 * one field to set another, so each value is exactly what the last setter stored, and the caller
 * owns every rule between fields, such as date order or discount range. The no-argument
 * constructor leaves all fields null.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A VIP card application (table CARDNEWMAS): the applicant's details, the card class and its validity; approved, it makes the VIP and card.
 */
public class Cardnewmas implements Serializable {

    /**
     * Numeric row key held as BigDecimal, so every digit is kept without floating-point rounding.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * TIME_STAMP is a String, not a Date, so this class neither parses nor compares it; whatever
     * text is stored comes back unchanged.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    @Column(name = "DOC_ID")
    private String docId;

    /**
     * DOC_DATE, VALID_DATE and EXPIRE_DATE are java.util.Date fields passed in and out by
     * reference, so a caller that changes a returned Date also changes this application.
     */
    @Column(name = "DOC_DATE")
    private Date docDate;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    @Column(name = "USER_ID")
    private String userId;

    /**
     * Boxed Character, so null means no status has been set; the constructor sets no default.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "SHOP_ID")
    private String shopId;

    @Column(name = "VIP_ID")
    private String vipId;

    /**
     * CARD_NO and VIP_ID are stored independently; the class neither generates a card number nor
     * derives one from the VIP id.
     */
    @Column(name = "CARD_NO")
    private String cardNo;

    @Column(name = "NAME")
    private String name;

    @Column(name = "CLASS_ID")
    private String classId;

    /**
     * VIP_DISC is a BigDecimal, so a discount keeps its exact decimal digits. The setter checks
     * nothing, so 10 and 0.10 are each stored as given, each with its own scale.
     */
    @Column(name = "VIP_DISC")
    private BigDecimal vipDisc;

    /**
     * No code ties VALID_DATE to EXPIRE_DATE; an expire date earlier than the valid date is stored
     * like any other value.
     */
    @Column(name = "VALID_DATE")
    private Date validDate;

    @Column(name = "EXPIRE_DATE")
    private Date expireDate;

    @Column(name = "CURR_ID")
    private String currId;

    /**
     * A second VIP id column, held apart from VIP_ID; no method in this class reads or compares
     * the two.
     */
    @Column(name = "REF_VIP_ID")
    private String refVipId;

    /**
     * GENDER and ENCRYPT_FLG each hold one boxed character, null when unset; the class gives
     * neither of them a fixed set of values.
     */
    @Column(name = "GENDER")
    private Character gender;

    @Column(name = "ENCRYPT_FLG")
    private Character encryptFlg;

    @Column(name = "TITLE_ID")
    private String titleId;

    /**
     * Contact and address fields are free Strings; the setters store null, empty or any text
     * unchanged, with no format check on phone, email or postal code.
     */
    @Column(name = "PHONE")
    private String phone;

    @Column(name = "EMAIL_ADDR")
    private String emailAddr;

    @Column(name = "ADDRESS1")
    private String address1;

    @Column(name = "ADDRESS2")
    private String address2;

    @Column(name = "POSTALCODE")
    private String postalcode;

    /**
     * CITY_ID, STATE_ID, COUNTRY_ID and ZONE_ID are four independent codes; setting one never
     * changes another, so keeping them consistent is up to the caller.
     */
    @Column(name = "CITY_ID")
    private String cityId;

    @Column(name = "STATE_ID")
    private String stateId;

    @Column(name = "COUNTRY_ID")
    private String countryId;

    @Column(name = "ZONE_ID")
    private String zoneId;

    /**
     * EDUCATION_ID through DEPT_ID are plain code Strings for the applicant's profile; each is
     * read and written on its own.
     */
    @Column(name = "EDUCATION_ID")
    private String educationId;

    @Column(name = "INCOME_ID")
    private String incomeId;

    @Column(name = "MARRIAGE_ID")
    private String marriageId;

    @Column(name = "PROFESSION_ID")
    private String professionId;

    @Column(name = "OCCUPATION_ID")
    private String occupationId;

    @Column(name = "SOURCE_ID")
    private String sourceId;

    @Column(name = "EMP_ID")
    private String empId;

    @Column(name = "DEPT_ID")
    private String deptId;

    @Column(name = "SELF1_ID")
    private String self1Id;

    @Column(name = "SELF2_ID")
    private String self2Id;

    @Column(name = "SELF3_ID")
    private String self3Id;

    @Column(name = "SELF4_ID")
    private String self4Id;

    @Column(name = "SELF5_ID")
    private String self5Id;

    @Column(name = "SELF6_ID")
    private String self6Id;

    @Column(name = "SELF7_ID")
    private String self7Id;

    @Column(name = "SELF8_ID")
    private String self8Id;

    /**
     * REMARK1 to REMARK4 follow the same fixed-slot pattern as the SELF columns: four independent
     * Strings with no order or length rule in this class.
     */
    @Column(name = "REMARK1")
    private String remark1;

    @Column(name = "REMARK2")
    private String remark2;

    @Column(name = "REMARK3")
    private String remark3;

    @Column(name = "REMARK4")
    private String remark4;

    /**
     * Audit fields: CREATE_DATE and LASTUPDATE are set only by whoever calls their setters; no
     * method here stamps the current time or user.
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
     * Leaves every field null; a mapper or caller fills the row afterwards through the setters.
     */
    public Cardnewmas() {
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

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * Returns the stored BigDecimal; because BigDecimal is immutable, sharing it cannot change
     * this application's value.
     */
    public BigDecimal getVipDisc() {
        return vipDisc;
    }

    public void setVipDisc(BigDecimal vipDisc) {
        this.vipDisc = vipDisc;
    }

    /**
     * Returns the same Date object that was stored, not a copy.
     */
    public Date getValidDate() {
        return validDate;
    }

    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public String getRefVipId() {
        return refVipId;
    }

    public void setRefVipId(String refVipId) {
        this.refVipId = refVipId;
    }

    public Character getGender() {
        return gender;
    }

    public void setGender(Character gender) {
        this.gender = gender;
    }

    public Character getEncryptFlg() {
        return encryptFlg;
    }

    public void setEncryptFlg(Character encryptFlg) {
        this.encryptFlg = encryptFlg;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmailAddr() {
        return emailAddr;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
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

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getEducationId() {
        return educationId;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public String getIncomeId() {
        return incomeId;
    }

    public void setIncomeId(String incomeId) {
        this.incomeId = incomeId;
    }

    public String getMarriageId() {
        return marriageId;
    }

    public void setMarriageId(String marriageId) {
        this.marriageId = marriageId;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getOccupationId() {
        return occupationId;
    }

    public void setOccupationId(String occupationId) {
        this.occupationId = occupationId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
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

    public String getSelf1Id() {
        return self1Id;
    }

    /**
     * Setter for the first of the eight SELF slots; like the others, it stores the value as given,
     * null included.
     */
    public void setSelf1Id(String self1Id) {
        this.self1Id = self1Id;
    }

    public String getSelf2Id() {
        return self2Id;
    }

    public void setSelf2Id(String self2Id) {
        this.self2Id = self2Id;
    }

    public String getSelf3Id() {
        return self3Id;
    }

    public void setSelf3Id(String self3Id) {
        this.self3Id = self3Id;
    }

    public String getSelf4Id() {
        return self4Id;
    }

    public void setSelf4Id(String self4Id) {
        this.self4Id = self4Id;
    }

    public String getSelf5Id() {
        return self5Id;
    }

    public void setSelf5Id(String self5Id) {
        this.self5Id = self5Id;
    }

    public String getSelf6Id() {
        return self6Id;
    }

    public void setSelf6Id(String self6Id) {
        this.self6Id = self6Id;
    }

    public String getSelf7Id() {
        return self7Id;
    }

    public void setSelf7Id(String self7Id) {
        this.self7Id = self7Id;
    }

    public String getSelf8Id() {
        return self8Id;
    }

    public void setSelf8Id(String self8Id) {
        this.self8Id = self8Id;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public String getRemark3() {
        return remark3;
    }

    public void setRemark3(String remark3) {
        this.remark3 = remark3;
    }

    public String getRemark4() {
        return remark4;
    }

    public void setRemark4(String remark4) {
        this.remark4 = remark4;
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
     * Last setter of the bean; like every other one here it only assigns, with no side effect on
     * other fields.
     */
    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }
}
