/*
 * Checks the CNACCREGN screen: a new job takes today's year and period, is validated on its shop
 * and saved, then edited. Two menu actions are run on the seeded job I14IAF1, and the checks trace
 * how the document date, year and period fill each other in. Saved rows carry a remark starting
 * with TEST, so tearDown removes them after each test.
 */
package com.solrolin.app.cnaccregn;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Iafmas;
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
 * CNACCREGN on the seeded periods of 2025 to 2027 and job I14IAF1.
 */
public class CnaccregnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM IAFMAS WHERE REMARK LIKE 'TEST%'");
    }

    @Test
    public void newJobGetsTodaysPeriodAndIsSavedAndEdited() throws Exception {
        Application application = MasterAppFixture.build("CNACCREGN");
        Block block = application.getBlocks()[0];
        // Adds a new job on the event thread, so row 0 of the head block is the blank record.
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        Iafmas iafmas = (Iafmas) block.readObjectNow(0, null);
        assertEquals("01", iafmas.getOrgId());
        // The year and period are today's date formatted as yyyy and MM, so a job added in March
        // gets period 03.
        assertEquals(new SimpleDateFormat("yyyy").format(BusinessUtility.today()), iafmas.getFyear());
        assertEquals(new SimpleDateFormat("MM").format(BusinessUtility.today()), iafmas.getFperiod());
        // An unknown shop id is an error.
        block.updateField(0, "shopId", "NOSUCH");
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(0)));
        block.updateField(0, "shopId", "S01");
        block.updateField(0, "remark", "TEST new");
        assertTrue(block.commit());
        // The record key is read after the commit, so the queries below find the stored row.
        BigDecimal recKey = ((Iafmas) block.readObjectNow(0, null)).getRecKey();
        assertEquals("S01", MasterAppFixture.queryValue("SELECT SHOP_ID FROM IAFMAS WHERE REC_KEY = ?", recKey));
        assertTrue(block.updateField(0, "schHour", 4));
        assertTrue(block.commit());
        // assertEquals compares the boxed Integer 4, so the query has to return an Integer with
        // value 4 to pass.
        assertEquals(4, MasterAppFixture.queryValue("SELECT SCH_HOUR FROM IAFMAS WHERE REC_KEY = ?", recKey));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void seededJobOpensWithNamesAndRunsTheMenus() throws Exception {
        Application application = MasterAppFixture.build("CNACCREGN");
        Block block = application.getBlocks()[0];
        // Opens record 140201 on the event thread, and shop and file type are looked up by name.
        SwingUtilities.invokeAndWait(() -> application.action(new OpenDocumentActionValueContext("CNACCREGN", new BigDecimal(140201), true)));
        assertEquals("I14IAF1", ((Iafmas) block.readObjectNow(0, null)).getDocId());
        assertEquals("Main Shop", block.getFieldValue(0, "shopName"));
        assertEquals("Account file", block.getFieldValue(0, "filetype"));
        // Each function group is built from a one-element index array and yields a single action.
        Action post = new DocumentTransitionFunctionGroup(application.getApplicationView(), new int[]{0}).getActions()[0];
        Action print = new DocumentHelperFunctionGroup(application.getApplicationView(), new int[]{12}).getActions()[0];
        for (Action action : new Action[]{post, print}) {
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

    @Test
    public void docDateGivesYearAndPeriodAndPeriodGivesItsStartDate() throws Exception {
        Application application = MasterAppFixture.build("CNACCREGN");
        Block block = application.getBlocks()[0];
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // A document date of 2025-07-15 gives year 2025 and period 07.
        block.updateField(0, "docDate", format.parse("2025-07-15"));
        Iafmas iafmas = (Iafmas) block.readObjectNow(0, null);
        assertEquals("2025", iafmas.getFyear());
        assertEquals("07", iafmas.getFperiod());
        // A new period moves the document date to that period's first day, here 2025-03-01.
        block.updateField(0, "fperiod", "03");
        assertEquals("2025-03-01", format.format(((Iafmas) block.readObjectNow(0, null)).getDocDate()));
        // Changing the year keeps the period, so the date becomes 2026-03-01.
        block.updateField(0, "fyear", "2026");
        assertEquals("2026-03-01", format.format(((Iafmas) block.readObjectNow(0, null)).getDocDate()));
        // no period holds the date
        block.updateField(0, "docDate", format.parse("2031-01-01"));
        assertNull(((Iafmas) block.readObjectNow(0, null)).getFyear());
        // a document date must be given
        ((Iafmas) block.readObjectNow(0, null)).setDocDate(null);
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(0)));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
