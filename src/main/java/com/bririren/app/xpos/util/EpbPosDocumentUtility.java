/*
 * Copies the register's current document, held in EpbPosGlobal.epbPoslogic, into POSMAS, POSLINE
 * and POSPAY rows and their _HOLD counterparts, and copies such rows back into it. It also works
 * out day-end totals, closes the day, purges old closed documents, and forwards document changes
 * to one display listener. The to* methods read the shared header, lines and settings, so they
 * must run while that document is loaded. The from* methods write into the same shared state.
 * Callers supply the record keys. The from* methods restore only the fields they list, so a round
 * trip does not bring back every column.
 */
package com.bririren.app.xpos.util;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PoslineHold;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.Posmas;
import com.bririren.pst.entity.PosmasHold;
import com.bririren.pst.entity.Pospay;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The document of the register as rows (POSMAS, POSLINE, POSPAY and their _HOLD tables), the
 * listener of the customer display, and the day end of the POS.
 */
public class EpbPosDocumentUtility {

    private static final Log LOG = LogFactory.getLog(EpbPosDocumentUtility.class);
    public static final String GRAND_TOTAL = "GRAND_TOTAL";
    public static final String DOC_COUNT = "DOC_COUNT";
    /**
     * A closed document is purged once its DOC_DATE is earlier than today minus this many days.
     */
    private static final int KEEP_DAYS = 90;
    /**
     * Only one display listener is kept, and each setItemStatusListener call replaces it.
     */
    private static ItemStatusListener itemStatusListener;

    public static void setItemStatusListener(ItemStatusListener listener) {
        itemStatusListener = listener;
    }

    /**
     * Tells the customer display that the document changed ("welcome", "sales" or "pay").
     */
    public static void fireItemStatusChanged(String status) {
        ItemStatusListener listener = itemStatusListener;
        if (listener == null) {
            return;
        }
        // A RuntimeException from the display is logged and not passed on, so a display failure
        // does not interrupt the caller.
        try {
            listener.statusChanged(status);
        } catch (RuntimeException ex) {
            LOG.error("error updating customer display", ex);
        }
    }

    ///////////////////////////////////////////////////////////////////// day end
    /**
     * Totals of the documents of this POS on docDate that are not day-closed yet: GRAND_TOTAL,
     * DOC_COUNT, and the money taken per pay method (key PM_ID).
     */
    public static Map<String, BigDecimal> getDayEndTotals(Date docDate) {
        // A LinkedHashMap keeps the order DOC_COUNT, then GRAND_TOTAL, then the pay methods sorted
        // by PM_ID.
        Map<String, BigDecimal> totals = new LinkedHashMap<String, BigDecimal>();
        EpbPosSetting setting = EpbPosGlobal.epbPoslogic.epbPosSetting;
        java.sql.Date date = new java.sql.Date(EpbPosLogicEx.truncDate(docDate).getTime());
        Connection connection = LocalPersistence.getSharedConnection();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // COUNT always returns one row, so the unchecked next() below is sound. COALESCE turns
            // an empty day into 0, so no documents gives DOC_COUNT 0, GRAND_TOTAL 0 and no
            // pay-method entries.
            preparedStatement = connection.prepareStatement("SELECT COUNT(*), COALESCE(SUM(GRANT_TOTAL), 0) FROM POSMAS WHERE POS_NO = ? AND DOC_DATE = ? AND (DAYCLOSE_FLG IS NULL OR DAYCLOSE_FLG <> 'Y')");
            preparedStatement.setString(1, setting.posNo);
            preparedStatement.setDate(2, date);
            resultSet = preparedStatement.executeQuery();
            resultSet.next();
            totals.put(DOC_COUNT, resultSet.getBigDecimal(1));
            totals.put(GRAND_TOTAL, resultSet.getBigDecimal(2));
            // The first result set and statement are closed here, before their variables are
            // reused. The finally block only closes the second ones.
            LocalPersistence.closeResultSet(resultSet);
            LocalPersistence.closeStatement(preparedStatement);
            // The pays are joined to their headers by DOC_ID and filtered like the first query, so
            // each sum covers the same open documents.
            preparedStatement = connection.prepareStatement("SELECT P.PM_ID, SUM(P.PAY_MONEY) FROM POSPAY P, POSMAS M WHERE P.DOC_ID = M.DOC_ID AND M.POS_NO = ? AND M.DOC_DATE = ? AND (M.DAYCLOSE_FLG IS NULL OR M.DAYCLOSE_FLG <> 'Y') GROUP BY P.PM_ID ORDER BY P.PM_ID");
            preparedStatement.setString(1, setting.posNo);
            preparedStatement.setDate(2, date);
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                totals.put(resultSet.getString(1), resultSet.getBigDecimal(2));
            }
        } catch (Exception ex) {
            // After an error the map keeps whatever was read before it, which may be nothing. A
            // caller sees missing keys rather than an exception.
            LOG.error("error reading day end totals", ex);
        } finally {
            LocalPersistence.closeResultSet(resultSet);
            LocalPersistence.closeStatement(preparedStatement);
            LocalPersistence.closeConnection(connection);
        }
        return totals;
    }

    /**
     * Closes the day of this POS: its open documents up to docDate are marked day-closed, and the
     * next document starts a new day.
     */
    public static boolean dayEnd(Date docDate) {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        // The day cannot be closed while lines are on the register.
        if (!logic.epbPosLineList.isEmpty()) {
            return false;
        }
        Connection connection = EpbPosLogicEx.getAdHocConnection();
        if (connection == null) {
            return false;
        }
        try {
            // Every open document dated on or before docDate is closed, not only those of that
            // day. DAYCLOSE_DATE takes the current time, and the method returns true even when no
            // row changes.
            EpbPosLogicEx.execute(connection, "UPDATE POSMAS SET DAYCLOSE_FLG = 'Y', DAYCLOSE_DATE = ? WHERE POS_NO = ? AND DOC_DATE <= ? AND (DAYCLOSE_FLG IS NULL OR DAYCLOSE_FLG <> 'Y')",
                    new Date(), logic.epbPosSetting.posNo, EpbPosLogicEx.truncDate(docDate));
            connection.commit();
            return true;
        } catch (Exception ex) {
            LOG.error("error closing the day", ex);
            // The update is rolled back on failure, and the connection is released whether or not
            // it succeeded.
            EpbPosLogicEx.rollback(connection);
            return false;
        } finally {
            logic.release(connection);
        }
    }

    /**
     * Drops the day-closed documents of this POS older than KEEP_DAYS days (POSPAY, POSLINE and
     * POSMAS), so that the register's own data stays small.
     */
    public static boolean clearPosData() {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        Connection connection = EpbPosLogicEx.getAdHocConnection();
        if (connection == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(EpbPosLogicEx.truncDate(new Date()));
        // The cutoff is truncDate of now minus KEEP_DAYS. Documents qualify only when DOC_DATE is
        // strictly earlier than the cutoff and they are already day-closed.
        calendar.add(Calendar.DAY_OF_MONTH, -KEEP_DAYS);
        String closed = "SELECT DOC_ID FROM POSMAS WHERE POS_NO = ? AND DAYCLOSE_FLG = 'Y' AND DOC_DATE < ?";
        try {
            // Pays and lines go first because they find their DOC_IDs through the POSMAS subquery.
            // Once POSMAS rows are deleted, that subquery would match nothing. Only the fixed
            // table names are built into the SQL, and the values stay parameters.
            for (String table : new String[]{"POSPAY", "POSLINE"}) {
                EpbPosLogicEx.execute(connection, "DELETE FROM " + table + " WHERE DOC_ID IN (" + closed + ")", logic.epbPosSetting.posNo, calendar.getTime());
            }
            EpbPosLogicEx.execute(connection, "DELETE FROM POSMAS WHERE POS_NO = ? AND DAYCLOSE_FLG = 'Y' AND DOC_DATE < ?", logic.epbPosSetting.posNo, calendar.getTime());
            // A single commit covers all three deletes, so a failure in any of them rolls back the
            // whole purge.
            connection.commit();
            return true;
        } catch (Exception ex) {
            LOG.error("error clearing old documents", ex);
            EpbPosLogicEx.rollback(connection);
            return false;
        } finally {
            logic.release(connection);
        }
    }

    ///////////////////////////////////////////////////////////////////// rows
    /**
     * The header of the current document as a POSMAS row.
     */
    static Posmas toPosmas(BigDecimal recKey, Character statusFlg) {
        // recKey and statusFlg come from the caller. Every other field comes from the current
        // header and register settings, and the creation date is now.
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        EpbPosMas mas = logic.epbPosMas;
        EpbPosSetting setting = logic.epbPosSetting;
        Posmas posmas = new Posmas();
        posmas.setRecKey(recKey);
        posmas.setOrgId(setting.orgId);
        posmas.setLocId(setting.locId);
        posmas.setShopId(setting.shopId);
        posmas.setPosNo(setting.posNo);
        posmas.setDocId(mas.docId);
        posmas.setDocDate(mas.docDate);
        // masNo is an int on the header and a BigDecimal in the row.
        posmas.setMasNo(new BigDecimal(mas.masNo));
        // toChar keeps only the first character of transType. An empty or null value stores null.
        posmas.setTransType(toChar(mas.transType));
        posmas.setStatusFlg(statusFlg);
        posmas.setUserId(setting.userId);
        posmas.setEmpId1(mas.empId1);
        posmas.setEmpId2(mas.empId2);
        posmas.setVipId(mas.vipID);
        posmas.setVipName(mas.vipName);
        posmas.setVipClassId(mas.vipClassId);
        posmas.setVipDisc(mas.vipDisc);
        posmas.setVipCardNo(mas.vipCardNo);
        posmas.setCurrId(setting.currId);
        posmas.setCurrRate(setting.currRate);
        posmas.setTaxId(setting.taxId);
        posmas.setTaxRate(setting.taxRate);
        posmas.setTaxFlg(toChar(setting.taxFlg));
        posmas.setTotalStkQty(mas.totalStkQty);
        posmas.setBeforeDisc(mas.beforeDisc);
        posmas.setTotalDisc(mas.totalDisc);
        posmas.setTotalNet(mas.totalNet);
        posmas.setTotalTax(mas.totalTax);
        // The header's grandTotal goes to the GRANT_TOTAL column, which getDayEndTotals sums.
        posmas.setGrantTotal(mas.grandTotal);
        posmas.setTotalDeposit(mas.totalDeposit);
        posmas.setTotalHeadAmt(mas.totalHeadAmt);
        posmas.setReceivable(mas.receivable);
        posmas.setReceive(mas.receive);
        posmas.setChange(mas.change);
        posmas.setPayMoney(mas.payMoney);
        posmas.setRoundAmt(mas.RoundAmt);
        posmas.setTotalPts(mas.totalPts);
        posmas.setRefNo(mas.refNo);
        posmas.setTaxRefNo(mas.taxRefNo);
        posmas.setRefDocId(mas.refDocId);
        posmas.setRemark(mas.remark);
        posmas.setPmId(mas.pmId);
        posmas.setTableId(mas.tableId);
        posmas.setHeadCount(mas.headCount);
        posmas.setTraceRecKey(mas.traceRecKey);
        // The 'N' flag matches the day-end filters, which take any value other than 'Y', so the
        // document counts toward the next day end.
        posmas.setDaycloseFlg("N");
        posmas.setCreateDate(new Date());
        posmas.setCreateUserId(setting.userId);
        return posmas;
    }

    /**
     * Converts one line of the current document. It takes the document id and date from the
     * header, and the org, location, shop and POS from the register settings.
     */
    static Posline toPosline(EpbPosLine posLine, BigDecimal recKey, BigDecimal masRecKey) {
        EpbPosLine.StructEpbPosLine line = posLine.structEpbPosLine;
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        Posline posline = new Posline();
        posline.setRecKey(recKey);
        // masRecKey fills both MAIN_REC_KEY and MAS_REC_KEY. A null leaves both null, and
        // toBigInteger drops any fraction.
        posline.setMainRecKey(masRecKey == null ? null : masRecKey.toBigInteger());
        posline.setMasRecKey(masRecKey == null ? null : masRecKey.toBigInteger());
        posline.setOrgId(logic.epbPosSetting.orgId);
        posline.setLocId(logic.epbPosSetting.locId);
        posline.setShopId(logic.epbPosSetting.shopId);
        posline.setPosNo(logic.epbPosSetting.posNo);
        posline.setDocId(logic.epbPosMas.docId);
        posline.setDocDate(logic.epbPosMas.docDate);
        posline.setLineNo(new BigDecimal(line.lineNo));
        posline.setTransType(toChar(line.transType));
        posline.setLineType(line.lineType);
        posline.setPluId(line.pluId);
        posline.setStkId(line.stkId);
        posline.setName(line.name);
        posline.setModel(line.model);
        posline.setUomId(line.uomId);
        posline.setStkQty(line.stkQty);
        posline.setListPrice(line.listPrice);
        posline.setDiscChr(line.discChr);
        posline.setDiscNum(line.discNum);
        posline.setNetPrice(line.netPrice);
        posline.setMinPrice(line.minPrice);
        posline.setLineTotal(line.lineTotal);
        posline.setLineTotalAftdisc(line.lineTotalAftDisc);
        posline.setLineTotalDisc(line.lineTotalDisc);
        posline.setLineTotalNet(line.lineTotalNet);
        posline.setLineTax(line.lineTotalTax);
        posline.setLineHeadAmt(line.lineHeadAmt);
        posline.setTaxId(line.taxId);
        posline.setTaxRate(line.taxRate);
        posline.setVipDisc(line.vipDisc);
        posline.setVipDiscFlg(line.vipDiscFlg);
        posline.setHeadFlg(line.headFlg);
        posline.setPtsFlg(line.ptsFlg);
        posline.setPts(line.pts);
        posline.setVipPointCoef(line.vipPointCoef);
        posline.setDiscType(toChar(line.discType));
        posline.setDiscId(line.discId);
        posline.setMcId(line.mcId);
        posline.setSrnId(line.srnId);
        posline.setEmpId1(line.empId1);
        posline.setEmpId2(line.empId2);
        posline.setRef1(line.ref1);
        posline.setRef2(line.ref2);
        posline.setRef3(line.ref3);
        posline.setRef4(line.ref4);
        posline.setRemark(line.remark);
        posline.setCashCarryFlg(line.cashCarryFlg);
        posline.setTakeawayFlg(line.takeawayFlg);
        posline.setSrcCode(line.srcCode);
        posline.setSrcDocId(line.srcDocId);
        posline.setSrcRecKey(line.srcRecKey);
        posline.setSrcLineRecKey(line.srcLineRecKey);
        posline.setOriRecKey(line.oriRecKey);
        posline.setDeposit(line.deposit);
        posline.setCreateDate(new Date());
        return posline;
    }

    /**
     * Callers that only display pays pass null keys, as getPospayList does. The transaction type
     * comes from the document header, not from the pay.
     */
    static Pospay toPospay(EpbPosPay pay, BigDecimal recKey, BigDecimal masRecKey) {
        EpbPosPay.StructPosPay p = pay.structPosPay;
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        Pospay pospay = new Pospay();
        pospay.setRecKey(recKey);
        pospay.setMainRecKey(masRecKey == null ? null : masRecKey.toBigInteger());
        pospay.setMasRecKey(masRecKey == null ? null : masRecKey.toBigInteger());
        pospay.setOrgId(logic.epbPosSetting.orgId);
        pospay.setLocId(logic.epbPosSetting.locId);
        pospay.setShopId(logic.epbPosSetting.shopId);
        pospay.setPosNo(logic.epbPosSetting.posNo);
        pospay.setDocId(logic.epbPosMas.docId);
        pospay.setDocDate(logic.epbPosMas.docDate);
        pospay.setLineNo(new BigDecimal(p.lineNo));
        pospay.setTransType(toChar(logic.epbPosMas.transType));
        pospay.setPmId(p.pmId);
        pospay.setSubPmId(p.subPmId);
        pospay.setPayCurrId(p.payCurrId);
        pospay.setPayCurrRate(p.payCurrRate);
        pospay.setPayCurrMoney(p.payCurrMoney);
        pospay.setPayReceive(p.payReceive);
        pospay.setPayChange(p.payChange);
        pospay.setPayMoney(p.payMoney);
        pospay.setRoundAmt(p.roundAmt);
        pospay.setRefType(p.refType);
        pospay.setPayRef(p.payRef);
        pospay.setVoucherFlg(p.voucherFlg);
        pospay.setChangeFlg(p.changeFlg);
        pospay.setCreateDate(new Date());
        return pospay;
    }

    /**
     * The row takes the hold document id, not mas.docId. Its date comes from
     * EpbPosLogicEx.getDocDate(), and its status is always "A".
     */
    static PosmasHold toPosmasHold(BigDecimal recKey, String holdDocId) {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        EpbPosMas mas = logic.epbPosMas;
        PosmasHold hold = new PosmasHold();
        hold.setRecKey(recKey);
        hold.setOrgId(logic.epbPosSetting.orgId);
        hold.setLocId(logic.epbPosSetting.locId);
        hold.setShopId(logic.epbPosSetting.shopId);
        hold.setPosNo(logic.epbPosSetting.posNo);
        hold.setDocId(holdDocId);
        hold.setDocDate(EpbPosLogicEx.getDocDate());
        // Unlike POSMAS, the hold row keeps transType as the full string.
        hold.setTransType(mas.transType);
        hold.setStatusFlg("A");
        hold.setUserId(logic.epbPosSetting.userId);
        hold.setEmpId1(mas.empId1);
        hold.setEmpId2(mas.empId2);
        hold.setVipId(mas.vipID);
        hold.setVipName(mas.vipName);
        hold.setVipClassId(mas.vipClassId);
        hold.setVipDisc(mas.vipDisc);
        hold.setRefNo(mas.refNo);
        hold.setRemark(mas.remark);
        hold.setTableId(mas.tableId);
        // the held table is also its zone: table picks, merge and split read POSMAS_HOLD.ZONE_ID
        hold.setZoneId(mas.tableId);
        hold.setHeadCount(mas.headCount);
        hold.setCheckIn(mas.checkIn);
        hold.setGrantTotal(mas.grandTotal);
        hold.setTotalStkQty(mas.totalStkQty);
        hold.setCreateDate(new Date());
        hold.setCreateUserId(logic.epbPosSetting.userId);
        return hold;
    }

    /**
     * masRecKey must not be null, because toBigInteger is called on it without a check.
     */
    static PoslineHold toPoslineHold(EpbPosLine posLine, BigDecimal recKey, BigDecimal masRecKey, String holdDocId) {
        EpbPosLine.StructEpbPosLine line = posLine.structEpbPosLine;
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        PoslineHold hold = new PoslineHold();
        hold.setRecKey(recKey);
        hold.setMasRecKey(masRecKey.toBigInteger());
        hold.setOrgId(logic.epbPosSetting.orgId);
        hold.setLocId(logic.epbPosSetting.locId);
        hold.setShopId(logic.epbPosSetting.shopId);
        hold.setPosNo(logic.epbPosSetting.posNo);
        hold.setDocId(holdDocId);
        hold.setLineNo(new BigDecimal(line.lineNo));
        hold.setTransType(line.transType);
        hold.setLineType(line.lineType);
        hold.setPluId(line.pluId);
        hold.setStkId(line.stkId);
        hold.setName(line.name);
        hold.setModel(line.model);
        hold.setUomId(line.uomId);
        hold.setStkQty(line.stkQty);
        hold.setListPrice(line.listPrice);
        hold.setDiscChr(line.discChr);
        hold.setDiscNum(line.discNum);
        hold.setNetPrice(line.netPrice);
        hold.setMinPrice(line.minPrice);
        hold.setLineTotal(line.lineTotal);
        hold.setLineTotalAftdisc(line.lineTotalAftDisc);
        hold.setTaxId(line.taxId);
        hold.setTaxRate(line.taxRate);
        // The tax flag comes from the register settings, and the table from the document header,
        // not from the line.
        hold.setTaxFlg(toChar(logic.epbPosSetting.taxFlg));
        hold.setVipDisc(line.vipDisc);
        hold.setVipDiscFlg(line.vipDiscFlg);
        hold.setHeadFlg(line.headFlg);
        hold.setPtsFlg(line.ptsFlg);
        hold.setVipPointCoef(line.vipPointCoef);
        hold.setDiscType(line.discType);
        hold.setDiscId(line.discId);
        hold.setMcId(line.mcId);
        hold.setRef1(line.ref1);
        hold.setRef2(line.ref2);
        hold.setRef3(line.ref3);
        hold.setRef4(line.ref4);
        hold.setRemark(line.remark);
        hold.setEmpId1(line.empId1);
        hold.setEmpId2(line.empId2);
        hold.setCashCarryFlg(line.cashCarryFlg);
        hold.setTakeawayFlg(line.takeawayFlg);
        hold.setTableId(logic.epbPosMas.tableId);
        hold.setCreateDate(new Date());
        return hold;
    }

    /**
     * A written header back into the document of the register, with its totals as written.
     */
    static void fromPosmas(Posmas posmas) {
        // Null strings become "" and null amounts become 0. A missing transType becomes SALES.
        // Header fields not set here keep the values the register already held.
        EpbPosMas mas = EpbPosGlobal.epbPoslogic.epbPosMas;
        mas.docId = nvl(posmas.getDocId());
        mas.docDate = posmas.getDocDate();
        // intValue drops any fraction of MAS_NO, and a null gives 0.
        mas.masNo = posmas.getMasNo() == null ? 0 : posmas.getMasNo().intValue();
        mas.posNo = nvl(posmas.getPosNo());
        mas.userId = nvl(posmas.getUserId());
        mas.transType = posmas.getTransType() == null ? EpbPosGlobal.SALES : posmas.getTransType().toString();
        mas.empId1 = nvl(posmas.getEmpId1());
        mas.empId2 = nvl(posmas.getEmpId2());
        mas.vipID = nvl(posmas.getVipId());
        mas.vipName = nvl(posmas.getVipName());
        mas.refNo = nvl(posmas.getRefNo());
        mas.remark = nvl(posmas.getRemark());
        mas.totalStkQty = zero(posmas.getTotalStkQty());
        mas.beforeDisc = zero(posmas.getBeforeDisc());
        mas.totalDisc = zero(posmas.getTotalDisc());
        mas.totalNet = zero(posmas.getTotalNet());
        mas.totalTax = zero(posmas.getTotalTax());
        mas.grandTotal = zero(posmas.getGrantTotal());
        mas.receivable = zero(posmas.getReceivable());
        // mustPay is taken from the stored receivable, so the amount still to pay matches what was
        // written.
        mas.mustPay = mas.receivable;
        mas.receive = zero(posmas.getReceive());
        mas.change = zero(posmas.getChange());
        mas.payMoney = zero(posmas.getPayMoney());
    }

    /**
     * Only the listed fields are restored. Other line fields, such as minPrice, the discount flags
     * and the source keys, keep their previous values.
     */
    static void fromPosline(Posline posline, EpbPosLine posLine) {
        EpbPosLine.StructEpbPosLine line = posLine.structEpbPosLine;
        line.lineNo = posline.getLineNo() == null ? 0 : posline.getLineNo().intValue();
        line.transType = posline.getTransType() == null ? EpbPosGlobal.SALES : posline.getTransType().toString();
        line.lineType = nvl(posline.getLineType());
        line.pluId = nvl(posline.getPluId());
        line.stkId = nvl(posline.getStkId());
        line.name = nvl(posline.getName());
        line.model = nvl(posline.getModel());
        line.uomId = nvl(posline.getUomId());
        line.stkQty = zero(posline.getStkQty());
        line.listPrice = zero(posline.getListPrice());
        line.discChr = nvl(posline.getDiscChr());
        line.discNum = zero(posline.getDiscNum());
        line.netPrice = zero(posline.getNetPrice());
        line.lineTotal = zero(posline.getLineTotal());
        line.lineTotalAftDisc = zero(posline.getLineTotalAftdisc());
        line.lineTotalDisc = zero(posline.getLineTotalDisc());
        line.lineTotalNet = zero(posline.getLineTotalNet());
        line.lineTotalTax = zero(posline.getLineTax());
        line.taxId = nvl(posline.getTaxId());
        line.taxRate = zero(posline.getTaxRate());
        line.ptsFlg = posline.getPtsFlg();
        line.vipPointCoef = posline.getVipPointCoef();
        line.remark = nvl(posline.getRemark());
    }

    static void fromPospay(Pospay pospay, EpbPosPay pay) {
        EpbPosPay.StructPosPay p = pay.structPosPay;
        p.lineNo = pospay.getLineNo() == null ? 0 : pospay.getLineNo().intValue();
        p.pmId = nvl(pospay.getPmId());
        p.name = nvl(pospay.getName());
        p.payCurrId = nvl(pospay.getPayCurrId());
        // A missing rate becomes 1, the same rate pay gives to new pays.
        p.payCurrRate = pospay.getPayCurrRate() == null ? BigDecimal.ONE : pospay.getPayCurrRate();
        p.payCurrMoney = zero(pospay.getPayCurrMoney());
        p.payReceive = zero(pospay.getPayReceive());
        p.payChange = zero(pospay.getPayChange());
        p.payMoney = zero(pospay.getPayMoney());
        p.payRef = nvl(pospay.getPayRef());
    }

    static void fromPosmasHold(PosmasHold hold) {
        EpbPosMas mas = EpbPosGlobal.epbPoslogic.epbPosMas;
        // holdDocId is copied as stored, even when it is null.
        mas.holdDocId = hold.getDocId();
        mas.transType = hold.getTransType() == null ? EpbPosGlobal.SALES : hold.getTransType();
        mas.empId1 = nvl(hold.getEmpId1());
        mas.empId2 = nvl(hold.getEmpId2());
        mas.vipID = nvl(hold.getVipId());
        mas.vipName = nvl(hold.getVipName());
        mas.vipClassId = nvl(hold.getVipClassId());
        mas.vipDisc = hold.getVipDisc() == null ? BigDecimal.ZERO : hold.getVipDisc();
        mas.refNo = nvl(hold.getRefNo());
        mas.remark = nvl(hold.getRemark());
        // The table is read back from ZONE_ID, the column toPosmasHold fills with it.
        mas.tableId = nvl(hold.getZoneId());
        mas.headCount = hold.getHeadCount();
        mas.checkIn = hold.getCheckIn();
    }

    static void fromPoslineHold(PoslineHold hold, EpbPosLine posLine) {
        EpbPosLine.StructEpbPosLine line = posLine.structEpbPosLine;
        // lineNo is not restored here. transType, stkQty, listPrice, discNum and netPrice are
        // copied without defaults, so a null in the hold row stays null on the line.
        line.transType = hold.getTransType();
        line.lineType = hold.getLineType();
        line.pluId = nvl(hold.getPluId());
        line.stkId = nvl(hold.getStkId());
        line.name = nvl(hold.getName());
        line.model = nvl(hold.getModel());
        line.uomId = nvl(hold.getUomId());
        line.stkQty = hold.getStkQty();
        line.listPrice = hold.getListPrice();
        line.discChr = nvl(hold.getDiscChr());
        line.discNum = hold.getDiscNum();
        line.netPrice = hold.getNetPrice();
        // minPrice and taxRate fall back to 0 when the hold row has none.
        line.minPrice = hold.getMinPrice() == null ? BigDecimal.ZERO : hold.getMinPrice();
        line.taxId = nvl(hold.getTaxId());
        line.taxRate = hold.getTaxRate() == null ? BigDecimal.ZERO : hold.getTaxRate();
        line.vipDisc = hold.getVipDisc();
        line.vipDiscFlg = hold.getVipDiscFlg();
        line.headFlg = hold.getHeadFlg();
        line.ptsFlg = hold.getPtsFlg();
        line.vipPointCoef = hold.getVipPointCoef();
        line.discType = hold.getDiscType();
        line.discId = nvl(hold.getDiscId());
        line.mcId = nvl(hold.getMcId());
        line.ref1 = nvl(hold.getRef1());
        line.ref2 = nvl(hold.getRef2());
        line.ref3 = nvl(hold.getRef3());
        line.ref4 = nvl(hold.getRef4());
        line.remark = nvl(hold.getRemark());
        line.empId1 = nvl(hold.getEmpId1());
        line.empId2 = nvl(hold.getEmpId2());
        line.cashCarryFlg = hold.getCashCarryFlg();
        line.takeawayFlg = hold.getTakeawayFlg();
    }

    private static Character toChar(String value) {
        // The result is null for null or "", and otherwise the first character, so "SA" gives 'S'.
        return value == null || value.length() == 0 ? null : Character.valueOf(value.charAt(0));
    }

    private static BigDecimal zero(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    private static String nvl(String value) {
        return value == null ? "" : value;
    }
}
