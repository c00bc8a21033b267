/*
 * Checks the GFGRN application on seeded receipt 150140 and on the work order it draws from. The
 * static open helper starts the open action while loading block 1 and then waits on every block,
 * so tests can read the head, size lines and sleeve lines at once. Tests edit, assign, import,
 * transfer and post through the blocks and assert both the row objects and the values saved in the
 * tables. The teardown puts back the seeded size lines and sleeve quantities and removes heads
 * marked TEST.
 */
package com.solrolin.app.gfgrn;

import com.bririren.beans.TrnGfgrFromGwosleeve;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.GfgrAttr2;
import com.bririren.pst.entity.GfgrSleeve;
import com.bririren.pst.entity.Gfgrmas;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DocumentTransitionFunctionGroup;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.PbAssignAction;
import com.solrolin.epbtls.framework.action.PushImportDocumentLineAction;
import com.solrolin.epbtls.framework.action.ViewSourceAction;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * GFGRN on the seeded receipt G15FG1 (sizes S and M, a RED/REG sleeve line) of the open work order
 * G15WO1 (one sleeve line) in org 01. Blocks: head, attr2, sleeve, transfer rows.
 */
public class GfgrnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM GFGR_ATTR2 WHERE MAS_REC_KEY = 150140 AND LINE_NO > 2");
        // Puts back the sleeve values that the quantity test commits: size 2 goes back to 6 and
        // the total to 10.
        MasterAppFixture.execute("UPDATE GFGR_SLEEVE SET STKATTR02_QTY = 6, STK_QTY = 10 WHERE REC_KEY = 150143");
        MasterAppFixture.execute("DELETE FROM GFGRMAS WHERE REMARK = 'TEST'");
    }

    /**
     * Opens the document with the given code and record key, waiting on block 1 through load and
     * then on each block in turn, and returns the application's blocks.
     */
    static Block[] open(Application application, String appCode, BigDecimal recKey) throws Exception {
        Block[] blocks = application.getBlocks();
        MasterAppFixture.load(blocks[1], () -> application.action(new OpenDocumentActionValueContext(appCode, recKey, true)));
        for (Block block : blocks) {
            MasterAppFixture.waitLoaded(block);
        }
        return blocks;
    }

    @Test
    public void openedReceiptShowsSizesAndSleevesTitledBySize() throws Exception {
        Application application = MasterAppFixture.build("GFGRN");
        Block[] blocks = open(application, "GFGRN", new BigDecimal(150140));
        assertEquals("G15FG1", ((Gfgrmas) blocks[0].readObjectNow(0, null)).getDocId());
        assertEquals(2, blocks[1].getBlockSize());
        assertEquals(1, blocks[2].getBlockSize());
        GfgrSleeve sleeve = (GfgrSleeve) blocks[2].readObjectNow(0, null);
        assertEquals(new BigDecimal(10), sleeve.getStkQty());
        // The title builder maps sleeve fields to column titles from the block's criteria; the
        // second size quantity column is titled M, the receipt's second size.
        assertEquals("M", blocks[2].getDynamicTitleBuilder().buildTitles(blocks[2].getCriteria().getCriteriaItems()).get("stkattr02Qty"));
        // the sleeve line was typed in, so it has no source to view
        assertFalse(ActionFixture.findAction(application.getApplicationView(), ViewSourceAction.class).furtherCheckEnabled(sleeve));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void sleeveQuantityIsTheSumOfItsSizesAndIsSaved() throws Exception {
        Application application = MasterAppFixture.build("GFGRN");
        Block[] blocks = open(application, "GFGRN", new BigDecimal(150140));
        // The seeded total of 10 with size 2 at 6 leaves 4 from size 1, so setting size 2 to 7.5
        // gives 4 + 7.5 = 11.5.
        blocks[2].updateField(0, "stkattr02Qty", new BigDecimal("7.5"));
        assertEquals(new BigDecimal("11.5"), ((GfgrSleeve) blocks[2].readObjectNow(0, null)).getStkQty());
        // an empty size counts as none
        blocks[2].updateField(0, "stkattr01Qty", null);
        assertEquals(new BigDecimal("7.5"), ((GfgrSleeve) blocks[2].readObjectNow(0, null)).getStkQty());
        // Size 1 gets back its 4, so the total returns to 11.5, the value the commit saves.
        blocks[2].updateField(0, "stkattr01Qty", new BigDecimal(4));
        // PINK fails the check, and RED is set back before committing.
        blocks[2].updateField(0, "stkattr1", "PINK");
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(blocks[2].validate(0)));
        blocks[2].updateField(0, "stkattr1", "RED");
        assertTrue(blocks[0].commit());
        // The query value is compared with compareTo so its scale does not matter.
        assertEquals(0, new BigDecimal("11.5").compareTo((BigDecimal) MasterAppFixture.queryValue("SELECT STK_QTY FROM GFGR_SLEEVE WHERE REC_KEY = 150143")));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void assignedSizeIsTheNextColumn() throws Exception {
        Application application = MasterAppFixture.build("GFGRN");
        Block[] blocks = open(application, "GFGRN", new BigDecimal(150140));
        PbAssignAction assignAction = ActionFixture.findAction(application.getApplicationView(), PbAssignAction.class);
        // Of the two values passed, one row is added, and it lands at index 2 after the two seeded
        // sizes.
        assertEquals(1, assignAction.assign(new Object[]{"M", "L"}));
        GfgrAttr2 attr2 = (GfgrAttr2) blocks[1].readObjectNow(2, null);
        assertEquals(new BigDecimal(3), attr2.getLineNo());
        // named from the size attribute of the head's style
        assertEquals("Large", attr2.getStkattr2Name());
        assertTrue(blocks[0].commit());
        assertEquals("L", MasterAppFixture.queryValue("SELECT STKATTR2 FROM GFGR_ATTR2 WHERE MAS_REC_KEY = 150140 AND LINE_NO = 3"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void openWorkOrderSleevesAreOfferedForTransferWithTheirSource() throws Exception {
        Application application = MasterAppFixture.build("GFGRN");
        Block[] blocks = application.getBlocks();
        // This block is built apart from the application over the transfer bean and its DBT class,
        // and takes the application home as a value context.
        Block trnBlock = new Block(TrnGfgrFromGwosleeve.class, TrnGfgrFromGwosleeveDBT.class);
        trnBlock.addValueContext(application.getApplicationHome());
        // Two equality criteria, statusFlg E and docId G15WO1, restrict what load reads.
        CriteriaItem statusFlg = new CriteriaItem("statusFlg", Character.class);
        statusFlg.setKeyWord("=");
        statusFlg.setValue(Character.valueOf('E'));
        trnBlock.getCriteria().addCriteriaItem(statusFlg);
        CriteriaItem docId = new CriteriaItem("docId", String.class);
        docId.setKeyWord("=");
        docId.setValue("G15WO1");
        trnBlock.getCriteria().addCriteriaItem(docId);
        MasterAppFixture.load(trnBlock);
        assertEquals(1, trnBlock.getBlockSize());
        TrnGfgrFromGwosleeve trn = (TrnGfgrFromGwosleeve) trnBlock.readObjectNow(0, null);
        assertEquals("G15WO1", trn.getSrcDocId());
        assertEquals("GWON", trn.getSrcCode());
        assertEquals(new BigDecimal(150111), trn.getSrcLineRecKey());
        assertEquals(new BigDecimal(30), trn.getStkQty());
        // Changing only the status value to A and loading again gives no rows.
        statusFlg.setValue(Character.valueOf('A'));
        MasterAppFixture.load(trnBlock);
        assertEquals(0, trnBlock.getBlockSize());
        // The block is not one of the application's, so it is cleaned up here.
        trnBlock.cleanup();

        // a new receipt of the work order takes its head and the view source action follows a transferred line
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        Gfgrmas gfgrmas = (Gfgrmas) blocks[0].readObjectNow(0, null);
        // A new receipt starts with status A and a plan quantity of zero with scale 0.
        assertEquals(Character.valueOf('A'), gfgrmas.getStatusFlg());
        assertEquals(BigDecimal.ZERO, gfgrmas.getPlanQty());
        // Entering the work order id fills the work order key, style and store from that order.
        blocks[0].updateField(0, "woDocId", "G15WO1");
        gfgrmas = (Gfgrmas) blocks[0].readObjectNow(0, null);
        assertEquals(new BigDecimal(150110), gfgrmas.getWoRecKey());
        assertEquals("G15STY", gfgrmas.getStkId());
        assertEquals("G15ST", gfgrmas.getStoreId());
        blocks[0].updateField(0, "remark", "TEST");
        assertTrue(blocks[0].commit());
        // The saved head keeps the work order id; the teardown removes it by its TEST remark.
        assertNotNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM GFGRMAS WHERE REMARK = 'TEST' AND WO_DOC_ID = 'G15WO1'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void importedLinesAreFilledAsTypedAndTheDocumentIsPosted() throws Exception {
        Application application = MasterAppFixture.build("GFGRN");
        Block[] blocks = open(application, "GFGRN", new BigDecimal(150140));
        // The size count before the import is the index the imported line takes.
        int size = blocks[1].getBlockSize();
        PushImportDocumentLineAction importAction = ActionFixture.findAction(application.getApplicationView(), PushImportDocumentLineAction.class);
        // A one-column sheet holding size L adds one line, named Large as an assigned size is.
        assertEquals(1, importAction.importLines(ActionFixture.sheet(new String[]{"STKATTR2"}, new String[]{"L"})));
        assertEquals("Large", ((GfgrAttr2) blocks[1].readObjectNow(size, null)).getStkattr2Name());
        // revert drops the unsaved imported line before the post action runs.
        blocks[0].revert();
        Action post = new DocumentTransitionFunctionGroup(application.getApplicationView(), new int[]{0}).getActions()[0];
        List<String> titles = DialogAnswerer.run(() -> {
            try {
                SwingUtilities.invokeAndWait(() -> post.actionPerformed(null));
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }, "Yes|OK", null);
        // At least two titles must be seen, and the first must be the post action's name.
        assertTrue(titles.toString(), titles.size() >= 2 && titles.get(0).equals(post.getValue(Action.NAME)));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
