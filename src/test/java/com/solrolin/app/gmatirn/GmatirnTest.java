/*
 * Checks the GMATIRN application, with the head in block 0 and lines in block 1, against seeded
 * work order and return rows, using the same add, open, transfer and helper tests as the issue
 * application. Two tests also place the application view in a visible JFrame: one types a work
 * order id into the head form's table and runs the toolbox transfer while that edit is still open,
 * and one checks where a number editor's text field lies in its cell. Heads saved by a test carry
 * the remark I16TEST, and the teardown deletes their lines before the heads.
 */
package com.solrolin.app.gmatirn;

import com.bririren.beans.TrnGmatirFromGwomat;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.BlockFormPM;
import com.bririren.framework.Validator;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Gmatirline;
import com.bririren.pst.entity.Gmatirmas;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.DefaultTransferAction;
import com.solrolin.epbtls.framework.action.PushImportDocumentLineAction;
import com.solrolin.epbtls.framework.action.StockQuantityAction;
import com.solrolin.epbtls.framework.action.ViewSourceAction;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * GMATIRN on the seeded work order I16WO1 (fabric I16FAB: 30 issued, none returned) and return I16MR1.
 */
public class GmatirnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Lines are deleted first because the subquery reaches them through the tagged heads.
        MasterAppFixture.execute("DELETE FROM GMATIRLINE WHERE MAS_REC_KEY IN (SELECT REC_KEY FROM GMATIRMAS WHERE REMARK = 'I16TEST')");
        MasterAppFixture.execute("DELETE FROM GMATIRMAS WHERE REMARK = 'I16TEST'");
    }

    @Test
    public void newReturnTakesDefaultsAndIsSavedWithItsLine() throws Exception {
        Application application = MasterAppFixture.build("GMATIRN");
        Block head = application.getBlocks()[0];
        Block lines = application.getBlocks()[1];
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        Gmatirmas gmatirmas = (Gmatirmas) head.readObjectNow(0, null);
        assertEquals("01", gmatirmas.getOrgId());
        assertEquals(Character.valueOf('A'), gmatirmas.getStatusFlg());
        assertNotNull(gmatirmas.getDocDate());
        assertNotNull(gmatirmas.getStoreId());
        // no style yet
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(head.validate(0)));
        head.updateField(0, "stkId", "I16STY");
        assertEquals("Cotton Shirt", ((Gmatirmas) head.readObjectNow(0, null)).getStkName());
        head.updateField(0, "storeId", "I16ST");
        head.updateField(0, "remark", "I16TEST");

        int index = lines.insert(0);
        Gmatirline line = (Gmatirline) lines.readObjectNow(index, null);
        // A fresh line is numbered 1, has line type S and a zero quantity with scale 0.
        assertEquals(BigDecimal.ONE, line.getLineNo());
        assertEquals(Character.valueOf('S'), line.getLineType());
        assertEquals(BigDecimal.ZERO, line.getStkQty());
        lines.updateField(index, "stkId", "I16FAB");
        line = (Gmatirline) lines.readObjectNow(index, null);
        assertEquals("Cotton Fabric", line.getName());
        assertEquals("I16YD", line.getUomId());
        assertEquals("I16COL", line.getStkattr1Id());
        lines.updateField(index, "stkattr1", "RED");
        assertEquals("Red", ((Gmatirline) lines.readObjectNow(index, null)).getStkattr1Name());
        lines.updateField(index, "stkQty", new BigDecimal(12));
        assertTrue(head.commit());
        // Parsing the text and stripping zeros lets a stored 12.00 equal new BigDecimal(12).
        assertEquals(new BigDecimal(12), new BigDecimal(MasterAppFixture.queryValue(
                "SELECT L.STK_QTY FROM GMATIRLINE L JOIN GMATIRMAS M ON L.MAS_REC_KEY = M.REC_KEY WHERE M.REMARK = 'I16TEST'").toString()).stripTrailingZeros());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void seededReturnOpensWithItsLinesAndLineActions() throws Exception {
        Application application = MasterAppFixture.build("GMATIRN");
        Block lines = application.getBlocks()[1];
        // load waits on the line block while the return opens.
        MasterAppFixture.load(lines, () -> application.action(new OpenDocumentActionValueContext("GMATIRN", new BigDecimal(160211), false)));
        assertEquals(1, lines.getBlockSize());
        assertEquals("I16FAB", ((Gmatirline) lines.readObjectNow(0, null)).getStkId());
        Component view = application.getApplicationView();
        // All four line and document actions must be present on the opened return.
        assertNotNull(ActionFixture.findAction(view, PushImportDocumentLineAction.class));
        assertNotNull(ActionFixture.findAction(view, StockQuantityAction.class));
        assertNotNull(ActionFixture.findAction(view, ViewSourceAction.class));
        assertNotNull(ActionFixture.findSharedAction(view, TransferFromGwomatAction.class));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void transferFromWorkOrderAddsTheIssuedMaterial() throws Exception {
        Application application = MasterAppFixture.build("GMATIRN");
        Block lines = application.getBlocks()[1];
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        TransferFromGwomatAction action = ActionFixture.findSharedAction(application.getApplicationView(), TransferFromGwomatAction.class);
        // The query reads the return transfer rows for I16WO1; exactly one is expected.
        List<Object> sources = LocalPersistence.getResultList(TrnGmatirFromGwomat.class,
                "SELECT * FROM TRN_GMATIR_FROM_GWOMAT WHERE WO_DOC_ID = ?", new Object[]{"I16WO1"});
        assertEquals(1, sources.size());
        // transfer is reached by reflection on DefaultTransferAction so the source rows and -1 can
        // be passed directly.
        Method transfer = DefaultTransferAction.class.getDeclaredMethod("transfer", List.class, int.class);
        transfer.setAccessible(true);
        assertEquals(1, transfer.invoke(action, sources, -1));
        Gmatirline line = (Gmatirline) lines.readObjectNow(0, null);
        assertEquals("I16FAB", line.getStkId());
        // 30 issued and none returned gives 30; stripTrailingZeros yields 3E+1, and setScale(0)
        // makes it 30 again so equals holds.
        assertEquals(new BigDecimal(30), line.getStkQty().stripTrailingZeros().setScale(0));
        assertEquals("GWON", line.getSrcCode());
        // Parsing the key's text makes the check independent of its numeric type.
        assertEquals(new BigDecimal(160101), new BigDecimal(line.getWoRecKey().toString()));
        assertEquals(BigDecimal.ONE, line.getLineNo());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void workOrderStillBeingTypedIsTakenByTheToolboxTransfer() throws Exception {
        Application application = MasterAppFixture.build("GMATIRN");
        Block head = application.getBlocks()[0];
        JFrame frame = new JFrame();
        frame.setFocusableWindowState(false); // no focus change ends the edit: only the menu item may
        // pm returns the head block's BlockFormPM, whose table model identifies the head form's
        // table below.
        BlockFormPM form = (BlockFormPM) MasterAppFixture.pm(head, "getBlockFormPM");
        // The view is added, packed and shown, and a new document is added, all in one
        // event-thread task.
        SwingUtilities.invokeAndWait(() -> {
            frame.add(application.getApplicationView());
            frame.pack();
            frame.setVisible(true);
            application.action(new AddDocumentActionValueContext(null));
        });
        SwingUtilities.invokeAndWait(() -> { // laid out for the new document
            // Only the table whose model is the form's own table model is the head form.
            JTable table = ActionFixture.findComponent(frame, JTable.class, c -> c.getModel() == form.getFormTableModel());
            for (int row = 0; row < table.getRowCount(); row++) {
                // Column 0 holds field names; the row named woDocId has its value cell in column 1
                // put into editing.
                if ("woDocId".equals(table.getValueAt(row, 0))) {
                    table.editCellAt(row, 1);
                }
            }
            // The text goes into the editor's field and the edit is not stopped, so the work order
            // id exists only in the editor when the transfer runs.
            DialogAnswerer.find((Container) table.getEditorComponent(), JTextField.class, null).setText("I16WO1");
        });
        // The toolbox button is found by the shared transfer action it offers.
        AbstractButton toolbox = ActionFixture.findSharedButton(frame, TransferFromGwomatAction.class);
        // awaitDialog runs the clicks and waits for a Component dialog to open.
        ActionFixture.awaitDialog(() -> {
            // Toolbox > Transfer from Work Order without Return: the click closes the menu, then the item acts
            toolbox.doClick();
            // The first element of the selected path is the popup menu the click opened; clearing
            // the path closes it before its item is clicked.
            JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            MenuSelectionManager.defaultManager().clearSelectedPath();
            ActionFixture.findComponent(menu, JMenuItem.class, c -> c.getAction() instanceof TransferFromGwomatAction).doClick();
        }, Component.class, null);
        // The head now holds the style and work order key of I16WO1, which came from the value
        // left in the open editor.
        Gmatirmas gmatirmas = (Gmatirmas) head.readObjectNow(0, null);
        assertEquals("I16STY", gmatirmas.getStkId());
        assertEquals(new BigDecimal(160101), new BigDecimal(gmatirmas.getWoRecKey().toString()));
        application.close(Application.CLOSE_CONDITION_FORCE);
        // The frame is disposed on the event thread after the application closes.
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    public void numberCellEditorLiesInsideItsCell() throws Exception {
        Application application = MasterAppFixture.build("GMATIRN");
        Block lines = application.getBlocks()[1];
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            frame.add(application.getApplicationView());
            frame.pack();
            frame.setVisible(true);
            application.action(new AddDocumentActionValueContext(null));
            // A line is inserted in the same task so that row 0 can be edited.
            lines.insert(0);
        });
        SwingUtilities.invokeAndWait(() -> {
            // MasterAppFixture.table is asked for the table that holds field stkQty.
            JTable table = MasterAppFixture.table(frame, "stkQty");
            // The column is found by name; getAsInt throws if no column is named stkQty.
            int column = IntStream.range(0, table.getColumnCount()).filter(c -> "stkQty".equals(table.getColumnName(c))).findFirst().getAsInt();
            // editCellAt returns true only when editing starts, which creates the editor component
            // inspected next.
            assertTrue(table.editCellAt(0, column));
            Container editor = (Container) table.getEditorComponent();
            // The field's x is relative to the editor, so a field at x 4 that is 80 wide inside an
            // 80-wide editor ends at 84 and fails the check below.
            JTextField field = DialogAnswerer.find(editor, JTextField.class, null);
            // a number is drawn at the right end of its field, which must end inside the cell
            assertTrue(field.getBounds() + " in " + editor.getBounds(), field.getX() + field.getWidth() <= editor.getWidth());
        });
        application.close(Application.CLOSE_CONDITION_FORCE);
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    public void workOrderIdFillsTheHeadAndAnEmptyOneClearsTheLinks() throws Exception {
        // A bare entity with only the location and work order id set is enough for the automator.
        Gmatirmas gmatirmas = new Gmatirmas();
        gmatirmas.setLocId("01");
        gmatirmas.setWoDocId("I16WO1");
        CustomizeWoDocIdAutomator automator = new CustomizeWoDocIdAutomator();
        // Called with a null second argument, the automator fills the work order key, customer and
        // style from I16WO1.
        automator.action(gmatirmas, null);
        assertEquals(new BigDecimal(160101), new BigDecimal(gmatirmas.getWoRecKey().toString()));
        assertEquals("I16CUS", gmatirmas.getCustId());
        assertEquals("I16STY", gmatirmas.getStkId());
        // An empty id clears the key and customer on the next call.
        gmatirmas.setWoDocId("");
        automator.action(gmatirmas, null);
        assertNull(gmatirmas.getWoRecKey());
        assertNull(gmatirmas.getCustId());
    }

    @Test
    public void duplicatedLineDropsItsNumberAndSource() {
        Gmatirline line = new Gmatirline();
        line.setLineNo(BigDecimal.ONE);
        line.setStkId("I16FAB");
        line.setSrcCode("GWON");
        line.setWoRecKey(new BigDecimal(160101));
        // Resetting a duplicate clears the line number, source code and work order key but keeps
        // the item.
        new GmatirlineDuplicateResetter().resetDuplicate(line, null);
        assertNull(line.getLineNo());
        assertNull(line.getSrcCode());
        assertNull(line.getWoRecKey());
        assertEquals("I16FAB", line.getStkId());
    }
}
