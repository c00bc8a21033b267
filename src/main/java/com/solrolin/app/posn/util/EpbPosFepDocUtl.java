/*
 * Builds point-of-sale documents from game records: deposit documents from open game purchases,
 * zero-amount sales documents from unpaid plays, and refund documents that reverse one open
 * deposit. Each built document is a Posmas header, its Posline lines and one Pospay payment, plus
 * SysTransQueueMas, SysTransQueueData and SysTransQueueDtl rows pointing at their record keys, all
 * written by EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey. The two batch methods open
 * their own ad hoc connection, commit only when every member in the run succeeds, and roll back
 * otherwise; createRefundDocument works on a connection passed in by its caller and contains no
 * commit. Source rows are flagged (DAYCLOSE_FLG, PAY_FLG, CLOSE_DOC_ID, check_time) or deleted in
 * the same transaction, so later runs no longer pick them up. Shop, POS, tax, currency and user
 * values all come from EpbPosGloabl.epbPoslogic.epbPosSetting.
 */
package com.solrolin.app.posn.util;

import com.bririren.app.xpos.util.EpbPosLine;
import com.bririren.app.xpos.util.EpbPosLogic;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.Posmas;
import com.bririren.pst.entity.Pospay;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.SysTransQueueData;
import com.bririren.pst.entity.SysTransQueueDtl;
import com.bririren.pst.entity.SysTransQueueMas;
import com.solrolin.epbbns.util.EpbBeansUtility;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds only static methods and constants, so nothing is kept between calls; each call reads the
 * POS settings and the database afresh.
 */
public class EpbPosFepDocUtl {

    private static final Log LOG = LogFactory.getLog(EpbPosFepDocUtl.class);
    /**
     * Texts matching the message keys MSG_ID_1 to MSG_ID_9 that the methods look up under app code
     * POSN and this class's simple name; each lookup also passes the same text as a literal
     * argument.
     */
    public static final String MSG_ID_1 = "vip ID is empty";
    public static final String MSG_ID_2 = "duplicate doc ID.";
    public static final String MSG_ID_3 = "Empty buy list";
    public static final String MSG_ID_4 = "invalid game ID";
    public static final String MSG_ID_5 = "Failed to update";
    public static final String MSG_ID_6 = "invalid payment ID";
    public static final String MSG_ID_7 = "Failed to commit";
    public static final String MSG_ID_8 = "Failed to delete";
    public static final String MSG_ID_9 = "Failed to merge or persist";
    /**
     * Appended to column values to turn them into strings for parsing and comparison; a null
     * column becomes the four-letter text null, which then fails BigDecimal parsing.
     */
    private static final String EMPTY = "";
    /**
     * Divisor that turns the percentage tax rate into a fraction, e.g. a rate of 6 becomes 0.06
     * before 1 is added to build the inclusive-tax divisor.
     */
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    private static final BigDecimal ONE = BigDecimal.ONE;
    /**
     * Multiplier that flips the sign of amounts taken from a deposit document when its refund
     * document is built.
     */
    private static final BigDecimal MINUS_ONE = new BigDecimal(-1);

    /**
     * 根据未日结的游戏购买记录创建按金单据
     */
    public static boolean createDepositDocument() {

        // Returns true when every member with open purchases got a deposit document and the batch
        // committed, or when there was nothing to do; returns false after showing a message on any
        // failure, with everything done in the run rolled back. The statement and connection are
        // released in the outer finally on every path.
        Connection adHocConnection = null;
        PreparedStatement preparedStatement = null;
        try {

            // Set only after a successful commit; the inner finally rolls back while it is still
            // false, which covers every early return and every exception raised after auto-commit
            // is switched off.
            boolean done = false;
            adHocConnection = Engine.getAdHocConnection();
            // Without a connection the method gives up at once, with no message and nothing to
            // release but nulls.
            if (adHocConnection == null) {
                return false;
            }
            List<Object> list = new ArrayList<>();
            List<Posline> poslineList = new ArrayList<>();
            try {
                // Auto-commit is turned off so the per-row day-close updates and the final merge
                // of all documents form a single transaction that succeeds or fails as a whole.
                adHocConnection.setAutoCommit(false);
                Date docDate;


                // Formatting and reparsing the document date drops its time of day, so every
                // document of the run carries the same midnight date and docDateIn matches the
                // TO_CHAR comparison in the numbering query.
                docDate = EpbPosLogicEx.getDocDate();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String docDateIn = simpleDateFormat.format(docDate);
                docDate = simpleDateFormat.parse(docDateIn);

                // NVL makes the query return 0 when this POS has no document on that date; masNo
                // is then raised once per document, so a stored maximum of 7 gives 8 to the first
                // member's document and 9 to the second.
                Vector vector = EpbApplicationUtility.getSingleResult("SELECT NVL(MAX(MAS_NO), 0) FROM POSMAS WHERE TO_CHAR(DOC_DATE, 'yyyy-MM-dd') = ? AND POS_NO = ? ", Arrays.asList(new Object[]{docDateIn, EpbPosGloabl.epbPoslogic.epbPosSetting.posNo}));
                int masNo = 0;
                if (vector.size() != 0) {
                    masNo = ((BigDecimal) (vector.get(0))).intValue();
                }

                // One row per distinct member and card pair that still has purchases not
                // day-closed; each pair becomes exactly one deposit document.
                String mainSql = "SELECT DISTINCT MEMBER_ID, CARD_NO FROM GAME_LIST_BUY WHERE NVL(DAYCLOSE_FLG, 'N') != 'Y'";
                String tmpSql = mainSql;
                List results = EpbApplicationUtility.getResultList(tmpSql, Collections.EMPTY_LIST);

                BigDecimal masRecKey = null;
                // Record keys are handed out from the negated current time and rise by one per
                // entity, so they stay distinct within a run: at 5000 ms the first header gets
                // -5000, its two lines -4999 and -4998, its payment -4997, and the next header
                // -4996.
                long maxRecKey = -1 * System.currentTimeMillis();

                // Nothing to deposit counts as success; the inner finally still rolls back, which
                // has no effect because no statement was executed yet.
                if (results == null || results.isEmpty()) {
                    LOG.debug("buy list is empty, none deposit document generated!");
                    return true;
                }

                Iterator iterator = results.iterator();
                Vector buyRow = null;

                Vector tuple;
                String memberId;
                String cardNo;
                String vipId;
                String payType;
                // Divisor for extracting tax from tax-inclusive amounts, computed once per run at
                // ten decimals; a 6 percent rate gives 1.0600000000.
                BigDecimal taxDivide = ONE.add(EpbPosGloabl.epbPoslogic.epbPosSetting.taxRate.divide(HUNDRED, 10, BigDecimal.ROUND_HALF_UP));

                // Each pass builds one complete deposit document for one member and card pair and
                // appends it to list; nothing is written to the entity tables until all pairs are
                // done.
                do {

                    if (!iterator.hasNext()) {
                        break;
                    }


                    tuple = (Vector) iterator.next();
                    // The member id is converted to text so it can be compared with the member id
                    // column of the card rows, which is converted the same way.
                    memberId = tuple.get(0) + EMPTY;
                    cardNo = (String) tuple.get(1);
                    vipId = EMPTY;
                    payType = EMPTY;
                    // Card rows for this card number: T cards only while check_time is null, which
                    // createRefundDocument sets when the card is settled, and V cards whatever
                    // their check_time.
                    tmpSql = "select b.vip_id, a.member_id, a.pay_type from member_card a inner join member_info b on (a.member_id = b.id) where ((card_type = 'T' and check_time is null) or card_type = 'V') and card_no = ?";
                    results = EpbApplicationUtility.getResultList(tmpSql, Arrays.asList(cardNo));

                    if (results != null && !results.isEmpty()) {
                        Iterator cardIterator = results.iterator();

                        do {
                            if (!cardIterator.hasNext()) {
                                break;
                            }

                            Vector cardRow = (Vector) cardIterator.next();

                            // 取第一条会员号相同的卡记录
                            if (memberId.equals(cardRow.get(1) + EMPTY)) {
                                // vip_id and pay_type are taken from the matched row; pay_type
                                // later selects the payment method of the whole document.
                                vipId = (String) cardRow.get(0);
                                payType = (String) cardRow.get(2);
                                break;
                            }
                        } while (true);
                    }
                    // No matching card row, or a null vip_id, leaves vipId empty; the whole run
                    // then stops and rolls back, including documents already built for earlier
                    // members.
                    if (vipId == null || EMPTY.equals(vipId)) {
                        LOG.debug("vip ID is empty");
                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosFepDocUtl.class.getSimpleName(), "MSG_ID_1", "vip ID is empty", null);
                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                        return false;
                    }

                    // poslineList holds only the current document's lines, while list keeps
                    // collecting every document of the run for the single merge at the end.
                    poslineList.clear();

                    BigDecimal grandTotal = ZERO;
                    BigDecimal totalNet = ZERO;
                    BigDecimal totalTax = ZERO;

                    // The document id is derived from the date and the new masNo by EpbPosLogicEx;
                    // an id that already exists stops the run rather than trying the next number.
                    ++masNo;
                    String docId = EpbPosLogicEx.getDocIdForNewDocument(docDate, masNo);
                    if (!EpbPosLogicEx.checkNewDocIdUnique(docId)) {
                        LOG.debug("duplicate doc ID.-->" + docId);
                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosFepDocUtl.class.getSimpleName(), "MSG_ID_2", "duplicate doc ID.", null);
                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "-->" + docId, epMsg.getMsgTitle());
                        return false;
                    }

                    // The header key is also used as main and master key of every line and of the
                    // payment, and as the old record key of all queue rows of this document.
                    masRecKey = new BigDecimal(maxRecKey);
                    maxRecKey = maxRecKey + 1L;

                    Posmas posmas = new Posmas();

                    posmas.setRecKey(masRecKey);
                    posmas.setOrgId(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId);
                    posmas.setLocId(EpbPosGloabl.epbPoslogic.epbPosSetting.locId);
                    posmas.setShopId(EpbPosGloabl.epbPoslogic.epbPosSetting.shopId);
                    posmas.setShopName(EpbPosGloabl.epbPoslogic.epbPosSetting.shopName);
                    posmas.setPosNo(EpbPosGloabl.epbPoslogic.epbPosSetting.posNo);
                    posmas.setCurrId(EpbPosGloabl.epbPoslogic.epbPosSetting.currId);
                    posmas.setCurrRate(ONE);
                    posmas.setDocDate(docDate);
                    posmas.setDocId(docId);
                    posmas.setMasNo(new BigDecimal(masNo));
                    // G marks the deposit type; createRefundDocument later finds these headers by
                    // TRANS_TYPE = 'G' together with an empty CLOSE_DOC_ID.
                    posmas.setTransType(new Character('G'));
                    posmas.setTransFlg(new Character('N'));
                    posmas.setCardNo(cardNo);
                    posmas.setVipId(vipId);
                    posmas.setVipDisc(EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum);
                    posmas.setStatusFlg('B');
                    posmas.setTaxFlg('Y');
                    posmas.setTaxId(EpbPosGloabl.epbPoslogic.epbPosSetting.taxId);
                    // The stored tax rate is cut to nine decimals without rounding, e.g. 6.5
                    // becomes 6.500000000; the calculation itself uses taxDivide built from the
                    // unscaled rate.
                    posmas.setTaxRate(EpbPosGloabl.epbPoslogic.epbPosSetting.taxRate.setScale(9, BigDecimal.ROUND_DOWN));

                    // The trace key is the POS number followed by the header key as text, e.g. POS
                    // 01 and key -5000 give 01-5000.
                    String traceRecKey = EpbPosGloabl.epbPoslogic.epbPosSetting.posNo + masRecKey;
                    posmas.setTraceRecKey(traceRecKey);
                    // The time stamp pairs the site number with the current wall-clock time,
                    // unlike the document date, which has no time part.
                    posmas.setTimeStamp(EpbSharedObjects.getSiteNum() + ":" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    posmas.setCreateDate(new Date());
                    posmas.setCreateUserId(EpbPosGloabl.epbPoslogic.epbPosSetting.userId);

                    // Rows come back in ID order so line numbers follow purchase order, and the
                    // day-close filter matches the outer query so the same open rows are read.
                    tmpSql = "SELECT ID, GAME_ID, PNT, SALE_AMT, NUM, CARD_TYPE, CREATE_DATE FROM GAME_LIST_BUY WHERE MEMBER_ID = ? AND CARD_NO = ? AND NVL(DAYCLOSE_FLG, 'N') != 'Y' ORDER BY ID ASC";
                    results = EpbApplicationUtility.getResultList(tmpSql, Arrays.asList(memberId, cardNo));

                    // A pair found by the outer query but with no open rows here stops the run
                    // with the empty buy list message.
                    if (results == null || results.isEmpty()) {
                        LOG.debug("Empty buy list");
                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosFepDocUtl.class.getSimpleName(), "MSG_ID_3", "Empty buy list", null);
                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                        return false;
                    }
                    Iterator buyIterator = results.iterator();

                    // Line numbers restart at 1 for each document.
                    int lineNo = 0;
                    boolean deplete = true;
                    BigDecimal gameId;
                    BigDecimal id;
                    do {
                        if (!buyIterator.hasNext()) {
                            break;
                        }

                        buyRow = (Vector) buyIterator.next();

                        ++lineNo;
                        // Each value is turned into text and parsed, so any numeric column type
                        // works; a null column yields the text null and a NumberFormatException,
                        // which the catch reports and rolls back.
                        id = new BigDecimal((buyRow.get(0)) + EMPTY);
                        gameId = new BigDecimal((buyRow.get(1)) + EMPTY);
                        // The quantity comes from the fifth selected column, NUM, and the sale
                        // amount from SALE_AMT; the sale amount is the line's whole tax-inclusive
                        // total, not a unit price.
                        BigDecimal pnt = new BigDecimal((buyRow.get(4)) + EMPTY);
                        BigDecimal saleAmt = new BigDecimal((buyRow.get(3)) + EMPTY);

                        /**
                         * GAME_ID转STK_ID
                         */
                        Stkmas stkmas = EpbApplicationUtility.getSingleEntityBeanResult(Stkmas.class,
                                "SELECT STK_ID, NAME, UOM_ID, MODEL, LINE_TYPE FROM STKMAS WHERE REC_KEY = ?",
                                Arrays.asList(gameId));
                        // The game id is looked up as a STKMAS record key; no matching stock row
                        // stops the run and names the game id in the message.
                        if (stkmas == null) {
                            LOG.debug("invalid game ID->" + gameId);
                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosFepDocUtl.class.getSimpleName(), "MSG_ID_4", "invalid game ID", null);
                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "->" + gameId, epMsg.getMsgTitle());
                            return false;
                        }

                        // Each line takes the next key after the header, so lines of one document
                        // have consecutive keys.
                        BigDecimal lineRecKey = new BigDecimal(maxRecKey);
                        maxRecKey = maxRecKey + 1L;
                        Posline posline = new Posline();
                        posline.setMainRecKey(masRecKey.toBigInteger());
                        posline.setMasRecKey(masRecKey.toBigInteger());
                        posline.setRecKey(lineRecKey);
                        posline.setOrgId(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId);
                        posline.setLocId(EpbPosGloabl.epbPoslogic.epbPosSetting.locId);
                        posline.setShopId(EpbPosGloabl.epbPoslogic.epbPosSetting.shopId);
                        posline.setPosNo(EpbPosGloabl.epbPoslogic.epbPosSetting.posNo);
                        posline.setCurrId(EpbPosGloabl.epbPoslogic.epbPosSetting.currId);
                        posline.setCurrRate(BigDecimal.ONE);
                        posline.setDocDate(docDate);
                        posline.setDocId(docId);
                        posline.setTransType(new Character('G'));
                        posline.setTransFlg(new Character('N'));
                        posline.setVipId(vipId);
                        posline.setVipDisc(EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum);
                        posline.setLineNo(new BigDecimal(lineNo));
                        // Both the PLU id and the stock id take the stock item's STK_ID.
                        posline.setPluId(stkmas.getStkId());
                        posline.setStkId(stkmas.getStkId());
                        posline.setName(stkmas.getName());
                        posline.setLineType(stkmas.getLineType());
                        posline.setStkQty(pnt);
                        posline.setUomId(stkmas.getUomId());

                        // The unit price is the total divided by quantity at nine decimals, e.g.
                        // 100 for a quantity of 3 gives 33.333333333; a zero quantity throws
                        // ArithmeticException, which the catch reports and rolls back.
                        BigDecimal listPrice = saleAmt.divide(pnt, 9, RoundingMode.HALF_UP);
                        posline.setListPrice(listPrice);

                        // The default discount settings are recorded on the line, but the net
                        // price is set equal to the list price, so no discount changes any amount.
                        posline.setDiscChr(EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscChr);
                        posline.setDiscNum(EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum);
                        posline.setNetPrice(listPrice);
                        posline.setTaxFlg('Y');
                        posline.setTaxId(EpbPosGloabl.epbPoslogic.epbPosSetting.taxId);
                        posline.setTaxRate(EpbPosGloabl.epbPoslogic.epbPosSetting.taxRate.setScale(9, BigDecimal.ROUND_DOWN));
                        posline.setStoreId(EpbPosGloabl.epbPoslogic.epbPosSetting.storeId);
                        posline.setDiscType(new Character('N'));

                        // The purchase amount is used unchanged as the after-discount total, which
                        // is treated as including tax.
                        BigDecimal lineTotalAftDisc = saleAmt;

                        BigDecimal lineTax;
                        BigDecimal lineTotalNet;

                        // With a zero tax rate the whole amount is net and no tax is computed.
                        if (ZERO.compareTo(EpbPosGloabl.epbPoslogic.epbPosSetting.taxRate) == 0) {
                            lineTax = ZERO;
                            lineTotalNet = lineTotalAftDisc;
                        } else {
                            // 含税价
                            EpbPosLine epbPosLine = new EpbPosLine();
                            // Raw tax is the inclusive amount minus amount divided by taxDivide,
                            // then passed through getSHWRLineTaxAmount; with 6 percent and 106 the
                            // raw tax is 106 - 100 = 6. Net is the inclusive amount minus that
                            // tax, so net plus tax equals the sale amount in both branches.
                            lineTax = epbPosLine.getSHWRLineTaxAmount(
                                    lineTotalAftDisc.subtract(lineTotalAftDisc.divide(taxDivide, 10, RoundingMode.HALF_UP)));
                            lineTotalNet = lineTotalAftDisc.subtract(lineTax);
                        }

                        // The deposit fields repeat the line's net, tax and inclusive totals,
                        // which the refund later negates field by field.
                        posline.setLineTotalNet(lineTotalNet);
                        posline.setLineTax(lineTax);
                        posline.setLineTotalAftdisc(lineTotalAftDisc);
                        posline.setLineTotal(lineTotalAftDisc);
                        posline.setDepositNet(lineTotalNet);
                        posline.setDepositTax(lineTax);
                        posline.setDeposit(lineTotalAftDisc);

                        traceRecKey = EpbPosGloabl.epbPoslogic.epbPosSetting.posNo + lineRecKey;
                        posline.setTraceRecKey(traceRecKey);
                        posline.setCreateDate(new Date());
                        posline.setCreateUserId(EpbPosGloabl.epbPoslogic.epbPosSetting.userId);
                        poslineList.add(posline);

                        // Because each line's net plus tax equals its sale amount, grandTotal ends
                        // as the sum of the member's open purchase amounts.
                        totalNet = totalNet.add(lineTotalNet);
                        totalTax = totalTax.add(lineTax);
                        grandTotal = grandTotal.add(lineTotalNet.add(lineTax));

                        // Each purchase row is day-closed inside the same transaction, so if the
                        // run fails later the flag is rolled back and the row is picked up again
                        // next time; the NVL guard limits the update to rows still open.
                        tmpSql = "UPDATE GAME_LIST_BUY SET DAYCLOSE_FLG = 'Y' WHERE card_no = ? AND member_id = ? AND ID = ? AND NVL(DAYCLOSE_FLG, 'N') != 'Y'";
                        deplete = EpbApplicationUtility.execute(tmpSql, Arrays.asList(new Object[]{cardNo, memberId, id}), adHocConnection);
                        // A false result from execute stops the run with the update failure
                        // message, naming the game id.
                        if (!deplete) {
                            LOG.debug("UPDATE GAME_LIST_BUY SET DAYCLOSE_FLG = 'Y' WHERE card_no = '" + cardNo + "' AND member_id = " + memberId + " AND ID = " + id + " AND NVL(DAYCLOSE_FLG, 'N') != 'Y'");
                            LOG.debug("Failed to update buy");
                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosFepDocUtl.class.getSimpleName(), "MSG_ID_5", "Failed to update", null);
                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "->" + gameId, epMsg.getMsgTitle());
                            return false;
                        }
                    } while (true);

                    PosPayMethod posPayMethod;

                    // The payment method comes from the card's pay_type found earlier; if this
                    // organisation has no POS_PAY_METHOD row for it, the run stops.
                    posPayMethod = EpbApplicationUtility.getSingleEntityBeanResult(PosPayMethod.class,
                            "SELECT * FROM POS_PAY_METHOD WHERE PM_ID = ? AND ORG_ID = ?",
                            Arrays.asList(payType, EpbPosGloabl.epbPoslogic.epbPosSetting.orgId));

                    if (posPayMethod == null) {
                        LOG.debug("invalid payment ID->" + payType);
                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosFepDocUtl.class.getSimpleName(), "MSG_ID_6", "invalid payment ID", null);
                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "->" + payType, epMsg.getMsgTitle());
                        return false;
                    }

                    Pospay pospay = new Pospay();

                    // The payment takes the key after the last line, e.g. -4997 after lines -4999
                    // and -4998.
                    BigDecimal payRecKey = new BigDecimal(maxRecKey);
                    maxRecKey = maxRecKey + 1L;
                    pospay.setMainRecKey(masRecKey.toBigInteger());
                    pospay.setMasRecKey(masRecKey.toBigInteger());
                    pospay.setRecKey(payRecKey);
                    pospay.setLineNo(ONE);
                    pospay.setPmId(payType);
                    pospay.setName(posPayMethod.getName());
                    pospay.setPayCurrId(EpbPosGloabl.epbPoslogic.epbPosSetting.currId);
                    pospay.setPayCurrRate(ONE);
                    // The single payment covers the grand total exactly, so receive, currency
                    // money and money all equal grandTotal and change is zero.
                    pospay.setPayReceive(grandTotal);
                    pospay.setPayChange(ZERO);
                    pospay.setPayCurrMoney(grandTotal);
                    pospay.setPayMoney(grandTotal);
                    pospay.setDocId(docId);
                    pospay.setDocDate(docDate);
                    pospay.setMasNo(new BigDecimal(masNo));
                    pospay.setShopId(EpbPosGloabl.epbPoslogic.epbPosSetting.shopId);
                    pospay.setShopName(EpbPosGloabl.epbPoslogic.epbPosSetting.shopName);
                    pospay.setPosNo(EpbPosGloabl.epbPoslogic.epbPosSetting.posNo);
                    pospay.setOrgId(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId);
                    pospay.setLocId(EpbPosGloabl.epbPoslogic.epbPosSetting.locId);
                    // Header totals repeat the accumulated sums: grand, before-discount,
                    // receivable, received, paid and both deposit totals equal grandTotal, with
                    // zero discount and zero change.
                    posmas.setGrantTotal(grandTotal);
                    posmas.setBeforeDisc(grandTotal);
                    posmas.setTotalDisc(ZERO);
                    posmas.setTotalNet(totalNet);
                    posmas.setTotalTax(totalTax);
                    posmas.setReceivable(grandTotal);
                    posmas.setReceive(grandTotal);
                    posmas.setChange(ZERO);
                    posmas.setPayMoney(grandTotal);
                    posmas.setTotalDepositNet(totalNet);
                    posmas.setTotalDepositTax(totalTax);
                    posmas.setTotalDeposit(grandTotal);
                    posmas.setGrantTotalDeposit(grandTotal);
                    posmas.setLineCount(poslineList.size());
                    posmas.setPayCount(1);
                    posmas.setPmId(payType);
                    // Entities are appended in the order header, lines, payment, queue master,
                    // queue data, queue details, and the whole list goes to one merge call.
                    list.add(posmas);
                    list.addAll(poslineList);
                    list.add(pospay);
                    // The queue master for this document is keyed by the header's record key and
                    // table POSMAS, with status A and the current shop, POS and user.
                    SysTransQueueMas sysTransQueueMas = new SysTransQueueMas();
                    sysTransQueueMas.setCharset(EpbSharedObjects.getCharset());
                    sysTransQueueMas.setAppCode("POSN");
                    sysTransQueueMas.setCreateTime(new Date());
                    sysTransQueueMas.setLocId(EpbPosGloabl.epbPoslogic.epbPosSetting.locId);
                    sysTransQueueMas.setOrgId(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId);
                    sysTransQueueMas.setRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueMas.setRecTable("POSMAS");
                    sysTransQueueMas.setStatus('A');
                    sysTransQueueMas.setUserId(EpbPosGloabl.epbPoslogic.epbPosSetting.userId);
                    sysTransQueueMas.setShopId(EpbPosGloabl.epbPoslogic.epbPosSetting.shopId);
                    sysTransQueueMas.setPosNo(EpbPosGloabl.epbPoslogic.epbPosSetting.posNo);
                    java.util.List<SysTransQueueData> sysTransQueueDatas = new ArrayList<>();
                    java.util.List<SysTransQueueData> sysTransQueueDataExtra = new ArrayList<>();
                    // Three queue data rows follow, all keyed by the header key: POSMAS with main
                    // flag N, and POSLINE and POSPAY with main flag Y.
                    SysTransQueueData sysTransQueueData = new SysTransQueueData();
                    sysTransQueueData.setCreateTime(new Date());
                    sysTransQueueData.setMainFlg('N');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
                    sysTransQueueData.setRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueData.setRecTable("POSMAS");
                    sysTransQueueDatas.add(sysTransQueueData);
                    sysTransQueueData = new SysTransQueueData();
                    sysTransQueueData.setCreateTime(new Date());
                    sysTransQueueData.setMainFlg('Y');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
                    sysTransQueueData.setRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueData.setRecTable("POSLINE");
                    sysTransQueueDatas.add(sysTransQueueData);
                    sysTransQueueData = new SysTransQueueData();
                    sysTransQueueData.setCreateTime(new Date());
                    sysTransQueueData.setMainFlg('Y');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
                    sysTransQueueData.setRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueData.setRecTable("POSPAY");
                    sysTransQueueDatas.add(sysTransQueueData);
                    // Queue detail rows name each written record: one for the header, one per line
                    // with its own key, and one for the payment, each pointing back to the header
                    // key.
                    java.util.List<SysTransQueueDtl> sysTransQueueDtls = new ArrayList<>();
                    SysTransQueueDtl sysTransQueueDtl = new SysTransQueueDtl();
                    sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                    sysTransQueueDtl.setRecTable("POSMAS");
                    sysTransQueueDtl.setRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueDtls.add(sysTransQueueDtl);
                    for (Posline posline : poslineList) {
                        sysTransQueueDtl = new SysTransQueueDtl();
                        sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                        sysTransQueueDtl.setMainRecKeyOld(masRecKey.toBigInteger());
                        sysTransQueueDtl.setMasRecKeyOld(masRecKey.toBigInteger());
                        sysTransQueueDtl.setRecTable("POSLINE");
                        sysTransQueueDtl.setRecKeyOld(posline.getRecKey().toBigInteger());
                        sysTransQueueDtls.add(sysTransQueueDtl);
                    }
                    sysTransQueueDtl = new SysTransQueueDtl();
                    sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                    sysTransQueueDtl.setMainRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueDtl.setMasRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueDtl.setRecTable("POSPAY");
                    sysTransQueueDtl.setRecKeyOld(payRecKey.toBigInteger());
                    sysTransQueueDtls.add(sysTransQueueDtl);
                    list.add(sysTransQueueMas);
                    list.addAll(sysTransQueueDatas);
                    list.addAll(sysTransQueueDtls);
                    list.addAll(sysTransQueueDataExtra);
                } while (true);

                // All documents of the run are written in one call; commit happens only if it
                // succeeds, otherwise the method returns false and the finally also rolls back the
                // day-close updates.
                boolean merged = EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(list, adHocConnection);
                if (merged) {
                    adHocConnection.commit();
                    done = true;
                } else {
                    LOG.debug("Failed to commit");
                    EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosFepDocUtl.class.getSimpleName(), "MSG_ID_7", "Failed to commit", null);
                    EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                    return false;
                }
            } catch (Throwable ex) {
                LOG.error("Add document failed!", ex);
                Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
                EpbExceptionMessenger.showExceptionMessage(ex);
                EpbSimpleMessenger.showSimpleMessage("Add document failed!");
                return false;
            } finally {
                // Both lists are emptied on every exit, and any exit before a successful commit
                // rolls the transaction back.
                list.clear();
                poslineList.clear();
                if (!done) {
                    adHocConnection.rollback();
                }
            }
            return true;

        } catch (Throwable ex) {
            LOG.error("Add document failed!", ex);
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Add document failed!");
            return false;
        } finally {
            // Release runs even after early returns; the statement variable is passed as it
            // stands.
            EpbPosGloabl.epbPoslogic.release(preparedStatement);
            EpbPosGloabl.epbPoslogic.release(adHocConnection);
        }
    }

    /**
     * 创建退货原始单据; 1.加填update现有单据的close_doc_id, close_date 2.update原始
     * posline的src_doc_id, src_code, src_loc_id, trans_flg 3.插入新的退货原始单据及posline,pospay
     *
     * @return 成功返回单据序号(无按金单据时为0), 失败返回-1
     */
    public static int createRefundDocument(
            Connection adHocConnection,
            String vipId,
            String cardNo,
            String memberId
    ) {

        // The caller supplies the connection and owns the transaction: the update and merge
        // failure paths roll it back, and the method contains no commit. Returns the refund
        // document's masNo, 0 when the card has no open deposit document, and -1 on failure.
        try {
            LOG.debug("----createRefundDocument:" + vipId + "," + cardNo + "," + memberId);
            // Open deposit headers for this VIP and card are those of type G whose CLOSE_DOC_ID is
            // null or empty.
            List<Object> beans = LocalPersistence.getResultList(Posmas.class, "SELECT * FROM POSMAS WHERE TRANS_TYPE = 'G' AND VIP_ID = ? AND CARD_NO = ? AND (CLOSE_DOC_ID IS NULL OR CLOSE_DOC_ID = '')", new Object[]{vipId, cardNo});
            List<Object> list = new ArrayList<>();
            List<Posline> poslineList = new ArrayList<>();
            int masNo = 0;
            BigDecimal masRecKey = null;
            String newDocId = EMPTY;
            long maxRecKey;
            if (beans != null && !beans.isEmpty()) {
                // More than one open deposit stops the method with only a log entry and no
                // message, before anything is changed.
                if (beans.size() > 1) {
                    LOG.debug("more than 1 src doc ID:" + beans.size());
                    return -1;
                }

                Posmas posmasDeposit = (Posmas) beans.get(0);

                List<Object> listDeposit = new ArrayList<>();

                // Lines are read in line-number order so the refund lines keep the deposit's
                // order; a deposit without lines counts as a failure.
                beans = LocalPersistence.getResultList(Posline.class, "SELECT * FROM POSLINE WHERE DOC_ID = ? ORDER BY LINE_NO ASC", new Object[]{posmasDeposit.getDocId()});
                if (beans != null && !beans.isEmpty()) {
                    listDeposit.addAll(beans);
                } else {
                    LOG.debug("no deposit items:" + posmasDeposit.getDocId());
                    return -1;
                }

                // Only the first payment row of the deposit is reversed; a deposit without payment
                // counts as a failure.
                beans = LocalPersistence.getResultList(Pospay.class, "SELECT * FROM POSPAY WHERE DOC_ID = ?", new Object[]{posmasDeposit.getDocId()});
                Pospay pospayDeposit;
                if (beans != null && !beans.isEmpty()) {
                    pospayDeposit = (Pospay) beans.get(0);
                } else {
                    LOG.debug("no deposit pay:" + posmasDeposit.getDocId());
                    return -1;
                }

                Date docDate;

                // The refund date is normalised to midnight exactly as in the batch methods, and
                // numbered after this POS's highest masNo for that date.
                docDate = EpbPosLogicEx.getDocDate();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String docDateIn = simpleDateFormat.format(docDate);
                docDate = simpleDateFormat.parse(docDateIn);

                Vector vector = EpbApplicationUtility.getSingleResult("SELECT NVL(MAX(MAS_NO), 0) FROM POSMAS WHERE TO_CHAR(DOC_DATE, 'yyyy-MM-dd') = ? AND POS_NO = ? ", Arrays.asList(docDateIn, EpbPosGloabl.epbPoslogic.epbPosSetting.posNo));
                if (!vector.isEmpty()) {
                    masNo = ((BigDecimal) (vector.get(0))).intValue();
                }

                // Keys are handed out from the negated current time in the order header, lines,
                // payment, each one higher than the last.
                maxRecKey = (-1 * System.currentTimeMillis());
                ++masNo;
                newDocId = EpbPosLogicEx.getDocIdForNewDocument(docDate, masNo);
                if (!EpbPosLogicEx.checkNewDocIdUnique(newDocId)) {
                    LOG.debug("duplicate doc ID.-->" + newDocId);
                    EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosFepDocUtl.class.getSimpleName(), "MSG_ID_2", "duplicate doc ID.", null);
                    EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "-->" + newDocId, epMsg.getMsgTitle());
                    return -1;
                } else {
                    masRecKey = new BigDecimal(maxRecKey);
                    ++maxRecKey;
                    Posmas posmas = new Posmas();
                    // The header starts from the deposit header's content and every amount total
                    // is multiplied by -1, e.g. a grand total of 106 becomes -106; fields not
                    // listed keep their copied values.
                    EpbBeansUtility.tryToCopyContent(posmasDeposit, posmas);
                    posmas.setTotalNet(posmas.getTotalNet().multiply(MINUS_ONE));
                    posmas.setTotalTax(posmas.getTotalTax().multiply(MINUS_ONE));
                    posmas.setPayMoney(posmas.getPayMoney().multiply(MINUS_ONE));
                    posmas.setReceivable(posmas.getReceivable().multiply(MINUS_ONE));
                    posmas.setReceive(posmas.getReceive().multiply(MINUS_ONE));
                    posmas.setGrantTotal(posmas.getGrantTotal().multiply(MINUS_ONE));
                    posmas.setBeforeDisc(posmas.getBeforeDisc().multiply(MINUS_ONE));
                    posmas.setTotalDeposit(posmas.getTotalDeposit().multiply(MINUS_ONE));
                    posmas.setGrantTotalDeposit(posmas.getGrantTotalDeposit().multiply(MINUS_ONE));
                    posmas.setTotalDepositNet(posmas.getTotalDepositNet().multiply(MINUS_ONE));
                    posmas.setTotalDepositTax(posmas.getTotalDepositTax().multiply(MINUS_ONE));
                    // The reference date and id link the refund back to the deposit it reverses.
                    posmas.setRefDocDate(posmasDeposit.getDocDate());
                    posmas.setRefDocId(posmasDeposit.getDocId());
                    // J marks the refund type; date, number, id and key are replaced so the copy
                    // becomes a new document.
                    posmas.setTransType('J');
                    posmas.setMasNo(new BigDecimal(masNo));
                    posmas.setDocDate(docDate);
                    posmas.setDocId(newDocId);
                    posmas.setRecKey(masRecKey);
                    posmas.setCreateDate(new Date());
                    posmas.setCreateUserId(EpbPosGloabl.epbPoslogic.epbPosSetting.userId);
                    list.add(posmas);
                    Iterator depositIterator = listDeposit.iterator();

                    Posline posline;
                    BigDecimal lineRecKey;
                    // Each deposit line becomes one refund line under the new header, taking the
                    // next key in sequence.
                    while (depositIterator.hasNext()) {
                        Posline depositLine = (Posline) depositIterator.next();
                        lineRecKey = new BigDecimal(maxRecKey);
                        ++maxRecKey;
                        posline = new Posline();
                        EpbBeansUtility.tryToCopyContent(depositLine, posline);
                        posline.setRecKey(lineRecKey);
                        posline.setMainRecKey(masRecKey.toBigInteger());
                        posline.setMasRecKey(masRecKey.toBigInteger());
                        posline.setTransType('J');
                        posline.setTransFlg('N');
                        posline.setDocId(newDocId);
                        posline.setDocDate(docDate);
                        // Quantity, line totals and deposit amounts are negated. Prices keep the
                        // copied values.
                        posline.setStkQty(depositLine.getStkQty().multiply(MINUS_ONE));
                        posline.setLineTotalNet(depositLine.getLineTotalNet().multiply(MINUS_ONE));
                        posline.setLineTax(depositLine.getLineTax().multiply(MINUS_ONE));
                        posline.setLineTotalAftdisc(depositLine.getLineTotalAftdisc().multiply(MINUS_ONE));
                        posline.setLineTotal(depositLine.getLineTotal().multiply(MINUS_ONE));
                        posline.setDepositNet(depositLine.getDepositNet().multiply(MINUS_ONE));
                        posline.setDepositTax(depositLine.getDepositTax().multiply(MINUS_ONE));
                        posline.setDeposit(depositLine.getDeposit().multiply(MINUS_ONE));
                        poslineList.add(posline);
                    }

                    list.addAll(poslineList);
                    // The payment is built from the deposit payment with its received, change,
                    // currency money and money amounts negated.
                    Pospay pospay = new Pospay();
                    EpbBeansUtility.tryToCopyContent(pospayDeposit, pospay);
                    // lineRecKey now holds the payment key, which the POSPAY queue detail row uses
                    // further down.
                    lineRecKey = new BigDecimal(maxRecKey);
                    ++maxRecKey;
                    pospay.setRecKey(lineRecKey);
                    pospay.setMainRecKey(masRecKey.toBigInteger());
                    pospay.setMasRecKey(masRecKey.toBigInteger());
                    pospay.setDocId(newDocId);
                    pospay.setDocDate(docDate);
                    pospay.setMasNo(new BigDecimal(masNo));
                    pospay.setPayReceive(pospay.getPayReceive().multiply(MINUS_ONE));
                    pospay.setPayChange(pospay.getPayChange().multiply(MINUS_ONE));
                    pospay.setPayCurrMoney(pospay.getPayCurrMoney().multiply(MINUS_ONE));
                    pospay.setPayMoney(pospay.getPayMoney().multiply(MINUS_ONE));
                    list.add(pospay);
                    // The queue master, data and detail rows for the refund follow the same layout
                    // as in createDepositDocument.
                    SysTransQueueMas sysTransQueueMas = new SysTransQueueMas();
                    sysTransQueueMas.setCharset(EpbSharedObjects.getCharset());
                    sysTransQueueMas.setAppCode("POSN");
                    sysTransQueueMas.setCreateTime(new Date());
                    sysTransQueueMas.setLocId(EpbPosGloabl.epbPoslogic.epbPosSetting.locId);
                    sysTransQueueMas.setOrgId(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId);
                    sysTransQueueMas.setRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueMas.setRecTable("POSMAS");
                    sysTransQueueMas.setStatus('A');
                    sysTransQueueMas.setUserId(EpbPosGloabl.epbPoslogic.epbPosSetting.userId);
                    sysTransQueueMas.setShopId(EpbPosGloabl.epbPoslogic.epbPosSetting.shopId);
                    sysTransQueueMas.setPosNo(EpbPosGloabl.epbPoslogic.epbPosSetting.posNo);
                    java.util.List<SysTransQueueData> sysTransQueueDatas = new ArrayList<>();
                    java.util.List<SysTransQueueData> sysTransQueueDataExtra = new ArrayList<>();
                    SysTransQueueData sysTransQueueData = new SysTransQueueData();
                    sysTransQueueData.setCreateTime(new Date());
                    sysTransQueueData.setMainFlg('N');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
                    sysTransQueueData.setRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueData.setRecTable("POSMAS");
                    sysTransQueueDatas.add(sysTransQueueData);
                    sysTransQueueData = new SysTransQueueData();
                    sysTransQueueData.setCreateTime(new Date());
                    sysTransQueueData.setMainFlg('Y');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
                    sysTransQueueData.setRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueData.setRecTable("POSLINE");
                    sysTransQueueDatas.add(sysTransQueueData);
                    sysTransQueueData = new SysTransQueueData();
                    sysTransQueueData.setCreateTime(new Date());
                    sysTransQueueData.setMainFlg('Y');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
                    sysTransQueueData.setRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueData.setRecTable("POSPAY");
                    sysTransQueueDatas.add(sysTransQueueData);
                    java.util.List<SysTransQueueDtl> sysTransQueueDtls = new ArrayList<>();
                    SysTransQueueDtl sysTransQueueDtl = new SysTransQueueDtl();
                    sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                    sysTransQueueDtl.setRecTable("POSMAS");
                    sysTransQueueDtl.setRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueDtls.add(sysTransQueueDtl);
                    for (Posline refundLine : poslineList) {
                        sysTransQueueDtl = new SysTransQueueDtl();
                        sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                        sysTransQueueDtl.setMainRecKeyOld(masRecKey.toBigInteger());
                        sysTransQueueDtl.setMasRecKeyOld(masRecKey.toBigInteger());
                        sysTransQueueDtl.setRecTable("POSLINE");
                        sysTransQueueDtl.setRecKeyOld(refundLine.getRecKey().toBigInteger());
                        sysTransQueueDtls.add(sysTransQueueDtl);
                    }
                    sysTransQueueDtl = new SysTransQueueDtl();
                    sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                    sysTransQueueDtl.setMainRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueDtl.setMasRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueDtl.setRecTable("POSPAY");
                    sysTransQueueDtl.setRecKeyOld(lineRecKey.toBigInteger());
                    sysTransQueueDtls.add(sysTransQueueDtl);
                    // Only the master is appended here; the data and detail lists are appended
                    // after the loop below has added rows for the deposit lines.
                    list.add(sysTransQueueMas);
                    list.addAll(sysTransQueueDataExtra);
                    Date closeDate = new Date();
                    String tmpSql;
                    List paras;
                    boolean execute;

                    // Closing the deposit header means it no longer matches the open-deposit
                    // query, so a second call for the same card finds nothing to refund.
                    tmpSql = "UPDATE POSMAS SET CLOSE_DOC_ID = ?, CLOSE_DATE = ? WHERE DOC_ID = ?";
                    paras = Arrays.asList(newDocId, closeDate, posmasDeposit.getDocId());
                    execute = EpbApplicationUtility.execute(tmpSql, paras, adHocConnection);
                    if (!execute) {
                        adHocConnection.rollback();
                        LOG.debug("Failed to execute update:" + tmpSql);
                        LOG.debug("newDocId:" + newDocId);
                        LOG.debug("closeDate:" + closeDate);
                        LOG.debug("docId:" + posmasDeposit.getDocId());
                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosFepDocUtl.class.getSimpleName(), "MSG_ID_5", "Failed to update", null);
                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                        return -1;
                    }

                    // Each deposit line is marked with trans flag K and points to the refund
                    // through its source document id, code and location.
                    tmpSql = "UPDATE POSLINE SET SRC_DOC_ID = ?, SRC_CODE = 'POSN', SRC_LOC_ID = LOC_ID, TRANS_FLG = 'K' WHERE DOC_ID = ?";
                    paras = Arrays.asList(newDocId, posmasDeposit.getDocId());
                    execute = EpbApplicationUtility.execute(tmpSql, paras, adHocConnection);
                    if (!execute) {
                        adHocConnection.rollback();
                        LOG.debug("Failed to execute update:" + tmpSql);
                        LOG.debug("newDocId:" + newDocId);
                        LOG.debug("docId:" + posmasDeposit.getDocId());
                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosFepDocUtl.class.getSimpleName(), "MSG_ID_5", "Failed to update", null);
                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                        return -1;
                    }
                    Iterator iterator = listDeposit.iterator();

                    // For every deposit line changed by the update above, a queue data row with
                    // main flag N and a detail row with the line's original keys are added, dated
                    // with the document date.
                    while (iterator.hasNext()) {
                        Posline depositLine = (Posline) iterator.next();
                        sysTransQueueData = new SysTransQueueData();
                        sysTransQueueData.setCreateTime(docDate);
                        sysTransQueueData.setMainFlg('N');
                        sysTransQueueData.setMasRecKey(sysTransQueueMas);
                        sysTransQueueData.setRecKeyOld(depositLine.getRecKey().toBigInteger());
                        sysTransQueueData.setRecTable("POSLINE");
                        sysTransQueueDatas.add(sysTransQueueData);
                        sysTransQueueDtl = new SysTransQueueDtl();
                        sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                        sysTransQueueDtl.setMainRecKeyOld(depositLine.getMainRecKey());
                        sysTransQueueDtl.setMasRecKeyOld(depositLine.getMasRecKey());
                        sysTransQueueDtl.setRecTable("POSLINE");
                        sysTransQueueDtl.setRecKeyOld(depositLine.getRecKey().toBigInteger());
                        sysTransQueueDtls.add(sysTransQueueDtl);
                    }
                    // the queue rows of the refund and of the deposit lines it closes
                    list.addAll(sysTransQueueDatas);
                    list.addAll(sysTransQueueDtls);

                    // The refund entities and all queue rows are written in one call; on failure
                    // the caller's connection is rolled back and -1 returned.
                    boolean success = EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(list, adHocConnection);
                    if (!success) {
                        adHocConnection.rollback();
                        LOG.debug("Fail to mergeOrPersistEntityBeanWithRecKey");
                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosFepDocUtl.class.getSimpleName(), "MSG_ID_9", "Failed to merge or persist", null);
                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                        return -1;
                    }
                }
            }


            String tmpSql;
            List paras;
            boolean execute;

            // These card, play and purchase changes run whether or not a deposit was refunded;
            // setting check_time to the database time as yyyymmddhh24miss removes a T card from
            // the card lookup used for deposits.
            tmpSql = "update member_card set check_time = to_char(sysdate, 'yyyymmddhh24miss') where card_no = ? and member_id = ? ";
            paras = Arrays.asList(cardNo, memberId);
            execute = EpbApplicationUtility.execute(tmpSql, paras, adHocConnection);
            if (!execute) {
                adHocConnection.rollback();
                LOG.debug("Failed to execute update:" + tmpSql);
                LOG.debug("cardNo:" + cardNo);
                LOG.debug("memberId:" + memberId);
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosFepDocUtl.class.getSimpleName(), "MSG_ID_5", "Failed to update", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                return -1;
            }

            // Marking every play of this card and member as paid removes them from the pending
            // plays read by createZeroSalesDocument.
            tmpSql = "update game_list_played set pay_flg = 'Y', check_flag = 'Y' where card_no = ? and member_id = ?";
            paras = Arrays.asList(cardNo, memberId);
            execute = EpbApplicationUtility.execute(tmpSql, paras, adHocConnection);
            if (!execute) {
                adHocConnection.rollback();
                LOG.debug("Failed to execute update:" + tmpSql);
                LOG.debug("cardNo:" + cardNo);
                LOG.debug("memberId:" + memberId);
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosFepDocUtl.class.getSimpleName(), "MSG_ID_5", "Failed to update", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                return -1;
            }

            // All purchase rows of this card and member are deleted, day-closed or not.
            tmpSql = "delete from game_list_buy where card_no = ? and member_id = ? ";
            paras = Arrays.asList(cardNo, memberId);
            execute = EpbApplicationUtility.execute(tmpSql, paras, adHocConnection);
            if (!execute) {
                adHocConnection.rollback();
                LOG.debug("Failed to delete:" + tmpSql);
                LOG.debug("cardNo:" + cardNo);
                LOG.debug("memberId:" + memberId);
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosFepDocUtl.class.getSimpleName(), "MSG_ID_8", "Failed to delete", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                return -1;
            }

            // masNo is still 0 when no deposit document existed, so 0 reports success without a
            // refund document.
            return masNo;
        } catch (Throwable ex) {
            // Any exception is logged and shown, then -1 returned; the connection is left to the
            // caller.
            LOG.debug("Failed to Add document failed" + ex);
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Add document failed!");
            return -1;
        }
    }

    /**
     * 根据未付款的游戏记录创建零金额销售单据
     */
    public static boolean createZeroSalesDocument() {

        // Returns true when every member with unpaid plays got a zero-amount sales document and
        // the batch committed, or when there was nothing to do, and false after a message on any
        // failure with the run rolled back.
        Connection adHocConnection = null;
        PreparedStatement preparedStatement = null;
        try {

            boolean done = false;
            adHocConnection = Engine.getAdHocConnection();
            if (adHocConnection == null) {
                return false;
            }
            List<Object> list = new ArrayList<>();
            List<Posline> poslineList = new ArrayList<>();
            try {
                // As in the deposit batch, the per-play updates and the final merge form one
                // transaction.
                adHocConnection.setAutoCommit(false);
                Date docDate;


                // Documents are dated at midnight of the POS document date and numbered after this
                // POS's highest masNo for that date.
                docDate = EpbPosLogicEx.getDocDate();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String docDateIn = simpleDateFormat.format(docDate);
                docDate = simpleDateFormat.parse(docDateIn);

                Vector vector = EpbApplicationUtility.getSingleResult("SELECT NVL(MAX(MAS_NO), 0) FROM POSMAS WHERE TO_CHAR(DOC_DATE, 'yyyy-MM-dd') = ? AND POS_NO = ? ", Arrays.asList(new Object[]{docDateIn, EpbPosGloabl.epbPoslogic.epbPosSetting.posNo}));
                int masNo = 0;
                if (vector.size() != 0) {
                    masNo = ((BigDecimal) (vector.get(0))).intValue();
                }

                // Members and cards with plays of card type P or E not yet paid, joined to
                // member_info for the VIP id; each row becomes one document.
                String mainSql = "select a.member_id, a.card_no, a.pay_type, b.vip_id from member_card a inner join member_info b on (a.member_id = b.id) where (a.card_no, a.member_id) in (SELECT DISTINCT CARD_NO, MEMBER_ID FROM GAME_LIST_PLAYED WHERE card_type in ('P', 'E') and NVL(PAY_FLG, 'N') != 'Y')";
                String tmpSql = mainSql;
                LOG.debug(tmpSql);
                List results = EpbApplicationUtility.getResultList(tmpSql, Collections.EMPTY_LIST);

                BigDecimal masRecKey = null;
                // Keys come from the negated current time and rise by one per entity, as in the
                // deposit batch.
                long maxRecKey = -1 * System.currentTimeMillis();

                // No unpaid plays counts as success; the finally still rolls back, with nothing to
                // undo.
                if (results == null || results.isEmpty()) {
                    LOG.debug("payed list is empty, none zero sales document generated!");
                    return true;
                }

                Iterator iterator = results.iterator();
                Vector buyRow = null;

                Vector tuple;
                String memberId;
                String cardNo;
                String vipId;
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }

                    // Ids are turned into text through EMPTY; a null card number becomes the text
                    // null.
                    tuple = (Vector) iterator.next();
                    memberId = tuple.get(0) + EMPTY;
                    cardNo = tuple.get(1) + EMPTY;
                    // A null or empty vip_id stops the batch.
                    vipId = (String) tuple.get(3);
                    if (vipId == null || EMPTY.equals(vipId)) {
                        EpbSimpleMessenger.showSimpleMessage("vip ID is empty");
                        LOG.debug("vip ID is empty");
                        return false;
                    }

                    poslineList.clear();

                    // Each document takes the next masNo, and an id that already exists stops the
                    // run with a literal message rather than a looked-up one.
                    ++masNo;
                    String docId = EpbPosLogicEx.getDocIdForNewDocument(docDate, masNo);
                    if (!EpbPosLogicEx.checkNewDocIdUnique(docId)) {
                        EpbSimpleMessenger.showSimpleMessage("duplicate doc ID.-->" + docId);
                        LOG.debug("duplicate doc ID.-->" + docId);
                        return false;
                    }

                    masRecKey = new BigDecimal(maxRecKey);
                    maxRecKey = maxRecKey + 1L;

                    Posmas posmas = new Posmas();

                    posmas.setRecKey(masRecKey);
                    posmas.setOrgId(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId);
                    posmas.setLocId(EpbPosGloabl.epbPoslogic.epbPosSetting.locId);
                    posmas.setShopId(EpbPosGloabl.epbPoslogic.epbPosSetting.shopId);
                    posmas.setShopName(EpbPosGloabl.epbPoslogic.epbPosSetting.shopName);
                    posmas.setPosNo(EpbPosGloabl.epbPoslogic.epbPosSetting.posNo);
                    posmas.setCurrId(EpbPosGloabl.epbPoslogic.epbPosSetting.currId);
                    posmas.setCurrRate(ONE);
                    posmas.setDocDate(docDate);
                    posmas.setDocId(docId);
                    posmas.setMasNo(new BigDecimal(masNo));
                    // A marks this document type; all prices and amounts below are zero.
                    posmas.setTransType(new Character('A'));
                    posmas.setTransFlg(new Character('N'));
                    posmas.setCardNo(cardNo);
                    posmas.setVipId(vipId);
                    posmas.setVipDisc(EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum);
                    posmas.setStatusFlg('B');
                    posmas.setTaxFlg('Y');
                    posmas.setTaxId(EpbPosGloabl.epbPoslogic.epbPosSetting.taxId);
                    posmas.setTaxRate(EpbPosGloabl.epbPoslogic.epbPosSetting.taxRate.setScale(9, BigDecimal.ROUND_DOWN));

                    String traceRecKey = EpbPosGloabl.epbPoslogic.epbPosSetting.posNo + masRecKey;
                    posmas.setTraceRecKey(traceRecKey);
                    posmas.setTimeStamp(EpbSharedObjects.getSiteNum() + ":" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    posmas.setCreateDate(new Date());
                    posmas.setCreateUserId(EpbPosGloabl.epbPoslogic.epbPosSetting.userId);

                    // Unpaid plays of this member and card, in ID order so line numbers follow
                    // play order.
                    tmpSql = "SELECT ID, GAME_ID, PNT, AMT, NUM, CREATE_DATE FROM GAME_LIST_PLAYED WHERE MEMBER_ID = ? AND CARD_NO = ? AND NVL(PAY_FLG, 'N') != 'Y' ORDER BY ID ASC";
                    results = EpbApplicationUtility.getResultList(tmpSql, Arrays.asList(memberId, cardNo));

                    if (results == null || results.isEmpty()) {
                        EpbSimpleMessenger.showSimpleMessage("Empty played list");
                        LOG.debug("Empty played list");
                        return false;
                    }
                    Iterator buyIterator = results.iterator();

                    int lineNo = 0;
                    boolean deplete = true;
                    BigDecimal id;
                    do {
                        if (!buyIterator.hasNext()) {
                            break;
                        }

                        buyRow = (Vector) buyIterator.next();

                        ++lineNo;
                        id = new BigDecimal((buyRow.get(0)) + EMPTY);
                        BigDecimal gameId = new BigDecimal((buyRow.get(1)) + EMPTY);
                        // The quantity comes from the fifth selected column, NUM; no amount column
                        // is used for prices.
                        BigDecimal pnt = new BigDecimal((buyRow.get(4)) + EMPTY);

                        /**
                         * GAME_ID转STK_ID
                         */
                        Stkmas stkmas = EpbApplicationUtility.getSingleEntityBeanResult(Stkmas.class,
                                "SELECT STK_ID, NAME, UOM_ID, MODEL, LINE_TYPE FROM STKMAS WHERE REC_KEY = ?",
                                Arrays.asList(gameId));
                        // A game id with no STKMAS row stops the run.
                        if (stkmas == null) {
                            EpbSimpleMessenger.showSimpleMessage("invalid game ID->" + gameId);
                            LOG.debug("invalid game ID->" + gameId);
                            return false;
                        }

                        BigDecimal lineRecKey = new BigDecimal(maxRecKey);
                        maxRecKey = maxRecKey + 1L;
                        Posline posline = new Posline();
                        posline.setMainRecKey(masRecKey.toBigInteger());
                        posline.setMasRecKey(masRecKey.toBigInteger());
                        posline.setRecKey(lineRecKey);
                        posline.setOrgId(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId);
                        posline.setLocId(EpbPosGloabl.epbPoslogic.epbPosSetting.locId);
                        posline.setShopId(EpbPosGloabl.epbPoslogic.epbPosSetting.shopId);
                        posline.setPosNo(EpbPosGloabl.epbPoslogic.epbPosSetting.posNo);
                        posline.setCurrId(EpbPosGloabl.epbPoslogic.epbPosSetting.currId);
                        posline.setCurrRate(BigDecimal.ONE);
                        posline.setDocDate(docDate);
                        posline.setDocId(docId);
                        posline.setTransType(new Character('A'));
                        posline.setTransFlg(new Character('N'));
                        posline.setVipId(vipId);
                        posline.setVipDisc(EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum);
                        posline.setLineNo(new BigDecimal(lineNo));
                        posline.setPluId(stkmas.getStkId());
                        posline.setStkId(stkmas.getStkId());
                        posline.setName(stkmas.getName());
                        posline.setLineType(stkmas.getLineType());
                        posline.setStkQty(pnt);
                        posline.setUomId(stkmas.getUomId());

                        // List and net prices are zero, so the default discount settings recorded
                        // on the line change nothing.
                        BigDecimal listPrice = ZERO;
                        posline.setListPrice(listPrice);

                        posline.setDiscChr(EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscChr);
                        posline.setDiscNum(EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum);
                        posline.setNetPrice(listPrice);
                        posline.setTaxFlg('Y');
                        posline.setTaxId(EpbPosGloabl.epbPoslogic.epbPosSetting.taxId);
                        posline.setTaxRate(EpbPosGloabl.epbPoslogic.epbPosSetting.taxRate.setScale(9, BigDecimal.ROUND_DOWN));
                        posline.setStoreId(EpbPosGloabl.epbPoslogic.epbPosSetting.storeId);
                        posline.setDiscType(new Character('N'));

                        // Line totals, tax and deposit fields are all zero whatever the tax rate.
                        BigDecimal lineTotalAftDisc = ZERO;

                        BigDecimal lineTax;
                        BigDecimal lineTotalNet;

                        lineTax = ZERO;
                        lineTotalNet = ZERO;
                        posline.setLineTotalNet(lineTotalNet);
                        posline.setLineTax(lineTax);
                        posline.setLineTotalAftdisc(lineTotalAftDisc);
                        posline.setLineTotal(lineTotalAftDisc);
                        posline.setDepositNet(lineTotalNet);
                        posline.setDepositTax(lineTax);
                        posline.setDeposit(lineTotalAftDisc);

                        traceRecKey = EpbPosGloabl.epbPoslogic.epbPosSetting.posNo + lineRecKey;
                        posline.setTraceRecKey(traceRecKey);
                        posline.setCreateDate(new Date());
                        posline.setCreateUserId(EpbPosGloabl.epbPoslogic.epbPosSetting.userId);
                        poslineList.add(posline);

                        // Each play is marked paid and checked in the same transaction, so a
                        // failure later leaves it unpaid for the next run; the guard skips plays
                        // already paid.
                        tmpSql = "UPDATE GAME_LIST_PLAYED SET PAY_FLG = 'Y', check_flag = 'Y' WHERE card_no = ? AND member_id = ? AND ID = ? AND NVL(PAY_FLG, 'N') != 'Y'";
                        deplete = EpbApplicationUtility.execute(tmpSql, Arrays.asList(new Object[]{cardNo, memberId, id}), adHocConnection);
                        if (!deplete) {
                            LOG.debug("Failed to updating:UPDATE GAME_LIST_PLAYED SET PAY_FLG = 'Y', check_flag = 'Y' WHERE card_no = ? AND member_id = " + memberId + " AND ID = " + id + " AND NVL(PAY_FLG, 'N') != 'Y'");
                            LOG.debug("cardNo:" + cardNo);
                            EpbSimpleMessenger.showSimpleMessage("Failed to update buy");
                            return false;
                        }
                    } while (true);

                    PosPayMethod posPayMethod;

                    // A non-blank configured pmId selects the payment method; otherwise the first
                    // payment method row found for this shop is used, with ROWNUM = 1 taking
                    // whichever row Oracle returns first.
                    if (EpbPosGloabl.epbPoslogic.epbPosSetting.pmId != null && EpbPosGloabl.epbPoslogic.epbPosSetting.pmId.trim().length() != 0) {
                        posPayMethod = EpbApplicationUtility.getSingleEntityBeanResult(PosPayMethod.class,
                                "SELECT * FROM POS_PAY_METHOD WHERE PM_ID = ? AND ORG_ID = ?",
                                Arrays.asList(EpbPosGloabl.epbPoslogic.epbPosSetting.pmId, EpbPosGloabl.epbPoslogic.epbPosSetting.orgId));
                    } else {
                        posPayMethod = EpbApplicationUtility.getSingleEntityBeanResult(PosPayMethod.class,
                                "SELECT * FROM POS_PAY_METHOD WHERE PM_ID = (SELECT PM_ID FROM POS_SHOP_PAY_METHOD WHERE SHOP_ID = ? AND ROWNUM = 1) AND ORG_ID = ?",
                                Arrays.asList(EpbPosGloabl.epbPoslogic.epbPosSetting.shopId, EpbPosGloabl.epbPoslogic.epbPosSetting.orgId));
                    }

                    // No payment method row for this organisation stops the run.
                    if (posPayMethod == null) {
                        EpbSimpleMessenger.showSimpleMessage("invalid payment ID");
                        LOG.debug("invalid payment ID");
                        return false;
                    }

                    Pospay pospay = new Pospay();

                    BigDecimal payRecKey = new BigDecimal(maxRecKey);
                    maxRecKey = maxRecKey + 1L;
                    pospay.setMainRecKey(masRecKey.toBigInteger());
                    pospay.setMasRecKey(masRecKey.toBigInteger());
                    pospay.setRecKey(payRecKey);
                    pospay.setLineNo(ONE);
                    pospay.setPmId(posPayMethod.getPmId());
                    pospay.setName(posPayMethod.getName());
                    pospay.setPayCurrId(EpbPosGloabl.epbPoslogic.epbPosSetting.currId);
                    pospay.setPayCurrRate(ONE);
                    // The single payment carries zero for every amount and takes its method id
                    // from the found row rather than from the card.
                    pospay.setPayReceive(ZERO);
                    pospay.setPayChange(ZERO);
                    pospay.setPayCurrMoney(ZERO);
                    pospay.setPayMoney(ZERO);
                    pospay.setDocId(docId);
                    pospay.setDocDate(docDate);
                    pospay.setMasNo(new BigDecimal(masNo));
                    pospay.setShopId(EpbPosGloabl.epbPoslogic.epbPosSetting.shopId);
                    pospay.setShopName(EpbPosGloabl.epbPoslogic.epbPosSetting.shopName);
                    pospay.setPosNo(EpbPosGloabl.epbPoslogic.epbPosSetting.posNo);
                    pospay.setOrgId(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId);
                    pospay.setLocId(EpbPosGloabl.epbPoslogic.epbPosSetting.locId);
                    // Header totals are all zero and the payment method id matches the payment
                    // line.
                    posmas.setGrantTotal(ZERO);
                    posmas.setBeforeDisc(ZERO);
                    posmas.setTotalDisc(ZERO);
                    posmas.setTotalNet(ZERO);
                    posmas.setTotalTax(ZERO);
                    posmas.setReceivable(ZERO);
                    posmas.setReceive(ZERO);
                    posmas.setChange(ZERO);
                    posmas.setPayMoney(ZERO);
                    posmas.setTotalDepositNet(ZERO);
                    posmas.setTotalDepositTax(ZERO);
                    posmas.setTotalDeposit(ZERO);
                    posmas.setLineCount(poslineList.size());
                    posmas.setPayCount(1);
                    posmas.setPmId(posPayMethod.getPmId());
                    list.add(posmas);
                    list.addAll(poslineList);
                    list.add(pospay);
                    SysTransQueueMas sysTransQueueMas = new SysTransQueueMas();
                    sysTransQueueMas.setCharset(EpbSharedObjects.getCharset());
                    sysTransQueueMas.setAppCode("POSN");
                    sysTransQueueMas.setCreateTime(new Date());
                    sysTransQueueMas.setLocId(EpbPosGloabl.epbPoslogic.epbPosSetting.locId);
                    sysTransQueueMas.setOrgId(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId);
                    sysTransQueueMas.setRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueMas.setRecTable("POSMAS");
                    sysTransQueueMas.setStatus('A');
                    sysTransQueueMas.setUserId(EpbPosGloabl.epbPoslogic.epbPosSetting.userId);
                    sysTransQueueMas.setShopId(EpbPosGloabl.epbPoslogic.epbPosSetting.shopId);
                    sysTransQueueMas.setPosNo(EpbPosGloabl.epbPoslogic.epbPosSetting.posNo);
                    java.util.List<SysTransQueueData> sysTransQueueDatas = new ArrayList<>();
                    java.util.List<SysTransQueueData> sysTransQueueDataExtra = new ArrayList<>();
                    SysTransQueueData sysTransQueueData = new SysTransQueueData();
                    sysTransQueueData.setCreateTime(new Date());
                    sysTransQueueData.setMainFlg('N');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
                    sysTransQueueData.setRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueData.setRecTable("POSMAS");
                    sysTransQueueDatas.add(sysTransQueueData);
                    sysTransQueueData = new SysTransQueueData();
                    sysTransQueueData.setCreateTime(new Date());
                    sysTransQueueData.setMainFlg('Y');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
                    sysTransQueueData.setRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueData.setRecTable("POSLINE");
                    sysTransQueueDatas.add(sysTransQueueData);
                    sysTransQueueData = new SysTransQueueData();
                    sysTransQueueData.setCreateTime(new Date());
                    sysTransQueueData.setMainFlg('Y');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
                    sysTransQueueData.setRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueData.setRecTable("POSPAY");
                    sysTransQueueDatas.add(sysTransQueueData);
                    java.util.List<SysTransQueueDtl> sysTransQueueDtls = new ArrayList<>();
                    SysTransQueueDtl sysTransQueueDtl = new SysTransQueueDtl();
                    sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                    sysTransQueueDtl.setRecTable("POSMAS");
                    sysTransQueueDtl.setRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueDtls.add(sysTransQueueDtl);
                    for (Posline posline : poslineList) {
                        sysTransQueueDtl = new SysTransQueueDtl();
                        sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                        sysTransQueueDtl.setMainRecKeyOld(masRecKey.toBigInteger());
                        sysTransQueueDtl.setMasRecKeyOld(masRecKey.toBigInteger());
                        sysTransQueueDtl.setRecTable("POSLINE");
                        sysTransQueueDtl.setRecKeyOld(posline.getRecKey().toBigInteger());
                        sysTransQueueDtls.add(sysTransQueueDtl);
                    }
                    sysTransQueueDtl = new SysTransQueueDtl();
                    sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                    sysTransQueueDtl.setMainRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueDtl.setMasRecKeyOld(masRecKey.toBigInteger());
                    sysTransQueueDtl.setRecTable("POSPAY");
                    sysTransQueueDtl.setRecKeyOld(payRecKey.toBigInteger());
                    sysTransQueueDtls.add(sysTransQueueDtl);
                    list.add(sysTransQueueMas);
                    list.addAll(sysTransQueueDatas);
                    list.addAll(sysTransQueueDtls);
                    list.addAll(sysTransQueueDataExtra);
                } while (true);

                // All zero-sales documents of the run are written in one call and committed only
                // if it succeeds.
                boolean merged = EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(list, adHocConnection);
                if (merged) {
                    adHocConnection.commit();
                    done = true;
                } else {
                    EpbSimpleMessenger.showSimpleMessage("Failed to commit");
                    LOG.debug("Failed to execute mergeOrPersistEntityBeanWithRecKey");
                    return false;
                }
            } catch (Throwable ex) {
                LOG.error("Add document failed!", ex);
                Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
                EpbExceptionMessenger.showExceptionMessage(ex);
                EpbSimpleMessenger.showSimpleMessage("Add document failed!");
                return false;
            } finally {
                // Every exit before a successful commit rolls back the play updates, and both
                // lists are emptied.
                list.clear();
                poslineList.clear();
                if (!done) {
                    adHocConnection.rollback();
                }
            }
            return true;

        } catch (Throwable ex) {
            LOG.error("Add document failed!", ex);
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Add document failed!");
            return false;
        } finally {
            EpbPosGloabl.epbPoslogic.release(preparedStatement);
            EpbPosGloabl.epbPoslogic.release(adHocConnection);
        }
    }
}
