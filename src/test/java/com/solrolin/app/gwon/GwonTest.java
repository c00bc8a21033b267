/*
 * Drives the GWON application, whose block 0 holds the Gwomas head and blocks 1 to 4 its material,
 * operation, size and sleeve rows. One test adds a work order, fills each block and commits it;
 * one opens record 160101 and waits for the child blocks. The rest call helpers with no
 * application: the builder of sleeve column titles, the automator that totals sleeve quantities,
 * and the customer and style automators. tearDown clears the four child tables through the heads
 * with remark I16TEST, then the heads themselves.
 */
package com.solrolin.app.gwon;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.GwoAttr2;
import com.bririren.pst.entity.GwoMat;
import com.bririren.pst.entity.GwoOpt;
import com.bririren.pst.entity.GwoSleeve;
import com.bririren.pst.entity.Gwomas;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.PbAssignAction;
import com.solrolin.epbtls.framework.action.PushImportDocumentLineAction;
import com.solrolin.epbtls.framework.action.StockQuantityAction;
import com.solrolin.epbtls.framework.action.ViewSourceAction;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * GWON on the seeded work order I16WO1 with its material, operation, size and sleeve lines.
 */
public class GwonTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // The table names come from this fixed list; each child table is cleared before its heads,
        // since the subquery finds the rows through them.
        for (String table : new String[]{"GWO_MAT", "GWO_OPT", "GWO_ATTR2", "GWO_SLEEVE"}) {
            MasterAppFixture.execute("DELETE FROM " + table + " WHERE MAS_REC_KEY IN (SELECT REC_KEY FROM GWOMAS WHERE REMARK = 'I16TEST')");
        }
        MasterAppFixture.execute("DELETE FROM GWOMAS WHERE REMARK = 'I16TEST'");
    }

    @Test
    public void newWorkOrderTakesDefaultsAndLookupsAndIsSaved() throws Exception {
        Application application = MasterAppFixture.build("GWON");
        Block[] blocks = application.getBlocks();
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        Gwomas gwomas = (Gwomas) blocks[0].readObjectNow(0, null);
        assertEquals("01", gwomas.getOrgId());
        assertEquals(Character.valueOf('A'), gwomas.getStatusFlg());
        // A new head starts with plan quantity zero and some due date already set.
        assertEquals(BigDecimal.ZERO, gwomas.getPlanQty());
        assertNotNull(gwomas.getDueDate());
        // no style yet
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(blocks[0].validate(0)));
        // Customer, style and store are set before the remark, and the three lookups they drive
        // are checked after the head is read again.
        blocks[0].updateField(0, "custId", "I16CUS");
        blocks[0].updateField(0, "stkId", "I16STY");
        blocks[0].updateField(0, "storeId", "I16ST");
        blocks[0].updateField(0, "remark", "I16TEST");
        gwomas = (Gwomas) blocks[0].readObjectNow(0, null);
        assertEquals("Garment Buyer", gwomas.getCustName());
        assertEquals("Cotton Shirt", gwomas.getStkName());
        assertEquals("I16SIZ", gwomas.getStkattr2Id());

        // The first material row is numbered 1 and takes its name from the stock id I16FAB.
        int index = blocks[1].insert(0);
        blocks[1].updateField(index, "stkId", "I16FAB");
        GwoMat gwoMat = (GwoMat) blocks[1].readObjectNow(index, null);
        assertEquals(BigDecimal.ONE, gwoMat.getLineNo());
        assertEquals("Cotton Fabric", gwoMat.getName());
        blocks[1].updateField(index, "matQty", new BigDecimal(40));

        index = blocks[2].insert(0);
        blocks[2].updateField(index, "optId", "I16SEW");
        // Setting the operation id fills its type, expected as E for I16SEW.
        assertEquals(Character.valueOf('E'), ((GwoOpt) blocks[2].readObjectNow(index, null)).getOptType());

        // the size is named from the size attribute of the head's style
        index = blocks[3].insert(0);
        blocks[3].updateField(index, "stkattr2", "S");
        assertEquals("Small", ((GwoAttr2) blocks[3].readObjectNow(index, null)).getStkattr2Name());

        // The sleeve total is the sum of its quantity columns: 20 plus 5 gives 25.
        index = blocks[4].insert(0);
        blocks[4].updateField(index, "stkattr01Qty", new BigDecimal(20));
        blocks[4].updateField(index, "stkattr02Qty", new BigDecimal(5));
        assertEquals(new BigDecimal(25), ((GwoSleeve) blocks[4].readObjectNow(index, null)).getStkQty());
        assertTrue(blocks[0].commit());
        // queryValue's result goes through toString into a BigDecimal, then strips trailing zeros
        // and takes scale 0, so a stored 25.0000 equals 25.
        assertEquals(new BigDecimal(25), new BigDecimal(MasterAppFixture.queryValue(
                "SELECT S.STK_QTY FROM GWO_SLEEVE S JOIN GWOMAS M ON S.MAS_REC_KEY = M.REC_KEY WHERE M.REMARK = 'I16TEST'").toString()).stripTrailingZeros().setScale(0));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void seededWorkOrderOpensWithItsLinesAndActions() throws Exception {
        Application application = MasterAppFixture.build("GWON");
        Block[] blocks = application.getBlocks();
        // Loads through block 4, then polls blocks 1 to 3 every 100 ms for up to 100 rounds until
        // none is loading.
        MasterAppFixture.load(blocks[4], () -> application.action(new OpenDocumentActionValueContext("GWON", new BigDecimal(160101), false)));
        for (int i = 0; i < 100 && (blocks[1].isLoading() || blocks[2].isLoading() || blocks[3].isLoading()); i++) {
            Thread.sleep(100);
        }
        // An empty invokeAndWait lets already queued event-thread work finish before the blocks
        // are read.
        SwingUtilities.invokeAndWait(() -> { });
        // opened by its key alone, for view: the head is read as stored
        assertEquals("I16WO1", ((Gwomas) blocks[0].readObjectNow(0, null)).getDocId());
        assertEquals("I16FAB", ((GwoMat) blocks[1].readObjectNow(0, null)).getStkId());
        assertEquals("I16SEW", ((GwoOpt) blocks[2].readObjectNow(0, null)).getOptId());
        // Two size rows are expected, the second being M.
        assertEquals(2, blocks[3].getBlockSize());
        assertEquals("M", ((GwoAttr2) blocks[3].readObjectNow(1, null)).getStkattr2());
        assertEquals(new BigDecimal(20), ((GwoSleeve) blocks[4].readObjectNow(0, null)).getStkattr01Qty().stripTrailingZeros().setScale(0));
        Component view = application.getApplicationView();
        assertNotNull(ActionFixture.findAction(view, PushImportDocumentLineAction.class));
        assertNotNull(ActionFixture.findAction(view, StockQuantityAction.class));
        assertNotNull(ActionFixture.findAction(view, ViewSourceAction.class));
        assertNotNull(ActionFixture.findAction(view, PbAssignAction.class));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void sleeveColumnsAreTitledBySizeLines() {
        // The criteria select the work order keyed 160101, whose size lines are S and M.
        CriteriaItem recKey = new CriteriaItem("recKey", BigDecimal.class);
        recKey.setKeyWord("=");
        recKey.setValue(new BigDecimal(160101));
        // Titles are keyed by sleeve field name, and the two digits pick the size line: 01 gives
        // S, 02 gives M, and 03 has no third size line, so no title.
        Map<String, String> titles = new GwoSleeveDynamicTitleBuilder().buildTitles(Collections.singleton(recKey));
        assertEquals("S", titles.get("stkattr01Qty"));
        assertEquals("M", titles.get("finish02Qty"));
        assertEquals(null, titles.get("act03Qty"));
        // With no criteria at all the builder returns null rather than a map.
        assertEquals(null, new GwoSleeveDynamicTitleBuilder().buildTitles(Collections.<CriteriaItem>emptySet()));
    }

    @Test
    public void sleeveTotalCountsEmptyColumnsAsZero() {
        // Only columns 03 and 16 are set; the automator still totals to 7 plus 3, which is 10, so
        // the unset columns count as zero.
        GwoSleeve gwoSleeve = new GwoSleeve();
        gwoSleeve.setStkattr03Qty(new BigDecimal(7));
        gwoSleeve.setStkattr16Qty(new BigDecimal(3));
        new CustomizeXQtyAutomator("stkattr03Qty").action(gwoSleeve, null);
        assertEquals(new BigDecimal(10), gwoSleeve.getStkQty());
    }

    @Test
    public void unknownCustomerBlanksTheNameAndUnknownStyleKeepsIt() {
        Gwomas gwomas = new Gwomas();
        gwomas.setCustId("NOSUCH");
        gwomas.setCustName("Old");
        gwomas.setStkId("NOSUCH");
        gwomas.setStkName("Old style");
        CustomizeCustIdAutomator custIdAutomator = new CustomizeCustIdAutomator();
        // The customer automator is initialised with the HOME value context before use; the style
        // automator is called without it.
        custIdAutomator.initialize(new com.bririren.framework.ValueContext[]{MasterAppFixture.HOME});
        custIdAutomator.action(gwomas, null);
        new CustomizeStkIdAutomator().action(gwomas, null);
        // An unknown customer clears the old name to null, while an unknown style leaves Old style
        // in place.
        assertEquals(null, gwomas.getCustName());
        assertEquals("Old style", gwomas.getStkName());
    }
}
