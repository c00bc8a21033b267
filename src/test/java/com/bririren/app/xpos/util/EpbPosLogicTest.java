/*
 * Runs the XPOS register engine against the local database on register P01, keying items in
 * through getPlu then addPlu and checking totals, holds, payments, the printed receipt and day
 * end. configure sets the persistence config path and the shared org, location, user and site once
 * for the class. openRegister clears P01's rows, builds a fresh EpbPosLogic, publishes it in
 * EpbPosGlobal and sends printing to a temporary file. removeDocuments runs after each test to
 * delete the rows and that file again.
 */
package com.bririren.app.xpos.util;

import com.bririren.app.xpos.printer.ESCPOS;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosmasHold;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The register's engine as XPOS uses it, on register P01 of db/seed_pos.sql (items 1001 and 1002,
 * pay method CASH), with the receipt printer on a temporary file.
 */
public class EpbPosLogicTest {

    /**
     * Built anew for each test and also stored in EpbPosGlobal.epbPoslogic, so calls with no
     * engine argument, such as execPayMoney, act on the instance whose line list the tests check.
     */
    private EpbPosLogic logic;
    /**
     * Null until openRegister creates it, which is why removeDocuments checks for null before
     * deleting.
     */
    private File printer;

    @BeforeClass
    public static void configure() {
        // A path already given as a system property is kept; otherwise the relative path is
        // resolved against the working directory.
        if (System.getProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH) == null) {
            System.setProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH, new File("db/persistence.properties").getAbsolutePath());
        }
        EpbSharedObjects.setOrgId("01");
        EpbSharedObjects.setLocId("01");
        EpbSharedObjects.setUserId("ADMIN");
        EpbSharedObjects.setSiteNum("1");
    }

    @Before
    public void openRegister() throws Exception {
        // Clears rows a failed or interrupted earlier run may have left, so each test starts with
        // no P01 documents.
        removeDocuments();
        logic = new EpbPosLogic();
        EpbPosGlobal.epbPoslogic = logic;
        // Called only after the global engine is assigned, since this static call takes no engine
        // argument.
        EpbPosLogicEx.defValueToPosmas();
        printer = File.createTempFile("receipt", ".prn");
        logic.epbPosSetting.printPort = printer.getAbsolutePath();
    }

    @After
    public void removeDocuments() throws Exception {
        // Lines and pays are deleted before their header tables; each delete runs and commits on
        // its own connection.
        for (String table : new String[]{"POSLINE", "POSPAY", "POSMAS", "POSLINE_HOLD", "POSMAS_HOLD"}) {
            execute("DELETE FROM " + table + " WHERE POS_NO = 'P01'");
        }
        if (printer != null) {
            printer.delete();
        }
    }

    @Test
    public void keysInItemsAndChangesLinesWithinTheRules() {
        assertEquals("P01", logic.epbPosSetting.posNo);
        assertTrue(addPlu("1001"));
        assertFalse(logic.epbPosPlu.getPlu("NO-SUCH-CODE"));
        assertTrue(addPlu("4800000010021"));
        assertEquals(2, logic.epbPosLineList.size());
        // Coffee 3.50 plus the sandwich 5.00, which the barcode keyed above resolves to.
        assertAmount("8.50", logic.epbPosMas.grandTotal);
        // 9% tax included: 8.50 - 8.50 / 1.09
        assertAmount("0.70", logic.epbPosMas.totalTax);

        assertTrue(logic.changeQty(false, new BigDecimal(2), 0));
        assertFalse(logic.changeQty(false, BigDecimal.ZERO, 0));
        assertAmount("12.00", logic.epbPosMas.grandTotal);
        // below the minimum price 2.00 of the coffee
        assertFalse(logic.changePrice(false, "N", new BigDecimal("1.50"), 0, "", ""));
        assertTrue(logic.changePrice(false, "N", new BigDecimal("3.00"), 0, "", ""));
        // "90%" keeps 90% of the sandwich, 4.50, so 6.00 + 4.50 = 10.50; totalDisc 1.50 is the
        // 1.00 cut from two coffees at 3.00 plus the 0.50 off the sandwich.
        assertTrue(logic.changeDisc(false, "P", new BigDecimal(90), null, 1, "", ""));
        assertFalse(logic.changeDisc(false, "P", new BigDecimal(120), null, 1, "", ""));
        assertEquals("90%", logic.epbPosLineList.get(1).structEpbPosLine.discChr);
        assertAmount("10.50", logic.epbPosMas.grandTotal);
        assertAmount("1.50", logic.epbPosMas.totalDisc);
    }

    @Test
    public void holdsAndRecallsTheDocument() {
        addPlu("1001");
        addPlu("1002");
        assertTrue(logic.addHoldDocument());
        assertTrue(logic.epbPosLineList.isEmpty());
        assertTrue(EpbPosLogicEx.checkHoldenDocument());
        // addHoldDocument returns only a flag, so the held document's id is read back from
        // POSMAS_HOLD, which holds one P01 row after the cleanup.
        String holdDocId = ((PosmasHold) LocalPersistence.getResultList(PosmasHold.class,
                "SELECT * FROM POSMAS_HOLD WHERE POS_NO = 'P01'", null).get(0)).getDocId();
        assertTrue(EpbPosLogicEx.getHoldenDocument(holdDocId));
        assertEquals(2, logic.epbPosLineList.size());
        assertEquals("1002", logic.epbPosLineList.get(1).structEpbPosLine.stkId);
        assertAmount("8.50", logic.epbPosMas.grandTotal);
    }

    @Test
    public void paysInCashWritesTheDocumentAndPrintsItsReceipt() throws Exception {
        addPlu("1001");
        addPlu("1002");
        // a card pay needs its reference; a part pay leaves the document open
        assertEquals(EpbPosConstants.RETURN_FAIL, EpbPosBussinessUtility.execPayMoney("VISA", new BigDecimal(5), "").get(EpbPosConstants.ERR_CODE));
        // 5.00 against 8.50 leaves 3.50 due, so the document stays open.
        Map<String, String> part = EpbPosBussinessUtility.execPayMoney("VISA", new BigDecimal(5), "1234");
        assertEquals(EpbPosConstants.PAYSTATUS_PARTIAL, part.get(EpbPosConstants.PAYSTATUS));
        Map<String, String> done = EpbPosBussinessUtility.execPayMoney("CASH", new BigDecimal(10), "");
        assertEquals(EpbPosConstants.RETURN_OK, done.get(EpbPosConstants.ERR_CODE));
        assertEquals(EpbPosConstants.PAYSTATUS_COMPLETED, done.get(EpbPosConstants.PAYSTATUS));
        assertTrue(logic.epbPosLineList.isEmpty());

        // Id of the document written by the completing pay, used to find its rows and its receipt
        // text.
        String docId = logic.printDocId;
        assertEquals(2, count("SELECT COUNT(*) FROM POSLINE WHERE DOC_ID = ?", docId));
        // 8.50 to pay: 5.00 by card, 3.50 of the 10.00 cash, 6.50 change
        assertEquals(1, count("SELECT COUNT(*) FROM POSPAY WHERE DOC_ID = ? AND PM_ID = 'CASH' AND PAY_MONEY = 3.50 AND PAY_CHANGE = 6.50", docId));
        assertEquals(1, count("SELECT COUNT(*) FROM POSMAS WHERE DOC_ID = ? AND GRANT_TOTAL = 8.50 AND CHANGE = 6.50", docId));

        byte[] receipt = Files.readAllBytes(printer.toPath());
        String text = new String(receipt, StandardCharsets.US_ASCII);
        assertTrue(text.contains(docId));
        assertTrue(text.matches("(?s).*CHANGE +6\\.50.*"));
        // The receipt must end with the cutter command; this takes the last four bytes, the length
        // ESCPOS.CUT is compared at.
        byte[] end = new byte[4];
        System.arraycopy(receipt, receipt.length - 4, end, 0, 4);
        assertArrayEquals(ESCPOS.CUT, end);
        // a copy of the written document, read back from its rows
        assertTrue(EpbPosLogicEx.printOrder(docId, BigDecimal.ONE));
        assertTrue(new String(Files.readAllBytes(printer.toPath()), StandardCharsets.US_ASCII).matches("(?s).*ORDER \\(REPRINT\\).*TOTAL +8\\.50.*"));

        // Totals are keyed by GRAND_TOTAL and by each pay method id.
        Map<String, BigDecimal> totals = EpbPosDocumentUtility.getDayEndTotals(EpbPosLogicEx.getDocDate());
        assertAmount("8.50", totals.get(EpbPosDocumentUtility.GRAND_TOTAL));
        assertAmount("3.50", totals.get("CASH"));
        assertAmount("5.00", totals.get("VISA"));
        // True while the day's document is not yet closed by day end, false once dayEnd has run.
        assertTrue(EpbPosLogicEx.findPosmasAfterDayend());
        assertTrue(EpbPosDocumentUtility.dayEnd(EpbPosLogicEx.getDocDate()));
        assertFalse(EpbPosLogicEx.findPosmasAfterDayend());
    }

    @Test
    public void givesTheMemberClassDiscount() {
        // The code keyed is a member card number; the member id it loads is V001.
        assertEquals("OK", EpbPosLogicEx.checkVip("C0001"));
        assertEquals("EXPIRED", EpbPosLogicEx.checkVip("V002"));
        assertEquals("NOTFOUND", EpbPosLogicEx.checkVip("V999"));
        logic.epbPosVip.getVip("C0001");
        assertEquals("V001", logic.epbPosVip.vipId);
        // Copied onto the header before the item is added, so the discount applies as the line is
        // keyed.
        logic.epbPosMas.vipID = logic.epbPosVip.vipId;
        logic.epbPosMas.vipDisc = logic.epbPosVip.vipDisc;
        addPlu("1002");
        // 90% of 5.00
        assertAmount("4.50", logic.epbPosMas.grandTotal);
    }

    @Test
    public void sellsTheMembersBundleOfDbSeedMc() {
        // promotion MC01 of db/seed_mc.sql: for VIP class GOLD coffee and sandwich together 7.00
        logic.epbPosMas.vipClassId = "GOLD";
        addPlu("1001");
        addPlu("1002");
        // Runs after both items are on the list, so the bundle can match them together.
        EpbPosCampaignUtl.runCampaign();
        assertEquals("MC01", logic.epbPosLineList.get(0).structEpbPosLine.mcId);
        assertEquals("MC01", logic.epbPosLineList.get(1).structEpbPosLine.mcId);
        // 1.50 off shared by the line totals 3.50 and 5.00
        assertAmount("2.88", logic.epbPosLineList.get(0).structEpbPosLine.netPrice);
        assertAmount("7.00", logic.epbPosMas.grandTotal);
    }

    @Test
    public void refusesAnUnpaidDocument() {
        addPlu("1001");
        // The keyed item has no pay against it, so writing the document is refused.
        assertFalse(logic.addDocument(false));
    }

    private boolean addPlu(String code) {
        // addPlu runs only when getPlu found the code.
        return logic.epbPosPlu.getPlu(code) && logic.addPlu();
    }

    private static void assertAmount(String expected, BigDecimal actual) {
        // compareTo ignores scale, so an actual 8.5 matches the expected 8.50, where equals would
        // not.
        assertEquals(0, new BigDecimal(expected).compareTo(actual));
    }

    private static void execute(String sql) throws Exception {
        try (Connection connection = LocalPersistence.getNewConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.executeUpdate();
            // The explicit commit makes the delete visible to the engine's own connections even
            // when this one is not in auto-commit mode.
            connection.commit();
        }
    }

    private static int count(String sql, String docId) throws Exception {
        try (Connection connection = LocalPersistence.getNewConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, docId);
            try (ResultSet resultSet = statement.executeQuery()) {
                // COUNT(*) always yields one row, so the result of next() is not checked.
                resultSet.next();
                return resultSet.getInt(1);
            }
        }
    }
}
