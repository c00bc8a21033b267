/*
 * Reverses a selected POS payment through the Epbupower refund call and reports the outcome in a
 * dialog. Given the selected payment bean, act reads the document fields and looks up the document
 * header and its lines by DOC_ID. It proceeds only when the header's transaction type is 'E', then
 * reads connection settings and calls the refund. Any API log entries that come back are uploaded
 * before the dialog appears. furtherCheckEnabled limits the action to admin users.
 */
package com.solrolin.app.shopposa;

import com.bririren.epbupower.Epbupower;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;
import com.bririren.persistence.StyleConvertor;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.PosPayApiLog;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.Posmas;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.sql.RowSet;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SjonlinepayAction extends SingleSelectAction {

    /**
     * Returns quietly when there is no bean or no application home; any other exception ends in
     * the outer catch, which logs "error updating" and shows no dialog.
     */
    public void act(Object bean) {
        try {
            if (bean == null) {
                return;
            }
            ApplicationHome ah = super.getApplicationHome();
            if (ah == null) {
                return;
            }
            
            //get info
            List<PosPayApiLog> upowerLogList = new ArrayList();
            List<Posline> poslineList = new ArrayList();
            String vipId = null;
            BigDecimal payMoney = null;
            Date docDate = null;
            String docId = null;
            String shopId = null;
            String posNo = null;
            // A failure while reading bean properties or querying POSMAS is logged here, and the
            // method returns before any refund call is made.
            try {
                BigInteger recKey = (BigInteger) PropertyUtils.getProperty(bean, PROPERTY_REC_KEY);
                String pmId = (String) PropertyUtils.getProperty(bean, PROPERTY_PM_ID);
                String name = (String) PropertyUtils.getProperty(bean, PROPERTY_NAME);
                BigDecimal payCurrMoney = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_PAY_CURR_MONEY);
                payMoney = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_PAY_MONEY);
                String payCurrId = (String) PropertyUtils.getProperty(bean, PROPERTY_PAY_CURR_ID);
                BigDecimal payCurrRate = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_PAY_CURR_RATE);
                docDate = (Date) PropertyUtils.getProperty(bean, PROPERTY_DOC_DATE);
                docId = (String) PropertyUtils.getProperty(bean, PROPERTY_DOC_ID);
                BigDecimal payReceive = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_PAY_RECEIVE);
                BigDecimal payChange = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_PAY_CHANGE);
                shopId = (String) PropertyUtils.getProperty(bean, PROPERTY_SHOP_ID);
                posNo = (String) PropertyUtils.getProperty(bean, PROPERTY_POS_NO);
                BigDecimal lineNo = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_LINE_NO);
                String payRef = (String) PropertyUtils.getProperty(bean, PROPERTY_PAY_REF);
                // pos cust id
                String posmasSql = "SELECT * FROM POSMAS WHERE DOC_ID = '" + (docId == null ? null : docId.replace("'", "''")) + "'";
                List<RowSet> rowSets = EPBRemoteFunctionCall.pullRowSet(posmasSql);
                // vipId is filled only when exactly one row set comes back and it has a row. The
                // loop checks that the bean exposes a vipId property, then reads the matching
                // column name produced by StyleConvertor; otherwise vipId stays null.
                if (rowSets != null && rowSets.size() == 1 && rowSets.get(0).next()) {
                    Map desc = PropertyUtils.describe(bean);
                    for (Object propertyObj : desc.keySet()) {
                        String property = (String) propertyObj;
                        if ("vipId".equals(property)) {
                            String cln = StyleConvertor.toDatabaseStyle(property);
                            vipId = rowSets.get(0).getString(cln);
                        }
                    }
                    rowSets.clear();
                }
            } catch (Exception ex) {
                LOG.error("error getting properties", ex);
                return;
            }
            // These reads sit outside the inner try, so a failure here goes to the outer catch
            // instead of the "error getting properties" log.
            String orgId = (String) PropertyUtils.getProperty(bean, "orgId");
            String locId = (String) PropertyUtils.getProperty(bean, "locId");
            // check header
            List headerPoslineList = EPBRemoteFunctionCall.pullEntities(
                    "SELECT * FROM POSMAS WHERE DOC_ID = ?",
                    new Object[]{docId}, Posmas.class);
            if (headerPoslineList == null || headerPoslineList.isEmpty()) {
                return;
            }
            // Comparing from the literal side means a null transaction type gives false, so the
            // method returns rather than throwing.
            if (!Character.valueOf('E').equals(((Posmas) headerPoslineList.get(0)).getTransType())) {
                return;
            }
            // The header's REF_DOC_ID is passed to the refund as the source reference document.
            String sourceRefDocId = ((Posmas) headerPoslineList.get(0)).getRefDocId();
            headerPoslineList.clear();
            List lineList = EPBRemoteFunctionCall.pullEntities(
                    "SELECT * FROM POSLINE WHERE DOC_ID = ?",
                    new Object[]{docId}, Posline.class);
            // With no POSLINE rows there is nothing to refund, so the method stops before reading
            // settings.
            if (lineList == null || lineList.isEmpty()) {
                return;
            }
            for (Object lineObj : lineList) {
                poslineList.add((Posline) lineObj);
            }
            lineList.clear();
            // All four connection settings come from the POSPAY group and are keyed by the bean's
            // location and org.
            String upowerUrl = BusinessUtility.getAppSetting("POSPAY", locId, orgId, "UPOWERURL");
            String upowerShopId = BusinessUtility.getAppSetting("POSPAY", locId, orgId, "UPOWERSTOREID");
            String upowerTenantId = BusinessUtility.getAppSetting("POSPAY", locId, orgId, "UPOWERTENANTID");
            String upowerAuthenKey = BusinessUtility.getAppSetting("POSPAY", locId, orgId, "UPOWERKEY");
            // refund the payment
            String payUuId = System.currentTimeMillis() + "";
            // The amount is sent as a positive value: a payMoney of -25.00 becomes 25.00. A null
            // payMoney throws here, and the outer catch handles it.
            Map<String, Object> upowerMap = Epbupower.refund(upowerUrl, upowerTenantId, upowerShopId, upowerAuthenKey, posNo, EpbSharedObjects.getSiteNum(), payUuId, docId, "OK", sourceRefDocId, "", payMoney.abs(), poslineList);

            // A "log" value of the wrong type is swallowed here, so it cannot stop the dialog. A
            // null result map also throws here and is swallowed, but the msgId read that follows
            // then fails into the outer catch.
            try {
                if (upowerMap.containsKey("log")) {
                    upowerLogList.addAll((List<PosPayApiLog>) (upowerMap.get("log")));
                }
            } catch (Throwable t) {
                //ignore
            }

            // The refund outcome is logged and decides whether the dialog below reports success
            // or failure.
            boolean refundOk = "OK".equals(upowerMap.get("msgId"));
            if (refundOk) {
                LOG.debug(sourceRefDocId + " return OK");
            } else {
                LOG.debug(sourceRefDocId + " return Fail");
            }

            // The upload runs only when the refund returned log entries, and it dates them from
            // docDate in yyyy-MM-dd form. A failure, including a null docDate, is only logged, and
            // the dialog is still shown.
            if (!upowerLogList.isEmpty()) {
                try {
                    PosUploadDataToServer.createAndUploadPosDayApiLog(upowerLogList, new SimpleDateFormat("yyyy-MM-dd").format(docDate), "E", orgId, locId, shopId, posNo, ah.getUserId());
                } catch (Throwable t) {
                    LOG.error("error exec createAndUploadPosDayApiLog", t);
                }
            }

            // The dialog title is the action name set in postInit. An OK msgId shows "Done" as an
            // information message; anything else shows "Fail" as an error.
            JOptionPane.showMessageDialog(null, refundOk ? "Done" : "Fail", (String) getValue(Action.NAME), refundOk ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
        } catch (Exception ex) {
            LOG.error("error updating", ex);
        }
    }

    /**
     * Enables the action only for admin users. Any exception, such as a missing application home,
     * is logged and disables it.
     */
    public boolean furtherCheckEnabled(Object bean) {
        try {
            ApplicationHome ah = super.getApplicationHome();
            if (!BusinessUtility.isAdmin(ah.getUserId())) {
                return false;
            }
        } catch (Exception ex) {
            LOG.error("error further checking enabled", ex);
            return false;
        }
        return true;
    }

    /**
     * Creates a new instance of SjonlinepayAction
     */
    public SjonlinepayAction(View compoundView, Block block) {
        super(compoundView, block);
        // postInit runs after the superclass constructor, so the name is already in place when the
        // action is first displayed.
        postInit();
    }

    private void postInit() {
        // The value is the button label and also the title of the result dialog in act.
        putValue(Action.NAME, "Re-pay");
    }
    private static final Log LOG = LogFactory.getLog(SjonlinepayAction.class);
    /**
     * These names are the bean properties read through PropertyUtils in act; each must match a
     * getter on the selected bean, or the inner try fails.
     */
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_PM_ID = "pmId";
    private static final String PROPERTY_NAME = "name";
    private static final String PROPERTY_PAY_CURR_ID = "payCurrId";
    private static final String PROPERTY_PAY_CURR_RATE = "payCurrRate";
    private static final String PROPERTY_PAY_CURR_MONEY = "payCurrMoney";
    private static final String PROPERTY_PAY_MONEY = "payMoney";
    private static final String PROPERTY_PAY_RECEIVE = "payReceive";
    private static final String PROPERTY_PAY_CHANGE = "payChange";
    private static final String PROPERTY_DOC_DATE = "docDate";
    private static final String PROPERTY_DOC_ID = "docId";
    private static final String PROPERTY_SHOP_ID = "shopId";
    private static final String PROPERTY_POS_NO = "posNo";
    private static final String PROPERTY_LINE_NO = "lineNo";
    private static final String PROPERTY_PAY_REF = "payRef";
    private static final String PROPERTY_LASTUPDATE = "lastupdate";
    private static final String PROPERTY_LASTUPDATE_USER_ID = "lastupdateUserId";
    private static final String PROPERTY_DAYCLOSE_FLG = "daycloseFlg";
    private static final Character YES = new Character('Y');
    /**
     * Loaded once per instance from the shopposa bundle through the application's bundle control.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("shopposa", BundleControl.getAppBundleControl());
}
