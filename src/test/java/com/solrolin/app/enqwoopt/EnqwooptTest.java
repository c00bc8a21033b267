/*
 * Drives the ENQWOOPT enquiry against the fixture's database. Each test builds the application,
 * takes its first block and runs GenerateAction on either both loaded lines or an empty selection.
 * The generate test passes the beans in a mutable list and expects that list to be emptied. It
 * then polls until the reloaded block settles on the outsourced line alone. Every test
 * force-closes its application so its window does not linger into the next test.
 */
package com.solrolin.app.enqwoopt;

import com.bririren.beans.Enqwoopt;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * ENQWOOPT on the seeded operation lines of WO-001: CUT in-house (11001), PAINT outsourced (11002).
 */
public class EnqwooptTest {

    /**
     * Runs once per class, so every test shares one started fixture and its seeded rows.
     */
    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void searchListsTheOperationLinesOfTheOrg() throws Exception {
        Application application = MasterAppFixture.build("ENQWOOPT");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        assertEquals(2, block.getBlockSize());
        assertEquals("Chair", block.getFieldValue(0, "planStkName"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void generateSendsTheOutsourcedLinesOnlyAndShowsThem() throws Exception {
        Application application = MasterAppFixture.build("ENQWOOPT");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // The action is built directly on the view and block, so act can be called without going
        // through a menu or toolbar.
        GenerateAction generateAction = new GenerateAction(application.getApplicationView(), block);
        List<Object> beans = new ArrayList<Object>();
        beans.add(block.readObjectNow(0, null));
        beans.add(block.readObjectNow(1, null));
        // Both lines are handed over, but only one dialog is answered, the done message, and the
        // list passed in must come back empty.
        assertEquals(1, DialogAnswerer.run(() -> generateAction.act(beans), "OK", null).size()); // done
        assertEquals(0, beans.size());
        // the enquiry now shows the line sent
        for (int i = 0; i < 100 && (block.isLoading() || block.getBlockSize() != 1); i++) {
            // The reload after generating is not finished when act returns, so this polls up to
            // 100 times at 100 ms, about ten seconds; the asserts below fail if it never settles.
            Thread.sleep(100);
        }
        assertEquals(1, block.getBlockSize());
        assertEquals(BigInteger.valueOf(11002), ((Enqwoopt) block.readObjectNow(0, null)).getLineRecKey());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void generateWithNoLineSelectedOnlyReminds() throws Exception {
        Application application = MasterAppFixture.build("ENQWOOPT");
        Block block = application.getBlocks()[0];
        // Nothing is loaded, and an empty list is passed in, so the single answered dialog is the
        // reminder and nothing is generated.
        GenerateAction generateAction = new GenerateAction(application.getApplicationView(), block);
        assertEquals(1, DialogAnswerer.run(() -> generateAction.act(new ArrayList<Object>()), "OK", null).size());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
