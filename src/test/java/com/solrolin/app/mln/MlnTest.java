/*
 * Tests the MLN screen on an application built by the fixture. The first test adds a new document
 * on the Swing event thread, inserts lines into the second block and barcodes into the third, and
 * checks that field updates fill in defaults and item details. The second test runs the stock-id
 * and name automators and the duplicate resetter on a bare Mlline, with no application. setUpClass
 * starts the shared fixture once before any test.
 */
package com.solrolin.app.mln;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.pst.entity.Mlbarcode;
import com.bririren.pst.entity.Mlline;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;

import java.math.BigDecimal;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MlnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void newLinesTakeDefaultsAndTheItemsDetails() throws Exception {
        Application application = MasterAppFixture.build("MLN");
        Block lines = application.getBlocks()[1];
        Block barcodes = application.getBlocks()[2];
        // invokeAndWait runs the add-document action on the event dispatch thread and blocks until
        // it returns, so the blocks hold the new document before the first line is inserted.
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        int index = lines.insert(0);
        Mlline line = (Mlline) lines.readObjectNow(index, null);
        assertEquals(BigDecimal.ONE, line.getLineNo());
        assertEquals(Character.valueOf('S'), line.getLineType());
        assertEquals(BigDecimal.ONE, line.getStkQty());
        lines.updateField(index, "stkId", "I18STK");
        line = (Mlline) lines.readObjectNow(index, null);
        assertEquals("Packing Tape", line.getName());
        assertEquals("PCS", line.getUomId());
        assertEquals("T1", line.getModel());
        assertEquals(new BigDecimal(2), ((Mlline) lines.readObjectNow(lines.insert(lines.getBlockSize()), null)).getLineNo());
        // Barcodes are numbered in their own block, so the first barcode gets line number 1 even
        // though two item lines already exist.
        assertEquals(BigDecimal.ONE, ((Mlbarcode) barcodes.readObjectNow(barcodes.insert(0), null)).getLineNo());
        // a new line type clears the item and makes the line a non-stock one
        lines.updateField(index, "lineType", 'S');
        line = (Mlline) lines.readObjectNow(index, null);
        assertEquals("", line.getStkId());
        assertEquals(Character.valueOf('M'), line.getLineType());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void emptyItemMakesANonStockLineAndDuplicatesDropTheirNumber() {
        Mlline line = new Mlline();
        line.setLineType('S');
        line.setStkId("");
        // With line type 'S' and an empty stock id, the stock-id automator turns the line into
        // type 'M'. The name automator below leaves a 'T' line as it is.
        new CustomizeStkIdAutomator().action(line, null);
        assertEquals(Character.valueOf('M'), line.getLineType());
        line.setLineType('T');
        new CustomizeNameAutomator().action(line, null);
        assertEquals(Character.valueOf('T'), line.getLineType());
        line.setLineNo(BigDecimal.ONE);
        line.setOriRecKey(BigDecimal.TEN);
        // The resetter clears both the line number and the original record key, so the copy
        // carries neither value from its source.
        new MllineDuplicateResetter().resetDuplicate(line, null);
        assertNull(line.getLineNo());
        assertNull(line.getOriRecKey());
    }
}
