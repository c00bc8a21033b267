/*
 * Holds the currently selected VIP member as public fields that other point-of-sale code reads,
 * and fills them from a scanned value. getVip first resets everything, then asks a remote
 * document-logic service to resolve the scan into a VIP ID, points, a note and a coupon list. It
 * rebuilds the shared voucher list in XposGlobal.xposlogic from local SVTYPE rows, then loads the
 * member master row locally, filtered by organisation and the status settings. Discount and point
 * coefficients come from the member's class, and the whole record is cleared again if the
 * membership has expired. GetVipCumPts separately refreshes points and the e-voucher total when
 * online.
 */
package com.bririren.app.xpos.utl;

import com.bririren.ap.ReturnValueManager;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosVipClass;
import com.bririren.pst.entity.PosVipClassOrg;
import com.bririren.pst.entity.PosVipMas;
import com.bririren.pst.entity.PosVipNote;
import com.bririren.pst.entity.Svtype;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Field defaults come from initXposVip, so an empty vipId means no member is loaded; getVip
 * compares against vipId to skip a repeat lookup.
 */
public class XposVip {

    private static final Log LOG = LogFactory.getLog(XposVip.class);

    public String vipId;
    public String refVipId;
    public String name;
    public String christianName;
    /**
     * Besides display, cardNo is what getVip looks for in scanPluList when deciding whether the
     * member earns points.
     */
    public String cardNo;
    public String classId;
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
     * Set by getVip from the remote POINT value and by GetVipCumPts from the web service; stays
     * zero when neither succeeds.
     */
    public BigDecimal cumPts;
    public BigDecimal vipDisc;
    /**
     * Both coefficients default to one, and getVip forces them to zero when scan-cart control is
     * on and the card was not scanned into the cart.
     */
    public BigDecimal vipPointCoef;
    public BigDecimal vipBirthdayPointCoef;
    public Date refDate1;
    public Date refDate2;
    public Character encryptFlg;
    /**
     * Only GetVipCumPts sets this; getVip resets it to zero.
     */
    public BigDecimal totalEvoucher;
    public String educationId;
    /**
     * Filled only when the remote lookup returns a VIP ID different from the scanned text, so a
     * direct ID scan leaves it empty.
     */
    public String qrCode;
    /**
     * Receives the WIZARD_MSG text from the remote lookup, not a row from POS_VIP_NOTE.
     */
    public String vipNote;

    private static final String EMPTY = "";
    private static final String YES = "Y";
    private static final String NO = "N";

    public XposVip() {
        initXposVip();
    }

    /**
     * Restores every field to its no-member default: strings empty, points and discount zero, both
     * coefficients one, reference dates null and encryptFlg 'N'. getVip calls it before each new
     * lookup and again when the member has expired.
     */
    public void initXposVip() {
        vipId = EMPTY;
        refVipId = EMPTY;
        name = EMPTY;
        christianName = EMPTY;
        cardNo = EMPTY;
        classId = EMPTY;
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
        cumPts = ZERO;
        vipDisc = ZERO;
        vipPointCoef = ONE;
        vipBirthdayPointCoef = ONE;
        refDate1 = null;
        refDate2 = null;
        encryptFlg = CHARACTER_NO;
        totalEvoucher = ZERO;
        educationId = EMPTY;
        qrCode = EMPTY;
        vipNote = EMPTY;
    }

    /**
     * Does nothing if the scan equals the loaded vipId. Otherwise it resets, then runs the remote
     * lookup and voucher rebuild, then the local master-row load. Any exception ends the lookup
     * with fields as far as they got.
     */
    public void getVip(String scanningText) {
        try {
            String scanningVipId = scanningText;
            // A repeat scan of the loaded member returns before the reset, so both the member
            // fields and the voucher list stay as they are.
            if (scanningVipId != null && scanningVipId.length() > 0 && scanningVipId.equals(vipId == null ? EMPTY : vipId)) {
                return;
            }
            // Resetting first means a lookup that finds nothing leaves no fields from the previous
            // member.
            initXposVip();
            // An empty or null scan clears the member and returns before the shared voucher list
            // is cleared at the next step.
            if (scanningVipId == null || EMPTY.equals(scanningVipId)) {
                return;
            }
            ReturnValueManager returnValueManager = new EpbWebServiceConsumer()
                    .consumeDocumentLogic(EpbSharedObjects.getCharset(), EpbSharedObjects.getSiteNum(),
                            "0", "NULL", XposGlobal.xposlogic.xposSetting.userId,
                            "XPOS", "ACTION", "GETVIP", scanningText, null, null
                    );
            // Cleared whatever the remote result, so a failed or non-OK call leaves no vouchers
            // from the previous member.
            XposGlobal.xposlogic.xposvoucherList.clear();
            if (returnValueManager != null && OK.equals(returnValueManager.getMsgID())) {
                JSONObject returnJson = new JSONObject(returnValueManager.getMsg());
                // DATA holds a JSON object encoded as a string, so it is read as a string and
                // parsed again; a missing key throws and ends the lookup with the fields reset.
                String result = returnJson.getString("DATA");
                JSONObject resultJson = new JSONObject(result);
                String returnVipId = resultJson.getString("VIP_ID");
                String wizardMsg = resultJson.getString("WIZARD_MSG");
                double point = resultJson.getDouble("POINT");
                // The scanned text was not the VIP ID itself, so keep it as the QR code
                if (!returnVipId.equals(scanningText)) {
                    qrCode = scanningText;
                }
                // From here the local query searches with the resolved ID; if the remote call
                // failed, it still searches with the raw scan text.
                scanningVipId = returnVipId;
                vipNote = wizardMsg;
                // Built from a double, so a fractional point value keeps its full binary
                // expansion; for example 0.1 becomes 0.1000000000000000055… rather than 0.1.
                cumPts = new BigDecimal(point);
                // COUPONLIST is also a string holding a JSON array, parsed separately.
                String couponList = resultJson.getString("COUPONLIST");
                JSONArray couponJsonArray = new JSONArray(couponList);
                for (int i = 0; i < couponJsonArray.length(); i++) {
                    JSONObject couponJson = couponJsonArray.getJSONObject(i);
                    String svId = couponJson.getString("COUPON_ID");
                    String svtypeId = couponJson.getString("SVTYPE_ID");
                    // A coupon whose SVTYPE has no local row for the current org is skipped
                    // silently.
                    List<Object> svtypeEntities = LocalPersistence.getResultList(Svtype.class,
                            "SELECT * FROM SVTYPE WHERE SVTYPE = ? AND ORG_ID = ?",
                            new Object[]{svtypeId, XposGlobal.xposlogic.xposSetting.orgId}
                    );
                    if (svtypeEntities != null && !svtypeEntities.isEmpty()) {
                        Svtype svtype = (Svtype) svtypeEntities.get(0);
                        // The code fills xposvoucher after addXposvoucher and before
                        // addXposvoucherToList, so this call order must be kept.
                        XposGlobal.xposlogic.addXposvoucher();
                        XposGlobal.xposlogic.xposvoucher.structXposvoucher.vipId = returnVipId;
                        XposGlobal.xposlogic.xposvoucher.structXposvoucher.svId = svId;
                        XposGlobal.xposlogic.xposvoucher.structXposvoucher.svtypeId = svtypeId;
                        XposGlobal.xposlogic.xposvoucher.structXposvoucher.couponType = svtype.getCouponType();
                        XposGlobal.xposlogic.xposvoucher.structXposvoucher.shopContFlg = svtype.getShopContFlg();
                        XposGlobal.xposlogic.xposvoucher.structXposvoucher.stkContFlg = svtype.getStkContFlg();
                        XposGlobal.xposlogic.xposvoucher.structXposvoucher.startDate = XposCommonUtility.getTruncDate(svtype.getIssueStartDate());
                        XposGlobal.xposlogic.xposvoucher.structXposvoucher.startTime = svtype.getIssueStartTime();
                        XposGlobal.xposlogic.xposvoucher.structXposvoucher.endDate = XposCommonUtility.getTruncDate(svtype.getIssueEndDate());
                        XposGlobal.xposlogic.xposvoucher.structXposvoucher.endTime = svtype.getIssueEndTime();
                        // A null priority is stored as 0.
                        XposGlobal.xposlogic.xposvoucher.structXposvoucher.priorityNo =  svtype.getPriorityNo() == null ? 0 : svtype.getPriorityNo().intValue();
                        XposGlobal.xposlogic.xposvoucher.structXposvoucher.totalAmt = svtype.getTotalAmt();
                        XposGlobal.xposlogic.xposvoucher.structXposvoucher.discount = svtype.getDiscount();
                        // Each voucher starts disabled; enableVoucher below decides which to
                        // switch on, and runs only when the remote call returned OK.
                        XposGlobal.xposlogic.xposvoucher.structXposvoucher.enable = false;
                        XposGlobal.xposlogic.addXposvoucherToList();
                    }
                }
                XposBussinessUtility.enableVoucher(scanningVipId);
            }

            // Build the status filter from the VIP status settings
            String statusFlgClause = EMPTY;
            // Builds the status filter. With all three settings 'N' only status 'A' is allowed.
            // Otherwise any setting not equal to 'N', null included, adds its letter; for example
            // A='Y', F='N', B='Y' gives STATUS_FLG IN ('A','B').
            if (NO.equals(XposGlobal.xposlogic.xposSetting.appSettingVipASetId)
                    && NO.equals(XposGlobal.xposlogic.xposSetting.appSettingVipFSetId)
                    && NO.equals(XposGlobal.xposlogic.xposSetting.appSettingVipBSetId)) {
                statusFlgClause = "STATUS_FLG = 'A'";
            } else {
                if (!NO.equals(XposGlobal.xposlogic.xposSetting.appSettingVipASetId)) {
                    statusFlgClause = "'A'";
                }
                if (!NO.equals(XposGlobal.xposlogic.xposSetting.appSettingVipFSetId)) {
                    statusFlgClause = EMPTY.equals(statusFlgClause) ? "'F'" : statusFlgClause + ",'F'";
                }
                if (!NO.equals(XposGlobal.xposlogic.xposSetting.appSettingVipBSetId)) {
                    statusFlgClause = EMPTY.equals(statusFlgClause) ? "'B'" : statusFlgClause + ",'B'";
                }
                statusFlgClause = "STATUS_FLG IN (" + statusFlgClause + ")";
            }
            // Matches the value as VIP ID or first phone. The org test accepts members with no
            // org, the current org, its master org, or an explicit POS_VIP_MAS_ORG link. The five
            // parameters follow the placeholder order: ID, phone, then orgId three times.
            PosVipMas posVipMas = EpbApplicationUtility.getSingleEntityBeanResult(PosVipMas.class,
                    "SELECT * FROM POS_VIP_MAS WHERE (VIP_ID = ? OR VIP_PHONE1 = ?) AND (ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = ? OR ORG_ID IN (SELECT MAS_ORG_ID FROM EP_ORG WHERE ORG_ID = ? ) OR EXISTS (SELECT 1 FROM POS_VIP_MAS_ORG WHERE VIP_ID = POS_VIP_MAS.VIP_ID AND ORG_ID = ?)) AND " + statusFlgClause,
                    Arrays.asList(new Object[]{scanningVipId, scanningVipId, XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.orgId})
            );
            // With no matching row the fields stay at their reset values, though qrCode, vipNote
            // and cumPts may already be set from the remote result.
            if (posVipMas != null) {
                vipId = posVipMas.getVipId();
                refVipId = posVipMas.getRefVipId();
                name = posVipMas.getName();
                christianName = posVipMas.getChristianName();
                cardNo = posVipMas.getCardNo();
                classId = posVipMas.getClassId();
                vipPhone1 = posVipMas.getVipPhone1();
                vipPhone2 = posVipMas.getVipPhone2();
                // gender is stored as a string, with null mapped to empty.
                gender = posVipMas.getGender() == null ? EMPTY : posVipMas.getGender().toString();
                address1 = posVipMas.getAddress1();
                address2 = posVipMas.getAddress2();
                address3 = posVipMas.getAddress3();
                address4 = posVipMas.getAddress4();
                cityId = posVipMas.getCityId();
                stateId = posVipMas.getStateId();
                countryId = posVipMas.getCountryId();
                postalcode = posVipMas.getPostalcode();
                phone = posVipMas.getPhone();
                fax = posVipMas.getFax();
                emailAddr = posVipMas.getEmailAddr();
                zoneId = posVipMas.getZoneId();
                titleId = posVipMas.getTitleId();
                dobDay = posVipMas.getDobDay();
                dobMonth = posVipMas.getDobMonth();
                dobYear = posVipMas.getDobYear();
                refDate1 = posVipMas.getRefDate1();
                refDate2 = posVipMas.getRefDate2();
                encryptFlg = posVipMas.getEncryptFlg();
                educationId = posVipMas.getEducationId();
                // Retrieve the vip class
                if (!EMPTY.equals(classId)) {
                    PosVipClass posVipClass = EpbApplicationUtility.getSingleEntityBeanResult(PosVipClass.class,
                            "SELECT * FROM POS_VIP_CLASS WHERE CLASS_ID = ? ", Arrays.asList(new Object[]{classId})
                    );
                    if (posVipClass != null) {
                        // Read the VIP class disc from POS_VIP_CLASS_ORG if a row exists for the current org
                        PosVipClassOrg posVipClassOrg = EpbApplicationUtility.getSingleEntityBeanResult(PosVipClassOrg.class,
                                "SELECT * FROM POS_VIP_CLASS_ORG WHERE CLASS_ID = ? AND ORG_ID = ?", Arrays.asList(new Object[]{classId, XposGlobal.xposlogic.xposSetting.orgId})
                        );
                        // An org-specific row takes precedence even when its discount is null; in
                        // that case the default discount is used rather than the class value.
                        BigDecimal posVipClassDisc = (posVipClassOrg == null) ? posVipClass.getVipDisc() : posVipClassOrg.getVipDisc();
                        if (posVipClassDisc == null) {
                            vipDisc = XposGlobal.xposlogic.xposSetting.defDiscNum;
                        } else {
                            vipDisc = posVipClassDisc;
                        }
                        // With scan-cart control 'Y', points are earned only if scanPluList holds
                        // the card number alone or wrapped in the prefix on both sides; for
                        // example prefix "*" and card "123" also match "*123*". If neither is
                        // present, both coefficients become zero.
                        if ((YES.equals(XposGlobal.xposlogic.xposSetting.appSettingScanVipCartCont)) &&
                                !((XposGlobal.xposlogic.scanPluList.contains(posVipMas.getCardNo())) || (XposGlobal.xposlogic.scanPluList.contains(XposGlobal.xposlogic.xposSetting.appSettingScanVipCartPF + posVipMas.getCardNo() + XposGlobal.xposlogic.xposSetting.appSettingScanVipCartPF)))) {
                            vipPointCoef = ZERO;
                            vipBirthdayPointCoef = ZERO;
                        } else {
                            // A null coefficient on the class counts as one.
                            vipPointCoef = (posVipClass.getVipPointCoef() == null) ? ONE : posVipClass.getVipPointCoef();
                            vipBirthdayPointCoef = (posVipClass.getBirthdayPointCoef() == null) ? ONE : posVipClass.getBirthdayPointCoef();
                        }
                    } else {
                        // The class row is missing, so the default discount applies.
                        vipDisc = XposGlobal.xposlogic.xposSetting.defDiscNum;
                        if ((YES.equals(XposGlobal.xposlogic.xposSetting.appSettingScanVipCartCont)) && !((XposGlobal.xposlogic.scanPluList.contains(posVipMas.getCardNo())) || (XposGlobal.xposlogic.scanPluList.contains(XposGlobal.xposlogic.xposSetting.appSettingScanVipCartPF + posVipMas.getCardNo() + XposGlobal.xposlogic.xposSetting.appSettingScanVipCartPF)))) {
                            vipPointCoef = ZERO;
                            vipBirthdayPointCoef = ZERO;
                        } else {
                            // In this branch the point coefficient is one but the birthday
                            // coefficient is zero.
                            vipPointCoef = ONE;
                            vipBirthdayPointCoef = ZERO;
                        }
                    }
                }
                // Drop an expired VIP when expiry checking is on
                if (XposGlobal.xposlogic.xposSetting.appSettingVipex != null && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingVipex) && posVipMas.getExpireDate() != null) {
                    // Both dates are formatted as yyyyMMdd and compared as numbers, so only the
                    // calendar day counts; an expiry on the current day compares equal and the
                    // member is kept.
                    SimpleDateFormat yyyyMMddSimpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                    String currDateString = yyyyMMddSimpleDateFormat.format(new Date());
                    String expDateString = yyyyMMddSimpleDateFormat.format(posVipMas.getExpireDate());
                    if (((new BigDecimal(expDateString)).compareTo(new BigDecimal(currDateString))) < 0) {
                        // Clears the member fields only; vouchers already added to the shared list
                        // stay.
                        initXposVip();
                    }
                }
            }
        } catch (Throwable ex) {
            // Failures are logged and not rethrown, so callers cannot tell a failed lookup from a
            // member that was not found.
            LOG.error(ex);
        }
    }

    /**
     * Takes the remark of the first returned note row; the query sets no order, so with several
     * notes the row chosen is not fixed. No rows leaves specialNote unchanged.
     */
    private void getVipSpecialNote(String vipId) {
        try {
            List posVipNoteList = EpbApplicationUtility.getEntityBeanResultList(PosVipNote.class,
                    "SELECT * FROM POS_VIP_NOTE WHERE VIP_ID = ? ", Arrays.asList(new Object[]{vipId})
            );
            if (posVipNoteList == null || posVipNoteList.isEmpty()) {
                return;
            }
            PosVipNote posVipNote = (PosVipNote) posVipNoteList.get(0);
            specialNote = posVipNote.getRemark();
        } catch (Throwable ex) {
            LOG.error(ex);
        }
    }

    /**
     * Returns at once unless the online setting is 'Y'. On an OK reply, recKey is parsed into
     * cumPts and masNo into totalEvoucher.
     */
    public void GetVipCumPts(String vipId) {
        try {
            // Only available in online mode
            if (!YES.equals(XposGlobal.xposlogic.xposSetting.appSettingOnline)) {
                return;
            }
            String charSet = EpbSharedObjects.getCharset();
            String siteNum = EpbSharedObjects.getSiteNum();
            String orgId = XposGlobal.xposlogic.xposSetting.orgId;
            ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeGetVipPoints(charSet, siteNum, orgId, vipId);
            // A non-OK reply is only logged at debug level, and the previous points and e-voucher
            // values are kept.
            if (!OK.equals(returnValueManager.getMsgID())) {
                LOG.debug(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
            } else {
                // A recKey that is not numeric throws, and the exception is logged below, leaving
                // both values unchanged.
                cumPts = new BigDecimal(returnValueManager.getRecKey());
                // An absent or empty masNo means no e-voucher balance and gives zero.
                totalEvoucher = (returnValueManager.getMasNo() == null || returnValueManager.getMasNo().length() == 0) ? BigDecimal.ZERO : new BigDecimal(returnValueManager.getMasNo());
            }
        } catch (Throwable ex) {
            LOG.error("GetVipCumPts", ex);
        }
    }

    /**
     * Default for encryptFlg after a reset.
     */
    private static final Character CHARACTER_NO = new Character('N');
    private static final String OK = "OK";
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    private static final BigDecimal ONE = BigDecimal.ONE;
}
