/*
 * Integration tests for the PKLN packing-list application, run against the fixture started once
 * per class. Each UI test builds the application, adds a new document on the Swing event thread,
 * and then works through three blocks: the head (0), its carton lines (1), and the items of the
 * selected line (2). The tests read back entities or query the database to check defaults, derived
 * weights and quantities, and where rows are stored, and then force-close the application. Two
 * tests call the stock and quantity automators directly on bare entities, with no application.
 */
package com.solrolin.app.pkln;

import com.bririren.beans.TrnPklFromCarton;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Pkldtl;
import com.bririren.pst.entity.Pklline;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.DefaultTransferAction;

import java.awt.Container;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PklnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Rows are deleted from the child tables up to the head. Each subquery finds its rows
        // through PKLMAS, so deleting the heads first would leave the items and lines with nothing
        // to match, and they would stay behind.
        MasterAppFixture.execute("DELETE FROM PKLDTL WHERE MAS_REC_KEY IN (SELECT L.REC_KEY FROM PKLLINE L JOIN PKLMAS M ON M.REC_KEY = L.MAS_REC_KEY WHERE M.DOC_ID = 'I36PKL')");
        MasterAppFixture.execute("DELETE FROM PKLLINE WHERE MAS_REC_KEY IN (SELECT REC_KEY FROM PKLMAS WHERE DOC_ID = 'I36PKL')");
        MasterAppFixture.execute("DELETE FROM PKLMAS WHERE DOC_ID = 'I36PKL'");
    }

    @Test
    public void newCartonLineTakesTheDefaultPackageAndItsItemsTheirWeights() throws Exception {
        Application application = MasterAppFixture.build("PKLN");
        Block[] blocks = application.getBlocks();
        // The add action runs on the event thread and is waited for, so the new head row exists
        // before it is selected.
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        // Selecting head row 0 makes block 1 hold that head's lines, so the line inserted next
        // belongs to the new document.
        MasterAppFixture.select(blocks[0], 0);
        int index = blocks[1].insert(0);
        Pklline line = (Pklline) blocks[1].readObjectNow(index, null);
        assertEquals(BigDecimal.ONE, line.getLineNo());
        assertEquals(BigInteger.ONE, line.getQty());
        assertEquals("Kg", line.getWtUom());
        assertEquals("01", line.getLocId());
        MasterAppFixture.select(blocks[1], index);
        // Block 2 now shows only the items of the selected line, and this first item takes item
        // number 1.
        int item = blocks[2].insert(0);
        Pkldtl pkldtl = (Pkldtl) blocks[2].readObjectNow(item, null);
        assertEquals(BigDecimal.ONE, pkldtl.getItemNo());
        assertEquals(BigDecimal.ONE, pkldtl.getUomQty());
        assertEquals(Character.valueOf('S'), pkldtl.getLineType());
        blocks[2].updateField(item, "stkId", "I18STK");
        // Choosing stock I18STK fills the gross weight from the stock. compareTo is used so that a
        // value such as 2.00 still matches 2, which equals would reject on scale.
        assertEquals(0, new BigDecimal(2).compareTo(((Pkldtl) blocks[2].readObjectNow(item, null)).getGrossWeight()));
        blocks[2].updateField(item, "uomRatio", new BigDecimal(2));
        blocks[2].updateField(item, "uomQty", new BigDecimal(3));
        // The stock quantity is the unit ratio times the unit quantity: 2 × 3 = 6.
        assertEquals(0, new BigDecimal(6).compareTo(((Pkldtl) blocks[2].readObjectNow(item, null)).getStkQty()));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void itemsStayWithTheLineTheyWereEnteredUnderAndAreStoredUnderIt() throws Exception {
        Application application = MasterAppFixture.build("PKLN");
        Block[] blocks = application.getBlocks();
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        MasterAppFixture.select(blocks[0], 0);
        // This document id is the one tearDown deletes by.
        blocks[0].updateField(0, "docId", "I36PKL");
        blocks[1].insert(0);
        blocks[1].insert(1);
        String[] stkIds = {"I18STK", "I19KG"};
        // Each line is selected before its item is added. The empty item block shows that no item
        // from the previous line is carried over.
        for (int line = 0; line < 2; line++) {
            MasterAppFixture.select(blocks[1], line);
            assertEquals(0, blocks[2].getBlockSize());
            blocks[2].updateField(blocks[2].insert(0), "stkId", stkIds[line]);
        }
        MasterAppFixture.select(blocks[1], 0);
        assertEquals(Arrays.asList("I18STK"), MasterAppFixture.values(blocks[2], "stkId"));
        // Committing the head block saves the document together with its lines and items.
        assertTrue(blocks[0].commit());
        // The items are joined to their lines and listed in line-number order. "I18STK 1, I19KG 2"
        // shows that each stock was stored under the line it was entered under, numbered in insert
        // order.
        assertEquals("I18STK 1, I19KG 2", MasterAppFixture.queryValue("SELECT STRING_AGG(D.STK_ID || ' ' || L.LINE_NO, ', ' ORDER BY L.LINE_NO)"
                + " FROM PKLDTL D JOIN PKLLINE L ON L.REC_KEY = D.MAS_REC_KEY JOIN PKLMAS M ON M.REC_KEY = L.MAS_REC_KEY WHERE M.DOC_ID = 'I36PKL'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void aTypedDocDateIsStoredAsThatDay() throws Exception {
        Application application = MasterAppFixture.build("PKLN");
        Block head = application.getBlocks()[0];
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        head.updateField(0, "docId", "I36PKL");
        JTable table = MasterAppFixture.table(application.getApplicationView(), "docDate");
        // The date is typed into the table's cell editor, not set on the block, so that it goes
        // through the same text parsing a user's entry would. stopCellEditing then pushes the
        // value to the row.
        SwingUtilities.invokeAndWait(() -> {
            table.editCellAt(0, table.getColumnModel().getColumnIndex("docDate"));
            DialogAnswerer.find((Container) table.getEditorComponent(), JTextField.class, null).setText("2026-12-17");
            table.getCellEditor().stopCellEditing();
        });
        assertTrue(head.commit());
        // Counting rows with exactly that DOC_DATE shows that the typed day reached the database
        // unchanged. The count comes back as a Long.
        assertEquals(1L, MasterAppFixture.queryValue("SELECT COUNT(*) FROM PKLMAS WHERE DOC_ID = 'I36PKL' AND DOC_DATE = DATE '2026-12-17'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void transferFromCartonAddsACartonLine() throws Exception {
        Application application = MasterAppFixture.build("PKLN");
        Block lines = application.getBlocks()[1];
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        TransferFromCartonAction action = ActionFixture.findSharedAction(application.getApplicationView(), TransferFromCartonAction.class);
        // The one seeded carton source row is read directly, and it is handed to the action's
        // transfer.
        List<Object> sources = LocalPersistence.getResultList(TrnPklFromCarton.class,
                "SELECT * FROM TRN_PKL_FROM_CARTON WHERE DOC_ID = ?", new Object[]{"I18CT1"});
        assertEquals(1, sources.size());
        // transfer is not public on DefaultTransferAction, so it is reached by reflection with
        // access forced on. The return value 1 is the count the assertion expects for one source
        // row.
        Method transfer = DefaultTransferAction.class.getDeclaredMethod("transfer", List.class, int.class);
        transfer.setAccessible(true);
        assertEquals(1, transfer.invoke(action, sources, -1));
        Pklline line = (Pklline) lines.readObjectNow(0, null);
        assertEquals("I18CT1", line.getSrcDocId());
        assertEquals("CARTON", line.getSrcCode());
        // The new carton line takes its source document, its source code and its height from the
        // carton.
        assertEquals(0, new BigDecimal(30).compareTo(line.getMeasureH()));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void emptyItemLeavesTheSourceAndZeroGrossWeightTakesTheUnitWeight() {
        Pkldtl pkldtl = new Pkldtl();
        pkldtl.setSrcCode("CARTON");
        // With no stock id set, the automator leaves the source code as it is.
        new CustomizeStkIdAutomator().action(pkldtl, null);
        assertEquals("CARTON", pkldtl.getSrcCode());
        pkldtl.setStkId("NOSUCH");
        new CustomizeStkIdAutomator().action(pkldtl, null);
        // An unknown stock id clears the source code.
        assertNull(pkldtl.getSrcCode());
        pkldtl.setUnitWeight(new BigDecimal("1.5"));
        pkldtl.setStkId("I19KG");
        new CustomizeStkIdAutomator().action(pkldtl, null);
        // For a known stock, the item's unit weight of 1.5 becomes its gross weight.
        assertEquals(new BigDecimal("1.5"), pkldtl.getGrossWeight());
    }

    @Test
    public void uomQtyThatThePackDoesNotDivideGivesRoundedCartons() {
        Pkldtl pkldtl = new Pkldtl();
        pkldtl.setPackQty(new BigDecimal(3));
        pkldtl.setUomQty(BigDecimal.TEN);
        new CustomizeUomQtyAutomator().action(pkldtl, new ValueContext[0]);
        // 10 ÷ 3 is rounded to four decimal places, giving 3.3333. equals also checks that the
        // scale is exactly 4.
        assertEquals(new BigDecimal("3.3333"), pkldtl.getCartonQty());
    }
}
