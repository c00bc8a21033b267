package com.bririren.app.xpos.utl;

import com.bririren.app.xpos.util.EpbPosArith;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding of the framework-edition register: the POS engine's, plus the header amounts rounded
 * by the setting's headRoundType and headPoint.
 */
public class XposArith extends EpbPosArith {

    private static final BigDecimal FIVE = new BigDecimal(5);

    /**
     * Rounds to the nearest multiple of 5 units of the last kept digit, for example 1.27 with
     * point 2 gives 1.25.
     */
    public static BigDecimal roundNearestFive(BigDecimal value, int point) {
        if (value == null) {
            return null;
        }
        return value.movePointRight(point).divide(FIVE, 0, RoundingMode.HALF_EVEN).multiply(FIVE).movePointLeft(point).setScale(point, RoundingMode.HALF_UP);
    }

    /**
     * A header amount rounded by headRoundType (1 up, 2 to five, 3 down, else half up) to headPoint.
     */
    public static BigDecimal getRoundMasAmount(BigDecimal value) {
        int point = XposGlobal.xposlogic.xposSetting.headPoint;
        switch (XposGlobal.xposlogic.xposSetting.headRoundType) {
            case 1:
                return roundUp(value, point);
            case 2:
                return roundFive(value, point);
            case 3:
                return roundDown(value, point);
            default:
                return round(value, point);
        }
    }

    /**
     * A header amount of a tax-by-line document: half up to headPoint.
     */
    public static BigDecimal getSHWRMasAmount(BigDecimal value) {
        return round(value, XposGlobal.xposlogic.xposSetting.headPoint);
    }

    /**
     * The tax of a tax-by-line document: half up to headPoint.
     */
    public static BigDecimal getSHWRMasTaxAmount(BigDecimal value) {
        return round(value, XposGlobal.xposlogic.xposSetting.headPoint);
    }
}
