/*
 * Runs the touch register's document jobs against the local database and reads the results back
 * from database rows, the global logic's current master, and the bytes in the printer file. Before
 * each test, configure has run once, removeDocuments deletes the P01 rows, and
 * PosnTest.startRegister opens the register and returns the printer file. After each test,
 * removeDocuments deletes the rows again, along with the printer file. The shared helpers sell and
 * sellAndPay put the same 8.50 sale on the register. Each query helper opens its own connection
 * from LocalPersistence.
 */
package com.bririren.app.posn;

import com.bririren.app.posn.legacy.Legacy;
import com.bririren.app.posn.pm.CategoryPM;
import com.bririren.app.posn.pm.ReceiptPM;
import com.bririren.app.posn.pm.ShelfPM;
import com.bririren.app.xpos.printer.ESCPOS;
import com.bririren.bps.bean.PosTmpMasBean;
import com.bririren.persistence.LocalPersistence;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.posn.util.EpbPosGloabl;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.function.Consumer;

import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The touch register's document jobs on register P01 (db/seed_pos.sql): hold and recall, reprint,
 * reprint of a held order, return, day end and drawer, through ReceiptPM and Legacy with their
 * dialogs answered by code; a sale is the two items of menu I22MENU (8.50).
 */
public class PosnDocumentsTest {

    /**
     * The file the register prints to. JUnit makes a new instance for each test, so this is still
     * null when openRegister calls removeDocuments, and the null check covers that call.
     */
    private File printer;

    @BeforeClass
    public static void configure() {
        PosnTest.configure();
    }

    @Before
    public void openRegister() throws Exception {
        // Clears any P01 rows left from an earlier run before the register opens, so the COUNT(*)
        // checks see only this test's documents.
        removeDocuments();
        printer = PosnTest.startRegister();
    }

    @After
    public void removeDocuments() throws Exception {
        // For each pair of tables, the lines and payments go before their master: POSLINE and
        // POSPAY before POSMAS, and POSLINE_HOLD before POSMAS_HOLD.
        for (String table : new String[]{"POSLINE", "POSPAY", "POSMAS", "POSLINE_HOLD", "POSMAS_HOLD"}) {
            execute("DELETE FROM " + table + " WHERE POS_NO = 'P01'");
        }
        if (printer != null) {
            printer.delete();
        }
    }

    @Test
    public void holdsTheSaleAndRecallsIt() throws Exception {
        ReceiptPM receiptPM = sell();
        boolean[] done = new boolean[1];
        // The one-element array lets the lambda hand hold's result back out, since a lambda cannot
        // assign a local variable.
        DialogAnswerer.run(() -> done[0] = receiptPM.hold(), "Yes", null);
        assertTrue(done[0]);
        assertTrue(receiptPM.getReceiptLineBeanList().isEmpty());
        // 8.50 is the two menu items, 3.50 and 5.00, and both become hold lines.
        assertEquals(1, count("SELECT COUNT(*) FROM POSMAS_HOLD WHERE POS_NO = 'P01' AND GRANT_TOTAL = 8.50"));
        assertEquals(2, count("SELECT COUNT(*) FROM POSLINE_HOLD WHERE POS_NO = 'P01'"));
        // with no lines on the register hold recalls a held sale, which leaves the hold tables
        DialogAnswerer.run(() -> done[0] = receiptPM.hold(), "OK", selectFirst());
        assertTrue(done[0]);
        assertEquals(2, receiptPM.getReceiptLineBeanList().size());
        assertAmount("8.50", EpbPosGloabl.epbPoslogic.epbPosMas.grandTotal);
        assertEquals(0, count("SELECT COUNT(*) FROM POSMAS_HOLD WHERE POS_NO = 'P01'"));
    }

    @Test
    public void reprintsTheLastReceiptOnThePrinter() throws Exception {
        String docId = sellAndPay();
        // Empties the file after the sale's own receipt has printed, so the read below sees only
        // the reprint.
        Files.write(printer.toPath(), new byte[0]);
        boolean[] done = new boolean[1];
        DialogAnswerer.run(() -> done[0] = new ReceiptPM().reprint(), "OK", null);
        assertTrue(done[0]);
        // ISO-8859-1 maps every byte to one char, so the raw printer bytes decode without error
        // and the text in them stays searchable.
        String printed = new String(Files.readAllBytes(printer.toPath()), StandardCharsets.ISO_8859_1);
        // Passing the whole output as the message shows what was printed if the check fails.
        assertTrue(printed, printed.contains("REPRINT") && printed.contains(docId) && printed.contains("8.50"));
    }

    @Test
    public void printsTheHeldOrderOfATable() throws Exception {
        // the hold report of the register's setting, from launch path/report/<name>.jasper, previewed
        File launchPath = PosnTest.launchPathWithReport("HOLD", HOLD_REPORT);
        File reportFolder = new File(launchPath, "report");
        // The launch path is global, so the old one is kept and put back in finally.
        File oldLaunchPath = EpbSharedObjects.getApplicationLaunchPath();
        EpbSharedObjects.setApplicationLaunchPath(launchPath);
        EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingRptHoldIreportFileName = "HOLD";
        EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingRptHoldPreview = "Y";
        try {
            ReceiptPM receiptPM = sell();
            // The table number is set before hold, so the held master gets TABLE_ID T5, which the
            // query below selects on.
            assertTrue(Legacy.inputTableNo("T5"));
            DialogAnswerer.run(() -> receiptPM.hold(), "Yes", null);
            String holdDocId = (String) value("SELECT DOC_ID FROM POSMAS_HOLD WHERE POS_NO = 'P01' AND TABLE_ID = 'T5'");
            StringBuilder printed = new StringBuilder();
            boolean[] done = new boolean[1];
            // The answer runs for each dialog. When PosnTest.previewed finds a JasperPrint, the
            // preview's text is collected. Any other dialog, such as the list of held orders, gets
            // its first row selected.
            DialogAnswerer.run(() -> done[0] = Legacy.reprintHoldDocument(), "OK", content -> {
                JasperPrint print = PosnTest.previewed(content);
                if (print == null) {
                    selectFirst().accept(content);
                    return;
                }
                for (JRPrintElement element : print.getPages().get(0).getElements()) {
                    // Each text element on page one is added with a trailing space. The report's
                    // one field joins DOC_ID, TABLE_ID and GRANT_TOTAL with spaces, which the
                    // assertion expects as 8.5.
                    printed.append(element instanceof JRPrintText ? ((JRPrintText) element).getFullText() + " " : "");
                }
            });
            assertTrue(done[0]);
            assertTrue(printed.toString(), printed.toString().contains(holdDocId + " T5 8.5"));
        } finally {
            EpbSharedObjects.setApplicationLaunchPath(oldLaunchPath);
            // A directory can only be deleted once it is empty, so the report files go first, then
            // the report folder, then the launch path.
            for (File file : reportFolder.listFiles()) {
                file.delete();
            }
            reportFolder.delete();
            launchPath.delete();
        }
    }

    @Test
    public void returnsAPaidSale() throws Exception {
        String docId = sellAndPay();
        ReceiptPM receiptPM = new ReceiptPM();
        // return control off: the first press turns the document into a return, the next asks for the sale
        assertFalse(receiptPM.returnGoods());
        // After the first press the master's transType is E, the same type the paid return is
        // stored under below.
        assertEquals("E", EpbPosGloabl.epbPoslogic.epbPosMas.transType);
        boolean[] done = new boolean[1];
        // The sale's id goes into the dialog's first text field, which loads its two lines as a
        // return.
        DialogAnswerer.run(() -> done[0] = receiptPM.returnGoods(), "OK", content -> DialogAnswerer.find(content, JTextField.class, null).setText(docId));
        assertTrue(done[0]);
        assertEquals(2, receiptPM.getReceiptLineBeanList().size());
        assertEquals(docId, EpbPosGloabl.epbPoslogic.epbPosMas.refDocId);
        assertAmount("-8.50", EpbPosGloabl.epbPoslogic.epbPosMas.grandTotal);
        DialogAnswerer.run(() -> done[0] = receiptPM.pay(), "OK", null);
        assertTrue(done[0]);
        // Paying the return stores its own POSMAS row with TRANS_TYPE E and the negative total.
        assertEquals(1, count("SELECT COUNT(*) FROM POSMAS WHERE POS_NO = 'P01' AND TRANS_TYPE = 'E' AND GRANT_TOTAL = -8.50"));
    }

    @Test
    public void closesTheDay() throws Exception {
        String docId = sellAndPay();
        boolean[] done = new boolean[1];
        // the user's password, then the cash counted: the float 100 and the sale's 8.50 in cash
        DialogAnswerer.run(() -> done[0] = new ReceiptPM().dayEnd(), "OK", content -> {
            JPasswordField password = DialogAnswerer.find(content, JPasswordField.class, null);
            if (password != null) {
                password.setText("admin");
            } else {
                ((JTextField) field(SwingUtilities.getWindowAncestor(content), "countedTextField")).setText("108.50");
            }
        });
        assertTrue(done[0]);
        // Day end flags the paid sale's master as closed.
        assertEquals("Y", value("SELECT DAYCLOSE_FLG FROM POSMAS WHERE DOC_ID = ?", docId));
    }

    @Test
    public void opensTheDrawerThroughThePrinterPort() throws Exception {
        new ReceiptPM().drawer();
        // The file must hold exactly the drawer command bytes and nothing else.
        assertArrayEquals(ESCPOS.OPEN_DRAWER, Files.readAllBytes(printer.toPath()));
    }

    @Test
    public void refusesToHoldAnEmptySaleAndToCloseTheDayWithASaleOpen() throws Exception {
        ReceiptPM receiptPM = new ReceiptPM();
        // With no lines, the list returned by run must be empty and hold must return false.
        assertEquals("[]", DialogAnswerer.run(() -> assertFalse(receiptPM.hold()), "OK", null).toString());
        assertEquals(0, count("SELECT COUNT(*) FROM POSMAS_HOLD WHERE POS_NO = 'P01'"));
        sell();
        // done starts true, so assertFalse proves that dayEnd itself set it to false.
        boolean[] done = {true};
        // With a sale still open, run returns exactly one entry and dayEnd returns false.
        assertEquals(1, DialogAnswerer.run(() -> done[0] = Legacy.dayEnd(), "OK", null).size());
        assertFalse(done[0]);
    }

    ///////////////////////////////////////////////////////////////////// helpers
    private static final String HOLD_REPORT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<jasperReport xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\"HOLD\" pageWidth=\"300\" pageHeight=\"400\" columnWidth=\"280\" leftMargin=\"10\" rightMargin=\"10\" topMargin=\"10\" bottomMargin=\"10\">\n"
            + "<parameter name=\"P_DOC_ID\" class=\"java.lang.String\"/>\n"
            + "<queryString><![CDATA[SELECT DOC_ID || ' ' || TABLE_ID || ' ' || CAST(GRANT_TOTAL AS VARCHAR) AS LINE FROM POSMAS_HOLD WHERE DOC_ID = $P{P_DOC_ID}]]></queryString>\n"
            + "<field name=\"LINE\" class=\"java.lang.String\"/>\n"
            + "<detail><band height=\"20\"><textField><reportElement x=\"0\" y=\"0\" width=\"280\" height=\"20\"/>"
            + "<textFieldExpression><![CDATA[$F{LINE}]]></textFieldExpression></textField></band></detail>\n"
            + "</jasperReport>\n";

    /**
     * The two items of menu I22MENU on the receipt.
     */
    private static ReceiptPM sell() {
        CategoryPM categoryPM = new CategoryPM();
        // Fills the category list that the loop searches for I22MENU.
        categoryPM.reloadCateogries();
        ShelfPM shelfPM = new ShelfPM();
        for (PosTmpMasBean bean : categoryPM.getPosTmpMasBeanList()) {
            if ("I22MENU".equals(bean.getTmpId())) {
                // Loads that menu's items onto the shelf. If no category matches, the get(0) below
                // throws.
                shelfPM.reloadPosTmpItemBeans(bean);
            }
        }
        ReceiptPM receiptPM = new ReceiptPM();
        // Items 0 and 1 are added in shelf order. The assertion checks that their sum is 8.50.
        receiptPM.manipulateLines(shelfPM.getPosTmpItemBeanList().get(0));
        receiptPM.manipulateLines(shelfPM.getPosTmpItemBeanList().get(1));
        assertAmount("8.50", EpbPosGloabl.epbPoslogic.epbPosMas.grandTotal);
        return receiptPM;
    }

    /**
     * The sale paid in cash; its document id.
     */
    private static String sellAndPay() throws Exception {
        ReceiptPM receiptPM = sell();
        boolean[] paid = new boolean[1];
        DialogAnswerer.run(() -> paid[0] = receiptPM.pay(), "OK", null);
        assertTrue(paid[0]);
        // printDocId is read from the global logic right after pay, so it is the id of the
        // document just paid.
        return EpbPosGloabl.epbPoslogic.printDocId;
    }

    private static Consumer<Container> selectFirst() {
        // Selects row 0 of the dialog's list when there is one, and does nothing for dialogs
        // without a list.
        return content -> {
            JList list = DialogAnswerer.find(content, JList.class, null);
            if (list != null) {
                list.setSelectedIndex(0);
            }
        };
    }

    private static Object field(Object owner, String name) {
        // Walks from the object's class up through its superclasses, so a private field declared
        // in a parent is also found.
        for (Class type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException ex) {
                // the superclass
            } catch (IllegalAccessException ex) {
                throw new AssertionError(ex);
            }
        }
        // No class in the chain declares the field.
        throw new AssertionError(name);
    }

    private static void assertAmount(String expected, BigDecimal actual) {
        // compareTo ignores scale, so 8.5 equals 8.50. The expected string doubles as the failure
        // message.
        assertEquals(expected, 0, new BigDecimal(expected).compareTo(actual));
    }

    private static Object value(String sql, Object... parameters) throws Exception {
        try (Connection connection = LocalPersistence.getNewConnection();
                PreparedStatement statement = connection.prepareStatement(sql)) {
            // JDBC parameters are 1-based, so parameters[0] binds to the first ?.
            for (int i = 0; i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            ResultSet resultSet = statement.executeQuery();
            // Returns the first column of the first row, or null when the query finds no row.
            return resultSet.next() ? resultSet.getObject(1) : null;
        }
    }

    private static int count(String sql) throws Exception {
        // COUNT(*) always returns one row. Number covers whatever numeric type the driver gives
        // back.
        return ((Number) value(sql)).intValue();
    }

    private static void execute(String sql) throws Exception {
        try (Connection connection = LocalPersistence.getNewConnection()) {
            connection.prepareStatement(sql).executeUpdate();
            // Commits the deletion before the connection closes.
            connection.commit();
        }
    }
}
