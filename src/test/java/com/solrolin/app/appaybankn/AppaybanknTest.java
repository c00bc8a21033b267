/*
 * Drives the APPAYBANKN screen against seeded database rows through four JUnit tests, each
 * building its own application and force-closing it at the end. The export tests write app
 * settings with fixed record keys, so the shared tearDown can delete them, and they check which
 * text files appear, if any. The transfer tests go through one helper: it loads the source rows
 * that the transfer action's preset criteria select, then calls the action's inherited transfer
 * step by reflection. The save test commits twice and counts the stored lines.
 */
package com.solrolin.app.appaybankn;

import com.bririren.beans.TrnGiroFromAppaybh;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.pst.entity.Appaybankline;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.DefaultTransferAction;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * APPAYBANKN on the seeded bank payment I17PB1 (bank-file lines in segments A, B and none) and the
 * posted payment documents I17PAY1 (org 01) and I17PAY2 (org 02).
 */
public class AppaybanknTest {

    /**
     * Starts the shared fixture once for the whole class, before any test builds an application.
     */
    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Removes both setting rows inserted by the export tests, whether or not a test inserted
        // them.
        MasterAppFixture.execute("DELETE FROM EP_APP_SETTING WHERE REC_KEY IN (171091, 171092)");
        // Deletes every line stored under master 171002, so the transfer-and-save test does not
        // leave a line behind for later runs.
        MasterAppFixture.execute("DELETE FROM APPAYBANKLINE WHERE MAS_REC_KEY = 171002");
    }

    @Test
    public void exportWritesOneTextFilePerSegmentIntoTheSetFolder() throws Exception {
        File folder = Files.createTempDirectory("i17bank").toFile();
        // DBSENCRYPTCONT set to Y together with a folder setting turns on the export into a fresh
        // temporary directory; the folder path is passed as the bound parameter.
        MasterAppFixture.execute("INSERT INTO EP_APP_SETTING (REC_KEY, APP_CODE, SETTING_ID, SET_STRING) VALUES (171091, 'APPAYBANKN', 'DBSENCRYPTCONT', 'Y'), (171092, 'APPAYBANKN', 'DBSENCRYPTFOLDER', ?)", folder.getPath());
        Application application = MasterAppFixture.build("APPAYBANKN");
        Block head = application.getBlocks()[0];
        // Opens document 171002 and waits through the fixture until the lines block has loaded.
        MasterAppFixture.load(application.getBlocks()[1], () -> application.action(new OpenDocumentActionValueContext("APPAYBANKN", new BigDecimal(171002), true)));
        // The revert runs on the Swing event thread, and invokeAndWait blocks until it has
        // finished.
        SwingUtilities.invokeAndWait(head::revert);
        ExportBankfileAction action = ActionFixture.findAction(application.getApplicationView(), ExportBankfileAction.class);
        assertNotNull(action);
        Object bean = head.readObjectNow(0, null);
        // Every dialog the export raises is answered with OK.
        DialogAnswerer.run(() -> action.act(bean), "OK", null);
        // One file per segment is named by the segment letter followed by the document id, so
        // segment A gives AI17PB1.TXT; each line ends in CRLF.
        assertEquals("HEADER A\r\nPAY 100\r\n", new String(Files.readAllBytes(new File(folder, "AI17PB1.TXT").toPath())));
        assertEquals("HEADER B\r\n", new String(Files.readAllBytes(new File(folder, "BI17PB1.TXT").toPath())));
        // Lines with no segment go to a file named by the document id alone.
        assertEquals("TRAILER\r\n", new String(Files.readAllBytes(new File(folder, "I17PB1.TXT").toPath())));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void exportWithoutAFolderWritesNothing() throws Exception {
        // Only the switch is set, and there is no folder setting.
        MasterAppFixture.execute("INSERT INTO EP_APP_SETTING (REC_KEY, APP_CODE, SETTING_ID, SET_STRING) VALUES (171091, 'APPAYBANKN', 'DBSENCRYPTCONT', 'Y')");
        Application application = MasterAppFixture.build("APPAYBANKN");
        ExportBankfileAction action = ActionFixture.findAction(application.getApplicationView(), ExportBankfileAction.class);
        // A bean holding just the record key and the document id is enough for act, so no document
        // is opened.
        com.bririren.pst.entity.Appaybankmas bean = new com.bririren.pst.entity.Appaybankmas();
        bean.setRecKey(new BigDecimal(171002));
        bean.setDocId("I17PB1");
        List<String> titles = DialogAnswerer.run(() -> action.act(bean), "OK", null);
        // The returned list holds the titles of the dialogs that were answered; an empty list
        // means the export showed none.
        assertEquals(0, titles.size());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void transferBringsPostedPaymentsOfTheOrgIn() throws Exception {
        Application application = MasterAppFixture.build("APPAYBANKN");
        Block lines = application.getBlocks()[1];
        // Starts a new, empty document on the event thread, so the transfer has a head to attach
        // lines to.
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        transferPostedPayment(application);
        Appaybankline line = (Appaybankline) lines.readObjectNow(0, null);
        assertEquals("I17PAY1", line.getDocId());
        // compareTo ignores scale, so 250 and 250.00 both pass, where BigDecimal.equals would fail
        // on 250.00.
        assertEquals(0, new BigDecimal(250).compareTo(line.getTrnValue()));
        assertFalse(line.getRemark() == null);
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void transferredPaymentIsSavedOnceAndSavingAgainAddsNothing() throws Exception {
        Application application = MasterAppFixture.build("APPAYBANKN");
        Block head = application.getBlocks()[0];
        MasterAppFixture.load(application.getBlocks()[1], () -> application.action(new OpenDocumentActionValueContext("APPAYBANKN", new BigDecimal(171002), true)));
        transferPostedPayment(application);
        // The first commit stores the transferred line and the second one must store nothing new,
        // which the count of exactly 1 below checks.
        assertTrue(head.commit());
        assertTrue(head.commit());
        assertEquals(1, ((Number) MasterAppFixture.queryValue("SELECT COUNT(*) FROM APPAYBANKLINE WHERE MAS_REC_KEY = 171002 AND DOC_ID = 'I17PAY1'")).intValue());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    /**
     * Shared by both transfer tests: it asserts exactly one source row and exactly one transferred
     * row.
     */
    private static void transferPostedPayment(Application application) throws Exception {
        TransferFromAppaybhAction action = ActionFixture.findSharedAction(application.getApplicationView(), TransferFromAppaybhAction.class);
        assertNotNull(action);
        // the source rows as the action's preset criteria find them
        Block sources = new Block(TrnGiroFromAppaybh.class, TrnGiroFromAppaybhDBT.class);
        // Criteria with a null value are left out, so only preset values narrow the source query.
        for (CriteriaItem criteriaItem : action.setupPreloadedCriteriaItems()) {
            if (criteriaItem.getValue() != null) {
                sources.getCriteria().addCriteriaItem(criteriaItem);
            }
        }
        MasterAppFixture.load(sources);
        assertEquals(1, sources.getBlockSize());
        List<Object> picked = new ArrayList<Object>();
        picked.add(sources.readObjectNow(0, null));
        // transfer is looked up on DefaultTransferAction, where it is declared, and setAccessible
        // allows the call whatever its visibility.
        Method transfer = DefaultTransferAction.class.getDeclaredMethod("transfer", List.class, int.class);
        transfer.setAccessible(true);
        // Passes the single picked row with -1 as the int argument; the return value must be 1.
        assertEquals(1, transfer.invoke(action, picked, -1));
    }
}
