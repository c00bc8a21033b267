/*
 * Tests the STKMASORGA application, which holds the per-org settings of a stock item. They cover
 * the query with its looked-up names and stock dialog, the net prices and margins worked out on a
 * new row, the tax-type check, and the lock on control flags once an item has transactions. Rows
 * for item 1002 are deleted after each test and its HAVE_TRANSACTIONS is reset, so each test
 * starts with the item free of transactions.
 */
package com.solrolin.app.stkmasorga;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.StkmasOrg;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.action.StockQuantityAction;

import java.math.BigDecimal;

import javax.swing.JTable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * STKMASORGA on item 1001 of org 01.
 */
public class StkmasorgaTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    /**
     * Runs after every test; the reset puts item 1002 back to having no transactions for the next
     * test.
     */
    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM STKMAS_ORG WHERE STK_ID = '1002'");
        MasterAppFixture.execute("UPDATE STKMAS SET HAVE_TRANSACTIONS = NULL WHERE STK_ID = '1002'");
    }

    @Test
    public void queryShowsTheItemOfTheOrgAndItsStock() throws Exception {
        Application application = MasterAppFixture.build("STKMASORGA");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        assertEquals(1, block.getBlockSize());
        assertEquals("Coffee", block.getFieldValue(0, "stkName"));
        assertEquals("Sales Issue", block.getFieldValue(0, "invmoveName"));
        assertEquals("Finished Goods", block.getFieldValue(0, "type"));
        Object row = block.readObjectNow(0, null);
        StockQuantityAction action = ActionFixture.findAction(application.getApplicationView(), StockQuantityAction.class);
        // awaitDialog runs the action and returns the JTable of the dialog it opens, which must
        // have two rows.
        assertEquals(2, ActionFixture.awaitDialog(() -> action.act(row), JTable.class, null).getRowCount());

        // The duplicate has no org id and so fails validation; revert drops it.
        int index = block.duplicate(0);
        assertNull(((StkmasOrg) block.readObjectNow(index, null)).getOrgId());
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));
        block.revert();
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void pricesDiscountsAndCostGiveNetPricesAndMargins() throws Exception {
        Application application = MasterAppFixture.build("STKMASORGA");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // A new row takes org 01, discount "100%" and type F, and fails validation until the stock
        // id is set.
        int index = block.insert(block.getBlockSize());
        StkmasOrg stkmasOrg = (StkmasOrg) block.readObjectNow(index, null);
        assertEquals("01", stkmasOrg.getOrgId());
        assertEquals("100%", stkmasOrg.getDiscChr());
        assertEquals(Character.valueOf('F'), stkmasOrg.getType());
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));

        block.updateField(index, "stkId", "1002");
        // List 10 at "100%" gives net 10; cost 4 then gives margin (10 − 4) / 10 = 60.
        block.updateField(index, "listPrice", new BigDecimal(10));
        assertEquals(0, BigDecimal.TEN.compareTo(stkmasOrg.getNetPrice()));
        block.updateField(index, "stdCost", new BigDecimal(4));
        assertEquals(0, new BigDecimal(60).compareTo(stkmasOrg.getMargin()));
        // At "80%" the net price is 10 × 0.8 = 8 and the margin is (8 − 4) / 8 = 50.
        block.updateField(index, "discChr", "80%");
        assertEquals(0, new BigDecimal(8).compareTo(stkmasOrg.getNetPrice()));
        assertEquals(0, new BigDecimal(50).compareTo(stkmasOrg.getMargin()));
        // A retail net of 6 on a retail list of 12 gives discount number 50 and retail margin (6 −
        // 4) / 6 = 33.33.
        block.updateField(index, "retailListPrice", new BigDecimal(12));
        block.updateField(index, "retailNetPrice", new BigDecimal(6));
        assertEquals(0, new BigDecimal(50).compareTo(stkmasOrg.getRetailDiscNum()));
        assertEquals(0, new BigDecimal("33.33").compareTo(stkmasOrg.getRetailMargin()));

        // an input tax must be one of type I
        block.updateField(index, "inputTaxId", "I10OUT");
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "inputTaxId", "I10IN");
        assertTrue(block.commit());
        // The committed row stores the net price 8.
        assertEquals(0, new BigDecimal(8).compareTo((BigDecimal) MasterAppFixture.queryValue("SELECT NET_PRICE FROM STKMAS_ORG WHERE STK_ID = '1002'")));

        assertTrue(block.remove(index));
        assertTrue(block.commit());
        assertNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM STKMAS_ORG WHERE STK_ID = '1002'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void controlFlagsOfAnItemWithTransactionsAreKept() throws Exception {
        // Adds a second org row for item 1002, with batch flag N and type F, which loads at index
        // 1 after item 1001's row.
        MasterAppFixture.execute("INSERT INTO STKMAS_ORG (ORG_ID, STK_ID, BATCH1_CONT_FLG, TYPE) VALUES ('01', '1002', 'N', 'F')");
        Application application = MasterAppFixture.build("STKMASORGA");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        int index = 1;
        assertEquals("1002", ((StkmasOrg) block.readObjectNow(index, null)).getStkId());
        // Without transactions the batch flag can be changed and is allowed.
        block.updateField(index, "batch1ContFlg", 'Y');
        assertEquals(Character.valueOf('Y'), ((StkmasOrg) block.readObjectNow(index, null)).getBatch1ContFlg());
        assertTrue(block.isUpdateFieldAllowed(index, "batch1ContFlg"));

        // The change is made directly in the database, and the next check sees it without a reload
        // of the block.
        MasterAppFixture.execute("UPDATE STKMAS SET HAVE_TRANSACTIONS = 'Y' WHERE STK_ID = '1002'");
        assertFalse(block.isUpdateFieldAllowed(index, "batch1ContFlg"));
        assertTrue(block.isUpdateFieldAllowed(index, "type"));
        // After the lock, the row reads back N, not the Y set before; type stays editable.
        block.updateField(index, "batch1ContFlg", 'Y');
        assertEquals(Character.valueOf('N'), ((StkmasOrg) block.readObjectNow(index, null)).getBatch1ContFlg());
        block.revert();
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
