/*
 * Exercises the EPBIMP import screen with layout I13IMP. Spreadsheets and CSV files are written to
 * a temporary folder and fed through ImportAction's file chooser. The rows then written to
 * EPBIMP_BUF are checked by file name, line number and column. open presets an impId criterion on
 * the view before any action runs, and runImport picks the file in the chooser. The generate and
 * purge actions are also run behind their confirmations, and tearDown deletes buffer rows with
 * negative keys after each test.
 */
package com.solrolin.app.epbimp;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.View;
import com.bririren.pst.entity.EpbimpBuf;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * EPBIMP on the seeded layout I13IMP (CODE and NAME imported, NOTE read past, OLD dropped).
 */
public class EpbimpTest {

    /**
     * Holds the workbooks and CSV files made by each test; JUnit deletes the folder after the
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM EPBIMP_BUF WHERE REC_KEY < 0");
    }

    private static Application open(String impId) throws Exception {
        Application application = MasterAppFixture.build("EPBIMP");
        CriteriaItem criteriaItem = new CriteriaItem("impId", String.class);
        criteriaItem.setKeyWord("=");
        criteriaItem.setValue(impId);
        // Set on the Swing event thread through invokeAndWait, so the criterion is in place before
        // open returns.
        SwingUtilities.invokeAndWait(() -> EnquiryViewBuilder.setPreloadedCriteriaItems(application.getApplicationView(), Collections.singleton(criteriaItem)));
        return application;
    }

    private static void runImport(Application application, File file) throws Exception {
        ImportAction importAction = ActionFixture.findAction(application.getApplicationView(), ImportAction.class);
        // When the chooser appears, the callback selects the given file and approves it, which
        // starts the import.
        DialogAnswerer.run(() -> importAction.actionPerformed(null), "-", content -> {
            JFileChooser chooser = DialogAnswerer.find(content, JFileChooser.class, null);
            if (chooser != null) {
                chooser.setSelectedFiles(new File[]{file});
                chooser.approveSelection();
            }
        });
    }

    /**
     * Writes each string array as one row of string cells, starting at row 0, saves the workbook
     * to a new file in the folder, then closes it; the workbook class passed in decides between
     * xls and xlsx.
     */
    private File sheet(Workbook workbook, String name, String[]... lines) throws Exception {
        Sheet sheet = workbook.createSheet();
        for (int i = 0; i < lines.length; i++) {
            Row row = sheet.createRow(i);
            for (int j = 0; j < lines[i].length; j++) {
                row.createCell(j).setCellValue(lines[i][j]);
            }
        }
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
        }
        workbook.close();
        return file;
    }

    static void waitForRows(Block block, int size) throws Exception {
        // Polls up to 100 times at 100 ms until the block holds the wanted count and has stopped
        // loading; it does not fail by itself, so callers assert the size afterwards.
        for (int i = 0; i < 100 && (block.getBlockSize() != size || block.isLoading()); i++) {
            Thread.sleep(100);
        }
    }

    private static Object count(String fileName) throws Exception {
        // Returns the count boxed as an Integer, so assertEquals(2, count(...)) compares two equal
        // Integers.
        return ((Number) MasterAppFixture.queryValue("SELECT COUNT(*) FROM EPBIMP_BUF WHERE FILE_NAME = ? AND IMP_USER_ID = 'ADMIN' AND ORG_ID = '01'", fileName)).intValue();
    }

    @Test
    public void importReadsTheActiveColumnsOfAnXlsxIntoTheBuffer() throws Exception {
        // A title row plus two data rows; NOTE and OLD carry values that must not reach the
        // imported columns.
        File file = sheet(new XSSFWorkbook(), "items.xlsx", new String[]{"CODE", "NOTE", "NAME", "OLD"}, new String[]{"A1", "n", "Apple", "x"}, new String[]{"B2", "", "Banana", ""});
        Application application = open("I13IMP");
        runImport(application, file);
        assertEquals(2, count("items.xlsx"));
        assertEquals("Banana", MasterAppFixture.queryValue("SELECT COL_VALUE2 FROM EPBIMP_BUF WHERE FILE_NAME = 'items.xlsx' AND LINE_NO = 2"));
        assertEquals("B2", MasterAppFixture.queryValue("SELECT COL_VALUE1 FROM EPBIMP_BUF WHERE FILE_NAME = 'items.xlsx' AND LINE_NO = 2"));
        Block block = application.getBlocks()[0];
        waitForRows(block, 3);
        // Waits for the search that follows the import before counting rows.
        assertEquals(3, block.getBlockSize()); // the search after the import: the seeded row and the two imported
        Map<String, String> titles = block.getDynamicTitleBuilder().buildTitles(null);
        assertEquals("NAME", titles.get("colValue2")); // the second imported column titles colValue2
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void importReadsXlsAndCsvFiles() throws Exception {
        File xls = sheet(new HSSFWorkbook(), "items.xls", new String[]{"CODE", "NOTE", "NAME", "OLD"}, new String[]{"C3", "", "Cherry", ""}, new String[]{"D4", "", "Date", ""});
        File csv = folder.newFile("items.csv");
        // The quoted NAME field holds a comma and must stay one field.
        Files.write(csv.toPath(), "CODE,NOTE,NAME,OLD\nE5,,\"Elder, berry\",\nF6,,Fig,\n".getBytes(StandardCharsets.UTF_8));
        Application application = open("I13IMP");
        runImport(application, xls);
        runImport(application, csv);
        assertEquals(2, count("items.xls"));
        assertEquals(2, count("items.csv"));
        assertEquals("\"Elder, berry\"", MasterAppFixture.queryValue("SELECT COL_VALUE2 FROM EPBIMP_BUF WHERE FILE_NAME = 'items.csv' AND LINE_NO = 1"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test(timeout = 60000)
    public void aQuoteLeftOpenAtTheEndOfACsvEndsTheImport() throws Exception {
        File csv = folder.newFile("pipes.csv");
        // The last line opens a quote that never closes; the timeout turns a hang into a failure,
        // and the line before it must still be imported.
        Files.write(csv.toPath(), "CODE,NOTE,NAME,OLD\nH8,,Hose,\nP9,,Pipe 12\",\n".getBytes(StandardCharsets.UTF_8));
        Application application = open("I13IMP");
        runImport(application, csv);
        assertEquals("Hose", MasterAppFixture.queryValue("SELECT COL_VALUE2 FROM EPBIMP_BUF WHERE FILE_NAME = 'pipes.csv' AND LINE_NO = 1"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void aWrongTitleStopsTheImport() throws Exception {
        File file = sheet(new XSSFWorkbook(), "wrong.xlsx", new String[]{"CODE", "NAME"}, new String[]{"A1", "Apple"});
        Application application = open("I13IMP");
        // Counts only the error dialog: titles that are null, Importing or Open are filtered out
        // first.
        assertEquals(1, DialogAnswerer.run(() -> ActionFixture.findAction(application.getApplicationView(), ImportAction.class).actionPerformed(null), "OK", content -> {
            JFileChooser chooser = DialogAnswerer.find(content, JFileChooser.class, null);
            if (chooser != null) {
                chooser.setSelectedFiles(new File[]{file});
                chooser.approveSelection();
            }
        }).stream().filter(title -> title != null && !title.equals("Importing") && !title.equals("Open")).count());
        // Nothing from the rejected file is written to the buffer.
        assertEquals(0, count("wrong.xlsx"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void generateAndPurgeCallTheServerAndSearchAgain() throws Exception {
        Application application = open("I13IMP");
        // Runs GenerateAction and then PurgeAction, each found on the view, and each answered with
        // Yes and then OK.
        for (Class actionClass : new Class[]{GenerateAction.class, PurgeAction.class}) {
            javax.swing.Action action = ActionFixture.findAction(application.getApplicationView(), actionClass);
            assertNotNull(action);
            // the confirmation, then the done message
            assertEquals(2, DialogAnswerer.run(() -> action.actionPerformed(null), "Yes|OK", null).size());
        }
        Block block = application.getBlocks()[0];
        waitForRows(block, 1);
        // After both actions the search shows a single row, and its first column holds S13.
        assertEquals("S13", ((EpbimpBuf) block.readObjectNow(0, null)).getColValue1());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
