/*
 * Exercises the WEUSAGE readings against the seeded rows 912811 and 912812. The search block lists
 * them with property names, and NewView saves a reading that DeleteAction then removes. A negative
 * reading is refused, UpdateAction writes an edit back to both the database and the bean, and
 * delete is allowed per user. Every row a test adds carries the remark 'test', which both
 * newReading's lookup and tearDown depend on. Dialogs are answered through DialogAnswerer by
 * button label.
 */
package com.solrolin.app.weusage;

import com.bririren.beans.Weusage;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * WEUSAGE on the seeded readings of org 01: 912811 (water of P101, entered by ADMIN) and 912812
 * (electricity of P102, entered by U12).
 */
public class WeusageTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    /**
     * Runs after each test: it removes every row tagged 'test' and resets 912811 to reading 120.5
     * with no remark. This undoes what the new and update tests leave behind, so the tests can run
     * in any order.
     */
    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM WEUSAGE WHERE REMARK = 'test'");
        MasterAppFixture.execute("UPDATE WEUSAGE SET WE_READING = 120.5, REMARK = NULL WHERE REC_KEY = 912811");
    }

    /**
     * Loads the application's first block, which the tests use as the search result list, and
     * returns it.
     */
    private static Block search(Application application) throws Exception {
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        return block;
    }

    /**
     * Scans the loaded rows linearly by record key and returns null when no row matches; callers
     * either assert on that result or pass it to furtherCheckEnabled.
     */
    private static Weusage find(Block block, long recKey) {
        for (int i = 0; i < block.getBlockSize(); i++) {
            Weusage weusage = (Weusage) block.readObjectNow(i, null);
            if (weusage.getRecKey().longValue() == recKey) {
                return weusage;
            }
        }
        return null;
    }

    /**
     * Fills in and confirms a NewView through invokeAndWait, so the dialog is touched on the Swing
     * event thread and has finished before the query runs. The reading type is fixed to E. The new
     * key is found by the 'test' remark; if the save was refused, no row exists and null is
     * returned. The lookup assumes only one 'test' row exists, which the cleanup in tearDown keeps
     * true.
     */
    private static String newReading(String propertyId, String reading) throws Exception {
        // A one-element array lets the lambda store the view, since a lambda cannot assign a local
        // variable.
        NewView[] view = new NewView[1];
        SwingUtilities.invokeAndWait(() -> {
            view[0] = new NewView(MasterAppFixture.HOME);
            view[0].setPropertyId(propertyId);
            view[0].weTypeComboBox.setSelectedItem("E");
            view[0].weReadingTextField.setText(reading);
            view[0].remarkTextField.setText("test");
            view[0].doOK();
        });
        Object recKey = MasterAppFixture.queryValue("SELECT REC_KEY FROM WEUSAGE WHERE REMARK = 'test'");
        // Returned as a string because callers concatenate the key into SQL.
        return recKey == null ? null : recKey.toString();
    }

    @Test
    public void searchListsTheReadingsWithPropertyNames() throws Exception {
        Application application = MasterAppFixture.build("WEUSAGE");
        Block block = search(application);
        assertEquals(2, block.getBlockSize());
        assertEquals("Unit 101", block.getFieldValue(0, "propertyName"));
        assertEquals("Water", block.getFieldValue(0, "weType"));
        assertEquals("Unit 101", block.getFieldValue(1, "refPropertyName"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newSavesTheReadingThroughTheServerAndDeleteRemovesIt() throws Exception {
        String recKey = newReading("P102", "1,250.5");
        // The reading was typed with a thousands separator, 1,250.5. The stored value is
        // normalised with stripTrailingZeros and toPlainString, so a column scale such as 1250.500
        // still compares as 1250.5.
        assertEquals("1250.5", new BigDecimal(MasterAppFixture.queryValue("SELECT WE_READING FROM WEUSAGE WHERE REC_KEY = " + recKey).toString()).stripTrailingZeros().toPlainString());
        assertEquals("E", MasterAppFixture.queryValue("SELECT WE_TYPE FROM WEUSAGE WHERE REC_KEY = " + recKey));
        // ADMIN, the user id the permission test restores in its finally block, is recorded as the
        // creator, which is why the delete check below passes.
        assertEquals("ADMIN", MasterAppFixture.queryValue("SELECT CREATE_USER_ID FROM WEUSAGE WHERE REC_KEY = " + recKey));

        Application application = MasterAppFixture.build("WEUSAGE");
        Block block = search(application);
        Weusage weusage = find(block, Long.parseLong(recKey));
        assertNotNull(weusage);
        DeleteAction delete = new DeleteAction(application.getApplicationView(), block);
        assertTrue(delete.furtherCheckEnabled(weusage));
        // Dialog buttons are chosen by label, Yes and then OK; the null argument means no dialog
        // content is edited.
        List<String> titles = DialogAnswerer.run(() -> delete.act(weusage), "Yes|OK", null);
        assertEquals(2, titles.size()); // the question, then the done message
        assertNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM WEUSAGE WHERE REC_KEY = " + recKey));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newRefusesANegativeReading() throws Exception {
        // The returned key is ignored; the check below queries the 'test' remark directly, so any
        // saved row would make it fail.
        newReading("P101", "-5");
        assertNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM WEUSAGE WHERE REMARK = 'test'"));
    }

    @Test
    public void updateSavesTheEditedReadingAndRefreshesTheRow() throws Exception {
        Application application = MasterAppFixture.build("WEUSAGE");
        Block block = search(application);
        Weusage weusage = find(block, 912811);
        UpdateAction update = new UpdateAction(application.getApplicationView(), block);
        // The callback edits the dialog content before OK is pressed: it finds the UpdateView
        // inside and sets the reading to 130 and the remark to edited.
        DialogAnswerer.run(() -> update.update(weusage), "OK", content -> {
            UpdateView view = DialogAnswerer.find(content, UpdateView.class, null);
            view.weReadingTextField.setText("130");
            view.remarkTextField.setText("edited");
        });
        assertEquals(0, new BigDecimal("130").compareTo(new BigDecimal(MasterAppFixture.queryValue("SELECT WE_READING FROM WEUSAGE WHERE REC_KEY = 912811").toString())));
        // The bean taken from the block is checked too, showing the row was refreshed in place and
        // not only in the database.
        assertEquals(0, new BigDecimal("130").compareTo(weusage.getWeReading()));
        assertEquals("edited", weusage.getRemark());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void onlyTheCreatorOrAnAdminMayDelete() throws Exception {
        // Switches the shared user to U12 for this test; the finally block restores ADMIN so later
        // tests still run as the creator of their own rows.
        EpbSharedObjects.setUserId("U12");
        try {
            Application application = MasterAppFixture.build("WEUSAGE");
            Block block = search(application);
            DeleteAction delete = new DeleteAction(application.getApplicationView(), block);
            // 912811 was entered by ADMIN, so U12 may not delete it; 912812 was entered by U12
            // itself.
            assertFalse(delete.furtherCheckEnabled(find(block, 912811)));
            assertTrue(delete.furtherCheckEnabled(find(block, 912812)));
            application.close(Application.CLOSE_CONDITION_FORCE);
        } finally {
            EpbSharedObjects.setUserId("ADMIN");
        }
    }
}
