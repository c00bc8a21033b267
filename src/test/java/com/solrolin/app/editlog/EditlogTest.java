/*
 * Checks that an EDITLOG search filtered on the shared site number lists that site's edit log rows
 * newest first. Looked-up names are shown for the application, the creating user and the org.
 */
package com.solrolin.app.editlog;

import com.bririren.beans.EpEditlog;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.math.BigInteger;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        // The criterion is typed Integer, so the text site number is parsed with Integer's String
        // constructor. A non-numeric value would throw NumberFormatException.
        CriteriaItem siteNum = new CriteriaItem("siteNum", Integer.class);
        siteNum.setKeyWord("=");
        // as EDITLOG presets it: the shared site number, which is text
        siteNum.setValue(new Integer(EpbSharedObjects.getSiteNum()));
        // The criterion is added before load, so the query is filtered by it.
        block.getCriteria().addCriteriaItem(siteNum);
        MasterAppFixture.load(block);
        // the seeded rows 11001 and 11002 of site 1 (same time: the higher key first), not 11003 of site 2
        List<Object> recKeys = MasterAppFixture.values(block, "recKey");
        int first = recKeys.indexOf(BigInteger.valueOf(11002));
        int second = recKeys.indexOf(BigInteger.valueOf(11001));
        // indexOf gives -1 for a missing key. The check proves 11002 is present and that 11001
        // comes after it.
        assertTrue(first >= 0 && second > first);
        assertFalse(recKeys.contains(BigInteger.valueOf(11003)));
        assertEquals("WORPT", ((EpEditlog) block.readObjectNow(first, null)).getTableName());
        assertEquals("Work Order Change", block.getFieldValue(first, "appName"));
        assertEquals("Prepaid Card Enquiry", block.getFieldValue(second, "appName"));
        assertEquals("Administrator", block.getFieldValue(first, "createUserName"));
        assertEquals("Head Office", block.getFieldValue(first, "orgName"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
