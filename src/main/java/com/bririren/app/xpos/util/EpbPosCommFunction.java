package com.bririren.app.xpos.util;

import com.bririren.persistence.LocalPersistence;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.sql.Connection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Registration of this machine as a POS: a POS_REG_MAS row whose POS_ID is the site number of the
 * machine, in a shop of the location.
 */
public class EpbPosCommFunction {

    private static final Log LOG = LogFactory.getLog(EpbPosCommFunction.class);

    /**
     * Whether exactly one active POS of the location is registered to this machine.
     */
    public static boolean checkIfRegister() {
        return EpbPosSetting.getPosRegMas() != null;
    }

    /**
     * Registers this machine as POS posNo of the location. False when the POS does not exist, is
     * not active, or is registered to another machine.
     */
    public static boolean registerPosNo(String posNo) {
        if (posNo == null || posNo.trim().length() == 0) {
            return false;
        }
        Connection connection = LocalPersistence.getNewConnection();
        if (connection == null) {
            return false;
        }
        try {
            int rows = EpbPosLogicEx.execute(connection,
                    "UPDATE POS_REG_MAS SET POS_ID = ?, LASTUPDATE = ? WHERE POS_NO = ? AND STATUS_FLG = 'A' AND (POS_ID IS NULL OR POS_ID = '' OR POS_ID = ?) AND SHOP_ID IN (SELECT SHOP_ID FROM POS_SHOP_MAS WHERE LOC_ID = ?)",
                    EpbSharedObjects.getSiteNum(), new java.util.Date(), posNo.trim(), EpbSharedObjects.getSiteNum(), EpbSharedObjects.getLocId());
            if (rows != 1) {
                connection.rollback();
                return false;
            }
            connection.commit();
            return checkIfRegister();
        } catch (Exception ex) {
            LOG.error("error registering POS " + posNo, ex);
            LocalPersistence.rollbackConnection(connection);
            return false;
        } finally {
            LocalPersistence.closeConnection(connection);
        }
    }
}
