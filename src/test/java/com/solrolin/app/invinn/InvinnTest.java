/*
 * Checks which fields INVINN's security control lets a user change on the seeded stock-in
 * document, opened for edit so that the head and lines blocks hold real rows. The same control
 * instance is asked about the head's docDate before and after a DOCDATE setting row is inserted,
 * so the later answer has to pick up a database change made after the control was built. The
 * teardown deletes that setting by its key, which keeps docDate unlocked for any test that runs
 * next.
 */
package com.solrolin.app.invinn;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * INVINN on the seeded stock-in I17IN1 (a stock line and a freight line) under STKNAME S.
 */
public class InvinnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when an assertion fails partway, so the DOCDATE row inserted in the test
        // cannot leave docDate locked for other tests.
        MasterAppFixture.execute("DELETE FROM EP_SETTING WHERE REC_KEY = 170991");
    }

    @Test
    public void onlyNonStockLinesAreRenamedAndAnIssuedDateIsLocked() throws Exception {
        Application application = MasterAppFixture.build("INVINN");
        Block head = application.getBlocks()[0];
        Block lines = application.getBlocks()[1];
        // The open goes through the fixture's load so the lines block is filled before its size is
        // read; the last argument opens the document for editing.
        MasterAppFixture.load(lines, () -> application.action(new OpenDocumentActionValueContext("INVINN", new BigDecimal(170501), true)));
        assertEquals(2, lines.getBlockSize());
        InvinnSecurityControl securityControl = new InvinnSecurityControl();
        // Row 0 is the stock line and keeps its name locked, while row 1, the freight line, stays
        // editable.
        assertFalse(securityControl.isUpdateFieldAllowed(lines, lines.readObjectNow(0, null), "name"));
        assertTrue(securityControl.isUpdateFieldAllowed(lines, lines.readObjectNow(1, null), "model"));
        assertTrue(securityControl.isUpdateFieldAllowed(head, head.readObjectNow(0, null), "docDate"));
        MasterAppFixture.execute("INSERT INTO EP_SETTING (REC_KEY, SETTING_ID, SET_STRING) VALUES (170991, 'DOCDATE', 'Y')");
        assertFalse(securityControl.isUpdateFieldAllowed(head, head.readObjectNow(0, null), "docDate"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
