package com.bririren.app.xpos.utl;

import com.bririren.app.xpos.util.EpbPosIoUtility;
import com.bririren.pst.entity.PosDiscVoucher;

import java.util.HashMap;
import java.util.Map;

/**
 * Receipt printer, cash drawer and customer display of the framework-edition register, through
 * the POS engine's EpbPosIoUtility.
 */
public class XposIoUtility {

    private static final String DISC_VOUCHER = "DISCVOUCHER";

    public static boolean printReceiptType(String type, boolean reprint) {
        XposDocumentUtility.toEngine();
        return EpbPosIoUtility.printReceipt(type, reprint);
    }

    public static boolean openDrawer(boolean check) {
        return EpbPosIoUtility.openDrawer();
    }

    /**
     * The drawer behind a receipt printer on a COM port opens through the printer.
     */
    public static boolean openDrawerWithCOMPortPrinter(boolean check) {
        return EpbPosIoUtility.openDrawer();
    }

    public static void custDispPayDetail() {
        XposDocumentUtility.toEngine();
        XposGlobal.xposlogic.custDispPay();
    }

    public static boolean printReceiptDiscVoucher(String printPort, PosDiscVoucher posDiscVoucher) {
        Map<String, Object> mapping = new HashMap<String, Object>();
        mapping.put("P_NAME", DISC_VOUCHER);
        mapping.put("P_SV_ID", posDiscVoucher.getRecKey());
        mapping.put("P_TOTAL_AMT", XposGlobal.xposlogic.xposmas.grandTotal);
        return EpbPosIoUtility.printReceiptSv(printPort, DISC_VOUCHER, mapping);
    }
}
