/*
 * Checks the SHOPPOSA payment application and the POSPM2 list of values. A payment row inserted
 * straight into POSPAY must show up in the loaded block. The split action stays enabled for that
 * row until its day-close flag is set. Given the home context and shop S01, the list offers the
 * shop's two pay methods.
 */
package com.solrolin.app.shopposa;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.MasterAppFixture;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * SHOPPOSA on a payment row of shop S01 (pay methods CASH and VISA in the seed) made here.
 */
public class ShopposaTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM POSPAY WHERE DOC_ID = 'TSHOPPOSA'");
    }

    @Test
    public void splitIsOfferedUntilTheDayIsClosedAndPicksTheShopsPayMethods() throws Exception {
        // The row is inserted before the application is built, so the load below picks it up
        // alongside the seeded rows.
        MasterAppFixture.execute("INSERT INTO POSPAY (ORG_ID, LOC_ID, SHOP_ID, POS_NO, DOC_ID, DOC_DATE, LINE_NO, PM_ID, NAME, PAY_MONEY) VALUES ('01', '01', 'S01', 'P1', 'TSHOPPOSA', CURRENT_DATE, 1, 'CASH', 'Cash', 10)");
        Application application = MasterAppFixture.build("SHOPPOSA");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        int row = -1;
        // The loop keeps the last row whose docId matches, since the inserted row's position among
        // the loaded rows is not fixed.
        for (int i = 0; i < block.getBlockSize(); i++) {
            if ("TSHOPPOSA".equals(block.getFieldValue(i, "docId"))) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        PospaySplitAction splitAction = ActionFixture.findAction(application.getApplicationView(), PospaySplitAction.class);
        assertTrue(splitAction.furtherCheckEnabled(block.readObjectNow(row, null)));
        MasterAppFixture.execute("UPDATE POSPAY SET DAYCLOSE_FLG = 'Y' WHERE DOC_ID = 'TSHOPPOSA'");
        // Only the database row is flagged and the block is not reloaded, yet furtherCheckEnabled
        // now gives false for the same row.
        assertFalse(splitAction.furtherCheckEnabled(block.readObjectNow(row, null)));
        application.close(Application.CLOSE_CONDITION_FORCE);

        // The list block is built from the LOV's template and buffering thread classes outside any
        // application, so its contexts are added by hand.
        Block lovBlock = new Block(LOVBeanMarks.POSPM2().getTemplateClass(), LOVBeanMarks.POSPM2().getBufferingThreadClass());
        lovBlock.addValueContext(MasterAppFixture.HOME);
        // Answers the shopId context with S01 whatever value id is asked; getConextName keeps its
        // spelling because the override must match it.
        lovBlock.addValueContext(new com.bririren.framework.ValueContext() {
            @Override
            public String getConextName() {
                return "shopId";
            }

            @Override
            public Object getContextValue(String valueId) {
                return "S01";
            }
        });
        MasterAppFixture.load(lovBlock);
        // Two rows are expected, with CASH first.
        assertEquals(2, lovBlock.getBlockSize());
        assertEquals("CASH", lovBlock.getFieldValue(0, "pmId"));
    }
}
