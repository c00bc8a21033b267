/*
 * Integration tests for the RESERVESETUP application on seeded table T1 of shop S01. One test
 * covers the table's time slots and a new slot's inherited fields and validation. The other
 * duplicates the table into a new resource, validates and saves it, and then deletes it. tearDown
 * removes the resource and the slot that the tests add, keyed by the values the tests give them.
 */
package com.solrolin.app.reservesetup;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.BistroResource;
import com.bririren.pst.entity.BistroResourceTimeslot;
import com.solrolin.app.MasterAppFixture;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * RESERVESETUP on the seeded table T1 of shop S01 and its two time slots.
 */
public class ReservesetupTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM BISTRO_RESOURCE WHERE RESOURCE_ID = 'TEST'");
        MasterAppFixture.execute("DELETE FROM BISTRO_RESOURCE_TIMESLOT WHERE RESOURCE_ID = 'T1' AND TIMESLOT = '20:00'");
    }

    @Test
    public void resourceShowsItsTimeslotsAndANewSlotBelongsToIt() throws Exception {
        Application application = MasterAppFixture.build("RESERVESETUP");
        Block resourceBlock = application.getBlocks()[0];
        Block timeslotBlock = application.getBlocks()[1];
        MasterAppFixture.load(resourceBlock);
        int t1 = MasterAppFixture.values(resourceBlock, "resourceId").indexOf("T1"); // the seeded table, wherever other rows put it
        assertTrue(t1 >= 0);
        assertEquals("Main Shop", resourceBlock.getFieldValue(t1, "shopName"));
        assertEquals("Table", resourceBlock.getFieldValue(t1, "resourceType"));
        MasterAppFixture.select(resourceBlock, t1);
        // Selecting T1 loads its two seeded slots into the time-slot block, with the 12:00 slot
        // first.
        assertEquals(2, timeslotBlock.getBlockSize());
        assertEquals("12:00", ((BistroResourceTimeslot) timeslotBlock.readObjectNow(0, null)).getTimeslot());

        // A slot appended under T1 takes its shop, resource and organisation from the selected
        // table.
        int index = timeslotBlock.insert(timeslotBlock.getBlockSize());
        BistroResourceTimeslot timeslot = (BistroResourceTimeslot) timeslotBlock.readObjectNow(index, null);
        assertEquals("S01", timeslot.getShopId());
        assertEquals("T1", timeslot.getResourceId());
        assertEquals("01", timeslot.getOrgId());
        timeslotBlock.updateField(index, "timeslot", "12:00");
        timeslotBlock.updateField(index, "timeSeg", new BigDecimal(30));
        timeslotBlock.updateField(index, "timeCount", new BigDecimal(2));
        // A slot at 12:00, which T1 already has, is reported at warning level, not error level.
        assertEquals(Validator.RESULT_LEVEL_WARNING, MasterAppFixture.worstLevel(timeslotBlock.validate(index)));
        // Moving the slot to a free time lets it commit, and the query finds it stored under T1.
        timeslotBlock.updateField(index, "timeslot", "20:00");
        assertTrue(timeslotBlock.commit());
        assertEquals("T1", MasterAppFixture.queryValue("SELECT RESOURCE_ID FROM BISTRO_RESOURCE_TIMESLOT WHERE RESOURCE_ID = 'T1' AND TIMESLOT = '20:00'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void duplicatedResourceNeedsAnIdAndPaxThenSavesAndDeletes() throws Exception {
        Application application = MasterAppFixture.build("RESERVESETUP");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // T1's row is found by its id, since other rows can come before it.
        int index = block.duplicate(MasterAppFixture.values(block, "resourceId").indexOf("T1"));
        BistroResource copy = (BistroResource) block.readObjectNow(index, null);
        // The copy keeps T1's other fields, such as status A, but loses the resource id, which
        // must be unique.
        assertNull(copy.getResourceId());
        assertEquals(Character.valueOf('A'), copy.getStatusFlg());
        block.updateField(index, "resourceId", "TEST");
        block.updateField(index, "maxPax", null);
        // With the maximum pax cleared, the row fails at error level even though it now has an id.
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "maxPax", new BigDecimal(8));
        assertTrue(block.commit());
        // compareTo ignores the scale of the stored number, so 8 matches 8.00.
        assertEquals(0, new BigDecimal(8).compareTo((BigDecimal) MasterAppFixture.queryValue("SELECT MAX_PAX FROM BISTRO_RESOURCE WHERE RESOURCE_ID = 'TEST'")));

        // The removal is committed, so the resource is gone from the database and the query finds
        // no row.
        assertTrue(block.remove(index));
        assertTrue(block.commit());
        assertNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM BISTRO_RESOURCE WHERE RESOURCE_ID = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
