/*
 * Holds the details of the VIP member currently attached to a POS sale, and loads them by VIP id
 * from the database, the group-member service and the points web service. getVip first resets
 * every field through epbPosVipInit. It then fills the fields either from the customer table, when
 * the shared POS setting selects customer mode, or from POS_VIP_MAS plus its class, note and
 * points lookups. Class settings decide the discount and the point coefficients. When expiry
 * checking is on, an expired card is reported and the object is reset to empty. All settings are
 * read from the shared EpbPosGloabl.epbPoslogic object, so that object must be set up before any
 * lookup.
 */
package com.solrolin.app.posn.util;

import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.ap.ReturnValueManager;
import com.bririren.pst.entity.PosVipClassOrg;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.logging.Logger;

public class EpbPosVip {

    /**
     * Id of the loaded VIP. getVip also uses it as a cache key: asking again for the same
     * non-empty id returns without querying.
     */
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
    public BigDecimal cumPts;
    public BigDecimal vipDisc;
    /**
     * Multiplier for points earned on a sale. It defaults to one and is set to zero when a
     * required card scan is missing.
     */
    public BigDecimal vipPointCoef;
    public BigDecimal vipBirthdayPointCoef;
    public Date refDate1;
    public Date refDate2;
    public Character encryptFlg;
    public BigDecimal totalEvoucher;
    
    public String reportType;
    
    /**
     * Used both as the message key and as the fallback text passed to the message lookup when the
     * expired-card warning is shown.
     */
    public static final String MSG_ID_1 = "Expired vip cards will not be accepted.";

    private static final Character NO = new Character('N');
    private static final String OK = "OK";
    private static final String STRING_EMPTY = "";
    private static final String STRING_YES = "Y";
    private static final String STRING_NO = "N";
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    private static final BigDecimal ONE = BigDecimal.ONE;
    
    public EpbPosVip() {
        epbPosVipInit();
    }
    
    /**
     * Resets to a "no VIP" state: strings empty, amounts zero, both point coefficients one, dates
     * null and encryptFlg N. getVip calls this before every real lookup so that no field from the
     * previous VIP survives.
     */
    public void epbPosVipInit(){

        vipId = STRING_EMPTY;
        refVipId = STRING_EMPTY;
        name = STRING_EMPTY;
        christianName = STRING_EMPTY;
        cardNo = STRING_EMPTY;

        classId = STRING_EMPTY;
        className = STRING_EMPTY;

        vipPhone1 = STRING_EMPTY;
        vipPhone2 = STRING_EMPTY;
        gender = STRING_EMPTY;
        address1 = STRING_EMPTY;
        address2 = STRING_EMPTY;
        address3 = STRING_EMPTY;
        address4 = STRING_EMPTY;
        cityId = STRING_EMPTY;
        stateId = STRING_EMPTY;
        countryId = STRING_EMPTY;
        postalcode = STRING_EMPTY;
        phone = STRING_EMPTY;
        fax = STRING_EMPTY;
        emailAddr = STRING_EMPTY;
        zoneId = STRING_EMPTY;
        titleId = STRING_EMPTY;

        dobDay = STRING_EMPTY;
        dobMonth = STRING_EMPTY;
        dobYear = STRING_EMPTY;
        specialNote = STRING_EMPTY;
        cumPts = ZERO;
        vipDisc = ZERO;
        vipPointCoef = ONE;
        vipBirthdayPointCoef = ONE;
        refDate1 = null;
        refDate2 = null;
        encryptFlg = NO;
        totalEvoucher = ZERO;
        reportType = STRING_EMPTY;
    }
    

    /**
     * Loads the VIP for runVipId into this object. It reports failures through messages instead of
     * throwing, so callers must check vipId afterwards to see whether a VIP was found.
     */
    public void getVip(String runVipId){
        try{
            // Example: with "V1" already loaded, getVip("V1") returns at once and keeps every
            // field, including the points fetched earlier.
            if (runVipId != null && runVipId.length() > 0 && runVipId.equals((vipId == null) ? STRING_EMPTY : vipId)){
                return;
            }
            epbPosVipInit();
            // An empty or null id just leaves the object cleared, which is how a VIP is detached
            // from the sale.
            if(runVipId == null || STRING_EMPTY.equals(runVipId)){
                return;
            }
            
            String orgId = EpbPosGloabl.epbPoslogic.epbPosSetting.orgId;
            
            // Customer mode reads the customer record instead of POS_VIP_MAS, and fetches no
            // discount, notes, points or expiry.
            if ("B".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingVipcust)){
                if (OK.equals(EpbPosLogicEx.checkVip(runVipId))){
                    com.bririren.pst.entity.Customer customer = EpbPosLogicEx.getCustomer(runVipId);
                    // These writes go to the VIP held by the global POS logic object. The class
                    // lookup below reads this instance's classId, so the two agree when this
                    // object is that global instance.
                    if(customer==null){                                         
                        EpbPosGloabl.epbPoslogic.epbPosVip.vipId = null;
                        EpbPosGloabl.epbPoslogic.epbPosVip.name = null;
                        EpbPosGloabl.epbPoslogic.epbPosVip.classId = null;
                    }else{                      
                        EpbPosGloabl.epbPoslogic.epbPosVip.vipId = customer.getCustId();
                        EpbPosGloabl.epbPoslogic.epbPosVip.name = customer.getName();
                        EpbPosGloabl.epbPoslogic.epbPosVip.classId = customer.getClassId();
                    }
                    
                    reportType = STRING_EMPTY;
                    if (!STRING_EMPTY.equals(classId)){
                        com.bririren.pst.entity.PosVipClass posVipClass =
                        EpbApplicationUtility.getSingleEntityBeanResult(com.bririren.pst.entity.PosVipClass.class, "SELECT * FROM POS_VIP_CLASS WHERE CLASS_ID = ? ", java.util.Arrays.asList(classId));
                        if(posVipClass != null){
                            className = posVipClass.getClassName();
                            reportType = posVipClass.getReportType() == null ? STRING_EMPTY : posVipClass.getReportType() + STRING_EMPTY;
                        }
                        return;
                    }
                }
                return;
            }
            
            
            // Builds the allowed status filter. If all three settings are N, only status A is
            // accepted. Otherwise each setting that is not N adds its letter. Example: A=N, F=Y,
            // B=Y gives "STATUS_FLG IN ('F','B')".
            String statusFlgClause = STRING_EMPTY;
            if(STRING_NO.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingVipASetId) && STRING_NO.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingVipFSetId) && STRING_NO.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingVipBSetId)){
                statusFlgClause = "STATUS_FLG = 'A'";
            }else{
                if(!STRING_NO.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingVipASetId)){
                    statusFlgClause = "'A'";
                }
                if(!STRING_NO.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingVipFSetId)){
                    statusFlgClause = STRING_EMPTY.equals(statusFlgClause) ? "'F'" : statusFlgClause + ",'F'";
                }
                if(!STRING_NO.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingVipBSetId)){
                    statusFlgClause = STRING_EMPTY.equals(statusFlgClause) ? "'B'" : statusFlgClause + ",'B'";
                }
                statusFlgClause = "STATUS_FLG IN (" + statusFlgClause + ")";
            }
            // Accepts a VIP with no org, with the terminal's org, with the master org of that org,
            // or one linked to that org in POS_VIP_MAS_ORG. If no row matches, the object stays
            // cleared.
            com.bririren.pst.entity.PosVipMas posvipmas = EpbApplicationUtility.getSingleEntityBeanResult(com.bririren.pst.entity.PosVipMas.class, 
                    "SELECT * FROM POS_VIP_MAS WHERE VIP_ID = ? AND (ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = ? OR ORG_ID IN (SELECT MAS_ORG_ID FROM EP_ORG WHERE ORG_ID = ? ) OR EXISTS (SELECT 1 FROM POS_VIP_MAS_ORG WHERE VIP_ID = POS_VIP_MAS.VIP_ID AND ORG_ID = ?)) AND " + statusFlgClause, Arrays.asList(runVipId, orgId, orgId, orgId));
            if(posvipmas==null){
                return;
            }            
            vipId              = posvipmas.getVipId();
            refVipId           = posvipmas.getRefVipId();
            name               = posvipmas.getName();
            christianName      = posvipmas.getChristianName();
            cardNo             = posvipmas.getCardNo();

            classId            = posvipmas.getClassId();
            // Cleared here because only the class lookup below fills it. A VIP whose class has no
            // row keeps an empty class name.
            className          = STRING_EMPTY;

            vipPhone1          = posvipmas.getVipPhone1();
            vipPhone2          = posvipmas.getVipPhone2();
            gender             = (posvipmas.getGender()==null)?STRING_EMPTY:posvipmas.getGender()+STRING_EMPTY;
            address1           = posvipmas.getAddress1();
            address2           = posvipmas.getAddress2();
            address3           = posvipmas.getAddress3();
            address4           = posvipmas.getAddress4();
            cityId             = posvipmas.getCityId();
            stateId            = posvipmas.getStateId();
            countryId          = posvipmas.getCountryId();
            postalcode         = posvipmas.getPostalcode();
            phone              = posvipmas.getPhone();
            fax                = posvipmas.getFax();
            emailAddr          = posvipmas.getEmailAddr();
            zoneId             = posvipmas.getZoneId();
            titleId            = posvipmas.getTitleId();

            dobDay             = posvipmas.getDobDay();
            dobMonth           = posvipmas.getDobMonth();
            dobYear            = posvipmas.getDobYear();

            refDate1           = posvipmas.getRefDate1();
            refDate2           = posvipmas.getRefDate2();
            // Reset before GetVipCumPts, so a failed points call leaves zero points rather than
            // the previous VIP's total.
            cumPts             = ZERO;
            encryptFlg       = posvipmas.getEncryptFlg();
            
            reportType = STRING_EMPTY;
            if(!STRING_EMPTY.equals(classId)){
                com.bririren.pst.entity.PosVipClass posVipClass =
                    EpbApplicationUtility.getSingleEntityBeanResult(com.bririren.pst.entity.PosVipClass.class, "SELECT * FROM POS_VIP_CLASS WHERE CLASS_ID = ? ", java.util.Arrays.asList(classId));
                if(posVipClass != null){
                    className = posVipClass.getClassName();
                    reportType = posVipClass.getReportType() == null ? STRING_EMPTY : posVipClass.getReportType() + STRING_EMPTY;
                    PosVipClassOrg posVipClassOrg = EpbApplicationUtility.getSingleEntityBeanResult(
                        com.bririren.pst.entity.PosVipClassOrg.class, "SELECT * FROM POS_VIP_CLASS_ORG WHERE CLASS_ID = ? AND ORG_ID = ?",
                        java.util.Arrays.asList(classId, EpbSharedObjects.getOrgId()));
                    // An org-specific class row overrides the class discount. If the chosen value
                    // is null, the system default discount is used.
                    BigDecimal posVipClassDisc = posVipClassOrg == null ? posVipClass.getVipDisc() : posVipClassOrg.getVipDisc();
                    if(posVipClassDisc == null){
                        vipDisc = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                    }else{
                        vipDisc = posVipClassDisc;
                    }
                    
                    // When scan control is on, points only count if the card number was scanned,
                    // either bare or wrapped on both sides by the configured prefix string.
                    // Example: card 123 with prefix * is found as "123" or "*123*". If neither is
                    // found, both coefficients become zero.
                    if("Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingScanVipCartCont) 
                            && !EpbPosGloabl.epbPoslogic.scanPluList.contains(posvipmas.getCardNo()) 
                            && !EpbPosGloabl.epbPoslogic.scanPluList.contains(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingScanVipCartPF + posvipmas.getCardNo() + EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingScanVipCartPF)){
                        vipPointCoef            = ZERO;
                        vipBirthdayPointCoef    = ZERO;
                    }else{
                        // A missing coefficient on the class means a multiplier of one.
                        vipPointCoef            = (posVipClass.getVipPointCoef() == null) ? ONE : posVipClass.getVipPointCoef();
                        vipBirthdayPointCoef    = (posVipClass.getBirthdayPointCoef() == null) ? ONE : posVipClass.getBirthdayPointCoef();
                    }
                }else{
                    // With no class row, the default discount applies and birthday points are
                    // always zero. Normal points stay at one unless scan control zeroes them.
                    vipDisc = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                    if("Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingScanVipCartCont) 
                            && !EpbPosGloabl.epbPoslogic.scanPluList.contains(posvipmas.getCardNo()) 
                            && !EpbPosGloabl.epbPoslogic.scanPluList.contains(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingScanVipCartPF + posvipmas.getCardNo() + EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingScanVipCartPF)){
                        vipPointCoef            = ZERO;
                        vipBirthdayPointCoef    = ZERO;
                    }else {
                        vipPointCoef            = ONE;
                        vipBirthdayPointCoef    = ZERO;
                    }
                    
                }
            }

            // Notes and points are fetched only after the class step, and each handles its own
            // errors, so a failure there does not undo the fields already set.
            getVipSpecialNote(posvipmas.getVipId());
            GetVipCumPts(posvipmas.getVipId(),posvipmas.getVipPhone1());
            
            
            // The expiry check runs only when the setting is exactly Y. A VIP with no expiry date
            // never expires.
            if(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingVipex == null || !"Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingVipex)){
                return;
            }
            
            if(posvipmas.getExpireDate() == null){
                return;
            }
            
            // Both dates are formatted as yyyyMMdd numbers, which drops the time of day. Because
            // the test is >= 0, a card expiring today is still accepted.
            SimpleDateFormat yyyyMMddSimpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            String currDateString = yyyyMMddSimpleDateFormat.format(new Date());
            String expDateString = yyyyMMddSimpleDateFormat.format(posvipmas.getExpireDate());
            if((new BigDecimal(expDateString)).compareTo(new BigDecimal(currDateString)) >= 0){
                return;
            }

            // The message text and title come from the message table, falling back to MSG_ID_1.
            // The VIP id is appended to the text, and the object is then cleared so the expired
            // card is not used.
            com.bririren.pst.entity.EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosVip.class.getSimpleName(), "MSG_ID_1", MSG_ID_1, null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "-->" + posvipmas.getVipId(), epMsg.getMsgTitle());
            epbPosVipInit();

        } catch (java.lang.Throwable ex) {
            // Any error is logged and shown to the user. Fields set before the error stay as they
            // are, so the object may be partly filled.
            Logger.getLogger(EpbPosVip.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Find vip info failed");
        }
    }

    /**
     * Copies the remark of the first POS_VIP_NOTE row for the VIP. With no rows, specialNote keeps
     * its reset value of empty.
     */
    private void getVipSpecialNote(String runVipId){
        try{
            java.util.List posVipNoteList = EpbApplicationUtility.getEntityBeanResultList(
                    com.bririren.pst.entity.PosVipNote.class, "SELECT * FROM POS_VIP_NOTE WHERE VIP_ID = ? ", java.util.Arrays.asList(runVipId));
            if(posVipNoteList == null || posVipNoteList.isEmpty()){
                return;
            }

            com.bririren.pst.entity.PosVipNote posVipNote = (com.bririren.pst.entity.PosVipNote) posVipNoteList.get(0);

            specialNote = posVipNote.getRemark();

        }catch(java.lang.Throwable ex){
            Logger.getLogger(EpbPosVip.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Find vip note failed");
        }
    }
    
    /**
     * Gets the VIP's points from one of two sources. In O2O mode without customer mode, the group
     * API is queried by id and phone, a null result counts as zero, and the e-voucher total is
     * zero. Otherwise the points web service returns the points in recKey and the e-voucher total
     * in masNo.
     */
    private void GetVipCumPts(String vipId,String TELNO){
        try{
            if("Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.posO2oCont) && !"B".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingVipcust)){

                cumPts = EpbPosGloabl.epbPoslogic.epbPosSetting.zjianApi.getVipPoints(vipId,TELNO);
                cumPts=cumPts==null?ZERO:cumPts;
                totalEvoucher=ZERO;
            }else{
            String charset = EpbSharedObjects.getCharset();
            String siteNum = EpbSharedObjects.getSiteNum();
            String orgId = EpbPosGloabl.epbPoslogic.epbPosSetting.orgId;
            EpbWebServiceConsumer wsc = new EpbWebServiceConsumer();
            ReturnValueManager returnValueManager = wsc.consumeGetVipPoints(charset, siteNum, orgId, vipId);
            
            // On a non-OK reply the formatted error is shown, and cumPts and totalEvoucher keep
            // their earlier values.
            if(!OK.equals(returnValueManager.getMsgID())){
                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
            }else{
                cumPts = new BigDecimal(returnValueManager.getRecKey());
                // An empty or missing masNo means no e-vouchers. A non-numeric recKey or masNo
                // throws, and the catch below handles it.
                totalEvoucher = (returnValueManager.getMasNo() == null || returnValueManager.getMasNo().length() == 0 ? BigDecimal.ZERO : new BigDecimal(returnValueManager.getMasNo()));}
            }
        }catch(Throwable ex){
            // Any failure here is logged and shown to the user, and the points stay at the value
            // set before the call.
            System.out.println("----GetVipCumPts:"+ex.getMessage());
            Logger.getLogger(EpbPosVip.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Find vip points failed");
        }
            
    }

}
