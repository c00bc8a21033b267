package com.solrolin.epbett.util;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Sales price-book rules of the POS.
 */
public class EpPosSalespbutl {

    /**
     * The VIP point coefficient that a sales price book gives the item for the class, pay method
     * and time; no price book is kept, so every item earns points at the plain rate 1.
     */
    public static BigDecimal getPbVipPointCoef(String orgId, String locId, String shopId, String classId, String pmId, Date docDate, String currTime,
            String stkId, String stkattr1, String stkattr2, String stkattr3, String stkattr4, String stkattr5, BigDecimal discNum, BigDecimal vipDisc) {
        return BigDecimal.ONE;
    }
}
