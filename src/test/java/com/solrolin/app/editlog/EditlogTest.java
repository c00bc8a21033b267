package com.solrolin.app.editlog;

import com.bririren.beans.EpEditlog;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbfrw.EpbSharedObjects;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * EDITLOG on the seeded edit log rows.
 */
public class EditlogTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void searchOfTheSiteListsItsRowsNewestFirstWithNames() throws Exception {
        Application application = MasterAppFixture.build("EDITLOG");
        Block block = application.getBlocks()[0];
        CriteriaItem siteNum = new CriteriaItem("siteNum", Integer.class);
        siteNum.setKeyWord("=");
        // as EDITLOG presets it: the shared site number, which is text
        siteNum.setValue(new Integer(EpbSharedObjects.getSiteNum()));
        block.getCriteria().addCriteriaItem(siteNum);
        MasterAppFixture.load(block);
        assertEquals(2, block.getBlockSize());
        assertEquals("WORPT", ((EpEditlog) block.readObjectNow(0, null)).getTableName());
        assertEquals("Work Order Change", block.getFieldValue(0, "appName"));
        assertEquals("Prepaid Card Enquiry", block.getFieldValue(1, "appName"));
        assertEquals("Administrator", block.getFieldValue(0, "createUserName"));
        assertEquals("Head Office", block.getFieldValue(0, "orgName"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
