/*
 * Checks the GBOMN group BOM application on the seeded BOM G15BM1 (record key 150130). Blocks run
 * by index from 0 (head) to 6 (assortment), with block 1 for materials and block 5 for material
 * size lines. The open helper loads the document and then polls each block, waiting up to 20
 * seconds for it to stop loading. Tests cover the loaded counts and the stock dialog, assigning
 * sizes, defaults for new lines and heads, importing lines, and posting. The after-each cleanup
 * removes added sizes and any head marked TEST.
 */
package com.solrolin.app.gbomn;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.GbomAttr2;
import com.bririren.pst.entity.Gbommas;
import com.bririren.pst.entity.Gbommat;
import com.bririren.pst.entity.GbommatAttr2;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DocumentTransitionFunctionGroup;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.PbAssignAction;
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
import static org.junit.Assert.assertTrue;

/**
 * GBOMN on the seeded group BOM G15BM1 (style G15STY: colours RED and BLU, size S, cut REG, a
 * fabric line with a size line) of org 01. Blocks: head, material, attr1, attr2, attr3,
 * material size lines, assortment.
 */
public class GbomnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Only size S is seeded on this BOM, so every other size row is removed, along with any
        // head marked TEST.
        MasterAppFixture.execute("DELETE FROM GBOM_ATTR2 WHERE MAS_REC_KEY = 150130 AND STKATTR2 <> 'S'");
        MasterAppFixture.execute("DELETE FROM GBOMMAS WHERE REMARK = 'TEST'");
    }

    private static Block[] open(Application application, boolean openForEdit) throws Exception {
        Block[] blocks = application.getBlocks();
        // The fixture waits on the material block while the open action runs.
        MasterAppFixture.load(blocks[1], () -> application.action(new OpenDocumentActionValueContext("GBOMN", new BigDecimal(150130), openForEdit)));
        for (Block block : blocks) {
            // Each block is polled every 100 ms, at most 200 times, which is 20 seconds per block,
            // so a block that keeps loading does not hang the run.
            for (int j = 0; j < 200 && block.isLoading(); j++) {
                Thread.sleep(100);
            }
        }
        // An empty invokeAndWait returns only after the events already queued on the Swing thread
        // have run.
        SwingUtilities.invokeAndWait(() -> { });
        return blocks;
    }

    @Test
    public void openedBomShowsItsAttributesMaterialsAndStock() throws Exception {
        Application application = MasterAppFixture.build("GBOMN");
        Block[] blocks = open(application, false);
        assertEquals(1, blocks[1].getBlockSize());
        assertEquals("G15FAB", ((Gbommat) blocks[1].readObjectNow(0, null)).getStkId());
        assertEquals(2, blocks[2].getBlockSize());
        assertEquals(1, blocks[3].getBlockSize());
        assertEquals(1, blocks[4].getBlockSize());
        assertEquals(1, blocks[6].getBlockSize());
        StockQuantityAction stockQuantityAction = ActionFixture.findAction(application.getApplicationView(), StockQuantityAction.class);
        Object line = blocks[1].readObjectNow(0, null);
        // The stock quantity dialog for the fabric line shows a table with one row.
        assertEquals(1, ActionFixture.awaitDialog(() -> stockQuantityAction.act(line), JTable.class, null).getRowCount());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void assignedSizesAreNewNumberedNamedLinesAndKeptOnSave() throws Exception {
        Application application = MasterAppFixture.build("GBOMN");
        Block[] blocks = open(application, true);
        // The assign action is built directly on the head block, assigning to GbomAttr2 rows
        // through the stkattr2 field and the STKATTR2DTL list.
        PbAssignAction assignAction = new PbAssignAction(application.getApplicationView(), blocks[0], new java.util.Properties(),
                GbomAttr2.class, new String[]{"stkattr2"}, com.bririren.persistence.lov.LOVBeanMarks.STKATTR2DTL(), true);
        // S is there already
        assertEquals(1, assignAction.assign(new Object[]{"S", "M"}));
        // The new M row comes after S at index 1 and is numbered 2.
        GbomAttr2 attr2 = (GbomAttr2) blocks[3].readObjectNow(1, null);
        assertEquals("M", attr2.getStkattr2());
        assertEquals(new BigDecimal(2), attr2.getLineNo());
        // named from the head's size attribute
        assertEquals("Medium", attr2.getName());
        // a size that the head's attribute lacks fails the check
        blocks[3].updateField(1, "stkattr2", "XXL");
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(blocks[3].validate(1)));
        blocks[3].updateField(1, "stkattr2", "M");
        // The commit saves M with the name Medium taken from the head's size attribute.
        assertTrue(blocks[0].commit());
        assertEquals("Medium", MasterAppFixture.queryValue("SELECT NAME FROM GBOM_ATTR2 WHERE MAS_REC_KEY = 150130 AND STKATTR2 = 'M'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newBomAndMaterialSizeLinesTakeDefaults() throws Exception {
        Application application = MasterAppFixture.build("GBOMN");
        Block[] blocks = open(application, true);
        // a size line of the selected material line
        int index = blocks[5].insert(blocks[5].getBlockSize());
        GbommatAttr2 gbommatAttr2 = (GbommatAttr2) blocks[5].readObjectNow(index, null);
        assertEquals(Character.valueOf('S'), gbommatAttr2.getLineType());
        assertEquals(BigDecimal.ZERO, gbommatAttr2.getMatQty());
        blocks[5].updateField(index, "stkId", "G15FAB");
        // Entering the fabric's stock id fills its unit, MTR. Revert on the head drops the line.
        assertEquals("MTR", ((GbommatAttr2) blocks[5].readObjectNow(index, null)).getUomId());
        blocks[0].revert();

        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        Gbommas gbommas = (Gbommas) blocks[0].readObjectNow(0, null);
        // A new BOM head defaults to location 01 and status 'A'.
        assertEquals("01", gbommas.getLocId());
        assertEquals(Character.valueOf('A'), gbommas.getStatusFlg());
        blocks[0].updateField(0, "stkId", "G15STY");
        gbommas = (Gbommas) blocks[0].readObjectNow(0, null);
        // Entering style G15STY fills the name and the size attribute G15SIZ from the style.
        assertEquals("Polo Shirt", gbommas.getName());
        assertEquals("G15SIZ", gbommas.getStkattr2Id());
        blocks[0].updateField(0, "remark", "TEST");
        assertTrue(blocks[0].commit());
        // The committed head stores the style's unit, PCS.
        assertEquals("PCS", MasterAppFixture.queryValue("SELECT UOM_ID FROM GBOMMAS WHERE REMARK = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void importedLinesAreFilledAsTypedAndTheDocumentIsPosted() throws Exception {
        Application application = MasterAppFixture.build("GBOMN");
        Block[] blocks = open(application, true);
        int size = blocks[1].getBlockSize();
        PushImportDocumentLineAction importAction = ActionFixture.findAction(application.getApplicationView(), PushImportDocumentLineAction.class);
        // One sheet row with STK_ID G15FAB imports one material line, named "Cotton Fabric".
        // Revert drops it before posting.
        assertEquals(1, importAction.importLines(ActionFixture.sheet(new String[]{"STK_ID"}, new String[]{"G15FAB"})));
        assertEquals("Cotton Fabric", ((Gbommat) blocks[1].readObjectNow(size, null)).getName());
        blocks[0].revert();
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
