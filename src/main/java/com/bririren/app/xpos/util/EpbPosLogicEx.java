package com.bririren.app.xpos.util;

import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.StyleConvertor;
import com.bririren.pst.entity.Customer;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.PosMcGrpItem;
import com.bririren.pst.entity.PosMcItemCam;
import com.bririren.pst.entity.PosVipClass;
import com.bririren.pst.entity.PosVipMas;
import com.bririren.app.xpos.internal.LineBean;
import com.bririren.pst.entity.Posdepositline;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.PoslineHold;
import com.bririren.pst.entity.Posmas;
import com.bririren.pst.entity.PosmasHold;
import com.bririren.pst.entity.Pospay;
import com.bririren.pst.entity.Stkmas;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.io.File;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;
import net.sf.jasperreports.swing.JRViewer;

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
     * posNo-yyyyMMdd-masNo with masNo in NO_LENGTH digits of the register, for example
     * P01-20240131-0007.
     */
    public static String getDocIdForNewDocument(Date docDate, int masNo) {
        EpbPosSetting setting = EpbPosGlobal.epbPoslogic.epbPosSetting;
        return setting.posNo + "-" + new SimpleDateFormat(EpbPosConstants.DATEFORMAT_YYYYMMDD).format(docDate)
                + "-" + String.format("%0" + setting.noLength + "d", masNo);
    }

    /**
     * Hold ids are H, the POS number and the time, for example HP01-240131153000.
     */
    public static synchronized String getHoldDocIdForNewDocument() {
        // a second hold within the same second takes the next second, so no hold replaces another
        lastHoldTime = Math.max(System.currentTimeMillis() / 1000 * 1000, lastHoldTime + 1000);
        return HOLD_PREFIX + EpbPosGlobal.epbPoslogic.epbPosSetting.posNo + "-" + new SimpleDateFormat(EpbPosConstants.DATEFORMAT_YYMMDDHHMMSS).format(new Date(lastHoldTime));
    }

    private static long lastHoldTime;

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

    public static Stkmas getStkmas(String stkId) {
        return getStkmas(stkId, EpbPosGlobal.epbPoslogic.epbPosSetting.orgId, false);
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
     * The compiled report (.jasper) of the reports folder of the application:
     * launch path/report/fileName.jasper.
     */
    public static String getReportSourceFileName(String fileName) {
        String name = fileName == null ? EMPTY : fileName.trim();
        return new File(new File(EpbSharedObjects.getApplicationLaunchPath(), "report"), name.endsWith(".jasper") ? name : name + ".jasper").getPath();
    }

    /**
     * The parameters of a document report: P_DOC_ID, P_ORG_ID, P_LOC_ID, P_SHOP_ID, P_POS_NO and
     * P_REPRINT ("Y" or "N"); null without a document.
     */
    public static Map<String, Object> buildReportParameters(String docId, boolean reprint) {
        if (docId == null || docId.length() == 0) {
            return null;
        }
        EpbPosSetting setting = EpbPosGlobal.epbPoslogic.epbPosSetting;
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("P_DOC_ID", docId);
        parameters.put("P_ORG_ID", setting.orgId);
        parameters.put("P_LOC_ID", setting.locId);
        parameters.put("P_SHOP_ID", setting.shopId);
        parameters.put("P_POS_NO", setting.posNo);
        parameters.put("P_REPRINT", reprint ? "Y" : "N");
        return parameters;
    }

    /**
     * Fills the report fileName for a document from the local database and previews or prints it.
     */
    public static boolean printIReport(String docId, String fileName, boolean preview, boolean reprint) {
        Map<String, Object> parameters = buildReportParameters(docId, reprint);
        if (parameters == null || fileName == null || fileName.trim().length() == 0) {
            return false;
        }
        Connection connection = LocalPersistence.getSharedConnection();
        try {
            JasperPrint jasperPrint = JasperFillManager.fillReport(getReportSourceFileName(fileName), parameters, connection);
            return printPdfReportBySpecifyPrinter(jasperPrint, EMPTY, preview ? "Y" : "N");
        } catch (JRException ex) {
            LOG.error("error filling report " + fileName, ex);
            return false;
        } finally {
            LocalPersistence.closeConnection(connection);
        }
    }

    /**
     * Shows a filled report (preview "Y") or prints it on the printer named printerName (the
     * default printer when it is empty or not found).
     */
    public static boolean printPdfReportBySpecifyPrinter(JasperPrint jasperPrint, String printerName, String preview) {
        try {
            if ("Y".equals(preview)) {
                JDialog dialog = new JDialog((java.awt.Frame) null, jasperPrint.getName(), true);
                dialog.getContentPane().add(new JRViewer(jasperPrint));
                dialog.setSize(800, 650);
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);
                return true;
            }
            PrintService printService = null;
            for (PrintService service : PrintServiceLookup.lookupPrintServices(null, null)) {
                if (printerName != null && service.getName().equalsIgnoreCase(printerName.trim())) {
                    printService = service;
                }
            }
            if (printService == null) {
                return JasperPrintManager.printReport(jasperPrint, false);
            }
            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
            configuration.setPrintService(printService);
            configuration.setDisplayPrintDialog(Boolean.FALSE);
            exporter.setConfiguration(configuration);
            exporter.exportReport();
            return true;
        } catch (JRException ex) {
            LOG.error("error printing report", ex);
            return false;
        }
    }

    /**
     * Prints the order confirmation of a deposit document on the receipt printer.
     */
    public static boolean printConfirmationOrderReport(String docId, boolean preview) {
        return EpbPosIoUtility.printDocument(docId, "ORDER CONFIRMATION", false, BigDecimal.ONE);
    }

    /**
     * Whether a member id may be used on the document: "OK", or "NOTFOUND", "INACTIVE" or
     * "EXPIRED". Members are POS_VIP_MAS rows (id or card number), or customers (CUSTOMER) when
     * the VIP-is-customer setting is "B".
     */
    public static String checkVip(String vipId) {
        if (vipId == null || vipId.trim().length() == 0) {
            return "NOTFOUND";
        }
        if ("B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcust)) {
            if (count("SELECT COUNT(*) FROM CUSTOMER WHERE CUST_ID = ?", vipId.trim()) == 0) {
                return "NOTFOUND";
            }
            return count("SELECT COUNT(*) FROM CUSTOMER WHERE CUST_ID = ? AND STATUS_FLG = 'A'", vipId.trim()) == 0 ? "INACTIVE" : "OK";
        }
        List<Object> list = LocalPersistence.getResultList(PosVipMas.class, "SELECT * FROM POS_VIP_MAS WHERE (VIP_ID = ? OR CARD_NO = ?) AND (ORG_ID = ? OR ORG_ID IS NULL)",
                new Object[]{vipId.trim(), vipId.trim(), EpbPosGlobal.epbPoslogic.epbPosSetting.orgId});
        if (list.isEmpty()) {
            return "NOTFOUND";
        }
        PosVipMas vip = (PosVipMas) list.get(0);
        if (!Character.valueOf('A').equals(vip.getStatusFlg())) {
            return "INACTIVE";
        }
        return vip.getExpireDate() != null && vip.getExpireDate().before(getDocDate()) ? "EXPIRED" : "OK";
    }

    /**
     * The customer of the org taken as member when the VIP-is-customer setting is "B", null when
     * there is none.
     */
    public static Customer getCustomer(String custId) {
        List<Object> list = LocalPersistence.getResultList(Customer.class, "SELECT * FROM CUSTOMER WHERE CUST_ID = ? AND (ORG_ID = ? OR ORG_ID IS NULL)",
                new Object[]{custId == null ? null : custId.trim(), EpbPosGlobal.epbPoslogic.epbPosSetting.orgId});
        return list.isEmpty() ? null : (Customer) list.get(0);
    }

    /**
     * The member class, null when there is none.
     */
    public static PosVipClass getPosVipClass(String classId) {
        List<Object> list = LocalPersistence.getResultList(PosVipClass.class, "SELECT * FROM POS_VIP_CLASS WHERE CLASS_ID = ?", new Object[]{classId});
        return list.isEmpty() ? null : (PosVipClass) list.get(0);
    }

    /**
     * The receipt layout (report type) of a member class, "" when it has none.
     */
    public static String getVipClassReportType(String classId) {
        PosVipClass posVipClass = classId == null || classId.length() == 0 ? null : getPosVipClass(classId);
        return posVipClass == null || posVipClass.getReportType() == null ? EMPTY : posVipClass.getReportType();
    }

    /**
     * Prints the tax invoice of the document just written (printDocId) on the receipt printer.
     */
    public static boolean printInvoiceReport() {
        String docId = EpbPosGlobal.epbPoslogic.printDocId;
        return docId != null && docId.length() != 0 && EpbPosIoUtility.printDocument(docId, "TAX INVOICE", false, BigDecimal.ONE);
    }

    /**
     * Shows a message of EP_MSG (defaultMsg when it has none) to the cashier.
     */
    public static void popupMsg(String appCode, String className, String msgId, String defaultMsg, Object[] arguments) {
        EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), appCode, className, msgId, defaultMsg, arguments);
        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
    }

    /**
     * Whether no written document has this id yet.
     */
    public static boolean checkNewDocIdUnique(String docId) {
        return count("SELECT COUNT(*) FROM POSMAS WHERE DOC_ID = ?", docId) == 0;
    }

    /**
     * Whether a code is the PLU of the additional charge (app setting CHARGEID, with CHARGECONT
     * "Y").
     */
    public static boolean isAdditionalChargeItem(String pluId) {
        EpbPosSetting setting = EpbPosGlobal.epbPoslogic.epbPosSetting;
        return pluId != null && "Y".equals(setting.appSettingChargeCont) && setting.appSettingChargeId != null
                && setting.appSettingChargeId.trim().length() != 0 && setting.appSettingChargeId.trim().equals(pluId.trim());
    }

    /**
     * The VIP discount flag (VIP_DISC_FLG) and point coefficient (VIP_POINT_COEF) of a stock item,
     * null when the item does not exist.
     */
    public static Map<String, Object> getStkInfo(String orgId, String stkId, String stkattr1, String stkattr2, String stkattr3, String stkattr4, String stkattr5) {
        Stkmas stkmas = stkId == null ? null : getStkmas(stkId, orgId, false);
        if (stkmas == null) {
            return null;
        }
        Map<String, Object> keyToValue = new HashMap<String, Object>();
        keyToValue.put("VIP_DISC_FLG", stkmas.getVipDiscFlg());
        keyToValue.put("VIP_POINT_COEF", stkmas.getVipPointCoef());
        keyToValue.put("HEAD_DISC_FLG", stkmas.getHeadDiscFlg());
        keyToValue.put("PTS_FLG", stkmas.getPtsFlg());
        return keyToValue;
    }

    /**
     * Puts a written document (its POSMAS, POSLINE and POSPAY rows) on the register, to print it
     * again; printDocId names it.
     */
    public static void getReprintDocument(boolean reprint, Posmas posmas, List<Posline> poslines, List<Pospay> pospays) {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        logic.epbPosLineList.clear();
        logic.epbPosPayList.clear();
        EpbPosDocumentUtility.fromPosmas(posmas);
        for (Posline posline : poslines) {
            logic.addPosLine();
            EpbPosDocumentUtility.fromPosline(posline, logic.epbPosLine);
            logic.epbPosLineList.add(logic.epbPosLine);
        }
        for (Pospay pospay : pospays) {
            logic.addPosPay();
            EpbPosDocumentUtility.fromPospay(pospay, logic.epbPosPay);
            logic.epbPosPayList.add(logic.epbPosPay);
        }
        logic.printDocId = posmas.getDocId();
        LOG.debug("document " + posmas.getDocId() + (reprint ? " to reprint" : " loaded"));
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
        logic.epbPosVip.getVip(logic.epbPosMas.vipID);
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
     * Whether the register works on the document: not on a forfeit. A collection or refund is
     * paid through the same checks (the callers refuse line changes by type themselves).
     */
    public static boolean checkTransType() {
        return !EpbPosGlobal.FORFEIT.equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType);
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
            line.discType = EpbPosConstants.DISCTYPE_NONE;
            return;
        }
        line.discNum = line.netPrice.multiply(HUNDRED).divide(line.listPrice, 2, RoundingMode.HALF_UP);
        line.discChr = line.discNum.stripTrailingZeros().toPlainString() + "%";
        line.discType = EpbPosConstants.DISCTYPE_PRICE;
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
                return EpbPosArith.roundFive(amount, point);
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
     * Campaigns (the VIP discount of a new member among them) and totals of the document again,
     * and the customer display.
     */
    public static void refreshPosDoc(boolean recalculateLines) {
        EpbPosGlobal.epbPoslogic.calCampaign();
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
        EpbPosVip vip = EpbPosGlobal.epbPoslogic.epbPosVip;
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

    /**
     * The name of an attribute value (colour, size, ...) of a stock item, "" when there is none.
     */
    public static String getStkattr1Name(String stkId, String stkattr1) {
        return getName("SELECT NAME FROM STKATTR1_DTL WHERE STKATTR1 = ? AND STKATTR1_ID = (SELECT STKATTR1_ID FROM STKMAS WHERE STK_ID = ?)", stkattr1, stkId);
    }

    public static String getStkattr2Name(String stkId, String stkattr2) {
        return getName("SELECT NAME FROM STKATTR2_DTL WHERE STKATTR2 = ? AND STKATTR2_ID = (SELECT STKATTR2_ID FROM STKMAS WHERE STK_ID = ?)", stkattr2, stkId);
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

    ///////////////////////////////////////////////////////////////////// campaigns
    private static final String[] CAMPAIGN_LINE_TYPES = {EpbPosGlobal.HEADDISC_ITEM, EpbPosGlobal.VIPDISC_ITEM, EpbPosGlobal.DISCAMOUNT_ITEM};

    /**
     * Takes the campaigns off the document before they are worked out again: the discount lines
     * they added (head, VIP and amount discount) go, and the lines they priced get back their list
     * price and lose their campaign marks and shares of document discounts.
     */
    public static void removeCampaign() {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        for (java.util.Iterator<EpbPosLine> iterator = logic.epbPosLineList.iterator(); iterator.hasNext();) {
            EpbPosLine.StructEpbPosLine line = iterator.next().structEpbPosLine;
            if (java.util.Arrays.asList(CAMPAIGN_LINE_TYPES).contains(line.lineType) && (line.stkId == null || line.stkId.length() == 0)) {
                iterator.remove();
                continue;
            }
            if (line.mcId != null && line.mcId.length() != 0) {
                line.netPrice = line.listPrice;
                line.discNum = HUNDRED;
                line.discChr = EMPTY;
                line.discType = EpbPosConstants.DISCTYPE_NONE;
            }
            line.mcId = EMPTY;
            line.subMcId = EMPTY;
            line.subMcRemark = EMPTY;
            line.pbcamCode = EMPTY;
            line.pbcamLocId = EMPTY;
            line.pbcamDocId = EMPTY;
            line.pbcamRecKey = null;
            line.pbcamType = null;
            line.headdiscMcId = EMPTY;
            line.headExcessAmtHeadFlg = "Y";
            line.headExcessAmtMcId = EMPTY;
            line.headExcessAmtSubMcId = EMPTY;
            line.headExcessAmtSubMcRemark = EMPTY;
            line.lineFixedCamPts = BigDecimal.ZERO;
            line.lineDistHeaddisc = BigDecimal.ZERO;
            line.lineDistHeaddiscTax = BigDecimal.ZERO;
            line.lineDistVipdisc = BigDecimal.ZERO;
            line.lineDistVipdiscTax = BigDecimal.ZERO;
            line.lineDistBoudledisc = BigDecimal.ZERO;
            line.lineDistBoudlediscTax = BigDecimal.ZERO;
            line.isForceCalculateVipOrHead = true;
        }
        for (int i = 0; i < logic.epbPosLineList.size(); i++) {
            logic.epbPosLineList.get(i).structEpbPosLine.lineNo = i + 1;
        }
        logic.calDocumentMasTotal(true);
    }

    /**
     * The price-book campaign of each line is the campaign it was priced by.
     */
    public static void refreshLinePbMcId() {
        for (EpbPosLine posLine : EpbPosGlobal.epbPoslogic.epbPosLineList) {
            posLine.structEpbPosLine.pbMcId = posLine.structEpbPosLine.mcId == null ? EMPTY : posLine.structEpbPosLine.mcId;
        }
    }

    /**
     * A unit price of a campaign, rounded half up at detailPoint places.
     */
    public static BigDecimal getRoundPrice(BigDecimal price) {
        return price == null ? null : EpbPosArith.round(price, EpbPosGlobal.epbPoslogic.epbPosSetting.detailPoint);
    }

    /**
     * The smallest total of some of the line amounts (lineTotals, from index 0, added to sum) that
     * reaches totalAmt; -1 when no choice of lines reaches it.
     */
    public static BigDecimal getMinHeadTotalAmt(BigDecimal totalAmt, List<BigDecimal> lineTotals, BigDecimal sum) {
        if (sum.compareTo(totalAmt) >= 0) {
            return sum;
        }
        if (lineTotals.isEmpty()) {
            return BigDecimal.ONE.negate();
        }
        List<BigDecimal> rest = lineTotals.subList(1, lineTotals.size());
        BigDecimal with = getMinHeadTotalAmt(totalAmt, rest, sum.add(lineTotals.get(0)));
        BigDecimal without = getMinHeadTotalAmt(totalAmt, rest, sum);
        if (with.signum() < 0) {
            return without;
        }
        return without.signum() < 0 || with.compareTo(without) < 0 ? with : without;
    }

    /**
     * VIP discount is not given when the document has no member, or the member's discount is not
     * a discount (none, or 100% and more).
     */
    public static boolean prohibitVipdisc() {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        BigDecimal vipDisc = logic.epbPosVip.vipDisc;
        return logic.epbPosMas.vipID == null || logic.epbPosMas.vipID.trim().length() == 0
                || vipDisc == null || vipDisc.signum() <= 0 || vipDisc.compareTo(HUNDRED) >= 0;
    }

    /**
     * The VIP discount of the document: on each line that allows it, the part of its amount that
     * its VIP discount (the percentage paid) takes off.
     */
    public static BigDecimal calVipDiscTotalAmt() {
        BigDecimal total = BigDecimal.ZERO;
        for (EpbPosLine posLine : EpbPosGlobal.epbPoslogic.epbPosLineList) {
            EpbPosLine.StructEpbPosLine line = posLine.structEpbPosLine;
            if ("Y".equals(line.vipDiscFlg) && line.vipDisc != null && line.vipDisc.compareTo(HUNDRED) < 0
                    && ("N".equals(line.discType) || "Y".equals(line.posDiscReasonVipDiscFlg))) {
                total = total.add(line.lineTotalAftDisc.multiply(HUNDRED.subtract(line.vipDisc)).divide(HUNDRED, 10, RoundingMode.HALF_UP));
            }
        }
        return getSHWRMasAmount(total);
    }

    /**
     * No VIP discount on the document: the lines and the header take the default discount, and
     * the VIP discount line goes.
     */
    public static void clearVipDisc() {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        BigDecimal defDiscNum = logic.epbPosSetting.sysSettingDefDiscNum;
        logic.epbPosMas.vipDisc = defDiscNum;
        for (java.util.Iterator<EpbPosLine> iterator = logic.epbPosLineList.iterator(); iterator.hasNext();) {
            EpbPosLine.StructEpbPosLine line = iterator.next().structEpbPosLine;
            if (EpbPosGlobal.VIPDISC_ITEM.equals(line.lineType)) {
                iterator.remove();
            } else {
                line.vipDisc = defDiscNum;
                line.lineDistVipdisc = BigDecimal.ZERO;
                line.lineDistVipdiscTax = BigDecimal.ZERO;
            }
        }
    }

    /**
     * Shares a document (head) discount out over the lines that take part in it (headFlg "Y"), in
     * proportion to their head amounts; the last of them takes what rounding leaves. Zero clears
     * the shares.
     */
    public static boolean distributeHeadDiscToLine(BigDecimal discAmt, String mcId) {
        List<EpbPosLine.StructEpbPosLine> lines = new ArrayList<EpbPosLine.StructEpbPosLine>();
        BigDecimal base = BigDecimal.ZERO;
        for (EpbPosLine posLine : EpbPosGlobal.epbPoslogic.epbPosLineList) {
            EpbPosLine.StructEpbPosLine line = posLine.structEpbPosLine;
            line.lineDistHeaddisc = BigDecimal.ZERO;
            line.lineDistHeaddiscTax = BigDecimal.ZERO;
            if ("Y".equals(line.headFlg) && line.lineHeadAmt.signum() != 0) {
                lines.add(line);
                base = base.add(line.lineHeadAmt);
            }
        }
        if (discAmt == null || discAmt.signum() == 0) {
            return true;
        }
        if (base.signum() == 0) {
            return false;
        }
        share(lines, base, discAmt, true, mcId);
        return true;
    }

    /**
     * Shares the discount of a bundle (a negative bundleAmt) over the lines of that bundle, in
     * proportion to their amounts. False when no line belongs to the bundle.
     */
    public static boolean distributeDiscAmtToBundleItems(String mcId, String subMcId, String subMcRemark, BigDecimal bundleAmt) {
        List<EpbPosLine.StructEpbPosLine> lines = new ArrayList<EpbPosLine.StructEpbPosLine>();
        BigDecimal base = BigDecimal.ZERO;
        for (EpbPosLine posLine : EpbPosGlobal.epbPoslogic.epbPosLineList) {
            EpbPosLine.StructEpbPosLine line = posLine.structEpbPosLine;
            if (mcId.equals(line.mcId) && subMcId.equals(line.subMcId) && subMcRemark.equals(line.subMcRemark)) {
                lines.add(line);
                base = base.add(line.lineTotalAftDisc);
            }
        }
        if (lines.isEmpty() || base.signum() == 0) {
            return false;
        }
        share(lines, base, bundleAmt.abs(), false, mcId);
        return true;
    }

    /**
     * Whether a bought line (buyStkmas) may take the reward of a campaign row instead of the line
     * chosen for it (camStkmas): both must meet every condition of the row.
     */
    public static boolean chkReplaceCamWithBuy(String orgId, PosMcItemCam posMcItemCam, Stkmas camStkmas, Stkmas buyStkmas) {
        return meets(orgId, posMcItemCam, camStkmas) && meets(orgId, posMcItemCam, buyStkmas);
    }

    /**
     * Whether an item is in a campaign group: a POS_MC_GRP_ITEM row of the group whose every
     * filled condition (item, attributes, brand, categories) is that of the item.
     */
    public static boolean checkMcGroup(String orgId, String mcgrpId, String stkId, String stkattr1, String stkattr2, String stkattr3, String stkattr4, String stkattr5,
            String brandId, String cat1Id, String cat2Id, String cat3Id, String cat4Id, String cat5Id, String cat6Id, String cat7Id, String cat8Id) {
        String[] item = {stkId, stkattr1, stkattr2, stkattr3, stkattr4, stkattr5, brandId, cat1Id, cat2Id, cat3Id, cat4Id, cat5Id, cat6Id, cat7Id, cat8Id};
        for (PosMcGrpItem grpItem : getPosMcGrpItems(orgId, mcgrpId)) {
            if (sameWhereSet(conditions(grpItem), item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The items of a campaign group as text, one row a line with its filled conditions.
     */
    public static String getPosMcGrpItemMsg(String orgId, String mcgrpId) {
        StringBuilder msg = new StringBuilder();
        for (PosMcGrpItem grpItem : getPosMcGrpItems(orgId, mcgrpId)) {
            StringBuilder row = new StringBuilder();
            for (String condition : conditions(grpItem)) {
                if (condition != null && condition.length() != 0) {
                    row.append(row.length() == 0 ? EMPTY : " ").append(condition);
                }
            }
            msg.append("  ").append(row).append("\n");
        }
        return msg.toString();
    }

    /**
     * The sub-campaign id of a campaign item (POS_MC_ITEM), "" when there is none.
     */
    public static String getSubMcId(java.math.BigInteger mcItemRecKey) {
        return mcItemRecKey == null ? EMPTY : getName("SELECT SUB_MC_ID FROM POS_MC_ITEM WHERE REC_KEY = ?", new BigDecimal(mcItemRecKey));
    }

    public static String getSubMcId(BigDecimal mcItemRecKey) {
        return mcItemRecKey == null ? EMPTY : getName("SELECT SUB_MC_ID FROM POS_MC_ITEM WHERE REC_KEY = ?", mcItemRecKey);
    }

    /**
     * The remark of the sub-campaign of a campaign item, "" when there is none.
     */
    public static String getSubMcRemark(java.math.BigInteger mcItemRecKey) {
        return mcItemRecKey == null ? EMPTY : getName("SELECT SUB_MC_REMARK FROM POS_MC_ITEM WHERE REC_KEY = ?", new BigDecimal(mcItemRecKey));
    }

    private static List<PosMcGrpItem> getPosMcGrpItems(String orgId, String mcgrpId) {
        List<PosMcGrpItem> items = new ArrayList<PosMcGrpItem>();
        for (Object object : LocalPersistence.getResultList(PosMcGrpItem.class, "SELECT * FROM POS_MC_GRP_ITEM WHERE MCGRP_ID = ? AND (ORG_ID = ? OR ORG_ID IS NULL) ORDER BY REC_KEY",
                new Object[]{mcgrpId, orgId})) {
            items.add((PosMcGrpItem) object);
        }
        return items;
    }

    private static String[] conditions(PosMcGrpItem grpItem) {
        return new String[]{grpItem.getStkId(), grpItem.getStkattr1(), grpItem.getStkattr2(), grpItem.getStkattr3(), grpItem.getStkattr4(), grpItem.getStkattr5(),
            grpItem.getBrandId(), grpItem.getCat1Id(), grpItem.getCat2Id(), grpItem.getCat3Id(), grpItem.getCat4Id(), grpItem.getCat5Id(), grpItem.getCat6Id(),
            grpItem.getCat7Id(), grpItem.getCat8Id()};
    }

    private static boolean meets(String orgId, PosMcItemCam cam, Stkmas stkmas) {
        String[] conditions = {cam.getStkId(), cam.getStkattr1(), cam.getStkattr2(), cam.getStkattr3(), cam.getStkattr4(), cam.getStkattr5(), cam.getBrandId(),
            cam.getCat1Id(), cam.getCat2Id(), cam.getCat3Id(), cam.getCat4Id(), cam.getCat5Id(), cam.getCat6Id(), cam.getCat7Id(), cam.getCat8Id()};
        String[] item = {stkmas.getStkId(), stkmas.getStkattr1Id(), stkmas.getStkattr2Id(), stkmas.getStkattr3Id(), stkmas.getStkattr4Id(), stkmas.getStkattr5Id(),
            stkmas.getBrandId(), stkmas.getCat1Id(), stkmas.getCat2Id(), stkmas.getCat3Id(), stkmas.getCat4Id(), stkmas.getCat5Id(), stkmas.getCat6Id(),
            stkmas.getCat7Id(), stkmas.getCat8Id()};
        return sameWhereSet(conditions, item) && (cam.getMcgrpId() == null || cam.getMcgrpId().length() == 0
                || checkMcGroup(orgId, cam.getMcgrpId(), item[0], item[1], item[2], item[3], item[4], item[5], item[6], item[7], item[8], item[9], item[10], item[11], item[12], item[13], item[14]));
    }

    private static boolean sameWhereSet(String[] conditions, String[] values) {
        for (int i = 0; i < conditions.length; i++) {
            if (conditions[i] != null && conditions[i].length() != 0 && !conditions[i].equals(values[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shares amount over lines in proportion to their head amount (head) or amount after
     * discount; the tax part follows each line's tax rate (included in the amount).
     */
    private static void share(List<EpbPosLine.StructEpbPosLine> lines, BigDecimal base, BigDecimal amount, boolean head, String mcId) {
        BigDecimal left = amount;
        for (int i = 0; i < lines.size(); i++) {
            EpbPosLine.StructEpbPosLine line = lines.get(i);
            BigDecimal part = i == lines.size() - 1 ? left
                    : EpbPosLine.getSHWRLineTaxAmount(amount.multiply(head ? line.lineHeadAmt : line.lineTotalAftDisc).divide(base, 10, RoundingMode.HALF_UP));
            left = left.subtract(part);
            BigDecimal rate = line.taxRate == null ? BigDecimal.ZERO : line.taxRate;
            BigDecimal tax = EpbPosLine.getSHWRLineTaxAmount(part.multiply(rate).divide(HUNDRED.add(rate), 10, RoundingMode.HALF_UP));
            if (head) {
                line.lineDistHeaddisc = part;
                line.lineDistHeaddiscTax = tax;
                line.headdiscMcId = mcId;
            } else {
                line.lineDistBoudledisc = part;
                line.lineDistBoudlediscTax = tax;
            }
        }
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

    private static String getName(String sql, Object... ids) {
        Connection connection = LocalPersistence.getSharedConnection();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Object id = ids[0];
        try {
            preparedStatement = connection.prepareStatement(sql);
            for (int i = 0; i < ids.length; i++) {
                preparedStatement.setObject(i + 1, ids[i]);
            }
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

    /**
     * Whether this register issues tax invoices (POS_REG_MAS.TW_TAXINV_FLG "Y"); the touch
     * register asks it after each change of the document.
     */
    public static boolean checkRegsterInvoice() {
        return count("SELECT COUNT(*) FROM POS_REG_MAS WHERE POS_NO = ? AND TW_TAXINV_FLG = 'Y'", EpbPosGlobal.epbPoslogic.epbPosSetting.posNo) != 0;
    }

    /**
     * Registers this register as one that issues tax invoices (POS_REG_MAS.TW_TAXINV_FLG "Y").
     */
    public static boolean registerInv() {
        Connection connection = LocalPersistence.getNewConnection();
        PreparedStatement preparedStatement = null;
        try {
            preparedStatement = connection.prepareStatement("UPDATE POS_REG_MAS SET TW_TAXINV_FLG = 'Y' WHERE POS_NO = ?");
            preparedStatement.setString(1, EpbPosGlobal.epbPoslogic.epbPosSetting.posNo);
            boolean updated = preparedStatement.executeUpdate() != 0;
            connection.commit();
            return updated;
        } catch (SQLException ex) {
            LOG.error("error registering invoice", ex);
            return false;
        } finally {
            LocalPersistence.closeStatement(preparedStatement);
            LocalPersistence.closeConnection(connection);
        }
    }

    /**
     * The tax invoice of a written document as XML for a report: a POSMAS element with one child
     * per column, holding one POSLINE element per line (select "/POSMAS/POSLINE"); null when the
     * document is not found.
     */
    public static net.sf.jasperreports.engine.data.JRXmlDataSource getInvoiceReportXmlDataSource(String docId) {
        Connection connection = LocalPersistence.getSharedConnection();
        try {
            org.w3c.dom.Document document = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            org.w3c.dom.Element mas = document.createElement("POSMAS");
            if (!appendRows(connection, document, mas, "SELECT * FROM POSMAS WHERE DOC_ID = ?", docId, null)) {
                return null;
            }
            document.appendChild(mas);
            appendRows(connection, document, mas, "SELECT * FROM POSLINE WHERE DOC_ID = ? ORDER BY LINE_NO", docId, "POSLINE");
            return new net.sf.jasperreports.engine.data.JRXmlDataSource(document, "/POSMAS/POSLINE");
        } catch (Exception ex) {
            LOG.error("error reading invoice " + docId, ex);
            return null;
        } finally {
            LocalPersistence.closeConnection(connection);
        }
    }

    private static boolean appendRows(Connection connection, org.w3c.dom.Document document, org.w3c.dom.Element parent, String sql, String docId, String rowName) throws SQLException {
        PreparedStatement preparedStatement = connection.prepareStatement(sql);
        ResultSet resultSet = null;
        boolean found = false;
        try {
            preparedStatement.setString(1, docId);
            resultSet = preparedStatement.executeQuery();
            ResultSetMetaData metaData = resultSet.getMetaData();
            while (resultSet.next()) {
                found = true;
                org.w3c.dom.Element row = rowName == null ? parent : (org.w3c.dom.Element) parent.appendChild(document.createElement(rowName));
                for (int i = 1; i <= metaData.getColumnCount(); i++) {
                    Object value = resultSet.getObject(i);
                    row.appendChild(document.createElement(metaData.getColumnName(i).toUpperCase())).setTextContent(value == null ? EMPTY : value.toString());
                }
            }
            return found;
        } finally {
            LocalPersistence.closeResultSet(resultSet);
            LocalPersistence.closeStatement(preparedStatement);
        }
    }

    /**
     * The points of a VIP as the server holds them now (web service GetVipPoints); zero when the
     * server gives none.
     */
    public static BigDecimal getVipTotalPtsOL(String vipId) {
        com.bririren.ap.ReturnValueManager returnValueManager = new com.solrolin.epbwsc.EpbWebServiceConsumer().consumeGetVipPoints(EpbSharedObjects.getCharset(),
                EpbSharedObjects.getSiteNum(), EpbPosGlobal.epbPoslogic.epbPosSetting.orgId, vipId);
        if (!"OK".equals(returnValueManager.getMsgID()) || returnValueManager.getRecKey() == null) {
            EpbSimpleMessenger.showSimpleMessage(com.solrolin.epbwsc.util.ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
            return BigDecimal.ZERO;
        }
        return new BigDecimal(returnValueManager.getRecKey().toString());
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

    ///////////////////////////////////////////////////////////////////// register checks
    private static final List<EpbPosLine> REMOVED_CHARGE_LINES = new ArrayList<EpbPosLine>();

    /**
     * A line is a prepaid card when it is a charge line of an item that carries a card number.
     */
    public static boolean isPrepaidCard(String lineType, String refFlg4) {
        return EpbPosGlobal.CHARGE_ITEM.equals(lineType) && "Y".equals(refFlg4);
    }

    /**
     * On a return of a prepaid card (a charge line with a card number) the lines may not be
     * changed: true, after telling the user.
     */
    public static boolean disallowOperationReturnPrepaidCard() {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        if (!EpbPosGlobal.RETURN.equals(logic.epbPosMas.transType)) {
            return false;
        }
        for (EpbPosLine line : logic.epbPosLineList) {
            if (EpbPosGlobal.CHARGE_ITEM.equals(line.structEpbPosLine.lineType) && line.structEpbPosLine.ref4 != null && line.structEpbPosLine.ref4.trim().length() != 0) {
                popupMsg("XPOS", EpbPosLogicEx.class.getSimpleName(), "MSG_ID_1", "Disallow modify the return of a prepaid card!", null);
                return true;
            }
        }
        return false;
    }

    /**
     * The balance (PP_AMT) of a prepaid card, zero when the card is unknown.
     */
    public static BigDecimal getPpcardBalanceAmt(String orgId, String locId, String shopId, String userId, String ppId) {
        List<Object> values = singleColumn("SELECT PP_AMT FROM PPCARD WHERE PP_ID = ? AND (ORG_ID = ? OR ORG_ID IS NULL)", ppId, orgId);
        return values.isEmpty() || values.get(0) == null ? BigDecimal.ZERO : new BigDecimal(values.get(0).toString());
    }

    /**
     * The fields a document must have before its payment: a member when the member control
     * (VIPCONT) is "Y", a second salesman when EMPID2 is "Y".
     */
    public static boolean checkMustInput() {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        if ("Y".equals(logic.epbPosSetting.appSettingVipcont) && (logic.epbPosMas.vipID == null || logic.epbPosMas.vipID.trim().length() == 0)) {
            popupMsg("XPOS", EpbPosLogicEx.class.getSimpleName(), "MSG_ID_2", "Please input VIP!", null);
            return false;
        }
        if ("Y".equals(logic.epbPosSetting.appSettingEmpId2) && (logic.epbPosMas.empId2 == null || logic.epbPosMas.empId2.trim().length() == 0)) {
            popupMsg("XPOS", EpbPosLogicEx.class.getSimpleName(), "MSG_ID_3", "Please input salesman 2!", null);
            return false;
        }
        return true;
    }

    /**
     * The register must be an active register of its shop (POS_REG_MAS).
     */
    public static boolean checkShopPosControl() {
        EpbPosSetting setting = EpbPosGlobal.epbPoslogic.epbPosSetting;
        if (count("SELECT COUNT(*) FROM POS_REG_MAS WHERE SHOP_ID = ? AND POS_NO = ? AND (STATUS_FLG IS NULL OR STATUS_FLG = 'A')", setting.shopId, setting.posNo) == 0) {
            popupMsg("XPOS", EpbPosLogicEx.class.getSimpleName(), "MSG_ID_4", "The POS is not active in this shop!", null);
            return false;
        }
        return true;
    }

    /**
     * Every line must have a quantity, and a sale takes no negative quantity unless MINUSQTYCONT
     * allows it; the discount lines of the campaigns (quantity -1) are no item lines.
     */
    public static boolean checkPoslineControl() {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        boolean sales = EpbPosGlobal.SALES.equals(logic.epbPosMas.transType) || EpbPosGlobal.DEPOSIT.equals(logic.epbPosMas.transType);
        for (EpbPosLine line : logic.epbPosLineList) {
            BigDecimal qty = line.structEpbPosLine.stkQty;
            if (java.util.Arrays.asList(CAMPAIGN_LINE_TYPES).contains(line.structEpbPosLine.lineType)) {
                continue;
            }
            if (qty == null || qty.signum() == 0 || (sales && qty.signum() < 0 && "N".equals(logic.epbPosSetting.appSettingMinusQtyCont))) {
                popupMsg("XPOS", EpbPosLogicEx.class.getSimpleName(), "MSG_ID_5", "Invalid quantity of line " + line.structEpbPosLine.lineNo + "!", null);
                return false;
            }
        }
        return true;
    }

    /**
     * A return takes back no more of an item than its source document sold.
     */
    public static boolean checkReturnControl() {
        Map<String, BigDecimal> returned = new HashMap<String, BigDecimal>();
        for (EpbPosLine posLine : EpbPosGlobal.epbPoslogic.epbPosLineList) {
            EpbPosLine.StructEpbPosLine line = posLine.structEpbPosLine;
            if (line.srcDocId == null || line.srcDocId.trim().length() == 0 || line.stkId == null || line.stkId.trim().length() == 0) {
                continue;
            }
            String key = line.srcDocId + "\t" + line.stkId;
            returned.put(key, (returned.containsKey(key) ? returned.get(key) : BigDecimal.ZERO).add(line.stkQty.abs()));
        }
        for (Map.Entry<String, BigDecimal> entry : returned.entrySet()) {
            String[] key = entry.getKey().split("\t");
            List<Object> sold = singleColumn("SELECT COALESCE(SUM(STK_QTY), 0) FROM POSLINE WHERE DOC_ID = ? AND STK_ID = ?", key[0], key[1]);
            if (entry.getValue().compareTo(new BigDecimal(sold.get(0).toString())) > 0) {
                popupMsg("XPOS", EpbPosLogicEx.class.getSimpleName(), "MSG_ID_6", "Return quantity exceeds the sold quantity!", null);
                return false;
            }
        }
        return true;
    }

    /**
     * A campaign specified on the document must be an active campaign of the org (POS_MC_MAS).
     */
    public static boolean checkSpecifyMcIdControl() {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        String mcId = logic.epbPosMas.specifyMcId;
        if (mcId == null || mcId.trim().length() == 0) {
            return true;
        }
        if (count("SELECT COUNT(*) FROM POS_MC_MAS WHERE MC_ID = ? AND (ORG_ID = ? OR ORG_ID IS NULL) AND (STATUS_FLG IS NULL OR STATUS_FLG = 'A')", mcId.trim(), logic.epbPosSetting.orgId) == 0) {
            popupMsg("XPOS", EpbPosLogicEx.class.getSimpleName(), "MSG_ID_7", "Invalid campaign!", null);
            return false;
        }
        return true;
    }

    /**
     * The minimum price is a member price: it applies only to a document with a member class.
     */
    public static boolean checkApplyMinPrice() {
        String classId = EpbPosGlobal.epbPoslogic.epbPosMas.vipClassId;
        return classId != null && classId.trim().length() != 0;
    }

    /**
     * A member without a card number gets one when the sale leaves points on the account.
     */
    public static boolean checkPosVipChangeNewCardNo(String orgId, BigDecimal newPoints) {
        String vipId = EpbPosGlobal.epbPoslogic.epbPosMas.vipID;
        return vipId != null && vipId.length() != 0 && newPoints != null && newPoints.signum() > 0
                && count("SELECT COUNT(*) FROM POS_VIP_MAS WHERE VIP_ID = ? AND (ORG_ID = ? OR ORG_ID IS NULL) AND (CARD_NO IS NULL OR CARD_NO = '')", vipId, orgId) > 0;
    }

    /**
     * Whether the member has a prescription (POS_PRESCRIPTION) dated on the day.
     */
    public static boolean isExistsPosPrescription(String vipId, Date date) {
        return count("SELECT COUNT(*) FROM POS_PRESCRIPTION WHERE VIP_ID = ? AND PRES_DATE = ?", vipId, new java.sql.Date(truncDate(date).getTime())) > 0;
    }

    /**
     * Whether the pay method takes part in points (PTS_FLG not "N"); a document without a pay
     * method does.
     */
    public static boolean isPstPmId(String pmId) {
        if (pmId == null || pmId.trim().length() == 0) {
            return true;
        }
        return count("SELECT COUNT(*) FROM POS_PAY_METHOD WHERE PM_ID = ? AND PTS_FLG = 'N'", pmId.trim()) == 0;
    }

    /**
     * A check (bill) may be printed for an open table order of a food and beverage register.
     */
    public static boolean chkPrintCheckReprint() {
        return "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPbFnb);
    }

    public static void recordAuditTrackForOperation(String operation, String approveEmpId) {
        EpbPosAuditTrack.recordAuditTrackForOperation(operation, approveEmpId);
    }

    ///////////////////////////////////////////////////////////////////// charge, coupon and redeem lines
    /**
     * Adds the additional charge (CHARGEID) as a line at its price; without keyed, only when the
     * document has none yet.
     */
    public static boolean createAdditionalChargeItem(boolean keyed) {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        String chargeId = logic.epbPosSetting.appSettingChargeId;
        if (!isAdditionalChargeItem(chargeId) || (!keyed && !linesOf(chargeId).isEmpty())) {
            return false;
        }
        return logic.epbPosPlu.getPlu(chargeId) && logic.addPlu(true);
    }

    /**
     * Offers to leave the charge lines (charge items without a card number) out of the payment;
     * the removed lines are kept for createServiceChargeItem.
     */
    public static boolean askAndRemoveChargeService() {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        List<EpbPosLine> charges = new ArrayList<EpbPosLine>();
        for (EpbPosLine line : logic.epbPosLineList) {
            if (EpbPosGlobal.CHARGE_ITEM.equals(line.structEpbPosLine.lineType) && (line.structEpbPosLine.ref4 == null || line.structEpbPosLine.ref4.trim().length() == 0)) {
                charges.add(line);
            }
        }
        if (charges.isEmpty() || EpbSimpleMessenger.showSimpleConfirmation(null, "Remove the service charge?", "Service Charge", javax.swing.JOptionPane.YES_NO_OPTION) != javax.swing.JOptionPane.YES_OPTION) {
            return false;
        }
        REMOVED_CHARGE_LINES.clear();
        REMOVED_CHARGE_LINES.addAll(charges);
        logic.epbPosLineList.removeAll(charges);
        logic.calDocumentMasTotal();
        return true;
    }

    /**
     * Puts back the charge lines that askAndRemoveChargeService took out; false when there were
     * none.
     */
    public static boolean createServiceChargeItem() {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        if (REMOVED_CHARGE_LINES.isEmpty()) {
            return false;
        }
        logic.epbPosLineList.addAll(REMOVED_CHARGE_LINES);
        REMOVED_CHARGE_LINES.clear();
        logic.calDocumentMasTotal();
        return true;
    }

    /**
     * The rounding of the total is part of the document total: the totals are worked out again.
     */
    public static void createRoundupItem() {
        EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
    }

    /**
     * Removes the coupon lines (the item SVTAXNOSTKID).
     */
    public static boolean removeCouponItem() {
        return removeLines(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSvTaxNoStkId);
    }

    /**
     * Removes the points redemption lines (the item REDEEMID).
     */
    public static boolean removeZjianRedeemPointsItem() {
        return removeLines(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemId);
    }

    /**
     * With REDEEMCAL "Y", the points the member spends (totalConsumePts) become a negative line
     * of the item REDEEMID worth the points times REDEEMRATIO.
     */
    public static boolean createZjianRedeemPointsItem() {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        EpbPosSetting setting = logic.epbPosSetting;
        BigDecimal points = logic.epbPosMas.totalConsumePts;
        if (!"Y".equals(setting.appSettingRedeemCal) || setting.appSettingRedeemId == null || setting.appSettingRedeemId.length() == 0
                || setting.appSettingRedeemRatio == null || points == null || points.signum() <= 0 || !linesOf(setting.appSettingRedeemId).isEmpty()
                || !logic.epbPosPlu.getPlu(setting.appSettingRedeemId)) {
            return false;
        }
        BigDecimal amount = EpbPosArith.round(points.multiply(setting.appSettingRedeemRatio), setting.detailPoint).negate();
        logic.epbPosPlu.lineType = EpbPosGlobal.POINTS_ITEM;
        logic.epbPosPlu.stkQty = BigDecimal.ONE;
        logic.epbPosPlu.listPrice = amount;
        logic.epbPosPlu.netPrice = amount;
        return logic.addPlu(true);
    }

    /**
     * A voucher item of an active stored value type (svStatusFlg "A") is priced at the value of
     * the type: the line just added takes svAmt.
     */
    public static void autoCreatePoslineBySvType(String svStatusFlg, String svType, BigDecimal svAmt) {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        if (!"A".equals(svStatusFlg) || svAmt == null || logic.epbPosLineList.isEmpty()) {
            return;
        }
        logic.getPosLine(logic.epbPosLineList.size() - 1);
        logic.epbPosLine.structEpbPosLine.listPrice = svAmt;
        logic.changePrice(false, "N", svAmt, logic.epbPosLineList.size() - 1, "", "");
        LOG.debug("voucher line of type " + svType + " at " + svAmt);
    }

    ///////////////////////////////////////////////////////////////////// documents taken in
    /**
     * A return against a written sale: its lines come back turned round (the member's discount
     * line too) with their source document, and the member of the sale is taken over.
     */
    public static void getReturnDocument(Map<String, Object> posmas, List<Posline> poslines, List<Pospay> pospays, boolean needPayDetail, boolean isCollection) {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        String docId = (String) posmas.get("DOC_ID");
        logic.epbPosMas.transType = EpbPosGlobal.RETURN;
        logic.epbPosMas.refDocId = docId;
        if (posmas.get("VIP_ID") != null) {
            takeMember(docId);
        }
        for (Posline posline : poslines) {
            logic.addPosLine();
            EpbPosDocumentUtility.fromPosline(posline, logic.epbPosLine);
            EpbPosLine.StructEpbPosLine line = logic.epbPosLine.structEpbPosLine;
            line.transType = EpbPosGlobal.RETURN;
            line.stkQty = line.stkQty.negate();
            line.srcDocId = docId;
            logic.addPosLineToList();
        }
        if (!needPayDetail) {
            logic.hisPospayList.clear();
        }
        LOG.debug("return of " + docId + (isCollection ? " (a collection)" : ""));
        logic.calDocumentMasTotal();
    }

    /**
     * The collection of a deposit order: its lines on the register, the deposit paid before
     * taken off the amount to pay; on a refund the document stays a refund.
     */
    public static void getDepositDocument(Map<String, Object> posdepositmas, List<Posdepositline> posdepositlines, List<Pospay> pospays) {
        takeDeposit(EpbPosGlobal.REFUND.equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) ? EpbPosGlobal.REFUND : EpbPosGlobal.COLLECTION, posdepositmas, posdepositlines);
    }

    /**
     * The top-up of a deposit: its lines on the register as a top-up document.
     */
    public static void topupGetDepositDocument(Map<String, Object> posdepositmas, List<Posdepositline> posdepositlines) {
        takeDeposit(EpbPosGlobal.TOPUP, posdepositmas, posdepositlines);
    }

    /**
     * The member of a written document, as the document has it.
     */
    private static void takeMember(String docId) {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        for (Object object : LocalPersistence.getResultList(Posmas.class, "SELECT * FROM POSMAS WHERE DOC_ID = ?", new Object[]{docId})) {
            Posmas posmas = (Posmas) object;
            logic.epbPosVip.getVip(posmas.getVipId());
            logic.epbPosMas.vipID = posmas.getVipId() == null ? EMPTY : posmas.getVipId();
            logic.epbPosMas.vipName = posmas.getVipName() == null ? EMPTY : posmas.getVipName();
            logic.epbPosMas.vipClassId = posmas.getVipClassId() == null ? EMPTY : posmas.getVipClassId();
            logic.epbPosMas.vipDisc = posmas.getVipDisc() == null ? logic.epbPosMas.vipDisc : posmas.getVipDisc();
        }
    }

    private static void takeDeposit(String transType, Map<String, Object> posdepositmas, List<Posdepositline> posdepositlines) {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        logic.epbPosMas.transType = transType;
        logic.epbPosMas.refDocId = (String) posdepositmas.get("DOC_ID");
        Object deposit = posdepositmas.get("TOTAL_DEPOSIT");
        logic.epbPosMas.totalDeposit = deposit == null ? BigDecimal.ZERO : new BigDecimal(deposit.toString());
        takeMember(logic.epbPosMas.refDocId);
        for (Posdepositline line : posdepositlines) {
            if (logic.epbPosPlu.getPlu(line.getStkId())) {
                logic.epbPosPlu.stkQty = line.getStkQty() == null ? BigDecimal.ONE : line.getStkQty();
                // at the prices of the deposit, so that what is due is what is left on it
                logic.epbPosPlu.listPrice = line.getListPrice();
                logic.epbPosPlu.netPrice = line.getNetPrice();
                logic.addPlu(true);
            } else {
                // a line without an item (the member's discount line) as its document has it; a
                // refund takes it back
                for (Object posline : LocalPersistence.getResultList(Posline.class, "SELECT * FROM POSLINE WHERE DOC_ID = ? AND LINE_NO = ?", new Object[]{line.getDocId(), line.getLineNo()})) {
                    logic.addPosLine();
                    EpbPosDocumentUtility.fromPosline((Posline) posline, logic.epbPosLine);
                    logic.epbPosLine.structEpbPosLine.transType = transType;
                    logic.epbPosLine.structEpbPosLine.stkQty = EpbPosGlobal.REFUND.equals(transType) ? logic.epbPosLine.structEpbPosLine.stkQty.negate() : logic.epbPosLine.structEpbPosLine.stkQty;
                    logic.addPosLineToList();
                }
            }
        }
        logic.calDocumentMasTotal();
    }

    /**
     * A hand-held sale: the customer becomes the member of the document and the lines are keyed
     * in; a PLU the register does not know is left out.
     */
    public static void getHandHeldDocument(String custId, List<LineBean> lineBeans) {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        if (custId != null && custId.trim().length() != 0) {
            logic.epbPosMas.vipID = custId.trim();
        }
        for (LineBean bean : lineBeans) {
            if (logic.epbPosPlu.getPlu(bean.getPluId())) {
                logic.epbPosPlu.stkQty = bean.getStkQty();
                logic.addPlu(true);
            }
        }
        logic.calDocumentMasTotal();
    }

    /**
     * A copy of a written document as a new sale: its items and quantities keyed in again at
     * today's prices (withPrices keeps the prices of the document); withPays is not taken.
     */
    public static boolean getDocument(boolean withPrices, String docId, boolean withPays, boolean asNewDocument) {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        List<Object> lines = LocalPersistence.getResultList(Posline.class, "SELECT * FROM POSLINE WHERE DOC_ID = ? ORDER BY LINE_NO", new Object[]{docId});
        if (lines.isEmpty()) {
            return false;
        }
        for (Object object : lines) {
            Posline posline = (Posline) object;
            if (logic.epbPosPlu.getPlu(posline.getPluId() == null ? posline.getStkId() : posline.getPluId())) {
                logic.epbPosPlu.stkQty = posline.getStkQty();
                if (withPrices) {
                    logic.epbPosPlu.listPrice = posline.getListPrice();
                    logic.epbPosPlu.netPrice = posline.getNetPrice();
                }
                logic.addPlu(true);
            }
        }
        if (!asNewDocument) {
            logic.epbPosMas.refDocId = docId;
        }
        logic.calDocumentMasTotal();
        return true;
    }

    private static List<EpbPosLine> linesOf(String pluId) {
        List<EpbPosLine> lines = new ArrayList<EpbPosLine>();
        for (EpbPosLine line : EpbPosGlobal.epbPoslogic.epbPosLineList) {
            if (pluId != null && pluId.equals(line.structEpbPosLine.pluId)) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static boolean removeLines(String pluId) {
        List<EpbPosLine> lines = linesOf(pluId);
        if (lines.isEmpty()) {
            return false;
        }
        EpbPosGlobal.epbPoslogic.epbPosLineList.removeAll(lines);
        EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
        return true;
    }

    private static List<Object> singleColumn(String sql, Object... parameters) {
        List<Object> values = new ArrayList<Object>();
        Connection connection = LocalPersistence.getSharedConnection();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = connection.prepareStatement(sql);
            for (int i = 0; i < parameters.length; i++) {
                preparedStatement.setObject(i + 1, parameters[i]);
            }
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                values.add(resultSet.getObject(1));
            }
        } catch (SQLException ex) {
            LOG.error("error querying", ex);
        } finally {
            LocalPersistence.closeResultSet(resultSet);
            LocalPersistence.closeStatement(preparedStatement);
            LocalPersistence.closeConnection(connection);
        }
        return values;
    }
}
