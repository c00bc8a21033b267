/*
 * Tests the STKEASY application for templates, their items and their locations, using the seeded
 * template QUICK. They cover CustomizeStkattr1Validator, the values filled into a new template
 * item from the item master, AssignAction adding a location, and the defaults of a new template.
 * In the application, block 0 holds templates, block 1 items and block 2 locations, and selecting
 * a template row fills the other two. Rows the tests create are deleted with direct SQL after each
 * test, so the seeded data stays as the next test expects it.
 */
package com.solrolin.app.stkeasy;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.PosTmpItem;
import com.bririren.pst.entity.PosTmpLoc;
import com.bririren.pst.entity.PosTmpMas;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.action.AssignAction;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * STKEASY on the seeded template QUICK: item 1001 at location 01.
 */
public class StkeasyTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    /**
     * Runs after every test, including failed ones, and deletes only keys that tests create:
     * template TEST, item 1002 on QUICK, location I10L with its EP_LOC row, and item I10TEE with
     * its attribute. A delete that matches no row does nothing.
     */
    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM POS_TMP_MAS WHERE TMP_ID = 'TEST'");
        MasterAppFixture.execute("DELETE FROM POS_TMP_ITEM WHERE TMP_ID = 'QUICK' AND STK_ID = '1002'");
        MasterAppFixture.execute("DELETE FROM POS_TMP_LOC WHERE LOC_ID = 'I10L'");
        MasterAppFixture.execute("DELETE FROM EP_LOC WHERE LOC_ID = 'I10L'");
        MasterAppFixture.execute("DELETE FROM STKMAS WHERE STK_ID = 'I10TEE'");
        MasterAppFixture.execute("DELETE FROM STKMAS_ATTR1 WHERE STK_ID = 'I10TEE'");
    }

    @Test
    public void attributeOfAnItemWithAttributesMustBeOneOfItsOwn() throws Exception {
        // I10TEE is marked as having attributes (STKATTR1_FLG 'Y') and owns just one attribute,
        // RED.
        MasterAppFixture.execute("INSERT INTO STKMAS (ORG_ID, STK_ID, NAME, STKATTR1_FLG, STATUS_FLG) VALUES ('01', 'I10TEE', 'T-Shirt', 'Y', 'A')");
        MasterAppFixture.execute("INSERT INTO STKMAS_ATTR1 (ORG_ID, STK_ID, STKATTR1, NAME) VALUES ('01', 'I10TEE', 'RED', 'Red')");
        CustomizeStkattr1Validator validator = new CustomizeStkattr1Validator();
        PosTmpItem item = new PosTmpItem();
        item.setStkId("I10TEE");
        // With no attribute set the result is an error, as it is for BLUE, which I10TEE does not
        // own; RED passes and the validator returns null.
        assertEquals(Validator.RESULT_LEVEL_ERROR, validator.validate(item, null).getResultLevel());
        item.setStkattr1("BLUE");
        assertEquals(Validator.RESULT_LEVEL_ERROR, validator.validate(item, null).getResultLevel());
        item.setStkattr1("RED");
        assertNull(validator.validate(item, null));
        // an item without attributes takes any value
        item.setStkId("1001");
        item.setStkattr1("BLUE");
        assertNull(validator.validate(item, null));
    }

    @Test
    public void newItemOfTheTemplateIsFilledFromTheItem() throws Exception {
        Application application = MasterAppFixture.build("STKEASY");
        Block tmpBlock = application.getBlocks()[0];
        Block itemBlock = application.getBlocks()[1];
        MasterAppFixture.load(tmpBlock);
        // Finds QUICK's row by its tmpId rather than assuming a position.
        int quick = MasterAppFixture.values(tmpBlock, "tmpId").indexOf("QUICK");
        assertEquals("QUICK", ((PosTmpMas) tmpBlock.readObjectNow(quick, null)).getTmpId());
        // Selecting QUICK fills the item block with its single seeded item, of line type Stock.
        MasterAppFixture.select(tmpBlock, quick);
        assertEquals(1, itemBlock.getBlockSize());
        assertEquals("Stock", itemBlock.getFieldValue(0, "lineType"));

        // Inserting at getBlockSize appends the row. The new item takes the template id, and its
        // quantity must equal BigDecimal.ONE including scale, because assertEquals is used here.
        int index = itemBlock.insert(itemBlock.getBlockSize());
        PosTmpItem item = (PosTmpItem) itemBlock.readObjectNow(index, null);
        assertEquals("QUICK", item.getTmpId());
        assertEquals(BigDecimal.ONE, item.getQty());
        itemBlock.updateField(index, "stkId", "NOSUCH");
        // worstLevel reduces the validation results to their highest level; an unknown stock id
        // gives an error.
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(itemBlock.validate(index)));
        // Setting stock 1002 fills the name, UOM, PLU and net price 5 from that item.
        itemBlock.updateField(index, "stkId", "1002");
        assertEquals("Sandwich", item.getName());
        assertEquals("PCS", item.getUomId());
        assertEquals("1002", item.getPluId());
        assertEquals(0, new BigDecimal(5).compareTo(item.getNetPrice()));
        assertTrue(itemBlock.commit());
        assertEquals("Sandwich", MasterAppFixture.queryValue("SELECT NAME FROM POS_TMP_ITEM WHERE TMP_ID = 'QUICK' AND STK_ID = '1002'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void assignAddsOnlyLocationsNotYetAssigned() throws Exception {
        // Adds an active location I10L in org 01, which QUICK does not yet have.
        MasterAppFixture.execute("INSERT INTO EP_LOC (LOC_ID, NAME, ORG_ID, STATUS_FLG) VALUES ('I10L', 'Kiosk', '01', 'A')");
        Application application = MasterAppFixture.build("STKEASY");
        Block tmpBlock = application.getBlocks()[0];
        Block locBlock = application.getBlocks()[2];
        MasterAppFixture.load(tmpBlock);
        MasterAppFixture.select(tmpBlock, MasterAppFixture.values(tmpBlock, "tmpId").indexOf("QUICK"));
        assertEquals(1, locBlock.getBlockSize());
        AssignAction action = ActionFixture.findAction(application.getApplicationView(), AssignAction.class);
        // assign gets the org and location key and returns 1. The new row lands at index 1, after
        // QUICK's existing location.
        assertEquals(1, action.assign(new Object[]{"01", "I10L"}));
        PosTmpLoc posTmpLoc = (PosTmpLoc) locBlock.readObjectNow(1, null);
        assertEquals("QUICK", posTmpLoc.getTmpId());
        assertEquals("I10L", posTmpLoc.getLocId());
        assertTrue(locBlock.commit());
        assertEquals("QUICK", MasterAppFixture.queryValue("SELECT TMP_ID FROM POS_TMP_LOC WHERE TMP_ID = 'QUICK' AND LOC_ID = 'I10L'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newTemplateTakesTheHomeOrgAndLocationAndDuplicateClearsItsId() throws Exception {
        Application application = MasterAppFixture.build("STKEASY");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // A duplicate of row 0 has no tmpId; revert discards it before the insert.
        int index = block.duplicate(0);
        assertNull(((PosTmpMas) block.readObjectNow(index, null)).getTmpId());
        block.revert();

        index = block.insert(block.getBlockSize());
        PosTmpMas posTmpMas = (PosTmpMas) block.readObjectNow(index, null);
        // A new template takes org 01 and location 01, and fails validation until tmpId is set.
        assertEquals("01", posTmpMas.getOrgId());
        assertEquals("01", posTmpMas.getLocId());
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "tmpId", "TEST");
        assertTrue(block.commit());
        // Removing the row and committing deletes it, which the null query result confirms.
        assertTrue(block.remove(index));
        assertTrue(block.commit());
        assertNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM POS_TMP_MAS WHERE TMP_ID = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
