package com.solrolin.epbdtm.engine;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Keys of the upload queue (SYS_TRANS_QUEUE_MAS, _DTL, _DATA).
 */
public class TransferProcessHelper {

    private static final Log LOG = LogFactory.getLog(TransferProcessHelper.class);

    /**
     * The next key of the database's record key sequence, on the caller's connection (so inside its
     * transaction); null when it cannot be read.
     */
    public static BigInteger getNextSeqTrnKey(Connection conn) {
        try (Statement statement = conn.createStatement(); ResultSet resultSet = statement.executeQuery("SELECT nextval('REC_KEY_SEQ')")) {
            return resultSet.next() ? BigInteger.valueOf(resultSet.getLong(1)) : null;
        } catch (Exception ex) {
            LOG.error("error getting the next transfer key", ex);
            return null;
        }
    }
}
