/*
 * Checks the GCOSTN application against a seeded costing sheet, reading block 0 as the Gcostmas
 * head, block 1 as the Gcostmat material lines and block 2 as the Gcostopt operation lines. Most
 * tests build the application, open record key 150120 through MasterAppFixture.load on block 1,
 * and wait for block 2 before acting on rows or menu actions. Tests that save rows mark them with
 * the remark TEST so the teardown can delete them, material rows ahead of heads. Every test ends
 * by force-closing its application.
 */
package com.solrolin.app.gcostn;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.Gcostmas;
import com.bririren.pst.entity.Gcostmat;
import com.bririren.pst.entity.Gcostopt;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DocumentHelperFunctionGroup;
import com.solrolin.epbtls.framework.DocumentTransitionFunctionGroup;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.PushImportDocumentLineAction;
import com.solrolin.epbtls.framework.action.StockQuantityAction;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * GCOSTN on the seeded costing sheet G15CS1 (style G15STY, fabric and sewing lines) of org 01.
 */
public class GcostnTest {

    /**
     * Runs once before the first test, so all tests share one started fixture.
     */
    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Both deletes match only rows whose remark is TEST, the marker the saving tests write
        // before committing, so seeded rows stay in place.
        MasterAppFixture.execute("DELETE FROM GCOSTMAT WHERE REMARK = 'TEST'");
        MasterAppFixture.execute("DELETE FROM GCOSTMAS WHERE REMARK = 'TEST'");
    }

    @Test
    public void openedSheetShowsItsMaterialAndOperationLines() throws Exception {
        Application application = MasterAppFixture.build("GCOSTN");
        Block[] blocks = application.getBlocks();
        // The open action is passed as a callback to load on the material block, so the call
        // returns once block 1 holds the sheet's lines.
        MasterAppFixture.load(blocks[1], () -> application.action(new OpenDocumentActionValueContext("GCOSTN", new BigDecimal(150120), false)));
        // Block 2 is waited on separately because the operation line read below depends on it.
        MasterAppFixture.waitLoaded(blocks[2]);
        assertEquals(new BigDecimal(150120), ((Gcostmas) blocks[0].readObjectNow(0, null)).getRecKey());
        // The seeded sheet has a single material line, so row 0 is the only one.
        assertEquals(1, blocks[1].getBlockSize());
        assertEquals("G15FAB", ((Gcostmat) blocks[1].readObjectNow(0, null)).getStkId());
        assertEquals("G15SEW", ((Gcostopt) blocks[2].readObjectNow(0, null)).getOptId());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void menusAndStockQuantityOfTheMaterialLine() throws Exception {
        Application application = MasterAppFixture.build("GCOSTN");
        Block[] blocks = application.getBlocks();
        MasterAppFixture.load(blocks[1], () -> application.action(new OpenDocumentActionValueContext("GCOSTN", new BigDecimal(150120), false)));
        MasterAppFixture.waitLoaded(blocks[2]);
        // findAction looks the action up by class in the application view.
        StockQuantityAction stockQuantityAction = ActionFixture.findAction(application.getApplicationView(), StockQuantityAction.class);
        Object line = blocks[1].readObjectNow(0, null);
        // The action must accept this line before act is called on it.
        assertTrue(stockQuantityAction.furtherCheckEnabled(line));
        // awaitDialog runs act, waits for the dialog it opens and returns the JTable inside it;
        // one row is expected for item G15FAB.
        assertEquals(1, ActionFixture.awaitDialog(() -> stockQuantityAction.act(line), JTable.class, null).getRowCount());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void importedMaterialLinesAreFilledAsIfTyped() throws Exception {
        Application application = MasterAppFixture.build("GCOSTN");
        Block[] blocks = application.getBlocks();
        MasterAppFixture.load(blocks[1], () -> application.action(new OpenDocumentActionValueContext("GCOSTN", new BigDecimal(150120), true)));
        MasterAppFixture.waitLoaded(blocks[2]);
        PushImportDocumentLineAction importAction = ActionFixture.findAction(application.getApplicationView(), PushImportDocumentLineAction.class);
        // The sheet is a header row naming STK_ID and MAT_QTY followed by two data rows, the
        // second holding the formula =2*3; importLines returns how many lines it added, here 2.
        assertEquals(2, importAction.importLines(ActionFixture.sheet(new String[]{"STK_ID", "MAT_QTY"}, new String[]{"G15FAB", "2.5"}, new String[]{"G15FAB", "=2*3"})));
        // Index 0 still holds the seeded line, so the first imported line sits at index 1 and is
        // numbered 2.
        Gcostmat gcostmat = (Gcostmat) blocks[1].readObjectNow(1, null);
        assertEquals(new BigDecimal(2), gcostmat.getLineNo());
        // The name comes from item G15FAB, as it does when the item is typed into a line.
        assertEquals("Cotton Fabric", gcostmat.getName());
        // compareTo ignores scale, so 2.5 matches a stored 2.50 where equals would not.
        assertEquals(0, new BigDecimal("2.5").compareTo(gcostmat.getMatQty()));
        // a formula cell gives its value
        assertEquals(0, new BigDecimal(6).compareTo(((Gcostmat) blocks[1].readObjectNow(2, null)).getMatQty()));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void documentMenusRunOnTheOpenedSheet() throws Exception {
        Application application = MasterAppFixture.build("GCOSTN");
        Block[] blocks = application.getBlocks();
        MasterAppFixture.load(blocks[1], () -> application.action(new OpenDocumentActionValueContext("GCOSTN", new BigDecimal(150120), true)));
        MasterAppFixture.waitLoaded(blocks[2]);
        assertEquals("G15CS1", ((Gcostmas) blocks[0].readObjectNow(0, null)).getDocId());
        // The int arrays choose which function each group builds; the first action of each group
        // is kept as post and print.
        Action post = new DocumentTransitionFunctionGroup(application.getApplicationView(), new int[]{0}).getActions()[0];
        Action print = new DocumentHelperFunctionGroup(application.getApplicationView(), new int[]{12}).getActions()[0];
        for (Action action : new Action[]{post, print}) {
            // DialogAnswerer.run runs the callback with the answer string Yes|OK and returns the
            // list of titles checked below.
            List<String> titles = DialogAnswerer.run(() -> {
                try {
                    // invokeAndWait runs the action on the Swing event thread and blocks until it
                    // ends; its checked exceptions cannot leave the lambda, so they are rethrown
                    // wrapped.
                    SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            }, "Yes|OK", null);
            // At least two titles must be seen and the first must equal the action's name; the
            // list itself is the failure message.
            assertTrue(titles.toString(), titles.size() >= 2 && titles.get(0).equals(action.getValue(Action.NAME)));
        }
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newSheetTakesDefaultsAndStyleAndIsSaved() throws Exception {
        Application application = MasterAppFixture.build("GCOSTN");
        Block head = application.getBlocks()[0];
        // The add action has finished when invokeAndWait returns, so row 0 of the head can be read
        // at once.
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        Gcostmas gcostmas = (Gcostmas) head.readObjectNow(0, null);
        assertEquals("01", gcostmas.getOrgId());
        assertEquals(Character.valueOf('A'), gcostmas.getStatusFlg());
        // assertEquals uses BigDecimal.equals, so the default must be zero with scale 0.
        assertEquals(BigDecimal.ZERO, gcostmas.getTotalCost());
        // no style yet
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(head.validate(0)));
        // Setting the style fills the name and unit that the next reads check.
        head.updateField(0, "stkId", "G15STY");
        gcostmas = (Gcostmas) head.readObjectNow(0, null);
        assertEquals("Polo Shirt", gcostmas.getName());
        assertEquals("PCS", gcostmas.getUomId());
        // The TEST remark lets the teardown delete the saved head.
        head.updateField(0, "remark", "TEST");
        // commit returns true when the save worked; the query then reads the style back from the
        // table.
        assertTrue(head.commit());
        assertEquals("G15STY", MasterAppFixture.queryValue("SELECT STK_ID FROM GCOSTMAS WHERE REMARK = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void linesAreNumberedFilledFromTheirItemAndOperationAndChecked() throws Exception {
        Application application = MasterAppFixture.build("GCOSTN");
        Block[] blocks = application.getBlocks();
        MasterAppFixture.load(blocks[1], () -> application.action(new OpenDocumentActionValueContext("GCOSTN", new BigDecimal(150120), true)));
        MasterAppFixture.waitLoaded(blocks[2]);
        // Inserting at the block size appends after the seeded line; insert returns the new row's
        // index.
        int index = blocks[1].insert(blocks[1].getBlockSize());
        Gcostmat gcostmat = (Gcostmat) blocks[1].readObjectNow(index, null);
        // A new line is numbered 2, after the seeded line, and starts with line type S.
        assertEquals(new BigDecimal(2), gcostmat.getLineNo());
        assertEquals(Character.valueOf('S'), gcostmat.getLineType());
        blocks[1].updateField(index, "stkId", "G15FAB");
        gcostmat = (Gcostmat) blocks[1].readObjectNow(index, null);
        assertEquals("Cotton Fabric", gcostmat.getName());
        assertEquals("MTR", gcostmat.getUomId());
        blocks[1].updateField(index, "remark", "TEST");
        // With a known item the worst level is -1, unlike the error level that the unknown item
        // NOSUCH gives next.
        assertEquals(-1, MasterAppFixture.worstLevel(blocks[1].validate(index)));
        blocks[1].updateField(index, "stkId", "NOSUCH");
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(blocks[1].validate(index)));
        // The item is set back so the line is valid when the sheet is committed.
        blocks[1].updateField(index, "stkId", "G15FAB");

        index = blocks[2].insert(blocks[2].getBlockSize());
        assertEquals(new BigDecimal(2), ((Gcostopt) blocks[2].readObjectNow(index, null)).getLineNo());
        blocks[2].updateField(index, "optId", "G15EMB");
        // Operation G15EMB sets the line's operation type to O.
        assertEquals(Character.valueOf('O'), ((Gcostopt) blocks[2].readObjectNow(index, null)).getOptType());
        // an empty operation clears the type and fails the check
        blocks[2].updateField(index, "optId", null);
        assertNull(((Gcostopt) blocks[2].readObjectNow(index, null)).getOptType());
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(blocks[2].validate(index)));
        // The failing operation line is removed so it does not block the commit.
        blocks[2].remove(index);

        // Committing the head block also saves the new material line, which the query finds by its
        // TEST remark under MAS_REC_KEY 150120.
        assertTrue(blocks[0].commit());
        assertEquals("G15FAB", MasterAppFixture.queryValue("SELECT STK_ID FROM GCOSTMAT WHERE REMARK = 'TEST' AND MAS_REC_KEY = 150120"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
