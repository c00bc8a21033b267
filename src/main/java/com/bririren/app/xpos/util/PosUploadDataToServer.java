/*
 * Queues record keys of local POS tables for upload. Each table's key list goes to the shop
 * engine's uploadPosSingleTableRecord, together with the org, location, shop, POS number and user
 * from EpbPosGlobal.epbPoslogic.epbPosSetting. The work runs on the caller's connection, and this
 * class neither commits nor rolls back. uploadFullPosNormalDocument merges new and changed keys
 * for each table and queues the tables in a fixed order.
 */
package com.bririren.app.xpos.util;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Queues the local rows of the register for upload to the server (SYS_TRANS_QUEUE_*), on the
 * caller's connection and inside its transaction. The queueing itself is the shop one of
 * com.solrolin.app.shopposa.PosUploadDataToServer.
 */
public class PosUploadDataToServer {

    private static final Log LOG = LogFactory.getLog(PosUploadDataToServer.class);

    /**
     * Queues only audit keys; a null or empty list gives true.
     */
    public static boolean uploadPosaudit(Connection connection, List<BigDecimal> prepareUploadRecKeyList) {
        return upload(connection, "POSAUDIT", prepareUploadRecKeyList);
    }

    /**
     * Queues the new and changed rows of one document: POSMAS, POSLINE, POSPAY, POSDEPOSITMAS,
     * POSDEPOSITLINE and POSAUDIT. Lists that are null or empty are skipped; false when one of
     * the queues fails.
     */
    public static boolean uploadFullPosNormalDocument(Connection connection, String docId,
            BigDecimal prepareNewMasRecKey, List<BigDecimal> prepareNewLineRecKeyList, List<BigDecimal> prepareNewPayRecKeyList,
            Map<BigDecimal, BigDecimal> prepareNewDtlRecKeyToLineRecKeyList,
            BigDecimal prepareUpdateMasRecKey, List<BigDecimal> prepareUpdateLineRecKeyList, List<BigDecimal> prepareUpdatePayRecKeyList,
            BigDecimal prepareNewDepositMasRecKey, List<BigDecimal> prepareNewDepositLineRecKeyList,
            BigDecimal prepareUpdateDepositMasRecKey, List<BigDecimal> prepareUpdateDepositLineRecKeyList,
            List<BigDecimal> prepareNewAuditRecKeyList, List<BigDecimal> prepareUpdateAuditRecKeyList) {
        LOG.debug("upload document " + docId);
        // The order is header, lines, pays, deposit header, deposit lines, then audit. Because &&
        // short-circuits, the first false stops the chain. For example, if POSPAY fails, the
        // deposit and audit tables are not tried and false is returned. The tables queued before
        // the failure are still pending on the connection, for the caller to commit or roll back.
        return upload(connection, "POSMAS", join(single(prepareNewMasRecKey), single(prepareUpdateMasRecKey)))
                && upload(connection, "POSLINE", join(prepareNewLineRecKeyList, prepareUpdateLineRecKeyList))
                && upload(connection, "POSPAY", join(prepareNewPayRecKeyList, prepareUpdatePayRecKeyList))
                && upload(connection, "POSDEPOSITMAS", join(single(prepareNewDepositMasRecKey), single(prepareUpdateDepositMasRecKey)))
                && upload(connection, "POSDEPOSITLINE", join(prepareNewDepositLineRecKeyList, prepareUpdateDepositLineRecKeyList))
                && upload(connection, "POSAUDIT", join(prepareNewAuditRecKeyList, prepareUpdateAuditRecKeyList));
    }

    /**
     * Both release methods hand the resource to the register logic.
     */
    public static void release(Statement statement) {
        EpbPosGlobal.epbPoslogic.release(statement);
    }

    public static void release(Connection connection) {
        EpbPosGlobal.epbPoslogic.release(connection);
    }

    private static boolean upload(Connection connection, String recTable, List<BigDecimal> recKeys) {
        // An absent table counts as success, so it does not break the && chain of the full upload.
        if (recKeys == null || recKeys.isEmpty()) {
            return true;
        }
        // The settings are read on every call, so each queue is stamped with the register's
        // identity as set at that moment.
        EpbPosSetting setting = EpbPosGlobal.epbPoslogic.epbPosSetting;
        return com.solrolin.app.shopposa.PosUploadDataToServer.uploadPosSingleTableRecord(connection, recTable, recKeys,
                setting.orgId, setting.locId, setting.shopId, setting.posNo, setting.userId);
    }

    /**
     * A null key gives an empty list, so a document without that header is skipped.
     */
    private static List<BigDecimal> single(BigDecimal recKey) {
        List<BigDecimal> list = new ArrayList<BigDecimal>();
        if (recKey != null) {
            list.add(recKey);
        }
        return list;
    }

    /**
     * Either list may be null, and duplicates are kept: new [1, 2] with update [2] gives [1, 2,
     * 2].
     */
    private static List<BigDecimal> join(List<BigDecimal> first, List<BigDecimal> second) {
        List<BigDecimal> list = new ArrayList<BigDecimal>();
        if (first != null) {
            list.addAll(first);
        }
        if (second != null) {
            list.addAll(second);
        }
        return list;
    }
}
