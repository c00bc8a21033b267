/*
 * Global static holder for the POS module. It holds the code letters for transaction, line,
 * payment, vendor, print and layout types. It also holds the shared epbPoslogic instance that
 * EpbPosCheckUtility and EpbPosCouponUtl read, and a database connection.
 */
package com.bririren.app.xpos.util;

import com.solrolin.epbdtm.engine.Engine;

import java.sql.Connection;

public class EpbPosGlobal {

    public static final int DEF_DIV_SCALE = 10;
    /**
     * The same letter means different things in different groups ("A" is SALES, REF_TYPE_REMARK,
     * PRINT_SERIALPORT and LAYOUT_NORMAL), so a value is only meaningful when compared with its
     * own group.
     */
    public static final String SALES = "A";
    public static final String MIXED_SALES = "B";
    public static final String DEPOSIT = "G";
    public static final String TOPUP = "T";
    public static final String RETURN = "E";
    public static final String COLLECTION = "H";
    public static final String REFUND = "J";
    public static final String FORFEIT = "L";

    /**
     * CHARGE_ITEM, NONSTOCK_ITEM and POINTS_ITEM equal the lineType literals tested in
     * checkModifyPosline.
     */
    public static final String STOCK_ITEM = "S";
    public static final String CHARGE_ITEM = "C";
    public static final String NONSTOCK_ITEM = "N";
    public static final String POINTS_ITEM = "X";
    public static final String HEADDISC_ITEM = "M";
    public static final String DISCAMOUNT_ITEM = "Z";
    public static final String VIPDISC_ITEM = "Y";

    public static final String ALIPAY = "H";
    public static final String WXPAY = "I";
    public static final String MIXED_ONLIEY_PAY = "N";
    public static final String LINEPAY = "L";

    public static final String CREDIT_CARD = "B";
    public static final String CREDIT_CARD_AE = "C";

    public static final String POINTS_PAY = "P";
    public static final String COUPON = "O";

    public static final String REF_TYPE_REMARK = "A";
    public static final String REF_TYPE_NETS_UOB = "X";

    public static final String REF_TYPE_CREDIT_CARD_UOB = "Y";

    public static final String ONLINEPAYVENDOR_UPOWER = "A";
    public static final String ONLINEPAYVENDOR_UNION = "B";
    public static final String ONLINEPAYVENDOR_JIALIAN = "D";

    public static final Character CUSTOMIZEPAY_OTHER = '0';
    ///////////////////////////////// pay vendor
    public static final String PAYVENDOR_UNION = "B";
    public static final String PAYVENDOR_SAND = "C";
    public static final String PAYVENDOR_JIALIAN = "E";
    ///////////////////////////////// pay vendor

    public static final String CUSTOMER_LOV = "B";
    public static final String TAX_BY_LINE = "B";

    public static final String PRINT_SERIALPORT = "A";
    public static final String PRINT_IREPORT = "B";

    public static final String LAYOUT_NORMAL = "A";
    public static final String LAYOUT_FNB = "B";

    /**
     * This field is not set here and must be assigned before the helpers run. If it is still null,
     * checkModifyPosline returns false, while checkExistCoupon throws a NullPointerException for
     * any non-empty svId.
     */
    public static EpbPosLogic epbPoslogic;

    /**
     * Engine.getSharedConnection() runs once, when EpbPosGlobal is initialized.
     */
    public static Connection connection = Engine.getSharedConnection();

}
