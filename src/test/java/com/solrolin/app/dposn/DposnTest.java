/*
 * Exercises the DPOSN deposit application on seeded deposit 170801 and its revenue clearings. The
 * first three tests build the application and open the deposit through an
 * OpenDocumentActionValueContext passed to load. They then check line defaults, the item lookup, a
 * reflective call to the transfer action, and editing state after a table insert. The last test
 * checks the selection control's pay-amount limit without building the application.
 */
package com.solrolin.app.dposn;

import com.bririren.beans.TrnRevenueClearing;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.BlockTablePM;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Dposline;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.DefaultTransferAction;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * DPOSN on the seeded deposit I17DP1 (one line paying 100) and the open revenue clearings of 60 and
 * 70 (a third one is cleared).
 */
public class DposnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void newLineTakesDefaultsAndTheItemsName() throws Exception {
        Application application = MasterAppFixture.build("DPOSN");
        Block lines = application.getBlocks()[1];
        // Block 1 holds the lines. load runs the open-document action for record key 170801 and
        // waits, after which the one seeded line is present.
        MasterAppFixture.load(lines, () -> application.action(new OpenDocumentActionValueContext("DPOSN", new BigDecimal(170801), true)));
        assertEquals(1, lines.getBlockSize());
        // A line inserted after the only one gets type 'S', line number 2 and a stock quantity of
        // zero.
        int index = lines.insert(1);
        Dposline line = (Dposline) lines.readObjectNow(index, null);
        assertEquals(Character.valueOf('S'), line.getLineType());
        assertEquals(new BigDecimal(2), line.getLineNo());
        assertEquals(BigDecimal.ZERO, line.getStkQty());
        // Setting the item id fills the name and unit of measure from that item.
        lines.updateField(index, "stkId", "I17STK");
        line = (Dposline) lines.readObjectNow(index, null);
        assertEquals("Service Printer", line.getName());
        assertEquals("PCS", line.getUomId());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void transferFromRevenueFillsTheLine() throws Exception {
        Application application = MasterAppFixture.build("DPOSN");
        Block lines = application.getBlocks()[1];
        MasterAppFixture.load(lines, () -> application.action(new OpenDocumentActionValueContext("DPOSN", new BigDecimal(170801), true)));
        TransferFromRevAction action = ActionFixture.findAction(application.getApplicationView(), TransferFromRevAction.class);
        assertNotNull(action);
        // The source list holds the one revenue clearing with key 170803, read straight from the
        // table.
        List<Object> sources = LocalPersistence.getResultList(TrnRevenueClearing.class,
                "SELECT * FROM TRN_REVENUE_CLEARING WHERE REC_KEY = ?", new Object[]{new BigDecimal(170803)});
        // transfer is declared on DefaultTransferAction and is not public, so it is looked up on
        // that class and opened with setAccessible. It is then invoked with the sources and target
        // row 0.
        Method transfer = DefaultTransferAction.class.getDeclaredMethod("transfer", List.class, int.class);
        transfer.setAccessible(true);
        // The boxed result must equal 1.
        assertEquals(1, transfer.invoke(action, sources, 0));
        // The block still has one line, so the transfer filled row 0 rather than adding a row.
        assertEquals(1, lines.getBlockSize());
        Dposline line = (Dposline) lines.readObjectNow(0, null);
        // compareTo ignores scale, so 60 and 60.00 both pass.
        assertEquals(0, new BigDecimal(60).compareTo(line.getClrOpenAmt()));
        assertEquals("I17ACC", line.getAccId());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void aNewDocumentMadeInTheHeadsTableIsBeingEdited() throws Exception {
        Application application = MasterAppFixture.build("DPOSN");
        Block head = application.getBlocks()[0];
        // the form shows the stored deposit, then a new one is made in the table
        MasterAppFixture.load(head, () -> application.action(new OpenDocumentActionValueContext("DPOSN", new BigDecimal(170801), false)));
        // Both Swing actions run on the event thread. The insert action must be enabled once the
        // table style action has run.
        Action tableStyle = (Action) MasterAppFixture.pm(head, "getTableStyleAction");
        BlockTablePM table = MasterAppFixture.tablePM(head);
        SwingUtilities.invokeAndWait(() -> tableStyle.actionPerformed(null));
        assertTrue(table.getInsertAction().isEnabled());
        SwingUtilities.invokeAndWait(() -> table.getInsertAction().actionPerformed(null));
        // what the transfer actions ask before they transfer
        assertTrue(DocumentViewBuilder.isEditing(application.getApplicationView()));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void revenueRowsArePickedWithinThePayAmount() throws Exception {
        Dposline destination = new Dposline();
        destination.setPayAmt(new BigDecimal(100));
        TrnRevenueClearing sixty = new TrnRevenueClearing();
        sixty.setClrOpenAmt(new BigDecimal(60));
        TrnRevenueClearing seventy = new TrnRevenueClearing();
        seventy.setClrOpenAmt(new BigDecimal(70));
        // The destination pays 100. Selecting 60 fits (60 ≤ 100), but 70 more would make 130, so
        // it is refused. After 60 is deselected, 70 alone fits.
        TransferFromRevSelectionControl selectionControl = new TransferFromRevSelectionControl(MasterAppFixture.HOME, null, destination);
        assertTrue(selectionControl.isSelectAllowed(sixty, null));
        assertFalse(selectionControl.isSelectAllowed(seventy, null));
        assertTrue(selectionControl.isDeselectAllowed(sixty, null));
        assertTrue(selectionControl.isSelectAllowed(seventy, null));
        // a line with no pay amount takes any rows
        selectionControl = new TransferFromRevSelectionControl(MasterAppFixture.HOME, null, new Dposline());
        assertTrue(selectionControl.isSelectAllowed(sixty, null));
        assertTrue(selectionControl.isSelectAllowed(seventy, null));
    }
}
