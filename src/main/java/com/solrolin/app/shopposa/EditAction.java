/*
 * Lets a user change the pay method, name and pay reference of one selected POS payment line, then
 * pushes the change to the server, mirrors it in the local database with an audit row and reprints
 * the invoice. update reads the selected bean, looks up the sale header for VIP and points data,
 * shows the edit dialog, checks change money and card balance, and then runs the remote push,
 * local update, audit upload and print in that order, stopping at the first failure.
 * furtherCheckEnabled reports the action as usable only while the payment is not day-closed.
 * printInvoiceReport fills a Jasper report whose VIP message comes from getPointMsg, which calls a
 * common web service.
 */
package com.solrolin.app.shopposa;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectUpdateAction;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.posutl.PosUploadDataToServer;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.Posaudit;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.Pospay;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.persistence.Column;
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

public class EditAction extends SingleSelectUpdateAction {

    private static final Log LOG = LogFactory.getLog(EditAction.class);
    /**
     * Bean property names read and written through PropertyUtils on the selected row; they must
     * match the getters and setters of the bean the block shows.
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
    /**
     * Compared against the payment's DAYCLOSE_FLG in furtherCheckEnabled.
     */
    private static final Character YES = new Character('Y');
    private static final String EMPTY = "";
    private static final String OK = "OK";
    /**
     * MINUS_ONE negates document points in getPointMsg for the E and J transaction types.
     */
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    private static final BigDecimal MINUS_ONE = new BigDecimal(-1);
    /**
     * Supplies the action name and every user message, so the keys used below must exist in the
     * shopposa bundle.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("shopposa", BundleControl.getAppBundleControl());

    /**
     * Edits one payment line, with no return value; each failure path shows a message or logs and
     * returns before later steps run. Steps that can't be undone come later: card balances are
     * adjusted before the server push, and the server push happens before the local update. Any
     * unexpected exception is logged by the outer catch.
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
            // Header values from POSMAS are kept only for the VIP point message and the invoice
            // reprint at the end; they stay null when the header isn't found.
            String vipId = null;
            String transType = null;
            BigDecimal posmasRecKey = null;
            BigDecimal totalPts = null;
            BigInteger recKey;
            String pmId;
            String name;
            BigDecimal payCurrMoney;
            BigDecimal payMoney;
            String payCurrId;
            BigDecimal payCurrRate;
            Date docDate;
            String docId;
            BigDecimal payReceive;
            BigDecimal payChange;
            String shopId;
            String posNo;
            BigDecimal lineNo;
            String payRef;
            // A failure while reading properties or querying the header logs and aborts before the
            // dialog opens, so nothing has been changed yet.
            try {
                recKey = (BigInteger) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_REC_KEY);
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

                // quotes in the document id are escaped before building the query
                String sql = "SELECT * FROM POSMAS WHERE DOC_ID = '" + (docId == null ? null : docId.replace("'", "''")) + "'";
                List<RowSet> rowSets = EPBRemoteFunctionCall.pullRowSet(sql);
                // Header fields are taken only when exactly one row set comes back and it has a
                // row; otherwise the VIP data stays null and getPointMsg later returns an empty
                // message.
                if (rowSets != null && rowSets.size() == 1 && rowSets.get(0).next()) {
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
            // The dialog is seeded with every current value, but only PM_ID, NAME and PAY_REF are
            // read back from its result.
            Map<String, Object> parameterMap = new HashMap<>();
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
            Map<String, String> mapping = EditView.showDialog(applicationHome, parameterMap);
            // Continues only when the dialog explicitly reports CANCELLED as "N"; a missing key
            // counts as cancelled.
            if (!"N".equals(mapping.get("CANCELLED"))) {
                return;
            }

            String viewPmId = mapping.get("PM_ID");
            String viewName = mapping.get("NAME");
            String viewPayRef = mapping.get("PAY_REF");
            // Null and empty are treated as equal on both sides, so a null reference against an
            // empty field from the view counts as unchanged. If none of the three editable values
            // changed, nothing is written.
            if ((pmId == null ? EMPTY : pmId).equals(viewPmId == null ? EMPTY : viewPmId)
                    && (name == null ? EMPTY : name).equals(viewName == null ? EMPTY : viewName)
                    && (payRef == null ? EMPTY : payRef).equals(viewPayRef == null ? EMPTY : viewPayRef)) {
                return;
            }
            // When the payment gave change, the new pay method must have CHANGE_FLG 'Y'. If no
            // POS_PAY_METHOD row matches the new id and org, the check is passed rather than
            // blocked.
            if (payChange.compareTo(ZERO) != 0) {
                List<Object> beans = LocalPersistence.getResultList(PosPayMethod.class,
                        "SELECT * FROM POS_PAY_METHOD WHERE PM_ID = ? AND ORG_ID = ?",
                        new Object[]{viewPmId, applicationHome.getOrgId()});
                if (!beans.isEmpty() && !Character.valueOf('Y').equals(((PosPayMethod) beans.get(0)).getChangeFlg())) {
                    JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_NO_CHANGE_MONEY"), (String) getValue(NAME), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
            }
            // Starts from every mapped POSPAY column and removes the six columns this edit writes.
            // Whatever remains is sent as skipped fields, so the server push updates only key,
            // method, name, reference and last-update columns, while amounts and dates in the
            // otherwise empty Pospay entity are left alone.
            Set<String> skippingFieldNames = getSkippingFieldNames();
            skippingFieldNames.remove("REC_KEY");
            skippingFieldNames.remove("PM_ID");
            skippingFieldNames.remove("NAME");
            skippingFieldNames.remove("PAY_REF");
            skippingFieldNames.remove("LASTUPDATE");
            skippingFieldNames.remove("LASTUPDATE_USER_ID");
            String[] skippingArrays = new String[0];
            int fieldCount = 0;
            // Each remaining column is prefixed with the table name, e.g. PAY_MONEY becomes
            // "POSPAY.PAY_MONEY", the form customPushEntities receives.
            for (String fieldName : skippingFieldNames) {
                skippingArrays = Arrays.copyOf(skippingArrays, skippingArrays.length + 1);
                skippingArrays[skippingArrays.length - 1] = "POSPAY." + fieldName;
                fieldCount++;
            }
            Pospay pospay = new Pospay();
            
            String orgId = applicationHome.getOrgId();
            String newPmId = viewPmId;
            String newPayRef = viewPayRef;
            // Both the original and the new method are checked, because a card balance may need
            // restoring on one side, charging on the other, or both.
            boolean isPpOriPm = isPpPm(orgId, pmId);
            boolean isPpNewPm = isPpPm(orgId, newPmId);
            
            // The bean's BigInteger key is converted to the entity's BigDecimal key; this key is
            // what the push and the local UPDATE match on.
            pospay.setRecKey(new BigDecimal(recKey));
            pospay.setPmId(newPmId);
            pospay.setName(viewName);
            pospay.setPayRef(newPayRef);
            Date lastupdate = new Date();
            pospay.setLastupdate(lastupdate);

            pospay.setLastupdateUserId(applicationHome.getUserId());
            //PP卡，調整餘額
            if (((isPpNewPm && newPayRef != null && !"".equals(newPayRef)) || (isPpOriPm && payRef != null && !"".equals(payRef)))
                    && (!pmId.equals(newPmId) || !((payRef == null ? EMPTY : payRef).equals(newPayRef)))) {
                //原支付方式類型為PP卡，預先恢復餘額
                if (isPpOriPm && payCurrMoney != null && payRef != null && !"".equals(payRef)) {
                    // The original card is credited back first, by sending the paid amount as a
                    // negative "Adjust", e.g. 50 becomes "-50". A null reply or any message id
                    // other than OK stops the edit here.
                    ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeePpAction(
                            applicationHome.getCharset(),
                            EpbSharedObjects.getSiteNum(),
                            applicationHome.getUserId(),
                            applicationHome.getOrgId(),
                            payRef, "Adjust",
                            applicationHome.getLocId(),
                            shopId,
                            null,
                            docId,
                            vipId,
                            null,
                            "-" + payCurrMoney + "");
                    if (returnValueManager == null) {
                        EpbSimpleMessenger.showSimpleMessage("Error talking to web service");
                        return;
                    }
                    if (!returnValueManager.getMsgID().equals(OK)) {
                        EpbSimpleMessenger.showSimpleMessage(
                                ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                        return;
                    }
                }
                //新支付方式類型為PP卡，調整餘額
                if (isPpNewPm && payCurrMoney != null && newPayRef != null && !"".equals(newPayRef)) {
                    // The "Check" call returns the new card's balance in the reply's rec key
                    // field. It must come before the charge, so a card that can't cover the
                    // payment is rejected without being debited.
                    ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeePpAction(
                            applicationHome.getCharset(),
                            EpbSharedObjects.getSiteNum(),
                            applicationHome.getUserId(),
                            applicationHome.getOrgId(),
                            newPayRef, "Check",
                            docId,
                            shopId,
                            null,
                            null,
                            vipId,
                            null,
                            null);
                    if (returnValueManager == null) {
                        EpbSimpleMessenger.showSimpleMessage("Error talking to web service");
                        return;
                    }
                    if (!returnValueManager.getMsgID().equals(OK)) {
                        EpbSimpleMessenger.showSimpleMessage(
                                ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                        return;
                    }
                    BigDecimal balAmt = new BigDecimal(returnValueManager.getRecKey());
                    // For example, a balance of 30 against a payment of 50 compares below zero, so
                    // the user is told the payment exceeds the card balance and the edit stops.
                    if (balAmt.compareTo(payCurrMoney) < 0) {
                        JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_PAY_GREATER_CARDBAL"), (String) getValue(NAME), JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    // Charges the new card with the positive paid amount as an "Adjust" against
                    // this document.
                    returnValueManager = new EpbWebServiceConsumer().consumeePpAction(
                            applicationHome.getCharset(),
                            EpbSharedObjects.getSiteNum(),
                            applicationHome.getUserId(),
                            applicationHome.getOrgId(),
                            newPayRef, "Adjust",
                            applicationHome.getLocId(),
                            shopId,
                            null,
                            docId,
                            vipId,
                            null,
                            payCurrMoney + "");
                    if (returnValueManager == null) {
                        EpbSimpleMessenger.showSimpleMessage("Error talking to web service");
                        return;
                    }
                    if (!returnValueManager.getMsgID().equals(OK)) {
                        EpbSimpleMessenger.showSimpleMessage(
                                ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                        return;
                    }

                }

            }

            List<Object> pospays = new ArrayList<>();
            pospays.add(pospay);
            // The server copy is updated first. If the server is unresponsive or answers
            // negatively, the method returns before the bean or the local database is touched.
            Properties properties = EPBRemoteFunctionCall.customPushEntities(
                    applicationHome.getCharset(),
                    applicationHome.getAppCode(),
                    applicationHome.getOrgId(),
                    applicationHome.getLocId(),
                    applicationHome.getUserId(),
                    pospays,
                    skippingArrays);
            boolean isPushSuccess = EPBRemoteFunctionCall.isResponsive(properties) && EPBRemoteFunctionCall.isPositiveResponse(properties);
            if (!isPushSuccess) {
                return;
            }
            // The visible row bean is updated only after the server accepted the change, so the
            // table shows the saved values, including the same last-update time and user that were
            // pushed.
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTY_PM_ID, viewPmId);
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTY_NAME, viewName);
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTY_PAY_REF, newPayRef);
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTY_LASTUPDATE, lastupdate);
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTY_LASTUPDATE_USER_ID, applicationHome.getUserId());
            Connection adHocConnection = null;
            try {
                adHocConnection = Engine.getAdHocConnection();
                // Auto-commit is turned off so that the local POSPAY update and the audit row
                // commit or roll back together, depending on whether the audit upload succeeds.
                adHocConnection.setAutoCommit(false);
                for (Object entity : pospays) {
                    EpbApplicationUtility.execute(
                            "UPDATE POSPAY SET PM_ID = ?, NAME = ?, PAY_REF = ? WHERE REC_KEY = ?",
                            Arrays.asList(new Object[]{((Pospay) entity).getPmId(),
                                    ((Pospay) entity).getName(),
                                    ((Pospay) entity).getPayRef(),
                                    ((Pospay) entity).getRecKey()}),
                            adHocConnection);
                }
                // The audit key is the negated current time in milliseconds, e.g.
                // 1,500,000,000,000 ms gives -1500000000000. The same key goes into the upload
                // list, so exactly this audit row is sent.
                BigDecimal initRecKey = new BigDecimal(-1L * System.currentTimeMillis());
                List<Object> posaudits = new ArrayList<>();
                List<BigDecimal> prepareUploadRecKeyList = new ArrayList<>();
                prepareUploadRecKeyList.add(initRecKey);
                Posaudit posaudit = new Posaudit();
                posaudit.setRecKey(initRecKey);
                posaudit.setOrgId(applicationHome.getOrgId());
                posaudit.setLocId(applicationHome.getLocId());
                posaudit.setShopId(shopId);
                posaudit.setPosNo(posNo);
                posaudit.setDocId(docId);
                posaudit.setDocDate(docDate);
                posaudit.setLineType('M');
                
                // For example, CASH changed to CARD with no references gives "ori pm ID:CASH, new
                // pm ID:CARD"; the reference part is appended only when either reference is
                // non-empty, with a null reference shown as blank.
                posaudit.setRemark("ori pm ID:" + pmId + ", new pm ID:" + viewPmId 
                        + ((payRef != null && payRef.length() != 0) || (newPayRef != null && newPayRef.length() != 0) ? 
                        ", ori pay ref:" + (payRef == null ? "" : payRef) + ",new pay ref:" + (newPayRef == null ? "" : newPayRef) : ""));
                
                posaudit.setCreateDate(new Date());
                posaudit.setCreateUserId(applicationHome.getUserId());
                posaudits.add(posaudit);
                EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(posaudits, adHocConnection);
                boolean done = PosUploadDataToServer.uploadPosaudit(adHocConnection,
                        prepareUploadRecKeyList,
                        applicationHome.getOrgId(),
                        applicationHome.getLocId(),
                        shopId,
                        posNo,
                        applicationHome.getUserId());
                // If the audit upload fails, the local update and audit row are rolled back, but
                // the server push and any card adjustments above have already taken effect.
                if (!done) {
                    adHocConnection.rollback();
                    return;
                }
                adHocConnection.commit();
            } catch (Throwable throwable) {
                if (adHocConnection != null) {
                    adHocConnection.rollback();
                }
                LOG.error("error update local", throwable);
                return;
            } finally {
                PosUploadDataToServer.release(adHocConnection);
            }
            // The invoice is reprinted and success reported only after the local commit.
            printInvoiceReport(posmasRecKey, docId, totalPts, vipId, transType);
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_EDIT_SUCCEEDED"), (String) getValue(NAME), JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            LOG.error("error updating", ex);
        }
    }

    @Override
    public boolean furtherCheckEnabled(Object bean) {
        try {
            BigInteger recKey = (BigInteger) PropertyUtils.getProperty(bean, PROPERTY_REC_KEY);
            List<Object> pospays = EPBRemoteFunctionCall.pullEntities("SELECT DAYCLOSE_FLG FROM POSPAY WHERE REC_KEY = ?", new Object[]{recKey}, Pospay.class);
            if (pospays == null || pospays.isEmpty()) {
                return false;
            }
            Character daycloseFlg = ((Pospay) pospays.get(0)).getDaycloseFlg();
            return !YES.equals(daycloseFlg);
        } catch (Exception ex) {
            LOG.error("error further checking enabled", ex);
            return false;
        }
    }

    private Set<String> getSkippingFieldNames() {
        Set<String> skippingFieldNames = new HashSet<>();
        Field[] entityClassFields;
        try {
            entityClassFields = Pospay.class.getDeclaredFields();
        } catch (SecurityException ex) {
            return skippingFieldNames;
        }
        for (Field field : entityClassFields) {
            Annotation fieldAnnotation = field.getAnnotation(Column.class);
            if (fieldAnnotation == null) {
                continue;
            }
            String columnName = ((Column) fieldAnnotation).name();
            skippingFieldNames.add(columnName.toUpperCase());
        }
        return skippingFieldNames;
    }

    private void postInit() {
        // Record control is bypassed for this action, and its label and icon are set from the
        // bundle and a classpath resource, which must exist or construction fails.
        super.byPassRecordControl = true;
        putValue(NAME, bundle.getString("ACTION_EDIT"));
        putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/com/solrolin/app/shopposa/resource/edit16_2.png")));
    }

    public EditAction(View compoundView, Block block) {
        // postInit runs after the superclass constructor so that the bundle field is already
        // initialised when the name is set.
        super(compoundView, block);
        postInit();
    }
    
    /**
     * True only when a POS_PAY_METHOD row exists for the org and pay method and its ppcard flag is
     * 'Y'; a missing row or a null flag gives false.
     */
    private boolean isPpPm(String orgId, String pmId) {
        PosPayMethod pospaymetod = EpbApplicationUtility.getSingleEntityBeanResult(PosPayMethod.class,
                "SELECT * FROM POS_PAY_METHOD WHERE ORG_ID = ? AND PM_ID = ? ",
                Arrays.asList(new Object[]{orgId, pmId}));
        if (pospaymetod != null && pospaymetod.getPpcardFlg() != null && pospaymetod.getPpcardFlg().equals(new Character('Y'))) {
            return true;
        } else return false;
    }

    private void printInvoiceReport(BigDecimal posmasRecKey,
            String docId,
            BigDecimal totalPts,
            String vipId,
            String transType) {
        try {
            // Printing runs only when the TWTAXINVCONT app setting is "Y" and TWTAXINV names a
            // report; the file is looked up under the launch path's report directory with a
            // ".jasper" suffix.
            File applicationLaunchPath = EpbSharedObjects.getApplicationLaunchPath();
            String sourcePath = applicationLaunchPath.getPath()
                    + System.getProperty("file.separator") + "report" + System.getProperty("file.separator");
            if (!"Y".equals(BusinessUtility.getAppSetting(getApplicationHome(), "TWTAXINVCONT"))) {
                return;
            }
            String twtaxinvFileName = BusinessUtility.getAppSetting(getApplicationHome(), "TWTAXINV");
            if (twtaxinvFileName == null || "".equals(twtaxinvFileName)) {
                return;
            }
            LOG.debug("P_DOC_ID:" + docId);
            // Parameters passed to the report: the document id, user, org and location ids with
            // their looked-up names, and the VIP point message.
            Map reportParameters = new HashMap();
            reportParameters.put("P_DOC_ID", docId);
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

            String customizePointMsg = getPointMsg(posmasRecKey, docId, totalPts, vipId, transType);
            reportParameters.put("P_VIP_POINT_MSG", customizePointMsg);

            // The report is filled over the shared engine connection and printed straight away,
            // without a print dialog.
            Connection connection = Engine.getSharedConnection();
            try {
                String sourceFileName = sourcePath + System.getProperty("file.separator") + twtaxinvFileName + ".jasper";

                System.out.println("reportPath: " + sourceFileName);
                JasperPrint jasperPrint = JasperFillManager.fillReport(
                        sourceFileName,
                        reportParameters,
                        connection);
                JasperPrintManager.printReport(jasperPrint, false);
            } catch (JRException ex) {
                LOG.error("error print iReport", ex);
            }

        } catch (Throwable ex) {
            LOG.error("error print iReport", ex);
        }
    }

    //return customized VIP point message for the receipt, fetched from the web service
    public static String getPointMsg(BigDecimal posmasRecKey, String docId, BigDecimal totalPts, String vipId, String transType) {
        // Without a VIP id there is nothing to report, so no lines are read and no service is
        // called.
        if (vipId == null || "".equals(vipId)) {
            return "";
        }
        // Sale lines are read locally first, and pulled from the server only when none are found
        // locally.
        List<Object> entities = LocalPersistence.getResultList(Posline.class, "SELECT * FROM POSLINE WHERE DOC_ID = ?", new Object[]{docId});
        BigDecimal redeemPts = ZERO;
        if (entities == null || entities.isEmpty()) {
            entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSLINE WHERE DOC_ID = ?", new Object[]{docId}, Posline.class);
        }
        // Redeemed points are the sum of the stock quantity of lines with type 'X'; e.g. two such
        // lines of 2 and 3 give 5.
        for (Object entity : entities) {
            if ("X".equals(((Posline) entity).getLineType() + "")) {
                redeemPts = redeemPts.add(((Posline) entity).getStkQty());
            }
        }
        
        String parameter;
        // For transaction types E and J the points are sent with a forced negative sign, scaled to
        // two places and rounded away from zero; e.g. totalPts 12.345 becomes -12.35 and redeemPts
        // 5 becomes 5.00. Other types send the raw values.
        if (transType != null && ("E".equals(transType) || "J".equals(transType))) {
            // The parameter string is a sequence of key^=^value pairs separated by ^, e.g.
            // "REC_KEY^=^101^VIP_ID^=^V1^DOC_PTS^=^-12.35^DOC_REDEEM_PTS^=^5.00". A null header
            // key or points value is written as the text "null".
            parameter =
                    "REC_KEY" + "^=^" + posmasRecKey + "^"
                    + "VIP_ID" + "^=^" + vipId + "^"
                    + "DOC_PTS" + "^=^" + (totalPts == null ? null : totalPts.abs().multiply(MINUS_ONE).setScale(2, RoundingMode.UP)) + "^"
                    + "DOC_REDEEM_PTS" + "^=^" + redeemPts.abs().setScale(2, RoundingMode.UP);
        } else {
            parameter = "REC_KEY" + "^=^" + posmasRecKey + "^"
                    + "VIP_ID" + "^=^" + vipId + "^"
                    + "DOC_PTS" + "^=^" + totalPts + "^"
                    + "DOC_REDEEM_PTS" + "^=^" + redeemPts;
        }

        // The call uses the session values in EpbSharedObjects, not the action's ApplicationHome.
        ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeCommonWsInterface(
                EpbSharedObjects.getCharset(),
                "commonWsAction",
                "GETPOINTMSG",
                "XPOS",
                EpbSharedObjects.getSiteNum(),
                EpbSharedObjects.getOrgId(),
                EpbSharedObjects.getLocId(),
                EpbSharedObjects.getUserId(),
                parameter, null, null, null, null, null, null, null, null, null);
        // An unresponsive or negative reply yields an empty message. A positive reply whose
        // message id isn't OK is shown to the user and also yields an empty message, so the
        // receipt prints without a VIP point message.
        if (EpbWebServiceConsumer.isResponsive(returnValueManager) && EpbWebServiceConsumer.isPositiveResponse(returnValueManager)) {
            if (!"OK".equals(returnValueManager.getMsgID())) {
                JOptionPane.showMessageDialog(null, returnValueManager.getMsg(),
                        returnValueManager.getMsgTitle(),
                        JOptionPane.INFORMATION_MESSAGE);
                return "";
            }
            LOG.debug("vip point msg:" + returnValueManager.getMsg());
            return returnValueManager.getMsg();
        } else {
            return "";
        }
    }
}
