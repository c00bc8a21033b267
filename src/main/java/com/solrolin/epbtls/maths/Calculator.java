package com.solrolin.epbtls.maths;

import com.bririren.persistence.LocalPersistence;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Quantity and amount arithmetic of the documents.
 */
public final class Calculator {

    private static final Log LOG = LogFactory.getLog(Calculator.class);

    private static final int RATIO_SCALE = 9;

    private static final int DEFAULT_HOME_DECIMALS = 2;

    /**
     * Stock quantity of uomQty units of uomRatio each, rounded to the stock item's rounding
     * quantity (STKMAS.ROUND_QTY) when it has one: 7 with a rounding quantity of 5 gives 5.
     */
    public static BigDecimal getStkQty(final BigDecimal uomQty, final BigDecimal uomRatio, final String stkId) {
        if (uomQty == null) {
            return null;
        }
        final BigDecimal stkQty = uomQty.multiply(uomRatio == null ? BigDecimal.ONE : uomRatio);
        final BigDecimal roundQty = toDecimal(queryValue("SELECT ROUND_QTY FROM STKMAS WHERE STK_ID = ?", stkId));
        if (roundQty == null || roundQty.signum() <= 0) {
            return stkQty;
        }
        return stkQty.divide(roundQty, 0, RoundingMode.HALF_UP).multiply(roundQty);
    }

    /**
     * Stock units per unit: stkQty over uomQty; null when uomQty is missing or zero.
     */
    public static BigDecimal getUomRatio(final BigDecimal uomQty, final BigDecimal stkQty, final String stkId) {
        if (uomQty == null || stkQty == null || uomQty.signum() == 0) {
            return null;
        }
        return stkQty.divide(uomQty, RATIO_SCALE, RoundingMode.HALF_UP).stripTrailingZeros();
    }

    /**
     * The amount rounded to the decimals of the organisation's home currency (EP_CURR.DEC_NUM), or
     * to 2 decimals when the currency has none.
     */
    public static BigDecimal getHomeRoundedValue(final String orgId, final BigDecimal value) {
        if (value == null) {
            return null;
        }
        final BigDecimal decimals = toDecimal(queryValue("SELECT DEC_NUM FROM EP_CURR WHERE CURR_ID = ?", getHomeCurrId(orgId)));
        return value.setScale(decimals == null ? DEFAULT_HOME_DECIMALS : decimals.intValue(), RoundingMode.HALF_UP);
    }

    /**
     * The organisation's home currency (EP_ORG.CURR_ID), or null.
     */
    public static String getHomeCurrId(final String orgId) {
        final Object currId = queryValue("SELECT CURR_ID FROM EP_ORG WHERE ORG_ID = ?", orgId);
        return currId == null ? null : currId.toString();
    }

    private static BigDecimal toDecimal(final Object value) {
        try {
            return value == null || value.toString().trim().length() == 0 ? null : new BigDecimal(value.toString().trim());
        } catch (NumberFormatException ex) {
            LOG.error("not a number: " + value, ex);
            return null;
        }
    }

    private static Object queryValue(final String sql, final String key) {
        if (key == null || key.length() == 0) {
            return null;
        }
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = LocalPersistence.getSharedConnection();
            stmt = conn.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            stmt.setObject(1, key);
            rs = stmt.executeQuery();
            return rs.next() ? rs.getObject(1) : null;
        } catch (Throwable thr) {
            LOG.error("error querying", thr);
            return null;
        } finally {
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(stmt);
            LocalPersistence.closeConnection(conn);
        }
    }

    private Calculator() {
    }
}
