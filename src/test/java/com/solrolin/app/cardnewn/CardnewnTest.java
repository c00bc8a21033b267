/*
 * Checks the CARDNEWN screen: a new application's defaults, its validation and its save; the
 * values that the class and the valid date fill in; loading a seeded application's self lines; and
 * running two menu actions on that application. Rows that tests save carry TEST in REMARK1, so
 * tearDown can delete them after each test.
 */
package com.solrolin.app.cardnewn;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Cardnewmas;
import com.bririren.pst.entity.Cardnewself;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DocumentHelperFunctionGroup;
import com.solrolin.epbtls.framework.DocumentTransitionFunctionGroup;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * CARDNEWN on the seeded application I14CN1 (class I14VIP, card I14CARD1) of org 01.
 */
public class CardnewnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM CARDNEWMAS WHERE REMARK1 = 'TEST'");
    }

    @Test
    public void newApplicationIsValidFromTodayForAYearAndIsSaved() throws Exception {
        Application application = MasterAppFixture.build("CARDNEWN");
        Block block = application.getBlocks()[0];
        // Adds a new document on the event thread, so row 0 of the head block is the blank
        // application.
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        Cardnewmas cardnewmas = (Cardnewmas) block.readObjectNow(0, null);
        assertEquals("01", cardnewmas.getOrgId());
        // The valid date defaults to today, and the expiry date must equal expireDateOf(today).
        assertEquals(BusinessUtility.today(), cardnewmas.getValidDate());
        assertEquals(CustomizeValidDateAutomator.expireDateOf(BusinessUtility.today()), cardnewmas.getExpireDate());
        // no name and no class
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(0)));
        block.updateField(0, "name", "Lim Wei");
        block.updateField(0, "classId", "I14VIP");
        // An unknown title id is an error even when the name and class are set.
        block.updateField(0, "titleId", "NOSUCH");
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(0)));
        block.updateField(0, "titleId", "MR");
        // REMARK1 TEST marks the saved row for the query below and for tearDown.
        block.updateField(0, "remark1", "TEST");
        assertTrue(block.commit());
        assertEquals("Lim Wei", MasterAppFixture.queryValue("SELECT NAME FROM CARDNEWMAS WHERE REMARK1 = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void classGivesItsDiscountAndValidDateTheExpiryDate() throws Exception {
        Application application = MasterAppFixture.build("CARDNEWN");
        Block block = application.getBlocks()[0];
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        // Choosing class I14VIP fills the VIP discount from that class.
        block.updateField(0, "classId", "I14VIP");
        // compareTo ignores scale, so 95 and 95.00 are treated as equal here.
        assertEquals(0, new BigDecimal(95).compareTo(((Cardnewmas) block.readObjectNow(0, null)).getVipDisc()));
        // An unknown class leaves the discount null.
        block.updateField(0, "classId", "NOSUCH");
        assertNull(((Cardnewmas) block.readObjectNow(0, null)).getVipDisc());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // A valid date of 2026-03-01 gives 2027-02-28, the day before 2027-03-01.
        block.updateField(0, "validDate", format.parse("2026-03-01"));
        assertEquals("2027-02-28", format.format(((Cardnewmas) block.readObjectNow(0, null)).getExpireDate()));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void openedApplicationShowsItsSelfLines() throws Exception {
        Application application = MasterAppFixture.build("CARDNEWN");
        Block selfBlock = application.getBlocks()[1];
        // Opening record 140401 with the false flag loads its self lines, and the fixture waits
        // for that block to fill.
        MasterAppFixture.load(selfBlock, () -> application.action(new OpenDocumentActionValueContext("CARDNEWN", new BigDecimal(140401), false)));
        assertEquals(1, selfBlock.getBlockSize());
        assertEquals("TEA", ((Cardnewself) selfBlock.readObjectNow(0, null)).getSelfId());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void seededApplicationOpensWithNamesAndRunsTheMenus() throws Exception {
        Application application = MasterAppFixture.build("CARDNEWN");
        Block block = application.getBlocks()[0];
        // Opens the same seeded application with the flag set to true, and names are looked up for
        // its title and class.
        SwingUtilities.invokeAndWait(() -> application.action(new OpenDocumentActionValueContext("CARDNEWN", new BigDecimal(140401), true)));
        assertEquals("Tan Mei Ling", ((Cardnewmas) block.readObjectNow(0, null)).getName());
        assertEquals("Ms", block.getFieldValue(0, "titleName"));
        assertEquals("Silver", block.getFieldValue(0, "className"));
        // Each function group is built from a one-element index array and yields a single action.
        Action approve = new DocumentTransitionFunctionGroup(application.getApplicationView(), new int[]{12}).getActions()[0];
        Action mail = new DocumentHelperFunctionGroup(application.getApplicationView(), new int[]{11}).getActions()[0];
        for (Action action : new Action[]{approve, mail}) {
            List<String> titles = DialogAnswerer.run(() -> {
                try {
                    SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            }, "Yes|OK", null);
            // At least two dialogs are expected, and the first is titled with the action's name.
            assertTrue(titles.toString(), titles.size() >= 2 && titles.get(0).equals(action.getValue(Action.NAME)));
        }
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
