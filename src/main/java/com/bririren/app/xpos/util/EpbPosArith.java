package com.bririren.app.xpos.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Number checks and roundings of the POS. point is the number of decimal places kept.
 */
public class EpbPosArith {

    public static final String MSG_NOT_NUMBER = "Please input a valid number!";
    public static final String MSG_NO_MINUS = "Negative number is not allowed!";
    public static final String MSG_NO_DECIMAL = "Decimal number is not allowed!";
    public static final String MSG_NO_ZERO = "Zero is not allowed!";
    private static final BigDecimal FIVE = new BigDecimal(5);

    /**
     * Returns "" when input is a number that the flags allow, else the message to show.
     */
    public static String checkNumber(String input, boolean allowMinus, boolean allowDecimal, boolean allowZero) {
        BigDecimal number;
        try {
            number = new BigDecimal(input == null ? "" : input.trim());
        } catch (NumberFormatException ex) {
            return MSG_NOT_NUMBER;
        }
        if (!allowMinus && number.signum() < 0) {
            return MSG_NO_MINUS;
        }
        if (!allowDecimal && number.stripTrailingZeros().scale() > 0) {
            return MSG_NO_DECIMAL;
        }
        if (!allowZero && number.signum() == 0) {
            return MSG_NO_ZERO;
        }
        return "";
    }

    public static BigDecimal round(BigDecimal value, int point) {
        return value == null ? null : value.setScale(point, RoundingMode.HALF_UP);
    }

    public static BigDecimal roundUp(BigDecimal value, int point) {
        return value == null ? null : value.setScale(point, RoundingMode.UP);
    }

    public static BigDecimal roundDown(BigDecimal value, int point) {
        return value == null ? null : value.setScale(point, RoundingMode.DOWN);
    }

    /**
     * Rounds the last kept digit to 0 or 5, for example 1.23 with point 2 gives 1.25.
     */
    public static BigDecimal roundFive(BigDecimal value, int point) {
        if (value == null) {
            return null;
        }
        BigDecimal units = value.movePointRight(point).divide(FIVE, 0, RoundingMode.HALF_UP);
        return units.multiply(FIVE).movePointLeft(point).setScale(point, RoundingMode.HALF_UP);
    }

    /**
     * Formats with grouping and exactly point decimals, for example 1234.5 with 2 gives 1,234.50.
     */
    public static String setNumFormat(BigDecimal value, int point) {
        StringBuilder pattern = new StringBuilder("#,##0");
        if (point > 0) {
            pattern.append('.');
            for (int i = 0; i < point; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString()).format(value == null ? BigDecimal.ZERO : value);
    }
}
