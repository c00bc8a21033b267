/*
 * Drives the ISINVN supplier-invoice application through creating an invoice, changing amounts,
 * the form editor, the document actions and the security control. Blocks are used by position: 0
 * is the head, 1 the lines, 2 the comments and 3 the trace. Tests that need the seeded invoice go
 * through open(), which waits for all of its blocks to load. Every row a test writes is tagged
 * with 'TEST' in a remark or comment, so the teardown deletes only those rows. Lines are deleted
 * before heads because the line query finds them through the heads' keys.
 */
package com.solrolin.app.isinvn;

import com.bririren.beans.DocComment;
import com.bririren.beans.DocumentTrace;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.BlockFormPM;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.Isinvline;
import com.bririren.pst.entity.Isinvmas;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DocumentHelperFunctionGroup;
import com.solrolin.epbtls.framework.DocumentTransitionFunctionGroup;
import com.solrolin.epbtls.framework.OpenChatRoomAction;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.DocumentCommentAction;
import com.solrolin.epbtls.framework.action.PushImportDocumentLineAction;
import com.solrolin.epbtls.framework.action.ViewSourceAction;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * ISINVN on the seeded invoice I14IS1 (supplier I14SUP, tax I14T 9%, one line, a comment and a
 * trace) of org 01.
 */
public class IsinvnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Removes lines tagged TEST as well as every line under a TEST head, and must run before
        // the head delete below or the subquery would find no heads.
        MasterAppFixture.execute("DELETE FROM ISINVLINE WHERE REMARK = 'TEST' OR MAS_REC_KEY IN (SELECT REC_KEY FROM ISINVMAS WHERE REMARK = 'TEST')");
        MasterAppFixture.execute("DELETE FROM ISINVMAS WHERE REMARK = 'TEST'");
        MasterAppFixture.execute("DELETE FROM DOC_COMMENT WHERE DOC_COMMENT = 'TEST'");
    }

    /**
     * Loads the lines through the open action, then also waits for the comment and trace blocks,
     * which fill separately; without this wait, assertions on blocks 2 and 3 could see them empty.
     */
    private static Application open(boolean openForEdit) throws Exception {
        Application application = MasterAppFixture.build("ISINVN");
        Block[] blocks = application.getBlocks();
        MasterAppFixture.load(blocks[1], () -> application.action(new OpenDocumentActionValueContext("ISINVN", new BigDecimal(140601), openForEdit)));
        for (Block block : new Block[]{blocks[2], blocks[3]}) {
            MasterAppFixture.waitLoaded(block);
        }
        return application;
    }

    @Test
    public void newInvoiceTakesTheSuppliersTermsAndIsSavedWithALine() throws Exception {
        Application application = MasterAppFixture.build("ISINVN");
        Block[] blocks = application.getBlocks();
        // The add action runs on the event thread and invokeAndWait returns only after it
        // finishes, so the new head row can be read at once.
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        Isinvmas mas = (Isinvmas) blocks[0].readObjectNow(0, null);
        assertEquals(Character.valueOf('S'), mas.getAccType());
        assertEquals(BigDecimal.ONE, mas.getCurrRate());
        // no account, tax or currency yet
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(blocks[0].validate(0)));
        // Setting only the supplier code is expected to fill the account name, currency, tax code
        // and tax rate.
        blocks[0].updateField(0, "accId", "I14SUP");
        mas = (Isinvmas) blocks[0].readObjectNow(0, null);
        assertEquals("Harbour Supplies", mas.getAccName());
        assertEquals("SGD", mas.getCurrId());
        assertEquals("I14T", mas.getTaxId());
        // compareTo is used because BigDecimal.equals also compares scale, so 9 and 9.00 would not
        // count as equal.
        assertEquals(0, new BigDecimal(9).compareTo(mas.getTaxRate()));
        blocks[0].updateField(0, "remark", "TEST");
        assertEquals(-1, MasterAppFixture.worstLevel(blocks[0].validate(0)));
        // The head is saved before any line exists; the line added below is saved by a second
        // commit of the head block.
        assertTrue(blocks[0].commit());

        // Inserting at 0 into the new invoice's empty lines block is expected to give line number
        // 1, AR account type 'C' and the head's tax code.
        int index = blocks[1].insert(0);
        Isinvline line = (Isinvline) blocks[1].readObjectNow(index, null);
        assertEquals(BigDecimal.ONE, line.getLineNo());
        assertEquals(Character.valueOf('C'), line.getArAccType());
        assertEquals("I14T", line.getTaxId());
        // a line needs a description
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(blocks[1].validate(index)));
        blocks[1].updateField(index, "description", "Cleaning");
        blocks[1].updateField(index, "currInvAmt", "200");
        line = (Isinvline) blocks[1].readObjectNow(index, null);
        // Worked example: 200 at the supplier's 9% gives tax 18 and a total of 218, and with the
        // currency rate of 1 the home total is also 218.
        assertEquals(0, new BigDecimal(18).compareTo(line.getCurrTaxAmt()));
        assertEquals(0, new BigDecimal(218).compareTo(line.getCurrTotAmt()));
        assertEquals(0, new BigDecimal(218).compareTo(line.getHomeTotAmt()));
        assertTrue(blocks[0].commit());
        assertEquals("Cleaning", MasterAppFixture.queryValue("SELECT L.DESCRIPTION FROM ISINVLINE L JOIN ISINVMAS M ON M.REC_KEY = L.MAS_REC_KEY WHERE M.REMARK = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void accountTypedInTheFormKeepsTheNameItLooksUp() throws Exception {
        Application application = MasterAppFixture.build("ISINVN");
        Block head = application.getBlocks()[0];
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        // The form's table model lists field names in column 0 and their values in column 1, so
        // the loop finds the accId row by name.
        TableModel form = ((BlockFormPM) MasterAppFixture.pm(head, "getBlockFormPM")).getFormTableModel();
        for (int row = 0; row < form.getRowCount(); row++) {
            if ("accId".equals(form.getValueAt(row, 0))) {
                // the pair's editor gives the typed code and the name it showed
                form.setValueAt(new Object[]{"I14SUP", null}, row, 1);
            }
        }
        // Setting the pair with a null name must still leave the head holding the looked-up name.
        assertEquals("Harbour Supplies", ((Isinvmas) head.readObjectNow(0, null)).getAccName());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void lineAmountsFollowTaxRateShopAndTheDocumentsRate() throws Exception {
        Application application = open(true);
        Block[] blocks = application.getBlocks();
        // The rate is set on the head before the line is added, so the line's home amounts are
        // computed with 2.
        blocks[0].updateField(0, "currRate", "2");
        int index = blocks[1].insert(blocks[1].getBlockSize());
        assertEquals(new BigDecimal(2), ((Isinvline) blocks[1].readObjectNow(index, null)).getLineNo());
        blocks[1].updateField(index, "currInvAmt", "100");
        blocks[1].updateField(index, "taxRate", "5");
        Isinvline line = (Isinvline) blocks[1].readObjectNow(index, null);
        // Worked example: 100 at 5% gives tax 5, home amount 100 × 2 = 200, and home total (100 +
        // 5) × 2 = 210.
        assertEquals(0, new BigDecimal(5).compareTo(line.getCurrTaxAmt()));
        assertEquals(0, new BigDecimal(200).compareTo(line.getHomeInvAmt()));
        assertEquals(0, new BigDecimal(210).compareTo(line.getHomeTotAmt()));
        blocks[1].updateField(index, "shopId", "S01");
        // A known shop fills the line's interco location, here 01.
        assertEquals("01", ((Isinvline) blocks[1].readObjectNow(index, null)).getIntercoLocId());
        blocks[1].updateField(index, "shopId", "NOSUCH");
        // An unknown shop is expected to surface as an error when the line is validated.
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(blocks[1].validate(index)));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void openedInvoiceShowsLinesCommentsAndTraceAndTakesAComment() throws Exception {
        Application application = open(true);
        Block[] blocks = application.getBlocks();
        assertEquals("I14IS1", ((Isinvmas) blocks[0].readObjectNow(0, null)).getDocId());
        assertEquals(1, blocks[1].getBlockSize());
        assertEquals("checked against the delivery note", ((DocComment) blocks[2].readObjectNow(0, null)).getDocComment());
        assertEquals("I14IS1", ((DocumentTrace) blocks[3].readObjectNow(0, null)).getSrcDocId());
        ViewSourceAction viewSource = ActionFixture.findAction(application.getApplicationView(), ViewSourceAction.class);
        // The view-source action is expected to be enabled for the seeded trace row.
        assertTrue(viewSource.furtherCheckEnabled(blocks[3].readObjectNow(0, null)));
        PushImportDocumentLineAction importAction = ActionFixture.findAction(application.getApplicationView(), PushImportDocumentLineAction.class);
        // The sheet has one header row and one data row, so exactly one line is imported; its
        // REMARK of TEST lets the teardown delete it.
        assertEquals(1, importAction.importLines(ActionFixture.sheet(new String[]{"DESCRIPTION", "CURR_INV_AMT", "REMARK"}, new String[]{"Imported", "10", "TEST"})));
        // The imported line lands at row 1, after the seeded line; 10 plus 9% tax of 0.9 gives a
        // total of 10.9.
        assertEquals(0, new BigDecimal("10.9").compareTo(((Isinvline) blocks[1].readObjectNow(1, null)).getCurrTotAmt()));

        Object head = blocks[0].readObjectNow(0, null);
        DocumentCommentAction commentAction = ActionFixture.findAction(application.getApplicationView(), DocumentCommentAction.class);
        // The answerer types TEST into the dialog's text field and presses OK, so the saved
        // comment can be removed by the teardown.
        DialogAnswerer.run(() -> commentAction.act(head), "OK", content -> DialogAnswerer.find(content, JTextField.class, null).setText("TEST"));
        // One seeded comment plus the one just added gives a count of 2 for this invoice's key.
        assertEquals(2L, MasterAppFixture.queryValue("SELECT COUNT(*) FROM DOC_COMMENT WHERE SRC_REC_KEY = 140601"));
        OpenChatRoomAction chatRoomAction = ActionFixture.findAction(application.getApplicationView(), OpenChatRoomAction.class);
        // Waits for the chat-room dialog and expects its table to show two rows.
        assertEquals(2, ActionFixture.awaitDialog(() -> chatRoomAction.act(head), JTable.class, null).getRowCount());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void docDateOfANumberedInvoiceIsLockedUnderSettingDocdate() throws Exception {
        Application application = MasterAppFixture.build("ISINVN");
        Block head = application.getBlocks()[0];
        // A detached entity is enough here, because the control decides from the object passed to
        // it and no row needs to be loaded.
        Isinvmas isinvmas = new Isinvmas();
        isinvmas.setDocId("I14IS9");
        IsinvnSecurityControl securityControl = new IsinvnSecurityControl();
        assertTrue(securityControl.isUpdateFieldAllowed(head, isinvmas, "docDate"));
        MasterAppFixture.execute("INSERT INTO EP_SETTING (REC_KEY, SETTING_ID, SET_STRING) VALUES (140901, 'DOCDATE', 'Y')");
        // This setting uses its own key, which the class teardown does not delete, so the finally
        // block removes it even when an assertion fails.
        try {
            assertFalse(securityControl.isUpdateFieldAllowed(head, isinvmas, "docDate"));
            // The setting locks only docDate; other head fields such as remark stay editable.
            assertTrue(securityControl.isUpdateFieldAllowed(head, isinvmas, "remark"));
            // Without a document number, docDate stays editable even while DOCDATE is set.
            isinvmas.setDocId(null);
            assertTrue(securityControl.isUpdateFieldAllowed(head, isinvmas, "docDate"));
        } finally {
            MasterAppFixture.execute("DELETE FROM EP_SETTING WHERE REC_KEY = 140901");
        }
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void documentMenusRunOnTheOpenedInvoice() throws Exception {
        Application application = open(true);
        // Takes the first action from each function group, built with the numbers shown, for the
        // invoice opened for edit.
        Action submit = new DocumentTransitionFunctionGroup(application.getApplicationView(), new int[]{11}).getActions()[0];
        Action recalculate = new DocumentHelperFunctionGroup(application.getApplicationView(), new int[]{1}).getActions()[0];
        for (Action action : new Action[]{submit, recalculate}) {
            // Each action runs on the event thread while the answerer presses Yes or OK on every
            // dialog that appears; the checked exceptions from invokeAndWait are wrapped because
            // the Runnable cannot throw them.
            List<String> titles = DialogAnswerer.run(() -> {
                try {
                    SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            }, "Yes|OK", null);
            // Expects at least two dialogs, the first titled with the action's name; the list of
            // titles becomes the failure message.
            assertTrue(titles.toString(), titles.size() >= 2 && titles.get(0).equals(action.getValue(Action.NAME)));
        }
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
