/*
 * Shared code values and keys for the POS module: status letters, the keys and values of a result
 * map, date patterns, BigDecimal constants, discount and voucher codes, and customization names.
 * Several groups reuse the same letters.
 */
package com.bririren.app.xpos.util;

import java.math.BigDecimal;

public class EpbPosConstants {

    // customized constants
    public static final Character STATUS_UNPAID = 'A';
    /**
     * These are Character values, while the PAYSTATUS codes below are Strings.
     * STATUS_UNPAID.equals("A") is false, so a comparison must use the type of its own group.
     */
    public static final Character STATUS_LOCK_PAID = 'B';
    public static final Character STATUS_INACTIVE_DYAENDCLOSE = 'D';

    /**
     * These are key names, for example for a result map, not the messages themselves. RETURN_OK
     * and RETURN_FAIL are the matching outcome values.
     */
    public static final String ERR_CODE = "errCode";
    public static final String ERR_MSG = "errMsg";
    public static final String ERR_TYPE = "errType";
    public static final String PAYSTATUS = "payStatus";

    public static final String RETURN_OK = "OK";
    public static final String RETURN_FAIL = "Fail";

    public static final String PAYSTATUS_UNPAID = "A";
    public static final String PAYSTATUS_INTHEPAYMENT = "B";
    public static final String PAYSTATUS_PARTIAL = "C";
    public static final String PAYSTATUS_FULLPAY = "D";
    public static final String PAYSTATUS_FAILED = "E";
    public static final String PAYSTATUS_COMPLETED = "F";

    //System constants
    public static final String SVVENDOR_EDENRED = "A";

    public static final String DATEFORMAT_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
    public static final String DATEFORMAT_YYMMDDHHMMSS = "yyMMddHHmmss";
    public static final String DATEFORMAT_YYYYMMDD = "yyyyMMdd";
    public static final String DATEFORMAT_YYMMDD = "yyMMdd";
    public static final String DATEFORMAT_HHMM = "HH:mm";
    public static final String DATEFORMAT_HHMMSS = "HHmmss";
    
    public static final BigDecimal ZERO = BigDecimal.ZERO;
    public static final BigDecimal ONE = BigDecimal.ONE;
    /**
     * new BigDecimal(100) has scale 0, so equals() against a value such as 100.00 is false, while
     * compareTo() returns 0.
     */
    public static final BigDecimal HUNDRED = new BigDecimal(100);
    public static final BigDecimal MINUS_ONE = new BigDecimal(-1);
    
    
    public static final String DISC_OFF = "A";
    public static final String DISCTYPE_NONE = "N";
    public static final String DISCTYPE_PRICE = "P";
    public static final String DISCTYPE_WEIGHSCALEBARCODE = "W";

    
    /**
     * These are the same literals that checkModifyPosline compares with a line's ref2 to find
     * stored-value voucher lines.
     */
    public static final String VOUCHER_ISSUE = "issue";
    public static final String VOUCHER_ACTIVE = "active";
    public static final String VOUCHER_INACTIVE = "inactive";
    // customized define for online payment
    public static final int MAX_TRY_TIMES = 5;

    public static final String DISTRIBUTED = "DISTRIBUTED";
    public static final String CUSTOMIZE_CODE_SUGIBEE = "SUGIBEE";
    public static final String CUSTOMIZE_CODE_FRAGRANCE = "FRAGRANCE";

    /**
     * This is the same text that checkModifyPosline compares with pbcamCode and srcCode.
     */
    public static final String APP_SALESBOM="SALESBOM";
}
