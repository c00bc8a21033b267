/*
 * Coupon helpers. One scans the shared POS lines for a stored-value id, and the other loads one
 * SVTYPE row from the local database.
 */
package com.bririren.app.xpos.util;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Svtype;

import java.util.List;

/**
 * Coupon usage
 */
public class EpbPosCouponUtl {

    /**
     * Returns true as soon as a line's ref1 equals svId. Only lines where both ref1 and ref2 are
     * non-empty are checked. A null or empty svId, or an empty line list, gives false.
     */
    public static boolean checkExistCoupon(String svId) {
        if (svId == null || svId.length() == 0) {
            return false;
        }
        int listSize;
        listSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
        for (int i = 0; i < listSize; i++) {
            // Each index is loaded before the line is read, so epbPosLine points at a different
            // line after each pass. After the loop, the current line is whichever line the scan
            // stopped on.
            EpbPosGlobal.epbPoslogic.getPosLine(i);
            if (EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref1 != null
                    && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref1.length() != 0
                    && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref2 != null
                    && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref2.length() != 0) {
                if (svId.equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref1)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * svtypeId is bound as a query parameter. If the query finds several rows, the first is
     * returned. A null or empty result gives null.
     */
    public static Svtype getSvtype(String svtypeId) {
        List<Object> entities = LocalPersistence.getResultList(Svtype.class, 
                "SELECT * FROM SVTYPE WHERE SVTYPE_ID = ?", new Object[] {svtypeId});
        if (entities!=null && !entities.isEmpty()) {
            return (Svtype)entities.get(0);
        } else {
            return null;
        }
    }
    
}
