/*
 * Compiles a shared library with gcc into a temporary folder, stores that folder and library as
 * the WEIGHINGSCALEMAS settings of location T25, and seeds two stock items and a category under
 * fixed keys. Dorratra is loaded once under that location and folder. updatePlu is then checked on
 * one weighed and one counted line, and on a task with no scale.
 */
package dorratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Weighingline;
import com.bririren.pst.entity.Weighingscalemas;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DorratraTest {

    /**
     * Temporary folder that holds the built library, is stored as CONTROLFILEPATH and serves as
     * user.dir while Dorratra loads, so the task output is expected under it.
     */
    private static File scaleDir;

    @BeforeClass
    public static void setUp() throws Exception {
        // the scale library stand-in, built into the folder that CONTROLFILEPATH names
        scaleDir = Files.createTempDirectory("mtscale").toFile();
        Process gcc = new ProcessBuilder("gcc", "-shared", "-fPIC", "-o", scaleDir + "/libMTScaleAPI.dll.so",
                "stubs/native/mtscaleapi.c").inheritIO().start();
        // A non-zero gcc exit fails setUp here, and a missing gcc already fails at start() with an
        // IOException; either way no rows are written.
        assertEquals(0, gcc.waitFor());
        // JNA also searches the folders of jna.library.path when it loads a library by name.
        System.setProperty("jna.library.path", scaleDir.getPath());
        // Deletes rows an interrupted earlier run may have left, as the inserts below reuse fixed
        // keys.
        tearDown();
        String insertSetting = "INSERT INTO EP_APP_SETTING (REC_KEY, APP_CODE, LOC_ID, SETTING_ID, SET_STRING) VALUES (?, 'WEIGHINGSCALEMAS', 'T25', ?, ?)";
        execute(insertSetting, 2500001, "CONTROLFILEPATH", scaleDir.getPath());
        execute(insertSetting, 2500002, "CONTROLDLLFILEPATH", scaleDir + "/libMTScaleAPI.dll.so");
        String insertStkmas = "INSERT INTO STKMAS (REC_KEY, STK_ID, WEIGHING_FLG, WARRANTY_DURATION, CAT7_ID) VALUES (?, ?, ?, ?, ?)";
        execute(insertStkmas, 2500001, "T25W", "Y", 7, "25");
        execute(insertStkmas, 2500002, "T25P", "A", null, null);
        execute("INSERT INTO STKCAT7 (CAT7_ID, NAME) VALUES ('25', 'salt')");
        // the settings of location T25 are read when the class loads, and the task files go under user.dir/Temp
        String locId = EpbSharedObjects.getLocId();
        String userDir = System.getProperty("user.dir");
        EpbSharedObjects.setLocId("T25");
        System.setProperty("user.dir", scaleDir.getPath());
        // Class.forName with a name initialises the class, so Dorratra's static initialiser runs
        // now, under T25 and the temporary user.dir; if an earlier test in the same JVM already
        // initialised it, nothing runs again and these settings are not read.
        Class.forName(Dorratra.class.getName());
        System.setProperty("user.dir", userDir);
        EpbSharedObjects.setLocId(locId);
    }

    @AfterClass
    public static void tearDown() throws Exception {
        execute("DELETE FROM EP_APP_SETTING WHERE REC_KEY IN (2500001, 2500002)");
        execute("DELETE FROM STKMAS WHERE STK_ID IN ('T25W', 'T25P')");
        execute("DELETE FROM STKCAT7 WHERE CAT7_ID = '25'");
    }

    @Test
    public void weighedItemIsPricedPer500gAndCountedItemPerPiece() throws Exception {
        Map<String, String> result = Dorratra.updatePlu(Arrays.asList(scale()),
                Arrays.asList(line("101", "T25W", "KG", "25.00"), line("102", "T25P", "PCS", "8.00")));
        assertEquals(Dorratra.COMPLETE, result.get(Dorratra.TASK_STATUS));

        Document data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(scaleDir, "Temp/Data/Input/Data1.xml"));
        Element weighed = (Element) data.getElementsByTagName("Item").item(0);
        Element counted = (Element) data.getElementsByTagName("Item").item(1);
        // The PLU element is expected to hold the line ref (101), not the plu id the helper builds
        // (2101).
        assertEquals("101", text(weighed, "PLU"));
        assertEquals("500g", ((Element) weighed.getElementsByTagName("ItemPrice").item(0)).getAttribute("UnitOfMeasureCode"));
        assertEquals("12.5", text(weighed, "ItemPrice"));
        assertEquals(3, weighed.getElementsByTagName("DateOffset").getLength());
        assertEquals("1", text(weighed, "LabelFormatID"));
        assertEquals("PCS", ((Element) counted.getElementsByTagName("ItemPrice").item(0)).getAttribute("UnitOfMeasureCode"));
        assertEquals("8.0", text(counted, "ItemPrice"));
        assertEquals(2, counted.getElementsByTagName("DateOffset").getLength());
        assertEquals("8", text(counted, "LabelFormatID"));
    }

    @Test
    public void taskWithoutScaleFails() {
        // With an empty scale list the task must report Failed and name the missing scale in
        // XML_CONTEXT, instead of throwing.
        Map<String, String> result = Dorratra.updatePlu(Collections.<Weighingscalemas>emptyList(),
                Arrays.asList(line("101", "T25W", "KG", "25.00")));
        assertEquals("Failed", result.get(Dorratra.TASK_STATUS));
        assertTrue(result.get(Dorratra.XML_CONTEXT).contains("no scale"));
    }

    /**
     * Text of the first element with the tag; a missing tag gives a NullPointerException, which
     * fails the test.
     */
    private static String text(Element element, String tag) {
        return element.getElementsByTagName(tag).item(0).getTextContent();
    }

    private static Weighingscalemas scale() {
        Weighingscalemas scale = new Weighingscalemas();
        scale.setDeviceId("1");
        scale.setIpAddress("127.0.0.1");
        scale.setIpPort("3001");
        return scale;
    }

    private static Weighingline line(String lineRef, String stkId, String uomId, String netPrice) {
        Weighingline line = new Weighingline();
        line.setLineRef(lineRef);
        line.setPluId("2" + lineRef);
        line.setStkId(stkId);
        line.setName(stkId);
        line.setUomId(uomId);
        line.setNetPrice(new BigDecimal(netPrice));
        return line;
    }

    /**
     * Runs one statement on its own connection and commits it; the connection is closed even when
     * the statement fails. Parameters bind by position from 1.
     */
    private static void execute(String sql, Object... parameters) throws Exception {
        Connection connection = LocalPersistence.getNewConnection();
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            statement.execute();
            connection.commit();
        } finally {
            LocalPersistence.closeConnection(connection);
        }
    }
}
