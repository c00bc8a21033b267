package com.bririren.app.xpos.util;

import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.StyleConvertor;
import com.bririren.pst.entity.PoslineHold;
import com.bririren.pst.entity.PosmasHold;
import com.bririren.pst.entity.Stkmas;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static operations of the register around EpbPosGlobal.epbPoslogic: document ids and dates,
 * defaults of a new document, roundings, held documents and the local rows.
 */
public class EpbPosLogicEx {

    private static final Log LOG = LogFactory.getLog(EpbPosLogicEx.class);
    private static final String EMPTY = "";
    private static final String HOLD_PREFIX = "H";
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    private static long lastRecKey = 0;

    /**
     * The business date of new documents, without time: today, or the adjusted date while the
     * register works on an adjusted date (adjustStatus "Y").
     */
    public static Date getDocDate() {
        EpbPosSetting setting = EpbPosGlobal.epbPoslogic.epbPosSetting;
        return truncDate("Y".equals(setting.adjustStatus) && setting.adjustDate != null ? setting.adjustDate : new Date());
    }

    /**
     * posNo-yyyyMMdd-masNo with masNo 4 digits, for example P01-20240131-0007.
     */
    public static String getDocIdForNewDocument(Date docDate, int masNo) {
        return EpbPosGlobal.epbPoslogic.epbPosSetting.posNo + "-" + new SimpleDateFormat(EpbPosConstants.DATEFORMAT_YYYYMMDD).format(docDate)
                + "-" + String.format("%04d", masNo);
    }

    /**
     * Hold ids are H, the POS number and the time, for example HP01-240131153000.
     */
    public static String getHoldDocIdForNewDocument() {
        return HOLD_PREFIX + EpbPosGlobal.epbPoslogic.epbPosSetting.posNo + "-" + new SimpleDateFormat(EpbPosConstants.DATEFORMAT_YYMMDDHHMMSS).format(new Date());
    }

    /**
     * Defaults of a new document from the settings of the register.
     */
    public static void defValueToPosmas() {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        logic.epbPosMas.posNo = logic.epbPosSetting.posNo;
        logic.epbPosMas.userId = logic.epbPosSetting.userId;
        logic.epbPosMas.docId = EMPTY;
        logic.epbPosMas.docDate = getDocDate();
        logic.epbPosMas.masNo = logic.epbPosSetting.masNo;
        logic.epbPosMas.pmId = logic.epbPosSetting.pmId;
        logic.epbPosMas.vipDisc = logic.epbPosSetting.vipDisc == null ? BigDecimal.ZERO : logic.epbPosSetting.vipDisc;
        logic.epbPosMas.empId1 = logic.epbPosSetting.loginShopEmpId == null ? EMPTY : logic.epbPosSetting.loginShopEmpId;
        logic.epbPosMas.empName1 = logic.epbPosSetting.loginShopEmpName == null ? EMPTY : logic.epbPosSetting.loginShopEmpName;
    }

    /**
     * Rounds a quantity to qtyPoint places by qtyRoundType (1 up, 2 to 5, 3 down, else half up).
     */
    public static BigDecimal getRoundQty(BigDecimal qty) {
        EpbPosSetting setting = EpbPosGlobal.epbPoslogic.epbPosSetting;
        switch (setting.qtyRoundType) {
            case 1:
                return EpbPosArith.roundUp(qty, setting.qtyPoint);
            case 2:
                return EpbPosArith.roundFive(qty, setting.qtyPoint);
            case 3:
                return EpbPosArith.roundDown(qty, setting.qtyPoint);
            default:
                return EpbPosArith.round(qty, setting.qtyPoint);
        }
    }

    /**
     * Document amounts (taxes) are rounded half up at detailPoint places.
     */
    public static BigDecimal getSHWRMasTaxAmount(BigDecimal amount) {
        return EpbPosArith.round(amount, EpbPosGlobal.epbPoslogic.epbPosSetting.detailPoint);
    }

    /**
     * The STKMAS row of the item in the org; with activeOnly only an active one. Null when none.
     */
    public static Stkmas getStkmas(String stkId, String orgId, boolean activeOnly) {
        List<Object> list = LocalPersistence.getResultList(Stkmas.class,
                "SELECT * FROM STKMAS WHERE STK_ID = ? AND (ORG_ID = ? OR ORG_ID IS NULL)" + (activeOnly ? " AND STATUS_FLG = 'A'" : EMPTY),
                new Object[]{stkId, orgId});
        return list.isEmpty() ? null : (Stkmas) list.get(0);
    }

    /**
     * The rate (percent) of a tax id from EP_TAX, null when the tax does not exist.
     */
    public static BigDecimal getTaxRate(String taxId) {
        Connection connection = LocalPersistence.getSharedConnection();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = connection.prepareStatement("SELECT TAX_RATE FROM EP_TAX WHERE TAX_ID = ?");
            preparedStatement.setString(1, taxId);
            resultSet = preparedStatement.executeQuery();
            return resultSet.next() ? resultSet.getBigDecimal(1) : null;
        } catch (Exception ex) {
            LOG.error("error reading tax " + taxId, ex);
            return null;
        } finally {
            LocalPersistence.closeResultSet(resultSet);
            LocalPersistence.closeStatement(preparedStatement);
            LocalPersistence.closeConnection(connection);
        }
    }

    /**
     * Prints a written document again (reprint or order copy); sign -1 prints its amounts
     * negated, as for a refund.
     */
    public static boolean printOrder(String docId, BigDecimal sign) {
        return EpbPosIoUtility.printDocument(docId, "ORDER", true, sign);
    }

    /**
     * Whether this POS has held documents.
     */
    public static boolean checkHoldenDocument() {
        return !LocalPersistence.getResultList(PosmasHold.class, "SELECT * FROM POSMAS_HOLD WHERE POS_NO = ?",
                new Object[]{EpbPosGlobal.epbPoslogic.epbPosSetting.posNo}).isEmpty();
    }

    /**
     * Loads a held document into the register as the document being keyed in. The hold rows are
     * left to the caller, which keeps them for a table or deletes them.
     */
    public static boolean getHoldenDocument(String holdDocId) {
        List<Object> mases = LocalPersistence.getResultList(PosmasHold.class, "SELECT * FROM POSMAS_HOLD WHERE DOC_ID = ?", new Object[]{holdDocId});
        if (mases.isEmpty()) {
            return false;
        }
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        logic.EpbPosLogicInit();
        defValueToPosmas();
        EpbPosDocumentUtility.fromPosmasHold((PosmasHold) mases.get(0));
        List<Object> lines = LocalPersistence.getResultList(PoslineHold.class, "SELECT * FROM POSLINE_HOLD WHERE DOC_ID = ? ORDER BY LINE_NO", new Object[]{holdDocId});
        for (Object line : lines) {
            logic.addPosLine();
            EpbPosDocumentUtility.fromPoslineHold((PoslineHold) line, logic.epbPosLine);
            logic.addPosLineToList();
        }
        logic.calDocumentMasTotal();
        logic.custDispSales();
        return true;
    }

    /**
     * Whether documents of this POS were written after its last day end (not yet day-closed).
     */
    public static boolean findPosmasAfterDayend() {
        Connection connection = LocalPersistence.getSharedConnection();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = connection.prepareStatement("SELECT COUNT(*) FROM POSMAS WHERE POS_NO = ? AND (DAYCLOSE_FLG IS NULL OR DAYCLOSE_FLG <> 'Y')");
            preparedStatement.setString(1, EpbPosGlobal.epbPoslogic.epbPosSetting.posNo);
            resultSet = preparedStatement.executeQuery();
            return resultSet.next() && resultSet.getInt(1) > 0;
        } catch (Exception ex) {
            LOG.error("error finding documents after day end", ex);
            return false;
        } finally {
            LocalPersistence.closeResultSet(resultSet);
            LocalPersistence.closeStatement(preparedStatement);
            LocalPersistence.closeConnection(connection);
        }
    }

    /**
     * 1-based index of a column in the meta data (case-insensitive), 0 when it is not there.
     */
    public static int getColumnIndex(ResultSetMetaData metaData, String columnName) {
        try {
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                if (metaData.getColumnName(i).equalsIgnoreCase(columnName)) {
                    return i;
                }
            }
        } catch (SQLException ex) {
            LOG.error("error reading meta data", ex);
        }
        return 0;
    }

    /**
     * Copies every field of one line into another.
     */
    public static void copyPosLineStruct(EpbPosLine.StructEpbPosLine from, EpbPosLine.StructEpbPosLine to) {
        for (Field field : EpbPosLine.StructEpbPosLine.class.getFields()) {
            try {
                field.set(to, field.get(from));
            } catch (IllegalAccessException ex) {
                LOG.error("error copying " + field.getName(), ex);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////// lines
    private static List<EpbPosLine> backupLineList;

    /**
     * Keeps a copy of the lines, for recovery after a campaign that did not apply.
     */
    public static void backup() {
        backupLineList = copyLines(EpbPosGlobal.epbPoslogic.epbPosLineList);
    }

    /**
     * Puts back the lines kept by backup and recalculates the totals.
     */
    public static void recovery() {
        if (backupLineList == null) {
            return;
        }
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        logic.epbPosLineList.clear();
        logic.epbPosLineList.addAll(copyLines(backupLineList));
        logic.epbPosLine = logic.epbPosLineList.isEmpty() ? new EpbPosLine() : logic.epbPosLineList.get(logic.epbPosLineList.size() - 1);
        logic.calDocumentMasTotal(false);
    }

    /**
     * Whether the lines of the document may be keyed in or changed: not on a collection, refund or
     * forfeit, whose lines come from the deposit.
     */
    public static boolean checkTransType() {
        String transType = EpbPosGlobal.epbPoslogic.epbPosMas.transType;
        return !(EpbPosGlobal.COLLECTION.equals(transType) || EpbPosGlobal.REFUND.equals(transType) || EpbPosGlobal.FORFEIT.equals(transType));
    }

    /**
     * Discount of the current line from its list and net price: discNum is the percentage paid
     * and discChr shows it ("90%"; "" without discount).
     */
    public static void setDisc() {
        EpbPosLine.StructEpbPosLine line = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine;
        if (line.listPrice == null || line.listPrice.signum() == 0 || line.netPrice.compareTo(line.listPrice) == 0) {
            line.discNum = HUNDRED;
            line.discChr = EMPTY;
            line.discType = "N";
            return;
        }
        line.discNum = line.netPrice.multiply(HUNDRED).divide(line.listPrice, 2, RoundingMode.HALF_UP);
        line.discChr = line.discNum.stripTrailingZeros().toPlainString() + "%";
        line.discType = "P";
    }

    /**
     * Net price of the current line from its list price and discount percentage.
     */
    public static void setNetPriceByDiscPercentage() {
        EpbPosLine.StructEpbPosLine line = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine;
        line.netPrice = EpbPosArith.round(line.listPrice.multiply(line.discNum).divide(HUNDRED, 10, RoundingMode.HALF_UP), EpbPosGlobal.epbPoslogic.epbPosSetting.detailPoint);
    }

    /**
     * Net price of the current line from its total after discount and its quantity.
     */
    public static void setNetPriceByLineTotalAftDisc() {
        EpbPosLine.StructEpbPosLine line = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine;
        if (line.stkQty == null || line.stkQty.signum() == 0) {
            return;
        }
        line.netPrice = line.lineTotalAftDisc.divide(line.stkQty, EpbPosGlobal.epbPoslogic.epbPosSetting.detailPoint + 2, RoundingMode.HALF_UP);
    }

    /**
     * A line total rounded as the line totals are (detailPoint places, detailRoundType).
     */
    public static BigDecimal getRoundLineTotalAftDisc(BigDecimal amount) {
        EpbPosSetting setting = EpbPosGlobal.epbPoslogic.epbPosSetting;
        switch (setting.detailRoundType) {
            case 1:
                return EpbPosArith.roundUp(amount, setting.detailPoint);
            case 2:
                return EpbPosArith.roundFive(amount, setting.detailPoint);
            case 3:
                return EpbPosArith.roundDown(amount, setting.detailPoint);
            default:
                return EpbPosArith.round(amount, setting.detailPoint);
        }
    }

    /**
     * A document amount rounded half up at detailPoint places.
     */
    public static BigDecimal getSHWRMasAmount(BigDecimal amount) {
        return EpbPosArith.round(amount, EpbPosGlobal.epbPoslogic.epbPosSetting.detailPoint);
    }

    /**
     * The amount of the document that takes part in a head (whole-document) discount.
     */
    public static BigDecimal getTotalHeadAmt() {
        BigDecimal total = BigDecimal.ZERO;
        for (EpbPosLine posLine : EpbPosGlobal.epbPoslogic.epbPosLineList) {
            if ("Y".equals(posLine.structEpbPosLine.headFlg)) {
                total = total.add(posLine.structEpbPosLine.lineTotalAftDisc);
            }
        }
        return total;
    }

    /**
     * Indexes of the lines from the lowest net price to the highest.
     */
    public static List<Integer> getPoslineOrderByNetPriceAsc() {
        final List<EpbPosLine> lines = EpbPosGlobal.epbPoslogic.epbPosLineList;
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < lines.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return lines.get(a).structEpbPosLine.netPrice.compareTo(lines.get(b).structEpbPosLine.netPrice);
            }
        });
        return order;
    }

    /**
     * Joins lines of the same item, prices, discount and campaign into one line of their total
     * quantity (the first of them), as before a campaign is worked out again.
     */
    public static void combinePosLine() {
        combine(false);
    }

    /**
     * combinePosLine for the returned lines (transaction type E) only.
     */
    public static void combineReturnPosLine() {
        combine(true);
    }

    /**
     * The amount to pay rounded for a pay method that rounds (roundingFlg "Y"): roundType 1 up, 2
     * to 5, 3 down, else half up, at one decimal place less than the line amounts.
     */
    public static BigDecimal getPayRoundingTypeAmt(String roundingFlg, short roundType, BigDecimal amount) {
        if (!"Y".equals(roundingFlg) || amount == null) {
            return amount;
        }
        int point = Math.max(0, EpbPosGlobal.epbPoslogic.epbPosSetting.detailPoint - 1);
        switch (roundType) {
            case 1:
                return EpbPosArith.roundUp(amount, point);
            case 2:
                return EpbPosArith.roundFive(amount, EpbPosGlobal.epbPoslogic.epbPosSetting.detailPoint);
            case 3:
                return EpbPosArith.roundDown(amount, point);
            default:
                return EpbPosArith.round(amount, point);
        }
    }

    /**
     * Whether the print port is a network printer ("host:port").
     */
    public static boolean isNetPort(String printPort) {
        if (printPort == null) {
            return false;
        }
        String port = printPort.trim();
        int colon = port.lastIndexOf(':');
        return colon > 1 && port.substring(colon + 1).matches("[0-9]+");
    }

    /**
     * Totals of the document again, and the customer display.
     */
    public static void refreshPosDoc(boolean recalculateLines) {
        EpbPosGlobal.epbPoslogic.calDocumentMasTotal(recalculateLines);
        EpbPosGlobal.epbPoslogic.custDispSales();
    }

    /**
     * Whether the customer display (second screen) is on.
     */
    public static boolean enableCustomerDisp() {
        String setting = EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSecondscreen;
        return setting != null && setting.length() != 0 && !"N".equals(setting);
    }

    /**
     * Whether every upload of this POS has been taken by the server (no queued upload is left).
     */
    public static boolean checkPosDataUploadDone() {
        return count("SELECT COUNT(*) FROM SYS_TRANS_QUEUE_MAS WHERE POS_NO = ? AND STATUS = 'A'", EpbPosGlobal.epbPoslogic.epbPosSetting.posNo) == 0;
    }

    /**
     * Whether the document date is not before the last transaction date of the register.
     */
    public static boolean checkDocDate() {
        Date last = EpbPosGlobal.epbPoslogic.epbPosSetting.lastTransactionDate;
        return last == null || !getDocDate().before(truncDate(last));
    }

    /**
     * Whether docDate is the birthday (day and month) of the VIP of the document.
     */
    public static boolean todayIsVipValidBirthday(Date docDate) {
        com.solrolin.app.posn.util.EpbPosVip vip = EpbPosGlobal.epbPoslogic.epbPosVip;
        if (vip.dobDay == null || vip.dobMonth == null || vip.dobDay.length() == 0 || vip.dobMonth.length() == 0) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(docDate);
        try {
            return Integer.parseInt(vip.dobDay.trim()) == calendar.get(Calendar.DAY_OF_MONTH)
                    && Integer.parseInt(vip.dobMonth.trim()) == calendar.get(Calendar.MONTH) + 1;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * What the pays exceed the amount to pay by without change (0 when they do not).
     */
    public static BigDecimal excessPayAmt() {
        EpbPosMas mas = EpbPosGlobal.epbPoslogic.epbPosMas;
        BigDecimal excess = mas.payMoney.subtract(mas.mustPay).abs();
        return mas.payMoney.abs().compareTo(mas.mustPay.abs()) > 0 ? excess : BigDecimal.ZERO;
    }

    public static String getBrandName(String brandId) {
        return getName("SELECT NAME FROM STKBRAND WHERE BRAND_ID = ?", brandId);
    }

    public static String getCat1Name(String catId) {
        return getName("SELECT NAME FROM STKCAT1 WHERE CAT1_ID = ?", catId);
    }

    public static String getCat2Name(String catId) {
        return getName("SELECT NAME FROM STKCAT2 WHERE CAT2_ID = ?", catId);
    }

    public static String getCat3Name(String catId) {
        return getName("SELECT NAME FROM STKCAT3 WHERE CAT3_ID = ?", catId);
    }

    public static String getCat4Name(String catId) {
        return getName("SELECT NAME FROM STKCAT4 WHERE CAT4_ID = ?", catId);
    }

    public static String getCat5Name(String catId) {
        return getName("SELECT NAME FROM STKCAT5 WHERE CAT5_ID = ?", catId);
    }

    public static String getCat6Name(String catId) {
        return getName("SELECT NAME FROM STKCAT6 WHERE CAT6_ID = ?", catId);
    }

    public static String getCat7Name(String catId) {
        return getName("SELECT NAME FROM STKCAT7 WHERE CAT7_ID = ?", catId);
    }

    public static String getCat8Name(String catId) {
        return getName("SELECT NAME FROM STKCAT8 WHERE CAT8_ID = ?", catId);
    }

    private static void combine(boolean returnOnly) {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        List<EpbPosLine> result = new ArrayList<EpbPosLine>();
        for (EpbPosLine posLine : logic.epbPosLineList) {
            EpbPosLine.StructEpbPosLine line = posLine.structEpbPosLine;
            EpbPosLine same = null;
            if (!returnOnly || EpbPosGlobal.RETURN.equals(line.transType)) {
                for (EpbPosLine kept : result) {
                    EpbPosLine.StructEpbPosLine k = kept.structEpbPosLine;
                    if (k.pluId.equals(line.pluId) && k.stkId.equals(line.stkId) && k.lineType.equals(line.lineType)
                            && k.transType.equals(line.transType) && k.listPrice.compareTo(line.listPrice) == 0
                            && k.netPrice.compareTo(line.netPrice) == 0 && k.mcId.equals(line.mcId) && k.subMcId.equals(line.subMcId)
                            && k.srcDocId.equals(line.srcDocId) && k.srnId.equals(line.srnId)) {
                        same = kept;
                        break;
                    }
                }
            }
            if (same == null) {
                result.add(posLine);
            } else {
                same.structEpbPosLine.stkQty = same.structEpbPosLine.stkQty.add(line.stkQty);
            }
        }
        logic.epbPosLineList.clear();
        logic.epbPosLineList.addAll(result);
        for (int i = 0; i < result.size(); i++) {
            result.get(i).structEpbPosLine.lineNo = i + 1;
        }
        logic.calDocumentMasTotal(true);
    }

    private static List<EpbPosLine> copyLines(List<EpbPosLine> lines) {
        List<EpbPosLine> copy = new ArrayList<EpbPosLine>();
        for (EpbPosLine line : lines) {
            EpbPosLine newLine = new EpbPosLine();
            copyPosLineStruct(line.structEpbPosLine, newLine.structEpbPosLine);
            copy.add(newLine);
        }
        return copy;
    }

    private static String getName(String sql, String id) {
        Connection connection = LocalPersistence.getSharedConnection();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = connection.prepareStatement(sql);
            preparedStatement.setString(1, id);
            resultSet = preparedStatement.executeQuery();
            return resultSet.next() && resultSet.getString(1) != null ? resultSet.getString(1) : EMPTY;
        } catch (Exception ex) {
            LOG.error("error reading name of " + id, ex);
            return EMPTY;
        } finally {
            LocalPersistence.closeResultSet(resultSet);
            LocalPersistence.closeStatement(preparedStatement);
            LocalPersistence.closeConnection(connection);
        }
    }

    static int count(String sql, Object... parameters) {
        Connection connection = LocalPersistence.getSharedConnection();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = connection.prepareStatement(sql);
            for (int i = 0; i < parameters.length; i++) {
                preparedStatement.setObject(i + 1, parameters[i]);
            }
            resultSet = preparedStatement.executeQuery();
            return resultSet.next() ? resultSet.getInt(1) : 0;
        } catch (Exception ex) {
            LOG.error("error counting", ex);
            return 0;
        } finally {
            LocalPersistence.closeResultSet(resultSet);
            LocalPersistence.closeStatement(preparedStatement);
            LocalPersistence.closeConnection(connection);
        }
    }

    ///////////////////////////////////////////////////////////////////// local rows
    static Date truncDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Rec keys of rows written on the register are negative, from the time, and never repeat in
     * one run (the server gives the positive ones).
     */
    static synchronized BigDecimal nextRecKey() {
        long key = -System.currentTimeMillis();
        lastRecKey = key < lastRecKey ? key : lastRecKey - 1;
        return new BigDecimal(lastRecKey);
    }

    static Connection getAdHocConnection() {
        return LocalPersistence.getNewConnection();
    }

    static void rollback(Connection connection) {
        LocalPersistence.rollbackConnection(connection);
    }

    /**
     * Inserts an entity as a row of its table (StyleConvertor name), one column per non-null
     * @Column field.
     */
    static void insert(Connection connection, Object entity) throws SQLException, IllegalAccessException {
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> values = new ArrayList<Object>();
        for (Field field : entity.getClass().getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column == null) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(entity);
            if (value == null) {
                continue;
            }
            columns.append(columns.length() == 0 ? EMPTY : ",").append(column.name());
            marks.append(marks.length() == 0 ? "?" : ",?");
            values.add(value);
        }
        execute(connection, "INSERT INTO " + StyleConvertor.toDatabaseStyle(entity.getClass().getSimpleName()) + "(" + columns + ") VALUES(" + marks + ")", values.toArray());
    }

    static int execute(Connection connection, String sql, Object... parameters) throws SQLException {
        PreparedStatement preparedStatement = connection.prepareStatement(sql);
        try {
            for (int i = 0; i < parameters.length; i++) {
                Object value = parameters[i];
                if (value instanceof Date && !(value instanceof java.sql.Timestamp)) {
                    value = new java.sql.Timestamp(((Date) value).getTime());
                } else if (value instanceof Character) {
                    value = value.toString();
                }
                preparedStatement.setObject(i + 1, value);
            }
            return preparedStatement.executeUpdate();
        } finally {
            preparedStatement.close();
        }
    }
}
