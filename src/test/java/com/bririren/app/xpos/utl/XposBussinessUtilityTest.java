/*
 * Exercises the register's sale flow from scanning to payment against register P01. Each test
 * scans item codes into the in-memory line list, then pays or deletes through
 * XposBussinessUtility, and finally checks the database tables and the receipt file.
 * removeDocuments runs both at the start of open() and after every test, so each test starts with
 * no P01 rows in POSLINE, POSPAY, POSMAS or POSAUDIT. Settings are overwritten on the shared
 * XposGlobal object after initialize has run.
 */
package com.bririren.app.xpos.utl;

import com.solrolin.app.MasterAppFixture;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The framework-edition register's business API on register P01 of db/seed_pos.sql (item 1001 at
 * 3.50, pay method CASH), through the POS engine, with the receipt printer on a temporary file.
 */
public class XposBussinessUtilityTest {

    /**
     * JUnit makes a new instance for every test, so this is still null when open() calls
     * removeDocuments. That is why removeDocuments checks it for null before deleting.
     */
    private File printer;

    @Before
    public void open() throws Exception {
        MasterAppFixture.start();
        com.solrolin.epbfrw.EpbSharedObjects.setSiteNum("1");
        // Clearing before initialization as well as after the test means rows left by an
        // interrupted run cannot inflate the counts asserted below.
        removeDocuments();
        // The overrides that follow write into XposGlobal.xposlogic.xposSetting after this call,
        // so anything initialize loads there does not replace them.
        XposBussinessUtility.initialize("01", "01");
        printer = File.createTempFile("receipt", ".prn");
        // Receipts go to the temporary file, so printsEachSalesOwnNumberOnItsReceipt can read the
        // printed text back.
        XposGlobal.xposlogic.xposSetting.printPort = printer.getAbsolutePath();
        // campaigns at pay time only (none in the seed)
        XposGlobal.xposlogic.xposSetting.appSettingCalcampay = "Y";
    }

    @After
    public void removeDocuments() throws Exception {
        for (String table : new String[]{"POSLINE", "POSPAY", "POSMAS", "POSAUDIT"}) {
            // Every delete is limited to POS_NO P01, so other registers' rows in the shared
            // database are left alone.
            MasterAppFixture.execute("DELETE FROM " + table + " WHERE POS_NO = 'P01'");
        }
        if (printer != null) {
            printer.delete();
        }
    }

    @Test
    public void addsAPluAndPays() throws Exception {
        assertEquals("P01", XposGlobal.xposlogic.xposSetting.posNo);
        // An unknown code returns false and adds no line. The next successful scan therefore
        // leaves exactly one line.
        assertFalse(XposBussinessUtility.scanning("NO-SUCH-CODE"));
        assertTrue(XposBussinessUtility.scanning("1001"));
        assertEquals(1, XposGlobal.xposlogic.xposlineList.size());
        // compareTo is used because BigDecimal.equals would also compare scale.
        assertEquals(0, new BigDecimal("3.50").compareTo(XposGlobal.xposlogic.xposmas.mustPay));
        // a pay method that is not there is refused, nothing is written
        assertEquals("Invalid pay method", XposBussinessUtility.execPayMoney("NOPM", new BigDecimal("5"), new BigDecimal("3.50"), BigDecimal.ZERO, BigDecimal.ZERO, ""));

        // The three amounts agree, since 5 less 3.50 leaves 1.50. An empty string is the success
        // result.
        assertEquals("", XposBussinessUtility.execPayMoney("CASH", new BigDecimal("5"), new BigDecimal("3.50"), new BigDecimal("1.50"), BigDecimal.ZERO, ""));
        assertEquals(1, ((Number) MasterAppFixture.queryValue("SELECT COUNT(*) FROM POSMAS WHERE POS_NO = 'P01'")).intValue());
        // The stored payment sums to the sale's 3.50, not the 5 handed in.
        assertEquals(0, new BigDecimal("3.50").compareTo((BigDecimal) MasterAppFixture.queryValue("SELECT SUM(PAY_MONEY) FROM POSPAY WHERE POS_NO = 'P01'")));
        // A successful payment empties the line list, ready for the next sale.
        assertEquals(0, XposGlobal.xposlogic.xposlineList.size());
    }

    @Test
    public void printsEachSalesOwnNumberOnItsReceipt() throws Exception {
        // Two complete sales in a row, so the second must receive a document id of its own.
        for (int i = 0; i < 2; i++) {
            assertTrue(XposBussinessUtility.scanning("1001"));
            assertEquals("", XposBussinessUtility.execPayMoney("CASH", new BigDecimal("5"), new BigDecimal("3.50"), new BigDecimal("1.50"), BigDecimal.ZERO, ""));
        }
        // Two distinct DOC_IDs show that the second sale did not reuse the first one's number.
        assertEquals(2, ((Number) MasterAppFixture.queryValue("SELECT COUNT(DISTINCT DOC_ID) FROM POSMAS WHERE POS_NO = 'P01'")).intValue());
        // no receipt of the two sales (and their invoices) without a number after "No:"
        assertFalse(new String(Files.readAllBytes(printer.toPath()), StandardCharsets.US_ASCII).contains("No:  "));
    }

    @Test
    public void recordsTheVoidedSaleInTheAudit() throws Exception {
        assertTrue(XposBussinessUtility.scanning("1001"));
        assertTrue(XposBussinessUtility.scanning("1001"));
        // With two lines in the sale, delete(-1) leaves none, and a single POSAUDIT row records
        // the voided sale.
        assertTrue(XposBussinessUtility.delete(-1));
        assertEquals(0, XposGlobal.xposlogic.xposlineList.size());
        assertEquals(1, ((Number) MasterAppFixture.queryValue("SELECT COUNT(*) FROM POSAUDIT WHERE POS_NO = 'P01'")).intValue());
    }
}
