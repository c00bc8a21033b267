/*
 * Checks the SHOPSKU item enquiry. Criteria for shop S01 and item 1002 are added, and the
 * application's own enquiry, run through a pull action, fills the block with one item. The test
 * checks that item's stock quantity, shop name and store name, and that the stock quantity action
 * is enabled for it.
 */
package com.solrolin.app.shopsku;

import com.bririren.beans.Shopsku;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.action.PullReportAction;
import com.solrolin.epbtls.framework.action.StockQuantityAction;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * SHOPSKU on the seeded items of shop S01.
 */
public class ShopskuTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void searchPullsTheShopsItemsWithTheirStock() throws Exception {
        Application application = MasterAppFixture.build("SHOPSKU");
        Block block = application.getBlocks()[0];
        // Both criteria use the equals keyword, so the search is narrowed to one shop and one
        // item.
        CriteriaItem shopId = new CriteriaItem("shopId", String.class);
        shopId.setKeyWord("=");
        shopId.setValue("S01");
        block.getCriteria().addCriteriaItem(shopId);
        CriteriaItem stkId = new CriteriaItem("stkId", String.class);
        stkId.setKeyWord("=");
        stkId.setValue("1002");
        block.getCriteria().addCriteriaItem(stkId);
        // The application holds its Enquiry in a private field named enquiry. It is read by
        // reflection so the PullReportAction searches with the application's own enquiry.
        Field enquiryField = SHOPSKU.class.getDeclaredField("enquiry");
        enquiryField.setAccessible(true);
        PullReportAction search = new PullReportAction((Enquiry) enquiryField.get(application));
        // The search runs inside load, so the block is filled before the assertions read it.
        MasterAppFixture.load(block, () -> search.actionPerformed(null));
        assertEquals(1, block.getBlockSize());
        Shopsku shopsku = (Shopsku) block.readObjectNow(0, null);
        // The stock quantity is compared as an int, so any fractional part is dropped before the
        // comparison with 12.
        assertEquals(12, shopsku.getStkQty().intValue());
        assertEquals("Main Shop", block.getFieldValue(0, "shopName"));
        assertEquals("Online Store", block.getFieldValue(0, "storeName"));
        // furtherCheckEnabled gets the loaded item, not the block row index.
        assertTrue(new StockQuantityAction(application.getApplicationView(), block).furtherCheckEnabled(shopsku));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
