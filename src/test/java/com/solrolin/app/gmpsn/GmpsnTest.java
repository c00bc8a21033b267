/*
 * Drives the GMPSN application, whose block 0 holds the schedule head, block 1 its Gmpsline rows
 * and block 3 its GmpsOpt rows. One test opens record 160401 and then adds a new document, one
 * adds a schedule with two lines and checks what commit stores, and one saves a remark still held
 * in a cell editor by clicking the head's Save button. tearDown deletes the lines and then the
 * heads with remark TEST.
 */
package com.solrolin.app.gmpsn;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.BlockFormPM;
import com.bririren.pst.entity.GmpsOpt;
import com.bririren.pst.entity.Gmpsline;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.awt.Container;
import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * GMPSN on the seeded schedule I16PS1: its parts on their blocks.
 */
public class GmpsnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Lines first, since they are found through the heads the next statement deletes.
        MasterAppFixture.execute("DELETE FROM GMPSLINE WHERE MAS_REC_KEY IN (SELECT REC_KEY FROM GMPSMAS WHERE REMARK = 'TEST')");
        MasterAppFixture.execute("DELETE FROM GMPSMAS WHERE REMARK = 'TEST'");
    }

    @Test
    public void scheduleOpensWithItsLinesAndNewLinesTakeTheirDefaults() throws Exception {
        Application application = MasterAppFixture.build("GMPSN");
        Block[] blocks = application.getBlocks();
        MasterAppFixture.load(blocks[1], () -> application.action(new OpenDocumentActionValueContext("GMPSN", new BigDecimal(160401), false)));
        assertEquals("I16STY", ((Gmpsline) blocks[1].readObjectNow(0, null)).getStkId());
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        int index = blocks[3].insert(0);
        GmpsOpt gmpsOpt = (GmpsOpt) blocks[3].readObjectNow(index, null);
        assertEquals(Character.valueOf('I'), gmpsOpt.getOptType());
        assertEquals(BigDecimal.ONE, gmpsOpt.getLineNo());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newScheduleIsStoredWithItsDateStatusUserAndNumberedNamedLines() throws Exception {
        Application application = MasterAppFixture.build("GMPSN");
        Block[] blocks = application.getBlocks();
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        blocks[0].updateField(0, "remark", "TEST");
        for (String stkId : new String[]{"G15STY", "I16STY"}) {
            blocks[1].updateField(blocks[1].insert(blocks[1].getBlockSize()), "stkId", stkId);
        }
        assertTrue(blocks[0].commit());
        // Expected pieces: true when DOC_DATE is today, status A, user ADMIN, then each line's
        // number and looked-up name joined in LINE_NO order, one row per head through GROUP BY
        // M.REC_KEY.
        assertEquals("true A ADMIN 1 Polo Shirt 2 Cotton Shirt", MasterAppFixture.queryValue("SELECT (M.DOC_DATE = CURRENT_DATE) || ' ' || M.STATUS_FLG || ' ' || M.USER_ID || ' ' || "
                + "STRING_AGG(L.LINE_NO || ' ' || L.NAME, ' ' ORDER BY L.LINE_NO) FROM GMPSMAS M JOIN GMPSLINE L ON L.MAS_REC_KEY = M.REC_KEY WHERE M.REMARK = 'TEST' GROUP BY M.REC_KEY"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void remarkStillBeingTypedIsStoredBySave() throws Exception {
        Application application = MasterAppFixture.build("GMPSN");
        Container view = application.getApplicationView();
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        // The head block's BlockFormPM is fetched through MasterAppFixture.pm by the method name
        // getBlockFormPM.
        BlockFormPM form = (BlockFormPM) MasterAppFixture.pm(application.getBlocks()[0], "getBlockFormPM");
        // Finding, editing and clicking all run in one task on the event thread, so the click
        // comes while the cell editor is still open.
        SwingUtilities.invokeAndWait(() -> {
            // The table is the one whose model is the form's table model, which tells it apart
            // from the other tables in the view.
            JTable table = ActionFixture.findComponent(view, JTable.class, c -> c.getModel() == form.getFormTableModel());
            // Finds the row whose column 0 is remark and starts editing its value cell in column
            // 1.
            for (int row = 0; row < table.getRowCount(); row++) {
                if ("remark".equals(table.getValueAt(row, 0))) {
                    table.editCellAt(row, 1);
                }
            }
            DialogAnswerer.find((Container) table.getEditorComponent(), JTextField.class, null).setText("TEST");
            // the head's Save clicked without Return
            ActionFixture.findComponent(view, JButton.class, c -> c.getAction() == form.getCommitAction()).doClick();
        });
        // Only a stored remark makes the query return TEST, which shows the open edit reached the
        // database.
        assertEquals("TEST", MasterAppFixture.queryValue("SELECT REMARK FROM GMPSMAS WHERE REMARK = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
