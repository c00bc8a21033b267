/*
 * Drives the SHOPPRICECHGN price change application against the seeded change I14SPC1. One test
 * adds and saves a new change with a line. Others open the seeded change and check its lines,
 * duplicates and sheet imports, check the item transfer source and its dialog, and run the
 * document menus. The open helper builds the application and loads the lines block by opening the
 * document. Rows the tests save are marked with remark TEST, and the after-each cleanup deletes
 * them, lines first.
 */
package com.solrolin.app.shoppricechgn;

import com.bririren.beans.TrnFromStkmasLoc;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.Shoppricechgline;
import com.bririren.pst.entity.Shoppricechgmas;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DocumentHelperFunctionGroup;
import com.solrolin.epbtls.framework.DocumentTransitionFunctionGroup;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.DefaultTransferAction;
import com.solrolin.epbtls.framework.action.PushImportDocumentLineAction;
import com.solrolin.epbtls.framework.action.StockQuantityAction;

import java.awt.Window;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * SHOPPRICECHGN on the seeded price change I14SPC1 (item I14STK) of org 01.
 */
public class ShoppricechgnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Lines are deleted first, both those marked TEST and those under masters marked TEST. The
        // subquery finds those masters, which the second statement then deletes.
        MasterAppFixture.execute("DELETE FROM SHOPPRICECHGLINE WHERE REMARK = 'TEST' OR MAS_REC_KEY IN (SELECT REC_KEY FROM SHOPPRICECHGMAS WHERE REMARK = 'TEST')");
        MasterAppFixture.execute("DELETE FROM SHOPPRICECHGMAS WHERE REMARK = 'TEST'");
    }

    /**
     * Builds the application and opens the seeded change through load, so blocks[1] holds its
     * lines on return. openForEdit is passed on unchanged.
     */
    private static Application open(boolean openForEdit) throws Exception {
        Application application = MasterAppFixture.build("SHOPPRICECHGN");
        Block[] blocks = application.getBlocks();
        MasterAppFixture.load(blocks[1], () -> application.action(new OpenDocumentActionValueContext("SHOPPRICECHGN", new BigDecimal(140301), openForEdit)));
        return application;
    }

    @Test
    public void newChangeTakesDefaultsAndIsSavedWithALine() throws Exception {
        Application application = MasterAppFixture.build("SHOPPRICECHGN");
        Block[] blocks = application.getBlocks();
        // The add action runs through invokeAndWait on the event thread, so the new master row
        // exists before the test reads it.
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        Shoppricechgmas mas = (Shoppricechgmas) blocks[0].readObjectNow(0, null);
        assertEquals("01", mas.getLocId());
        assertEquals(Character.valueOf('A'), mas.getChgType());
        assertEquals(Character.valueOf('A'), mas.getStatusFlg());
        blocks[0].updateField(0, "remark", "TEST");
        // The master is committed before any line, and its REC_KEY is kept to check the saved
        // line's MAS_REC_KEY later.
        assertTrue(blocks[0].commit());
        BigDecimal recKey = ((Shoppricechgmas) blocks[0].readObjectNow(0, null)).getRecKey();

        int index = blocks[1].insert(0);
        Shoppricechgline line = (Shoppricechgline) blocks[1].readObjectNow(index, null);
        // The first line of the new change is numbered 1 and starts with line type S, check flag N
        // and net price zero. Comparing with BigDecimal.ZERO by equals also requires scale 0.
        assertEquals(BigDecimal.ONE, line.getLineNo());
        assertEquals(Character.valueOf('S'), line.getLineType());
        assertEquals(Character.valueOf('N'), line.getChkFlg());
        assertEquals(BigDecimal.ZERO, line.getNetPrice());
        // no item
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(blocks[1].validate(index)));
        blocks[1].updateField(index, "stkId", "NOSUCH");
        // An unknown item id still fails validation, as a line with no item does.
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(blocks[1].validate(index)));
        blocks[1].updateField(index, "stkId", "I14STK");
        blocks[1].updateField(index, "netPrice", "279");
        // Committing the master block also saves the new line, as the query below shows.
        assertTrue(blocks[0].commit());
        // MAS_REC_KEY <> 140301 skips the seeded change's line for the same item, leaving only the
        // line saved here.
        assertEquals(0, recKey.compareTo((BigDecimal) MasterAppFixture.queryValue("SELECT MAS_REC_KEY FROM SHOPPRICECHGLINE WHERE STK_ID = 'I14STK' AND NET_PRICE = 279 AND MAS_REC_KEY <> 140301")));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void openedChangeShowsLinesDuplicatesAndImportsLines() throws Exception {
        Application application = open(true);
        Block[] blocks = application.getBlocks();
        assertEquals("I14SPC1", ((Shoppricechgmas) blocks[0].readObjectNow(0, null)).getDocId());
        assertEquals(1, blocks[1].getBlockSize());
        assertEquals("Air Purifier", blocks[1].getFieldValue(0, "stkName"));
        int copy = blocks[1].duplicate(0);
        // A duplicated line has no line number, unlike an inserted one. The copy is removed again
        // so the import starts from the single seeded line.
        assertNull(((Shoppricechgline) blocks[1].readObjectNow(copy, null)).getLineNo());
        blocks[1].remove(copy);
        PushImportDocumentLineAction importAction = ActionFixture.findAction(application.getApplicationView(), PushImportDocumentLineAction.class);
        // sheet builds one data row under the STK_ID, NET_PRICE and REMARK headers, and
        // importLines reports 1 line imported.
        assertEquals(1, importAction.importLines(ActionFixture.sheet(new String[]{"STK_ID", "NET_PRICE", "REMARK"}, new String[]{"I14STK", "259", "TEST"})));
        Shoppricechgline line = (Shoppricechgline) blocks[1].readObjectNow(blocks[1].getBlockSize() - 1, null);
        // The imported line is numbered 2, following the one seeded line.
        assertEquals(new BigDecimal(2), line.getLineNo());
        assertEquals(0, new BigDecimal(259).compareTo(line.getNetPrice()));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void itemsOfTheLocationAreOfferedForTransferAndStockQuantityIsShown() throws Exception {
        Application application = open(true);
        Block[] blocks = application.getBlocks();
        DefaultTransferAction transferAction = new TransferFromStkmasLocAction(application.getApplicationView(), new Properties());
        assertEquals("Transfer from Items", transferAction.getValue(Action.NAME));
        // Only the transfer action's name is checked. The items it draws on are loaded through a
        // separate block of its bean and buffering classes, with the home context.
        Block source = new Block(TrnFromStkmasLoc.class, TrnFromStkmasLocDBT.class);
        source.addValueContext(MasterAppFixture.HOME);
        MasterAppFixture.load(source);
        boolean found = false;
        for (int i = 0; i < source.getBlockSize(); i++) {
            TrnFromStkmasLoc item = (TrnFromStkmasLoc) source.readObjectNow(i, null);
            assertEquals("01", item.getLocId());
            // found needs one row for I14STK with an original price of 299, and every row must be
            // of location 01.
            found |= "I14STK".equals(item.getStkId()) && new BigDecimal(299).compareTo(item.getOriPrice()) == 0;
        }
        assertTrue(found);
        StockQuantityAction stockQuantityAction = ActionFixture.findAction(application.getApplicationView(), StockQuantityAction.class);
        Object line = blocks[1].readObjectNow(0, null);
        assertEquals(1, ActionFixture.awaitDialog(() -> stockQuantityAction.act(line), JTable.class, null).getRowCount());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void transferDialogOffersOnlyTheActiveStockAndNonStockItems() throws Exception {
        Application application = open(true);
        DefaultTransferAction transferAction = new TransferFromStkmasLocAction(application.getApplicationView(), new Properties());
        // The action is queued with invokeLater, so the test thread stays free to look for the
        // dialog it opens. A modal dialog would keep invokeAndWait from returning.
        SwingUtilities.invokeLater(() -> transferAction.actionPerformed(null));
        JTable table = null;
        // Polls every 100 ms, for about 10 s at most, for a showing dialog with an stkId table,
        // and clicks its Search button once it is found.
        for (int i = 0; i < 100 && table == null; i++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && MasterAppFixture.table((JDialog) window, "stkId") != null) {
                    table = MasterAppFixture.table((JDialog) window, "stkId");
                    SwingUtilities.invokeAndWait(DialogAnswerer.find(window, AbstractButton.class, "Search")::doClick);
                }
            }
        }
        // Waits up to about 10 s more for the search to put rows into the table.
        for (int i = 0; i < 100 && table.getRowCount() == 0; i++) {
            Thread.sleep(100);
        }
        Set<Object> offered = new HashSet<>();
        for (int row = 0; row < table.getModel().getRowCount(); row++) {
            // Values are read from the model, with stkId's view column mapped to its model index,
            // so view sorting, reordering or hiding cannot change what is collected.
            offered.add(table.getModel().getValueAt(row, table.getColumnModel().getColumn(table.getColumnModel().getColumnIndex("stkId")).getModelIndex()));
        }
        // I11STK has no line type, I18STK no status
        assertTrue(offered.toString(), offered.containsAll(Arrays.asList("I14STK", "1003")) && !offered.contains("I11STK") && !offered.contains("I18STK"));
        // Closes the transfer dialog before the application is force-closed.
        SwingUtilities.getWindowAncestor(table).dispose();
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void documentMenusRunOnTheOpenedChange() throws Exception {
        Application application = open(true);
        // Each function group is built on a one-element array, and only its first action is used.
        Action post = new DocumentTransitionFunctionGroup(application.getApplicationView(), new int[]{0}).getActions()[0];
        Action refresh = new DocumentHelperFunctionGroup(application.getApplicationView(), new int[]{10}).getActions()[0];
        for (Action action : new Action[]{post, refresh}) {
            // Each action runs to completion on the event thread while DialogAnswerer answers with
            // Yes or OK. invokeAndWait's checked exceptions are rethrown unchecked because the
            // lambda cannot throw them.
            List<String> titles = DialogAnswerer.run(() -> {
                try {
                    SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            }, "Yes|OK", null);
            // At least two dialogs must appear, the first titled with the action's own name. The
            // title list serves as the failure message.
            assertTrue(titles.toString(), titles.size() >= 2 && titles.get(0).equals(action.getValue(Action.NAME)));
        }
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
