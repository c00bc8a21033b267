/*
 * Tests the MENUCAT screen, where each category row has a sub-block of modifier lines that fills
 * when the row is selected. It checks the seeded rows, the label of the highest-number
 * aggregation, the modifier list of values, numbering, validation, save, edit and delete for both
 * categories and modifier lines, and how duplicates clear their ids. Only rows with category TEST
 * or modifier M03 are written, and the teardown deletes exactly those.
 */
package com.solrolin.app.menucat;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.BlockAggregationPM;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.Menucat;
import com.bririren.pst.entity.MenucatMod;
import com.bririren.pst.entity.Modmas;
import com.solrolin.app.MasterAppFixture;

import java.lang.reflect.Method;
import java.math.BigDecimal;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * MENUCAT on the seeded categories DRINK (with modifiers M01, M02) and FOOD of org 01.
 */
public class MenucatTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM MENUCAT WHERE CAT_ID = 'TEST'");
        MasterAppFixture.execute("DELETE FROM MENUCAT_MOD WHERE MOD_ID = 'M03'");
    }

    @Test
    public void queryShowsCategoriesInOrderWithTheirModifiers() throws Exception {
        Application application = MasterAppFixture.build("MENUCAT");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        assertEquals(2, block.getBlockSize());
        assertEquals("DRINK", ((Menucat) block.readObjectNow(0, null)).getCatId());
        assertEquals("Head Office", block.getFieldValue(0, "orgName"));
        // the highest number is labelled by its field, which has no title
        Object aggregation = ((BlockAggregationPM) MasterAppFixture.pm(block, "getBlockAggregationPM")).getAggregations().get(0);
        // getDisplayName is found by reflection because the aggregation is typed only as Object
        // here.
        Method displayName = aggregation.getClass().getMethod("getDisplayName");
        // setAccessible lets the call go through even when the aggregation's class is not public.
        displayName.setAccessible(true);
        assertEquals("sortNum", displayName.invoke(aggregation));
        // Selecting DRINK is what fills its modifier sub-block, so that sub-block is read only
        // after this.
        MasterAppFixture.select(block, 0);
        Block modBlock = block.getSubBlocks()[0];
        assertEquals(2, modBlock.getBlockSize());
        assertEquals("M01", ((MenucatMod) modBlock.readObjectNow(0, null)).getModId());
        Block lov = MasterAppFixture.lov(modBlock, "modId");
        // The modifier list of values is expected to hold three rows, with the one at index 2
        // named "Extra Shot".
        assertEquals(3, lov.getBlockSize());
        assertEquals("Extra Shot", ((Modmas) lov.readObjectNow(2, null)).getName());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newCategoryIsNumberedNextValidatedSavedAndDeleted() throws Exception {
        Application application = MasterAppFixture.build("MENUCAT");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        int index = block.insert(block.getBlockSize());
        Menucat menucat = (Menucat) block.readObjectNow(index, null);
        assertEquals("01", menucat.getOrgId());
        // With the two seeded categories, the new row is expected to get sort number 3 along with
        // org 01.
        assertEquals(new BigDecimal(3), menucat.getSortNum());
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));
        // DRINK already exists in the seed data, and the row is expected to draw only a warning;
        // the id is then changed to TEST so the teardown can find it.
        block.updateField(index, "catId", "DRINK");
        block.updateField(index, "name", "Desserts");
        assertEquals(Validator.RESULT_LEVEL_WARNING, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "catId", "TEST");
        assertTrue(block.commit());
        // The query also checks SORT_NUM, so the assigned number 3 must be saved along with the
        // name.
        assertEquals("Desserts", MasterAppFixture.queryValue("SELECT NAME FROM MENUCAT WHERE CAT_ID = 'TEST' AND SORT_NUM = 3"));

        // The index is looked up again from the row object after the commit, so the later edit and
        // removal hit the saved row.
        index = block.indexOf(block.readObjectNow(index, null));
        assertTrue(block.updateField(index, "name", "Sweets"));
        assertTrue(block.commit());
        assertEquals("Sweets", MasterAppFixture.queryValue("SELECT NAME FROM MENUCAT WHERE CAT_ID = 'TEST'"));
        assertTrue(block.remove(index));
        assertTrue(block.commit());
        assertNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM MENUCAT WHERE CAT_ID = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newModifierLineTakesCategoryAndNameAndIsSavedAndDeleted() throws Exception {
        Application application = MasterAppFixture.build("MENUCAT");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        MasterAppFixture.select(block, 0);
        Block modBlock = block.getSubBlocks()[0];
        // A line appended under the selected DRINK row is expected to take DRINK and org 01 as
        // defaults.
        int index = modBlock.insert(modBlock.getBlockSize());
        MenucatMod line = (MenucatMod) modBlock.readObjectNow(index, null);
        assertEquals("DRINK", line.getCatId());
        assertEquals("01", line.getOrgId());
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(modBlock.validate(index)));
        // M01 is one of DRINK's seeded modifiers, and choosing it again is expected to draw a
        // warning.
        modBlock.updateField(index, "modId", "M01");
        assertEquals(Validator.RESULT_LEVEL_WARNING, MasterAppFixture.worstLevel(modBlock.validate(index)));
        modBlock.updateField(index, "modId", "M03");
        // Choosing M03 fills the line's name from the modifier's own record.
        assertEquals("Extra Shot", ((MenucatMod) modBlock.readObjectNow(index, null)).getName());
        assertTrue(modBlock.commit());
        assertEquals("Extra Shot", MasterAppFixture.queryValue("SELECT NAME FROM MENUCAT_MOD WHERE CAT_ID = 'DRINK' AND MOD_ID = 'M03'"));

        index = modBlock.indexOf(modBlock.readObjectNow(index, null));
        assertTrue(modBlock.remove(index));
        assertTrue(modBlock.commit());
        assertNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM MENUCAT_MOD WHERE MOD_ID = 'M03'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void duplicatesClearTheirIds() throws Exception {
        Application application = MasterAppFixture.build("MENUCAT");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // Row 1 is the seeded FOOD category; its copy loses the id and sort number but keeps the
        // name.
        int index = block.duplicate(1);
        Menucat copy = (Menucat) block.readObjectNow(index, null);
        assertNull(copy.getCatId());
        assertNull(copy.getSortNum());
        assertEquals("Food", copy.getName());
        // The unsaved copy is discarded before DRINK is selected, so it does not stay in the
        // block.
        block.revert();
        MasterAppFixture.select(block, 0);
        Block modBlock = block.getSubBlocks()[0];
        // A copied modifier line keeps its category but loses its modifier id.
        MenucatMod lineCopy = (MenucatMod) modBlock.readObjectNow(modBlock.duplicate(0), null);
        assertNull(lineCopy.getModId());
        assertEquals("DRINK", lineCopy.getCatId());
        modBlock.revert();
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
