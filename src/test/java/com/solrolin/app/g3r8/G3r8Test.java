/*
 * Checks the G3R8 report against its seeded rows: two dated today and one dated yesterday. One
 * test filters by a date range and pulls the report through the application's private enquiry. The
 * other switches the shared user to U12 to check which columns the security control hides, and
 * restores ADMIN afterwards.
 */
package com.solrolin.app.g3r8;

import com.bririren.beans.G3r8;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.action.PullReportAction;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * G3R8 on the seeded report rows: two of today, one of yesterday.
 */
public class G3r8Test {

    /**
     * Starts the fixture once, and both tests run against its seeded report rows.
     */
    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void searchPullsTheRowsOfTheDateRange() throws Exception {
        Application application = MasterAppFixture.build("G3R8");
        Block block = application.getBlocks()[0];
        // BETWEEN with today as both bounds limits the pull to today's rows, which leaves out
        // yesterday's row.
        CriteriaItem docDate = new CriteriaItem("docDate", Date.class);
        docDate.setKeyWord(" BETWEEN ");
        docDate.addValue(BusinessUtility.today());
        docDate.addValue(BusinessUtility.today());
        block.getCriteria().addCriteriaItem(docDate);
        // The enquiry is a private field of the application, so it is read by reflection to build
        // the pull action on it.
        Field enquiryField = G3R8.class.getDeclaredField("enquiry");
        enquiryField.setAccessible(true);
        PullReportAction search = new PullReportAction((Enquiry) enquiryField.get(application));
        // The pull action's actionPerformed is the load trigger, and the fixture waits until the
        // block has loaded.
        MasterAppFixture.load(block, () -> search.actionPerformed(null));
        assertEquals(2, block.getBlockSize());
        // gross profit of today: 23 of the coffee, 10 of the sandwich
        assertEquals(33, ((G3r8) block.readObjectNow(0, null)).getGrossProfit().add(((G3r8) block.readObjectNow(1, null)).getGrossProfit()).intValue());
        // Running as ADMIN, the cost column is viewable.
        assertTrue(block.getSecurityControl().isViewFieldAllowed(block, "cost"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void costColumnsNeedTheCostPricePrivilege() throws Exception {
        // The user id is held in EpbSharedObjects and shared by later tests, so the finally block
        // always puts ADMIN back.
        EpbSharedObjects.setUserId("U12");
        try {
            Application application = MasterAppFixture.build("G3R8");
            Block block = application.getBlocks()[0];
            assertFalse(block.getSecurityControl().isViewFieldAllowed(block, "cost"));
            assertFalse(block.getSecurityControl().isViewFieldAllowed(block, "grossProfit"));
            // Without the cost price privilege, only cost and gross profit are hidden; quantity
            // stays visible.
            assertTrue(block.getSecurityControl().isViewFieldAllowed(block, "qty"));
            application.close(Application.CLOSE_CONDITION_FORCE);
        } finally {
            EpbSharedObjects.setUserId("ADMIN");
        }
    }
}
