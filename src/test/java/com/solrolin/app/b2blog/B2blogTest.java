/*
 * Queries the B2BLOG log for rows whose remark starts with I17 and checks which rows come back and
 * in what order. It then checks the colour and hint that the indication switch gives each row by
 * its status, and that selecting the first row loads that quotation's lines into the second block.
 */
package com.solrolin.app.b2blog;

import com.bririren.beans.Enqb2b;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.pst.entity.Rfqline;
import com.solrolin.app.MasterAppFixture;

import java.awt.Color;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * B2BLOG on the seeded log of org 01 (a quotation of log status A with one line, an order updated
 * since the exchange) and one log row of org 02.
 */
public class B2blogTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void logOfTheHomeOrgIsColouredAndShowsItsLines() throws Exception {
        Application application = MasterAppFixture.build("B2BLOG");
        Block block = application.getBlocks()[0];
        CriteriaItem remark = new CriteriaItem("remark", String.class);
        // LIKE with I17% keeps the query to this test's seeded rows.
        remark.setKeyWord(" LIKE ");
        remark.setValue("I17%");
        block.getCriteria().addCriteriaItem(remark);
        MasterAppFixture.load(block);
        // org 02's row stays out
        assertEquals(2, block.getBlockSize());
        Enqb2b rfq = (Enqb2b) block.readObjectNow(0, null);
        Enqb2b po = (Enqb2b) block.readObjectNow(1, null);
        assertEquals("RFQN", rfq.getToSrcCode());
        Enqb2bIndicationSwitch indicationSwitch = new Enqb2bIndicationSwitch();
        // A quotation with log status A is shown in red with no hint.
        assertEquals(Color.RED, indicationSwitch.getIndicationColor(rfq, null, null));
        assertNull(indicationSwitch.getIndicationHint(rfq, null, null));
        // An order updated since the exchange gets the colour 255/201/14 and a hint.
        assertEquals(new Color(255, 201, 14), indicationSwitch.getIndicationColor(po, null, null));
        assertEquals("Updated since the last exchange", indicationSwitch.getIndicationHint(po, null, null));
        // Once the status flag is E, the same order gets no colour.
        po.setStatusFlg('E');
        assertNull(indicationSwitch.getIndicationColor(po, null, null));
        // Selecting row 0 fills block 1 with that quotation's lines.
        MasterAppFixture.select(block, 0);
        Block rfqlines = application.getBlocks()[1];
        assertEquals(1, rfqlines.getBlockSize());
        assertEquals("I17STK", ((Rfqline) rfqlines.readObjectNow(0, null)).getStkId());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
