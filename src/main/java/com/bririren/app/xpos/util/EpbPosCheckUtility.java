/*
 * Decides whether one point-of-sale line may be edited, reading that line through the shared
 * EpbPosGlobal.epbPoslogic object. checkModifyPosline first loads the line at the given index,
 * then tests the line's fields and two settings in a fixed order. The first rule that matches logs
 * a reason and returns false. Only a line that passes every rule, and is not tied to SALESBOM,
 * returns true.
 */
package com.bririren.app.xpos.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EpbPosCheckUtility {

    private static final Log LOG = LogFactory.getLog(EpbPosCheckUtility.class);
    private static final String YES = "Y";
    private static final String NO = "N";
    private static final String EMPTY = "";

    /**
     * modifiedType selects which rules apply ("A", "B" or "C" are tested), and index picks the
     * line. Any Throwable, such as a bad index or a null epbPoslogic, is logged and turned into
     * false, so a failure always denies the edit.
     */
    public static boolean checkModifyPosline(String modifiedType, int index) {
        try {
            // Every later test reads epbPosLine.structEpbPosLine, so this call comes before them,
            // just as checkExistCoupon calls getPosLine before reading each line.
            EpbPosGlobal.epbPoslogic.getPosLine(index);
            // Any type other than "A" is refused when the line has a non-empty mcId, unless
            // appSettingModifyCamItem is "Y".
            if (!"A".equals(modifiedType) && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.mcId != null && !"".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.mcId)
                    && !"Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingModifyCamItem)) {
                LOG.info("McId is not null, disallow change price/discount");
                return false;

            } else if (("A".equals(modifiedType) || "C".equals(modifiedType))
                    && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemEnableEVoucher)
                    && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemVoucherCont)
                    && "X".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType)
                    && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.refNo != null && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.refNo.length() != 0) {
                LOG.info("Points item, disallow change qty/discount");
                return false;

            } else if ("A".equals(modifiedType) && "C".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType)
                    && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref1 != null
                    && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref1.length() != 0) {
                LOG.info("Charge item, disallow change qty");
                return false;

            } else if (("B".equals(modifiedType) || "C".equals(modifiedType))
                    && ("C".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType)
                    || "N".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType)
                    && ("issue".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref2)
                    || "active".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref2)))
                    && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref1 != null && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref1.length() != 0) {
                LOG.info("Sv voucher, disallow change price/discount");
                return false;

            } else if (!"SALESBOM".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pbcamCode == null ? "" : EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pbcamCode)
                    && !"SALESBOM".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.srcCode == null ? "" : EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.srcCode)) {
                return true;

            } else {
                LOG.info("Item from SALESBOM, disallow change");
                return false;
            }

        } catch (Throwable ex) {
            LOG.error("Failed to checkModifyPosline", ex);
            return false;
        }
    }
}
