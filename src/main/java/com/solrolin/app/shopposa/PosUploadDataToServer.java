/*
 * Saves POS payment API log records locally and queues them for upload to a server.
 * createAndUploadPosDayApiLog stamps each log with a negative temporary rec key and the
 * organisation, location, shop and POS fields, then persists the logs on its own connection with
 * autocommit off. It passes the keys through uploadPosDayApiLog to uploadPosSingleTableRecord,
 * which writes one SYS_TRANS_QUEUE_MAS row plus a SYS_TRANS_QUEUE_DTL row and a
 * SYS_TRANS_QUEUE_DATA row per key on that same connection. A single commit or rollback in the
 * caller covers both the log rows and the queue rows. Errors are caught and logged or shown, not
 * thrown.
 */
package com.solrolin.app.shopposa;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosPayApiLog;
import com.bririren.pst.entity.SysTransQueueDtl;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbdtm.engine.TransferProcessHelper;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PosUploadDataToServer {

    private static final Log LOG = LogFactory.getLog(PosUploadDataToServer.class);
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    private static final String POSMAS = "POSMAS";
    private static final String POSLINE = "POSLINE";
    private static final String POSPAY = "POSPAY";
    private static final String POSN = "POSN";
    /**
     * Written into the STATUS column of each new SYS_TRANS_QUEUE_MAS row.
     */
    private static final Character ACTIVE = new Character('A');
    private static final Character YES = new Character('Y');

    /**
     * Queues the given POS_PAY_API_LOG rec keys and returns exactly what
     * uploadPosSingleTableRecord returns; it never commits, so the caller owns the transaction.
     */
    public static boolean uploadPosDayApiLog(Connection conn, List<BigDecimal> prepareUploadRecKeyList, String orgId, String locId, String shopId, String posNo, String updateUserId) {
        boolean posDayLogUploaded = PosUploadDataToServer.uploadPosSingleTableRecord(conn, "POS_PAY_API_LOG", prepareUploadRecKeyList, orgId, locId, shopId, posNo, updateUserId);
        if (!posDayLogUploaded) {
            return false;
        }
        return true;
    }

    /**
     * Returns false on a null connection or key list, a null sequence key or any failed insert. An
     * empty list makes get(0) throw, which lands in the catch, rolls back and returns false.
     * Nothing here commits.
     */
    public static boolean uploadPosSingleTableRecord(Connection conn, String recTable, List<BigDecimal> prepareUploadRecKeyList, String orgId, String locId, String shopId, String posNo, String updateUserId) {
        try {
            LOG.debug("upload Pos Single Table Record......" + recTable);
            LOG.debug("prepareUploadRecKeyList:" + prepareUploadRecKeyList);
            if (conn == null) {
                return false;
            }
            if (prepareUploadRecKeyList == null) {
                return false;
            }
            BigInteger masRecKey = TransferProcessHelper.getNextSeqTrnKey(conn), recKey; //masRecKey is the recKey of SYS_TRANS_QUEUE_MAS, recKey is the recKey of SYS_TRANS_QUEUE_DTL / SYS_TRANS_QUEUE_DATA
            // A null key means no sequence value was obtained; returning here happens before any
            // queue row is written.
            if (masRecKey == null) {
                return false;
            }
            BigDecimal recKeyOld, masRecKeyOld = prepareUploadRecKeyList.get(0);
            Date createTime = new Date();
            String masInsertStr = "INSERT INTO SYS_TRANS_QUEUE_MAS(REC_KEY, CHARSET, APP_CODE, CREATE_TIME, LOC_ID, "
                    + "ORG_ID, REC_KEY_OLD, REC_TABLE, STATUS, USER_ID, SHOP_ID, POS_NO) "
                    + "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"; //REC_KEY_OLD: prepareUploadKeyList中的第一个键值
            String dtlInsertStr = "INSERT INTO SYS_TRANS_QUEUE_DTL(MAS_REC_KEY, REC_KEY, REC_KEY_OLD, REC_TABLE) "
                    + "VALUES(?, ?, ?, ?)";
            String dataInsertStr = "INSERT INTO SYS_TRANS_QUEUE_DATA(MAS_REC_KEY, REC_KEY, REC_KEY_OLD, REC_TABLE, MAIN_FLG, CREATE_TIME) "
                    + "VALUES(?, ?, ?, ?, ?, ?)";
            // The header row uses app code POSN. A failed insert returns false without rolling
            // back, leaving that to the caller.
            if (!EpbApplicationUtility.execute(masInsertStr, Arrays.asList(masRecKey, EpbSharedObjects.getCharset(), "POSN",
                    createTime, locId, orgId, masRecKeyOld, recTable, ACTIVE, updateUserId, shopId, posNo), conn)) {
                return false;
            }

            // Each old key costs two fresh sequence keys, one for its DTL row and one for its DATA
            // row. For example, three keys give 1 MAS, 3 DTL and 3 DATA rows from 7 sequence
            // calls. An early return inside the loop leaves the earlier rows uncommitted for the
            // caller to roll back.
            for (BigDecimal currRecKeyOld : prepareUploadRecKeyList) {
                recKey = TransferProcessHelper.getNextSeqTrnKey(conn);
                if (recKey == null) {
                    return false;
                }
                recKeyOld = currRecKeyOld;
                if (!EpbApplicationUtility.execute(dtlInsertStr, Arrays.asList(masRecKey, recKey, recKeyOld, recTable), conn)) {
                    return false;
                }

                recKey = TransferProcessHelper.getNextSeqTrnKey(conn);
                if (recKey == null) {
                    return false;
                }
                if (!EpbApplicationUtility.execute(dataInsertStr, Arrays.asList(masRecKey, recKey, recKeyOld, recTable, 'N', createTime), conn)) {
                    return false;
                }
            }

            // The rows for this batch are read back only for debug logging; an empty result still
            // returns true.
            List<Object> dtlList = LocalPersistence.getResultList(SysTransQueueDtl.class,
                    "SELECT REC_TABLE, MAIN_REC_KEY_OLD, MAS_REC_KEY_OLD, REC_KEY_OLD FROM SYS_TRANS_QUEUE_DTL WHERE MAS_REC_KEY = ?",
                    Arrays.asList(masRecKey).toArray(), conn);
            if (dtlList == null || dtlList.isEmpty()) {
                LOG.debug("single table dtl list is empty");

                return true;
            }
            for (Object obj : dtlList) {
                LOG.debug("single table dtl recTable:" + ((SysTransQueueDtl) obj).getRecTable() + ", "
                        + "mainRecKeyOld:" + ((SysTransQueueDtl) obj).getMainRecKeyOld() + ", "
                        + "masRecKeyOld:" + ((SysTransQueueDtl) obj).getMasRecKeyOld() + ", "
                        + "recKeyOld:" + ((SysTransQueueDtl) obj).getRecKeyOld()
                );
            }

            return true;
        } catch (Throwable ex) {
            try {
                // Rolls back everything on the connection, including rows the caller wrote before
                // calling this method.
                conn.rollback();
            } catch (Throwable ex2) {
                LOG.debug("error to execute uploadSingleTableRecord rollback......" + recTable + "\b\n" + ex2);
                EpbSimpleMessenger.showSimpleMessage("error to execute uploadSingleTableRecord rollback......" + recTable);
            }
            LOG.debug("error to execute uploadSingleTableRecord......" + recTable + "\b\n" + ex);
            EpbSimpleMessenger.showSimpleMessage("error to execute uploadSingleTableRecord......" + recTable);
        }
        return false;
    }

    /**
     * Returns at once for a null or empty list. Opens and closes its own connection, so it never
     * joins a caller's transaction.
     */
    public static void createAndUploadPosDayApiLog(List<PosPayApiLog> apiLogList, String docDate, String transType, String orgId, String locId, String shopId, String posNo, String updateUserId) {

        try {
            List<Object> posDayLogList = new ArrayList<>();
            Connection conn = null;
            PreparedStatement ps = null;
            try {
                if (apiLogList == null || apiLogList.isEmpty()) {
                    return;
                }
                conn = Engine.getAdHocConnection();
                conn.setAutoCommit(false);
                // temporary rec keys are negative, derived from the current time
                long tempKey = System.currentTimeMillis();
                tempKey = -1l * tempKey;
                BigDecimal posDayApiLogRecKey;
                // Offsets move keys toward zero and keep them distinct within one call. If tempKey
                // were -1000, three logs would get -1000, -999 and -998.
                int offset = 0;
                List<BigDecimal> prepareNewRecKey = new ArrayList<>();
                for (PosPayApiLog currApiLog : apiLogList) {
                    posDayApiLogRecKey = new BigDecimal(tempKey + offset++);
                    prepareNewRecKey.add(posDayApiLogRecKey);
                    currApiLog.setRecKey(posDayApiLogRecKey);
                    currApiLog.setOrgId(orgId);
                    currApiLog.setLocId(locId);
                    currApiLog.setShopId(shopId);
                    currApiLog.setPosNo(posNo);
                    currApiLog.setDocDate(docDate);
                    // An empty or missing doc id falls back to docDate.
                    currApiLog.setDocId(currApiLog.getDocId() == null || currApiLog.getDocId().length() == 0 ? docDate : currApiLog.getDocId());
                    // Only the first character of transType is kept. A null stays null, while an
                    // empty string throws and ends in the rollback below.
                    currApiLog.setTransType(transType == null ? null : transType.charAt(0));
                    currApiLog.setCreateUserId(updateUserId);

                    posDayLogList.add(currApiLog);
                }
                // The logs are persisted before queueing so that the queue rows refer to saved
                // records; a failed save rolls back and queues nothing.
                if (!EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(posDayLogList, conn)) {
                    conn.rollback();
                    return;
                }
                // One commit covers both the persisted logs and the queue rows, so either both are
                // kept or neither is.
                boolean uploaded = PosUploadDataToServer.uploadPosDayApiLog(conn, prepareNewRecKey, orgId, locId, shopId, posNo, updateUserId);
                if (uploaded) {
                    conn.commit();
                } else {
                    conn.rollback();
                }
            } catch (Throwable ex) {
                // Any error thrown here, including one from the rollback itself, is caught and
                // logged by the outer catch.
                conn.rollback();
                LOG.error("Record audit track failed!", ex);
            } finally {
                release(ps);
                // Runs on every path, including the early returns above, so the ad hoc connection
                // is always closed.
                release(conn);
            }

        } catch (Throwable ex) {
            LOG.error("Record audit track failed!", ex);
        }
    }

    /**
     * Closes a Statement, ResultSet or Connection and ignores any other value, including null.
     * Close errors are logged and not rethrown, so cleanup never replaces the original outcome.
     */
    private static void release(Object obj) {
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

    public static void main(String[] args) throws Throwable {
    }
}
