/*
 * Tests the single-block KOTTYPE maintenance screen of ticket types: loading the seeded rows with
 * their status text and org name, defaults on insert, validation levels, save, edit, delete and
 * duplicate. Rows written by the tests use the type code TEST, so the teardown removes only those
 * rows.
 */
package com.solrolin.app.kottype;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.Kottype;
import com.solrolin.app.MasterAppFixture;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * KOTTYPE on the seeded ticket types of org 01.
 */
public class KottypeTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM KOTTYPE WHERE KOT_TYPE = 'TEST'");
    }

    @Test
    public void queryShowsHomeOrgTypesWithStatusText() throws Exception {
        Application application = MasterAppFixture.build("KOTTYPE");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        assertEquals(2, block.getBlockSize());
        assertEquals("BAR", ((Kottype) block.readObjectNow(0, null)).getKotType());
        // getFieldValue returns the displayed text, so the status code of the first row shows as
        // "Active".
        assertEquals("Active", block.getFieldValue(0, "statusFlg"));
        assertEquals("Head Office", block.getFieldValue(0, "orgName"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newTypeIsValidatedSavedEditedAndDeleted() throws Exception {
        Application application = MasterAppFixture.build("KOTTYPE");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        int index = block.insert(block.getBlockSize());
        Kottype kottype = (Kottype) block.readObjectNow(index, null);
        assertEquals("01", kottype.getOrgId());
        // A new row is expected to default to org 01 and status 'A'.
        assertEquals(Character.valueOf('A'), kottype.getStatusFlg());
        // A row with no type code or name is expected to fail validation at error level.
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "kotType", "HOT");
        block.updateField(index, "name", "Cold Kitchen");
        // With HOT the row is expected to give only a warning, so it could still be saved; the
        // code is then changed to TEST so the teardown can find the row.
        assertEquals(Validator.RESULT_LEVEL_WARNING, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "kotType", "TEST");
        assertTrue(block.commit());
        assertEquals("Cold Kitchen", MasterAppFixture.queryValue("SELECT NAME FROM KOTTYPE WHERE KOT_TYPE = 'TEST' AND ORG_ID = '01'"));

        // After the commit, the index is looked up again from the row object so that the edit and
        // the removal hit the saved row.
        index = block.indexOf(block.readObjectNow(index, null));
        assertTrue(block.updateField(index, "name", "Pastry"));
        assertTrue(block.commit());
        assertEquals("Pastry", MasterAppFixture.queryValue("SELECT NAME FROM KOTTYPE WHERE KOT_TYPE = 'TEST'"));
        assertTrue(block.remove(index));
        assertTrue(block.commit());
        // A null result means no row with type TEST remains after the removal was committed.
        assertNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM KOTTYPE WHERE KOT_TYPE = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void duplicateClearsTheTypeAndActivates() throws Exception {
        Application application = MasterAppFixture.build("KOTTYPE");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // The source row is first made inactive, so the copy's status of 'A' shows that duplicate
        // resets the status rather than copying it.
        block.updateField(0, "statusFlg", "I");
        int index = block.duplicate(0);
        Kottype copy = (Kottype) block.readObjectNow(index, null);
        assertNull(copy.getKotType());
        assertEquals(Character.valueOf('A'), copy.getStatusFlg());
        assertEquals("Bar", copy.getName());
        // revert throws away both the unsaved status change and the copy, so nothing reaches the
        // database.
        block.revert();
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
