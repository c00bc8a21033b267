/*
 * Holds one member record and its class's discount and point rules for the document being entered.
 * epbPosVipInit puts every field into the no-member state, and the constructor runs it. getVip
 * clears the fields, reads POS_VIP_MAS by id or card number, and then fills the class fields
 * through EpbPosLogicEx.getPosVipClass. Null columns become empty text, zero amounts, coefficients
 * of one or 'N'. Only vipId, refDate1 and refDate2 are copied as read, so those three can still be
 * null.
 */
package com.bririren.app.xpos.util;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosVipClass;
import com.bririren.pst.entity.PosVipMas;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * The member (VIP) of the document being keyed in: its POS_VIP_MAS row and the discount and point
 * rules of its class (POS_VIP_CLASS). All fields start from epbPosVipInit and are overwritten by
 * getVip. (com.solrolin.app.posn.util.EpbPosVip is the POSN holder that also asks the server and
 * the CRM for the points.)
 */
public class EpbPosVip {

    /**
     * The value every text field takes when there is no member or its column is null.
     */
    private static final String EMPTY = "";

    public String vipId;
    public String refVipId;
    public String name;
    public String christianName;
    public String cardNo;
    public String classId;
    public String className;
    public String vipPhone1;
    public String vipPhone2;
    public String gender;
    public String address1;
    public String address2;
    public String address3;
    public String address4;
    public String cityId;
    public String stateId;
    public String countryId;
    public String postalcode;
    public String phone;
    public String fax;
    public String emailAddr;
    public String zoneId;
    public String titleId;
    public String dobDay;
    public String dobMonth;
    public String dobYear;
    public String specialNote;
    /**
     * The member's accumulated points, taken from the member row; zero when that column is null.
     */
    public BigDecimal cumPts;
    /**
     * The class discount; it stays zero when the member has no class or the class column is null.
     */
    public BigDecimal vipDisc;
    /**
     * It stays one when the member has no class or the class leaves this coefficient null.
     */
    public BigDecimal vipPointCoef;
    public BigDecimal vipBirthdayPointCoef;
    public Date refDate1;
    public Date refDate2;
    /**
     * 'N' unless the member row holds a flag.
     */
    public Character encryptFlg;
    /**
     * getVip does not set this field, so it keeps the zero from epbPosVipInit.
     */
    public BigDecimal totalEvoucher;
    /**
     * Comes from the member's class; it is empty when the member has no class.
     */
    public String reportType;

    public EpbPosVip() {
        epbPosVipInit();
    }

    /**
     * No member: texts empty, amounts zero, point coefficients one.
     */
    public final void epbPosVipInit() {
        vipId = EMPTY;
        refVipId = EMPTY;
        name = EMPTY;
        christianName = EMPTY;
        cardNo = EMPTY;
        classId = EMPTY;
        className = EMPTY;
        vipPhone1 = EMPTY;
        vipPhone2 = EMPTY;
        gender = EMPTY;
        address1 = EMPTY;
        address2 = EMPTY;
        address3 = EMPTY;
        address4 = EMPTY;
        cityId = EMPTY;
        stateId = EMPTY;
        countryId = EMPTY;
        postalcode = EMPTY;
        phone = EMPTY;
        fax = EMPTY;
        emailAddr = EMPTY;
        zoneId = EMPTY;
        titleId = EMPTY;
        dobDay = EMPTY;
        dobMonth = EMPTY;
        dobYear = EMPTY;
        specialNote = EMPTY;
        cumPts = BigDecimal.ZERO;
        vipDisc = BigDecimal.ZERO;
        vipPointCoef = BigDecimal.ONE;
        vipBirthdayPointCoef = BigDecimal.ONE;
        refDate1 = null;
        refDate2 = null;
        encryptFlg = Character.valueOf('N');
        totalEvoucher = BigDecimal.ZERO;
        reportType = EMPTY;
    }

    /**
     * Loads the active member of the org whose id or card number is runVipId; an unknown or
     * expired member leaves the fields reset.
     */
    public void getVip(String runVipId) {
        // A repeat call with the member already loaded returns without a query, so the fields,
        // class rules included, stay as first read. The comparison is untrimmed and is made
        // against VIP_ID. For example, after getVip("V001"), a second getVip("V001") returns at
        // once, while " V001" or the member's card number runs the query again.
        if (runVipId != null && runVipId.length() != 0 && runVipId.equals(vipId)) {
            return;
        }
        // The reset comes before the lookup, so each early return below leaves no member rather
        // than the previous one.
        epbPosVipInit();
        // A null, empty or whitespace-only id ends in the no-member state.
        if (runVipId == null || runVipId.trim().length() == 0) {
            return;
        }
        // The trimmed id is bound twice, to match either VIP_ID or CARD_NO. A row matches when it
        // belongs to the register's org or to no org, has status 'A', and has no expiry or an
        // expiry on or after the document date.
        List<Object> list = LocalPersistence.getResultList(PosVipMas.class,
                "SELECT * FROM POS_VIP_MAS WHERE (VIP_ID = ? OR CARD_NO = ?) AND (ORG_ID = ? OR ORG_ID IS NULL) AND STATUS_FLG = 'A' AND (EXPIRE_DATE IS NULL OR EXPIRE_DATE >= ?)",
                new Object[]{runVipId.trim(), runVipId.trim(), EpbPosGlobal.epbPoslogic.epbPosSetting.orgId, EpbPosLogicEx.getDocDate()});
        // No active match found, so the reset values stay.
        if (list.isEmpty()) {
            return;
        }
        // When several rows match, for example one by id and another by card number, the first is
        // taken; the query sets no order.
        PosVipMas vip = (PosVipMas) list.get(0);
        // vipId is copied as stored, without the nvl used for the other text fields.
        vipId = vip.getVipId();
        refVipId = nvl(vip.getRefVipId());
        name = nvl(vip.getName());
        christianName = nvl(vip.getChristianName());
        cardNo = nvl(vip.getCardNo());
        classId = nvl(vip.getClassId());
        vipPhone1 = nvl(vip.getVipPhone1());
        vipPhone2 = nvl(vip.getVipPhone2());
        // Gender is not a String column, so it is turned to text through toString.
        gender = vip.getGender() == null ? EMPTY : vip.getGender().toString();
        address1 = nvl(vip.getAddress1());
        address2 = nvl(vip.getAddress2());
        address3 = nvl(vip.getAddress3());
        address4 = nvl(vip.getAddress4());
        cityId = nvl(vip.getCityId());
        stateId = nvl(vip.getStateId());
        countryId = nvl(vip.getCountryId());
        postalcode = nvl(vip.getPostalcode());
        phone = nvl(vip.getPhone());
        fax = nvl(vip.getFax());
        emailAddr = nvl(vip.getEmailAddr());
        zoneId = nvl(vip.getZoneId());
        titleId = nvl(vip.getTitleId());
        dobDay = nvl(vip.getDobDay());
        dobMonth = nvl(vip.getDobMonth());
        dobYear = nvl(vip.getDobYear());
        refDate1 = vip.getRefDate1();
        refDate2 = vip.getRefDate2();
        encryptFlg = vip.getEncryptFlg() == null ? Character.valueOf('N') : vip.getEncryptFlg();
        cumPts = vip.getCumPts() == null ? BigDecimal.ZERO : vip.getCumPts();
        // The class is looked up only when the member names one.
        PosVipClass posVipClass = classId.length() == 0 ? null : EpbPosLogicEx.getPosVipClass(classId);
        // With no class found, className, reportType, vipDisc and both coefficients keep their
        // reset values: empty, zero and one.
        if (posVipClass != null) {
            className = nvl(posVipClass.getClassName());
            reportType = nvl(posVipClass.getReportType());
            vipDisc = posVipClass.getVipDisc() == null ? BigDecimal.ZERO : posVipClass.getVipDisc();
            vipPointCoef = posVipClass.getVipPointCoef() == null ? BigDecimal.ONE : posVipClass.getVipPointCoef();
            vipBirthdayPointCoef = posVipClass.getBirthdayPointCoef() == null ? BigDecimal.ONE : posVipClass.getBirthdayPointCoef();
        }
    }

    /**
     * Turns only null into EMPTY; blank strings pass through unchanged.
     */
    private static String nvl(String value) {
        return value == null ? EMPTY : value;
    }
}
