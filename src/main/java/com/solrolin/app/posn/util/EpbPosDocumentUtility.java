/*
 * Holds static helpers that read and rewrite the point-of-sale state shared through
 * EpbPosGloabl.epbPoslogic: its header (epbPosMas), line list, pay list and settings, all changed
 * in place. returnOnlineDoc turns a loaded history sale into a return paid back through the
 * history's first pay method. It saves that return, asks the remote return service to accept it,
 * then marks, uploads and prints it. beforeAddDocument books overpayment as a line, turns voucher
 * payments into negative discount lines and checks member points on collections.
 * distributeDocument spreads member, head and promotion charge lines over goods lines, and
 * allowCollectDocument refuses a collection that reuses a history pay method. Line and pay fields
 * are always written through the shared epbPosLine or epbPosPay, so each write depends on which
 * line or payment was last selected by getPosLine, addPosLine or addPosPay.
 */
package com.solrolin.app.posn.util;

import com.bririren.app.xpos.util.EpbPosArith;
import com.bririren.app.xpos.util.EpbPosLine;
import com.bririren.app.xpos.util.EpbPosLogic;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.app.xpos.util.EpbPosPay;
import com.bririren.epbupower.EpbSjAppReturn;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.PosShopPayMethod;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.Pospay;
import com.bririren.pst.entity.Stkmas;
import com.bririren.zjian.beans.Coupon;
import com.bririren.app.xpos.util.PosUploadDataToServer;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Has no instance state; every method is static except release, which callers reach by creating a
 * throwaway instance.
 */
public class EpbPosDocumentUtility {

    /**
     * Receives debug traces of the return flow and the errors from the upload step.
     */
    private static final Log LOG = LogFactory.getLog(EpbPosDocumentUtility.class);
    /**
     * Flag values written into pay and line structures and compared against settings.
     */
    private static final String STRING_YES = "Y";
    private static final String STRING_NO = "N";
    private static final String EMPTY = "";
    /**
     * Value the remote return service must put under "returnId" for a return to count as accepted.
     */
    private static final String OK = "OK";
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    /**
     * Sign flipper: it negates charges for type E, sets negative amounts and quantity on discount
     * lines, and turns negative redeem quantities into positive points.
     */
    private static final BigDecimal MINUSONE = new BigDecimal(-1);
    
    /**
     * Fallback text for message MSG_ID_1 of module POSN, shown when no pay method can be found for
     * the history payment.
     */
    public static final String MSG_ID_1 = "Please define online shop payment ID first";
    /**
     * Fallback text for message MSG_ID_2, shown when the points to redeem exceed the member's
     * balance.
     */
    public static final String MSG_ID_2 = "Points is not enough!";

    /**
     * 返回的时候同步使用原来单据的支付方式
     */
    public static boolean returnOnlineDoc() throws InterruptedException, SQLException {
        // Runs only when history payments were loaded; with a null or empty history list the
        // method returns false at the end without any message.
        if (EpbPosGloabl.epbPoslogic.hisPospayList != null && !EpbPosGloabl.epbPoslogic.hisPospayList.isEmpty()) {
            // Only the first history payment's pm id is used, so a sale paid by several methods is
            // returned entirely through that one method.
            String historyPmId = EpbPosGloabl.epbPoslogic.hisPospayList.get(0).getPmId();
            
            // Payments already entered are discarded, so the return ends with exactly the single
            // payment built below.
            EpbPosGloabl.epbPoslogic.epbPosPayList.clear();
            // The history method must be enabled for the configured online shop; if several rows
            // match, the lowest SORT_NUM wins.
            List data = LocalPersistence.getResultList(PosShopPayMethod.class,
                    "SELECT * FROM POS_SHOP_PAY_METHOD WHERE SHOP_ID = ? AND PM_ID = ? ORDER BY SORT_NUM ASC", new Object[]{EpbPosGloabl.epbPoslogic.epbPosSetting.onlineShopId, historyPmId});
            LOG.debug("--x1:" + EpbPosGloabl.epbPoslogic.epbPosSetting.onlineShopId + "," + historyPmId);
            if (data != null && !data.isEmpty()) {
                String pmId = ((PosShopPayMethod) data.get(0)).getPmId();
                // Name, rounding flag, reference type and rounding type come from POS_PAY_METHOD
                // for the current organisation. A missing row falls through to the same MSG_ID_1
                // message as a missing shop mapping.
                data = LocalPersistence.getResultList(PosPayMethod.class,
                        "SELECT * FROM POS_PAY_METHOD WHERE PM_ID = ? AND ORG_ID = ? ORDER BY SORT_NUM ASC", new Object[]{pmId, EpbPosGloabl.epbPoslogic.epbPosSetting.orgId});
                if (data != null && !data.isEmpty()) {
                    PosPayMethod posPayMethod = (PosPayMethod) data.get(0);
                    // addPosPay prepares the shared epbPosPay, whose struct is filled field by
                    // field and only enters the pay list at addPosPayToList; calDocumentPay then
                    // recomputes pay totals from that list.
                    EpbPosGloabl.epbPoslogic.addPosPay();
                    EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.pmId = posPayMethod.getPmId();
                    EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.name = posPayMethod.getName();
                    EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.payCurrId = EpbPosGloabl.epbPoslogic.epbPosSetting.currId;
                    EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.payCurrRate = EpbPosGloabl.epbPoslogic.epbPosSetting.currRate;
                    EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.changeFlg = STRING_NO;
                    EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.defaultFlg = STRING_YES;
                    EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.voucherFlg = STRING_NO;
                    EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.refFlg = STRING_YES;
                    // The whole amount due (mustPay) goes on this one payment, so it alone settles
                    // the return.
                    EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.payCurrMoney = EpbPosGloabl.epbPoslogic.epbPosMas.mustPay;
                    EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.payRef = EMPTY;
                    // Concatenating with "" turns the getter values into text; a null value
                    // becomes the four-letter text "null".
                    EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.roundingFlg = posPayMethod.getRoundingFlg()+"";
                    EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.refType = posPayMethod.getRefType()+"";
                    EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.cashBoxFlg = STRING_NO;
                    // A null rounding type makes shortValue throw, and nothing in this method
                    // catches it at this point, so the exception reaches the caller.
                    EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.roundingType = posPayMethod.getRoundType().shortValue();
                    EpbPosGloabl.epbPoslogic.addPosPayToList();        
                    EpbPosGloabl.epbPoslogic.calDocumentPay();
                    
                    BigDecimal unpaidRecKey = null;
                    String unpaidDocId = null;
                    List<Posline> poslines = new ArrayList<>();
                    
                    // Cleared before saving so that the key read after a successful addDocument
                    // cannot be one left over from an earlier document.
                    EpbPosGloabl.epbPoslogic.epbPosMas.unpaidRecKey = null;
                    // addDocument(true) saves the return; on false the user sees "Failed to create
                    // document" and nothing is sent remotely.
                    if (EpbPosGloabl.epbPoslogic.addDocument(true)) {
                        unpaidRecKey = EpbPosGloabl.epbPoslogic.epbPosMas.unpaidRecKey;
                        unpaidDocId = EpbPosGloabl.epbPoslogic.epbPosMas.docId;
                        // Lines and payments are read back by document id so the remote call and
                        // the upload use the saved record keys. With no lines or no payments the
                        // flow stops with a message, and the saved document stays as written.
                        List<Object> lineBeans = LocalPersistence.getResultList(Posline.class,
                                "SELECT REC_KEY, STK_ID, STK_QTY FROM POSLINE WHERE DOC_ID = ? ORDER BY LINE_NO ASC", new Object[]{unpaidDocId});
                        if (lineBeans != null && !lineBeans.isEmpty()) {
                            for (Object line : lineBeans) {
                                poslines.add((Posline) line);
                            }
                            List<Object> payBeans = LocalPersistence.getResultList(Pospay.class,
                                    "SELECT REC_KEY FROM POSPAY WHERE DOC_ID = ?", new Object[]{unpaidDocId});
                            if (payBeans != null && !payBeans.isEmpty()) {
                                //联网退货
                                LOG.debug("---------------app return---------------");
                                // The remote call gets the return endpoint setting, trace record
                                // key, user, POS number, document number as text, document id and
                                // the saved lines.
                                Map<String, String> returnMapping = EpbSjAppReturn.appReturn(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingReturnApi, 
                                        EpbPosGloabl.epbPoslogic.epbPosMas.traceRecKey, EpbPosGloabl.epbPoslogic.epbPosSetting.userId, 
                                        EpbPosGloabl.epbPoslogic.epbPosMas.posNo, EpbPosGloabl.epbPoslogic.epbPosMas.masNo+"",
                                        EpbPosGloabl.epbPoslogic.epbPosMas.docId, poslines);
                                // Only a returnId equal to OK counts as acceptance; any other
                                // reply shows returnMsg and returns false.
                                if (OK.equals(returnMapping.get("returnId"))) {
                                    LOG.debug("return OK, trace rec key is " + EpbPosGloabl.epbPoslogic.epbPosMas.traceRecKey);
                                    //本地撤单                        
                                    EpbApplicationUtility.execute("UPDATE POSMAS SET STATUS_FLG = ?, LASTUPDATE = CURRENT_TIMESTAMP WHERE REC_KEY = ?"
                                            , Arrays.asList(new Object[]{'B', unpaidRecKey}));
                                    
                                    // 实时上传到服务器，若失败则不处理
                                    BigDecimal prepareNewMasRecKey = unpaidRecKey;
                                    // The header, line and pay record keys are handed to the
                                    // upload so it sends exactly these rows.
                                    List<BigDecimal> prepareNewLineRecKeyList = new ArrayList<>();
                                    List<BigDecimal> prepareNewPayRecKeyList = new ArrayList<>();
                                    
                                    for (Object line : lineBeans) {
                                        prepareNewLineRecKeyList.add(((Posline) line).getRecKey());
                                    }

                                    for (Object pay : payBeans) {
                                        prepareNewPayRecKeyList.add(((Pospay) pay).getRecKey());
                                    }
                                    // The upload runs on its own ad hoc connection with
                                    // auto-commit off, so header, lines and payments commit or
                                    // roll back together. Any error is logged and swallowed,
                                    // leaving the return accepted remotely and marked locally.
                                    Connection adHocConnection = null;
                                    PreparedStatement preparedStatement = null;
                                    try {
                                        adHocConnection = Engine.getAdHocConnection();
                                        // With no connection, the return stays accepted remotely
                                        // and marked locally, and printing proceeds without
                                        // uploading.
                                        if (adHocConnection == null) {
                                            LOG.debug("error connecting local database");
                                        } else {
                                        adHocConnection.setAutoCommit(false);                                        
                                        // The connection, document id and collected keys are
                                        // passed; all remaining parameters are null.
                                        PosUploadDataToServer.uploadFullPosNormalDocument(adHocConnection, unpaidDocId, prepareNewMasRecKey, prepareNewLineRecKeyList, prepareNewPayRecKeyList, null, null, null, null, null, null, null, null, null, null);
                                        // Committed only after the whole upload has returned
                                        // without throwing.
                                        adHocConnection.commit();
                                        }
                                    } catch (Throwable ex) {
                                        // A failing rollback is only logged, so the flow always
                                        // continues to printing.
                                        try {
                                            LOG.error("Fail to exec uploadFullPosNormalDocument, rollbak", ex);
                                            if (adHocConnection != null) {
                                                adHocConnection.rollback();
                                            }
                                        } catch (Throwable ex2) {
                                            LOG.error("Fail to exec uploadFullPosNormalDocument", ex2);                                            
                                        }
                                    } finally {
                                        // release does nothing for a null argument, because null
                                        // fails every instanceof test inside it.
                                        new EpbPosDocumentUtility().release(preparedStatement);
                                        new EpbPosDocumentUtility().release(adHocConnection);
                                    }
                                    
                                    //打印
                                    try {
                                        // The document number in settings is advanced only after
                                        // the receipt print returns, so a failed receipt print
                                        // leaves masNo unchanged. After the invoice report, the
                                        // shared logic is reinitialised through EpbPosLogicInit
                                        // and defValueToPosmas before true is returned.
                                        EpbPosGloabl.epbPoslogic.printReceiptType("RETURN", false);

                                        EpbPosGloabl.epbPoslogic.epbPosSetting.masNo++;
                                        EpbPosGloabl.epbPoslogic.epbPosSetting.lastTransactionDate = EpbPosGloabl.epbPoslogic.epbPosMas.docDate;
                                        EpbPosGloabl.epbPoslogic.printType = 0;
                                        EpbPosLogicEx.printInvoiceReport();

                                        EpbPosGloabl.epbPoslogic.EpbPosLogicInit();
                                        EpbPosLogicEx.defValueToPosmas();
                                    } catch (Throwable ex) {
                                        Logger.getLogger(EpbPosLogic.class
                                                .getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
                                        EpbExceptionMessenger.showExceptionMessage(ex);
                                        EpbSimpleMessenger.showSimpleMessage("Add document failed!");
                                        if (adHocConnection != null && !adHocConnection.isClosed()) {
                                            adHocConnection.rollback();
                                        }
                                        return false;
                                    } finally {
                                        // addingDocument is cleared whether printing succeeds or
                                        // fails. The earlier exits (failed save, empty lines or
                                        // payments, remote refusal) return without touching it.
                                        EpbPosGloabl.epbPoslogic.epbPosSetting.addingDocument = false;
                                    }

                                    return true;
                                } else {
                                    LOG.debug("Failed returning, trace rec key is " + EpbPosGloabl.epbPoslogic.epbPosMas.traceRecKey);
                                    EpbSimpleMessenger.showSimpleMessage(returnMapping.get("returnMsg"));
                                    return false;
                                }                        
                            } else {
                                //Pospay is empty
                                EpbSimpleMessenger.showSimpleMessage("Pos pay is empty");
                                return false;
                            }
                        } else {
                            //Posline is empty
                            EpbSimpleMessenger.showSimpleMessage("Pos line is empty");
                            return false;
                        }
                    } else {
                        EpbSimpleMessenger.showSimpleMessage("Failed to create document");
                        return false;
                    }                    
                } 
                // ERROR ->没找到支付方式
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosDocumentUtility.class.getSimpleName(), "MSG_ID_1", MSG_ID_1, null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                return false;
            }                    
            // ERROR ->没找到支付方式
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosDocumentUtility.class.getSimpleName(), "MSG_ID_1", MSG_ID_1, null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return false;            
        }
        return false;
    }
    /**
     * Splits three kinds of charge lines in proportion over goods lines and writes each share into
     * six per-line fields: type Y feeds the member deduction, type M the head charge, type C the
     * promotion charge, each with a net and a tax part. Goods are lines of type S or N. Every
     * goods line takes a promotion share, while member and head shares go only to lines flagged
     * vipDiscFlg or headFlg. Runs only for transaction types A, E and H with at least one line.
     */
    public static void distributeDocument(){
        int size = EpbPosGloabl.epbPoslogic.epbPosLineList.size();
        if (size == 0) {
            return;//单身明细数为0则退出
        }
        // Any other transaction type leaves every line's distribution fields as they were.
        if ("A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || 
                "E".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || 
                "H".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
            //do nothing            
        } else {
            return;
        }
        BigDecimal vipDiscDist = ZERO;//会员扣点
        BigDecimal vipDiscTaxDist = ZERO;//会员扣点税额
        BigDecimal headDiscDist = ZERO;//管理费
        BigDecimal headDiscTaxDist = ZERO;//管理费税额
        BigDecimal boudleDiscDist = ZERO;//促销费
        BigDecimal boudleDiscTaxDist = ZERO;//促销费税额
        
        //分摊统计字段
        BigDecimal vipTotalNet = ZERO;
        // For each charge kind these hold the base totals of eligible goods lines, the sum of
        // shares actually handed out, and the index of the line that will absorb the rounding
        // remainder (-1 until one is found).
        BigDecimal vipTotalTax = ZERO;
        BigDecimal vipDistributeTotalNet = ZERO;
        BigDecimal vipDistributeTotalTax = ZERO;
        int maxVipIndex = -1;
        BigDecimal maxVipAmt = ZERO;
        
        BigDecimal headTotalNet = ZERO;
        BigDecimal headTotalTax = ZERO;
        BigDecimal headDistributeTotalNet = ZERO;
        BigDecimal headDistributeTotalTax = ZERO;
        int maxHeadIndex = -1;
        BigDecimal maxHeadAmt = ZERO;
        
        BigDecimal boudleTotalNet = ZERO;
        BigDecimal boudleTotalTax = ZERO;
        BigDecimal boudleDistributeTotalNet = ZERO;
        BigDecimal boudleDistributeTotalTax = ZERO;
        int maxBoudleIndex = -1;
        BigDecimal maxBoudleAmt = ZERO;
        
        //计算可分摊数值
        for (int i = 0; i < size; i++) {
            // getPosLine(i) makes line i the shared epbPosLine, so the writes below go to that
            // line's struct.
            EpbPosGloabl.epbPoslogic.getPosLine(i);
            //将原来的数值进行重置
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistVipdisc = ZERO;
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistVipdiscTax = ZERO;
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistHeaddisc = ZERO;
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistHeaddiscTax = ZERO;
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistBoudledisc = ZERO;
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistBoudlediscTax = ZERO;
            if("Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType)) {
                vipDiscDist = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalNet;//会员扣点行
                vipDiscTaxDist = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax;
            } else if("M".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType)) {
                headDiscDist = headDiscDist.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalNet);//管理费行
                headDiscTaxDist = headDiscTaxDist.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax);
            } else if("C".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType)) {
                // Promotion lines count when the sale-charge setting is Y, or when it holds any
                // other non-N value and this line's stock id is non-null and differs from it. A
                // null setting, N, or a line whose stock id equals the setting is left out.
                if(STRING_YES.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSaleChargeDist) 
                        || (EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSaleChargeDist != null && !STRING_NO.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSaleChargeDist) && 
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId != null &&  
                        !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSaleChargeDist))) {
                    boudleDiscDist = boudleDiscDist.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalNet);//打折行
                    boudleDiscTaxDist = boudleDiscTaxDist.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax);
                }
            
            } 
            //商品至少参加一种分摊
            else if("S".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType) || 
                    "N".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType)) {
                // A line flagged vipDiscFlg Y adds its net and tax to the member base. A line
                // passing the lineTotalAftDisc test becomes the one that absorbs the member
                // remainder.
                if("Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg)) {
                    vipTotalNet = vipTotalNet.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalNet);
                    vipTotalTax = vipTotalTax.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax);
                    if(ZERO.compareTo(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc) < 0 ||
                            maxVipAmt.compareTo(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc) < 0) {
                        maxVipIndex = i;
                        maxVipAmt = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc;
                    }
                }
                // Same base and remainder-line bookkeeping for the head charge, limited to lines
                // flagged headFlg Y.
                if("Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg)) {
                    headTotalNet = headTotalNet.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalNet);
                    headTotalTax = headTotalTax.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax);
                    if(ZERO.compareTo(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc) < 0 ||
                            maxHeadAmt.compareTo(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc) < 0) {
                        maxHeadIndex = i;
                        maxHeadAmt = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc;
                    }
                }
                // Every goods line enters the promotion base, whatever its flags.
                boudleTotalNet = boudleTotalNet.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalNet);
                boudleTotalTax = boudleTotalTax.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax);
                if(ZERO.compareTo(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc) < 0 ||
                        maxBoudleAmt.compareTo(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc) < 0) {
                    maxBoudleIndex = i;
                    maxBoudleAmt = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc;
                }
            }
        }
        
        if("E".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {//冲单的分摊金额为负
            vipDiscDist = vipDiscDist.multiply(MINUSONE);
            vipDiscTaxDist = vipDiscTaxDist.multiply(MINUSONE);
            headDiscDist = headDiscDist.multiply(MINUSONE);
            headDiscTaxDist = headDiscTaxDist.multiply(MINUSONE);
            boudleDiscDist = boudleDiscDist.multiply(MINUSONE);
            boudleDiscTaxDist = boudleDiscTaxDist.multiply(MINUSONE);
        }
        //开始分摊
        if(vipDiscDist.compareTo(ZERO) != 0 || vipDiscTaxDist.compareTo(ZERO) != 0 ||
                headDiscDist.compareTo(ZERO) != 0 || headDiscTaxDist.compareTo(ZERO) != 0 ||
                boudleDiscDist.compareTo(ZERO) != 0 || boudleDiscTaxDist.compareTo(ZERO) != 0 ) {
            // Reached only when at least one of the six amounts is non-zero. Charge lines (Y, M,
            // C) and X lines are skipped, so they get no share.
            for (int i = 0; i < size; i++) {
                EpbPosGloabl.epbPoslogic.getPosLine(i);
                if("Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType) || 
                        "M".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType) ||
                        "C".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType) ||
                        "X".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType)) {
                    continue;
                }
                if("Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg)) {
                    // Share = charge × line net / base net, computed to six decimals half-up and
                    // passed through EpbPosLine.getSHWRLineTaxAmount. For example, a member
                    // deduction of 10 over lines with net 30 and 70 (base 100) gives 3 and 7. A
                    // zero charge, line net or base skips the division, so a zero base never
                    // divides.
                    if(vipDiscDist.compareTo(ZERO) != 0 && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalNet.compareTo(ZERO) != 0 && vipTotalNet.compareTo(ZERO) != 0) {
                        BigDecimal distributeAmt = EpbPosLine.getSHWRLineTaxAmount(vipDiscDist.multiply(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalNet).divide(vipTotalNet, 6, RoundingMode.HALF_UP));
                        vipDistributeTotalNet = vipDistributeTotalNet.add(distributeAmt);
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistVipdisc = distributeAmt;
                    }
                    // The tax share uses the same ratio on line tax over base tax, independently
                    // of the net share.
                    if(vipDiscTaxDist.compareTo(ZERO) != 0 && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax.compareTo(ZERO) != 0 && vipTotalTax.compareTo(ZERO) != 0) {
                        BigDecimal distributeAmt = EpbPosLine.getSHWRLineTaxAmount(vipDiscTaxDist.multiply(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax).divide(vipTotalTax, 6, RoundingMode.HALF_UP));
                        vipDistributeTotalTax = vipDistributeTotalTax.add(distributeAmt);
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistVipdiscTax = distributeAmt;
                    }
                }
                // Head shares use the same formula with the head base. The promotion shares below
                // need no flag.
                if("Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg)) {
                    if(headDiscDist.compareTo(ZERO) != 0 && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalNet.compareTo(ZERO) != 0 && headTotalNet.compareTo(ZERO) != 0) {
                        BigDecimal distributeAmt = EpbPosLine.getSHWRLineTaxAmount(headDiscDist.multiply(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalNet).divide(headTotalNet, 6, RoundingMode.HALF_UP));
                        headDistributeTotalNet = headDistributeTotalNet.add(distributeAmt);
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistHeaddisc = distributeAmt;
                    }
                    if(headDiscTaxDist.compareTo(ZERO) != 0 && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax.compareTo(ZERO) != 0 && headTotalTax.compareTo(ZERO) != 0) {
                        BigDecimal distributeAmt = EpbPosLine.getSHWRLineTaxAmount(headDiscTaxDist.multiply(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax).divide(headTotalTax, 6, RoundingMode.HALF_UP));
                        headDistributeTotalTax = headDistributeTotalTax.add(distributeAmt);
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistHeaddiscTax = distributeAmt;
                    }
                }
                if(boudleDiscDist.compareTo(ZERO) != 0 && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalNet.compareTo(ZERO) != 0 && boudleTotalNet.compareTo(ZERO) != 0) {
                    BigDecimal distributeAmt = EpbPosLine.getSHWRLineTaxAmount(boudleDiscDist.multiply(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalNet).divide(boudleTotalNet, 6, RoundingMode.HALF_UP));
                    boudleDistributeTotalNet = boudleDistributeTotalNet.add(distributeAmt);
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistBoudledisc = distributeAmt;
                }
                if(boudleDiscTaxDist.compareTo(ZERO) != 0 && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax.compareTo(ZERO) != 0 && boudleTotalTax.compareTo(ZERO) != 0) {
                    BigDecimal distributeAmt = EpbPosLine.getSHWRLineTaxAmount(boudleDiscTaxDist.multiply(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax).divide(boudleTotalTax, 6, RoundingMode.HALF_UP));
                    boudleDistributeTotalTax = boudleDistributeTotalTax.add(distributeAmt);
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistBoudlediscTax = distributeAmt;
                }
            }
        }
        //平账
        if((vipDiscDist.compareTo(vipDistributeTotalNet) != 0 || vipDiscTaxDist.compareTo(vipDistributeTotalTax) != 0) && maxVipIndex >= 0) {
            EpbPosGloabl.epbPoslogic.getPosLine(maxVipIndex);
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistVipdisc = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistVipdisc.add(vipDiscDist.subtract(vipDistributeTotalNet));
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistVipdiscTax = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistVipdiscTax.add(vipDiscTaxDist.subtract(vipDistributeTotalTax));
        }
        // Same balancing for the head charge.
        if((headDiscDist.compareTo(headDistributeTotalNet) != 0 || headDiscTaxDist.compareTo(headDistributeTotalTax) != 0) && maxHeadIndex >= 0) {
            EpbPosGloabl.epbPoslogic.getPosLine(maxHeadIndex);
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistHeaddisc = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistHeaddisc.add(headDiscDist.subtract(headDistributeTotalNet));
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistHeaddiscTax = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistHeaddiscTax.add(headDiscTaxDist.subtract(headDistributeTotalTax));
        }
        // Same balancing for the promotion charge.
        if((boudleDiscDist.compareTo(boudleDistributeTotalNet) != 0 || boudleDiscTaxDist.compareTo(boudleDistributeTotalTax) != 0) && maxBoudleIndex >= 0) {
            EpbPosGloabl.epbPoslogic.getPosLine(maxBoudleIndex);
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistBoudledisc = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistBoudledisc.add(boudleDiscDist.subtract(boudleDistributeTotalNet));
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistBoudlediscTax = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineDistBoudlediscTax.add(boudleDiscTaxDist.subtract(boudleDistributeTotalTax));
        }
    }
    /**
	 * 收订金-重复收订校验处理
	 * 
	 * @param depositDocId 订单ID
	 * @param linePmId 支付方式ID
	 * @return 支付方式与历史支付方式不重复时为 true
	 */
    public static boolean allowCollectDocument(String depositDocId, String linePmId) {
        // A missing order id or pay method id allows the collection without looking at history.
        if (depositDocId == null || depositDocId.length() == 0) {
            return true;
        }
        if (linePmId == null || linePmId.length() == 0) {
            return true;
        }
        // The collection is refused as soon as any history payment has the same pm id; the
        // comparison is exact and case-sensitive.
        if (EpbPosGloabl.epbPoslogic.hisPospayList != null && !EpbPosGloabl.epbPoslogic.hisPospayList.isEmpty()) {
            // 验证支付代码和历史支付代码是否重复，如果重复就不进行单据收款
            for (Pospay xpospay : EpbPosGloabl.epbPoslogic.hisPospayList) {
                if (linePmId.equals(xpospay.getPmId())) {
                    return false;
                }
            }
        }

        return true;        
    }
        
        
    /*
     1.计算支付金额超出应收的差值，并以不找零货品新增一行
     2.将抵用券支付转为优惠分摊行
     3.收定金时验证会员积分*/
    public static boolean beforeAddDocument() {  
        // Every step runs inside one try, so any exception shows "failed to do before add
        // document!" and returns false.
        try {
            // Overpayment handling applies only to transaction types A and H, and only to a
            // positive excess.
            if ("A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "H".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
                BigDecimal excessPayAmt = EpbPosLogicEx.excessPayAmt();
                if (excessPayAmt.compareTo(BigDecimal.ZERO) > 0) {
                    // When prices exclude tax (taxFlg N) and a tax rate is set, the excess becomes
                    // a pre-tax amount. With rate 13 the divisor is 1.13, so an excess of 11.30
                    // becomes 10.00 before rounding to detailPoint decimals.
                    if (STRING_NO.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.taxFlg) && EpbPosGloabl.epbPoslogic.epbPosSetting.taxRate.compareTo(BigDecimal.ZERO) != 0) {
                        BigDecimal divisor = BigDecimal.ONE.add(EpbPosGloabl.epbPoslogic.epbPosSetting.taxRate.divide(new BigDecimal("100"), 10, BigDecimal.ROUND_HALF_UP));
                        
                        excessPayAmt = EpbPosArith.round(excessPayAmt.divide(divisor, 10, BigDecimal.ROUND_HALF_UP), EpbPosGloabl.epbPoslogic.epbPosSetting.detailPoint);    
                    }
                    //使用不找零活动货品
                    String stkId = EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingNoChangeId;
                    Stkmas stkmas = EpbApplicationUtility.getSingleEntityBeanResult(Stkmas.class
                            , "SELECT * FROM STKMAS WHERE STK_ID = ? AND LINE_TYPE IN ('N', 'C')", Arrays.asList(new Object[]{stkId}));
                    if (stkmas != null) {
                        EpbPosGloabl.epbPoslogic.addPosLine();
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pluId = stkId;
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId = stkId;
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.name = stkmas.getName();
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType = stkmas.getLineType().toString();
                        // The excess becomes the line's amount after discount, its discount and
                        // its unit price at quantity 1. Points are off (coefficient zero, ptsFlg
                        // N) and default discount settings are copied in.
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = excessPayAmt;
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalDisc = excessPayAmt;
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty = BigDecimal.ONE;
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = excessPayAmt;
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.transType = EpbPosGloabl.epbPoslogic.epbPosMas.transType;
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipPointCoef = BigDecimal.ZERO;
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDisc = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscChr;
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = STRING_NO;
                        
                        if ("G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "J".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg = new Character(STRING_NO.charAt(0));
                        } else {
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg = new Character(STRING_YES.charAt(0));
                        }

                        EpbPosGloabl.epbPoslogic.addPosLineToList(false);
                        
                        // Receive, pay money and change are saved before totals are recomputed and
                        // written back afterwards. The extra line thus changes document totals but
                        // not the tendered, paid and change amounts.
                        BigDecimal oriReceive = EpbPosGloabl.epbPoslogic.epbPosMas.receive;
                        BigDecimal oriPayMoney = EpbPosGloabl.epbPoslogic.epbPosMas.payMoney;
                        BigDecimal oriChange = EpbPosGloabl.epbPoslogic.epbPosMas.change;
                        
                        // Sales (A) recompute with calDocumentMasTotal, collections (H) with
                        // calDepositRelatedMasTotal.
                        if ("A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
                            EpbPosGloabl.epbPoslogic.calDocumentMasTotal();
                        } else if ("H".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
                            EpbPosGloabl.epbPoslogic.calDepositRelatedMasTotal();
                        }
                        EpbPosGloabl.epbPoslogic.epbPosMas.receive = oriReceive;
                        EpbPosGloabl.epbPoslogic.epbPosMas.payMoney = oriPayMoney;
                        EpbPosGloabl.epbPoslogic.epbPosMas.change = oriChange;                   
                    }
                }
            }
            // Voucher conversion covers types A, G and H, and only when appSettingSvTaxCont is Y.
            if (("A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "H".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) && STRING_YES.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSvTaxCont)) {
                BigDecimal totalDiscAmt = BigDecimal.ZERO;
                String payRef = EMPTY;
                // Walks the pay list in order. epbPosPay is reassigned to each entry in turn, so
                // after the loop it refers to the last one visited.
                Iterator iteratorByPriority = EpbPosGloabl.epbPoslogic.epbPosPayList.iterator();
                //为拆单计算做准备
                List<Coupon> coupons = new ArrayList<>();
                List<String> zjianList = new ArrayList<>();
                //ref2 需要记录优惠券使用的信息
                Map<String, String> couponToPmMapping = new HashMap<>();
                while (iteratorByPriority.hasNext()) {
                    EpbPosGloabl.epbPoslogic.epbPosPay = ((EpbPosPay) iteratorByPriority.next());
                    // A voucher payment with a positive amount is taken off the pay list and kept
                    // as a Coupon holding its reference and amount; other payments stay. In an H
                    // collection the first such voucher aborts with MSG_ID_78 and false before
                    // anything is removed or added.
                    if (STRING_YES.equals(EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.voucherFlg) && EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.payCurrMoney.compareTo(BigDecimal.ZERO) > 0) {
                        if ("H".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
                            EpbPosLogicEx.popupMsg("POSN", EpbPosLogicEx.class.getSimpleName(), "MSG_ID_78", "Disallow voucher payment while do collection", null);
                            return false;
                        }
                        totalDiscAmt = totalDiscAmt.add(EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.payCurrMoney);
                        payRef = EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.payRef;
                        Coupon coupon = new Coupon();
                        coupon.setCouponNo(EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.payRef);
                        coupon.setDisAmt(EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.payCurrMoney + "");
                        // References of 'Daijq' payments go to zjianList when posO2oCont is Y and
                        // appSettingVipcust is not B. Other non-blank references are mapped to
                        // their pm id, where a repeated reference keeps the later pm id. Both feed
                        // ref2 below.
                        if (STRING_YES.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.posO2oCont)
                                && !"B".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingVipcust)
                                && "Daijq".equals(EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.pmId)) {
                            zjianList.add(EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.payRef);
                        } else {
                            if (EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.payRef != null && EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.payRef.trim().length() != 0) {
                                couponToPmMapping.put(EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.payRef, EpbPosGloabl.epbPoslogic.epbPosPay.structPosPay.pmId);
                            }
                        }
                        coupons.add(coupon);
                        iteratorByPriority.remove();
                    }
                }
                // 新增优惠分摊行，优惠总额不超过应收金额
                if (totalDiscAmt.compareTo(BigDecimal.ZERO) > 0) {//>0
                    // The total is capped at the receivable. With receivable 80 and two vouchers
                    // of 50, the cap is 80: the first voucher line takes 50 and the second 30.
                    if (totalDiscAmt.compareTo(EpbPosGloabl.epbPoslogic.epbPosMas.receivable) > 0) {//>应收金额
                        totalDiscAmt = EpbPosGloabl.epbPoslogic.epbPosMas.receivable;
                    }
                    BigDecimal totalDistDisAmt = BigDecimal.ZERO;
                    for (Coupon coupon : coupons) {
                        // Once the cap is reached, remaining coupons get no line at all.
                        if (totalDistDisAmt.compareTo(totalDiscAmt) < 0) {//已分摊金额<优惠总额
                            //整单优惠分摊
                            BigDecimal tmpDistAmt = new BigDecimal(coupon.getDisAmt());
                            BigDecimal distAmt;
                            if (tmpDistAmt.compareTo(totalDiscAmt.subtract(totalDistDisAmt)) > 0) {
                                //调整优惠分摊=优惠总额-已分摊金额
                                distAmt = totalDiscAmt.subtract(totalDistDisAmt);
                            } else {
                                distAmt = tmpDistAmt;
                            }
                            //添加明细--优惠分摊
                            EpbPosGloabl.epbPoslogic.addPosLine();
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pluId = EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSvTaxNoStkId;
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId = EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSvTaxNoStkId;
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.name = EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSvTaxNoStkName;
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType = EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSvTaxNoStkLineType;
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.uomId = EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSvTaxNoStkUomId;
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotal = distAmt.multiply(MINUSONE) ;//-优惠金额
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = distAmt.multiply(MINUSONE);//-优惠金额
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalDisc = BigDecimal.ZERO;
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty = MINUSONE;
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.listPrice = distAmt;//优惠金额
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = distAmt;//优惠金额
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.transType = EpbPosGloabl.epbPoslogic.epbPosMas.transType;
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipPointCoef = BigDecimal.ZERO;
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDisc = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscChr;
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType = "D";
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = STRING_NO;
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg = STRING_NO;
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg = STRING_NO;
                            // Deposit-related types G and J mark cash carry N; all other types
                            // mark Y.
                            if ("G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "J".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg = new Character(STRING_NO.charAt(0));
                            } else {
                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg = new Character(STRING_YES.charAt(0));
                            }               
                            //@ref1: coupon no could record for enquiry
                            //支付抵用券支付信息分摊到每行优惠券分摊行
                            if (STRING_YES.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSvTaxCont) 
                                    && STRING_YES.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSvclr) ) {
                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ref1 = coupon.getCouponNo();

                                if (zjianList.contains(coupon.getCouponNo())) {
                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ref2 = "Daijq";
                                } else {
                                    String pm = couponToPmMapping.get(coupon.getCouponNo());
                                    if (pm != null && pm.length() != 0) {
                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ref2 = pm;
                                    }
                                }
                            }

                            EpbPosGloabl.epbPoslogic.addPosLineToList(false);   
                            // Adds the capped amount, so the next coupon sees only the remaining
                            // room under the cap.
                            totalDistDisAmt = totalDistDisAmt.add(distAmt);//已分摊金额+调整优惠分摊
                        }
                    }
                    // For G the capped discount is taken off totalDeposit before recomputing; H
                    // uses the deposit-related total. Pay totals are then recomputed because
                    // voucher payments were removed from the list.
                    if ("A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
                        if ("G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
                            EpbPosGloabl.epbPoslogic.epbPosMas.totalDeposit = EpbPosGloabl.epbPoslogic.epbPosMas.totalDeposit.subtract(totalDiscAmt);
                        }
                        EpbPosGloabl.epbPoslogic.calDocumentMasTotal();
                    } else if ("H".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
                        EpbPosGloabl.epbPoslogic.calDepositRelatedMasTotal();
                    }
                    EpbPosGloabl.epbPoslogic.calDocumentPay();
                }
            }
            //收定金时验证会员积分是否足够抵扣
            if ("H".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) && 
                    EpbPosGloabl.epbPoslogic.epbPosMas.vipID!=null && 
                    EpbPosGloabl.epbPoslogic.epbPosMas.vipID.trim().length()!=0) {
                // Points check for H collections with a non-blank member id. With no redeem item
                // configured the method returns true at once.
                String redeemId = EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingRedeemId;
                BigDecimal redeemPts = ZERO;
                if (redeemId == null || redeemId.trim().isEmpty()) {
                    return true;
                }
                int listSize = EpbPosGloabl.epbPoslogic.epbPosLineList.size();
                // Redeemed points are summed over X lines whose stock id matches the redeem item,
                // as -stkQty rounded half-down to a whole number. A quantity of -150 adds 150, and
                // -2.5 adds 2.
                for (int i = 0; i < listSize; i++) {
                    EpbPosGloabl.epbPoslogic.getPosLine(i);
                    if ("X".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType) && 
                            redeemId.equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId)) {
                        redeemPts = redeemPts.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.multiply(MINUSONE).setScale(0, RoundingMode.HALF_DOWN));
                    }
                }
                
                // The balance comes from getVipTotalPtsOL. Equal points are enough; redeeming more
                // than the balance shows MSG_ID_2 and returns false.
                BigDecimal balancePts = EpbPosLogicEx.getVipTotalPtsOL(EpbPosGloabl.epbPoslogic.epbPosMas.vipID);
                if (redeemPts.compareTo(balancePts) <= 0) {
                    return true;
                } else {
                    EpbPosLogicEx.popupMsg("POSN", EpbPosDocumentUtility.class.getSimpleName(), "MSG_ID_2", MSG_ID_2, null);
                    return false;
                }
            }
        } catch (Throwable ex) {
            // Lines added and payments removed before the exception stay in the shared lists; only
            // the result becomes false.
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("failed to do before add document!");
            return false;
        }
        // Reached by every path that was not refused, including an H collection with no member id.
        return true;
    }
    
    /**
     * Release database resources.
     *
     * @param resource resource to be released.
     */
    private void release(Object resource) {
        // Closes a Statement, ResultSet or Connection; any other type is ignored. A failure to
        // close is logged and shown to the user but not rethrown, so callers in finally blocks
        // carry on.
        try {
            if (resource instanceof Statement) {
                ((Statement) resource).close();
            } else if (resource instanceof ResultSet) {
                ((ResultSet) resource).close();
            } else if (resource instanceof Connection) {
                ((Connection) resource).close();
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
}
