/*
 * Splits a POS payment line by moving part of it to another payment method, then reprints the tax
 * invoice and refreshes the list. update reads the selected payment bean and looks up the POSMAS
 * header for its document. It rejects the original or new method when its card flag is 'Y', and
 * shows PospaySplitView to collect the new method and amount. The split itself is a remote
 * SPLITPOSPAYMONEY call; on OK the document's POSPAY rows are pulled back into local storage.
 * printInvoiceReport then fills the configured report with a VIP point message from getPointMsg,
 * and the view is requeried by docId. furtherCheckEnabled allows the action only for rows that
 * exist and whose DAYCLOSE_FLG is not 'Y'.
 */
package com.solrolin.app.shopposa;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.SingleSelectUpdateAction;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.Pospay;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.sql.RowSet;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PospaySplitAction extends SingleSelectUpdateAction {

    /**
     * Runs the whole split in a fixed order: checks, dialog, remote split, local refresh, print,
     * message, requery. Any exception not caught by an inner block is logged here and ends the
     * action without a message.
     */
    public void update(Object beanCopyToUpdate) {
        try {
            if (beanCopyToUpdate == null) {
                return;
            }
            ApplicationHome applicationHome = super.getApplicationHome();
            if (applicationHome == null) {
                return;
            }
            // This orgId from the application home is used only for the payment method checks; the
            // remote calls use the org, location and user from EpbSharedObjects.
            String orgId = applicationHome.getOrgId();

            BigInteger recKey;
            String pmId;
            String name;
            BigDecimal payCurrMoney;
            BigDecimal payMoney;
            String payCurrId;
            BigDecimal payCurrRate;
            Date docDate;
            String docId;
            String shopId;
            String posNo;
            BigDecimal lineNo;
            String payRef;
            BigDecimal payReceive;
            BigDecimal payChange;
            // These four start as null because the header lookup below may find no row; they are
            // then passed to printing as null.
            String vipId = null;
            String transType = null;
            BigDecimal posmasRecKey = null;
            BigDecimal totalPts = null;
            try {
                recKey = ((BigInteger) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_REC_KEY));
                pmId = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_PM_ID);
                name = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_NAME);
                payCurrMoney = (BigDecimal) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_PAY_CURR_MONEY);
                payMoney = (BigDecimal) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_PAY_MONEY);
                payCurrId = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_PAY_CURR_ID);
                payCurrRate = (BigDecimal) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_PAY_CURR_RATE);
                docDate = (Date) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_DOC_DATE);
                docId = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_DOC_ID);
                payReceive = (BigDecimal) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_PAY_RECEIVE);
                payChange = (BigDecimal) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_PAY_CHANGE);
                shopId = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_SHOP_ID);
                posNo = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_POS_NO);
                lineNo = (BigDecimal) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_LINE_NO);
                payRef = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_PAY_REF);

                // quotes in the doc id are doubled so they stay inside the literal
                String sql = "SELECT * FROM POSMAS WHERE DOC_ID = '" + (docId == null ? null : docId.replace("'", "''")) + "'";
                List<RowSet> rowSets = EPBRemoteFunctionCall.pullRowSet(sql);
                // Header values are taken only when exactly one row set comes back and it has a
                // current row; in every other case vipId stays null, so no point message is
                // requested.
                if ((rowSets != null) && (rowSets.size() == 1) && rowSets.get(0).next()) {
                    vipId = rowSets.get(0).getString("VIP_ID");
                    posmasRecKey = rowSets.get(0).getBigDecimal("REC_KEY");
                    totalPts = rowSets.get(0).getBigDecimal("TOTAL_PTS");
                    transType = rowSets.get(0).getString("TRANS_TYPE");
                    rowSets.clear();
                }
            } catch (Exception ex) {
                LOG.error("error getting properties", ex);
                return;
            }
            boolean isPpOriPm = isPpPm(orgId, pmId);
            if (isPpOriPm) {
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_DISALLOW_PREPAIED"), ((String) getValue(NAME)), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            //pop up view to reenter the PM_ID/Pay money
            Map<String, Object> parameterMap = new HashMap<String, Object>();
            parameterMap.put("PM_ID", pmId);
            parameterMap.put("NAME", name);
            parameterMap.put("PAY_CURR_MONEY", payCurrMoney);
            parameterMap.put("PAY_MONEY", payMoney);
            parameterMap.put("PAY_RECEIVE", payReceive);
            parameterMap.put("PAY_CHANGE", payChange);
            parameterMap.put("PAY_CURR_ID", payCurrId);
            parameterMap.put("PAY_CURR_RATE", payCurrRate);
            parameterMap.put("DOC_DATE", docDate);
            parameterMap.put("DOC_ID", docId);
            parameterMap.put("SHOP_ID", shopId);
            parameterMap.put("POS_NO", posNo);
            parameterMap.put("LINE_NO", lineNo);
            parameterMap.put("PAY_REF", payRef);
            // The dialog returns strings only; the split continues only when CANCELLED is exactly
            // "N", so a missing key counts as cancelled.
            Map<String, String> mapping = PospaySplitView.showDialog(applicationHome, parameterMap);
            if (!"N".equals(mapping.get("CANCELLED"))) {
                return;
            }
            String newPmId = mapping.get("PM_ID");
            // PAY_MONEY is parsed from text, so an empty or non-numeric value throws here and ends
            // in the outer catch before any remote call.
            BigDecimal newPayMoney = new BigDecimal(mapping.get("PAY_MONEY"));
            boolean isPpNewPm = isPpPm(orgId, newPmId);
            if (isPpNewPm) {
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_DISALLOW_PREPAIED"), ((String) getValue(NAME)), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            //call common action to split
            String parameter = "REC_KEY^=^" + recKey
                    + "^DOC_ID^=^" + docId
                    + "^PM_ID^=^" + newPmId
                    + "^PAY_MONEY^=^" + newPayMoney;
            // Parameters use key^=^value pairs joined by ^, for example
            // REC_KEY^=^1001^DOC_ID^=^D01^PM_ID^=^CARD^PAY_MONEY^=^50.00; a null value is written
            // as the text null.
            EpbWebServiceConsumer epbWebServiceConsumer = new EpbWebServiceConsumer();
            ReturnValueManager returnValueManager = epbWebServiceConsumer.consumeCommonWsInterface(EpbSharedObjects.getCharset(), "commonWsAction", "SPLITPOSPAYMONEY",
                    "SHOPPOSA", EpbSharedObjects.getSiteNum(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getLocId(), EpbSharedObjects.getUserId(),
                    parameter, null, null, null, null, null, null, null, null, null);

            // A missing or negative response ends the action here with no dialog; only a positive
            // response whose msgId is not OK shows the server's message.
            if (!EpbWebServiceConsumer.isResponsive(returnValueManager) || !EpbWebServiceConsumer.isPositiveResponse(returnValueManager)) {
                return;
            }

            if (!OK.equals(returnValueManager.getMsgID())) {
                JOptionPane.showMessageDialog(null, returnValueManager.getMsg(), returnValueManager.getMsgTitle(), JOptionPane.INFORMATION_MESSAGE);
                return;
            } else {
                try {
                    // After a successful split, all POSPAY rows for the document are pulled from
                    // the remote side and merged locally so the local copy includes the new line.
                    // A failure here is only logged and does not stop printing.
                    List<Object> entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSPAY WHERE DOC_ID = ?", new Object[]{docId}, Pospay.class);
                    if (!entities.isEmpty()) {
                        EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(entities);
                    }
                } catch (Throwable th) {
                    LOG.error("error updating local", th);
                }
            }
            //call iReport to print
            printInvoiceReport(posmasRecKey, docId, totalPts, vipId, transType);
            //show successfully message
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_SPLIT_SUCCEEDED"), ((String) getValue(NAME)), JOptionPane.INFORMATION_MESSAGE);
            //refresh view
            EnquiryViewBuilder.setSearchStyle(clientEnquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
            // The list is requeried in advanced search style with a single docId "=" criterion, so
            // it shows only the payment lines of the document that was split.
            HashSet<CriteriaItem> criteriaItems = new HashSet<CriteriaItem>();

            CriteriaItem docIdCriteriaItem = new CriteriaItem(PROPERTY_DOC_ID, String.class);
            docIdCriteriaItem.setKeyWord("=");
            docIdCriteriaItem.setValue(docId);
            criteriaItems.add(docIdCriteriaItem);

            EnquiryViewBuilder.queryWithPreloaded(clientEnquiryView, criteriaItems);
        } catch (Exception ex) {
            LOG.error("error updating", ex);
        }
    }

    /**
     * Runs its own remote query for the row's DAYCLOSE_FLG; a missing row or any error disables
     * the action.
     */
    public boolean furtherCheckEnabled(Object bean) {
        try {
            BigInteger recKey = ((BigInteger) PropertyUtils.getProperty(bean, PROPERTY_REC_KEY));
            List<Object> pospays =
                    EPBRemoteFunctionCall.pullEntities("SELECT DAYCLOSE_FLG FROM POSPAY WHERE REC_KEY = ?", new Object[]{recKey}, Pospay.class);
            if ((pospays == null) || (pospays.isEmpty())) {
                return false;
            }
            Character daycloseFlg = ((Pospay) pospays.get(0)).getDaycloseFlg();
            // A null flag is not equal to YES, so rows without a flag are enabled.
            return !YES.equals(daycloseFlg);
        } catch (Exception ex) {
            LOG.error("error further checking enabled", ex);
            return false;
        }

    }

    /**
     * Returns true only when a POS_PAY_METHOD row exists for this org and method and its
     * getPpcardFlg value is 'Y'; an unknown method or a null flag gives false.
     */
    private boolean isPpPm(String orgId, String pmId) {
        PosPayMethod pospaymetod = EpbApplicationUtility.getSingleEntityBeanResult(PosPayMethod.class,
                "SELECT * FROM POS_PAY_METHOD WHERE ORG_ID = ? AND PM_ID = ? ", Arrays.asList(new Object[]{orgId, pmId}));
        if ((pospaymetod != null) && (pospaymetod.getPpcardFlg() != null) && (pospaymetod.getPpcardFlg().equals(new Character('Y')))) {
            return true;
        }
        return false;
    }

    /**
     * Prints only when app setting TWTAXINVCONT is "Y" and TWTAXINV names a report. It fills that
     * .jasper file from the launch path's report folder and prints it without a print dialog.
     * Throwable is caught, so a printing failure never blocks the success message that follows in
     * update.
     */
    private void printInvoiceReport(BigDecimal posmasRecKey, String docId, BigDecimal totalPts, String vipID, String transType) {
        try {
            File applicationLaunchPath = EpbSharedObjects.getApplicationLaunchPath();
            String sourcePath = applicationLaunchPath.getPath() + System.getProperty("file.separator") + "report" + System.getProperty("file.separator");
            String customizeAppSetting = BusinessUtility.getAppSetting(getApplicationHome(), "TWTAXINVCONT");
            if (!"Y".equals(customizeAppSetting)) {
                return;
            }
            String twtaxinvFileName = BusinessUtility.getAppSetting(getApplicationHome(), "TWTAXINV");
            if ((twtaxinvFileName == null) || (EMPTY.equals(twtaxinvFileName))) {
                return;
            }
            Map reportParameters = new HashMap<String, Object>();
            //docId
            LOG.debug("P_DOC_ID:" + docId);
            reportParameters.put("P_DOC_ID", docId);
            //userId, orgId, locId , userName, orgName, locName
            String userId = getApplicationHome().getUserId();
            String orgId = getApplicationHome().getOrgId();
            String locId = getApplicationHome().getLocId();
            reportParameters.put("P_USER_ID", userId);
            reportParameters.put("P_ORG_ID", orgId);
            reportParameters.put("P_LOC_ID", locId);
            String userName = EpbCommonQueryUtility.getUserName(userId);
            String orgName = EpbCommonQueryUtility.getOrgName(orgId);
            String locName = EpbCommonQueryUtility.getLocName(locId);
            reportParameters.put("P_USER_NAME", userName);
            reportParameters.put("P_ORG_NAME", orgName);
            reportParameters.put("P_LOC_NAME", locName);

            //get and pass vip point message
            String customizePointMsg = getPointMsg(posmasRecKey, docId, totalPts, vipID, transType);
            reportParameters.put("P_VIP_POINT_MSG", customizePointMsg);

            // The report is filled over the engine's shared connection.
            Connection connection = Engine.getSharedConnection();
            try {
                String sourceFileName = sourcePath
                        + System.getProperty("file.separator")
                        + twtaxinvFileName + ".jasper";
                System.out.println("reportPath: " + sourceFileName);
                JasperPrint jasperPrint = JasperFillManager.fillReport(sourceFileName, reportParameters, connection);
                JasperPrintManager.printReport(jasperPrint, false);
            } catch (JRException ex) {
                LOG.error("error print iReport", ex);
            }
        } catch (Throwable ex) {
            LOG.error("error print iReport", ex);
        }
    }

    /**
     * Returns "" when there is no VIP, when the remote call fails, or when the server answers with
     * a non-OK msgId (after showing that message). Otherwise it returns the server's message text.
     * Being static, it takes the document's values as arguments and keeps no state of its own.
     */
    public static String getPointMsg(BigDecimal posmasRecKey, String docId, BigDecimal totalPts, String vipId, String transType) {
        if ((vipId == null) || ("".equals(vipId))){
            return "";
        }
        // POSLINE rows are read from local storage first; the remote source is queried only when
        // the local result is null or empty.
        List<Object> entities = LocalPersistence.getResultList(Posline.class, "SELECT * FROM POSLINE WHERE DOC_ID = ?", new Object[]{docId});
        BigDecimal redeemPts = ZERO;
        if ((entities == null) || (entities.isEmpty())) {
            entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSLINE WHERE DOC_ID = ?", new Object[]{docId}, Posline.class);
        }
        // Redeemed points are the sum of stkQty over lines whose type is 'X'; getLineType() + ""
        // turns a null type into "null", which never matches.
        for (Object entity : entities) {
            if ("X".equals(((Posline) entity).getLineType() + "")) {
                redeemPts = redeemPts.add(((Posline) entity).getStkQty());
            }
        }
        String parameter;
        // For trans types E and J, document points are forced negative and both values are rounded
        // away from zero to two places. For example, totalPts 12.345 becomes -12.35 and redeemPts
        // 3.001 becomes 3.01. Other types send the raw values.
        if ((transType != null) && (("E".equals(transType)) || ("J".equals(transType)))) {
            parameter = "REC_KEY^=^" + posmasRecKey
                    + "^VIP_ID^=^" + vipId
                    + "^DOC_PTS^=^" + (totalPts == null ? null : totalPts.abs().multiply(MINUS_ONE).setScale(2, RoundingMode.UP))
                    + "^DOC_REDEEM_PTS^=^" + redeemPts.abs().setScale(2, RoundingMode.UP);
        } else {
            parameter = "REC_KEY^=^" + posmasRecKey
                    + "^VIP_ID^=^" + vipId
                    + "^DOC_PTS^=^" + totalPts
                    + "^DOC_REDEEM_PTS^=^" + redeemPts;
        }
        EpbWebServiceConsumer epbWebServiceConsumer = new EpbWebServiceConsumer();
        ReturnValueManager returnValueManager = epbWebServiceConsumer.consumeCommonWsInterface(EpbSharedObjects.getCharset(), "commonWsAction", "GETPOINTMSG",
                "XPOS", EpbSharedObjects.getSiteNum(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getLocId(), EpbSharedObjects.getUserId(),
                parameter, null, null, null, null, null, null, null, null, null);
        // An unreachable or negative service reply falls through to the final return with no
        // dialog.
        if (EpbWebServiceConsumer.isResponsive(returnValueManager) && EpbWebServiceConsumer.isPositiveResponse(returnValueManager)) {
            if (!OK.equals(returnValueManager.getMsgID())) {
                JOptionPane.showMessageDialog(null, returnValueManager.getMsg(), returnValueManager.getMsgTitle(), JOptionPane.INFORMATION_MESSAGE);
                return "";
            } else {
                LOG.debug("vip point msg:" + returnValueManager.getMsg());
                return returnValueManager.getMsg();
            }
        }
        return "";
    }

    /**
     * Called from the constructor after clientEnquiryView is assigned; it sets the flag, label and
     * icon on the action.
     */
    private void postInit() {
        super.byPassRecordControl = true;
        putValue(NAME, bundle.getString("ACTION_SPLIT"));
        putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/com/solrolin/app/shopposa/resource/split.png")));
    }
    private final static Log LOG = LogFactory.getLog(PospaySplitAction.class);
    private final static String PROPERTY_REC_KEY = "recKey",
            PROPERTY_PM_ID = "pmId",
            PROPERTY_NAME = "name",
            PROPERTY_PAY_CURR_ID = "payCurrId",
            PROPERTY_PAY_CURR_RATE = "payCurrRate",
            PROPERTY_PAY_CURR_MONEY = "payCurrMoney",
            PROPERTY_PAY_MONEY = "payMoney",
            PROPERTY_PAY_RECEIVE = "payReceive",
            PROPERTY_PAY_CHANGE = "payChange",
            PROPERTY_DOC_DATE = "docDate",
            PROPERTY_DOC_ID = "docId",
            PROPERTY_SHOP_ID = "shopId",
            PROPERTY_POS_NO = "posNo",
            PROPERTY_LINE_NO = "lineNo",
            PROPERTY_PAY_REF = "payRef",
            PROPERTY_LASTUPDATE = "lastupdate",
            PROPERTY_LASTUPDATE_USER_ID = "lastupdateUserId";
    /**
     * Compared against the Character returned by getDaycloseFlg, so only an uppercase 'Y' marks a
     * row as day-closed.
     */
    private final static Character YES = new Character('Y');
    private final static String EMPTY = "", OK = "OK";
    private final static BigDecimal ZERO = BigDecimal.ZERO;
    /**
     * Multiplying the absolute value by this gives the negative document points used for trans
     * types E and J.
     */
    private final static BigDecimal MINUS_ONE = new BigDecimal(-1);
    /**
     * Kept so update can rerun the enquiry on the same view after a successful split.
     */
    private final View clientEnquiryView;
    private final ResourceBundle bundle = ResourceBundle.getBundle("shopposa", BundleControl.getAppBundleControl());

    public PospaySplitAction(View clientEnquiryView, Block block) {
        super(clientEnquiryView, block);
        this.clientEnquiryView = clientEnquiryView;
        postInit();
    }
}
