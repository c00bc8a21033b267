/*
 * Checks the GBLOWDOWNN blow-down application on the seeded document G15BD1 (record key 150150)
 * and its work order G15WO1. Blocks are addressed by index, from 0 (head) to 6 (transfer rows).
 * The open helper loads the document through an open-document context and waits for every block.
 * Tests cover the loaded lines, defaults, sums and checks, when cells can be edited, a new head
 * drawn from a work order, the transfer query, importing lines, and posting. Rows added by commits
 * are removed by the after-each cleanup.
 */
package com.solrolin.app.gblowdownn;

import com.bririren.beans.TrnFromGwosleeve;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.BlockFormPM;
import com.bririren.framework.BlockTablePM;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.GblowdownAttr2;
import com.bririren.pst.entity.GblowdownSleeve;
import com.bririren.pst.entity.GblowdownSleeveResult;
import com.bririren.pst.entity.GblowdownSrn;
import com.bririren.pst.entity.Gblowdownmas;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DocumentTransitionFunctionGroup;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.PbAssignAction;
import com.solrolin.epbtls.framework.action.PushImportDocumentLineAction;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * GBLOWDOWNN on the seeded blow-down G15BD1 (sizes S and M, a serial line, a RED/REG sleeve with a
 * plan and a result line) of the open work order G15WO1 in org 01. Blocks: head, srn, plan, attr2,
 * sleeve, sleeve result, transfer rows.
 */
public class GblowdownnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    /**
     * Seeded data has 1 serial line and 2 size lines, so anything numbered beyond them, plus any
     * head marked TEST, is removed after each test.
     */
    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM GBLOWDOWN_SRN WHERE MAS_REC_KEY = 150150 AND LINE_NO > 1");
        MasterAppFixture.execute("DELETE FROM GBLOWDOWN_ATTR2 WHERE MAS_REC_KEY = 150150 AND LINE_NO > 2");
        MasterAppFixture.execute("DELETE FROM GBLOWDOWNMAS WHERE REMARK = 'TEST'");
    }

    /**
     * Opens 150150 for editing or read-only. The fixture waits on the sleeve block, block 4, while
     * the open action runs, and then each block is waited on until it has loaded.
     */
    private static Block[] open(Application application, boolean openForEdit) throws Exception {
        Block[] blocks = application.getBlocks();
        MasterAppFixture.load(blocks[4], () -> application.action(new OpenDocumentActionValueContext("GBLOWDOWNN", new BigDecimal(150150), openForEdit)));
        for (Block block : blocks) {
            MasterAppFixture.waitLoaded(block);
        }
        return blocks;
    }

    @Test
    public void openedBlowDownShowsItsLinesAndTheSleevesPlanAndResult() throws Exception {
        Application application = MasterAppFixture.build("GBLOWDOWNN");
        Block[] blocks = open(application, true);
        assertEquals("G15BD1", ((Gblowdownmas) blocks[0].readObjectNow(0, null)).getDocId());
        assertEquals(1, blocks[1].getBlockSize());
        assertEquals(2, blocks[3].getBlockSize());
        assertEquals(1, blocks[4].getBlockSize());
        // The act01Qty column's title is built from the sleeve block's criteria and reads "S", the
        // first size.
        assertEquals("S", blocks[4].getDynamicTitleBuilder().buildTitles(blocks[4].getCriteria().getCriteriaItems()).get("act01Qty"));
        // Selecting the sleeve loads its 1 plan line in block 2 and its 1 result line, quantity 9,
        // in block 5.
        MasterAppFixture.select(blocks[4], 0);
        assertEquals(1, blocks[2].getBlockSize());
        assertEquals(1, blocks[5].getBlockSize());
        assertEquals(new BigDecimal(9), ((GblowdownSleeveResult) blocks[5].readObjectNow(0, null)).getActQty());
        // a new result line is numbered after the sleeve's last
        int index = blocks[5].insert(blocks[5].getBlockSize());
        // The sleeve's last result line is 1, so the new line is numbered 2.
        assertEquals(new BigDecimal(2), ((GblowdownSleeveResult) blocks[5].readObjectNow(index, null)).getLineNo());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void linesTakeDefaultsSumsAndChecksAndAreSaved() throws Exception {
        Application application = MasterAppFixture.build("GBLOWDOWNN");
        Block[] blocks = open(application, true);
        // The sleeve's total quantity is recomputed from its size quantities: 25 here plus the 10
        // its other sizes hold gives 35. Revert undoes it.
        blocks[4].updateField(0, "stkattr02Qty", new BigDecimal(25));
        assertEquals(new BigDecimal(35), ((GblowdownSleeve) blocks[4].readObjectNow(0, null)).getStkQty());
        blocks[4].revert();

        int index = blocks[1].insert(blocks[1].getBlockSize());
        GblowdownSrn srn = (GblowdownSrn) blocks[1].readObjectNow(index, null);
        assertEquals(new BigDecimal(2), srn.getLineNo());
        blocks[1].updateField(index, "stkattr2Id", "G15SIZ");
        blocks[1].updateField(index, "stkattr2", "XXL");
        // XXL is not a size of attribute G15SIZ, so validation reports an error. M passes, and
        // worstLevel gives -1 instead of a result level.
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(blocks[1].validate(index)));
        blocks[1].updateField(index, "stkattr2", "M");
        assertEquals(-1, MasterAppFixture.worstLevel(blocks[1].validate(index)));
        // a copy of the line is numbered anew
        int copy = blocks[1].duplicate(index);
        // A duplicated line gets no line number to start with, and it is removed so it is not
        // saved.
        assertNull(((GblowdownSrn) blocks[1].readObjectNow(copy, null)).getLineNo());
        blocks[1].remove(copy);

        PbAssignAction assignAction = ActionFixture.findAction(application.getApplicationView(), PbAssignAction.class);
        // assign returns 0 here because the size lines already hold both S and M.
        assertEquals(0, assignAction.assign(new Object[]{"S", "M"}));
        assertTrue(blocks[0].commit());
        assertEquals("M", MasterAppFixture.queryValue("SELECT STKATTR2 FROM GBLOWDOWN_SRN WHERE MAS_REC_KEY = 150150 AND LINE_NO = 2"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void storedLinesTakeTypingOnlyWhileTheBlowDownIsEditedAndNeverInTheirKey() throws Exception {
        Application application = MasterAppFixture.build("GBLOWDOWNN");
        Block[] blocks = open(application, false);
        BlockTablePM srn = MasterAppFixture.tablePM(blocks[1]);
        // Opened read-only, a stored line's size cell cannot be typed in.
        assertFalse(srn.isCellEditable(0, "stkattr2"));
        // a new line is typed in, as a new head is
        int index = blocks[1].insert(blocks[1].getBlockSize());
        assertTrue(srn.isCellEditable(index, "stkattr2"));
        // Reverting through the head drops the inserted line before the document is locked for
        // editing.
        blocks[0].revert();
        BlockFormPM head = (BlockFormPM) MasterAppFixture.pm(blocks[0], "getBlockFormPM");
        // The lock action runs on the Swing event thread. Once it has run, stored lines take
        // typing, but the record key column never does.
        SwingUtilities.invokeAndWait(() -> head.getLockAction().actionPerformed(null));
        assertTrue(srn.isCellEditable(0, "stkattr2"));
        assertFalse(srn.isCellEditable(0, "recKey"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newBlowDownOfAWorkOrderAndItsSleevesOfferedForTransfer() throws Exception {
        Application application = MasterAppFixture.build("GBLOWDOWNN");
        Block[] blocks = application.getBlocks();
        // A standalone block over TrnFromGwosleeve is given the application's home as its value
        // context and filtered to work order G15WO1.
        Block trnBlock = new Block(TrnFromGwosleeve.class, TrnFromGwosleeveDBT.class);
        trnBlock.addValueContext(application.getApplicationHome());
        CriteriaItem docId = new CriteriaItem("docId", String.class);
        docId.setKeyWord("=");
        docId.setValue("G15WO1");
        trnBlock.getCriteria().addCriteriaItem(docId);
        MasterAppFixture.load(trnBlock);
        assertEquals(1, trnBlock.getBlockSize());
        TrnFromGwosleeve trn = (TrnFromGwosleeve) trnBlock.readObjectNow(0, null);
        assertEquals("RED", trn.getStkattr1());
        // The one sleeve offered for transfer is RED, with source record key 150110. cleanup
        // releases the standalone block.
        assertEquals(new BigDecimal(150110), trn.getSrcRecKey());
        trnBlock.cleanup();

        // The add-document action runs on the Swing event thread, and the new head defaults its
        // user to ADMIN.
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        Gblowdownmas gblowdownmas = (Gblowdownmas) blocks[0].readObjectNow(0, null);
        assertEquals("ADMIN", gblowdownmas.getUserId());
        blocks[0].updateField(0, "woDocId", "G15WO1");
        // Entering the work order fills the style name from it.
        assertEquals("Polo Shirt", ((Gblowdownmas) blocks[0].readObjectNow(0, null)).getStkName());
        // an unknown work order clears what came from the last one
        blocks[0].updateField(0, "woDocId", "NOSUCH");
        // An unknown work order clears the work order key taken from the earlier lookup.
        assertNull(((Gblowdownmas) blocks[0].readObjectNow(0, null)).getWoRecKey());
        blocks[0].updateField(0, "woDocId", "G15WO1");
        blocks[0].updateField(0, "remark", "TEST");
        assertTrue(blocks[0].commit());
        // The committed head stores the style G15STY taken from the work order, and its TEST
        // remark lets the cleanup find it.
        assertEquals("G15STY", MasterAppFixture.queryValue("SELECT STK_ID FROM GBLOWDOWNMAS WHERE REMARK = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void importedLinesAreFilledAsTypedAndTheDocumentIsPosted() throws Exception {
        Application application = MasterAppFixture.build("GBLOWDOWNN");
        Block[] blocks = open(application, true);
        int size = blocks[3].getBlockSize();
        PushImportDocumentLineAction importAction = ActionFixture.findAction(application.getApplicationView(), PushImportDocumentLineAction.class);
        // One sheet row with STKATTR2 "L" imports one size line, whose name is filled in as
        // "Large". Revert drops it before posting.
        assertEquals(1, importAction.importLines(ActionFixture.sheet(new String[]{"STKATTR2"}, new String[]{"L"})));
        assertEquals("Large", ((GblowdownAttr2) blocks[3].readObjectNow(size, null)).getStkattr2Name());
        blocks[0].revert();
        // The first action of the transition group on head block 0 is the post action.
        Action post = new DocumentTransitionFunctionGroup(application.getApplicationView(), new int[]{0}).getActions()[0];
        List<String> titles = DialogAnswerer.run(() -> {
            try {
                SwingUtilities.invokeAndWait(() -> post.actionPerformed(null));
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }, "Yes|OK", null);
        // The first dialog answered is titled with the post action's name, and at least one more
        // dialog follows it.
        assertTrue(titles.toString(), titles.size() >= 2 && titles.get(0).equals(post.getValue(Action.NAME)));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
