/*
 * Holds one POS_VIP_MAS member row: key, org, status, audit fields, a point balance, card and
 * member ids, a name and contact details, a birth date split into three text parts, classification
 * ids and several dates. Every field has a getter and setter that pass the value straight through,
 * with no validation, formatting or derived fields, so all rules about these values live in
 * callers. classId has the same field name as on PosVipClass. refVipId holds another member id as
 * text, and nothing here resolves it.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A member (VIP) of the POS (table POS_VIP_MAS).
 */
public class PosVipMas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    @Column(name = "TIME_STAMP")
    private String timeStamp;

    /**
     * BigDecimal.add keeps the larger scale, so 120 plus 15.5 gives 135.5. Calling add on a null
     * balance, as left by the no-argument constructor, throws NullPointerException.
     */
    @Column(name = "CUM_PTS")
    private BigDecimal cumPts;

    /**
     * The four address lines are independent Strings; the class does not join or trim them.
     */
    @Column(name = "ADDRESS1")
    private String address1;

    @Column(name = "ADDRESS2")
    private String address2;

    @Column(name = "ADDRESS3")
    private String address3;

    @Column(name = "ADDRESS4")
    private String address4;

    /**
     * cardNo and vipId are separate fields; nothing here keeps them in step or checks either for
     * uniqueness.
     */
    @Column(name = "CARD_NO")
    private String cardNo;

    @Column(name = "CHRISTIAN_NAME")
    private String christianName;

    /**
     * cityId, stateId, countryId and zoneId are stored separately. Setting one never fills or
     * clears the others, so they can disagree.
     */
    @Column(name = "CITY_ID")
    private String cityId;

    /**
     * Text key matching the field of the same name on PosVipClass; no lookup happens here, so an
     * unknown value is stored without error.
     */
    @Column(name = "CLASS_ID")
    private String classId;

    @Column(name = "COUNTRY_ID")
    private String countryId;

    /**
     * Day, month and year are stored as separate Strings, so no calendar check happens; "31",
     * "02", "1990" is accepted as is. Building a Date from them, and handling any blank part, is
     * left to callers.
     */
    @Column(name = "DOB_DAY")
    private String dobDay;

    @Column(name = "DOB_MONTH")
    private String dobMonth;

    @Column(name = "DOB_YEAR")
    private String dobYear;

    @Column(name = "EDUCATION_ID")
    private String educationId;

    @Column(name = "EMAIL_ADDR")
    private String emailAddr;

    /**
     * Boxed Character whose value is not read anywhere in this class. Setting it does not change
     * how the other fields are stored or returned.
     */
    @Column(name = "ENCRYPT_FLG")
    private Character encryptFlg;

    /**
     * expireDate and validDate are separate Date fields. The class does not order or compare them,
     * so either may fall before the other or be null.
     */
    @Column(name = "EXPIRE_DATE")
    private Date expireDate;

    @Column(name = "FAX")
    private String fax;

    /**
     * Boxed Character that is null until set; unboxing a null throws NullPointerException.
     */
    @Column(name = "GENDER")
    private Character gender;

    /**
     * Plain String; no check ties it to the location ids held by PosTmpLoc or PosTmpMas.
     */
    @Column(name = "LOC_ID")
    private String locId;

    @Column(name = "NAME")
    private String name;

    @Column(name = "PHONE")
    private String phone;

    @Column(name = "POSTALCODE")
    private String postalcode;

    /**
     * refDate1 and refDate2 are uninterpreted Dates. Their getters return the stored objects
     * themselves, so mutating a returned Date changes this bean.
     */
    @Column(name = "REF_DATE1")
    private Date refDate1;

    @Column(name = "REF_DATE2")
    private Date refDate2;

    /**
     * Holds another member's id as plain text. It is not checked against vipId, so a row may name
     * itself.
     */
    @Column(name = "REF_VIP_ID")
    private String refVipId;

    @Column(name = "STATE_ID")
    private String stateId;

    @Column(name = "TITLE_ID")
    private String titleId;

    @Column(name = "VIP_ID")
    private String vipId;

    /**
     * phone, vipPhone1 and vipPhone2 are three unrelated Strings with no format check.
     */
    @Column(name = "VIP_PHONE1")
    private String vipPhone1;

    @Column(name = "VIP_PHONE2")
    private String vipPhone2;

    @Column(name = "ZONE_ID")
    private String zoneId;

    @Column(name = "VALID_DATE")
    private Date validDate;

    /**
     * The constructor sets nothing, so every field, cumPts and classId included, starts null.
     */
    public PosVipMas() {
    }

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

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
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

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public BigDecimal getCumPts() {
        return cumPts;
    }

    public void setCumPts(BigDecimal cumPts) {
        this.cumPts = cumPts;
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

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getChristianName() {
        return christianName;
    }

    public void setChristianName(String christianName) {
        this.christianName = christianName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getDobDay() {
        return dobDay;
    }

    public void setDobDay(String dobDay) {
        this.dobDay = dobDay;
    }

    public String getDobMonth() {
        return dobMonth;
    }

    public void setDobMonth(String dobMonth) {
        this.dobMonth = dobMonth;
    }

    public String getDobYear() {
        return dobYear;
    }

    public void setDobYear(String dobYear) {
        this.dobYear = dobYear;
    }

    public String getEducationId() {
        return educationId;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public String getEmailAddr() {
        return emailAddr;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    public Character getEncryptFlg() {
        return encryptFlg;
    }

    public void setEncryptFlg(Character encryptFlg) {
        this.encryptFlg = encryptFlg;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public Character getGender() {
        return gender;
    }

    public void setGender(Character gender) {
        this.gender = gender;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPostalcode() {
        return postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    public Date getRefDate1() {
        return refDate1;
    }

    public void setRefDate1(Date refDate1) {
        this.refDate1 = refDate1;
    }

    public Date getRefDate2() {
        return refDate2;
    }

    public void setRefDate2(Date refDate2) {
        this.refDate2 = refDate2;
    }

    public String getRefVipId() {
        return refVipId;
    }

    public void setRefVipId(String refVipId) {
        this.refVipId = refVipId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getVipPhone1() {
        return vipPhone1;
    }

    public void setVipPhone1(String vipPhone1) {
        this.vipPhone1 = vipPhone1;
    }

    public String getVipPhone2() {
        return vipPhone2;
    }

    public void setVipPhone2(String vipPhone2) {
        this.vipPhone2 = vipPhone2;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public Date getValidDate() {
        return validDate;
    }

    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }

}
