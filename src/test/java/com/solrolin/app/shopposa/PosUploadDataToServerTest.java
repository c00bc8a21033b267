/*
 * Makes a card payment through a native payment library compiled from C at test time, then stores
 * the payment's API log, queues it for upload and checks both in the database. JNA's search path
 * and the application launch path both point at a temporary directory during the payment. The
 * launch path is restored afterwards. Rows are found and cleaned up by user U24 and document
 * D24201, and each SQL helper opens and closes its own connection.
 */
package com.solrolin.app.shopposa;

import static org.junit.Assert.assertEquals;

import com.bririren.epbunionpay.jialian.Epbjlpay;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosPayApiLog;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.sun.jna.NativeLibrary;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/**
 * A card payment on the terminal library stand-in (stubs/native/payterminal.c), its API log stored and
 * queued for upload.
 */
public class PosUploadDataToServerTest {

    @After
    public void deleteRows() throws Exception {
        // Detail and data queue rows are deleted before their master rows, because they are found
        // through the master's REC_KEY. After the masters are gone they could not be matched.
        execute("DELETE FROM SYS_TRANS_QUEUE_DTL WHERE MAS_REC_KEY IN (SELECT REC_KEY FROM SYS_TRANS_QUEUE_MAS WHERE USER_ID = 'U24')");
        execute("DELETE FROM SYS_TRANS_QUEUE_DATA WHERE MAS_REC_KEY IN (SELECT REC_KEY FROM SYS_TRANS_QUEUE_MAS WHERE USER_ID = 'U24')");
        execute("DELETE FROM SYS_TRANS_QUEUE_MAS WHERE USER_ID = 'U24'");
        execute("DELETE FROM POS_PAY_API_LOG WHERE CREATE_USER_ID = 'U24'");
    }

    @Test
    public void approvedCardPaymentIsLoggedAndQueued() throws Exception {
        File dir = Files.createTempDirectory("payterminal").toFile();
        // The output file wraps the library name given to JNA below in lib and .so, so JNA finds
        // it on that search path. A nonzero compiler exit fails the test at the next assertion.
        Process gcc = new ProcessBuilder("gcc", "-shared", "-fPIC", "-o", dir + "/libJLMispos.dll.so", "stubs/native/payterminal.c").inheritIO().start();
        assertEquals(0, gcc.waitFor());
        NativeLibrary.addSearchPath("JLMispos.dll", dir.getPath());
        File launchPath = EpbSharedObjects.getApplicationLaunchPath();
        // The launch path is swapped for the payment and restored in finally, so later tests get
        // the original path even when the payment throws.
        EpbSharedObjects.setApplicationLaunchPath(dir);
        try {
            Map<String, Object> paid = Epbjlpay.payMoney("O24", "L24", "S24", "P24", "D24201", new BigDecimal("88.00"), null, "U24");
            // The test treats response code "00" as an approved payment.
            assertEquals("00", paid.get(Epbjlpay.RESPONSE_CODE));
            // The payment's API log list goes straight into the upload call, with the same org,
            // location, shop, POS and user codes as the payment.
            PosUploadDataToServer.createAndUploadPosDayApiLog((List<PosPayApiLog>) paid.get(Epbjlpay.PAYLOG), "2026-12-17", "A", "O24", "L24", "S24", "P24", "U24");
        } finally {
            EpbSharedObjects.setApplicationLaunchPath(launchPath);
        }
        // The SQL joins the columns with spaces, so one string checks vendor type, method, status,
        // return code, amount, document date and POS number at once.
        assertEquals("J A A 00 88.00 2026-12-17 P24", query("SELECT API_VENDOR_TYPE || ' ' || API_METHOD || ' ' || STATUS || ' ' || RETURN_CODE || ' ' || TRANSACTION_AMT || ' ' || DOC_DATE || ' ' || POS_NO FROM POS_PAY_API_LOG WHERE DOC_ID = 'D24201'"));
        // Expects a queue master for table POS_PAY_API_LOG that points at the log row, with
        // exactly one detail row and one data row under it whose REC_KEY_OLD is that log row's
        // key.
        assertEquals("POS_PAY_API_LOG 1 1", query("SELECT M.REC_TABLE || ' ' || (SELECT COUNT(*) FROM SYS_TRANS_QUEUE_DTL D WHERE D.MAS_REC_KEY = M.REC_KEY AND D.REC_KEY_OLD = L.REC_KEY)"
                + " || ' ' || (SELECT COUNT(*) FROM SYS_TRANS_QUEUE_DATA A WHERE A.MAS_REC_KEY = M.REC_KEY AND A.REC_KEY_OLD = L.REC_KEY)"
                + " FROM SYS_TRANS_QUEUE_MAS M, POS_PAY_API_LOG L WHERE M.USER_ID = 'U24' AND L.DOC_ID = 'D24201' AND M.REC_KEY_OLD = L.REC_KEY"));
    }

    private static String query(String sql) throws Exception {
        Connection connection = LocalPersistence.getNewConnection();
        try (PreparedStatement statement = connection.prepareStatement(sql); ResultSet resultSet = statement.executeQuery()) {
            // Returns the first column of the first row, or null when the query matches no row.
            return resultSet.next() ? resultSet.getString(1) : null;
        } finally {
            LocalPersistence.closeConnection(connection);
        }
    }

    private static void execute(String sql) throws Exception {
        Connection connection = LocalPersistence.getNewConnection();
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.execute();
            // commit is called explicitly, which JDBC allows only when the connection is not in
            // auto-commit mode.
            connection.commit();
        } finally {
            LocalPersistence.closeConnection(connection);
        }
    }
}
