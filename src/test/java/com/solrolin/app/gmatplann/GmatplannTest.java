/*
 * Drives the GMATPLANN application through its blocks: block 0 holds the Gmatplanmas head, block 1
 * its style lines, and blocks 2, 4, 5 and 6 the sizes, materials, suppliers and supplier rows that
 * follow the selected line. Some tests add a new document on the Swing event thread, fill fields
 * and commit; others open record 160301 and read what loads, or call an action's dialogs through
 * DialogAnswerer. Every application-building test ends with a forced close. tearDown removes heads
 * marked with remark I16TEST and their lines, so a save made by one test does not reach the next.
 * The last two tests use a bare Block and a resetter with no application at all.
 */
package com.solrolin.app.gmatplann;

import com.bririren.beans.GmatplanSupp;
import com.bririren.beans.TrnGmatplanFromGorder;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Validator;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.GmatplanAttr2;
import com.bririren.pst.entity.Gmatplanline;
import com.bririren.pst.entity.Gmatplanmas;
import com.bririren.pst.entity.Gmatplanmat;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.AssignDoclineAction;
import com.solrolin.epbtls.framework.action.DefaultTransferAction;
import com.solrolin.epbtls.framework.action.DisplayStockInfoAction;
import com.solrolin.epbtls.framework.action.StockQuantityAction;

import java.awt.Component;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * GMATPLANN on the seeded plan I16MP1 (style I16STY, fabric I16FAB from supplier I16SUP) and the
 * garment order line I16GO1 still to be planned.
 */
public class GmatplannTest {

    /**
     * Runs once for the class, so MasterAppFixture.start is in place before any test calls
     * MasterAppFixture.build.
     */
    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Lines go first because they are found through their heads' REC_KEY; deleting the heads
        // first would leave the subquery with nothing to match and the lines behind.
        MasterAppFixture.execute("DELETE FROM GMATPLANLINE WHERE MAS_REC_KEY IN (SELECT REC_KEY FROM GMATPLANMAS WHERE REMARK = 'I16TEST')");
        MasterAppFixture.execute("DELETE FROM GMATPLANMAS WHERE REMARK = 'I16TEST'");
    }

    @Test
    public void newPlanTakesDefaultsAndIsSavedWithItsStyleLine() throws Exception {
        Application application = MasterAppFixture.build("GMATPLANN");
        Block[] blocks = application.getBlocks();
        // invokeAndWait runs the add on the event thread and returns only after it has finished,
        // so row 0 of the head block exists for the read below.
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        Gmatplanmas gmatplanmas = (Gmatplanmas) blocks[0].readObjectNow(0, null);
        assertEquals("01", gmatplanmas.getLocId());
        assertEquals(Character.valueOf('A'), gmatplanmas.getStatusFlg());
        // The remark is what tearDown looks for, so a committed plan is removed after the test.
        blocks[0].updateField(0, "remark", "I16TEST");
        // insert returns the index of the new row, and every later call on the line uses that
        // index rather than assuming 0.
        int index = blocks[1].insert(0);
        Gmatplanline line = (Gmatplanline) blocks[1].readObjectNow(index, null);
        assertEquals(BigDecimal.ONE, line.getLineNo());
        assertEquals(Character.valueOf('N'), line.getCompleteFlg());
        // no style and no quantity yet
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(blocks[1].validate(index)));
        // Setting the style, customer and store ids drives lookups that fill name, custName and
        // stkattr1Id, checked after the row is read again.
        blocks[1].updateField(index, "stkId", "I16STY");
        blocks[1].updateField(index, "custId", "I16CUS");
        blocks[1].updateField(index, "storeId", "I16ST");
        blocks[1].updateField(index, "stkQty", new BigDecimal(10));
        // Read again so the asserts see the row as it stands after the four updates and their
        // lookups.
        line = (Gmatplanline) blocks[1].readObjectNow(index, null);
        assertEquals("Cotton Shirt", line.getName());
        assertEquals("Garment Buyer", line.getCustName());
        assertEquals("I16COL", line.getStkattr1Id());
        // Commit is called on the head block, and the join query then proves the style line was
        // stored under the head with remark I16TEST.
        assertTrue(blocks[0].commit());
        assertEquals("I16STY", MasterAppFixture.queryValue(
                "SELECT L.STK_ID FROM GMATPLANLINE L JOIN GMATPLANMAS M ON L.MAS_REC_KEY = M.REC_KEY WHERE M.REMARK = 'I16TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void seededPlanOpensWithMaterialsSizesAndSuppliers() throws Exception {
        Application application = MasterAppFixture.build("GMATPLANN");
        Block[] blocks = application.getBlocks();
        // After the load, this polls the supplier block every 100 ms for up to 100 rounds, about
        // ten seconds at most, until it stops loading.
        MasterAppFixture.load(blocks[1], () -> application.action(new OpenDocumentActionValueContext("GMATPLANN", new BigDecimal(160301), false)));
        for (int i = 0; i < 100 && blocks[5].isLoading(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, blocks[1].getBlockSize());
        MasterAppFixture.select(blocks[1], 0);
        assertEquals("S", ((GmatplanAttr2) blocks[2].readObjectNow(0, null)).getStkattr2());
        assertEquals("I16FAB", ((Gmatplanmat) blocks[4].readObjectNow(0, null)).getStkId());
        // An empty invokeAndWait returns only after the events already queued on the event thread
        // have run, so the supplier row is in place before it is read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("I16SUP", ((GmatplanSupp) blocks[5].readObjectNow(0, null)).getPurAccId());
        // Selecting the supplier row fills block 6, which is expected to hold one row.
        MasterAppFixture.select(blocks[5], 0);
        assertEquals(1, blocks[6].getBlockSize());
        // The three actions must be reachable from the application's view, not only from a block.
        Component view = application.getApplicationView();
        assertNotNull(ActionFixture.findAction(view, StockQuantityAction.class));
        assertNotNull(ActionFixture.findAction(view, DisplayStockInfoAction.class));
        assertNotNull(ActionFixture.findAction(view, AssignDoclineAction.class));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void generatingPurchaseOrdersAsksTheServerAndReportsDone() throws Exception {
        Application application = MasterAppFixture.build("GMATPLANN");
        Block[] blocks = application.getBlocks();
        MasterAppFixture.load(blocks[1], () -> application.action(new OpenDocumentActionValueContext("GMATPLANN", new BigDecimal(160301), false)));
        // The action is called directly with the plan head read from block 0.
        GmatplanmasGenPoAction action = ActionFixture.findAction(application.getApplicationView(), GmatplanmasGenPoAction.class);
        Object plan = blocks[0].readObjectNow(0, null);
        List<Object> messages = new ArrayList<Object>();
        // DialogAnswerer.run answers the dialogs with Yes, then OK, and the callback records each
        // dialog's JOptionPane message, so two titles means a confirmation and then the message
        // checked at index 1.
        List<String> titles = DialogAnswerer.run(() -> action.act(plan), "Yes|OK",
                container -> messages.add(DialogAnswerer.find(container, JOptionPane.class, null).getMessage()));
        assertEquals(2, titles.size());
        assertEquals("The purchase orders are generated.", messages.get(1));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void transferFromGarmentOrderAddsTheStyleLine() throws Exception {
        Application application = MasterAppFixture.build("GMATPLANN");
        Block[] blocks = application.getBlocks();
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        // findSharedAction is used here rather than findAction; the action comes from the new
        // document's view.
        TransferFromGorderAction action = ActionFixture.findSharedAction(application.getApplicationView(), TransferFromGorderAction.class);
        // offered as the app's TRANSFER setting is Y
        assertNotNull(action);
        // The transfer sources are the rows of TRN_GMATPLAN_FROM_GORDER for garment order I16GO1.
        List<Object> sources = LocalPersistence.getResultList(TrnGmatplanFromGorder.class,
                "SELECT * FROM TRN_GMATPLAN_FROM_GORDER WHERE DOC_ID = ?", new Object[]{"I16GO1"});
        // The method is looked up on DefaultTransferAction itself and made accessible, so the test
        // can call it whatever its visibility and skip the action's own dialogs.
        Method transfer = DefaultTransferAction.class.getDeclaredMethod("transfer", List.class, int.class);
        transfer.setAccessible(true);
        // Called with the source list and -1; the boxed return must equal 1.
        assertEquals(1, transfer.invoke(action, sources, -1));
        Gmatplanline line = (Gmatplanline) blocks[1].readObjectNow(0, null);
        assertEquals("I16STY", line.getStkId());
        assertEquals("GORDER", line.getSrcCode());
        // BigDecimal.equals compares scale, so the quantity is normalised first: 80.0000 strips to
        // 8E+1 and setScale(0) turns that into 80, which then equals new BigDecimal(80).
        assertEquals(new BigDecimal(80), line.getStkQty().stripTrailingZeros().setScale(0));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void supplierMaterialsNeedBothThePlanAndTheSupplier() throws Exception {
        // A Block built from the entity and GmatplanmatForsuppDBT alone, with no application, so
        // only the criteria below decide what loads.
        Block block = new Block(Gmatplanmat.class, GmatplanmatForsuppDBT.class);
        CriteriaItem mainRecKey = new CriteriaItem("mainRecKey", BigDecimal.class);
        mainRecKey.setKeyWord("=");
        mainRecKey.setValue(new BigDecimal(160301));
        block.getCriteria().addCriteriaItem(mainRecKey);
        // With just the plan key as criteria, nothing loads.
        MasterAppFixture.load(block);
        assertEquals(0, block.getBlockSize());
        CriteriaItem purAccId = new CriteriaItem("purAccId", String.class);
        purAccId.setKeyWord("=");
        purAccId.setValue("I16SUP");
        // Adding the supplier criterion alongside the plan key brings back the one material row.
        block.getCriteria().addCriteriaItem(purAccId);
        MasterAppFixture.load(block);
        assertEquals(1, block.getBlockSize());
    }

    @Test
    public void duplicatedMaterialDropsItsPurchaseOrder() {
        // A material with line number, stock, PO document and PO key; after resetDuplicate only
        // the stock id is expected to survive.
        Gmatplanmat gmatplanmat = new Gmatplanmat();
        gmatplanmat.setLineNo(BigDecimal.ONE);
        gmatplanmat.setStkId("I16FAB");
        gmatplanmat.setPoDocId("PO1");
        gmatplanmat.setPoRecKey(BigDecimal.TEN);
        new GmatplanmatDuplicateResetter().resetDuplicate(gmatplanmat, null);
        assertEquals(null, gmatplanmat.getPoDocId());
        assertEquals(null, gmatplanmat.getPoRecKey());
        assertEquals(null, gmatplanmat.getLineNo());
        assertEquals("I16FAB", gmatplanmat.getStkId());
    }
}
