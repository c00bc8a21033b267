/*
 * Drives the till's sale workflow on the one shared XposGlobal.xposlogic object: scanning items
 * and VIP cards, changing quantity, price and discount, deleting lines, taking and cancelling
 * payments, holding, reprinting and quick-pick entry. The editing and payment entry points are
 * static synchronized on this class, and each works the same way: it mutates the header (xposmas),
 * the cart (xposlineList) or the payments (xpospayList), then recomputes totals through
 * XposDocumentUtility. Campaign pricing either runs at once or is deferred by setting calCamStatus
 * to "A" when appSettingCalcampay is Y, in which case pay() runs it before checkout. execPayMoney
 * appends a pay line, persists it locally, calls an external service chosen by the method's ref
 * type, reports progress through setStatus, and on full payment locks, prints, uploads and resets
 * the document. initialize must run before any other call, because every method dereferences
 * XposGlobal.xposlogic.
 */
package com.bririren.app.xpos.utl;

import com.bririren.ap.ReturnValueManager;
import com.bririren.epblandipos.Epblandipos;
import com.bririren.epbupower.Epbuplower;
import com.bririren.framework.BundleControl;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.EpVersion;
import com.bririren.pst.entity.PosDiscMas;
import com.bririren.pst.entity.PosDiscVoucher;
import com.bririren.pst.entity.PosPayApiLog;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.PosRegMas;
import com.bririren.pst.entity.PosTmpItem;
import com.bririren.pst.entity.PosTmpMas;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.Pospay;
import com.bririren.pst.entity.Stkmas;
import com.bririren.trans.EPB_Trans_Trigger;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * All public entry points are static; an instance is created only to reach the per-instance
 * message bundle and the private helpers updatePaidStatus, uploadFullPosNormalDocument and
 * release, so each message lookup or helper call builds a new throwaway object.
 */
public class XposBussinessUtility {
    
    /**
     * Resolved once per instance from the "xpos" base name through the library bundle control;
     * getString throws MissingResourceException if a message key such as MESSAGE_NO_MATCH_FOUND is
     * missing, and no caller here catches that separately.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle(
            "xpos"
            , BundleControl.getLibBundleControl());
    private final static Log LOG = LogFactory.getLog(XposBussinessUtility.class);
    
    /**
     * Prepended by scanning when the text is a user id rather than a product, so the caller can
     * tell three results apart: empty string for an added item, this newline plus the id for a
     * user, and any other text for an error message.
     */
    private final static String USER_PREFIXE = "\n";
    private final static String EMPTY = "";
    private final static String YES = "Y";
    private final static String OK = "OK";
    /**
     * Character forms of Y and N, used for the line's cashCarryFlg, which is a Character field
     * rather than a String like the other flags.
     */
    private final static Character CHARACTER_YES = 'Y';
    private final static Character CHARACTER_NO = 'N';
    private final static String XPOS = "XPOS";
    
    private final static BigDecimal ZERO = BigDecimal.ZERO;
    private final static BigDecimal ONE = BigDecimal.ONE;
    
    /**
     * Single listener shared by every caller and replaced by setStatusListener; while it is null,
     * setStatus only writes payStatus and notifies nobody.
     */
    private static StatusListener _statusListener;
    
    /**
     * Order matters: the XposLogic object must exist before defValueToPosmas fills its header
     * defaults and loadPayments fills posPayMethods, which execPayMoney and cancelPay search; the
     * datagram login and QR payment lookup follow once the local state is ready.
     */
    public static synchronized void initialize(String orgId, String locId) {
        XposGlobal.xposlogic = new XposLogic(orgId, locId, XPOS);
        XposCommonUtility.defValueToPosmas();
        XposCommonUtility.loadPayments();
        PosDatagramSocket.login();
        // Get qrcode payment
        XposCommonUtility.getQrPayment();
    }
    
    /**
     * Discards the current sale while keeping a server copy. A document already saved (unpaid doc
     * id and rec key present) is uploaded as-is; an unsaved cart with lines is first written by
     * createDocument so there is something to upload. Either way the deletion is audited and
     * broadcast, and the state is reset afterwards.
     */
    public static synchronized void clearPosDocument() {
        // The doc id must be non-empty and the rec key non-null; a header with only one of them
        // falls through to the unsaved-cart branch.
        if (XposGlobal.xposlogic.xposmas.unpaidDocId != null && XposGlobal.xposlogic.xposmas.unpaidDocId.length() > 0 && XposGlobal.xposlogic.xposmas.unpaidRecKey != null) {
            PosUploadDataToServer.uploadFullPosNormalDocument(XposGlobal.xposlogic.xposmas.unpaidDocId, XposGlobal.xposlogic.xposmas.unpaidRecKey, false);

            // add AuditTrack
            XposAuditTrack.recordAuditTrackForDel(true, XposAuditTrack.auditTrackAllConvertToPosline());

            PosDatagramSocket.deleteAll(XposGlobal.xposlogic.xposmas.unpaidDocId);
        } else if (XposGlobal.xposlogic.xposlineList != null && XposGlobal.xposlogic.xposlineList.size() > 0) {
            try {
                // When createDocument returns false nothing is uploaded, audited or broadcast, yet
                // the reset below still discards the lines.
                if (XposDocumentUtility.createDocument()) {
                    LOG.debug("clearPosDocument-created OK");
                    
                    PosUploadDataToServer.uploadFullPosNormalDocument(XposGlobal.xposlogic.xposmas.unpaidDocId, XposGlobal.xposlogic.xposmas.unpaidRecKey, false);

                    // add AuditTrack
                    XposAuditTrack.recordAuditTrackForDel(true, XposAuditTrack.auditTrackAllConvertToPosline());

                    PosDatagramSocket.deleteAll(XposGlobal.xposlogic.xposmas.unpaidDocId);
                }
            } catch (InterruptedException ex) {
                LOG.error("error clearing PosDocument......", ex);
            } catch (SQLException ex) {
                LOG.error("error clearing PosDocument......", ex);
            }
        }
        // Runs on every path, including after a logged exception, so the cart, pays and header are
        // always cleared; defValueToPosmas then re-applies header defaults exactly as initialize
        // does.
        XposGlobal.xposlogic.InitXposLogic(XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XPOS);
        XposCommonUtility.defValueToPosmas();
    }
    
    /**
     * Returns an empty string when exactly one active registration exists for this machine's site
     * number among shops at the current location, and a user message when there are none, several,
     * or the query throws.
     */
    public static String checkIfRegister() {
        try {
            String locId = EpbSharedObjects.getLocId();
            String siteNum = EpbSharedObjects.getSiteNum();
            List<Object> entities = LocalPersistence.getResultList(
                    PosRegMas.class
                    , "SELECT REC_KEY FROM POS_REG_MAS WHERE POS_ID = ? AND STATUS_FLG = 'A'" +
                    	" AND SHOP_ID IN (SELECT SHOP_ID FROM POS_SHOP_MAS WHERE LOC_ID = ?)"
                    , new Object[]{siteNum, locId});
            if (entities == null || entities.isEmpty()) {
                return "Please register your POS machine first";
            } else if (entities.size() <= 1) {
                return EMPTY;
            } else {
                return "More than one POS machine";
            }
        } catch (Exception ex) {
            LOG.error("Error checking posregister", ex);
            return "Error checking posregister:" + ex.getMessage();
        }
    }
    
    /**
     * Returns true only when the query yields a non-null, empty list, that is when no EP_VERSION
     * row has ONLINE_FLG 'Y'; a null result from LocalPersistence gives false.
     */
    public static synchronized boolean online() {
        List<Object> entities = LocalPersistence.getResultList(
                EpVersion.class
                , "SELECT REC_KEY FROM EP_VERSION WHERE ONLINE_FLG = ?"
                , new Object[]{'Y'});
        return (entities != null && entities.isEmpty());
    }
    
    /**
     * Resolves scanned text as a product first and as a user id second. For a product it enforces
     * the rule that a document holding isCigaretteStock items takes only such items plus the
     * configured bag SKU, may reprice from a location price list, adds the line through addPlu,
     * and on the document's first such line switches the header's tax and marks it with
     * cigaretteOrgId.
     */
    public static synchronized String scanning(String scanningText) {
        //------------------------Scanning Text------------------------
        String errMsg = new XposBussinessUtility().bundle.getString("MESSAGE_NO_MATCH_FOUND");
        // Blank or null input is reported as no match without touching the PLU state.
        if (scanningText == null || EMPTY.equals(scanningText)) {
            return errMsg;
        }

        //------------------------Scanning PLU------------------------
        boolean isPlu = XposGlobal.xposlogic.xposPlu.getPlu(scanningText);
        if (!isPlu) {
            // Only a non-PLU text is checked as a user id, so a code valid as both is always
            // treated as a product.
            if (XposCommonUtility.checkUserId(scanningText)) {
                return USER_PREFIXE + scanningText;
            } else {
                return errMsg;
            }
        }
        //check 冲突：商品是否属于无烟划单；商品是否可以允许在无烟划单下开单
        boolean firstLine = false;
        // An empty cart starts a fresh document: header tax reverts to the normal settings and the
        // cigarette mark is cleared, so the first scanned item decides the document's kind.
        if (XposGlobal.xposlogic.xposlineList.isEmpty()) {
            XposGlobal.xposlogic.xposmas.cigaretteOrgId = EMPTY;
            XposGlobal.xposlogic.xposmas.taxId = XposGlobal.xposlogic.xposSetting.taxId;
            XposGlobal.xposlogic.xposmas.taxFlg = XposGlobal.xposlogic.xposSetting.taxFlg;
            XposGlobal.xposlogic.xposmas.taxRate = XposGlobal.xposlogic.xposSetting.taxRate;
            firstLine = true;
        }
        // A PLU hit without a stock id is rejected here, before any line or header change.
        if(XposGlobal.xposlogic.xposPlu.stkId == null || EMPTY.equals(XposGlobal.xposlogic.xposPlu.stkId)){
            return errMsg;
        }
        boolean isCigaretteStock = XposCommonUtility.isCigaretteStock(XposGlobal.xposlogic.xposSetting.cigaretteOrgId, XposGlobal.xposlogic.xposPlu.stkId);
        //无烟交易单总已有1个商品，由不得再开无烟交易
        if (!XposGlobal.xposlogic.xposlineList.isEmpty()) {
            if (XposGlobal.xposlogic.xposmas.cigaretteOrgId != null && XposGlobal.xposlogic.xposmas.cigaretteOrgId.length() != 0) {
                // Example: bag SKU "B1" on a marked document; scanning stock "S9" with PLU "P9"
                // that is not cigarette stock fails both equals tests and is rejected, while
                // scanning "B1" passes.
                if (!isCigaretteStock
                        && (XposGlobal.xposlogic.xposSetting.appSettingBagSku == null || XposGlobal.xposlogic.xposSetting.appSettingBagSku.length() == 0
                            || (!XposGlobal.xposlogic.xposSetting.appSettingBagSku.equals(XposGlobal.xposlogic.xposPlu.stkId) && !XposGlobal.xposlogic.xposSetting.appSettingBagSku.equals(XposGlobal.xposlogic.xposPlu.pluId)))) {
                    return errMsg;
                }
            } else {
                if (isCigaretteStock) {
                    int size = XposGlobal.xposlogic.xposlineList.size();
                    boolean isFindNoCigaretteStkId = false;
                    if (XposGlobal.xposlogic.xposSetting.appSettingBagSku != null && XposGlobal.xposlogic.xposSetting.appSettingBagSku.length() != 0) {
                        for (int i = 0; i < size; i++) {
                            // getXposline loads line i into the shared xposline, which the
                            // comparison on the next line reads.
                            XposGlobal.xposlogic.getXposline(i);
                            if (!XposGlobal.xposlogic.xposSetting.appSettingBagSku.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId) && !XposGlobal.xposlogic.xposSetting.appSettingBagSku.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.pluId)) {
                                isFindNoCigaretteStkId = true;
                                break;
                            }
                        }
                    }

                    if (isFindNoCigaretteStkId) {
                        return errMsg;
                    }
                    // Set so that, once addPlu succeeds, the header is switched to cigarette tax
                    // and marked even though bag lines are already in the cart.
                    firstLine = true;
                }
            }
        }
        
        // All price fields come from the location selling price, minPrice is zeroed so
        // minimum-price control cannot trip on edits, discount goes to the setting defaults and
        // the promotion id is cleared.
        if (isCigaretteStock && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingPriceLoc)) {
            //由前台位置取得实际售价
            BigDecimal sellingPrice = XposCampaignUtility.getLocSellingPrice(XposGlobal.xposlogic.xposSetting.cigaretteLocId, XposGlobal.xposlogic.xposPlu.stkId);
            XposGlobal.xposlogic.xposPlu.listPrice = sellingPrice;
            XposGlobal.xposlogic.xposPlu.netPrice = sellingPrice;
            XposGlobal.xposlogic.xposPlu.minPrice = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposPlu.discNum = XposGlobal.xposlogic.xposSetting.defDiscNum;
            XposGlobal.xposlogic.xposPlu.discChr = XposGlobal.xposlogic.xposSetting.defDiscChr;
            XposGlobal.xposlogic.xposPlu.pbMcId = EMPTY;
            XposGlobal.xposlogic.xposPlu.pbListPrice = sellingPrice;
            XposGlobal.xposlogic.xposPlu.pbNetPrice = sellingPrice;
        }
        // addPlu returns false only when the PLU id is exactly an empty string; the header switch
        // below happens only after the line exists.
        boolean done = addPlu(false, isCigaretteStock);
        if (done) {
            // Cigarette tax id, rate and flag plus the org mark are copied from settings only
            // here, so later scans see the document as marked.
            if(isCigaretteStock && firstLine){
                XposGlobal.xposlogic.xposmas.taxId = XposGlobal.xposlogic.xposSetting.cigaretteTaxId;
                XposGlobal.xposlogic.xposmas.taxRate = XposGlobal.xposlogic.xposSetting.cigaretteTaxRate;
                XposGlobal.xposlogic.xposmas.taxFlg = XposGlobal.xposlogic.xposSetting.cigaretteTaxFlg;
                XposGlobal.xposlogic.xposmas.cigaretteOrgId = XposGlobal.xposlogic.xposSetting.cigaretteOrgId;
            }
            return EMPTY;
        } else {
            return errMsg;
        }
    }
    
    /**
     * Applies a scanned VIP to the header and returns true only when a different VIP was set. It
     * returns false without change for blank input, for the VIP already on the header, or when the
     * lookup leaves xposVip.vipId equal to the current header id.
     */
    public static synchronized boolean scanningVip(String scanningText) {
        if (scanningText == null || EMPTY.equals(scanningText)) {
            return false;
        }
        
        //------------------------Scanning Vip------------------------
        if (scanningText.equals(XposGlobal.xposlogic.xposmas.vipID)) {
            return false;
        }
        
        String masVipId = XposGlobal.xposlogic.xposmas.vipID;
        
        XposGlobal.xposlogic.xposVip.getVip(scanningText);
        
        // Null-safe: with a null header id and a lookup that leaves vipId as "", the comparison is
        // "" against "" and nothing is applied.
        if ((masVipId == null ? EMPTY : masVipId).equals(XposGlobal.xposlogic.xposVip.vipId)) {
            return false;
        }
        
        // Besides identity, the VIP's address, phone, fax and zone fill the delivery fields,
        // cumulative points restart at zero and the point coefficient at one; refreshPosDoc then
        // recalculates the document with the new VIP.
        XposGlobal.xposlogic.xposmas.vipID = XposGlobal.xposlogic.xposVip.vipId;
        XposGlobal.xposlogic.xposmas.vipName = XposGlobal.xposlogic.xposVip.name;
        XposGlobal.xposlogic.xposmas.cumPts = ZERO;
        XposGlobal.xposlogic.xposmas.vipChristianName = XposGlobal.xposlogic.xposVip.christianName;
        XposGlobal.xposlogic.xposmas.vipClassId = XposGlobal.xposlogic.xposVip.classId;
        
        XposGlobal.xposlogic.xposmas.vipDisc = XposGlobal.xposlogic.xposVip.vipDisc;
        XposGlobal.xposlogic.xposmas.vipPointCoef = ONE;
        XposGlobal.xposlogic.xposmas.daddrName = XposGlobal.xposlogic.xposVip.name;
        XposGlobal.xposlogic.xposmas.daddress1 = XposGlobal.xposlogic.xposVip.address1;
        XposGlobal.xposlogic.xposmas.daddress2 = XposGlobal.xposlogic.xposVip.address2;
        XposGlobal.xposlogic.xposmas.daddress3 = XposGlobal.xposlogic.xposVip.address3;
        XposGlobal.xposlogic.xposmas.daddress4 = XposGlobal.xposlogic.xposVip.address4;
        XposGlobal.xposlogic.xposmas.dcityId = XposGlobal.xposlogic.xposVip.cityId;
        XposGlobal.xposlogic.xposmas.dstateId = XposGlobal.xposlogic.xposVip.stateId;
        XposGlobal.xposlogic.xposmas.dcountryId = XposGlobal.xposlogic.xposVip.countryId;
        XposGlobal.xposlogic.xposmas.dpostalcode = XposGlobal.xposlogic.xposVip.postalcode;
        XposGlobal.xposlogic.xposmas.dphone = XposGlobal.xposlogic.xposVip.vipPhone1;
        XposGlobal.xposlogic.xposmas.dfax = XposGlobal.xposlogic.xposVip.fax;
        XposGlobal.xposlogic.xposmas.dzoneId = XposGlobal.xposlogic.xposVip.zoneId;
        XposGlobal.xposlogic.xposmas.dattnTo = EMPTY;
        
        //------------------------Refresh Pos Doc------------------------
        XposCommonUtility.refreshPosDoc(true);
        
        return true;
    }
    
    /**
     * Calls the remote wizard service with the header's VIP id. Results are all strings: empty
     * when no VIP is set, a fixed message when the service returns null, formatted error details
     * when msgID is not "OK", and the returned rec key on success, so callers can tell only by
     * content.
     */
    public static String GetVipInformation() {
        String charset = EpbSharedObjects.getCharset();
        String siteNum = EpbSharedObjects.getSiteNum();
        String userId = XposGlobal.xposlogic.xposSetting.userId;
        String appCode = "POSN";
        String orgId = XposGlobal.xposlogic.xposSetting.orgId;
        String locId = XposGlobal.xposlogic.xposSetting.locId;
        String vipId = XposGlobal.xposlogic.xposmas.vipID;
        if (vipId == null || vipId.isEmpty()) {
            return EMPTY;
        }
        
        EpbWebServiceConsumer ewsc = new EpbWebServiceConsumer();
        ReturnValueManager returnValueManager = ewsc.consumeTinyWizard(charset, siteNum, userId, appCode, orgId, locId, vipId, null, null, null, null, null, null, null, null, null);
        
        if (returnValueManager == null) {
            return "Error talking to web service";
        }
        
        if (!"OK".equals(returnValueManager.getMsgID())) {
            return ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager);
        }
        
        String recKey = returnValueManager.getRecKey();
        return recKey;
    }
    
    /**
     * Gate before opening payment: false for an empty cart. When campaigns are deferred and
     * pending (calCamStatus "A"), the campaign is run now, and false is returned if it leaves
     * calCamStatus "C".
     */
    public static synchronized boolean pay() {
        if (XposGlobal.xposlogic.xposlineList.isEmpty()) {
            return false;
        }
        
        if(YES.equals(XposGlobal.xposlogic.xposSetting.appSettingCalcampay) && "A".equals(XposGlobal.xposlogic.xposmas.calCamStatus)){
            XposCampaignUtility.callCampaign(true);
            
            if ("C".equals(XposGlobal.xposlogic.xposmas.calCamStatus)) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Records one payment. It returns a map whose errCode is "OK" or "Fail" with errMsg, plus
     * payStatus "F" (fully paid) or "C" (partly paid) on success. Steps are: validate the method
     * and amounts, append the pay line, persist it, call the gateway for the method's ref type,
     * then settle. On a gateway failure the pay line and its row are removed again.
     */
    public static synchronized Map<String, String> execPayMoney(String uiPmId, BigDecimal receive, String payRef) {
        Map<String, String> returnMapping = new HashMap<String, String>();
        
        List<PosPayApiLog> logList = new ArrayList<PosPayApiLog>();
        String payOrgId = "";
        String payLocId = "";
        String payShopId = "";
        String payPosNo = "";
        try{
            LOG.debug("doExecPayMoney(pmId:" + uiPmId + ",receive:" + receive + ",payRef:" + payRef + ")");
            
            PosPayMethod selectedPosPayMethod = null;
            // Linear search of the loaded methods by id; uiPmId must not be null because equals is
            // called on it.
            for (PosPayMethod posPayMethod : XposGlobal.xposlogic.posPayMethods) {
                if (uiPmId.equals(posPayMethod.getPmId())) {
                    selectedPosPayMethod = posPayMethod;
                    break;
                }
            }
            if (selectedPosPayMethod == null) {
                String msg = new XposBussinessUtility().bundle.getString("MESSAGE_INVALID_PAY_METHOD");
                returnMapping.put("errCode", "Fail");
                returnMapping.put("errMsg", msg);
                return returnMapping;
            }

            // The amount due is rounded by the method's rounding flag and type before anything
            // else, and the rounded figure drives payMoney and change.
            BigDecimal mustPayAfterRounding = XposCommonUtility.getPayRoundingTypeAmt(selectedPosPayMethod.getRoundingFlg() + EMPTY , selectedPosPayMethod.getRoundType().shortValue(), XposGlobal.xposlogic.xposmas.mustPay);

            BigDecimal mustPay = mustPayAfterRounding;
            // payMoney is the smaller of receive and the rounded due, change is the excess, and
            // roundAmount is the unrounded minus rounded due, recorded only when receive covers
            // the rounded due. Example: due 10.03 rounded to 10.00, receive 20 gives payMoney
            // 10.00, change 10.00, roundAmount 0.03; receive 5 gives payMoney 5, change 0,
            // roundAmount 0.
            BigDecimal payMoney = receive.compareTo(mustPay) > 0 ? mustPay : receive;
            BigDecimal change = receive.compareTo(mustPay) > 0 ? receive.subtract(mustPay) : BigDecimal.ZERO;
            BigDecimal roundAmount = receive.compareTo(mustPay) >= 0 ? XposGlobal.xposlogic.xposmas.mustPay.subtract(mustPayAfterRounding) : ZERO;

            selectedPosPayMethod.getRoundingFlg();
            selectedPosPayMethod.getRoundType().shortValue();

            String pmId;
            //Deal with combine qrcode payment id
            if (XposGlobal.xposlogic.xposSetting.appSettingEnablePaymentQrCombinePay && uiPmId.equals(XposGlobal.xposlogic.xposSetting.appSettingPaymentQrCombinePay) && payRef != null && payRef.length() > 0) {
                pmId = XposCommonUtility.transferPaymentId(uiPmId, payRef);
            } else {
                pmId = uiPmId;
            }
            // Self-service tills refuse a payment below the rounded due, so one payment must
            // settle the document; the message shown reuses the MESSAGE_OVER_PAID text.
            if (Character.valueOf('Y').equals(XposGlobal.xposlogic.xposSetting.selfservice) && receive.compareTo(mustPayAfterRounding) < 0) {
                String msg = new XposBussinessUtility().bundle.getString("MESSAGE_OVER_PAID");
                returnMapping.put("errCode", "Fail");
                returnMapping.put("errMsg", msg);
                return returnMapping;
            }

            boolean isCigarette = XposGlobal.xposlogic.xposmas.cigaretteOrgId != null && XposGlobal.xposlogic.xposmas.cigaretteOrgId.length() != 0;

            // A positive receivable with nothing left to pay is refused before any pay line is
            // created.
            if (ZERO.compareTo(XposGlobal.xposlogic.xposmas.receivable) < 0 && ZERO.compareTo(XposGlobal.xposlogic.xposmas.mustPay) == 0) {
                String msg = new XposBussinessUtility().bundle.getString("MESSAGE_INVALID_POS_TRANSACTION");
                returnMapping.put("errCode", "Fail");
                returnMapping.put("errMsg", msg);
                return returnMapping;
            }

            int size = XposGlobal.xposlogic.posPayMethods.size();
            if (size == 0) {
                String msg = new XposBussinessUtility().bundle.getString("MESSAGE_NO_PAY_METHOD");
                returnMapping.put("errCode", "Fail");
                returnMapping.put("errMsg", msg);
                return returnMapping;
            }

            if (pmId == null || EMPTY.equals(pmId)) {
                String msg = new XposBussinessUtility().bundle.getString("MESSAGE_PAY_METHOD_IS_EMPTY");
                returnMapping.put("errCode", "Fail");
                returnMapping.put("errMsg", msg);
                return returnMapping;
            }

            // Example: if the due is already 0, payMoney is min(receive, 0) = 0 and the payment is
            // refused here.
            if (payMoney == null || ZERO.compareTo(payMoney) == 0) {
                String msg = new XposBussinessUtility().bundle.getString("MESSAGE_ZERO_PAY");
                returnMapping.put("errCode", "Fail");
                returnMapping.put("errMsg", msg);
                return returnMapping;
            }

            // Example: receive 5 against a due of -3 gives payMoney -3 (the due is smaller), which
            // is refused.
            if (ZERO.compareTo(payMoney) > 0) {
                String msg = new XposBussinessUtility().bundle.getString("MESSAGE_PAY_LESSTHAN_ZERO");
                returnMapping.put("errCode", "Fail");
                returnMapping.put("errMsg", msg);
                return returnMapping;
            }

            // Compares against the unrounded due, so rounding up can exceed it: due 10.03 rounded
            // to 10.05 with receive 20 gives payMoney 10.05, refused unless the method allows
            // change or excess.
            if (!YES.equals(selectedPosPayMethod.getChangeFlg() + EMPTY) && !YES.equals(selectedPosPayMethod.getExcessFlg() + EMPTY) && payMoney.compareTo(XposGlobal.xposlogic.xposmas.mustPay) > 0) {
                String msg = new XposBussinessUtility().bundle.getString("MESSAGE_OVER_PAID");
                returnMapping.put("errCode", "Fail");
                returnMapping.put("errMsg", msg);
                return returnMapping;
            }

            //add pay
            String payRefType = selectedPosPayMethod.getRefType() + EMPTY;
            // addXpospay starts a fresh shared xpospay that is filled field by field and then
            // appended; calDocumentPay recomputes the header, including the mustPay value later
            // used to decide between full and partial payment.
            XposGlobal.xposlogic.addXpospay();
            XposGlobal.xposlogic.xpospay.structXpospay.pmId = pmId;
            // The display name is the method's own name unless the id was remapped from a combined
            // QR code; in that case the configured Alipay or WeChat description is used when the
            // id matches one of them, and the method name otherwise.
            XposGlobal.xposlogic.xpospay.structXpospay.name = pmId.equals(uiPmId) ? selectedPosPayMethod.getName() :
                        (pmId.equals(XposGlobal.xposlogic.xposSetting.appSettingPaymentAlipay) ? XposGlobal.xposlogic.xposSetting.appSettingPaymentAlipayDesc :
                            pmId.equals(XposGlobal.xposlogic.xposSetting.appSettingPaymentWeChat) ? 
                                    XposGlobal.xposlogic.xposSetting.appSettingPaymentWeChatDesc : selectedPosPayMethod.getName());
            
            XposGlobal.xposlogic.xpospay.structXpospay.payCurrId = XposGlobal.xposlogic.xposSetting.currId;

            XposGlobal.xposlogic.xpospay.structXpospay.payCurrRate = ONE;
            XposGlobal.xposlogic.xpospay.structXpospay.changeFlg = selectedPosPayMethod.getChangeFlg() + EMPTY;
            XposGlobal.xposlogic.xpospay.structXpospay.defaultFlg = "N";
            XposGlobal.xposlogic.xpospay.structXpospay.voucherFlg = selectedPosPayMethod.getSvFlg() + EMPTY;
            XposGlobal.xposlogic.xpospay.structXpospay.refFlg = selectedPosPayMethod.getRefFlg() + EMPTY;
            XposGlobal.xposlogic.xpospay.structXpospay.payReceive = receive;
            XposGlobal.xposlogic.xpospay.structXpospay.payCurrMoney = payMoney;
            XposGlobal.xposlogic.xpospay.structXpospay.payMoney = payMoney;
            XposGlobal.xposlogic.xpospay.structXpospay.payChange = change;
            XposGlobal.xposlogic.xpospay.structXpospay.roundAmt = roundAmount;
            XposGlobal.xposlogic.xpospay.structXpospay.payRef = payRef == null ? EMPTY : payRef;
            XposGlobal.xposlogic.xpospay.structXpospay.roundingFlg = selectedPosPayMethod.getRoundingFlg() + EMPTY;
            XposGlobal.xposlogic.xpospay.structXpospay.refType = selectedPosPayMethod.getRefType() + EMPTY;
            XposGlobal.xposlogic.xpospay.structXpospay.cardNo1Flg = selectedPosPayMethod.getCardnoShowFlg1() + EMPTY;
            XposGlobal.xposlogic.xpospay.structXpospay.cardNo2Flg = selectedPosPayMethod.getCardnoShowFlg2() + EMPTY;
            XposGlobal.xposlogic.xpospay.structXpospay.cardNo3Flg = selectedPosPayMethod.getCardnoShowFlg3() + EMPTY;
            XposGlobal.xposlogic.xpospay.structXpospay.cardNo4Flg = selectedPosPayMethod.getCardnoShowFlg4() + EMPTY;
            XposGlobal.xposlogic.xpospay.structXpospay.cashBoxFlg = selectedPosPayMethod.getCashboxFlg() + EMPTY;
            XposGlobal.xposlogic.xpospay.structXpospay.roundingType = selectedPosPayMethod.getRoundType().shortValue();
            XposGlobal.xposlogic.xpospay.structXpospay.excessFlg = selectedPosPayMethod.getExcessFlg() + EMPTY;
            XposGlobal.xposlogic.xpospay.structXpospay.ppcardFlg = selectedPosPayMethod.getPpcardFlg() + EMPTY;
            XposGlobal.xposlogic.xpospay.structXpospay.createDate = new Date();
            XposGlobal.xposlogic.addXpospayToList();

            XposDocumentUtility.calDocumentPay();

            BigDecimal payLindRecKey;
            BigDecimal paidRecKey;
            String paidDocId;
            //add document
            if (XposGlobal.xposlogic.xposmas.unpaidRecKey != null) {
                //the document exists already, record this pay against it
                {
                    int paySize = XposGlobal.xposlogic.xpospayList.size();
                    List<Object> list = new ArrayList<>();
                    Pospay pospay = new Pospay();
                    // The rec key is the current time in milliseconds negated, e.g. 1234567890123
                    // becomes -1234567890123; the failure paths later use it to delete exactly
                    // this row.
                    payLindRecKey = new BigDecimal(System.currentTimeMillis() * -1);
                    pospay.setRecKey(payLindRecKey);
                    pospay.setDeptId(XposGlobal.xposlogic.xposSetting.deptId);
                    pospay.setDocDate(XposCommonUtility.getTruncDate(XposGlobal.xposlogic.xposmas.docDate));
                    pospay.setDocId(XposGlobal.xposlogic.xposmas.docId);
                    pospay.setLastupdate(new Date());
                    pospay.setLastupdateUserId(XposGlobal.xposlogic.xposmas.userId);
                    // The line number is the size of the pay list after this pay was appended, so
                    // a second payment on the document gets 2.
                    pospay.setLineNo(new BigDecimal(paySize));
                    // A marked document books the pay under the cigarette org, location, shop and
                    // till settings; otherwise the normal ones are used.
                    if (XposGlobal.xposlogic.xposmas.cigaretteOrgId != null && XposGlobal.xposlogic.xposmas.cigaretteOrgId.length() != 0) {
                        pospay.setOrgId(XposGlobal.xposlogic.xposSetting.cigaretteOrgId);
                        pospay.setLocId(XposGlobal.xposlogic.xposSetting.cigaretteLocId);
                        pospay.setShopId(XposGlobal.xposlogic.xposSetting.cigaretteShopId);
                        pospay.setShopName(XposGlobal.xposlogic.xposSetting.cigaretteShopName);
                        pospay.setPosNo(XposGlobal.xposlogic.xposSetting.cigarettePosNo);
                    } else {
                        pospay.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
                        pospay.setLocId(XposGlobal.xposlogic.xposSetting.locId);
                        pospay.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
                        pospay.setShopName(XposGlobal.xposlogic.xposSetting.shopName);
                        pospay.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);
                    }
                    // Both the main and the master rec key point at the unpaid document's key,
                    // converted to BigInteger for the entity.
                    pospay.setMainRecKey(XposGlobal.xposlogic.xposmas.unpaidRecKey.toBigInteger());
                    pospay.setMasNo(new BigDecimal(XposGlobal.xposlogic.xposmas.masNo + EMPTY));
                    pospay.setMasRecKey(XposGlobal.xposlogic.xposmas.unpaidRecKey.toBigInteger());
                    pospay.setName(selectedPosPayMethod.getName());
                    pospay.setPayChange(change);
                    pospay.setPayCurrMoney(payMoney);
                    pospay.setPayCurrId(XposGlobal.xposlogic.xposSetting.currId);
                    pospay.setPayCurrRate(ONE);
                    pospay.setPayMoney(payMoney);
                    pospay.setPayReceive(receive);
                    pospay.setRoundAmt(roundAmount);
                    pospay.setPmId(pmId);
                    pospay.setPayRef(payRef);
                    pospay.setSubPmId(EMPTY);
                    pospay.setRemark(XposGlobal.xposlogic.xposmas.remark);
                    pospay.setPtsFlg(selectedPosPayMethod.getPtsFlg());
                    pospay.setRefFlg(selectedPosPayMethod.getRefFlg());
                    pospay.setCreateDate(new Date());
                    pospay.setCreateUserId(XposGlobal.xposlogic.xposmas.userId);
                    // The stamp has the form siteNum:yyyy-MM-dd HH:mm:ss, built from the local
                    // clock.
                    pospay.setTimeStamp(EpbSharedObjects.getSiteNum() + ":" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    boolean done = false;
                    Connection adHocConnection = null;
                    PreparedStatement preparedStatement = null;
                    try{
                        adHocConnection = Engine.getAdHocConnection();
                        // Auto-commit is off so the POSMAS increment and the POSPAY insert commit
                        // together; a failure in either one is rolled back.
                        adHocConnection.setAutoCommit(false);
                        // Adds this payment's receive, payMoney, change and rounding to the
                        // document's running sums instead of overwriting them, so repeated partial
                        // pays accumulate.
                        done = EpbApplicationUtility.execute(
                                "UPDATE POSMAS SET RECEIVE = RECEIVE + ?, PAY_MONEY = PAY_MONEY + ?, CHANGE = CHANGE + ?, ROUND_AMT = ROUND_AMT + ? WHERE REC_KEY = ?"
                                , Arrays.asList(receive, payMoney, change, roundAmount, XposGlobal.xposlogic.xposmas.unpaidRecKey)
                                , adHocConnection);
                        if (!done) {
                            adHocConnection.rollback();
                        } else {
                            list.add(pospay);
                            done = EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(list, adHocConnection);
                        }

                        // On a failed update or insert, the unpaid key is cleared so the next
                        // attempt takes the createDocument branch, and Fail is returned.
                        if (!done) {
                            adHocConnection.rollback();
                            LOG.debug("error updating local db");
                            String msg = new XposBussinessUtility().bundle.getString("MESSAGE_ERROR_UPDATING");
                            XposGlobal.xposlogic.xposmas.unpaidRecKey = null;
                            returnMapping.put("errCode", "Fail");
                            returnMapping.put("errMsg", msg);
                            return returnMapping;
                        } else {
                            adHocConnection.commit();
                        }
                    }catch(Throwable ex){
                        LOG.error("error updating local db", ex);
                        String msg = new XposBussinessUtility().bundle.getString("MESSAGE_ERROR_UPDATING");
                        XposGlobal.xposlogic.xposmas.unpaidRecKey = null;
                        returnMapping.put("errCode", "Fail");
                        returnMapping.put("errMsg", msg);
                        return returnMapping;
                    }finally{
                        new XposBussinessUtility().release(preparedStatement);
                        new XposBussinessUtility().release(adHocConnection);
                    }
                    if (!done) {
                        String msg = new XposBussinessUtility().bundle.getString("MESSAGE_FAILED_PAY_WITH") + " " + pmId + ":" + payMoney;
                        LOG.debug(msg);
                        returnMapping.put("errCode", "Fail");
                        returnMapping.put("errMsg", msg);
                        //remove the un-updated pay
                        paySize = XposGlobal.xposlogic.xpospayList.size();
                        for (int i = paySize - 1; i >= 0; i--) {
                            XposGlobal.xposlogic.xpospayList.get(i);
                            if (pmId.equals(XposGlobal.xposlogic.xpospay.structXpospay.pmId)
                                    && payMoney.compareTo(XposGlobal.xposlogic.xpospay.structXpospay.payCurrMoney) == 0
                                    && ((payRef == null || payRef.length() == 0) && (XposGlobal.xposlogic.xpospay.structXpospay.payRef == null || XposGlobal.xposlogic.xpospay.structXpospay.payRef.length() == 0)
                                        || (payRef != null && payRef.length() != 0) && payRef.equals(XposGlobal.xposlogic.xpospay.structXpospay.payRef))) {
                                //the last pay with the same pmId, payMoney, payRef will be removed
                                XposGlobal.xposlogic.xpospayList.remove(i);
                                break;
                            }
                        }
                        XposDocumentUtility.calDocumentPay();
                        return returnMapping;
                    }
                }
            } else {
                LOG.debug("adding document......");
                
                // On failure the unpaid key is cleared and Fail returned; on success the pay rec
                // key is taken from the header's payLindRecKey.
                if (!XposDocumentUtility.createDocument()) {
                    LOG.debug("error adding document");
                    String msg = new XposBussinessUtility().bundle.getString("MESSAGE_ERROR_ADDING_DOCUMENT");
                    XposGlobal.xposlogic.xposmas.unpaidRecKey = null;
                    returnMapping.put("errCode", "Fail");
                    returnMapping.put("errMsg", msg);
                    return returnMapping;
                }
                LOG.debug("created OK");
                payLindRecKey = XposGlobal.xposlogic.xposmas.payLindRecKey;
            }
            // Status "B" is published before any gateway call, so the listener sees B, then E on
            // failure, or C, D and F as the payment settles.
            setStatus("B");
            LOG.debug("in the payment......");
            String payRemark = EMPTY;
            // Ref type "M" sends a snapshot of the cart (PLU, name, quantity, total after
            // discount) with the amount to Epbuplower.pay, using the cigarette or normal endpoint,
            // tenant, store and till; the millisecond string serves as both identifiers passed.
            if ("M".equals(payRefType)) {
                List<Posline> list = new ArrayList<>();
                for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {
                    XposGlobal.xposlogic.getXposline(i);
                    Posline posline = new Posline();
                    posline.setPluId(XposGlobal.xposlogic.xposline.structEpbPosLine.pluId);
                    posline.setName(XposGlobal.xposlogic.xposline.structEpbPosLine.name);
                    posline.setStkQty(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
                    posline.setLineTotalAftdisc(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                    list.add(posline);
                }
                String payUuId = System.currentTimeMillis() + EMPTY;
                Map<String, Object> returnMsg = Epbuplower.pay(
                        isCigarette ? XposGlobal.xposlogic.xposSetting.cigaretteUpowerUrl : XposGlobal.xposlogic.xposSetting.upowerUrl
                        , isCigarette ? XposGlobal.xposlogic.xposSetting.cigaretteUpowerTenantId : XposGlobal.xposlogic.xposSetting.upowerTenantId
                        , isCigarette ? XposGlobal.xposlogic.xposSetting.cigaretteUpowerStoreId : XposGlobal.xposlogic.xposSetting.upowerStoreId
                        , isCigarette ? XposGlobal.xposlogic.xposSetting.cigarettePosNo : XposGlobal.xposlogic.xposSetting.posNo
                        , XposGlobal.xposlogic.xposSetting.siteNum, payUuId, XposGlobal.xposlogic.xposmas.docId, payRef
                        , payMoney, list, XposGlobal.xposlogic.xposmas.vipID, payUuId, EMPTY);
                
                
                // A reply whose msgId is not "OK" undoes the pay: it is dropped from the list,
                // totals are recomputed, its POSPAY row is deleted by master key, method id and
                // rec key, status goes to "E", and the reply's msg (or a fixed text) is returned.
                if (!OK.equals(returnMsg.get("msgId"))) {
                    //remove the un-updated pay
                    int paySize = XposGlobal.xposlogic.xpospayList.size();
                    for (int i = paySize - 1; i >= 0; i--) {
                        XposGlobal.xposlogic.xpospayList.get(i);
                        if (pmId.equals(XposGlobal.xposlogic.xpospay.structXpospay.pmId)
                                && payMoney.compareTo(XposGlobal.xposlogic.xpospay.structXpospay.payCurrMoney) == 0
                                && ((payRef == null || payRef.length() == 0) && (XposGlobal.xposlogic.xpospay.structXpospay.payRef == null || XposGlobal.xposlogic.xpospay.structXpospay.payRef.length() == 0)
                                    || (payRef != null && payRef.length() != 0) && payRef.equals(XposGlobal.xposlogic.xpospay.structXpospay.payRef))) {
                            //the last pay with the same pmId, payMoney, payRef will be removed
                            XposGlobal.xposlogic.xpospayList.remove(i);
                            break;
                        }
                    }
                    XposDocumentUtility.calDocumentPay();
                    // Deletes only the row written for this attempt, because the rec key is part
                    // of the condition; earlier payments on the document are kept.
                    EpbApplicationUtility.execute("DELETE FROM POSPAY WHERE MAS_REC_KEY = ? AND PM_ID = ? AND REC_KEY = ?", Arrays.asList(XposGlobal.xposlogic.xposmas.unpaidRecKey, pmId, payLindRecKey));
                    setStatus("E");//FAILED
                    LOG.debug("pay failed......");
                    String errorMsg = (String) returnMsg.get("msg");
                    String msg = (errorMsg != null && errorMsg.length() != 0) ? errorMsg : "Failed to pay";
                    returnMapping.put("errCode", "Fail");
                    returnMapping.put("errMsg", msg);
                    return returnMapping;
                }
                setStatus("C");
                LOG.debug("partial payment......");
                
                list.clear();
            } else if ((XposConstants.WECHAT_PAY + EMPTY).equals(payRefType) || (XposConstants.ALIPAY + EMPTY).equals(payRefType)
                    || (XposConstants.MIXED_ONLIEY_PAY + EMPTY).equals(payRefType)) {
                Map<String, Object> returnMsg = new HashMap<>();
                
                String responseCode;
                String responseMsg;
                try{
                    // The org, location, shop and till chosen here are reused in the finally block
                    // to label any uploaded API logs.
                    payOrgId = isCigarette ? XposGlobal.xposlogic.xposSetting.cigaretteOrgId : XposGlobal.xposlogic.xposSetting.orgId;
                    payLocId = isCigarette ? XposGlobal.xposlogic.xposSetting.cigaretteLocId : XposGlobal.xposlogic.xposSetting.locId;
                    payShopId = isCigarette ? XposGlobal.xposlogic.xposSetting.cigaretteShopId : XposGlobal.xposlogic.xposSetting.shopId;
                    payPosNo = isCigarette ? XposGlobal.xposlogic.xposSetting.cigarettePosNo : XposGlobal.xposlogic.xposSetting.posNo;
                    
                    returnMsg = Epblandipos.payMoney(isCigarette ? XposGlobal.xposlogic.xposSetting.appSettingCigaretteLandiPath : XposGlobal.xposlogic.xposSetting.appSettingLandiPath
                            , XposGlobal.xposlogic.xposSetting.printPort
                            , pmId.equals(XposGlobal.xposlogic.xposSetting.appSettingPaymentWeChat) ? "C" : "B"
                            , XposGlobal.xposlogic.xposmas.posNo
                            , XposGlobal.xposlogic.xposmas.docId
                            , payMoney
                            , payRef
                            , XposGlobal.xposlogic.xposSetting.userId);
                    
                    responseCode = (String) returnMsg.get("resCode");
                    responseMsg = (String) returnMsg.get("resMsg");
                    payRemark = (String) returnMsg.get("resData");
                }catch(Throwable ex){
                    responseCode = "Failed";
                    responseMsg = "Failed to pay";
                    LOG.error("Error getting log", ex);
                }

                // Terminal logs are gathered for upload in the finally block; any error while
                // reading them is only logged, so it never changes the payment result.
                try{
                    if(returnMsg.containsKey("log")){
                        logList.addAll((List<PosPayApiLog>)returnMsg.get("log"));
                    }
                }catch(Throwable th){
                    LOG.error("Error getting log", th);
                }
                // Any code other than "00", including null, triggers the same undo as the "M"
                // branch.
                if (!"00".equals(responseCode)) {
                    //remove the un-updated pay
                    int paySize = XposGlobal.xposlogic.xpospayList.size();
                    for (int i = paySize - 1; i >= 0; i--) {
                        XposGlobal.xposlogic.xpospayList.get(i);
                        if (pmId.equals(XposGlobal.xposlogic.xpospay.structXpospay.pmId)
                                && payMoney.compareTo(XposGlobal.xposlogic.xpospay.structXpospay.payCurrMoney) == 0
                                && ((payRef == null || payRef.length() == 0) && (XposGlobal.xposlogic.xpospay.structXpospay.payRef == null || XposGlobal.xposlogic.xpospay.structXpospay.payRef.length() == 0)
                                    || (payRef != null && payRef.length() != 0) && payRef.equals(XposGlobal.xposlogic.xpospay.structXpospay.payRef))) {
                            //the last pay with the same pmId, payMoney, payRef will be removed
                            XposGlobal.xposlogic.xpospayList.remove(i);
                            break;
                        }
                    }
                    XposDocumentUtility.calDocumentPay();
                    EpbApplicationUtility.execute("DELETE FROM POSPAY WHERE MAS_REC_KEY = ? AND PM_ID = ? AND REC_KEY = ?", Arrays.asList(XposGlobal.xposlogic.xposmas.unpaidRecKey, pmId, payLindRecKey));
                    setStatus("E");//FAILED
                    LOG.debug("pay failed......");
                    String msg = (responseMsg != null && responseMsg.length() != 0) ? responseMsg : "Failed to pay";
                    returnMapping.put("errCode", "Fail");
                    returnMapping.put("errMsg", msg);
                    return returnMapping;
                } else {
                    setStatus("C");
                    LOG.debug("partial payment......");
                }
            } else if ((XposConstants.CREDIT_CARD + EMPTY).equals(payRefType) || (XposConstants.CREDIT_CARD_AE + EMPTY).equals(payRefType)) {
                Map<String, Object> returnMsg = new HashMap<>();
                
                String responseCode;
                String responseMsg;
                try{
                    payOrgId = isCigarette ? XposGlobal.xposlogic.xposSetting.cigaretteOrgId : XposGlobal.xposlogic.xposSetting.orgId;
                    payLocId = isCigarette ? XposGlobal.xposlogic.xposSetting.cigaretteLocId : XposGlobal.xposlogic.xposSetting.locId;
                    payShopId = isCigarette ? XposGlobal.xposlogic.xposSetting.cigaretteShopId : XposGlobal.xposlogic.xposSetting.shopId;
                    payPosNo = isCigarette ? XposGlobal.xposlogic.xposSetting.cigarettePosNo : XposGlobal.xposlogic.xposSetting.posNo;
                    
                    returnMsg = Epblandipos.payMoney(isCigarette ? XposGlobal.xposlogic.xposSetting.appSettingCigaretteLandiPath : XposGlobal.xposlogic.xposSetting.appSettingLandiPath
                            , XposGlobal.xposlogic.xposSetting.printPort
                            , "A"
                            , XposGlobal.xposlogic.xposmas.posNo
                            , XposGlobal.xposlogic.xposmas.docId
                            , payMoney
                            , null
                            , XposGlobal.xposlogic.xposSetting.userId);
                    
                    responseCode = (String) returnMsg.get("resCode");
                    responseMsg = (String) returnMsg.get("resMsg");
                    payRemark = (String) returnMsg.get("resData");
                }catch(Throwable ex){
                    responseCode = "Failed";
                    responseMsg = "Failed to pay";
                    LOG.error("Error getting log", ex);
                }

                try{
                    if(returnMsg.containsKey("log")){
                        logList.addAll((List<PosPayApiLog>)returnMsg.get("log"));
                    }
                }catch(Throwable th){
                    LOG.error("Error getting log", th);
                }
                if (!"00".equals(responseCode)) {
                    //remove the un-updated pay
                    int paySize = XposGlobal.xposlogic.xpospayList.size();
                    for (int i = paySize - 1; i >= 0; i--) {
                        XposGlobal.xposlogic.xpospayList.get(i);
                        if (pmId.equals(XposGlobal.xposlogic.xpospay.structXpospay.pmId)
                                && payMoney.compareTo(XposGlobal.xposlogic.xpospay.structXpospay.payCurrMoney) == 0
                                && ((payRef == null || payRef.length() == 0) && (XposGlobal.xposlogic.xpospay.structXpospay.payRef == null || XposGlobal.xposlogic.xpospay.structXpospay.payRef.length() == 0)
                                    || (payRef != null && payRef.length() != 0) && payRef.equals(XposGlobal.xposlogic.xpospay.structXpospay.payRef))) {
                            //the last pay with the same pmId, payMoney, payRef will be removed
                            XposGlobal.xposlogic.xpospayList.remove(i);
                            break;
                        }
                    }
                    XposDocumentUtility.calDocumentPay();
                    EpbApplicationUtility.execute("DELETE FROM POSPAY WHERE MAS_REC_KEY = ? AND PM_ID = ? AND REC_KEY = ?", Arrays.asList(XposGlobal.xposlogic.xposmas.unpaidRecKey, pmId, payLindRecKey));
                    setStatus("E");//FAILED
                    LOG.debug("pay failed......");
                    String msg = (responseMsg != null && responseMsg.length() != 0) ? responseMsg : "Failed to pay";
                    returnMapping.put("errCode", "Fail");
                    returnMapping.put("errMsg", msg);
                    return returnMapping;
                } else {
                    setStatus("C");
                    Epblandipos.printBankTransaction(XposGlobal.xposlogic.xposSetting.printPort);
                }
            } else {
                setStatus("C");
                LOG.debug("partial payment......");
            }
            // The key and doc id are captured now because InitXposLogic further down resets the
            // header, and the upload after that still needs them.
            paidRecKey = XposGlobal.xposlogic.xposmas.unpaidRecKey;
            paidDocId = XposGlobal.xposlogic.xposmas.docId;
            // Stores the gateway's resData as the pay remark; cancelPay later passes this remark
            // back to the terminal for refunds. Other types store an empty remark.
            EpbApplicationUtility.execute("UPDATE POSPAY SET LASTUPDATE = CURRENT_TIMESTAMP, REMARK = ? WHERE MAS_REC_KEY = ? AND PM_ID = ? AND REC_KEY = ?", Arrays.asList(payRemark, paidRecKey, pmId, payLindRecKey));
            // Full payment is decided by the recomputed mustPay reaching zero: a due of 30 paid as
            // 20 then 10 returns "C" the first time and "F" the second.
            if (ZERO.compareTo(XposGlobal.xposlogic.xposmas.mustPay) == 0) {
                setStatus("D");
                LOG.debug("full payment......");
                // Locks the document with up to five attempts; a final failure is only logged and
                // the flow continues.
                new XposBussinessUtility().updatePaidStatus(paidRecKey, XposConstants.STATUS_LOCK_PAID);
                
                //send DDL information
                PosDatagramSocket.pay(XposGlobal.xposlogic.xposmas.docId, XposGlobal.xposlogic.xposmas.vipID, XposGlobal.xposlogic.xposmas.vipName
                        , EMPTY, payMoney, PosDatagramSocket.getElapsedTime(XposGlobal.xposlogic.xposmas.createDate, new Date()));
                                
                // Receipt wording follows the transaction type (A sale, E return, G deposit, H
                // collection, J refund); other types print no receipt. The invoice report prints
                // only when no sale print model is configured, and a discount voucher is printed
                // for A or H when enabled and one matches the grand total.
                try {
                    //print receipt
                    if ("A".equals(XposGlobal.xposlogic.xposmas.transType)) {
                        XposIoUtility.printReceiptType("SALE", false);
                    } else if ("E".equals(XposGlobal.xposlogic.xposmas.transType)) {
                        XposIoUtility.printReceiptType("RETURN", false);
                    } else if ("G".equals(XposGlobal.xposlogic.xposmas.transType)) {
                        XposIoUtility.printReceiptType("DEPOSIT", false);
                    } else if ("H".equals(XposGlobal.xposlogic.xposmas.transType)) {
                        XposIoUtility.printReceiptType("COLLECTION", false);
                    } else if ("J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                        XposIoUtility.printReceiptType("REFUND", false);
                    }
                    if (XposGlobal.xposlogic.xposSetting.printmodelIdSale == null || EMPTY.equals(XposGlobal.xposlogic.xposSetting.printmodelIdSale)) {
                        XposCommonUtility.printInvoiceReport(paidDocId, XposGlobal.xposlogic.xposmas.docDate, false);
                    }
                    //VOUCHER
                    if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingPosDiscVoucher) && ("A".equals(XposGlobal.xposlogic.xposmas.transType) || "H".equals(XposGlobal.xposlogic.xposmas.transType))) {
                        PosDiscVoucher posDiscVoucher = XposCommonUtility.getPosDiscVoucher(XposGlobal.xposlogic.xposmas.grandTotal);
                        if (posDiscVoucher != null) {
                            XposIoUtility.printReceiptDiscVoucher(XposGlobal.xposlogic.xposSetting.printPort, posDiscVoucher);
                        }
                    }
                    
                    setStatus("F");
                    LOG.debug("pay completed......");
                    //add one to masNo
                    XposGlobal.xposlogic.xposSetting.masNo++;
                    XposGlobal.xposlogic.xposSetting.lastTransactionDate = XposGlobal.xposlogic.xposmas.docDate;
                    XposGlobal.xposlogic.InitXposLogic(XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XPOS);
                    XposCommonUtility.defValueToPosmas();
                } catch (Throwable th) {
                    LOG.error("Failed to create document", th);
                }

                //full pay
                String returnMsg = new XposBussinessUtility().uploadFullPosNormalDocument(paidDocId, paidRecKey);
                
                if (returnMsg != null && !returnMsg.isEmpty()) {
                    LOG.debug("Error uploading POS transaction:" + paidRecKey + "," + paidDocId + "\b\n" + returnMsg);
                }
                EPB_Trans_Trigger.trigger(EpbSharedObjects.getApplicationLaunchPath().getParent());
                
                LOG.debug("Full pay OK:" + paidRecKey + "," + paidDocId);
                
                returnMapping.put("errCode", "OK");
                returnMapping.put("errMsg", "");
                returnMapping.put("payStatus", "F");
                return returnMapping;
            } else {
                //partial pay
                setStatus("C");
                // A partial payment keeps the document open and opens the cash drawer unless
                // appSettingMacLprRpt is Y.
                if (!YES.equals(XposGlobal.xposlogic.xposSetting.appSettingMacLprRpt)) {
                    XposIoUtility.openDrawer(true);
                }
                LOG.debug("Partial pay OK:" + paidRecKey + "," + paidDocId);
                
                returnMapping.put("errCode", "OK");
                returnMapping.put("errMsg", "");
                returnMapping.put("payStatus", "C");
                return returnMapping;
            }
        } catch (InterruptedException ex) {
            LOG.debug("error executing pay", ex);
            returnMapping.put("errCode", "Fail");
            returnMapping.put("errMsg", "Unhandle exception");
            return returnMapping;
        } catch (SQLException ex) {
            LOG.debug("error executing pay", ex);
            returnMapping.put("errCode", "Fail");
            returnMapping.put("errMsg", "Unhandle exception");
            return returnMapping;
        }finally{
            // Collected terminal logs are uploaded on every exit, dated with today's yyyy-MM-dd
            // and labelled with the org, location, shop and till chosen by the gateway branch;
            // upload errors are only logged.
            if(!logList.isEmpty()){
                try {
                    PosUploadDataToServer.createAndUploadPosDayApiLog(payOrgId, payLocId, payShopId, payPosNo, logList, new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "A");
                } catch (Throwable e){
                    LOG.error("error exec createAndUploadPosDayApiLog", e);
                }
            }
        }
    }
    
    /**
     * Reverses the payments on an open document: refuses once payStatus is "D" or "F", refunds
     * each stored QR-type pay through the terminal, returns the document to unpaid status, uploads
     * it, and clears the unpaid keys and pay list while keeping the cart. It returns an empty
     * string on success or a message.
     */
    public static String cancelPay() {
        List<PosPayApiLog> logList = new ArrayList<PosPayApiLog>();
        String payOrgId = "";
        String payLocId = "";
        String payShopId = "";
        String payPosNo = "";
        try{
            //check paid status
            if ("D".equals(XposGlobal.xposlogic.xposmas.payStatus) || "F".equals(XposGlobal.xposlogic.xposmas.payStatus)) {
                LOG.debug("This document has completed");
                return "This document has completed";
            }

            //update doc
            List<Object> entities = LocalPersistence.getResultList(
                    Pospay.class
                    , "SELECT * FROM POSPAY WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC"
                    , new Object[]{XposGlobal.xposlogic.xposmas.unpaidRecKey});
            String pmId;
            // Rows come back ordered by line number, so refunds run in the order the pays were
            // taken.
            if (entities != null && !entities.isEmpty()) {
                for (Object obj : entities) {
                    Pospay pospay = (Pospay) obj;
    				//Deal with the payment method id with combine mode qrcode payment
    				//1-Do nothing if combine mode not enabled
    				//2-If it is not qrcode payment, use it directly
    				//3-Else use combine payment method
    				if (XposGlobal.xposlogic.xposSetting.appSettingEnablePaymentQrCombinePay) {
    					// Example: a stored id equal to the configured Alipay id is mapped to the
    					// combined QR id, so the method search finds the combined entry the
    					// payment was made with; any other id is used unchanged.
    					pmId = pospay.getPmId().equals(XposGlobal.xposlogic.xposSetting.appSettingPaymentAlipay) ||
    							pospay.getPmId().equals(XposGlobal.xposlogic.xposSetting.appSettingPaymentWeChat) ? 
    							XposGlobal.xposlogic.xposSetting.appSettingPaymentQrCombinePay : pospay.getPmId();
    				} else {
    					pmId = pospay.getPmId();
    				}
                    BigDecimal refundMoney = pospay.getPayMoney();
                    String payRemark = pospay.getRemark();
                    PosPayMethod selectedPosPayMethod = null;
                    for (PosPayMethod posPayMethod : XposGlobal.xposlogic.posPayMethods) {
                        if (pmId.equals(posPayMethod.getPmId())) {
                            selectedPosPayMethod = posPayMethod;
                            break;
                        }
                    }
                    // Pays whose method is no longer loaded are skipped without a refund.
                    if (selectedPosPayMethod == null) {
                        continue;
                    }
                    if (XposConstants.WECHAT_PAY.equals(selectedPosPayMethod.getRefType()) || XposConstants.ALIPAY.equals(selectedPosPayMethod.getRefType())
                            || XposConstants.MIXED_ONLIEY_PAY.equals(selectedPosPayMethod.getRefType())) {
                        Map<String, Object> returnMsg = new HashMap<>();
                        
                        String responseCode;
                        String responseMsg;
                        boolean isCigarette = XposGlobal.xposlogic.xposmas.cigaretteOrgId != null && XposGlobal.xposlogic.xposmas.cigaretteOrgId.length() != 0;
                        payOrgId = isCigarette ? XposGlobal.xposlogic.xposSetting.cigaretteOrgId : XposGlobal.xposlogic.xposSetting.orgId;
                        payLocId = isCigarette ? XposGlobal.xposlogic.xposSetting.cigaretteLocId : XposGlobal.xposlogic.xposSetting.locId;
                        payShopId = isCigarette ? XposGlobal.xposlogic.xposSetting.cigaretteShopId : XposGlobal.xposlogic.xposSetting.shopId;
                        payPosNo = isCigarette ? XposGlobal.xposlogic.xposSetting.cigarettePosNo : XposGlobal.xposlogic.xposSetting.posNo;
                        
                        // The stored payMoney and the remark saved from the gateway are sent back;
                        // mode "C" is chosen by the WeChat ref type, unlike execPayMoney, which
                        // chooses it by the method id.
                        returnMsg = Epblandipos.refund(isCigarette ? XposGlobal.xposlogic.xposSetting.appSettingCigaretteLandiPath : XposGlobal.xposlogic.xposSetting.appSettingLandiPath
                                , XposGlobal.xposlogic.xposSetting.printPort
                                , XposConstants.WECHAT_PAY.equals(selectedPosPayMethod.getRefType()) ? "C" : "B"
                                , XposGlobal.xposlogic.xposmas.docId
                                , XposGlobal.xposlogic.xposmas.posNo
                                , refundMoney
                                , XposGlobal.xposlogic.xposSetting.userId
                                , payRemark);
                        responseCode = (String) returnMsg.get("resCode");
                        responseMsg = (String) returnMsg.get("resMsg");
                        try{
                            if(returnMsg.containsKey("log")){
                                
                            }
                        }catch(Throwable th){
                        }
                        // The first failed refund returns its message at once; refunds already
                        // made in this loop stay made, and the document keeps its status and pays.
                        if (!"00".equals(responseCode)) {
                            return responseMsg;
                        }

                        XposGlobal.xposlogic.xposmas.payStatus = "C";
                    }
                    LOG.debug("rollback paied");
                }
            }

            //change docs available
            new XposBussinessUtility().updatePaidStatus(XposGlobal.xposlogic.xposmas.unpaidRecKey, XposConstants.STATUS_UNPAID);
            
            //upload document
            LOG.debug("cancelling......");
            new XposBussinessUtility().uploadFullPosNormalDocument(XposGlobal.xposlogic.xposmas.unpaidDocId, XposGlobal.xposlogic.xposmas.unpaidRecKey);
            
            //clear completed Document
            XposGlobal.xposlogic.xposmas.unpaidDocId = null;
            XposGlobal.xposlogic.xposmas.unpaidRecKey = null;
            XposGlobal.xposlogic.xpospayList.clear();
            XposDocumentUtility.calDocumentPay();
            
            EPB_Trans_Trigger.trigger(EpbSharedObjects.getApplicationLaunchPath().getParent());
            
            return EMPTY;
        }finally{
            if(!logList.isEmpty()){
                try {
                    PosUploadDataToServer.createAndUploadPosDayApiLog(payOrgId, payLocId, payShopId, payPosNo, logList, new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "A");
                } catch (Throwable e){
                    LOG.error("error exec createAndUploadPosDayApiLog", e);
                }
            }
        }
    }
    
    /**
     * Uploads the current document by doc id and unpaid key; returns an empty string unless the
     * upload threw.
     */
    public static synchronized String forcePayDocument() {
        return new XposBussinessUtility().uploadFullPosNormalDocument(XposGlobal.xposlogic.xposmas.docId, XposGlobal.xposlogic.xposmas.unpaidRecKey);
    }
    
    /**
     * Delegates day-end preparation; the returned key is what createPosdayendDocument expects.
     */
    public static synchronized BigDecimal preparePosdayendDocument() {
        return XposDocumentUtility.preparePosdayendDocument();
    }
    
    public static synchronized boolean createPosdayendDocument(BigDecimal posdayendRecKey) {
        return XposDocumentUtility.addPosdayendDocument(posdayendRecKey);
    }
    
    /**
     * Holding is allowed only for a non-empty sale of transaction type "A".
     */
    public static synchronized boolean hold() {
        if (XposGlobal.xposlogic.xposlineList.isEmpty()) {
            return false;
        }
        if (!"A".equals(XposGlobal.xposlogic.xposmas.transType)) {
            return false;
        }
        return XposDocumentUtility.addHoldDocument();
    }
    
    /**
     * A held document can be recalled only into an empty cart and with a selected id; the
     * broadcast and audit entry happen only when loading succeeds.
     */
    public static synchronized boolean undoHold(String selectedHoldDocId) {
        if (!XposGlobal.xposlogic.xposlineList.isEmpty()) {
            return false;
        }
        if (selectedHoldDocId == null || EMPTY.equals(selectedHoldDocId)) {
            return false;
        }
        if (XposDocumentUtility.getHoldDocument(selectedHoldDocId)) {
            PosDatagramSocket.undoHold(selectedHoldDocId);

            // add audittrack
            XposAuditTrack.recordAuditTrackForOperation(XposAuditTrack.UNDO_HOLD, EMPTY);

            return true;
        }
        return false;
    }
    
    /**
     * Loads the chosen document into the shared state in REPRINT mode, prints it with the reprint
     * flag, then resets the state; types "A" and "B" print as SALE, "E" as RETURN, and the reset
     * uses the setting's appCode.
     */
    public static synchronized boolean reprint(String selectedReprintDocId) {
        //firstly refresh Data
        if (XposDocumentUtility.getDocument("REPRINT", selectedReprintDocId, true)) {
            if ("A".equals(XposGlobal.xposlogic.xposmas.transType) || "B".equals(XposGlobal.xposlogic.xposmas.transType)) {
                XposIoUtility.printReceiptType("SALE", true);
            } else if ("E".equals(XposGlobal.xposlogic.xposmas.transType)) {
                XposIoUtility.printReceiptType("RETURN", true);
            }
            //print invoice 
            if (XposGlobal.xposlogic.xposSetting.printmodelIdSale == null || EMPTY.equals(XposGlobal.xposlogic.xposSetting.printmodelIdSale)) {
                XposCommonUtility.printInvoiceReport(selectedReprintDocId, XposGlobal.xposlogic.xposmas.docDate, true);
            }

            // add audittrack
            XposAuditTrack.recordAuditTrackForOperation(XposAuditTrack.REPRINT_RECEIPT, EMPTY);

            //lastly reset xposLogic
            XposGlobal.xposlogic.InitXposLogic(XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.appCode);
            XposCommonUtility.defValueToPosmas();
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Passes false, whereas a partial payment opens the drawer with true.
     */
    public static synchronized void openDrawser() {
        XposIoUtility.openDrawer(false);
    }
    
    /**
     * Sets a new quantity on one line, or on every line when index is -1, for sale or return
     * documents only; returns false without recalculation if the cart is empty or checkChangeQty
     * refuses the change.
     */
    public static synchronized boolean changeQty(BigDecimal newQty, int index) {
        boolean calculate = false;
        try{
            if (XposGlobal.xposlogic.xposmas.transType == null || XposGlobal.xposlogic.xposmas.transType.isEmpty()) {
                return false;
            }

            if (!"A".equals(XposGlobal.xposlogic.xposmas.transType) && !"E".equals(XposGlobal.xposlogic.xposmas.transType)) {
                return false;
            }

            int listSize = XposGlobal.xposlogic.xposlineList.size();
            if (listSize <= 0) {
                return false;
            }

            boolean all = index == -1;

            if(!XposCommonUtility.checkChangeQty(all, newQty, index)){
                return false;
            }

            for (int i = 0; i < listSize; i++) {
                if (all || i == index) {
                    XposGlobal.xposlogic.getXposline(i);
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = newQty;
                    // Forces VIP and header discounts to be recalculated for the edited line.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.isForceCalculateVipOrHead = true;
                    // Lines of type "X" keep a negative quantity or price. With refFlg3 Y the
                    // price is zero and the quantity becomes -|newQty| (3 gives -3). With
                    // e-vouchers enabled the price becomes -|newQty| at quantity 1 (50 gives -50 ×
                    // 1). Otherwise the price comes from the VIP redeem ratio and the quantity
                    // becomes -|newQty|.
                    if ("X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && YES.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.refFlg3)) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = BigDecimal.ZERO;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = XposGlobal.xposlogic.xposSetting.defDiscChr;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = XposGlobal.xposlogic.xposSetting.defDiscNum;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = BigDecimal.ZERO;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = newQty.abs().multiply(XposConstants.MINUS_ONE);
                    } else if ("X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingRedeemEnableEVoucher)) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = newQty.abs().multiply(XposConstants.MINUS_ONE);
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = XposGlobal.xposlogic.xposSetting.defDiscChr;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = XposGlobal.xposlogic.xposSetting.defDiscNum;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = newQty.abs().multiply(XposConstants.MINUS_ONE);
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = BigDecimal.ONE;
                    } else if ("X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = XposCommonUtility.getVipRedeemRatio(
                                XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposmas.vipClassId, XposGlobal.xposlogic.xposSetting.appSettingRedeemRatio, newQty);
                        XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = newQty.abs().multiply(XposConstants.MINUS_ONE);
                    } else if ("A".equals(XposGlobal.xposlogic.xposmas.transType) && XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(BigDecimal.ZERO) < 0) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.transType = "E";
                    } else if ("A".equals(XposGlobal.xposlogic.xposmas.transType) && XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(BigDecimal.ZERO) >= 0 && "E".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType)) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.transType = "A";
                    }
                    // Line totals are recomputed before the broadcast, so the display receives the
                    // new total after discount.
                    XposGlobal.xposlogic.xposline.calDocumentLineTotal();
                    XposGlobal.xposlogic.xposline.calDocumentLineTotalAfterDisc();

                    calculate = true;

                    PosDatagramSocket.modifyQty(XposGlobal.xposlogic.xposmas.docId
                                , XposGlobal.xposlogic.xposline.structEpbPosLine.name, XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo, XposGlobal.xposlogic.xposline.structEpbPosLine.pluId
                                , XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                }
            }
            
            // For return documents, any recorded pays are discarded because the amounts have
            // changed.
            if("E".equals(XposGlobal.xposlogic.xposmas.transType)){
                //clear all pay line
                XposGlobal.xposlogic.xpospayList.clear();
            }
            
            return true;
        }finally{
            //------------------------Refresh Pos Doc------------------------
            if (calculate) {
                // Runs only when some line changed; campaigns are deferred or applied now, then
                // header totals are recomputed, even on an early return.
                if(YES.equals(XposGlobal.xposlogic.xposSetting.appSettingCalcampay)){
                    XposGlobal.xposlogic.xposmas.calCamStatus = "A";
                }else{
                    XposCampaignUtility.callCampaign(false);
                }
                
                XposDocumentUtility.calDocumentMasTotal();
            }
        }
    }
    
    /**
     * Sets a fixed net price on one line, or on all lines with index -1, for sale or return
     * documents. The edit is checked against minimum-price control and the discount limit; an
     * over-limit edit is rolled back from the backup, but only when an approver id was supplied.
     */
    public static synchronized boolean changePrice(BigDecimal newPrice, int index, String approveChangeEmpId) {
        boolean overDiscLimit = false;
        boolean calculate = false;
        try{
            if (XposGlobal.xposlogic.xposmas.transType == null || XposGlobal.xposlogic.xposmas.transType.isEmpty()) {
                return false;
            }
            if (!"A".equals(XposGlobal.xposlogic.xposmas.transType) && !"E".equals(XposGlobal.xposlogic.xposmas.transType)) {
                return false;
            }
            int listSize = XposGlobal.xposlogic.xposlineList.size();
            if (listSize <= 0) {
                return false;
            }

            //backup the line before it changed
            if (approveChangeEmpId != null && approveChangeEmpId.trim().length() != 0) {
                XposCommonUtility.backup();
            }

            // Fixed to "P", so the price branch below always runs.
            String type = "P";

            String posDiscId = EMPTY;
            String posDiscName = EMPTY;
            String posDiscMasHeadDiscFlg = "Y";
            String posDiscMasVipDiscFlg = "Y";
            //按需选择更改或添加折扣原因代码
            if ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingChgDiscId)
                    || "Y".equals(XposGlobal.xposlogic.xposSetting.appSettingModifyCamItem) 
                        && XposGlobal.xposlogic.xposline.structEpbPosLine.mcId != null && !EMPTY.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.mcId)
                        && !"C".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                // An empty selection in reason mode "A" aborts the change before any line is
                // touched.
                posDiscId = XposCommonUtility.getSelectDiscReason(XposGlobal.xposlogic.xposline.structEpbPosLine.discId, "A");
                if (posDiscId == null || posDiscId.isEmpty()) {
                    LOG.debug(new XposBussinessUtility().bundle.getString("MESSAGE_TYPE_DISCOUNT_REASON"));
                    return false;
                }
                // A reason id made only of spaces skips the master lookup, leaving an empty name
                // and both flags at "Y".
                PosDiscMas posDiscMas = posDiscId.trim().length() == 0 ? null : XposCommonUtility.getPosDiscMas(posDiscId);
                posDiscName = posDiscMas == null ? EMPTY : posDiscMas.getDiscName();
                posDiscMasHeadDiscFlg = posDiscMas == null || posDiscMas.getHeadDiscFlg() == null ? "Y" : posDiscMas.getHeadDiscFlg().toString();
                posDiscMasVipDiscFlg = posDiscMas == null || posDiscMas.getVipDiscFlg() == null ? "Y" : posDiscMas.getVipDiscFlg().toString();
            }

            boolean all = index == -1;
            for (int i = 0; i < listSize; i++) {
                if (all || index == i) {
                    XposGlobal.xposlogic.getXposline(i);
                    
                    // Type "X" lines keep their price unless refFlg3 is Y.
                    if ("X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && !YES.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.refFlg3)) {
                        //代金券价格不允许修改
                        continue;
                    }
                    
                    // The promotion ids are cleared and headFlg forced to Y, so a manually priced
                    // line leaves its campaign.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.mcId = EMPTY;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId = EMPTY;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark = EMPTY;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg = YES;
                    BigDecimal minPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice;  //keep minPrice
                    
                    if ("P".equals(type) || "L".equals(type)) {
                        // Minimum-price control: example minPrice 8 against newPrice 6 (by
                        // absolute value) with control on needs approval enabled and an approver;
                        // otherwise the method returns false.
                        if (minPrice.abs().compareTo(newPrice.abs()) == 1 && YES.equals(XposGlobal.xposlogic.xposSetting.minpriceCtlFlg + EMPTY)
                                && ("A".equals(XposGlobal.xposlogic.xposmas.transType) || "G".equals(XposGlobal.xposlogic.xposmas.transType))) {
                            if (!YES.equals(XposGlobal.xposlogic.xposSetting.appSettingMinPriceAppr)) {
                                return false;
                            }
                            String approveEmpId = XposCommonUtility.getXposBussinessControlApproveEmpId();
                            if(approveEmpId == null || approveEmpId.isEmpty()){
                                return false;
                            }
                            XposAuditTrack.recordAuditTrackForMinPrice(false, i, approveEmpId);
                            if (approveEmpId.length() != 0) {
                                XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId = approveEmpId;
                            }
                        }
                        
                        XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = newPrice;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discType = "P";
                        XposGlobal.xposlogic.xposline.structEpbPosLine.isForceCalculateVipOrHead = true;
                        
                        // setDisc runs before the limit check so that checkOverDiscLimit sees the
                        // discNum resulting from the new price.
                        XposCommonUtility.setDisc();
                        
                        // Exceeding the limit sets overDiscLimit so the finally block restores the
                        // backup when an approver was given.
                        if (XposCommonUtility.checkOverDiscLimit(approveChangeEmpId, XposGlobal.xposlogic.xposline.structEpbPosLine.discNum)) {
                            overDiscLimit = true;
                            return false;
                        }
                        XposGlobal.xposlogic.xposline.calDocumentLineTotalAfterDisc();
                        calculate = true;
                    }
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discId = posDiscId;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discName = posDiscName;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.posDiscReasonHeadDiscFlg = posDiscMasHeadDiscFlg;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.posDiscReasonVipDiscFlg = posDiscMasVipDiscFlg;
                    
                    XposAuditTrack.recordAuditTrackForChangePrice(false, i, approveChangeEmpId);
                    if (approveChangeEmpId != null && approveChangeEmpId.length() != 0) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId = approveChangeEmpId;
                    }
                }
            }
            
            if("E".equals(XposGlobal.xposlogic.xposmas.transType)){
                //clear all pay line
                XposGlobal.xposlogic.xpospayList.clear();
            }
            return true;
        }catch(Exception ex){
            return false;
        }finally{
            if(overDiscLimit && approveChangeEmpId != null && approveChangeEmpId.trim().length() != 0){
                XposCommonUtility.recovery();
            }else if (calculate) {
                if(YES.equals(XposGlobal.xposlogic.xposSetting.appSettingCalcampay)){
                    XposGlobal.xposlogic.xposmas.calCamStatus = "A";
                }else{
                    XposCampaignUtility.callCampaign(false);
                }
                XposDocumentUtility.calDocumentMasTotal();
            }
        }
    }
    
    /**
     * Applies a percentage discount to one line, or all lines with index -1, for sale or return
     * documents; it recomputes the net price from the percentage, enforces minimum-price control
     * and the discount limit, and restores the backup on an over-limit edit when an approver id
     * was given.
     */
    public static synchronized boolean changeDisc(BigDecimal chgDiscNum, int index, String approveChangeEmpId) {
        boolean overDiscLimit = false;
        boolean calculate = false;
        try{
            if (XposGlobal.xposlogic.xposmas.transType == null || XposGlobal.xposlogic.xposmas.transType.isEmpty()) {
                return false;
            }
            if (!"A".equals(XposGlobal.xposlogic.xposmas.transType) && !"E".equals(XposGlobal.xposlogic.xposmas.transType)) {
                return false;
            }
            int listSize = XposGlobal.xposlogic.xposlineList.size();
            if (listSize <= 0) {
                return false;
            }

            String posDiscId = EMPTY;
            String posDiscName = EMPTY;
            String posDiscMasHeadDiscFlg = "Y";
            String posDiscMasVipDiscFlg = "Y";

            //按需选择更改或添加折扣原因代码
            if (index >= 0) {
                XposGlobal.xposlogic.getXposline(index);
            }
            if ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingChgDiscId)
                    || "Y".equals(XposGlobal.xposlogic.xposSetting.appSettingModifyCamItem)
                        && XposGlobal.xposlogic.xposline.structEpbPosLine.mcId != null && !EMPTY.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.mcId)
                        && !"C".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                posDiscId = XposCommonUtility.getSelectDiscReason(XposGlobal.xposlogic.xposline.structEpbPosLine.discId, "D");
                if (posDiscId == null || posDiscId.isEmpty()) {
                    return false;
                }
                PosDiscMas posDiscMas = posDiscId.trim().length() == 0 ? null : XposCommonUtility.getPosDiscMas(posDiscId);
                posDiscName = posDiscMas == null ? EMPTY : posDiscMas.getDiscName();
                posDiscMasHeadDiscFlg = posDiscMas == null || posDiscMas.getHeadDiscFlg() == null ? "Y" : posDiscMas.getHeadDiscFlg().toString();
                posDiscMasVipDiscFlg = posDiscMas == null || posDiscMas.getVipDiscFlg() == null ? "Y" : posDiscMas.getVipDiscFlg().toString();
            }

            boolean all = index == -1;

            //backup the line before it changed
            XposCommonUtility.backup();

            for (int i = 0; i < listSize; i++) {
                if (all || index == i) {
                    XposGlobal.xposlogic.getXposline(i);
                    // All "X" lines are skipped here, regardless of refFlg3.
                    if ("X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                        //代金券价格不允许修改
                        continue;
                    }
                    
                    XposGlobal.xposlogic.xposline.structEpbPosLine.mcId = EMPTY;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId = EMPTY;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark = EMPTY;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg = YES;
                    
                    //keep minPrice
                    BigDecimal minPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.isForceCalculateVipOrHead = true;
                    
                    BigDecimal netPriceBackup = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice;
                    // Example: chgDiscNum 20 sets discNum 20 and, further down, discChr "20%";
                    // setNetPriceByDiscPercentage derives the net price from it.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = chgDiscNum;
                    XposCommonUtility.setNetPriceByDiscPercentage();

                    if (minPrice.abs().compareTo(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice.abs()) == 1 
                            && YES.equals(XposGlobal.xposlogic.xposSetting.minpriceCtlFlg + EMPTY)
                            && ("A".equals(XposGlobal.xposlogic.xposmas.transType) || "G".equals(XposGlobal.xposlogic.xposmas.transType))) {
                        // On refusal the previous net price is restored and setDisc run again
                        // before returning false.
                        if (!YES.equals(XposGlobal.xposlogic.xposSetting.appSettingMinPriceAppr)) {
                            XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = netPriceBackup;
                            XposCommonUtility.setDisc();
                            return false;
                        }
                        String lineMinPriceApproveEmpId = XposCommonUtility.getXposBussinessControlApproveEmpId();
                        if(lineMinPriceApproveEmpId == null || lineMinPriceApproveEmpId.isEmpty()){
                            XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = netPriceBackup;
                            XposCommonUtility.setDisc();
                            return false;
                        }
                        XposAuditTrack.recordAuditTrackForMinPrice(false, index, lineMinPriceApproveEmpId);
                        if (lineMinPriceApproveEmpId.length() != 0) {
                            XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId = lineMinPriceApproveEmpId;
                        }
                    }
                    
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = chgDiscNum + "%";
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discType = "D";
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discId = posDiscId;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discName = posDiscName;
                    // The reason's head and VIP flags are copied only when a reason was chosen;
                    // otherwise the line keeps its existing flags.
                    if(posDiscId != null && !posDiscId.isEmpty()){
                        XposGlobal.xposlogic.xposline.structEpbPosLine.posDiscReasonHeadDiscFlg = posDiscMasHeadDiscFlg;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.posDiscReasonVipDiscFlg = posDiscMasVipDiscFlg;
                    }
                    
                    if (XposCommonUtility.checkOverDiscLimit(approveChangeEmpId, XposGlobal.xposlogic.xposline.structEpbPosLine.discNum)) {
                        overDiscLimit = true;
                        return false;
                    }
                    
                    XposAuditTrack.recordAuditTrackForChangePrice(false, i, approveChangeEmpId);
                    if (approveChangeEmpId != null && approveChangeEmpId.length() != 0) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId = approveChangeEmpId;
                    }
                    
                    XposGlobal.xposlogic.xposline.calDocumentLineTotalAfterDisc();
                    calculate = true;
                }
            }
            
            if("E".equals(XposGlobal.xposlogic.xposmas.transType)){
                //clear all pay line
                XposGlobal.xposlogic.xpospayList.clear();
            }
            return true;
        }catch(Exception ex){
            LOG.error("Fail to changeDisc", ex);
            return false;
        }finally{
            if(overDiscLimit && approveChangeEmpId != null && approveChangeEmpId.trim().length() != 0){
                XposCommonUtility.recovery();
            }else if (calculate) {
                if(YES.equals(XposGlobal.xposlogic.xposSetting.appSettingCalcampay)){
                    XposGlobal.xposlogic.xposmas.calCamStatus = "A";
                }else{
                    XposCampaignUtility.callCampaign(false);
                }
                XposDocumentUtility.calDocumentMasTotal();
            }
        }
    }
    
    /**
     * Deletes the whole cart (index -1) or one line. A line with a sub-promotion id takes every
     * line with the same id with it, unless promotion items may be modified individually. Each
     * deletion is broadcast and audited, and campaigns and totals are recomputed; an emptied cart
     * resets the reference fields and header tax.
     */
    public static synchronized boolean delete(int index) {
        boolean calculate = false;
        
        try{
            List<Posline> poslineListForAudit = new ArrayList<>();
            // Whole-cart deletion resets the shared state first, then broadcasts by the doc id now
            // on the header and audits through auditTrackAllConvertToPosline.
            if (index == -1) {  //delete whole
                //------------------------Refresh Pos Data------------------------
                XposGlobal.xposlogic.InitXposLogic(XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.appCode);

                PosDatagramSocket.deleteAll(XposGlobal.xposlogic.xposmas.docId);

                // add auditTrack
                poslineListForAudit.addAll(XposAuditTrack.auditTrackAllConvertToPosline());
                if (!poslineListForAudit.isEmpty()) {
                    XposAuditTrack.recordAuditTrackForDel(true, poslineListForAudit);
                }

                XposCommonUtility.defValueToPosmas();
                //------------------------Refresh Pos Data------------------------
            } else {   //delete one line
                //------------------------Refresh Pos Data------------------------
                XposGlobal.xposlogic.getXposline(index);
                String subMcId = XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId;
                // A line outside any promotion group is removed alone.
                if (subMcId == null || EMPTY.equals(subMcId)) {
                    PosDatagramSocket.deleteLine(XposGlobal.xposlogic.xposmas.docId
                            , XposGlobal.xposlogic.xposline.structEpbPosLine.name, XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo, XposGlobal.xposlogic.xposline.structEpbPosLine.pluId
                            , XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);

                    // add auditTrack
                    poslineListForAudit.add(XposAuditTrack.auditTrackConvertToPosline());

                    XposGlobal.xposlogic.xposlineList.remove(index);
                    calculate = true;
                } else {
                    if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingModifyCamItem)) {
                        PosDatagramSocket.deleteLine(XposGlobal.xposlogic.xposmas.docId, XposGlobal.xposlogic.xposline.structEpbPosLine.name
                                , XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo, XposGlobal.xposlogic.xposline.structEpbPosLine.pluId
                                , XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);

                        // add auditTrack
                        poslineListForAudit.add(XposAuditTrack.auditTrackConvertToPosline());

                        XposGlobal.xposlogic.xposlineList.remove(index);
                    } else {
                        // Runs backwards so each removal shifts only lines already visited; all
                        // lines sharing the sub-promotion id are removed, including the one
                        // selected.
                        for (int i = XposGlobal.xposlogic.xposlineList.size() - 1; i >= 0; i--) {
                            XposGlobal.xposlogic.getXposline(i);
                            if (subMcId.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId)) {
                                PosDatagramSocket.deleteLine(XposGlobal.xposlogic.xposmas.docId
                                        , XposGlobal.xposlogic.xposline.structEpbPosLine.name, XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo, XposGlobal.xposlogic.xposline.structEpbPosLine.pluId
                                        , XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);

                                // add auditTrack
                                poslineListForAudit.add(XposAuditTrack.auditTrackConvertToPosline());

                                XposGlobal.xposlogic.xposlineList.remove(i);
                                calculate = true;
                            }
                        }
                    }
                }
                if (!poslineListForAudit.isEmpty()) {
                    XposAuditTrack.recordAuditTrackForDel(false, poslineListForAudit);
                }
                // With the last line gone, the reference doc and trace fields are cleared, types
                // "H" and "J" reset the whole state, and calculate is cleared so the finally block
                // does not renumber an empty list.
                if (XposGlobal.xposlogic.xposlineList.isEmpty()) {
                    XposGlobal.xposlogic.xposmas.refDocDate = null;
                    XposGlobal.xposlogic.xposmas.refDocId = EMPTY;
                    XposGlobal.xposlogic.xposmas.traceRecKey = EMPTY;
                    if ("H".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                        XposGlobal.xposlogic.InitXposLogic(XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.appCode);
                        XposCommonUtility.defValueToPosmas();
                    }
                    calculate = false;
                }

                if("E".equals(XposGlobal.xposlogic.xposmas.transType)){
                    //clear all pay line
                    XposGlobal.xposlogic.xpospayList.clear();
                }
            }
            // Every successful path ends with the campaign decision and a header total
            // recomputation.
            if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingCalcampay)) {
                XposGlobal.xposlogic.xposmas.calCamStatus = "A";
            } else {
                XposCampaignUtility.callCampaign(false);
            }
            XposDocumentUtility.calDocumentMasTotal();
            return true;
        }catch(Throwable ex){
            LOG.error("delete line failed", ex);
            return false;
        }finally{
            //------------------------Refresh Pos Doc------------------------
            if (calculate) {
                XposDocumentUtility.calDocumentMasTotal();
                XposCommonUtility.resetXposlineNo();
            }
            // Runs even after a failure: an empty cart always returns the header to normal tax and
            // clears the cigarette mark, matching what scanning does for a first line.
            if (XposGlobal.xposlogic.xposlineList.isEmpty()) {
                XposGlobal.xposlogic.xposmas.cigaretteOrgId = EMPTY;
                XposGlobal.xposlogic.xposmas.taxId = XposGlobal.xposlogic.xposSetting.taxId;
                XposGlobal.xposlogic.xposmas.taxFlg = XposGlobal.xposlogic.xposSetting.taxFlg;
                XposGlobal.xposlogic.xposmas.taxRate = XposGlobal.xposlogic.xposSetting.taxRate;
            }
        }
    }
    
    /**
     * Builds a new cart line from the shared xposPlu loaded by an earlier lookup. It returns false
     * only when the stock id is set and the PLU id is exactly an empty string; with no stock id no
     * line is added, but campaigns and totals are still recomputed and true is returned.
     */
    public static synchronized boolean addPlu(boolean isGinput, boolean isCigaretteStock) {
        if (XposGlobal.xposlogic.xposPlu.stkId != null && !EMPTY.equals(XposGlobal.xposlogic.xposPlu.stkId)) {
            if(EMPTY.equals(XposGlobal.xposlogic.xposPlu.pluId))
                return false;
            Date createDate = new Date();
            //------------------------add line------------------------
            XposGlobal.xposlogic.addPosline();

            XposGlobal.xposlogic.xposline.structEpbPosLine.pluId = XposGlobal.xposlogic.xposPlu.pluId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkId = XposGlobal.xposlogic.xposPlu.stkId;

            XposGlobal.xposlogic.xposline.structEpbPosLine.name = XposGlobal.xposlogic.xposPlu.name;
            XposGlobal.xposlogic.xposline.structEpbPosLine.model = XposGlobal.xposlogic.xposPlu.model;
            XposGlobal.xposlogic.xposline.structEpbPosLine.lineType = XposGlobal.xposlogic.xposPlu.lineType;

            XposGlobal.xposlogic.xposline.structEpbPosLine.brandId = XposGlobal.xposlogic.xposPlu.brandId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat1Id = XposGlobal.xposlogic.xposPlu.cat1Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat2Id = XposGlobal.xposlogic.xposPlu.cat2Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat3Id = XposGlobal.xposlogic.xposPlu.cat3Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat4Id = XposGlobal.xposlogic.xposPlu.cat4Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat5Id = XposGlobal.xposlogic.xposPlu.cat5Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat6Id = XposGlobal.xposlogic.xposPlu.cat6Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat7Id = XposGlobal.xposlogic.xposPlu.cat7Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat8Id = XposGlobal.xposlogic.xposPlu.cat8Id;

            XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = XposGlobal.xposlogic.xposPlu.listPrice;
            XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = XposGlobal.xposlogic.xposPlu.discChr;
            XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = XposGlobal.xposlogic.xposPlu.discNum;
            XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = XposGlobal.xposlogic.xposPlu.netPrice;
            XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice = XposGlobal.xposlogic.xposPlu.minPrice;

            //epbPosLine attr
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1 = XposGlobal.xposlogic.xposPlu.stkattr1;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id = XposGlobal.xposlogic.xposPlu.stkattr1Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2 = XposGlobal.xposlogic.xposPlu.stkattr2;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id = XposGlobal.xposlogic.xposPlu.stkattr2Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3 = XposGlobal.xposlogic.xposPlu.stkattr3;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id = XposGlobal.xposlogic.xposPlu.stkattr3Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4 = XposGlobal.xposlogic.xposPlu.stkattr4;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id = XposGlobal.xposlogic.xposPlu.stkattr4Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5 = XposGlobal.xposlogic.xposPlu.stkattr5;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id = XposGlobal.xposlogic.xposPlu.stkattr5Id;

            // A "C" item with refFlg3 Y becomes an "X" line with zero list, net and minimum prices
            // and default discounts.
            if ("C".equals(XposGlobal.xposlogic.xposPlu.lineType) && YES.equals(XposGlobal.xposlogic.xposPlu.refFlg3)) {
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineType = "X";
                XposGlobal.xposlogic.xposline.structEpbPosLine.refFlg3 = YES;

                XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = BigDecimal.ZERO;
                XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = XposGlobal.xposlogic.xposSetting.defDiscChr;
                XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = XposGlobal.xposlogic.xposSetting.defDiscNum;
                XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = BigDecimal.ZERO;
                XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice = BigDecimal.ZERO;
            } else {
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineType = XposGlobal.xposlogic.xposPlu.lineType;

                XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = XposGlobal.xposlogic.xposPlu.listPrice;
                XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = XposGlobal.xposlogic.xposPlu.discChr;
                XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = XposGlobal.xposlogic.xposPlu.discNum;
                XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = XposGlobal.xposlogic.xposPlu.netPrice;
                XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice = XposGlobal.xposlogic.xposPlu.minPrice;
            }

            XposGlobal.xposlogic.xposline.structEpbPosLine.name = XposGlobal.xposlogic.xposPlu.name;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pluId = XposGlobal.xposlogic.xposPlu.pluId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = XposGlobal.xposlogic.xposPlu.stkQty;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkId = XposGlobal.xposlogic.xposPlu.stkId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.uomId = XposGlobal.xposlogic.xposPlu.uomId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref1 = XposGlobal.xposlogic.xposPlu.ref1;
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref2 = XposGlobal.xposlogic.xposPlu.ref2;
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref3 = XposGlobal.xposlogic.xposPlu.ref3;
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref4 = XposGlobal.xposlogic.xposPlu.ref4;
            // A marked document taxes each new line at the cigarette rate; otherwise the PLU's own
            // tax applies.
            if (XposGlobal.xposlogic.xposmas.cigaretteOrgId != null && XposGlobal.xposlogic.xposmas.cigaretteOrgId.length() != 0) {
                XposGlobal.xposlogic.xposline.structEpbPosLine.taxId = XposGlobal.xposlogic.xposSetting.cigaretteTaxId;
                XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate = XposGlobal.xposlogic.xposSetting.cigaretteTaxRate;
            } else {
                XposGlobal.xposlogic.xposline.structEpbPosLine.taxId = XposGlobal.xposlogic.xposPlu.taxId;
                XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate = XposGlobal.xposlogic.xposPlu.taxRate;
            }
            XposGlobal.xposlogic.xposline.structEpbPosLine.vipPointCoef = XposGlobal.xposlogic.xposPlu.vipPointCoef;
            XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg = XposGlobal.xposlogic.xposPlu.vipDiscFlg;
            XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg = XposGlobal.xposlogic.xposPlu.headDiscFlg;
            XposGlobal.xposlogic.xposline.structEpbPosLine.ptsFlg = XposGlobal.xposlogic.xposPlu.pbPtsFlg;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbMcId = XposGlobal.xposlogic.xposPlu.pbMcId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.mcId = XposGlobal.xposlogic.xposPlu.pbMcId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbCode = XposGlobal.xposlogic.xposPlu.pbCode;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbHeadFlg = XposGlobal.xposlogic.xposPlu.pbHeadFlg;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbVipDiscFlg = XposGlobal.xposlogic.xposPlu.pbVipDiscFlg;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbPtsFlg = XposGlobal.xposlogic.xposPlu.pbPtsFlg;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbListPrice = XposGlobal.xposlogic.xposPlu.pbListPrice;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbDiscChr = XposGlobal.xposlogic.xposPlu.pbDiscChr;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbDiscNum = XposGlobal.xposlogic.xposPlu.pbDiscNum;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbNetPrice = XposGlobal.xposlogic.xposPlu.pbNetPrice;
            XposGlobal.xposlogic.xposline.structEpbPosLine.discType = XposGlobal.xposlogic.xposPlu.discType;
            XposGlobal.xposlogic.xposline.structEpbPosLine.passCode = XposGlobal.xposlogic.xposPlu.passCode;
            XposGlobal.xposlogic.xposline.structEpbPosLine.lineFixedCamPts = XposGlobal.xposlogic.xposPlu.enjoyStockPts;
            // Deposit and refund lines are not cash-and-carry; every other transaction type is.
            if ("G".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {//Deposit or Refund
                XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg = CHARACTER_NO;
            } else {
                XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg = CHARACTER_YES;
            }
            XposGlobal.xposlogic.xposline.structEpbPosLine.transType = XposGlobal.xposlogic.xposmas.transType;
            // An "X" PLU with a pass code is entered as quantity 1 with negated prices: a 50 list
            // price becomes -50.
            if ("X".equals(XposGlobal.xposlogic.xposPlu.lineType) && XposGlobal.xposlogic.xposPlu.passCode != null && XposGlobal.xposlogic.xposPlu.passCode.length() != 0) {
                XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = XposConstants.ONE;
                XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.multiply(XposConstants.MINUS_ONE);
                XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice.multiply(XposConstants.MINUS_ONE);
            }
            XposGlobal.xposlogic.xposline.structEpbPosLine.createDate = createDate;
            XposGlobal.xposlogic.xposline.structEpbPosLine.lastupdate = createDate;

            // Totals are computed before the line joins the list, so the header recalculation
            // below sees them.
            XposGlobal.xposlogic.xposline.calDocumentLineTotal();
            XposGlobal.xposlogic.xposline.calDocumentLineTotalAfterDisc();
            
            XposGlobal.xposlogic.addXposlineToList();
            // The first line stamps the header's createDate, from which execPayMoney later
            // measures elapsed time.
            if (XposGlobal.xposlogic.xposlineList.size() == 1) {
                XposGlobal.xposlogic.xposmas.createDate = createDate;
            }
            
            PosDatagramSocket.scanSku(XposGlobal.xposlogic.xposmas.docId
                    , XposGlobal.xposlogic.xposline.structEpbPosLine.name, XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo, XposGlobal.xposlogic.xposline.structEpbPosLine.pluId
                    , XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty
                    , XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
        }
        
        //------------------------Refresh Pos Mas------------------------
        if(YES.equals(XposGlobal.xposlogic.xposSetting.appSettingCalcampay)){
            XposGlobal.xposlogic.xposmas.calCamStatus = "A";
        }else{
            XposCampaignUtility.callCampaign(false);
        }
        XposDocumentUtility.calDocumentMasTotal();
        return true;
    }
    
    /**
     * Voucher operations pass straight to XposCampaignUtility without synchronizing on this class.
     */
    public static void updateVouchers() {
        XposCampaignUtility.doUpdateVouchers();
    }
    
    public static void useVoucher(String useSvId) {
        XposCampaignUtility.doUseVoucher(useSvId);
    }
    
    public static void removeVoucher(String useSvId) {
        XposCampaignUtility.doRemoveVoucher(useSvId);
    }
    
    public static void resetVouchers() {
        XposCampaignUtility.doResetVouchers();
    }
    
    /**
     * Counts items whose effective date is empty or not later than now, across templates visible
     * here. A template qualifies when its org is empty or matches, its name is non-empty, and its
     * location matches or is empty while its location list is either absent or includes this
     * location. A null or empty result counts as 0.
     */
    public static int getQuickPickItemCount() {
        List<Object> entities = LocalPersistence.getResultList(
                PosTmpItem.class
                , "SELECT REC_KEY FROM POS_TMP_ITEM WHERE TMP_ID IN (SELECT TMP_ID FROM POS_TMP_MAS WHERE (ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = ?) AND (LOC_ID = ? OR ((LOC_ID IS NULL OR LOC_ID = '') AND (NOT EXISTS (SELECT 1 FROM POS_TMP_LOC WHERE TMP_ID = POS_TMP_MAS.TMP_ID) OR EXISTS (SELECT 1 FROM POS_TMP_LOC WHERE TMP_ID = POS_TMP_MAS.TMP_ID AND LOC_ID = ?)))) AND NAME IS NOT NULL AND LENGTH(NAME) > 0) AND (EFFECTIVE_DATE IS NULL OR EFFECTIVE_DATE <= ?)"
                , new Object[]{XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.locId, new Date()});
        return ((entities == null || entities.isEmpty()) ? 0 : entities.size());
    }
    
    /**
     * Uses the same template visibility rule as the item count, ordered by sort number then rec
     * key; it returns an empty list rather than null when nothing matches.
     */
    public static List<PosTmpMas> getQuickPickMas() {
        List<PosTmpMas> list = new ArrayList<PosTmpMas>();
        List<Object> entities = LocalPersistence.getResultList(
                PosTmpMas.class
                , "SELECT * FROM POS_TMP_MAS WHERE (ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = ?) AND (LOC_ID = ? OR ((LOC_ID IS NULL OR LOC_ID = '') AND (NOT EXISTS (SELECT 1 FROM POS_TMP_LOC WHERE TMP_ID = POS_TMP_MAS.TMP_ID) OR EXISTS (SELECT 1 FROM POS_TMP_LOC WHERE TMP_ID = POS_TMP_MAS.TMP_ID AND LOC_ID = ?)))) AND NAME IS NOT NULL AND LENGTH(NAME) > 0 ORDER BY SORT_NUM, REC_KEY ASC"
                , new Object[]{XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.locId});
        if (entities != null && !entities.isEmpty()) {
            for (Object obj : entities) {
                list.add((PosTmpMas) obj);
            }
        }
        return list;
    }
    
    /**
     * Only the listed columns are selected, so other fields of the returned items are left
     * unfilled; items not yet effective are excluded.
     */
    public static List<PosTmpItem> getQuickPickItems(String tmpId) {
        List<PosTmpItem> list = new ArrayList<PosTmpItem>();
        List<Object> entities = LocalPersistence.getResultList(
                PosTmpItem.class
                , "SELECT A.STK_ID, A.NAME, A.QTY, A.NET_PRICE, A.LINE_TYPE, A.STKATTR1_ID, A.STKATTR1, A.STKATTR2_ID, A.STKATTR2, A.STKATTR3_ID, A.STKATTR3, A.STKATTR4_ID, A.STKATTR4, A.STKATTR5_ID, A.STKATTR5, A.PLU_ID, A.MODEL FROM POS_TMP_ITEM A WHERE A.TMP_ID = ? AND (A.EFFECTIVE_DATE IS NULL OR A.EFFECTIVE_DATE <= ?) ORDER BY A.SORT_NUM, A.REC_KEY"
                , new Object[]{tmpId, new Date()});
        if (entities != null && !entities.isEmpty()) {
            for (Object obj : entities) {
                list.add((PosTmpItem) obj);
            }
        }
        return list;
    }
    
    /**
     * Adds a preset item as a fixed-total line and returns false when the item is null, the
     * document is marked as cigarette, or the stock id is not in STKMAS. The line total is price ×
     * quantity rounded to 2 places half-up, with null treated as zero: 1.005 × 3 = 3.015 gives
     * 3.02.
     */
    public static boolean addQuickPickItem(PosTmpItem posTmpItem) {
        if (posTmpItem == null) {
            return false;
        }
        // An empty cart first resets header tax and the mark, so a quick pick can start a normal
        // document.
        if (XposGlobal.xposlogic.xposlineList.isEmpty()) {
            XposGlobal.xposlogic.xposmas.cigaretteOrgId = EMPTY;
            XposGlobal.xposlogic.xposmas.taxId = XposGlobal.xposlogic.xposSetting.taxId;
            XposGlobal.xposlogic.xposmas.taxFlg = XposGlobal.xposlogic.xposSetting.taxFlg;
            XposGlobal.xposlogic.xposmas.taxRate = XposGlobal.xposlogic.xposSetting.taxRate;
        }
        if (XposGlobal.xposlogic.xposmas.cigaretteOrgId != null && XposGlobal.xposlogic.xposmas.cigaretteOrgId.length() != 0) {//No quick pick item can be added to a cigarette document
            return false;
        }
        Date createDate = new Date();
        List<Object> entities = LocalPersistence.getResultList(
                Stkmas.class
                , "SELECT * FROM STKMAS WHERE STK_ID = ?"
                , new Object[]{posTmpItem.getStkId()});
        if (entities != null && !entities.isEmpty()) {
            Stkmas stkmas = (Stkmas) entities.get(0);
            BigDecimal total = (posTmpItem.getNetPrice() == null ? ZERO : posTmpItem.getNetPrice()).multiply(posTmpItem.getQty() == null ? ZERO : posTmpItem.getQty()).setScale(2, RoundingMode.HALF_UP);
            XposGlobal.xposlogic.addPosline();
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = posTmpItem.getQty();
            XposGlobal.xposlogic.xposline.structEpbPosLine.lineType = (stkmas.getLineType() + EMPTY);
            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc = total;
            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal = total;
            XposGlobal.xposlogic.xposline.structEpbPosLine.name = (posTmpItem.getName() == null || posTmpItem.getName().length() == 0 ? stkmas.getName() : posTmpItem.getName());
            XposGlobal.xposlogic.xposline.structEpbPosLine.model = stkmas.getModel();
            // The stock id stands in for the PLU id when the item has none.
            XposGlobal.xposlogic.xposline.structEpbPosLine.pluId = (posTmpItem.getPluId() == null ? posTmpItem.getStkId() : posTmpItem.getPluId());
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkId = posTmpItem.getStkId();
            XposGlobal.xposlogic.xposline.structEpbPosLine.uomId = stkmas.getUomId();
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id = posTmpItem.getStkattr1Id();
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1 = posTmpItem.getStkattr1();
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id = posTmpItem.getStkattr2Id();
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2 = posTmpItem.getStkattr2();
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id = posTmpItem.getStkattr3Id();
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3 = posTmpItem.getStkattr3();
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id = posTmpItem.getStkattr4Id();
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4 = posTmpItem.getStkattr4();
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id = posTmpItem.getStkattr5Id();
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5 = posTmpItem.getStkattr5();
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref1 = (stkmas.getRef1() == null ? EMPTY : stkmas.getRef1());
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref2 = (stkmas.getRef2() == null ? EMPTY : stkmas.getRef2());
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref3 = (stkmas.getRef3() == null ? EMPTY : stkmas.getRef3());
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref4 = (stkmas.getRef4() == null ? EMPTY : stkmas.getRef4());
            XposGlobal.xposlogic.xposline.structEpbPosLine.vipPointCoef = (stkmas.getVipPointCoef() == null ? BigDecimal.ZERO : stkmas.getVipPointCoef());
            XposGlobal.xposlogic.xposline.structEpbPosLine.brandId = (stkmas.getBrandId() == null ? EMPTY : stkmas.getBrandId());
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat1Id = (stkmas.getCat1Id() == null ? EMPTY : stkmas.getCat1Id());
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat2Id = (stkmas.getCat2Id() == null ? EMPTY : stkmas.getCat2Id());
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat3Id = (stkmas.getCat3Id() == null ? EMPTY : stkmas.getCat3Id());
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat4Id = (stkmas.getCat4Id() == null ? EMPTY : stkmas.getCat4Id());
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat5Id = (stkmas.getCat5Id() == null ? EMPTY : stkmas.getCat5Id());
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat6Id = (stkmas.getCat6Id() == null ? EMPTY : stkmas.getCat6Id());
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat7Id = (stkmas.getCat7Id() == null ? EMPTY : stkmas.getCat7Id());
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat8Id = (stkmas.getCat8Id() == null ? EMPTY : stkmas.getCat8Id());
            XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg = (stkmas.getVipDiscFlg() + EMPTY);
            XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg = (stkmas.getHeadDiscFlg() + EMPTY);
            
            // The net price is derived from the preset total, list price is set equal to it, and
            // default discounts apply, so the line carries no discount.
            XposCommonUtility.setNetPriceByLineTotalAftDisc();
            XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice;
            XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = XposGlobal.xposlogic.xposSetting.defDiscChr;
            XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = XposGlobal.xposlogic.xposSetting.defDiscNum;
            XposGlobal.xposlogic.xposline.structEpbPosLine.transType = XposGlobal.xposlogic.xposmas.transType;

            XposGlobal.xposlogic.xposline.structEpbPosLine.discType = "P";
            
            // The shared xposPlu is reinitialised and reused only to fetch this stock's tax id and
            // rate, replacing any product loaded by an earlier scan.
            XposGlobal.xposlogic.xposPlu.initXposPlu();
            XposGlobal.xposlogic.xposPlu.pluId = stkmas.getStkId();
            XposGlobal.xposlogic.xposPlu.stkId = stkmas.getStkId();
            XposGlobal.xposlogic.xposPlu.getTaxInfo();
            XposGlobal.xposlogic.xposline.structEpbPosLine.taxId = XposGlobal.xposlogic.xposPlu.taxId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate = XposGlobal.xposlogic.xposPlu.taxRate;
            
            XposGlobal.xposlogic.xposline.structEpbPosLine.createDate = createDate;
            XposGlobal.xposlogic.xposline.structEpbPosLine.lastupdate = createDate;
            XposGlobal.xposlogic.addXposlineToList();
            if (XposGlobal.xposlogic.xposlineList.size() == 1) {
                XposGlobal.xposlogic.xposmas.createDate = createDate;
            }
            // With cmbpluFlg Y, identical lines are merged after adding; only header totals are
            // recomputed, with no campaign call or broadcast.
            if (YES.equals(XposGlobal.xposlogic.xposSetting.cmbpluFlg)) {
                XposCommonUtility.combineXposline();
            }
            
            XposDocumentUtility.calDocumentMasTotal();
            return true;
        }
        return false;
    }
    
    public static void logoff() {
        PosDatagramSocket.logoff();
    }
    
    public static void setStatusListener(StatusListener statusListener) {
        _statusListener = statusListener;
    }
    
    /**
     * Writes payStatus on the shared header and then notifies the listener synchronously, inside
     * whatever lock the caller holds.
     */
    private static void setStatus(String status) {
        XposGlobal.xposlogic.xposmas.payStatus = status;
        if (_statusListener != null) {
            _statusListener.statusChanged(status);
        }
    }
    
    /**
     * Tries the status update up to five times, 100 ms apart (at most about 400 ms of sleep); a
     * final failure or any exception is only logged.
     */
    private void updatePaidStatus(BigDecimal paidRecKey, Character statusFlg) {
        try{
            boolean done = false;
            for (int i = 0; i < 5; i++) {
                done = EpbApplicationUtility.execute("UPDATE POSMAS SET STATUS_FLG = ?, LASTUPDATE = CURRENT_TIMESTAMP WHERE REC_KEY = ?", Arrays.asList(statusFlg, paidRecKey));
                if (done) {
                    LOG.debug("update paid status successful");
                    break;
                }
                Thread.sleep(100L);
            }
            if (!done) {
                LOG.debug("Failed to update paid status");
            }
        }catch(Throwable th){
            LOG.error(th);
        }
    }
    
    /**
     * Retries the upload up to five times, 100 ms apart; it returns an empty string even when
     * every attempt reports failure, and the exception message only when one is thrown.
     */
    private String uploadFullPosNormalDocument(String paidDocId, BigDecimal paidRecKey) {
        try{
            LOG.debug("uploading full pos normal document(" + paidDocId + "," + paidRecKey + ")......");
            for (int i = 0; i < 5; i++) {
                boolean done = PosUploadDataToServer.uploadFullPosNormalDocument(paidDocId, paidRecKey);
                if (done) {
                    LOG.debug("upload successful");
                    break;
                }
                Thread.sleep(100L);
            }
            return EMPTY;
        }catch(Throwable th){
            LOG.error(th);
            return th.getMessage();
        }
    }
    
    /**
     * Accepts any object and closes statements, result sets or connections; null and other types
     * are ignored, and a close error is shown through the exception messenger instead of being
     * rethrown.
     */
    private void release(Object resource) {
        try {
            if (resource instanceof Statement) {
                ((Statement) resource).close();
            } else if (resource instanceof ResultSet) {
                ((ResultSet) resource).close();
            } else if (resource instanceof Connection) {
                ((Connection) resource).close();
            }
        } catch (Throwable throwable) {
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
}
