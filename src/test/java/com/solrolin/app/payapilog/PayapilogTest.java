/*
 * Tests reprinting from the PAYAPILOG payment API log. It loads the seeded logs, points slip
 * printer IO12 at a temporary file, and runs ReprintReportAction on rows picked by record key so
 * the file content can be checked. The further check decides which rows may be reprinted. tearDown
 * resets the print port to slip.prn after every test.
 */
package com.solrolin.app.payapilog;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.pst.entity.PosPayApiLog;
import com.solrolin.app.MasterAppFixture;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * PAYAPILOG on the seeded JiaLian log of register P12: a payment, a settlement and a refused
 * payment; the slip printer IO12 of P12 prints to a file.
 */
public class PayapilogTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // This runs after every test, including a failing one, so the temporary port set by the
        // reprint test never carries over.
        MasterAppFixture.execute("UPDATE POS_IO_MODEL SET PRINT_PORT = 'slip.prn' WHERE IOMODEL_ID = 'IO12'");
    }

    /**
     * Scans the loaded rows for a matching record key and returns null when no row has it.
     */
    private static PosPayApiLog find(Block block, long recKey) {
        for (int i = 0; i < block.getBlockSize(); i++) {
            PosPayApiLog log = (PosPayApiLog) block.readObjectNow(i, null);
            if (log.getRecKey().longValue() == recKey) {
                return log;
            }
        }
        return null;
    }

    @Test
    public void reprintPrintsTheSlipsOfApprovedJiaLianCallsToTheRegistersPort() throws Exception {
        Application application = MasterAppFixture.build("PAYAPILOG");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        assertTrue(block.getBlockSize() >= 3);
        File slip = File.createTempFile("slip", ".prn");
        // A parameterised update sets the printer port to the temporary file's path, so the
        // reprinted slip lands where the test can read it.
        MasterAppFixture.execute("UPDATE POS_IO_MODEL SET PRINT_PORT = ? WHERE IOMODEL_ID = 'IO12'", slip.getPath());
        ReprintReportAction reprint = new ReprintReportAction(application.getApplicationView(), block);

        PosPayApiLog payment = find(block, 912511);
        assertTrue(reprint.furtherCheckEnabled(payment));
        reprint.act(payment);
        String printed = new String(Files.readAllBytes(slip.toPath()), Charset.defaultCharset());
        // The payment slip shows the card number in its masked form.
        assertTrue(printed.contains("622202******1234"));

        reprint.act(find(block, 912512));
        printed = new String(Files.readAllBytes(slip.toPath()), Charset.defaultCharset());
        // the settlement slip took the transaction slip's place
        assertTrue(printed.contains("Main Shop"));
        assertFalse(printed.contains("622202******1234"));
        slip.delete();
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void refusedCallsAndOtherVendorsAreNotReprinted() throws Exception {
        Application application = MasterAppFixture.build("PAYAPILOG");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        ReprintReportAction reprint = new ReprintReportAction(application.getApplicationView(), block);
        // Return code "51" makes the refused call fail the further check. Even after the code is
        // set to "00", a vendor type of 'U' still fails it.
        PosPayApiLog refused = find(block, 912513);
        assertEquals("51", refused.getReturnCode());
        assertFalse(reprint.furtherCheckEnabled(refused));
        refused.setReturnCode("00");
        refused.setApiVendorType('U');
        assertFalse(reprint.furtherCheckEnabled(refused));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
