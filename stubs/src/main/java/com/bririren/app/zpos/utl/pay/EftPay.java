package com.bririren.app.zpos.utl.pay;

import java.text.SimpleDateFormat;

/**
 * Stand-in for the EFT card terminal client of the self-service register (a device): only the
 * date formats its log, CLog, uses.
 */
public class EftPay {

    public static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat DATETIMEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
