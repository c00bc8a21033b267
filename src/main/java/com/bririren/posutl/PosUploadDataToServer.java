package com.bririren.posutl;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Upload queue of the shop tools' local POS rows (the shops' payment enquiry queues its audit rows here):
 * the rows are queued in SYS_TRANS_QUEUE_* as the register's PosUploadDataToServer does.
 */
public class PosUploadDataToServer {

    private static final Log LOG = LogFactory.getLog(PosUploadDataToServer.class);

    /**
     * Queues the POSAUDIT rows under the given keys on the caller's connection; it never commits.
     */
    public static boolean uploadPosaudit(Connection conn, List<BigDecimal> prepareUploadRecKeyList, String orgId, String locId, String shopId, String posNo, String updateUserId) {
        return com.solrolin.app.shopposa.PosUploadDataToServer.uploadPosSingleTableRecord(conn, "POSAUDIT", prepareUploadRecKeyList, orgId, locId, shopId, posNo, updateUserId);
    }

    /**
     * Closes a Statement, ResultSet or Connection; null or other objects are ignored and close failures
     * are logged.
     */
    public static void release(Object obj) {
        try {
            if (obj instanceof Statement) {
                ((Statement) obj).close();
            } else if (obj instanceof ResultSet) {
                ((ResultSet) obj).close();
            } else if (obj instanceof Connection) {
                ((Connection) obj).close();
            }
        } catch (Throwable ex) {
            LOG.error("release failed!", ex);
        }
    }
}
