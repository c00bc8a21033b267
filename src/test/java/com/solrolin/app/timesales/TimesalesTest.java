/*
 * Tests the TIMESALES application, with time sales in block 0, their shops in block 1 and their
 * items in block 2; selecting a time sale fills the other two blocks. They cover the looked-up
 * names, the stock dialog for an item, a duplicated shop, the defaults and time-range check of a
 * new item, and a new time sale being checked, saved and deleted. tearDown deletes time sale TEST
 * and the item added at 20:00.
 */
package com.solrolin.app.timesales;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.EcskuTimesale;
import com.bririren.pst.entity.Timesale;
import com.bririren.pst.entity.TimesaleShop;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.action.StockQuantityAction;

import java.math.BigDecimal;

import javax.swing.JTable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * TIMESALES on the seeded time sale TS1: shop S01 and item 1001.
 */
public class TimesalesTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM TIMESALE WHERE TIMESALE_ID = 'TEST'");
        MasterAppFixture.execute("DELETE FROM ECSKU_TIMESALE WHERE TIMESALE_ID = 'TS1' AND TIME_FROM = '20:00'");
    }

    @Test
    public void timesaleShowsItsShopsAndItemsAndTheItemStock() throws Exception {
        Application application = MasterAppFixture.build("TIMESALES");
        Block timesaleBlock = application.getBlocks()[0];
        Block shopBlock = application.getBlocks()[1];
        Block itemBlock = application.getBlocks()[2];
        MasterAppFixture.load(timesaleBlock);
        // The seeded TS1 loads as the first row.
        assertEquals("TS1", ((Timesale) timesaleBlock.readObjectNow(0, null)).getTimesaleId());
        assertEquals("Happy Hour", timesaleBlock.getFieldValue(0, "mcName"));
        MasterAppFixture.select(timesaleBlock, 0);
        assertEquals(1, shopBlock.getBlockSize());
        assertEquals("Main Shop", shopBlock.getFieldValue(0, "shopName"));
        assertEquals(1, itemBlock.getBlockSize());
        assertEquals("Coffee", itemBlock.getFieldValue(0, "stkName"));

        Object item = itemBlock.readObjectNow(0, null);
        StockQuantityAction action = ActionFixture.findAction(application.getApplicationView(), StockQuantityAction.class);
        assertTrue(action.furtherCheckEnabled(item));
        // awaitDialog runs the action and returns the JTable of the dialog it opens, which must
        // have two rows.
        assertEquals(2, ActionFixture.awaitDialog(() -> action.act(item), JTable.class, null).getRowCount());

        // The copied shop keeps time sale TS1 but has no shop id; revert drops it.
        int index = shopBlock.duplicate(0);
        TimesaleShop shopCopy = (TimesaleShop) shopBlock.readObjectNow(index, null);
        assertNull(shopCopy.getShopId());
        assertEquals("TS1", shopCopy.getTimesaleId());
        shopBlock.revert();
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newItemTakesTheTimesaleAndNeedsItsTimeRange() throws Exception {
        Application application = MasterAppFixture.build("TIMESALES");
        Block timesaleBlock = application.getBlocks()[0];
        Block itemBlock = application.getBlocks()[2];
        MasterAppFixture.load(timesaleBlock);
        MasterAppFixture.select(timesaleBlock, 0);
        // A new item takes TS1, a price equal to BigDecimal.ZERO including scale, and status A.
        int index = itemBlock.insert(itemBlock.getBlockSize());
        EcskuTimesale item = (EcskuTimesale) itemBlock.readObjectNow(index, null);
        assertEquals("TS1", item.getTimesaleId());
        assertEquals(BigDecimal.ZERO, item.getPrice());
        assertEquals(Character.valueOf('A'), item.getStatusFlg());
        itemBlock.updateField(index, "stkId", "1002");
        // With only the stock id set, the row fails validation.
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(itemBlock.validate(index)));
        EcskuTimesale source = (EcskuTimesale) itemBlock.readObjectNow(0, null);
        // The dates are copied from the seeded item, and the times 20:00 to 22:00 complete the
        // row; tearDown matches the row by that start time.
        itemBlock.updateField(index, "dateFrom", source.getDateFrom());
        itemBlock.updateField(index, "dateTo", source.getDateTo());
        itemBlock.updateField(index, "timeFrom", "20:00");
        itemBlock.updateField(index, "timeTo", "22:00");
        assertTrue(itemBlock.commit());
        assertEquals("1002", MasterAppFixture.queryValue("SELECT STK_ID FROM ECSKU_TIMESALE WHERE TIME_FROM = '20:00'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newTimesaleGetsDefaultsIsCheckedSavedAndDeleted() throws Exception {
        Application application = MasterAppFixture.build("TIMESALES");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        int index = block.insert(block.getBlockSize());
        Timesale timesale = (Timesale) block.readObjectNow(index, null);
        assertEquals("01", timesale.getOrgId());
        // A new time sale takes org 01 and shop control flag N.
        assertEquals(Character.valueOf('N'), timesale.getShopContFlg());
        block.updateField(index, "timesaleId", "TEST");
        block.updateField(index, "name", "Evening");
        // An unknown MC id gives an error; MC1 passes.
        block.updateField(index, "mcId", "NOSUCH");
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "mcId", "MC1");
        assertTrue(block.commit());
        assertEquals("Evening", MasterAppFixture.queryValue("SELECT NAME FROM TIMESALE WHERE TIMESALE_ID = 'TEST'"));
        assertTrue(block.remove(index));
        assertTrue(block.commit());
        assertNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM TIMESALE WHERE TIMESALE_ID = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
