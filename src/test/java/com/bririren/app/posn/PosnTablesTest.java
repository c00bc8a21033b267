/*
 * Holds sales on tables of register P01 through Legacy, then drives table merge, table split and
 * recall-and-pay, and checks the outcome by reading POSMAS_HOLD, POSLINE_HOLD and POSMAS over
 * plain JDBC. The register lives in the static EpbPosGloabl.epbPoslogic, so openRegister starts it
 * afresh through PosnTest.startRegister before each test, and removeDocuments wipes P01's rows
 * both before and after every test so the row counts never see leftovers. Callbacks passed to
 * DialogAnswerer.run tell the dialogs apart by window type and fill them in. The split dialog is
 * filled from its own thread, which waits for the held lines to load and then keys them in and
 * presses Transfer on the event thread.
 */
package com.bririren.app.posn;

import com.bririren.app.posn.legacy.Legacy;
import com.bririren.app.posn.pm.CategoryPM;
import com.bririren.app.posn.pm.ReceiptPM;
import com.bririren.app.posn.pm.ShelfPM;
import com.bririren.app.posn.view.SplitTableView;
import com.bririren.app.xpos.ui.PosActSplitTableDialog;
import com.bririren.app.xpos.ui.PosPickTable2Dialog;
import com.bririren.app.xpos.ui.PosPickTable3Dialog;
import com.bririren.bps.bean.PosTmpMasBean;
import com.bririren.persistence.LocalPersistence;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.app.posn.util.EpbPosGloabl;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbsct.ui.GeneralSystemConstantComboBox;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Merge and split of the orders held on tables (POSMAS_HOLD / POSLINE_HOLD) of register P01: the
 * orders are held on their tables through Legacy as the touch register does, then merged or split
 * through Legacy with its dialogs driven by code.
 */
public class PosnTablesTest {

    /**
     * Receipt file the register prints to for the current test; JUnit makes a new instance per
     * test, so the field is null until openRegister sets it.
     */
    private File printer;

    /**
     * Runs once before any test: starts the shared MasterAppFixture, sets site 1 and constructs
     * POSN before any register is started.
     */
    @BeforeClass
    public static void configure() throws Exception {
        MasterAppFixture.start();
        EpbSharedObjects.setSiteNum("1");
        new POSN();
    }

    @Before
    public void openRegister() throws Exception {
        // Clearing first means a run that died before its @After still leaves no P01 rows to throw
        // off the row counts below.
        removeDocuments();
        printer = PosnTest.startRegister();
        // Set on the register just started, so they hold for the whole test: table choosing on,
        // and appSettingPromptmgrFlg off.
        EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChooseTable = "Y";
        EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPromptmgrFlg = "N";
    }

    @After
    public void removeDocuments() throws Exception {
        // Each line, payment and hold-line table is emptied before its header table, then one
        // commit ends the work so the connections opened by the register and by rows() see the
        // tables empty.
        try (Connection connection = LocalPersistence.getNewConnection()) {
            for (String table : new String[]{"POSLINE_HOLD", "POSMAS_HOLD", "POSLINE", "POSPAY", "POSMAS"}) {
                connection.prepareStatement("DELETE FROM " + table + " WHERE POS_NO = 'P01'").executeUpdate();
            }
            connection.commit();
        }
        // Null when openRegister calls this, since the field is set only afterwards; after a test
        // it names that test's receipt file.
        if (printer != null) {
            printer.delete();
        }
    }

    /**
     * T1 holds lines of 1 and 3 with 2 guests and T2 a line of 2 with 3 guests; merging into T2
     * must leave one order that sums both.
     */
    @Test
    public void mergesTheOrdersOfTwoTablesIntoTheChosenOne() throws Exception {
        holdOnTable("T1", 2, "1", "3");
        holdOnTable("T2", 3, "2");
        // One-element arrays let the lambdas, which may only capture effectively final locals,
        // hand results back to the test.
        final boolean[] merged = new boolean[1];
        DialogAnswerer.run(() -> merged[0] = new ReceiptPM().doMergeTable(), "Merge|OK", content -> {
            Window window = SwingUtilities.getWindowAncestor(content);
            if (window instanceof PosPickTable3Dialog) {
                // a second press on a selected table puts its order on the merge list
                PosPickTable3Dialog dialog = (PosPickTable3Dialog) window;
                for (int i = 0; i < 2; i++) {
                    dialog.f1Button.doClick();
                }
                for (int i = 0; i < 2; i++) {
                    dialog.f2Button.doClick();
                }
            } else {
                // Any other dialog with a table combo box gets T2 as the table to merge into; find
                // returns null for dialogs without one, which are left to the answers given to
                // run.
                GeneralSystemConstantComboBox tables = DialogAnswerer.find(content, GeneralSystemConstantComboBox.class, null);
                if (tables != null) {
                    tables.setSelectedItem("T2");
                }
            }
        });
        assertTrue(merged[0]);
        // Only one header may remain, and it must be T2's, the table chosen in the combo box.
        List<Object[]> mas = rows("SELECT ZONE_ID, HEAD_COUNT, DOC_ID, REC_KEY, GRANT_TOTAL FROM POSMAS_HOLD WHERE POS_NO = 'P01'");
        assertEquals(1, mas.size());
        assertEquals("T2", mas.get(0)[0]);
        // Head count 5 is T1's 2 guests plus T2's 3.
        assertEquals(5, ((Number) mas.get(0)[1]).intValue());
        // the six coffees of both tables at 3.50
        assertEquals(0, new BigDecimal("21.00").compareTo((BigDecimal) mas.get(0)[4]));
        // Lines are renumbered 1 to 3 and moved onto the surviving header by both DOC_ID and
        // REC_KEY; the keys are compared as BigDecimal of their text so a numeric type difference
        // between REC_KEY and MAS_REC_KEY does not break equality.
        List<Object[]> lines = rows("SELECT LINE_NO, STK_QTY, DOC_ID, MAS_REC_KEY FROM POSLINE_HOLD WHERE POS_NO = 'P01' ORDER BY LINE_NO");
        assertEquals(3, lines.size());
        for (int i = 0; i < lines.size(); i++) {
            assertEquals(i + 1, ((Number) lines.get(i)[0]).intValue());
            assertEquals(mas.get(0)[2], lines.get(i)[2]);
            assertEquals(0, new BigDecimal(mas.get(0)[3].toString()).compareTo(new BigDecimal(lines.get(i)[3].toString())));
        }
        // T2's own line keeps number 1; T1's lines follow it in their order
        assertEquals(0, new BigDecimal("2").compareTo((BigDecimal) lines.get(0)[1]));
        assertEquals(0, BigDecimal.ONE.compareTo((BigDecimal) lines.get(1)[1]));
        assertEquals(0, new BigDecimal("3").compareTo((BigDecimal) lines.get(2)[1]));
    }

    /**
     * T1 with 4 guests holds one line of 3; moving 2 of them with 1 guest to T3 leaves T1 with 1
     * item and 3 guests (4 − 1), and T3 with 2 items and 1 guest.
     */
    @Test
    public void splitsPartOfALineToAnotherTable() throws Exception {
        holdOnTable("T1", 4, "3");
        final boolean[] split = new boolean[1];
        DialogAnswerer.run(() -> split[0] = new ReceiptPM().doSplitTable(), "OK", splitTo("T3", "1", "2"));
        assertTrue(split[0]);
        // Ordered by ZONE_ID so T1 comes before T3.
        List<Object[]> mas = rows("SELECT ZONE_ID, HEAD_COUNT, DOC_ID, GRANT_TOTAL FROM POSMAS_HOLD WHERE POS_NO = 'P01' ORDER BY ZONE_ID");
        assertEquals(2, mas.size());
        assertEquals("T1", mas.get(0)[0]);
        assertEquals(3, ((Number) mas.get(0)[1]).intValue());
        assertEquals("T3", mas.get(1)[0]);
        assertEquals(1, ((Number) mas.get(1)[1]).intValue());
        // The new table's document id is the source id with -1 appended.
        assertEquals(mas.get(0)[2] + "-1", mas.get(1)[2]);
        assertEquals(0, new BigDecimal("1").compareTo(qty(mas.get(0)[2])));
        assertEquals(0, new BigDecimal("2").compareTo(qty(mas.get(1)[2])));
        // each document is totalled anew: 3.50 a piece, the 9% tax of the shop included
        assertEquals(0, new BigDecimal("3.50").compareTo((BigDecimal) mas.get(0)[3]));
        assertEquals(0, new BigDecimal("7.00").compareTo((BigDecimal) mas.get(1)[3]));
        // and so is each line
        assertEquals(0, new BigDecimal("3.50").compareTo((BigDecimal) rows("SELECT LINE_TOTAL_AFTDISC FROM POSLINE_HOLD WHERE DOC_ID = '" + mas.get(0)[2] + "'").get(0)[0]));
        assertEquals(0, new BigDecimal("7.00").compareTo((BigDecimal) rows("SELECT LINE_TOTAL_AFTDISC FROM POSLINE_HOLD WHERE DOC_ID = '" + mas.get(1)[2] + "'").get(0)[0]));
    }

    /**
     * Moving both items of T1's only line to T3 must drop T1's header, leaving T3's as the sole
     * held order.
     */
    @Test
    public void freesATableWhoseLinesAreAllSplitAway() throws Exception {
        holdOnTable("T1", 2, "2");
        final boolean[] split = new boolean[1];
        DialogAnswerer.run(() -> split[0] = new ReceiptPM().doSplitTable(), "OK", splitTo("T3", "2", "2"));
        assertTrue(split[0]);
        List<Object[]> mas = rows("SELECT ZONE_ID FROM POSMAS_HOLD WHERE POS_NO = 'P01'");
        assertEquals(1, mas.size());
        assertEquals("T3", mas.get(0)[0]);
    }

    /**
     * T1 holds lines of 3 and 2: taking 1 from the first and all 2 of the second leaves T1 with 3
     * − 1 = 2 and gives T3 1 + 2 = 3.
     */
    @Test
    public void splitsTheLinesTickedAndKeyedInTheTable() throws Exception {
        holdOnTable("T1", 4, "3", "2");
        final boolean[] split = new boolean[1];
        DialogAnswerer.run(() -> split[0] = new ReceiptPM().doSplitTable(), "OK", content -> {
            Window window = SwingUtilities.getWindowAncestor(content);
            if (window instanceof PosActSplitTableDialog) {
                // line 1: ticked and 1 keyed in; line 2: ticked, which moves all of it
                new Thread(() -> transfer((PosActSplitTableDialog) window, table -> {
                    tick(table, 0);
                    assertTrue(table.editCellAt(0, table.getColumnModel().getColumnIndex("TRANS_QTY")));
                    ((JTextField) table.getEditorComponent()).setText("1");
                    table.getCellEditor().stopCellEditing();
                    tick(table, 1);
                })).start();
            } else {
                // The table pick and the new-table view are answered as in splitTo; the null
                // quantity is never read, because the split dialog is handled above.
                splitTo("T3", "1", null).accept(content);
            }
        });
        assertTrue(split[0]);
        List<Object[]> mas = rows("SELECT DOC_ID FROM POSMAS_HOLD WHERE POS_NO = 'P01' ORDER BY ZONE_ID");
        assertEquals(2, mas.size());
        assertEquals(0, new BigDecimal("2").compareTo(qty(mas.get(0)[0])));
        assertEquals(0, new BigDecimal("3").compareTo(qty(mas.get(1)[0])));
    }

    /**
     * Starts editing the CHK_FLG cell and clicks its checkbox editor, so the tick goes through the
     * table's editor as a user's would; the row must exist and the editor must be a JCheckBox, or
     * the cast fails.
     */
    private static void tick(JTable table, int row) {
        assertTrue(table.editCellAt(row, table.getColumnModel().getColumnIndex("CHK_FLG")));
        ((JCheckBox) table.getEditorComponent()).doClick();
    }

    /**
     * T2 already holds an order, so splitting T1 onto it must be refused and both orders left as
     * they were.
     */
    @Test
    public void refusesToSplitToATableThatHoldsAnOrder() throws Exception {
        holdOnTable("T1", 2, "3");
        holdOnTable("T2", 2, "1");
        final boolean[] split = new boolean[1];
        final SplitTableView[] view = new SplitTableView[1];
        final boolean[] refused = new boolean[1];
        // Calls Legacy.splitTable directly and expects it to return false.
        DialogAnswerer.run(() -> split[0] = Legacy.splitTable(), "OK", content -> {
            Window window = SwingUtilities.getWindowAncestor(content);
            if (window instanceof PosPickTable2Dialog) {
                pick((PosPickTable2Dialog) window, "T1");
            } else if (DialogAnswerer.find(content, SplitTableView.class, null) != null) {
                view[0] = DialogAnswerer.find(content, SplitTableView.class, null);
                view[0].tableIdTextField.setText("T2");
                view[0].guestsNoTextField.setText("1");
                // OK is refused and the view stays open: cancel it after the press
                SwingUtilities.invokeLater(() -> {
                    refused[0] = view[0].isShowing();
                    view[0].getActionMap().get("escape").actionPerformed(null);
                });
            }
        });
        // Nothing moved: the split returned false, the view ended cancelled, both headers remain
        // and T1's line still has 3.
        assertFalse(split[0]);
        assertTrue(refused[0] && view[0].isCancelled());
        assertEquals(2, rows("SELECT DOC_ID FROM POSMAS_HOLD WHERE POS_NO = 'P01'").size());
        assertEquals(0, new BigDecimal("3").compareTo((BigDecimal) rows("SELECT L.STK_QTY FROM POSLINE_HOLD L, POSMAS_HOLD M WHERE L.DOC_ID = M.DOC_ID AND M.ZONE_ID = 'T1'").get(0)[0]));
    }

    /**
     * T3 holds lines of 1 and 2; recalling it with Legacy.hold and paying must write a POSMAS
     * document of 3 × 3.50 = 10.50 under a new P01- number and remove both hold rows.
     */
    @Test
    public void paysARecalledTableUnderANumberOfItsOwnAndClearsItsHold() throws Exception {
        holdOnTable("T3", 2, "1", "2");
        String holdDocId = (String) rows("SELECT DOC_ID FROM POSMAS_HOLD WHERE POS_NO = 'P01'").get(0)[0];
        final boolean[] recalled = new boolean[1];
        DialogAnswerer.run(() -> recalled[0] = Legacy.hold(), "OK", content -> {
            Window window = SwingUtilities.getWindowAncestor(content);
            if (window instanceof PosPickTable2Dialog) {
                pick((PosPickTable2Dialog) window, "T3");
            }
        });
        assertTrue(recalled[0]);
        final boolean[] paid = new boolean[1];
        // No callback here: the pay dialogs get only the OK answer.
        DialogAnswerer.run(() -> paid[0] = new ReceiptPM().pay(), "OK", null);
        assertTrue(paid[0]);
        List<Object[]> mas = rows("SELECT DOC_ID, TABLE_ID, GRANT_TOTAL FROM POSMAS WHERE POS_NO = 'P01'");
        assertEquals(1, mas.size());
        assertFalse(holdDocId.equals(mas.get(0)[0]));
        assertTrue(((String) mas.get(0)[0]).startsWith("P01-"));
        assertEquals(0, new BigDecimal("10.50").compareTo((BigDecimal) mas.get(0)[2]));
        assertEquals(0, rows("SELECT DOC_ID FROM POSMAS_HOLD WHERE POS_NO = 'P01'").size());
        assertEquals(0, rows("SELECT DOC_ID FROM POSLINE_HOLD WHERE POS_NO = 'P01'").size());
    }

    /**
     * Sells the first item of menu I22MENU in each quantity given (one line each) and holds the
     * sale on the table with the guests, through Legacy.
     */
    private static void holdOnTable(String tableId, int guests, String... quantities) throws Exception {
        // Only menu I22MENU's items are put on the shelf, and the first of them is sold for every
        // quantity given.
        ShelfPM shelfPM = new ShelfPM();
        CategoryPM categoryPM = new CategoryPM();
        categoryPM.reloadCateogries();
        for (PosTmpMasBean bean : categoryPM.getPosTmpMasBeanList()) {
            if ("I22MENU".equals(bean.getTmpId())) {
                shelfPM.reloadPosTmpItemBeans(bean);
            }
        }
        ReceiptPM receiptPM = new ReceiptPM();
        // Each pass adds the item as a new line, then sets that last line's quantity through
        // changeQty, so line i carries quantities[i]; the assert after the loop checks there is
        // one line per quantity.
        for (int i = 0; i < quantities.length; i++) {
            receiptPM.manipulateLines(shelfPM.getPosTmpItemBeanList().get(0));
            EpbPosGloabl.epbPoslogic.changeQty(false, new BigDecimal(quantities[i]), EpbPosGloabl.epbPoslogic.epbPosLineList.size() - 1);
        }
        assertEquals(quantities.length, EpbPosGloabl.epbPoslogic.epbPosLineList.size());
        // Table and guest count go on the sale before it is held, and both calls must accept their
        // input.
        assertTrue(Legacy.inputTableNo(tableId));
        assertTrue(Legacy.inputGuestNo(String.valueOf(guests)));
        final boolean[] held = new boolean[1];
        // Legacy.hold is answered with Yes and must report the sale held.
        DialogAnswerer.run(() -> held[0] = Legacy.hold(), "Yes", null);
        assertTrue(held[0]);
    }

    /**
     * Answers the dialogs of a split of table T1: the table's order, the new table and guests, and
     * the quantity of the first line that moves.
     */
    private static Consumer<Container> splitTo(String tableId, String guests, String transQty) {
        // Called with the content of each dialog that comes up; it fills in whichever of the three
        // it recognises and leaves others to the answers given to run.
        return content -> {
            Window window = SwingUtilities.getWindowAncestor(content);
            if (window instanceof PosPickTable2Dialog) {
                pick((PosPickTable2Dialog) window, "T1");
            } else if (window instanceof PosActSplitTableDialog) {
                PosActSplitTableDialog dialog = (PosActSplitTableDialog) window;
                // Filled from a new thread, since transfer waits for the lines to load before
                // pressing Transfer.
                new Thread(() -> transfer(dialog, transQty)).start();
            } else if (DialogAnswerer.find(content, SplitTableView.class, null) != null) {
                // The view is found inside the dialog content rather than by its window type.
                SplitTableView view = DialogAnswerer.find(content, SplitTableView.class, null);
                view.tableIdTextField.setText(tableId);
                view.guestsNoTextField.setText(guests);
            }
        };
    }

    /**
     * Selects the entry whose text starts with the table id and a space, so T1 does not match T10;
     * with no match nothing is selected, and with several the last one stays selected.
     */
    private static void pick(PosPickTable2Dialog dialog, String tableId) {
        JList<?> list = DialogAnswerer.find(dialog.getContentPane(), JList.class, null);
        for (int i = 0; i < list.getModel().getSize(); i++) {
            if (list.getModel().getElementAt(i).toString().startsWith(tableId + " ")) {
                list.setSelectedIndex(i);
            }
        }
    }

    /**
     * Once the held lines are loaded, ticks the first line, keys in the quantity to move and
     * presses Transfer.
     */
    private static void transfer(PosActSplitTableDialog dialog, String transQty) {
        // Sets row 0's tick and quantity straight through the table model instead of the cell
        // editors; transQty must parse as a number.
        transfer(dialog, table -> {
            EpbTableModel model = (EpbTableModel) table.getModel();
            Map<String, Object> row = model.getColumnToValueMapping(0);
            row.put("CHK_FLG", true);
            row.put("TRANS_QTY", new BigDecimal(transQty));
            model.setRow(0, row);
        });
    }

    /**
     * Once the held lines are loaded, keys them in the table and presses Transfer.
     */
    private static void transfer(PosActSplitTableDialog dialog, Consumer<JTable> keyIn) {
        try {
            // Waits up to 10000 ms, polling every 50 ms, for the table to have rows and Transfer
            // to be enabled; on timeout it goes on and presses Transfer anyway.
            EpbTableModel model = (EpbTableModel) dialog.poslineHoldTable.getModel();
            long end = System.currentTimeMillis() + 10000;
            while ((model.getRowCount() == 0 || !dialog.transferButton.isEnabled()) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            // Keying and the press run on the event thread, and the finally presses Transfer even
            // when keyIn fails an assertion, so the dialog still gets its answer; the failure then
            // comes out of invokeAndWait wrapped.
            SwingUtilities.invokeAndWait(() -> {
                try {
                    keyIn.accept(dialog.poslineHoldTable);
                } finally {
                    dialog.transferButton.doClick();
                }
            });
        } catch (Exception ex) {
            // Checked exceptions are wrapped, since this runs on plain threads started by the
            // tests.
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Total quantity over all held lines of one document; SQL's SUM gives null when the document
     * has no lines.
     */
    private static BigDecimal qty(Object docId) throws Exception {
        return (BigDecimal) rows("SELECT SUM(STK_QTY) FROM POSLINE_HOLD WHERE DOC_ID = '" + docId + "'").get(0)[0];
    }

    /**
     * Runs the query on a new connection and returns each row as its column values in select
     * order, read with JDBC's 1-based indexes; an empty result gives an empty list.
     */
    private static List<Object[]> rows(String sql) throws Exception {
        List<Object[]> rows = new ArrayList<Object[]>();
        try (Connection connection = LocalPersistence.getNewConnection()) {
            ResultSet resultSet = connection.prepareStatement(sql).executeQuery();
            while (resultSet.next()) {
                Object[] row = new Object[resultSet.getMetaData().getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = resultSet.getObject(i + 1);
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
