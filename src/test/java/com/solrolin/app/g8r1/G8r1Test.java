/*
 * Checks the G8R1 SKU replacement list against seeded records 912301 to 912304. Each test builds
 * the application, loads the single block and finds rows by record key with find. The searching
 * test covers the org filter, the row order, the filled item name and when a stock-out document
 * can be opened. The confirm tests run G8r1ConfirmAction with DialogAnswerer pressing the dialog
 * buttons, then read the confirm columns back from the database. The after-each reset makes 912301
 * and 912302 open again for the next test.
 */
package com.solrolin.app.g8r1;

import com.bririren.beans.SjSkuReplacement;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.action.ViewSourceAction;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * G8R1 on the seeded SKU replacements: 912301, 912302 (open) and 912303 (confirmed) of org 01,
 * 912304 of org 02.
 */
public class G8r1Test {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    /**
     * The confirm test sets 912301 to confirmed, so both open records are put back to 'N' with no
     * confirm user or date.
     */
    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("UPDATE SJ_SKU_REPLACEMENT SET CONFIRM_FLG = 'N', CONFIRM_USER_ID = NULL, CONFIRM_DATE = NULL WHERE REC_KEY IN (912301, 912302)");
    }

    /**
     * Scans the loaded rows in order and returns the first whose record key matches, or null when
     * no loaded row has it.
     */
    private static SjSkuReplacement find(Block block, long recKey) {
        for (int i = 0; i < block.getBlockSize(); i++) {
            SjSkuReplacement replacement = (SjSkuReplacement) block.readObjectNow(i, null);
            if (replacement.getRecKey().longValue() == recKey) {
                return replacement;
            }
        }
        return null;
    }

    @Test
    public void searchListsTheReplacementsOfTheHomeOrgWithItemNames() throws Exception {
        Application application = MasterAppFixture.build("G8R1");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // Record 912304 belongs to org 02, so the home-org filter keeps it out of the list.
        assertNull(find(block, 912304));
        for (Object orgId : MasterAppFixture.values(block, "orgId")) {
            assertEquals("01", orgId);
        }
        // newest first: by date, then by key
        int newest = block.indexOf(find(block, 912302));
        assertTrue(newest >= 0 && newest < block.indexOf(find(block, 912301)));
        assertTrue(block.indexOf(find(block, 912301)) < block.indexOf(find(block, 912303)));
        // The item name is filled on the row: 912302 is the sandwich.
        assertEquals("Sandwich", block.getFieldValue(newest, "stkName"));
        // a replacement opens its stock-out document where it has one
        ViewSourceAction viewStockOut = new ViewSourceAction(application.getApplicationView(), block, ViewSourceAction.MODE_FIXED_APP_CODE, "INVOUTRN", "invoutrRecKey", "invoutrLocId", "View");
        assertTrue(viewStockOut.furtherCheckEnabled(find(block, 912301)));
        assertFalse(viewStockOut.furtherCheckEnabled(find(block, 912302)));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void confirmConfirmsTheChosenOpenReplacementsOnly() throws Exception {
        Application application = MasterAppFixture.build("G8R1");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        G8r1ConfirmAction action = new G8r1ConfirmAction(application.getApplicationView(), block);
        List<Object> beans = new ArrayList<Object>();
        beans.add(find(block, 912301));
        beans.add(find(block, 912303));
        // Record 912303 is already confirmed. "Yes|OK" answers the confirm question and the done
        // message, giving 2 dialog titles.
        List<String> titles = DialogAnswerer.run(() -> action.act(beans), "Yes|OK", null);
        assertEquals(2, titles.size()); // the question, then the done message
        assertEquals("Y", MasterAppFixture.queryValue("SELECT CONFIRM_FLG FROM SJ_SKU_REPLACEMENT WHERE REC_KEY = 912301"));
        assertEquals("ADMIN", MasterAppFixture.queryValue("SELECT CONFIRM_USER_ID FROM SJ_SKU_REPLACEMENT WHERE REC_KEY = 912301"));
        // The already-confirmed 912303 is passed over, so its confirm user stays empty.
        assertNull(MasterAppFixture.queryValue("SELECT CONFIRM_USER_ID FROM SJ_SKU_REPLACEMENT WHERE REC_KEY = 912303"));
        // 912302 was not chosen, so it stays open.
        assertEquals("N", MasterAppFixture.queryValue("SELECT CONFIRM_FLG FROM SJ_SKU_REPLACEMENT WHERE REC_KEY = 912302"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void confirmOfConfirmedReplacementsOnlyReminds() throws Exception {
        Application application = MasterAppFixture.build("G8R1");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        G8r1ConfirmAction action = new G8r1ConfirmAction(application.getApplicationView(), block);
        List<Object> beans = new ArrayList<Object>();
        beans.add(find(block, 912303));
        // When only confirmed rows are chosen, one dialog appears, a reminder answered with OK,
        // and no question is asked.
        assertEquals(1, DialogAnswerer.run(() -> action.act(beans), "OK", null).size());
        assertNull(MasterAppFixture.queryValue("SELECT CONFIRM_USER_ID FROM SJ_SKU_REPLACEMENT WHERE REC_KEY = 912303"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
