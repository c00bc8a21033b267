/*
 * Exercises ECPLATFORM: platforms in the first block and their stores in its first sub-block,
 * which is filled once a platform row is selected. The tests cover lookups, validation levels, and
 * saves, edits and deletes. They also check that a platform and its new store are saved together
 * in one commit or not at all. tearDown removes platform TEST and any ST02 store row after each
 * test, since two tests save ST02.
 */
package com.solrolin.app.ecplatform;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.Ecplatform;
import com.bririren.pst.entity.EcplatformStore;
import com.solrolin.app.MasterAppFixture;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * ECPLATFORM on the seeded platform EC01 with its store ST01 of org 01.
 */
public class EcplatformTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Both deletes run after every test, so neither TEST nor an ST02 assignment carries over
        // to another test.
        MasterAppFixture.execute("DELETE FROM ECPLATFORM WHERE EC_ID = 'TEST'");
        MasterAppFixture.execute("DELETE FROM ECPLATFORM_STORE WHERE STORE_ID = 'ST02'");
    }

    @Test
    public void queryShowsPlatformsWithTheirStores() throws Exception {
        Application application = MasterAppFixture.build("ECPLATFORM");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // The row is located by its ecId value rather than by a fixed position.
        int index = MasterAppFixture.values(block, "ecId").indexOf("EC01");
        assertEquals("Web Shop", block.getFieldValue(index, "epbName"));
        // Selecting the platform loads its stores into the sub-block.
        MasterAppFixture.select(block, index);
        Block storeBlock = block.getSubBlocks()[0];
        assertEquals(Arrays.asList("ST01"), MasterAppFixture.values(storeBlock, "storeId"));
        assertEquals("Online Store", storeBlock.getFieldValue(0, "storeName"));
        List<Object> storeIds = MasterAppFixture.values(MasterAppFixture.lov(storeBlock, "storeId"), "storeId");
        assertTrue(storeIds.containsAll(Arrays.asList("ST01", "ST02")));
        // The store lookup lists every store of org 01: its size equals the STOREMAS count, and it
        // includes ST02, which no platform uses yet.
        assertEquals(((Number) MasterAppFixture.queryValue("SELECT COUNT(*) FROM STOREMAS WHERE ORG_ID = '01'")).intValue(), storeIds.size());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newPlatformIsValidatedSavedEditedAndDeleted() throws Exception {
        Application application = MasterAppFixture.build("ECPLATFORM");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        int index = block.insert(block.getBlockSize());
        // The new row is stamped with the creating user ADMIN.
        assertEquals("ADMIN", ((Ecplatform) block.readObjectNow(index, null)).getCreateUserId());
        // The empty row is an error. The existing id EC01 is only a warning. Id TEST with epbId
        // WEB then saves.
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "ecId", "EC01");
        block.updateField(index, "name", "Marketplace");
        assertEquals(Validator.RESULT_LEVEL_WARNING, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "ecId", "TEST");
        block.updateField(index, "epbId", "WEB");
        assertTrue(block.commit());
        assertEquals("Marketplace", MasterAppFixture.queryValue("SELECT NAME FROM ECPLATFORM WHERE EC_ID = 'TEST'"));

        index = block.indexOf(block.readObjectNow(index, null));
        assertTrue(block.updateField(index, "name", "Market"));
        assertTrue(block.commit());
        assertEquals("Market", MasterAppFixture.queryValue("SELECT NAME FROM ECPLATFORM WHERE EC_ID = 'TEST'"));
        assertTrue(block.remove(index));
        assertTrue(block.commit());
        assertNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM ECPLATFORM WHERE EC_ID = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newPlatformIsSavedWithItsNewStoreInOneSaveOrNotAtAll() throws Exception {
        Application application = MasterAppFixture.build("ECPLATFORM");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        int index = block.insert(block.getBlockSize());
        block.updateField(index, "ecId", "TEST");
        block.updateField(index, "name", "Marketplace");
        MasterAppFixture.select(block, index);
        Block storeBlock = block.getSubBlocks()[0];
        int store = storeBlock.insert(0);
        storeBlock.updateField(store, "storeId", "XX9");
        // Store XX9 makes the commit throw, and no TEST platform row exists afterwards. The
        // platform was not saved without its store.
        assertThrows(IllegalStateException.class, block::commit);
        assertNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM ECPLATFORM WHERE EC_ID = 'TEST'"));
        storeBlock.updateField(store, "storeId", "ST02");
        // With ST02 the same commit saves both. A count of 1 shows the failed attempt left no
        // extra platform row.
        assertTrue(block.commit());
        assertEquals(1, ((Number) MasterAppFixture.queryValue("SELECT COUNT(*) FROM ECPLATFORM WHERE EC_ID = 'TEST'")).intValue());
        assertEquals("TEST", MasterAppFixture.queryValue("SELECT EC_ID FROM ECPLATFORM_STORE WHERE STORE_ID = 'ST02' AND ORG_ID = '01'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newStoreTakesPlatformAndOrgIsValidatedSavedAndDuplicateClearsIt() throws Exception {
        Application application = MasterAppFixture.build("ECPLATFORM");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        MasterAppFixture.select(block, MasterAppFixture.values(block, "ecId").indexOf("EC01"));
        Block storeBlock = block.getSubBlocks()[0];
        // The new store takes ecId EC01 from the selected platform and org 01.
        int index = storeBlock.insert(storeBlock.getBlockSize());
        EcplatformStore store = (EcplatformStore) storeBlock.readObjectNow(index, null);
        assertEquals("EC01", store.getEcId());
        assertEquals("01", store.getOrgId());
        // An empty id and the unknown NOSUCH are errors. ST01, already in use, is a warning. ST02
        // is then saved by committing the sub-block itself.
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(storeBlock.validate(index)));
        storeBlock.updateField(index, "storeId", "NOSUCH");
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(storeBlock.validate(index)));
        storeBlock.updateField(index, "storeId", "ST01");
        assertEquals(Validator.RESULT_LEVEL_WARNING, MasterAppFixture.worstLevel(storeBlock.validate(index)));
        storeBlock.updateField(index, "storeId", "ST02");
        assertTrue(storeBlock.commit());
        assertEquals("EC01", MasterAppFixture.queryValue("SELECT EC_ID FROM ECPLATFORM_STORE WHERE STORE_ID = 'ST02' AND ORG_ID = '01'"));

        index = storeBlock.indexOf(storeBlock.readObjectNow(index, null));
        // Duplicating clears the store id but keeps the platform. revert drops the unsaved copy
        // before the application is closed.
        EcplatformStore copy = (EcplatformStore) storeBlock.readObjectNow(storeBlock.duplicate(index), null);
        assertNull(copy.getStoreId());
        assertEquals("EC01", copy.getEcId());
        storeBlock.revert();
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
