/*
 * Tests the MATRN document application. An empty search must list only org 01 documents, selecting
 * a document must fill block 1 with its lines, and a newly added document must show up in the next
 * search. The security control taken from the lines block locks a stock line's name unless the
 * app-level STKNAME setting is 'Y', and locks the head's woType once a work-order id is present.
 * Rows are inserted by SQL with fixed keys, and the teardown deletes them together with any MATRN
 * app setting and the document I29MR3 added by a test.
 */
package com.solrolin.app.matrn;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.SecurityControl;
import com.bririren.pst.entity.Matrline;
import com.bririren.pst.entity.Matrmas;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;

import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MatrnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM EP_APP_SETTING WHERE APP_CODE = 'MATRN'");
        MasterAppFixture.execute("DELETE FROM MATRLINE WHERE REC_KEY = 290102");
        MasterAppFixture.execute("DELETE FROM MATRMAS WHERE REC_KEY IN (290101, 290103) OR DOC_ID = 'I29MR3'");
    }

    @Test
    public void emptySearchListsTheDocumentsOfTheOrgAndOneSelectedShowsItsLines() throws Exception {
        // Two heads in different orgs; only the org 01 one, I29MR1, is expected in the search
        // result.
        MasterAppFixture.execute("INSERT INTO MATRMAS (REC_KEY, ORG_ID, DOC_ID) VALUES (290101, '01', 'I29MR1'), (290103, '02', 'I29MR2')");
        MasterAppFixture.execute("INSERT INTO MATRLINE (REC_KEY, MAS_REC_KEY, NAME) VALUES (290102, 290101, 'I29 line')");
        Application application = MasterAppFixture.build("MATRN");
        Block head = application.getBlocks()[0];
        MasterAppFixture.load(head);
        List<Object> docIds = MasterAppFixture.values(head, "docId");
        assertFalse(docIds.contains("I29MR2"));
        // The row is found by its docId because the test does not rely on the order of the search
        // results.
        MasterAppFixture.select(head, docIds.indexOf("I29MR1"));
        assertEquals(Arrays.asList("I29 line"), MasterAppFixture.values(application.getBlocks()[1], "name"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newDocumentIsListedByAnEmptySearch() throws Exception {
        Application application = MasterAppFixture.build("MATRN");
        Block head = application.getBlocks()[0];
        // Adds the document on the event thread and waits, so head row 0 exists before docId is
        // set.
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        head.updateField(0, "docId", "I29MR3");
        assertTrue(head.commit());
        // The search runs again after the commit, so the new document must come back from the
        // database and not from the unsaved block.
        MasterAppFixture.load(head);
        assertTrue(MasterAppFixture.values(head, "docId").contains("I29MR3"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void stockLineNameFollowsStknameAndWoTypeLocksWithAWorkOrder() throws Exception {
        Application application = MasterAppFixture.build("MATRN");
        Block head = application.getBlocks()[0];
        Block lines = application.getBlocks()[1];
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        // Taken from the lines block and then also asked about the head and its fields.
        SecurityControl securityControl = lines.getSecurityControl();
        // A detached line is enough; only its lineType decides the answer.
        Matrline line = new Matrline();
        line.setLineType('S');
        // no STKNAME setting: a stock line's name is locked, another line's is not
        assertFalse(securityControl.isUpdateFieldAllowed(lines, line, "name"));
        line.setLineType('N');
        assertTrue(securityControl.isUpdateFieldAllowed(lines, line, "name"));
        Matrmas matrmas = (Matrmas) head.readObjectNow(0, null);
        // An empty string counts as no work order, so woType stays editable.
        matrmas.setWoDocId("");
        assertTrue(securityControl.isUpdateFieldAllowed(head, matrmas, "woType"));
        matrmas.setWoDocId("WO1");
        assertFalse(securityControl.isUpdateFieldAllowed(head, matrmas, "woType"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void stknameYesUnlocksTheStockLineName() throws Exception {
        // Inserted before build so the application is created with the setting in place; the
        // teardown deletes it by APP_CODE.
        MasterAppFixture.execute("INSERT INTO EP_APP_SETTING (APP_CODE, SETTING_ID, SET_STRING) VALUES ('MATRN', 'STKNAME', 'Y')");
        Application application = MasterAppFixture.build("MATRN");
        Block lines = application.getBlocks()[1];
        Matrline line = new Matrline();
        line.setLineType('S');
        // With STKNAME set to 'Y', the stock line's name becomes editable.
        assertTrue(lines.getSecurityControl().isUpdateFieldAllowed(lines, line, "name"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
