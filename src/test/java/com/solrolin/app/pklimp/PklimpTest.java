/*
 * Tests PKLIMP, which stages packing-list lines in TMP_PKL. It covers a search limited to the
 * signed-in user, imports of xlsx and csv files through the screen's import action, and the
 * generate and purge actions. It also runs the quantity, measure, customer and default automators
 * on bare TmpPkl objects. runImport drives the dialogs by choosing the file in the chooser, and
 * waitForRows polls a block until it holds the expected count. Rows the tests create carry a
 * negative REC_KEY and are deleted in tearDown, which also restores seeded row 13001 if purge
 * removed it.
 */
package com.solrolin.app.pklimp;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.pst.entity.TmpPkl;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.Action;
import javax.swing.JFileChooser;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * PKLIMP on the seeded staged lines 13001 (ADMIN) and 13002 (another user).
 */
public class PklimpTest {

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so fixed names
     * such as pkl.xlsx cannot collide.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // This deletes only negative keys, so seeded rows such as 13001 and 13002 are left alone.
        MasterAppFixture.execute("DELETE FROM TMP_PKL WHERE REC_KEY < 0");
        // Row 13001 is inserted again only when it is missing, which keeps later tests starting
        // from the same seeded data.
        if (MasterAppFixture.queryValue("SELECT 1 FROM TMP_PKL WHERE REC_KEY = 13001") == null) {
            MasterAppFixture.execute("INSERT INTO TMP_PKL (REC_KEY, ORG_ID, LOC_ID, IMP_USER_ID, CUST_ID, STK_ID, NAME, UOM_ID, UOM_QTY, UOM_RATIO, STK_QTY, PACK_QTY, CARTON_QTY) VALUES (13001, '01', '01', 'ADMIN', 'C001', 'I13STK', 'Storage box', 'PCS', 12, 1, 12, 6, 2)");
        }
    }

    /**
     * Finds the action of the given class and runs it while DialogAnswerer answers "OK". Any
     * dialog holding a JFileChooser gets the file selected and approved. Returns the titles of the
     * dialogs that appeared.
     */
    public static List<String> runImport(Application application, Class<? extends Action> actionClass, File file) throws Exception {
        Action importAction = ActionFixture.findAction(application.getApplicationView(), actionClass);
        return DialogAnswerer.run(() -> importAction.actionPerformed(null), "OK", content -> {
            JFileChooser chooser = DialogAnswerer.find(content, JFileChooser.class, null);
            if (chooser != null) {
                chooser.setSelectedFiles(new File[]{file});
                chooser.approveSelection();
            }
        });
    }

    public static void waitForRows(Block block, int size) throws Exception {
        // Polls at most 100 times at 100 ms intervals, about ten seconds, and stops once the size
        // matches and loading has finished. The assert that follows reports the real count on a
        // timeout.
        for (int i = 0; i < 100 && (block.getBlockSize() != size || block.isLoading()); i++) {
            Thread.sleep(100);
        }
        assertEquals(size, block.getBlockSize());
    }

    @Test
    public void searchListsOnlyTheSignedInUsersLines() throws Exception {
        Application application = MasterAppFixture.build("PKLIMP");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        assertEquals(1, block.getBlockSize());
        assertEquals("I13STK", ((TmpPkl) block.readObjectNow(0, null)).getStkId());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void importStagesTheSheetsLinesWithDefaults() throws Exception {
        File file = folder.newFile("pkl.xlsx");
        try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet();
            // The header mixes the column spellings CUST_ID and stkId and adds a column named
            // UNKNOWN. The C002 row holds the formula =1+2 and a blank PACK_QTY.
            String[][] lines = {{"CUST_ID", "stkId", "UOM_ID", "UOM_QTY", "PACK_QTY", "UNKNOWN"}, {"C001", "I13STK", "PCS", "24", "6", "x"}, {"C002", "I13STK", "CTN", "=1+2", "", ""}};
            for (int i = 0; i < lines.length; i++) {
                Row row = sheet.createRow(i);
                for (int j = 0; j < lines[i].length; j++) {
                    // A value starting with "=" becomes a formula without its "=". Non-empty
                    // values in columns 3 and 4 of data rows become numeric cells. Everything
                    // else, including the blank PACK_QTY, is written as a string cell.
                    if (lines[i][j].startsWith("=")) {
                        row.createCell(j).setCellFormula(lines[i][j].substring(1));
                    } else if (i > 0 && (j == 3 || j == 4) && lines[i][j].length() != 0) {
                        row.createCell(j).setCellValue(Double.parseDouble(lines[i][j]));
                    } else {
                        row.createCell(j).setCellValue(lines[i][j]);
                    }
                }
            }
            workbook.write(out);
        }
        Application application = MasterAppFixture.build("PKLIMP");
        runImport(application, ImportAction.class, file);
        // Both imported rows take user ADMIN, org 01, location 01 and a ratio of 1, none of which
        // the sheet supplies.
        assertEquals(2L, MasterAppFixture.queryValue("SELECT COUNT(*) FROM TMP_PKL WHERE REC_KEY < 0 AND IMP_USER_ID = 'ADMIN' AND ORG_ID = '01' AND LOC_ID = '01' AND UOM_RATIO = 1"));
        assertEquals(0, new BigDecimal(24).compareTo((BigDecimal) MasterAppFixture.queryValue("SELECT UOM_QTY FROM TMP_PKL WHERE REC_KEY < 0 AND CUST_ID = 'C001'")));
        assertEquals(0, BigDecimal.ZERO.compareTo((BigDecimal) MasterAppFixture.queryValue("SELECT PACK_QTY FROM TMP_PKL WHERE REC_KEY < 0 AND CUST_ID = 'C002'"))); // blank keeps the default
        assertEquals(0, new BigDecimal(3).compareTo((BigDecimal) MasterAppFixture.queryValue("SELECT UOM_QTY FROM TMP_PKL WHERE REC_KEY < 0 AND CUST_ID = 'C002'"))); // a formula gives its value
        // The block should then show the seeded row 13001 plus the two imported rows, three in
        // all.
        waitForRows(application.getBlocks()[0], 3);
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void aBadNumberStopsTheImportWithAMessage() throws Exception {
        File file = folder.newFile("pkl.csv");
        // "many" in UOM_QTY is not a number.
        Files.write(file.toPath(), "STK_ID,UOM_QTY\nI13STK,many\n".getBytes(StandardCharsets.UTF_8));
        Application application = MasterAppFixture.build("PKLIMP");
        assertEquals(2, runImport(application, ImportAction.class, file).size()); // the chooser, then the message
        // No row is staged, so the bad value stops the whole import rather than only its own line.
        assertEquals(0L, MasterAppFixture.queryValue("SELECT COUNT(*) FROM TMP_PKL WHERE REC_KEY < 0"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void importReadsACsvWithAByteOrderMarkAndAQuotedComma() throws Exception {
        File file = folder.newFile("excel.csv");
        // The byte order mark comes before the STK_ID header, and a quoted comma sits inside the
        // name. The import reads the name as "Box, large".
        Files.write(file.toPath(), "\uFEFFSTK_ID,NAME,UOM_QTY\nI13STK,\"Box, large\",24\n".getBytes(StandardCharsets.UTF_8));
        Application application = MasterAppFixture.build("PKLIMP");
        runImport(application, ImportAction.class, file);
        assertEquals("Box, large", MasterAppFixture.queryValue("SELECT NAME FROM TMP_PKL WHERE REC_KEY < 0 AND STK_ID = 'I13STK' AND UOM_QTY = 24"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void importRunsTheScreensRulesAndRefusesAnUnknownStock() throws Exception {
        File file = folder.newFile("rules.csv");
        Files.write(file.toPath(), "STK_ID,UOM_QTY\nI13STK,24\n".getBytes(StandardCharsets.UTF_8));
        Application application = MasterAppFixture.build("PKLIMP");
        runImport(application, ImportAction.class, file);
        // STK_QTY is 24, derived from UOM_QTY 24 rather than taken from the file, which shows the
        // screen's rules ran. FILE_NAME and LINE_NO record where the row came from.
        assertEquals(0, new BigDecimal(24).compareTo((BigDecimal) MasterAppFixture.queryValue("SELECT STK_QTY FROM TMP_PKL WHERE REC_KEY < 0 AND FILE_NAME = 'rules.csv' AND LINE_NO = 1")));
        // The same file is rewritten with an unknown stock. Its import shows a message, and the
        // count stays at the one row from the first import.
        Files.write(file.toPath(), "STK_ID,UOM_QTY\nNOSUCH,6\n".getBytes(StandardCharsets.UTF_8));
        assertEquals(2, runImport(application, ImportAction.class, file).size()); // the chooser, then the message
        assertEquals(1L, MasterAppFixture.queryValue("SELECT COUNT(*) FROM TMP_PKL WHERE REC_KEY < 0"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void generateCallsTheServerAndPurgeRemovesOnlyTheUsersLines() throws Exception {
        Application application = MasterAppFixture.build("PKLIMP");
        Action genAction = ActionFixture.findAction(application.getApplicationView(), GenAction.class);
        // Generate raises two dialogs, answered "Yes" then "OK", while purge raises a single one
        // answered "Yes".
        assertEquals(2, DialogAnswerer.run(() -> genAction.actionPerformed(null), "Yes|OK", null).size());
        Action purgeAction = ActionFixture.findAction(application.getApplicationView(), PurgeAction.class);
        assertEquals(1, DialogAnswerer.run(() -> purgeAction.actionPerformed(null), "Yes", null).size());
        // Purge removes ADMIN's row 13001 and keeps 13002, which belongs to another user.
        assertNull(MasterAppFixture.queryValue("SELECT 1 FROM TMP_PKL WHERE REC_KEY = 13001"));
        assertEquals(1, MasterAppFixture.queryValue("SELECT 1 FROM TMP_PKL WHERE REC_KEY = 13002"));
        waitForRows(application.getBlocks()[0], 0);
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    /**
     * Builds a line for stock I13STK in org 01. A null argument leaves that quantity unset.
     */
    private static TmpPkl line(String uomQty, String uomRatio, String packQty, String cartonQty) {
        TmpPkl line = new TmpPkl();
        line.setStkId("I13STK");
        line.setOrgId("01");
        line.setUomQty(uomQty == null ? null : new BigDecimal(uomQty));
        line.setUomRatio(uomRatio == null ? null : new BigDecimal(uomRatio));
        line.setPackQty(packQty == null ? null : new BigDecimal(packQty));
        line.setCartonQty(cartonQty == null ? null : new BigDecimal(cartonQty));
        return line;
    }

    @Test
    public void quantityAutomatorsKeepUnitsCartonsAndStockInStep() throws Exception {
        // From the cartons: 4 per pack times 3 cartons gives 12 units, and 12 units times a ratio
        // of 2 gives 24 in stock.
        TmpPkl line = line(null, "2", "4", "3");
        new CustomizeCartonQtyAutomator().action(line, null);
        assertEquals(0, new BigDecimal(12).compareTo(line.getUomQty()));
        assertEquals(0, new BigDecimal(24).compareTo(line.getStkQty()));
        // From the units: 10 units over 4 per pack gives 2.5 cartons, and 10 times a ratio of 2
        // gives 20 in stock.
        line = line("10", "2", "4", null);
        new CustomizeUomQtyAutomator().action(line, null);
        assertEquals(new BigDecimal("2.5"), line.getCartonQty());
        assertEquals(0, new BigDecimal(20).compareTo(line.getStkQty()));
        // The pack quantity is 0, so the cartons stay at 7.
        line = line("10", "1", "0", "7");
        new CustomizePackQtyAutomator().action(line, null);
        assertEquals(new BigDecimal(7), line.getCartonQty()); // a zero pack leaves the cartons
        // From the stock: 10 in stock over 4 units gives a ratio of 2.5.
        line = line("4", "1", null, null);
        line.setStkQty(new BigDecimal(10));
        new CustomizeStkQtyAutomator().action(line, null);
        assertEquals(new BigDecimal("2.5"), line.getUomRatio());
    }

    @Test
    public void measureAndCustomerAutomatorsAndDefaults() throws Exception {
        TmpPkl line = new TmpPkl();
        // The defaults take the importing user from the home context, ADMIN here, and set the unit
        // ratio to 1.
        new TmpPklDefaultsApplier(new ApplicationHomeVariable(MasterAppFixture.HOME)).applyDefaults(line, null);
        assertEquals("ADMIN", line.getImpUserId());
        assertEquals(BigDecimal.ONE, line.getUomRatio());
        line.setMeasureL(new BigDecimal(2));
        line.setMeasureW(new BigDecimal(3));
        line.setMeasureH(new BigDecimal(4));
        // The volume is 2 times 3 times 4, which gives 24.
        new CustomizeMeasureHAutomator("measureH").action(line, null);
        assertEquals(new BigDecimal(24), line.getVolumn());
        // With the width cleared, the automator keeps the earlier volume of 24 even though the
        // height changed.
        line.setMeasureW(null);
        line.setMeasureH(new BigDecimal(5));
        new CustomizeMeasureHAutomator("measureH").action(line, null);
        assertEquals(new BigDecimal(24), line.getVolumn()); // a missing measure leaves the volume
        line.setCustId("C001");
        // A known customer id fills in the customer name, while the unknown id NOBODY leaves the
        // name null.
        new CustomizeCustIdAutomator().action(line, null);
        assertEquals("Acme Trading Sdn Bhd", line.getCustName());
        line.setCustId("NOBODY");
        new CustomizeCustIdAutomator().action(line, null);
        assertNull(line.getCustName());
    }
}
