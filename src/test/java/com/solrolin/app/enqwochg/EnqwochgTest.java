/*
 * Exercises the ENQWOCHG enquiry of work order changes: the listing and its lookups, the stock
 * quantity dialog, and opening a record's original document. The application builder class
 * property is set once before the tests.
 */
package com.solrolin.app.enqwochg;

import com.bririren.beans.Enqwochg;
import com.bririren.framework.Application;
import com.bririren.framework.ApplicationPool;
import com.bririren.framework.Block;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.DefaultApplicationBuilder;
import com.solrolin.epbtls.framework.action.StockQuantityAction;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * ENQWOCHG on the seeded change records of org 01 (two of app code WOCHGQN, one of another).
 */
public class EnqwochgTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
        // Set after the fixture starts, so applications opened through the pool, such as EDITLOG
        // below, are built by DefaultApplicationBuilder.
        System.setProperty(ApplicationPool.APPLICATION_BUILDER_CLASS_NAME, DefaultApplicationBuilder.class.getName());
    }

    @Test
    public void searchListsOnlyWorkOrderChangesOfTheOrg() throws Exception {
        Application application = MasterAppFixture.build("ENQWOCHG");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // Only the two change records of app code WOCHGQN are listed.
        assertEquals(2, block.getBlockSize());
        assertEquals("WC-001", ((Enqwochg) block.readObjectNow(0, null)).getDocId());
        assertEquals("Work Order Change", block.getFieldValue(0, "appName"));
        assertEquals("Work Order", block.getFieldValue(0, "srcAppName"));
        // the apps offered are those named in the home's character set
        assertEquals(4, MasterAppFixture.lov(block, "appCode").getBlockSize());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void stockQuantityShowsTheItemsQuantitiesPerStore() throws Exception {
        Application application = MasterAppFixture.build("ENQWOCHG");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        StockQuantityAction action = new StockQuantityAction(application.getApplicationView(), block);
        Object enqwochg = block.readObjectNow(0, null);
        assertTrue(action.furtherCheckEnabled(enqwochg));
        // A one-element array carries the row count out of the lambda, whose captured variables
        // must be effectively final.
        final int[] rows = new int[1];
        DialogAnswerer.run(() -> action.act(enqwochg), "OK", content -> rows[0] = DialogAnswerer.find(content, JTable.class, null).getRowCount());
        assertEquals(1, rows[0]);
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void viewOriginalOpensTheDocumentsApplication() throws Exception {
        Application application = MasterAppFixture.build("ENQWOCHG");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        ViewOriAppCodeDocumentAction action = new ViewOriAppCodeDocumentAction(application.getApplicationView(), block);
        // Row 1 has no original document, so the action is disabled for it.
        Enqwochg withoutOriginal = (Enqwochg) block.readObjectNow(1, null);
        assertFalse(action.furtherCheckEnabled(withoutOriginal));
        Enqwochg enqwochg = (Enqwochg) block.readObjectNow(0, null);
        assertTrue(action.furtherCheckEnabled(enqwochg));
        // an original document of an app of the menu
        enqwochg.setOriAppCode("EDITLOG");
        action.act(enqwochg);
        // The original application opens in the background, so the pool is polled up to 100 times
        // at 100 ms, about 10 seconds. EDITLOG is then closed so it does not stay in the pool.
        for (int i = 0; i < 100 && !ApplicationPool.getInstance().containsApplication("EDITLOG"); i++) {
            Thread.sleep(100);
        }
        assertTrue(ApplicationPool.getInstance().containsApplication("EDITLOG"));
        ApplicationPool.getInstance().closeApplications("EDITLOG");
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
