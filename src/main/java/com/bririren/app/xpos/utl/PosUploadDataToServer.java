/*
 * Gathers the record keys of a saved document's POSLINE and POSPAY rows from its header key.
 * Header, lines and pays are then queued through the util PosUploadDataToServer in a single
 * transaction on a new engine connection. The transaction commits only when every queue succeeded.
 * Deposit, audit and update lists are passed as null, so those tables are skipped.
 */
package com.bririren.app.xpos.utl;

import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.Pospay;

import com.solrolin.epbdtm.engine.Engine;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Queues a written document of the framework-edition register for the server, through the POS
 * engine's PosUploadDataToServer.
 */
public class PosUploadDataToServer {

    private static final Log LOG = LogFactory.getLog(PosUploadDataToServer.class);

    public static boolean uploadFullPosNormalDocument(String docId, BigDecimal masRecKey) {
        List<BigDecimal> lineRecKeys = new ArrayList<BigDecimal>();
        // The keys are read before the connection opens, so the document's rows must already be
        // written.
        for (Object line : LocalPersistence.getResultList(Posline.class, "SELECT * FROM POSLINE WHERE MAS_REC_KEY = ?", new Object[]{masRecKey})) {
            lineRecKeys.add(((Posline) line).getRecKey());
        }
        List<BigDecimal> payRecKeys = new ArrayList<BigDecimal>();
        for (Object pay : LocalPersistence.getResultList(Pospay.class, "SELECT * FROM POSPAY WHERE MAS_REC_KEY = ?", new Object[]{masRecKey})) {
            payRecKeys.add(((Pospay) pay).getRecKey());
        }
        // Autocommit is switched off on this separate connection, so header, lines and pays are
        // queued as one unit.
        Connection connection = Engine.getAdHocConnection();
        try {
            connection.setAutoCommit(false);
            boolean done = com.bririren.app.xpos.util.PosUploadDataToServer.uploadFullPosNormalDocument(connection, docId, masRecKey, lineRecKeys, payRecKeys,
                    null, null, null, null, null, null, null, null, null, null);
            if (done) {
                connection.commit();
            } else {
                // A false result rolls back, so no partial document stays queued.
                connection.rollback();
            }
            return done;
        } catch (Exception ex) {
            LOG.error("error uploading " + docId, ex);
            return false;
        } finally {
            // The connection is closed on every path.
            LocalPersistence.closeConnection(connection);
        }
    }
}
