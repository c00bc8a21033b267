/*
 * Tests the SHOPDAYCLOSE application on shop S01's day closes. A search narrowed to today's date
 * finds the one open day close, and that row is filled into a one-page report. The Generate and
 * Post actions are run under a dialog answerer that presses OK, and the titles of the dialogs they
 * show are checked.
 */
package com.solrolin.app.shopdayclose;

import com.bririren.beans.ShopDayclose;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.action.PrintDynamicReportAction;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import net.sf.jasperreports.engine.JasperPrint;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * SHOPDAYCLOSE on the seeded day closes of shop S01: today's (open) and yesterday's (posted).
 */
public class ShopdaycloseTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    /**
     * Adds an equals criterion on docDate, set to today's business date, to the first block and
     * then loads it. Only today's day close is listed, not the earlier posted one.
     */
    private static Block searchToday(Application application) throws Exception {
        Block block = application.getBlocks()[0];
        CriteriaItem docDate = new CriteriaItem("docDate", Date.class);
        docDate.setKeyWord("=");
        docDate.setValue(BusinessUtility.today());
        block.getCriteria().addCriteriaItem(docDate);
        MasterAppFixture.load(block);
        return block;
    }

    @Test
    public void searchListsTodaysDayCloseWithNamesAndPrintsIt() throws Exception {
        Application application = MasterAppFixture.build("SHOPDAYCLOSE");
        Block block = searchToday(application);
        assertEquals(1, block.getBlockSize());
        assertEquals("Main Shop", block.getFieldValue(0, "shopName"));
        assertEquals("Open", block.getFieldValue(0, "statusFlg"));
        // Fills the SHOPDAYCLOSE report from row 0 only, passing an empty parameter map.
        JasperPrint jasperPrint = PrintDynamicReportAction.fillReport("SHOPDAYCLOSE",
                block.readObjectsNow(new TreeSet<Integer>(Arrays.asList(0)), null), new HashMap<String, Object>());
        assertEquals(1, jasperPrint.getPages().size());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void generateAndPostAskTheDocumentLogicAndTellTheAnswer() throws Exception {
        Application application = MasterAppFixture.build("SHOPDAYCLOSE");
        Block block = searchToday(application);
        // The Generate action is taken from the application view itself, so its name and behaviour
        // are those the screen offers.
        ShopdaycloseGenerateAction generate = ActionFixture.findAction(application.getApplicationView(), ShopdaycloseGenerateAction.class);
        assertNotNull(generate);
        assertEquals("Generate", generate.getValue(javax.swing.Action.NAME));
        // The list that DialogAnswerer.run returns must hold exactly the one title "Generate"
        // after each dialog is answered with OK.
        List<String> titles = DialogAnswerer.run(() -> generate.actionPerformed(null), "OK", null);
        assertEquals(Arrays.asList("Generate"), titles);
        // Post is built directly on the searched block. Its act is called with row 0's day close,
        // not through actionPerformed.
        ShopdayclosePostAction post = new ShopdayclosePostAction(application.getApplicationView(), block);
        titles = DialogAnswerer.run(() -> post.act((ShopDayclose) block.readObjectNow(0, null)), "OK", null);
        assertEquals(Arrays.asList("Post"), titles);
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
