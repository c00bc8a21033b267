/*
 * Takes the SEGHRS hour-segment application through query, insert, validate, save, edit, delete
 * and duplicate, on the home org's seeded rows. Each test builds its own application and
 * force-closes it. Rows the tests save use segment id TEST. The after-each cleanup deletes them
 * straight from the database.
 */
package com.solrolin.app.seghrs;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.Seghrs;
import com.solrolin.app.MasterAppFixture;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * SEGHRS on the seeded hour segments of org 01.
 */
public class SeghrsTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // This runs after every test, including one that failed midway, so a committed TEST row
        // cannot change the row count or the duplicate warning in a later test.
        MasterAppFixture.execute("DELETE FROM SEGHRS WHERE HSEG_ID = 'TEST'");
    }

    @Test
    public void queryShowsHomeOrgRowsWithWeekdayText() throws Exception {
        Application application = MasterAppFixture.build("SEGHRS");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        assertEquals(2, block.getBlockSize());
        assertEquals("LUNCH", ((Seghrs) block.readObjectNow(0, null)).getHsegId());
        assertEquals("Head Office", block.getFieldValue(0, "orgName"));
        // getFieldValue gives the weekday's display text, while the entity holds the stored code;
        // the duplicate test reads "1" from getWeekday.
        assertEquals("Monday", block.getFieldValue(0, "weekday"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newRowTakesHomeOrgIsValidatedSavedEditedAndDeleted() throws Exception {
        Application application = MasterAppFixture.build("SEGHRS");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        int index = block.insert(block.getBlockSize());
        Seghrs seghrs = (Seghrs) block.readObjectNow(index, null);
        assertEquals("01", seghrs.getOrgId());
        assertEquals("ADMIN", seghrs.getCreateUserId());
        // The new row already carries org 01 and user ADMIN from the context, but nothing else is
        // filled, so its worst validation result is an error.
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));

        // the same segment and weekday as a seeded row is warned of
        block.updateField(index, "hsegId", "LUNCH");
        block.updateField(index, "weekday", "1");
        // The pair LUNCH and weekday 1 matches a seeded row, which is reported only as a warning.
        // The id is then changed to TEST so the saved row is the test's own.
        assertEquals(Validator.RESULT_LEVEL_WARNING, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "hsegId", "TEST");
        assertTrue(block.commit());
        assertEquals("1", MasterAppFixture.queryValue("SELECT WEEKDAY FROM SEGHRS WHERE HSEG_ID = 'TEST'"));

        // The index is looked up again from the row's object after the commit, so the edit and the
        // removal act on that saved row.
        index = block.indexOf(block.readObjectNow(index, null));
        assertTrue(block.updateField(index, "timeFrom", "09:00"));
        assertTrue(block.commit());
        assertEquals("09:00", MasterAppFixture.queryValue("SELECT TIME_FROM FROM SEGHRS WHERE HSEG_ID = 'TEST'"));

        assertTrue(block.remove(index));
        assertTrue(block.commit());
        // The delete is confirmed by the query returning null, which is what queryValue gives when
        // no row matches.
        assertNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM SEGHRS WHERE HSEG_ID = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void duplicateClearsTheSegmentId() throws Exception {
        Application application = MasterAppFixture.build("SEGHRS");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // duplicate copies row 0 into a new row and returns its index. The copy loses its segment
        // id but keeps the weekday code.
        int index = block.duplicate(0);
        Seghrs copy = (Seghrs) block.readObjectNow(index, null);
        assertNull(copy.getHsegId());
        assertEquals("1", copy.getWeekday());
        // revert drops the unsaved copy before the application is closed.
        block.revert();
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
