/*
 * Exercises the CSRCHECKLIST application on its first block: querying, inserting, validating,
 * committing, editing, deleting and duplicating check items. Each test builds a fresh Application
 * through MasterAppFixture, loads block 0, and checks either block values or rows read back with
 * SQL. Each test ends by force-closing the application. After every test, rows with id TEST and
 * any CSRCHECKLIST app setting are deleted, so one test's inserts and settings cannot change what
 * the next one sees.
 */
package com.solrolin.app.csrchecklist;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.Csrchecklist;
import com.solrolin.app.MasterAppFixture;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * CSRCHECKLIST on the seeded check items of org 01.
 */
public class CsrchecklistTest {

    /**
     * The fixture is started once for the class, before any build or execute call made by the
     * tests.
     */
    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Both kinds of test item, org 01 and shared, carry id TEST, so this one delete removes
        // either; the setting row only comes from the ORG test.
        MasterAppFixture.execute("DELETE FROM CSRCHECKLIST WHERE CSRCHK_ID = 'TEST'");
        MasterAppFixture.execute("DELETE FROM EP_APP_SETTING WHERE APP_CODE = 'CSRCHECKLIST'");
    }

    @Test
    public void queryShowsHomeOrgAndSharedItems() throws Exception {
        // A row with a NULL ORG_ID is a shared item, and the query must return it alongside org
        // 01's own rows.
        MasterAppFixture.execute("INSERT INTO CSRCHECKLIST (ORG_ID, CSRCHK_ID, NAME) VALUES (NULL, 'TEST', 'Shared item')");
        Application application = MasterAppFixture.build("CSRCHECKLIST");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        List<Object> ids = MasterAppFixture.values(block, "csrchkId");
        assertTrue(ids.contains("CHK02"));
        // The shared item must come after CHK01, so ordering is checked here, not just presence.
        assertTrue(ids.indexOf("TEST") > ids.indexOf("CHK01"));
        assertEquals("Head Office", block.getFieldValue(ids.indexOf("CHK01"), "orgName"));
        // Every loaded row's orgId must be null or 01; a row of any other org fails with its value
        // as the message.
        for (Object orgId : MasterAppFixture.values(block, "orgId")) {
            assertTrue(String.valueOf(orgId), orgId == null || "01".equals(orgId));
        }
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newItemIsValidatedSavedEditedAndDeleted() throws Exception {
        Application application = MasterAppFixture.build("CSRCHECKLIST");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // Inserting at getBlockSize appends after the last loaded row, and the new object already
        // carries org 01.
        int index = block.insert(block.getBlockSize());
        assertEquals("01", ((Csrchecklist) block.readObjectNow(index, null)).getOrgId());
        // A blank row is an error. Once it has the existing id CHK01 and a name, only a warning
        // remains, so a duplicate id is warned of rather than blocked.
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "csrchkId", "CHK01");
        block.updateField(index, "name", "Fan noise");
        assertEquals(Validator.RESULT_LEVEL_WARNING, MasterAppFixture.worstLevel(block.validate(index)));
        // Switching to TEST removes the duplicate-id warning before the commit.
        block.updateField(index, "csrchkId", "TEST");
        assertTrue(block.commit());
        assertEquals("Fan noise", MasterAppFixture.queryValue("SELECT NAME FROM CSRCHECKLIST WHERE CSRCHK_ID = 'TEST' AND ORG_ID = '01'"));

        // The row is found again by its object instead of reusing the insert index, so the edit
        // and removal hit the saved row wherever the commit left it.
        index = block.indexOf(block.readObjectNow(index, null));
        assertTrue(block.updateField(index, "name", "Fan check"));
        assertTrue(block.commit());
        assertEquals("Fan check", MasterAppFixture.queryValue("SELECT NAME FROM CSRCHECKLIST WHERE CSRCHK_ID = 'TEST'"));
        assertTrue(block.remove(index));
        assertTrue(block.commit());
        // A null REC_KEY means no row with id TEST is left after the removal is committed.
        assertNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM CSRCHECKLIST WHERE CSRCHK_ID = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void settingOrgBMakesNewItemsSharedAndDuplicateClearsTheId() throws Exception {
        // With the ORG setting of this app set to B, a new item starts with a null orgId.
        MasterAppFixture.execute("INSERT INTO EP_APP_SETTING (APP_CODE, SETTING_ID, SET_STRING) VALUES ('CSRCHECKLIST', 'ORG', 'B')");
        Application application = MasterAppFixture.build("CSRCHECKLIST");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        int index = block.insert(block.getBlockSize());
        assertNull(((Csrchecklist) block.readObjectNow(index, null)).getOrgId());
        // Duplicating CHK02 keeps its name but clears the id, so the copy needs a new key before
        // it could be saved.
        index = block.duplicate(MasterAppFixture.values(block, "csrchkId").indexOf("CHK02"));
        Csrchecklist copy = (Csrchecklist) block.readObjectNow(index, null);
        assertNull(copy.getCsrchkId());
        assertEquals("Screen check", copy.getName());
        // revert discards the unsaved insert and copy before the force-close.
        block.revert();
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
