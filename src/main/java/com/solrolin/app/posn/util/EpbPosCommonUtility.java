/*
 * Static helpers for the point-of-sale client that read and change the shared state reached
 * through EpbPosGloabl.epbPoslogic: its settings, current header, line and pay lists. They parse
 * numbers from column maps, find the shop's combined QR pay method, and switch pay rows between
 * that combined id and the concrete WeChat or Alipay ids. They also rebuild a sales receipt net of
 * its returns for reprinting, build an e-invoice number, answer print-template conditions, total
 * line nets by tax category, issue and print a voucher through EpbSvApi, and look up notes, group
 * items and tax ids. getQrPayment fills the setting fields that transferPaymentId and
 * convertMixOnlinePay read, so it has to run first.
 */
package com.solrolin.app.posn.util;

import com.bririren.app.xpos.util.EpbPosIoUtility;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.epbupower.EpbSvApi;
import com.bririren.epbupower.beans.SvCoupon;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.persistence.utl.EpbCommonUtility;
import com.bririren.pst.entity.CustomerNote;
import com.bririren.pst.entity.EpTax;
import com.bririren.pst.entity.PosMcGrpItem;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.PosPrintModel;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.Posmas;
import com.bririren.pst.entity.Pospay;
import com.bririren.pst.entity.StkmasLoc;
import com.bririren.pst.entity.StkmasOrg;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EpbPosCommonUtility {

    /**
     * EMPTY and COMMA are used together to strip thousands separators before a value is parsed as
     * a BigDecimal.
     */
    private static final String EMPTY = "";
    private static final String COMMA = ",";

    /**
     * A missing key, a null value or text that is empty once converted gives null. Otherwise every
     * comma is removed first, so "1,234.50" parses as 1234.50. Text that is still not a number
     * throws NumberFormatException, which is not caught here.
     */
    public static BigDecimal getColToValueMappingNumber(Map<String, Object> columnToValueMapping, String colName) {
        BigDecimal number = (columnToValueMapping.get(colName) == null || (columnToValueMapping.get(colName) + "").length() == 0) ? null : new BigDecimal((columnToValueMapping.get(colName) + "").replaceAll(COMMA, EMPTY));
        return number;
    }

    /**
     * Same parsing as the two-argument form, except that a null result is replaced by the caller's
     * default, so an empty cell can read as zero.
     */
    public static BigDecimal getColToValueMappingNumber(Map<String, Object> columnToValueMapping, String colName, BigDecimal nullToDefaultNumber) {
        BigDecimal number = getColToValueMappingNumber(columnToValueMapping, colName);
        return (number == null) ? nullToDefaultNumber : number;
    }

    public static void getQrPayment() {
        PosPayMethod posPayMethod;
        List<PosPayMethod> posPayMethods = new ArrayList();
        List<Object> entities = LocalPersistence.getResultList(PosPayMethod.class, "SELECT * FROM POS_PAY_METHOD WHERE ORG_ID = ? "
                + "AND STATUS_FLG = ?"
                + "AND PM_ID IN (SELECT PM_ID FROM POS_SHOP_PAY_METHOD WHERE SHOP_ID = ? )",
                new Object[]{EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, "A", EpbPosGloabl.epbPoslogic.epbPosSetting.shopId});
        if (entities != null && !entities.isEmpty()) {
            for (Object entity : entities) {
                posPayMethods.add((PosPayMethod) entity);
            }
            // The list is emptied because the same variable is reused below for the sub-method
            // query.
            entities.clear();
        }
        int size = posPayMethods.size();
        for (int i = 0; i < size; i++) {
            posPayMethod = posPayMethods.get(i);
            // Appending "" turns a null ref type into the text "null", so a null never matches N
            // or M and never throws here.
            if ("N".equals(posPayMethod.getRefType() + "") || "M".equals(posPayMethod.getRefType() + "")) {
                String pmId = posPayMethod.getPmId();
                entities = LocalPersistence.getResultList(PosPayMethod.class, "SELECT * FROM POS_PAY_METHOD "
                        + "WHERE PM_ID IN (SELECT SUB_PM_ID FROM POS_SUB_PAY_METHOD WHERE PM_ID = ? AND ORG_ID = ?) "
                        + "AND REF_TYPE IN (?, ?)", new Object[]{pmId, EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, "I", "H"});
                if (!entities.isEmpty()) {
                    for (Object entity : entities) {
                        if ("I".equals(((PosPayMethod) entity).getRefType() + "")) {
                            EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentWeChat = ((PosPayMethod) entity).getPmId();
                            EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentWeChatDesc = ((PosPayMethod) entity).getName();
                        } else if ("H".equals(((PosPayMethod) entity).getRefType() + "")) {
                            EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentAlipay = ((PosPayMethod) entity).getPmId();
                            EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentAlipayDesc = ((PosPayMethod) entity).getName();
                        }
                        // This check runs after each sub row, so the combined method is enabled as
                        // soon as both ids have been seen, which can be on the second row of the
                        // list.
                        if (EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentWeChat != null && EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentWeChat.length() != 0
                                && EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentAlipay != null && EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentAlipayDesc.length() != 0) {
                            EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentQrCombinePay = pmId;
                            EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingEnablePaymentQrCombinePay = true;
                        }
                    }

                    // Stops after the first N/M parent that returned any sub rows, even if that
                    // parent supplied only one of the two ids.
                    break;
                }
            }
        }
    }

    /**
     * Chooses a concrete pay method from the scanned code's prefix. A null or empty code returns
     * the default. A code starting with 10 through 15, for example "134...", returns the stored
     * WeChat id, and a code starting with 28 returns the Alipay id. Any other prefix returns the
     * default. The stored ids are null if getQrPayment found none.
     */
    public static String transferPaymentId(String defPmId, String qrCode) {
        if (qrCode == null || qrCode.isEmpty()) {
            return defPmId;
        }
        if (qrCode.startsWith("10") || qrCode.startsWith("11") || qrCode.startsWith("12") || qrCode.startsWith("13") || qrCode.startsWith("14") || qrCode.startsWith("15")) {
            return EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentWeChat;
        } else if (qrCode.startsWith("28")) {
            return EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentAlipay;
        }
        return defPmId;
    }

    /**
     * Converts pay rows in both directions and always returns true. It does nothing when the
     * combined method is not enabled or the pay list is empty.
     */
    public static boolean convertMixOnlinePay(boolean beforePay) {
        if (!EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingEnablePaymentQrCombinePay) {
            return true;
        }
        int size = EpbPosGloabl.epbPoslogic.epbPosPayList.size();
        if (size == 0) {
            return true;
        }
        for (int i = 0; i < size; i++) {
            // Assigns each row in turn to the shared epbPosPay field, so after the loop that field
            // points at the last pay row.
            EpbPosGloabl.epbPoslogic.epbPosPay = EpbPosGloabl.epbPoslogic.epbPosPayList.get(i);
            // Before payment, every row holding the combined id is turned into a concrete method.
            // A non-empty subPmId wins; otherwise the prefix of payRef decides through
            // transferPaymentId. The display name is then switched to the matching WeChat or
            // Alipay description, or kept if neither matches.
            if (beforePay) {
                if (EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.pmId.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentQrCombinePay)) {
                    EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.pmId = (EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.subPmId != null && EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.subPmId.length() != 0)
                            ? EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.subPmId : transferPaymentId(EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.pmId, EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.payRef);//如果是合併的支付方法，那就要變成實際的支付方法
                    EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.name = EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.pmId.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentWeChat) ? EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentWeChatDesc
                            : (EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.pmId.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentAlipay) ? EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentAlipayDesc : EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.name);
                }
            } else if (EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentWeChat != null && (EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentWeChat.equals(EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.pmId)
                    || EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentAlipay.equals(EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.pmId))) {
                //把原始支付方法轉換成合併的支付方法
                EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.pmId = EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPaymentQrCombinePay;
            }
        }
        return true;
    }

    /**
     * Replaces the historic pay list with one Pospay per map, in list order. Keys are column
     * names. A missing or null key leaves that field null, and numeric columns go through toString
     * before the BigDecimal is built.
     */
    public static void getHisPospayList(List<Map<String, Object>> payList) {
        Pospay pospay;
        Map<String, Object> mapping;
        EpbPosGloabl.epbPoslogic.hisPospayList.clear();
        for (int i = 0; i < payList.size(); i++) {
            pospay = new Pospay();
            mapping = payList.get(i);
            pospay.setLineNo((mapping.get("LINE_NO") == null) ? null : new BigDecimal(mapping.get("LINE_NO").toString()));
            pospay.setName((mapping.get("NAME") == null) ? null : mapping.get("NAME").toString());
            pospay.setPmId((mapping.get("PM_ID") == null) ? null : mapping.get("PM_ID").toString());
            pospay.setPayChange((mapping.get("PAY_CHANGE") == null) ? null : new BigDecimal(mapping.get("PAY_CHANGE").toString()));
            pospay.setPayCurrMoney((mapping.get("PAY_CURR_MONEY") == null) ? null : new BigDecimal(mapping.get("PAY_CURR_MONEY").toString()));
            pospay.setPayMoney((mapping.get("PAY_MONEY") == null) ? null : new BigDecimal(mapping.get("PAY_MONEY").toString()));
            pospay.setPayReceive((mapping.get("PAY_RECEIVE") == null) ? null : new BigDecimal(mapping.get("PAY_RECEIVE").toString()));
            pospay.setRoundAmt((mapping.get("ROUND_AMT") == null) ? null : new BigDecimal(mapping.get("ROUND_AMT").toString()));
            pospay.setPayCurrId((mapping.get("PAY_CURR_ID") == null) ? null : mapping.get("PAY_CURR_ID").toString());
            pospay.setPayCurrRate((mapping.get("PAY_CURR_RATE") == null) ? null : new BigDecimal(mapping.get("PAY_CURR_RATE").toString()));
            pospay.setPayRef((mapping.get("PAY_REF") == null) ? null : mapping.get("PAY_REF").toString());
            pospay.setRemark((mapping.get("REMARK") == null) ? null : mapping.get("REMARK").toString());
            pospay.setSubPmId((mapping.get("SUB_PM_ID") == null) ? null : mapping.get("SUB_PM_ID").toString());
            EpbPosGloabl.epbPoslogic.hisPospayList.add(pospay);
        }
    }

    /**
     * Returns the first historic pay whose pmId equals the argument. It returns null when the list
     * is null, empty, or has no match.
     */
    public static Pospay getHisPospay(String pmId) {
        if (EpbPosGloabl.epbPoslogic.hisPospayList == null || EpbPosGloabl.epbPoslogic.hisPospayList.isEmpty()) {
            return null;
        }
        Pospay pospay = null;
        for (Pospay xpospay : EpbPosGloabl.epbPoslogic.hisPospayList) {
            if (pmId.equals(xpospay.getPmId())) {
                pospay = xpospay;
                break;
            }
        }
        return pospay;
    }

    /**
     * Synchronized lookup of a pay method's name by id and org. It returns "" when the id is null
     * or empty, when no row exists, or when any Throwable is raised during the lookup.
     */
    public synchronized static String getPmName(String orgId, String pmId) {
        try {
            if (null == pmId || pmId.length() == 0) {
                return "";
            }
            PosPayMethod posPayMethod = EpbApplicationUtility.getSingleEntityBeanResult(PosPayMethod.class,
                    "SELECT * FROM POS_PAY_METHOD WHERE PM_ID = ? AND ORG_ID = ?", Arrays.asList(pmId,
                            orgId));
            return (null == posPayMethod) ? "" : posPayMethod.getName();
        } catch (Throwable throwable) {
            return "";
        }
    }

    /**
     * Rebuilds the original sale net of all its returns and reprints it. It does this only when
     * appSettingRetOriRpt is "Y"; otherwise it returns true without any work. It returns false
     * when the sale or its header cannot be found, and true in every other path, including when
     * nothing is left to print.
     */
    public static boolean getReturnTempDocument(String salesDocId, String returnDocId) {
        if (!"Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingRetOriRpt)) {
            return true;
        }

        // One remote query fetches the sale itself and every document whose REF_DOC_ID points at
        // it, such as earlier returns.
        List<Object> entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSMAS WHERE DOC_ID = ? OR REF_DOC_ID = ?",
                new Object[]{salesDocId, salesDocId},
                Posmas.class);
        if (entities == null || entities.isEmpty()) {
            return false;
        }
        String additionalClause = EMPTY;
        Posmas newPosmas = null;
        List<Posline> newPoslineList = new ArrayList();
        List<Pospay> newPospayList = new ArrayList();
        for (Object entity : entities) {
            // The current return document is skipped so that only the sale and the other linked
            // documents feed the totals and the IN list below.
            if (returnDocId.equals(((Posmas) entity).getDocId())) {
                continue;
            }

            if (salesDocId.equals(((Posmas) entity).getDocId())) {
                newPosmas = (Posmas) entity;
            }

            // The first id goes in without a leading comma. Each later id adds ",'id'", giving a
            // list such as 'S1','R1' for the line and pay queries.
            if (additionalClause == null || EMPTY.equals(additionalClause)) {
                additionalClause = "'" + ((Posmas) entity).getDocId() + "'";
            } else {
                additionalClause += (",'" + ((Posmas) entity).getDocId() + "'");
            }
        }
        if(newPosmas == null){
            return false;
        }
        // Header totals of each other linked document are added onto the sale header. The sale row
        // and the current return are skipped.
        if (entities.size() > 1) {
            for (Object entity : entities) {
                Posmas posmas = (Posmas) entity;
                if (returnDocId.equals(((Posmas) entity).getDocId())
                        || salesDocId.equals(posmas.getDocId())) {
                    continue;
                }
                newPosmas.setPayMoney(newPosmas.getPayMoney().add(posmas.getPayMoney()));
                newPosmas.setGrantTotal(newPosmas.getGrantTotal().add(posmas.getGrantTotal()));
                newPosmas.setBeforeDisc(newPosmas.getBeforeDisc().add(posmas.getBeforeDisc()));
                newPosmas.setChange(newPosmas.getChange().add(posmas.getChange()));
                newPosmas.setReceivable(newPosmas.getReceivable().add(posmas.getReceivable()));
                newPosmas.setReceive(newPosmas.getReceive().add(posmas.getReceive()));
                newPosmas.setTotalDisc(newPosmas.getTotalDisc().add(posmas.getTotalDisc()));
                newPosmas.setTotalNet(newPosmas.getTotalNet().add(posmas.getTotalNet()));
                newPosmas.setTotalTax(newPosmas.getTotalTax().add(posmas.getTotalTax()));
                newPosmas.setTotalStkQty(newPosmas.getTotalStkQty().add(posmas.getTotalStkQty()));
                newPosmas.setRoundAmt(newPosmas.getRoundAmt().add(posmas.getRoundAmt()));
            }

            entities.clear();
        }
        Posline posline;
        Pospay pospay;

        // Both queries reuse the quoted id list built above. Rows come back ordered by document
        // and line number.
        String lineSql = "SELECT * FROM POSLINE WHERE DOC_ID IN (" + additionalClause + ") ORDER BY DOC_ID, LINE_NO ASC";
        String paySql = "SELECT * FROM POSPAY WHERE DOC_ID IN (" + additionalClause + ") ORDER BY DOC_ID, LINE_NO ASC";
        List<Object> lineEntities = EPBRemoteFunctionCall.pullEntities(lineSql, new Object[]{}, Posline.class);
        List<Object> payEntities = EPBRemoteFunctionCall.pullEntities(paySql, new Object[]{}, Pospay.class);

        // A first pass collects the sale's own lines, so the second pass can merge other
        // documents' lines into them whatever order the rows arrive in.
        for (Object lineEntity : lineEntities) {

            posline = (Posline) lineEntity;
            if (salesDocId.equals(posline.getDocId())) {
                newPoslineList.add(posline);
            }
        }

        for (Object lineEntity : lineEntities) {

            posline = (Posline) lineEntity;
            if (returnDocId.equals(posline.getDocId())
                    || salesDocId.equals(posline.getDocId())) {
                continue;
            }

            // A line from another document is added into the first sale line with the same
            // traceRecKey. A line with no matching key is not carried over. For example, a sale
            // line stkQty of 3 plus a linked line stkQty of -1 gives 2.
            for (Posline newPosline : newPoslineList) {
                if (posline.getTraceRecKey().equals(newPosline.getTraceRecKey())) {
                    newPosline.setStkQty(newPosline.getStkQty().add(posline.getStkQty()));
                    newPosline.setLineTotal(newPosline.getLineTotal().add(posline.getLineTotal()));
                    newPosline.setLineTotalNet(newPosline.getLineTotalNet().add(posline.getLineTotalNet()));
                    newPosline.setLineTotalAftdisc(newPosline.getLineTotalAftdisc().add(posline.getLineTotalAftdisc()));
                    newPosline.setLineTax(newPosline.getLineTax().add(posline.getLineTax()));
                    newPosline.setLineDistBoundledisc(newPosline.getLineDistBoundledisc().add(posline.getLineDistBoundledisc()));
                    newPosline.setLineDistBoundlediscTax(newPosline.getLineDistBoundlediscTax().add(posline.getLineDistBoundlediscTax()));
                    newPosline.setLineDistVipdisc(newPosline.getLineDistVipdisc().add(posline.getLineDistVipdisc()));
                    newPosline.setLineDistVipdiscTax(newPosline.getLineDistVipdiscTax().add(posline.getLineDistVipdiscTax()));
                    newPosline.setLineDistHeaddisc(newPosline.getLineDistHeaddisc().add(posline.getLineDistHeaddisc()));
                    newPosline.setLineDistHeaddiscTax(newPosline.getLineDistHeaddiscTax().add(posline.getLineDistHeaddiscTax()));
                    break;
                }
            }
        }
        lineEntities.clear();

        for (Object payEntity : payEntities) {

            pospay = (Pospay) payEntity;
            if (salesDocId.equals(pospay.getDocId())) {
                newPospayList.add(pospay);
            }
        }

        for (Object payEntity : payEntities) {

            pospay = (Pospay) payEntity;
            if (returnDocId.equals(pospay.getDocId())
                    || salesDocId.equals(pospay.getDocId())) {
                continue;
            }

            // Unlike lines and header, pays of the other documents are subtracted from the sale's
            // pay row with the same pmId. Only the first matching pmId row is changed.
            for (Pospay newPospay : newPospayList) {
                if (pospay.getPmId().equals(newPospay.getPmId())) {
                    newPospay.setPayReceive(newPospay.getPayReceive().subtract(pospay.getPayReceive()));
                    newPospay.setPayCurrMoney(newPospay.getPayCurrMoney().subtract(pospay.getPayCurrMoney()));
                    newPospay.setPayMoney(newPospay.getPayMoney().subtract(pospay.getPayMoney()));
                    newPospay.setPayChange(newPospay.getPayChange().subtract(pospay.getPayChange()));
                    newPospay.setRoundAmt(newPospay.getRoundAmt().subtract(pospay.getRoundAmt()));
                    break;
                }
            }
        }
        payEntities.clear();

        // The return being entered now is not stored yet, so its in-memory header totals are
        // subtracted from the rebuilt header.
        newPosmas.setPayMoney(newPosmas.getPayMoney().subtract(EpbPosGloabl.epbPoslogic.epbPosMas.payMoney));
        newPosmas.setGrantTotal(newPosmas.getGrantTotal().subtract(EpbPosGloabl.epbPoslogic.epbPosMas.grandTotal));
        newPosmas.setBeforeDisc(newPosmas.getBeforeDisc().subtract(EpbPosGloabl.epbPoslogic.epbPosMas.beforeDisc));
        newPosmas.setChange(newPosmas.getChange().subtract(EpbPosGloabl.epbPoslogic.epbPosMas.change));
        newPosmas.setReceivable(newPosmas.getReceivable().subtract(EpbPosGloabl.epbPoslogic.epbPosMas.receivable));
        newPosmas.setReceive(newPosmas.getReceive().subtract(EpbPosGloabl.epbPoslogic.epbPosMas.receive));
        newPosmas.setTotalDisc(newPosmas.getTotalDisc().subtract(EpbPosGloabl.epbPoslogic.epbPosMas.totalDisc));
        newPosmas.setTotalNet(newPosmas.getTotalNet().subtract(EpbPosGloabl.epbPoslogic.epbPosMas.totalNet));
        newPosmas.setTotalTax(newPosmas.getTotalTax().subtract(EpbPosGloabl.epbPoslogic.epbPosMas.totalTax));
        newPosmas.setTotalStkQty(newPosmas.getTotalStkQty().subtract(EpbPosGloabl.epbPoslogic.epbPosMas.totalStkQty));
        newPosmas.setRoundAmt(newPosmas.getRoundAmt().subtract(EpbPosGloabl.epbPoslogic.epbPosMas.RoundAmt));

        // Each current return line is subtracted from the sale line with the same traceRecKey.
        // Continuing the example, 2 minus a current stkQty of 2 leaves 0, and that line is dropped
        // below.
        int size = EpbPosGloabl.epbPoslogic.epbPosLineList.size();
        for (int i = 0; i < size; i++) {
            EpbPosGloabl.epbPoslogic.getPosLine(i);

            for (Posline newPosline : newPoslineList) {
                if (!EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.traceRecKey.equals(newPosline.getTraceRecKey())) {
                    continue;
                }
                newPosline.setStkQty(newPosline.getStkQty().subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty));
                newPosline.setLineTotal(newPosline.getLineTotal().subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotal));
                newPosline.setLineTotalNet(newPosline.getLineTotalNet().subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalNet));
                newPosline.setLineTotalAftdisc(newPosline.getLineTotalAftdisc().subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc));
                newPosline.setLineTax(newPosline.getLineTax().subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax));
                newPosline.setLineDistBoundledisc(newPosline.getLineDistBoundledisc().subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistBoudledisc));
                newPosline.setLineDistBoundlediscTax(newPosline.getLineDistBoundlediscTax().subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistBoudlediscTax));
                newPosline.setLineDistVipdisc(newPosline.getLineDistVipdisc().subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistVipdisc));
                newPosline.setLineDistVipdiscTax(newPosline.getLineDistVipdiscTax().subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistVipdiscTax));
                newPosline.setLineDistHeaddisc(newPosline.getLineDistHeaddisc().subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistHeaddisc));
                newPosline.setLineDistHeaddiscTax(newPosline.getLineDistHeaddiscTax().subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistHeaddiscTax));
                break;
            }
        }

        // Each current pay row is subtracted from the rebuilt pay row with the same pmId, after
        // getPosPay(i) is called for that index.
        size = EpbPosGloabl.epbPoslogic.epbPosPayList.size();
        for (int i = 0; i < size; i++) {
            EpbPosGloabl.epbPoslogic.getPosPay(i);

            for (Pospay newPospay : newPospayList) {
                if (!EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.pmId.equals(newPospay.getPmId())) {
                    continue;
                }
                newPospay.setPayReceive(newPospay.getPayReceive().subtract(EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.payReceive));
                newPospay.setPayCurrMoney(newPospay.getPayCurrMoney().subtract(EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.payCurrMoney));
                newPospay.setPayMoney(newPospay.getPayMoney().subtract(EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.payMoney));
                newPospay.setPayChange(newPospay.getPayChange().subtract(EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.payChange));
                newPospay.setRoundAmt(newPospay.getRoundAmt().subtract(EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.roundAmt));
                break;
            }
        }

        // isFind becomes true only when some rebuilt line still has a positive quantity.
        // Zero-quantity lines are removed. Negative ones are kept but do not count.
        boolean isFind = false;
        for (Iterator<Posline> iteratorByPriority = newPoslineList.iterator(); iteratorByPriority.hasNext();) {

            posline = iteratorByPriority.next();
            if(ZERO.compareTo(posline.getStkQty()) < 0){
                isFind = true;
            }else if(ZERO.compareTo(posline.getStkQty()) == 0){//原先是 0 的清理掉
                iteratorByPriority.remove();
            }
        }

        for (Iterator<Pospay> iteratorByPriority = newPospayList.iterator(); iteratorByPriority.hasNext();) {

            pospay = iteratorByPriority.next();
            // A pay row is dropped only when both its payMoney and its roundAmt compare equal to
            // zero.
            if(ZERO.compareTo(pospay.getPayMoney()) == 0 && ZERO.compareTo(pospay.getRoundAmt()) == 0){
                iteratorByPriority.remove();
            }
        }

        // When no line keeps a positive quantity, nothing is printed and the method still reports
        // true.
        if (!isFind) {
            LOG.debug("ori sales receipt not found");
            return true;
        }

        // The shared line and pay lists are emptied before getReprintDocument is called with the
        // rebuilt header, lines and pays.
        EpbPosGloabl.epbPoslogic.epbPosLineList.clear();
        EpbPosGloabl.epbPoslogic.epbPosPayList.clear();
        EpbPosLogicEx.getReprintDocument(true, newPosmas, newPoslineList, newPospayList);

        // The receipt type follows the current header's transType. A or B prints SALE, E prints
        // RETURN, G prints DEPOSIT, H prints COLLECTION and J prints REFUND. Any other type prints
        // nothing.
        if ("A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "B".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
            EpbPosGloabl.epbPoslogic.printReceiptType("SALE", true);
        } else if ("E".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
            EpbPosGloabl.epbPoslogic.printReceiptType("RETURN", true);
        } else if ("G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
            EpbPosGloabl.epbPoslogic.printReceiptType("DEPOSIT", true);
        } else if ("H".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
            EpbPosGloabl.epbPoslogic.printReceiptType("COLLECTION", true);
        } else if ("J".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
            EpbPosGloabl.epbPoslogic.printReceiptType("REFUND", true);
        }

        return true;
    }

    /**
     * 專用電子發票號碼:前綴 +交易日期YYMMDD
     * +單號+md5(校驗前綴 + 單號後六位).前兩位
     */
    public static String getSjEInvoiceNo(String docId, Date docDate) {
        // Reads the PREFIXEINV setting of the XPOS module for the current location and org.
        String prefixEInv = BusinessUtility.getAppSetting("XPOS", EpbPosGloabl.epbPoslogic.epbPosSetting.locId, EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, "PREFIXEINV");
        // A configured prefix is used only when it is longer than five characters. A null, empty
        // or shorter value falls back to the built-in prefix.
        String eInvoiceNoPrefix = prefixEInv != null && prefixEInv.length() > 5 ? prefixEInv : "http://einvoice.example:8116/2";
        // A new formatter is built on each call rather than shared. The date part is always six
        // digits, year then month then day.
        SimpleDateFormat yyMMddSimpleDateFormat = new SimpleDateFormat("yyMMdd");
        // Requires docId to have at least six characters, since substring(length - 6) throws
        // otherwise. The check code is the first two hex characters of the MD5 of the fixed text
        // plus those last six characters.
        String chkNo = md5Java("<CHECK_SALT>" + docId.substring(docId.length() - 6, docId.length())).substring(0, 2);
        String sjEInvoiceNo = eInvoiceNoPrefix + yyMMddSimpleDateFormat.format(docDate) + docId + chkNo;
        return sjEInvoiceNo;
    }

    public static boolean numberIsZero(String tableName, String varialbe) {
        boolean compareBol = false;
        // The outer test limits input to the three known table names. Only the POSLINE branch
        // below assigns a result.
        if (POSMAS.equals(tableName) || POSLINE.equals(tableName) || POSPAY.equals(tableName)) {
            if (POSLINE.equals(tableName)) {
                if ("@LINE_TOTAL_DISC@".equals(varialbe)) { // 當 LINE_TYPE = Y || M || C || 折扣为0时返回 true
                    compareBol = (numberIsZero(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalDisc)
                            || "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType)
                            || "M".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType)
                            || "C".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType));
                }
            }
        }
        return compareBol;
    }

    public static boolean stringIsEmpty(String tableName, String varialbe) {
        boolean compareBol = false;
        if (POSMAS.equals(tableName) || POSLINE.equals(tableName) || POSPAY.equals(tableName)) {
            if (POSMAS.equals(tableName)) {
                if ("@VIP_ID@".equals(varialbe)) { // 當VIP_ID为空时返回 true
                    compareBol = EpbCommonUtility.stringIsEmpty(EpbPosGloabl.epbPoslogic.epbPosMas.vipID);
                }
            } else if (POSLINE.equals(tableName)) {
                if ("@STK_ID@".equals(varialbe)) { // 當STK_ID为空时返回 true
                    compareBol = EpbCommonUtility.stringIsEmpty(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId);
                }
            }
        }
        return compareBol;
    }

    /**
     * Null counts as zero. compareTo is used so that values of different scale, such as 0.00 and
     * 0, are both treated as zero.
     */
    public static boolean numberIsZero(BigDecimal num) {
        return num == null || BigDecimal.ZERO.compareTo(num) == 0;
    }

    /**
     * Looks up TAX_CAT for a tax id in the current org with one query per call. It returns "" when
     * no row is found.
     */
    public static String getTaxCat(String taxId) {
        List<Object> entities = LocalPersistence.getResultList(EpTax.class, "SELECT TAX_CAT FROM EP_TAX WHERE ORG_ID = ? AND TAX_ID = ?", new Object[]{EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, taxId});
        return entities != null && !entities.isEmpty() ? (((EpTax) entities.get(0)).getTaxCat() + "") : "";
    }

    /**
     * Sums lineTotalNet over the current lines whose tax category equals taxCat. A line whose
     * category comes back empty is counted as category "1". For example, lines of 10 (category 1),
     * 5 (no tax row) and 7 (category 2) give 15 for "1".
     */
    public static BigDecimal getTotalAmtOfTaxCat(String taxCat) {
        int size = EpbPosGloabl.epbPoslogic.epbPosLineList.size();
        BigDecimal totalAmt = BigDecimal.ZERO;
        for (int i = 0; i < size; i++) {
            // getPosLine(i) is called before the line's fields are read through epbPosLine.
            EpbPosGloabl.epbPoslogic.getPosLine(i);
            String xTaxCat = getTaxCat(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.taxId);
            if (taxCat.equals((xTaxCat != null && !xTaxCat.isEmpty()) ? xTaxCat : "1")) {
                totalAmt = totalAmt.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalNet);
            }
        }
        return totalAmt;
    }

    /**
     * Synchronized call that issues a voucher for a receipt and prints it. It returns false when
     * the feature is off, the URL is null or eight characters or fewer, the reply is missing or
     * its returnId is not "OK", or no coupon comes back.
     */
    public synchronized static boolean callSv(String locId, String docId, String vipId, BigDecimal totalAmt) {
        if (!"Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSv)
                || EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSvUrl == null
                || EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSvUrl.length() <= 8) {
            return false;
        }
        Map<String, Object> retMapping = EpbSvApi.issueVoucherWithReceipt(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSvUrl,
                EpbPosGloabl.epbPoslogic.epbPosSetting.orgId,
                locId,
                EpbPosGloabl.epbPoslogic.epbPosSetting.shopId,
                docId,
                vipId,
                EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingReturnSvtypeId,
                totalAmt,
                EpbPosGloabl.epbPoslogic.epbPosSetting.userId);

        if (retMapping == null || retMapping.isEmpty() || !OK.equals(retMapping.get("returnId"))) {
            return false;
        }

        // The coupon list is read from the reply map under "COUPONLIST" with an unchecked cast.
        List<SvCoupon> list = (List<SvCoupon>) retMapping.get("COUPONLIST");
        if (list == null || list.isEmpty()) {
            return false;
        }

        // Only the first coupon returned is printed.
        SvCoupon svCoupon = list.get(0);

        // The voucher type id doubles as a print model id. A matching POS_PRINT_MODEL row sends
        // the voucher to the receipt printer port; otherwise a Jasper report with that name is
        // filled and printed.
        List<Object> entities = LocalPersistence.getResultList(PosPrintModel.class, "SELECT * FROM POS_PRINT_MODEL WHERE PRINTMODEL_ID = ?",
                new Object[]{EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingReturnSvtypeId});
        PosPrintModel posPrintModel = (entities != null && !entities.isEmpty()) ? (PosPrintModel) entities.get(0) : null;

        String retSvId = svCoupon.getSvId();
        String retName = svCoupon.getName();
        String retSvIdMd5 = svCoupon.getSvIdMd5();
        String retValidPeriod = svCoupon.getValidPeriod();
        String retSvtypeId = svCoupon.getSvtypeId();
        String retDescription1 = svCoupon.getDescription1();
        String retDescription2 = svCoupon.getDescription2();
        String retDescription3 = svCoupon.getDescription3();
        String retDescription4 = svCoupon.getDescription4();

        LOG.debug(retSvId + "," + retName + "," + retSvIdMd5 + "," + retValidPeriod + "," + retSvtypeId + "," + retDescription1 + "," + retDescription2 + "," + retDescription3 + "," + retDescription4);
        // Report and print parameters use P_ keys, with the receipt total passed through unchanged
        // as P_TOTAL_AMT.
        Map<String, Object> svMapping = new HashMap();
        svMapping.put("P_ORG_ID", EpbPosGloabl.epbPoslogic.epbPosSetting.orgId);
        svMapping.put("P_SV_ID", retSvId);
        svMapping.put("P_NAME", retName);
        svMapping.put("P_SV_ID_MD5", retSvIdMd5);
        svMapping.put("P_VALID_PERIOD", retValidPeriod);
        svMapping.put("P_DESCRIPTION1", retDescription1);
        svMapping.put("P_DESCRIPTION2", retDescription2);
        svMapping.put("P_DESCRIPTION3", retDescription3);
        svMapping.put("P_DESCRIPTION4", retDescription4);
        svMapping.put("P_TOTAL_AMT", totalAmt);

        if (posPrintModel == null) {
            printIReport(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingReturnSvtypeId, svMapping, false);
        } else {
            EpbPosIoUtility.printReceiptSv(EpbPosGloabl.epbPoslogic.epbPosSetting.printPort, posPrintModel.getPrintmodelId(), svMapping);
        }

        // True is returned once printing has been requested. Errors in printIReport are only
        // logged, so they do not change this result.
        return true;
    }

    /**
     * Collects the remarks of the customer's notes in the current org that are flagged to prompt
     * on validate. A note qualifies when it has no document restriction rows, or has one for app
     * code 'POSN'.
     */
    public static String getCustomerSpecialNote(String custId) {
        try {

            List<Object> list = LocalPersistence.getResultList(CustomerNote.class, "SELECT * FROM CUSTOMER_NOTE WHERE CUST_ID = ? AND ORG_ID = ? AND PROMPT_ON_VALIDATE = 'Y' AND (NOT EXISTS (SELECT 1 FROM CUSTOMER_NOTE_DOC WHERE MAS_REC_KEY = CUSTOMER_NOTE.REC_KEY) OR EXISTS (SELECT 1 FROM CUSTOMER_NOTE_DOC WHERE MAS_REC_KEY = CUSTOMER_NOTE.REC_KEY AND APP_CODE = 'POSN'))", new Object[]{custId, EpbPosGloabl.epbPoslogic.epbPosSetting.orgId});
            if (null == list || list.isEmpty()) {
                return "";
            }
            String customerSpecialNote = "";
            for (Object entity : list) {
                // Remarks are joined with a backspace character as separator. While the result is
                // still empty, the next remark replaces it without a separator. No rows, or any
                // Throwable, gives "".
                if (customerSpecialNote == null || customerSpecialNote.length() == 0) {
                    customerSpecialNote = ((CustomerNote) entity).getRemark();
                } else {
                    customerSpecialNote = customerSpecialNote + "\b" + ((CustomerNote) entity).getRemark();
                }
            }
            return customerSpecialNote;
        } catch (Throwable ex) {
            return "";
        }
    }

    /**
     * Returns the items of the "woopts" group that belong to no org (null or empty ORG_ID) or to
     * the current org.
     */
    public static List<PosMcGrpItem> getWooptsPosMcGrpItems() {
        List<PosMcGrpItem> posMcGrpItems = EpbApplicationUtility.getEntityBeanResultList(PosMcGrpItem.class, "SELECT * FROM POS_MC_GRP_ITEM WHERE MCGRP_ID = ? AND (ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = ?)", Arrays.asList("woopts", EpbPosGloabl.epbPoslogic.epbPosSetting.orgId));
        return posMcGrpItems;
    }

    /**
     * An empty or null item list puts no limit, so every stock qualifies. Otherwise a stock id is
     * required.
     */
    public static boolean isWooptsMcGrp(String stkId, String brandId, String cat1Id, String cat2Id, String cat3Id, String cat4Id,
            String cat5Id, String cat6Id, String cat7Id, String cat8Id, List<PosMcGrpItem> posMcGrpItems) {
        if (posMcGrpItems == null || posMcGrpItems.isEmpty()) {
            return true;
        }
        if (stkId == null || stkId.length() == 0) {
            return false;
        }
        // True when any item matches. In each item, blank fields act as wildcards and non-blank
        // ones must equal the argument. For example, an item with only brand "B1" set matches
        // every stock of brand B1.
        for (PosMcGrpItem posMcGrpItem : posMcGrpItems) {
            if (((posMcGrpItem.getStkId() == null || posMcGrpItem.getStkId().length() == 0) || stkId.equals(posMcGrpItem.getStkId()))//STK_ID 為空或者等於值
                    && ((posMcGrpItem.getBrandId() == null || posMcGrpItem.getBrandId().length() == 0) || posMcGrpItem.getBrandId().equals(brandId))//BRAND_ID 為空或者等於值
                    && ((posMcGrpItem.getCat1Id() == null || posMcGrpItem.getCat1Id().length() == 0) || posMcGrpItem.getCat1Id().equals(cat1Id))//CAT1_ID 為空或者等於值
                    && ((posMcGrpItem.getCat2Id() == null || posMcGrpItem.getCat2Id().length() == 0) || posMcGrpItem.getCat2Id().equals(cat2Id))//CAT2_ID 為空或者等於值
                    && ((posMcGrpItem.getCat3Id() == null || posMcGrpItem.getCat3Id().length() == 0) || posMcGrpItem.getCat3Id().equals(cat3Id))//CAT3_ID 為空或者等於值
                    && ((posMcGrpItem.getCat4Id() == null || posMcGrpItem.getCat4Id().length() == 0) || posMcGrpItem.getCat4Id().equals(cat4Id))//CAT4_ID 為空或者等於值
                    && ((posMcGrpItem.getCat5Id() == null || posMcGrpItem.getCat5Id().length() == 0) || posMcGrpItem.getCat5Id().equals(cat5Id))//CAT5_ID 為空或者等於值
                    && ((posMcGrpItem.getCat6Id() == null || posMcGrpItem.getCat6Id().length() == 0) || posMcGrpItem.getCat6Id().equals(cat6Id))//CAT6_ID 為空或者等於值
                    && ((posMcGrpItem.getCat7Id() == null || posMcGrpItem.getCat7Id().length() == 0) || posMcGrpItem.getCat7Id().equals(cat7Id))//CAT7_ID 為空或者等於值
                    && ((posMcGrpItem.getCat8Id() == null || posMcGrpItem.getCat8Id().length() == 0) || posMcGrpItem.getCat8Id().equals(cat8Id))//CAT8_ID 為空或者等於值
                    ) {
                return true;
            }
        }
        return false;
    }

    /**
     * 依次取地點、組織的銷項稅號，都沒有時取預設稅號
     */
    public static String getTaxId(String stkId) {
        // Uses the location's output tax id first, then the org's, then the default tax id from
        // settings. Any Throwable during lookup also returns that default.
        try {
            StkmasLoc stkmasLoc = EpbApplicationUtility.getSingleEntityBeanResult(StkmasLoc.class, "SELECT * FROM STKMAS_LOC WHERE LOC_ID = ? AND STK_ID = ? ", Arrays.asList(EpbPosGloabl.epbPoslogic.epbPosSetting.locId, stkId));
            String outputTaxId;
            if (null != stkmasLoc && stkmasLoc.getOutputTaxId() != null && stkmasLoc.getOutputTaxId().length() != 0) {
                outputTaxId = stkmasLoc.getOutputTaxId();
            } else {
                StkmasOrg stkmasOrg = EpbApplicationUtility.getSingleEntityBeanResult(StkmasOrg.class, "SELECT * FROM STKMAS_ORG WHERE ORG_ID = ? AND STK_ID = ? ", Arrays.asList(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, stkId));
                outputTaxId = (null != stkmasOrg && stkmasOrg.getOutputTaxId() != null && !"".equals(stkmasOrg.getOutputTaxId())) ? stkmasOrg.getOutputTaxId() : "";
            }
            String taxId = (null == outputTaxId || "".equals(outputTaxId)) ? EpbPosGloabl.epbPoslogic.epbPosSetting.taxId : outputTaxId;
            return taxId;
        } catch (Throwable ex) {
            return EpbPosGloabl.epbPoslogic.epbPosSetting.taxId;
        }
    }

    /**
     * Fills a Jasper report with the shared engine connection and prints it to the printer named
     * by "". preview is passed on as "Y" or "N". Null parameters skip printing. Fill errors and
     * any other Throwable are logged and not rethrown.
     */
    private static void printIReport(String fileName, Map<String, Object> reportParameters, boolean preview) {
        try {
            if (reportParameters == null) {
                return;
            }
            Connection connection = Engine.getSharedConnection();
            JasperPrint jasperPrint;
            String s;
            try {
                String sourceFileName = EpbPosLogicEx.getReportSourceFileName(fileName);
                jasperPrint = JasperFillManager.fillReport(sourceFileName, reportParameters, connection);
                s = preview ? "Y" : "N";
            } catch (JRException ex) {
                LOG.error(ex);
                return;
            }
            EpbPosLogicEx.printPdfReportBySpecifyPrinter(jasperPrint, "", s);
        } catch (Throwable throwable) {
            LOG.error(throwable);
        }
    }

    /**
     * ZERO is compared against quantities and pay amounts when the rebuilt receipt is pruned.
     */
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    /**
     * The three table names are the only values numberIsZero and stringIsEmpty accept as their
     * first argument.
     */
    private static final String POSMAS = "POSMAS";
    private static final String POSLINE = "POSLINE";
    private static final String POSPAY = "POSPAY";
    /**
     * Charset name used to turn the MD5 input into bytes.
     */
    private static final String UTF8 = "utf-8";
    private static final Log LOG = LogFactory.getLog(EpbPosCommonUtility.class);
    /**
     * Value the voucher reply must carry under "returnId" for callSv to go on.
     */
    private static final String OK = "OK";

    /**
     * 計算 md5 十六進制摘要
     */
    private static String md5Java(String message) {
        // Stays "" when the algorithm or the charset is not available. Those exceptions are
        // printed to standard output, not thrown.
        String digest = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(message.getBytes(UTF8));
            //converting byte array to Hexadecimal String  
            StringBuilder sb = new StringBuilder(2 * hash.length);
            for (byte b : hash) {
                // Each byte is masked to 0..255 and printed as two lowercase hex digits, for
                // example -1 as "ff". The 16-byte digest therefore becomes 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }

            digest = sb.toString();

        } catch (NoSuchAlgorithmException ex) {
            System.out.println(ex.toString());
        } catch (UnsupportedEncodingException ex) {
            System.out.println(ex.toString());
        }
        return digest;
    }
}
