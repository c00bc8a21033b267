package com.bririren.app.xpos.utl;

import com.bririren.app.xpos.util.EpbPosConstants;
import com.bririren.app.xpos.util.EpbPosGlobal;

/**
 * Constants of the framework-edition register; the numbers and status codes are the POS engine's.
 */
public class XposConstants extends EpbPosConstants {

    public static final String ALIPAY = EpbPosGlobal.ALIPAY;
    public static final String WECHAT_PAY = EpbPosGlobal.WXPAY;
    public static final String MIXED_ONLIEY_PAY = EpbPosGlobal.MIXED_ONLIEY_PAY;
    /**
     * The pay reference type of the UPower cloud pay (xposmas.payRefType "M").
     */
    public static final String UPOWER_CLOUD_PAY = "M";
}
