/*
 * Checks INVOUTPN's security control on the seeded stock-out, which has a single line that carries
 * an item. Because no seeded row lacks an item, the test inserts a blank line to show that such a
 * line stays editable, and then checks that the head's docDate locks once a DOCDATE setting row
 * exists. The setting row is removed after each test by its key, so the lock does not reach later
 * tests.
 */
package com.solrolin.app.invoutpn;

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
 * INVOUTPN on the seeded stock-out I17OUT1 (a stock line) under STKNAME N.
 */
public class InvoutpnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM EP_SETTING WHERE REC_KEY = 170992");
    }

    @Test
    public void onlyLinesWithoutAnItemAreRenamedAndAnIssuedDateIsLocked() throws Exception {
        Application application = MasterAppFixture.build("INVOUTPN");
        Block head = application.getBlocks()[0];
        Block lines = application.getBlocks()[1];
        MasterAppFixture.load(lines, () -> application.action(new OpenDocumentActionValueContext("INVOUTPN", new BigDecimal(170601), true)));
        // The seeded document has one line, so the row that lacks an item has to be created by the
        // insert below.
        assertEquals(1, lines.getBlockSize());
        InvoutpnSecurityControl securityControl = new InvoutpnSecurityControl();
        assertFalse(securityControl.isUpdateFieldAllowed(lines, lines.readObjectNow(0, null), "name"));
        // The index returned by insert, not the requested position 1, is used to read the new row
        // back.
        int index = lines.insert(1);
        assertTrue(securityControl.isUpdateFieldAllowed(lines, lines.readObjectNow(index, null), "model"));
        assertTrue(securityControl.isUpdateFieldAllowed(head, head.readObjectNow(0, null), "docDate"));
        // The control created earlier is reused, so the lock has to come from a fresh read of the
        // settings.
        MasterAppFixture.execute("INSERT INTO EP_SETTING (REC_KEY, SETTING_ID, SET_STRING) VALUES (170992, 'DOCDATE', 'Y')");
        assertFalse(securityControl.isUpdateFieldAllowed(head, head.readObjectNow(0, null), "docDate"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
