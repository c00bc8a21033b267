package com.bririren.app.xpos.util;

import com.bririren.app.xpos.internal.PosPayMethodExtend;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.PosTmpItem;
import com.bririren.pst.entity.PosTmpMas;
import com.bririren.pst.entity.Pospay;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lookups of the register: pay methods, employees, used vouchers, and the PayNow QR text.
 */
public class EpbPosCommonUtility {

    private static final Log LOG = LogFactory.getLog(EpbPosCommonUtility.class);
    private static final String EMPTY = "";
    public static final String MSG_EMP_EMPTY = "Please input employee ID!";
    public static final String MSG_EMP_INVALID = "Invalid employee ID!";

    /**
     * The pay methods of the shop, active ones in the shop's order, into posPayMethodExtends.
     */
    public static void loadPayments() {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        logic.posPayMethodExtends.clear();
        List<Object> list = LocalPersistence.getResultList(PosPayMethodExtend.class,
                "SELECT M.*, S.SORT_NUM AS SHOP_SORT_NUM FROM POS_PAY_METHOD M, POS_SHOP_PAY_METHOD S WHERE M.PM_ID = S.PM_ID AND S.SHOP_ID = ? AND (M.ORG_ID = ? OR M.ORG_ID IS NULL) AND M.STATUS_FLG = 'A' ORDER BY S.SORT_NUM, M.PM_ID",
                new Object[]{logic.epbPosSetting.shopId, logic.epbPosSetting.orgId});
        for (Object object : list) {
            logic.posPayMethodExtends.add((PosPayMethodExtend) object);
        }
    }

    /**
     * The QR pay methods of the shop: the WeChat Pay and Alipay sub-methods of a mixed QR method
     * (reference type N or M) become appSettingPaymentWeChat and appSettingPaymentAlipay, and the
     * mixed method the combined QR pay when it has both.
     */
    public static void getQrPayment() {
        EpbPosSetting setting = EpbPosGlobal.epbPoslogic.epbPosSetting;
        for (Object object : LocalPersistence.getResultList(PosPayMethod.class,
                "SELECT * FROM POS_PAY_METHOD WHERE ORG_ID = ? AND STATUS_FLG = 'A' AND REF_TYPE IN ('N', 'M') AND PM_ID IN (SELECT PM_ID FROM POS_SHOP_PAY_METHOD WHERE SHOP_ID = ?)",
                new Object[]{setting.orgId, setting.shopId})) {
            String pmId = ((PosPayMethod) object).getPmId();
            List<Object> subMethods = LocalPersistence.getResultList(PosPayMethod.class,
                    "SELECT * FROM POS_PAY_METHOD WHERE PM_ID IN (SELECT SUB_PM_ID FROM POS_SUB_PAY_METHOD WHERE PM_ID = ? AND ORG_ID = ?) AND REF_TYPE IN ('I', 'H')",
                    new Object[]{pmId, setting.orgId});
            for (Object sub : subMethods) {
                PosPayMethod subMethod = (PosPayMethod) sub;
                if (Character.valueOf('I').equals(subMethod.getRefType())) {
                    setting.appSettingPaymentWeChat = subMethod.getPmId();
                    setting.appSettingPaymentWeChatDesc = subMethod.getName();
                } else {
                    setting.appSettingPaymentAlipay = subMethod.getPmId();
                    setting.appSettingPaymentAlipayDesc = subMethod.getName();
                }
            }
            if (setting.appSettingPaymentWeChat.length() != 0 && setting.appSettingPaymentAlipay.length() != 0) {
                setting.appSettingPaymentQrCombinePay = pmId;
                setting.appSettingEnablePaymentQrCombinePay = true;
            }
            if (!subMethods.isEmpty()) {
                return;
            }
        }
    }

    /**
     * The notes of a customer that are shown when the customer is taken on a POS document (notes
     * for every document, or for POS documents), joined with a backspace; "" when none.
     */
    public static String getCustomerSpecialNote(String custId) {
        Connection connection = LocalPersistence.getSharedConnection();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        StringBuilder note = new StringBuilder();
        try {
            preparedStatement = connection.prepareStatement("SELECT REMARK FROM CUSTOMER_NOTE N WHERE CUST_ID = ? AND ORG_ID = ? AND PROMPT_ON_VALIDATE = 'Y'"
                    + " AND (NOT EXISTS (SELECT 1 FROM CUSTOMER_NOTE_DOC D WHERE D.MAS_REC_KEY = N.REC_KEY) OR EXISTS (SELECT 1 FROM CUSTOMER_NOTE_DOC D WHERE D.MAS_REC_KEY = N.REC_KEY AND D.APP_CODE IN ('POSN', 'XPOS')))");
            preparedStatement.setString(1, custId);
            preparedStatement.setString(2, EpbPosGlobal.epbPoslogic.epbPosSetting.orgId);
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                note.append(note.length() == 0 ? EMPTY : "\b").append(nvl(resultSet.getString(1)));
            }
        } catch (Exception ex) {
            LOG.error("error reading customer notes", ex);
        } finally {
            LocalPersistence.closeResultSet(resultSet);
            LocalPersistence.closeStatement(preparedStatement);
            LocalPersistence.closeConnection(connection);
        }
        return note.toString();
    }

    /**
     * Whether a pay method is paid through an online API (its reference type is a QR or wallet
     * pay: Alipay, WeChat Pay, Line Pay or mixed online pay).
     */
    public static boolean boolApiPayMethod(String pmId, String refType) {
        return EpbPosGlobal.ALIPAY.equals(refType) || EpbPosGlobal.WXPAY.equals(refType)
                || EpbPosGlobal.LINEPAY.equals(refType) || EpbPosGlobal.MIXED_ONLIEY_PAY.equals(refType);
    }

    /**
     * The pays of the document as POSPAY rows (not written), for the pay table.
     */
    public static List<Pospay> getPospayList() {
        List<Pospay> list = new ArrayList<Pospay>();
        for (EpbPosPay pay : EpbPosGlobal.epbPoslogic.epbPosPayList) {
            list.add(EpbPosDocumentUtility.toPospay(pay, null, null));
        }
        return list;
    }

    /**
     * The quick-pick menus (groups) of the location, in their order.
     */
    public static List<PosTmpMas> getGroupList(String orgId, String locId) {
        List<PosTmpMas> list = new ArrayList<PosTmpMas>();
        for (Object object : LocalPersistence.getResultList(PosTmpMas.class,
                "SELECT * FROM POS_TMP_MAS WHERE (ORG_ID = ? OR ORG_ID IS NULL) AND (LOC_ID = ? OR LOC_ID IS NULL) AND STATUS_FLG = 'A' ORDER BY SORT_NUM, TMP_ID",
                new Object[]{orgId, locId})) {
            list.add((PosTmpMas) object);
        }
        return list;
    }

    /**
     * The items of each quick-pick menu of the location, by menu id, in their order.
     */
    public static Map<String, List<PosTmpItem>> getGroupDetailMap(String orgId, String locId) {
        Map<String, List<PosTmpItem>> map = new HashMap<String, List<PosTmpItem>>();
        for (PosTmpMas group : getGroupList(orgId, locId)) {
            List<PosTmpItem> items = new ArrayList<PosTmpItem>();
            for (Object object : LocalPersistence.getResultList(PosTmpItem.class,
                    "SELECT * FROM POS_TMP_ITEM WHERE TMP_ID = ? ORDER BY SORT_NUM, REC_KEY", new Object[]{group.getTmpId()})) {
                items.add((PosTmpItem) object);
            }
            map.put(group.getTmpId(), items);
        }
        return map;
    }

    /**
     * The name of a pay method of the org, "" when there is none.
     */
    public static String getPmName(String orgId, String pmId) {
        List<Object> list = LocalPersistence.getResultList(PosPayMethod.class,
                "SELECT * FROM POS_PAY_METHOD WHERE PM_ID = ? AND (ORG_ID = ? OR ORG_ID IS NULL)", new Object[]{pmId, orgId});
        return list.isEmpty() || ((PosPayMethod) list.get(0)).getName() == null ? EMPTY : ((PosPayMethod) list.get(0)).getName();
    }

    /**
     * Row height of the touch tables: a thirteenth of the screen.
     */
    public static int getDefaultRowHeight() {
        return GraphicsEnvironment.isHeadless() ? 40 : Toolkit.getDefaultToolkit().getScreenSize().height / 13;
    }

    /**
     * "" when empId is an active employee of the org (EP_EMP), else the message to show.
     */
    public static String checkValidEmpId(String orgId, String empId) {
        if (empId == null || empId.trim().length() == 0) {
            return MSG_EMP_EMPTY;
        }
        return count("SELECT COUNT(*) FROM EP_EMP WHERE EMP_ID = ? AND (ORG_ID = ? OR ORG_ID IS NULL) AND STATUS_FLG = 'A'", empId.trim(), orgId) > 0 ? EMPTY : MSG_EMP_INVALID;
    }

    /**
     * Whether a voucher (stored value) id was already taken as payment (a POSPAY reference).
     */
    public static boolean checkExistsPaySv(String svId) {
        return count("SELECT COUNT(*) FROM POSPAY WHERE PAY_REF = ? AND VOUCHER_FLG = 'Y'", svId) > 0;
    }

    /**
     * The PayNow (SGQR, EMV merchant-presented) text for paying amount to the company registered
     * as coRegNo (UEN), with billNo as reference and expiry date yyyyMMdd.
     */
    public static String getPayNowValue(String merchantName, String coRegNo, BigDecimal amount, String expiryYyyyMMdd, String billNo) {
        String account = tlv("00", "SG.PAYNOW") + tlv("01", "2") + tlv("02", nvl(coRegNo)) + tlv("03", "0") + tlv("04", nvl(expiryYyyyMMdd));
        String name = nvl(merchantName);
        StringBuilder text = new StringBuilder();
        text.append(tlv("00", "01")).append(tlv("01", "12")).append(tlv("26", account)).append(tlv("52", "0000")).append(tlv("53", "702"))
                .append(tlv("54", (amount == null ? BigDecimal.ZERO : amount.abs()).setScale(2, RoundingMode.HALF_UP).toPlainString()))
                .append(tlv("58", "SG")).append(tlv("59", name.length() > 25 ? name.substring(0, 25) : name)).append(tlv("60", "Singapore"))
                .append(tlv("62", tlv("01", nvl(billNo))));
        text.append("6304");
        return text.append(String.format("%04X", crc16(text.toString()))).toString();
    }

    private static String tlv(String id, String value) {
        return id + String.format("%02d", value.length()) + value;
    }

    /**
     * CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF) that ends an EMV QR text.
     */
    private static int crc16(String text) {
        int crc = 0xFFFF;
        for (byte b : text.getBytes(StandardCharsets.US_ASCII)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    /**
     * The pays of the document a return or a collection refers to, for its refund.
     */
    public static void getHisPospayList(List<Pospay> pospays) {
        EpbPosGlobal.epbPoslogic.hisPospayList.addAll(pospays);
    }

    /**
     * Ends the stored value session of the shop at the day end; the register keeps no session of
     * its own, so only the shop is told in the log.
     */
    public static void signOut(String shopNameLang) {
        LOG.info("stored value session closed: " + shopNameLang);
    }

    private static int count(String sql, Object... parameters) {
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

    private static String nvl(String value) {
        return value == null ? EMPTY : value;
    }
}
