package com.bririren.app.xpos.utl;

import com.bririren.app.xpos.internal.PosPayMethodExtend;
import com.bririren.app.xpos.util.EpbPosCommonUtility;
import com.bririren.app.xpos.util.EpbPosConstants;
import com.bririren.app.xpos.util.EpbPosIoUtility;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosDiscMas;
import com.bririren.pst.entity.PosDiscVoucher;
import com.bririren.pst.entity.PosPayMethod;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helpers of the framework-edition register on XposGlobal.xposlogic; where the POS engine does the
 * same work (document date, pay methods, pay rounding, employee check, printing) they call it.
 */
public class XposCommonUtility {

    private static final Log LOG = LogFactory.getLog(XposCommonUtility.class);
    private static final String EMPTY = "";
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    private static final String ACTIVE = "A";
    private static List<Xposline> backupLines = new ArrayList<Xposline>();

    public static Integer objectCastToInteger(Object object) {
        if (object == null) {
            return 0;
        }
        return object instanceof Number ? ((Number) object).intValue() : Integer.valueOf(object.toString().trim());
    }

    public static Date getDocDate() {
        return EpbPosLogicEx.getDocDate();
    }

    /**
     * The date without its time of day; null stays null.
     */
    public static Date getTruncDate(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Defaults of a new document from the settings of the register.
     */
    public static void defValueToPosmas() {
        XposSetting setting = XposGlobal.xposlogic.xposSetting;
        Xposmas xposmas = XposGlobal.xposlogic.xposmas;
        xposmas.posNo = setting.posNo;
        xposmas.userId = setting.userId;
        xposmas.docDate = getDocDate();
        xposmas.masNo = setting.masNo;
        xposmas.pmId = setting.pmId;
        xposmas.taxFlg = setting.taxFlg;
        xposmas.taxId = setting.taxId;
        xposmas.taxRate = setting.taxRate;
        xposmas.currId = setting.currId;
        xposmas.currRate = setting.currRate;
        xposmas.empId1 = setting.loginShopEmpId == null ? EMPTY : setting.loginShopEmpId;
        xposmas.empName1 = setting.loginShopEmpName == null ? EMPTY : setting.loginShopEmpName;
    }

    /**
     * The pay methods of the shop, as the POS engine loads them, into xposlogic.posPayMethods.
     */
    public static void loadPayments() {
        EpbPosCommonUtility.loadPayments();
        XposGlobal.xposlogic.posPayMethods.clear();
        for (PosPayMethodExtend posPayMethod : XposGlobal.xposlogic.posPayMethodExtends) {
            XposGlobal.xposlogic.posPayMethods.add(posPayMethod);
        }
    }

    public static PosPayMethod getPayMethod(String pmId) {
        for (PosPayMethod posPayMethod : XposGlobal.xposlogic.posPayMethods) {
            if (posPayMethod.getPmId() != null && posPayMethod.getPmId().equals(pmId)) {
                return posPayMethod;
            }
        }
        return null;
    }

    public static BigDecimal getPayRoundingTypeAmt(String roundingFlg, int roundType, BigDecimal amount) {
        return EpbPosLogicEx.getPayRoundingTypeAmt(roundingFlg, (short) roundType, amount);
    }

    public static void refreshPosDoc(boolean calPoint) {
        XposBussinessUtility.calDocumentMasTotal(calPoint);
    }

    public static void resetXposlineNo() {
        for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {
            XposGlobal.xposlogic.xposlineList.get(i).structEpbPosLine.lineNo = i + 1;
        }
    }

    /**
     * Keeps a copy of every line, for recovery.
     */
    public static void backup() {
        backupLines = new ArrayList<Xposline>();
        for (Xposline xposline : XposGlobal.xposlogic.xposlineList) {
            Xposline copy = new Xposline();
            copyStruct(xposline.structEpbPosLine, copy.structEpbPosLine);
            backupLines.add(copy);
        }
    }

    /**
     * Puts back the values of the lines kept by backup.
     */
    public static void recovery() {
        for (int i = 0; i < backupLines.size() && i < XposGlobal.xposlogic.xposlineList.size(); i++) {
            copyStruct(backupLines.get(i).structEpbPosLine, XposGlobal.xposlogic.xposlineList.get(i).structEpbPosLine);
        }
    }

    private static void copyStruct(Xposline.StructXposline from, Xposline.StructXposline to) {
        try {
            for (Field field : Xposline.StructXposline.class.getFields()) {
                field.set(to, field.get(from));
            }
        } catch (IllegalAccessException ex) {
            LOG.error("error copying line", ex);
        }
    }

    /**
     * A quantity change is refused for a zero or empty quantity, and for a line that is not there.
     */
    public static boolean checkChangeQty(boolean all, BigDecimal newQty, int index) {
        if (newQty == null || newQty.signum() == 0) {
            return false;
        }
        return all || (index >= 0 && index < XposGlobal.xposlogic.xposlineList.size());
    }

    /**
     * Discount of the current line from its net and list prices.
     */
    public static void setDisc() {
        Xposline.StructXposline line = XposGlobal.xposlogic.xposline.structEpbPosLine;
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

    public static void setNetPriceByDiscPercentage() {
        Xposline.StructXposline line = XposGlobal.xposlogic.xposline.structEpbPosLine;
        line.netPrice = XposArith.round(line.listPrice.multiply(line.discNum).divide(HUNDRED, 10, RoundingMode.HALF_UP), XposGlobal.xposlogic.xposSetting.detailPoint);
    }

    public static void setNetPriceByLineTotalAftDisc() {
        Xposline.StructXposline line = XposGlobal.xposlogic.xposline.structEpbPosLine;
        if (line.stkQty == null || line.stkQty.signum() == 0) {
            return;
        }
        line.netPrice = line.lineTotalAftDisc.divide(line.stkQty, XposGlobal.xposlogic.xposSetting.detailPoint + 2, RoundingMode.HALF_UP);
    }

    /**
     * Whether the discount (percent of the list price) goes below what is allowed: the default
     * discount of the settings, unless an approver is given.
     */
    public static boolean checkOverDiscLimit(String approveEmpId, BigDecimal discNum) {
        if (discNum == null || (approveEmpId != null && approveEmpId.trim().length() != 0)) {
            return false;
        }
        BigDecimal limit = XposGlobal.xposlogic.xposSetting.defDiscNum;
        return YES.equals(XposGlobal.xposlogic.xposSetting.appSettingChgPriceCont) && limit != null && discNum.compareTo(limit) < 0;
    }

    /**
     * The discount reason of the line (the framework edition asks for none).
     */
    public static String getSelectDiscReason(String discId, String type) {
        return discId == null ? EMPTY : discId;
    }

    public static PosDiscMas getPosDiscMas(String discId) {
        List<Object> list = LocalPersistence.getResultList(PosDiscMas.class, "SELECT * FROM POS_DISC_MAS WHERE DISC_ID = ?", new Object[]{discId});
        return list.isEmpty() ? null : (PosDiscMas) list.get(0);
    }

    /**
     * The active discount voucher of the org; null when there is none or nothing was sold.
     */
    public static PosDiscVoucher getPosDiscVoucher(BigDecimal grandTotal) {
        if (grandTotal == null || grandTotal.signum() <= 0) {
            return null;
        }
        List<Object> list = LocalPersistence.getResultList(PosDiscVoucher.class, "SELECT * FROM POS_DISC_VOUCHER WHERE ORG_ID = ? AND STATUS_FLG = ?",
                new Object[]{XposGlobal.xposlogic.xposSetting.orgId, ACTIVE});
        return list.isEmpty() ? null : (PosDiscVoucher) list.get(0);
    }

    /**
     * Asks for the approving employee; the id when it is a valid employee of the org, else "".
     */
    public static String getXposBussinessControlApproveEmpId() {
        String empId = JOptionPane.showInputDialog(null, EpbPosCommonUtility.MSG_EMP_EMPTY);
        if (empId == null || empId.trim().length() == 0) {
            return EMPTY;
        }
        String message = EpbPosCommonUtility.checkValidEmpId(XposGlobal.xposlogic.xposSetting.orgId, empId.trim());
        if (message != null && message.length() != 0) {
            JOptionPane.showMessageDialog(null, message);
            return EMPTY;
        }
        return empId.trim();
    }

    /**
     * The price of one redeemed point: the redeem ratio of the settings.
     */
    public static BigDecimal getVipRedeemRatio(String orgId, String vipClassId, BigDecimal redeemRatio, BigDecimal qty) {
        return redeemRatio == null ? BigDecimal.ZERO : redeemRatio;
    }

    /**
     * The birthday points type of the VIP: 'C' (the total multiplied) on the VIP's birthday, else null.
     */
    public static Character getCalVipBirthdayPtsType(String vipId) {
        if (vipId == null || vipId.length() == 0) {
            return null;
        }
        XposGlobal.xposlogic.epbPosVip.dobDay = XposGlobal.xposlogic.xposVip.dobDay;
        XposGlobal.xposlogic.epbPosVip.dobMonth = XposGlobal.xposlogic.xposVip.dobMonth;
        return EpbPosLogicEx.todayIsVipValidBirthday(getDocDate()) ? Character.valueOf('C') : null;
    }

    public static BigDecimal getDateMultiplyRatio() {
        return BigDecimal.ONE;
    }

    public static BigDecimal getBirthdayPlusRatio(String vipId) {
        return BigDecimal.ONE;
    }

    /**
     * Fixed points of bundle lines: none without a bundle campaign.
     */
    public static void getBundleSalesPoint() {
        for (Xposline xposline : XposGlobal.xposlogic.xposlineList) {
            if (xposline.structEpbPosLine.lineFixedCamPts == null) {
                xposline.structEpbPosLine.lineFixedCamPts = BigDecimal.ZERO;
            }
        }
    }

    /**
     * The points amount of the document, the sum of the lines' points amounts.
     */
    public static void refreshTotalPtsAmtByDoublepoints(Character calVipBirthdayPtsType, BigDecimal ratio) {
        BigDecimal total = BigDecimal.ZERO;
        for (Xposline xposline : XposGlobal.xposlogic.xposlineList) {
            total = total.add(xposline.structEpbPosLine.linePtsAmt == null ? BigDecimal.ZERO : xposline.structEpbPosLine.linePtsAmt);
        }
        XposGlobal.xposlogic.xposmas.totalPtsAmt = total;
    }

    public static BigDecimal getPointCoef(Date date, BigDecimal totalPtsAmt, Character calVipBirthdayPtsType, BigDecimal ratio) {
        return BigDecimal.ONE;
    }

    public static boolean printInvoiceReport(String docId, boolean reprint) {
        return EpbPosIoUtility.printDocument(docId, "SALE", reprint, BigDecimal.ONE);
    }

    private static final String YES = "Y";
}
