/*
 * Checks the SEGPRICE price-segment application. A query lists the home org's two seeded segments,
 * row 0 is duplicated, and the copy is validated, saved as TEST, checked in the database and then
 * deleted. The after-each cleanup removes any TEST row that a failed run leaves behind.
 */
package com.solrolin.app.segprice;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.Segprice;
import com.solrolin.app.MasterAppFixture;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * SEGPRICE on the seeded price segments of org 01.
 */
public class SegpriceTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM SEGPRICE WHERE PSEG_ID = 'TEST'");
    }

    @Test
    public void queryDuplicateAndSaveACopy() throws Exception {
        Application application = MasterAppFixture.build("SEGPRICE");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        assertEquals(2, block.getBlockSize());
        assertEquals("HIGH", ((Segprice) block.readObjectNow(0, null)).getPsegId());

        // The copy keeps the name of row 0 but loses its segment id, so it fails validation until
        // an id is given.
        int index = block.duplicate(0);
        Segprice copy = (Segprice) block.readObjectNow(index, null);
        assertNull(copy.getPsegId());
        assertEquals("Over 100", copy.getName());
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "psegId", "LOW");
        // The seeded id LOW lowers the worst result to a warning rather than an error. TEST is
        // then set as a new id before saving.
        assertEquals(Validator.RESULT_LEVEL_WARNING, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "psegId", "TEST");
        assertTrue(block.commit());
        // The test never sets ORG_ID, yet the saved copy carries org 01 into the database.
        assertEquals("01", MasterAppFixture.queryValue("SELECT ORG_ID FROM SEGPRICE WHERE PSEG_ID = 'TEST'"));

        assertTrue(block.remove(index));
        // Removing and committing deletes the row again, so the database is back to its seeded
        // state before cleanup runs.
        assertTrue(block.commit());
        assertNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM SEGPRICE WHERE PSEG_ID = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
