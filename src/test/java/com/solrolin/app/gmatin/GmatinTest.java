/*
 * Checks the GMATIN application, with the head in block 0 and lines in block 1, against seeded
 * work order and issue rows. Some tests drive the built application through its add, open and
 * transfer actions, while two build entities directly and call CustomizeWoDocIdAutomator or
 * GmatilineDuplicateResetter with no application at all. Heads saved by a test carry the remark
 * I16TEST, and the teardown deletes their lines and then the heads.
 */
package com.solrolin.app.gmatin;

import com.bririren.beans.TrnGmatiFromGwomat;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Gmatiline;
import com.bririren.pst.entity.Gmatimas;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.DefaultTransferAction;
import com.solrolin.epbtls.framework.action.PushImportDocumentLineAction;
import com.solrolin.epbtls.framework.action.StockQuantityAction;
import com.solrolin.epbtls.framework.action.ViewSourceAction;

import java.awt.Component;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * GMATIN on the seeded work order I16WO1 (fabric I16FAB: 100 planned, 30 issued) and issue I16MI1.
 */
public class GmatinTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Lines are found through a subquery on the tagged heads, so they must be deleted while
        // those heads still exist.
        MasterAppFixture.execute("DELETE FROM GMATILINE WHERE MAS_REC_KEY IN (SELECT REC_KEY FROM GMATIMAS WHERE REMARK = 'I16TEST')");
        MasterAppFixture.execute("DELETE FROM GMATIMAS WHERE REMARK = 'I16TEST'");
    }

    @Test
    public void newIssueTakesDefaultsAndIsSavedWithItsLine() throws Exception {
        Application application = MasterAppFixture.build("GMATIN");
        Block head = application.getBlocks()[0];
        Block lines = application.getBlocks()[1];
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        Gmatimas gmatimas = (Gmatimas) head.readObjectNow(0, null);
        assertEquals("01", gmatimas.getOrgId());
        assertEquals(Character.valueOf('A'), gmatimas.getStatusFlg());
        assertNotNull(gmatimas.getDocDate());
        assertNotNull(gmatimas.getStoreId());
        // no style yet
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(head.validate(0)));
        head.updateField(0, "stkId", "I16STY");
        assertEquals("Cotton Shirt", ((Gmatimas) head.readObjectNow(0, null)).getStkName());
        head.updateField(0, "storeId", "I16ST");
        head.updateField(0, "remark", "I16TEST");

        // The new document has no lines, so inserting at 0 creates its first row.
        int index = lines.insert(0);
        Gmatiline line = (Gmatiline) lines.readObjectNow(index, null);
        // A fresh line is numbered 1, has line type S and a zero quantity with scale 0.
        assertEquals(BigDecimal.ONE, line.getLineNo());
        assertEquals(Character.valueOf('S'), line.getLineType());
        assertEquals(BigDecimal.ZERO, line.getStkQty());
        lines.updateField(index, "stkId", "I16FAB");
        line = (Gmatiline) lines.readObjectNow(index, null);
        assertEquals("Cotton Fabric", line.getName());
        assertEquals("I16YD", line.getUomId());
        // The item fills attribute id I16COL, under which RED then resolves to the name Red.
        assertEquals("I16COL", line.getStkattr1Id());
        lines.updateField(index, "stkattr1", "RED");
        assertEquals("Red", ((Gmatiline) lines.readObjectNow(index, null)).getStkattr1Name());
        lines.updateField(index, "stkQty", new BigDecimal(12));
        assertTrue(head.commit());
        // The stored quantity is read as text, parsed and stripped, so a stored 12.00 becomes 12
        // with scale 0 and equals new BigDecimal(12).
        assertEquals(new BigDecimal(12), new BigDecimal(MasterAppFixture.queryValue(
                "SELECT L.STK_QTY FROM GMATILINE L JOIN GMATIMAS M ON L.MAS_REC_KEY = M.REC_KEY WHERE M.REMARK = 'I16TEST'").toString()).stripTrailingZeros());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void seededIssueOpensWithItsLinesAndLineActions() throws Exception {
        Application application = MasterAppFixture.build("GMATIN");
        Block lines = application.getBlocks()[1];
        // The issue is opened through load on the line block, the only block this test reads.
        MasterAppFixture.load(lines, () -> application.action(new OpenDocumentActionValueContext("GMATIN", new BigDecimal(160201), false)));
        assertEquals(1, lines.getBlockSize());
        assertEquals("I16FAB", ((Gmatiline) lines.readObjectNow(0, null)).getStkId());
        Component view = application.getApplicationView();
        assertNotNull(ActionFixture.findAction(view, PushImportDocumentLineAction.class));
        // the stock of the line's material, by store
        Object line = lines.readObjectNow(0, null);
        StockQuantityAction stockQuantityAction = ActionFixture.findAction(view, StockQuantityAction.class);
        // The one-element array receives the dialog title from awaitDialog.
        String[] title = new String[1];
        JTable table = ActionFixture.awaitDialog(() -> stockQuantityAction.act(line), JTable.class, title);
        assertTrue(title[0].endsWith("I16FAB"));
        assertEquals(1, table.getRowCount());
        assertNotNull(ActionFixture.findAction(view, ViewSourceAction.class));
        // The transfer action is looked up with findSharedAction rather than findAction.
        assertNotNull(ActionFixture.findSharedAction(view, TransferFromGwomatAction.class));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void transferFromWorkOrderAddsTheOutstandingMaterial() throws Exception {
        Application application = MasterAppFixture.build("GMATIN");
        Block lines = application.getBlocks()[1];
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        TransferFromGwomatAction action = ActionFixture.findSharedAction(application.getApplicationView(), TransferFromGwomatAction.class);
        // The query reads the transfer rows for work order I16WO1; exactly one is expected.
        List<Object> sources = LocalPersistence.getResultList(TrnGmatiFromGwomat.class,
                "SELECT * FROM TRN_GMATI_FROM_GWOMAT WHERE WO_DOC_ID = ?", new Object[]{"I16WO1"});
        assertEquals(1, sources.size());
        // transfer is declared on DefaultTransferAction and reached by reflection with
        // setAccessible, so the source rows and -1 can be passed to it directly.
        Method transfer = DefaultTransferAction.class.getDeclaredMethod("transfer", List.class, int.class);
        transfer.setAccessible(true);
        // It returns the number of lines added, here one.
        assertEquals(1, transfer.invoke(action, sources, -1));
        Gmatiline line = (Gmatiline) lines.readObjectNow(0, null);
        assertEquals("I16FAB", line.getStkId());
        // 100 planned less 30 issued leaves 70; stripTrailingZeros turns 70.00 into 7E+1 with
        // scale -1, and setScale(0) brings it back to 70 so equals holds.
        assertEquals(new BigDecimal(70), line.getStkQty().stripTrailingZeros().setScale(0));
        assertEquals("GWON", line.getSrcCode());
        // The key is turned to text and parsed, so the check holds whatever numeric type
        // getWoRecKey returns.
        assertEquals(new BigDecimal(160101), new BigDecimal(line.getWoRecKey().toString()));
        assertEquals(BigDecimal.ONE, line.getLineNo());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void workOrderIdFillsTheHeadAndAnEmptyOneClearsTheLinks() throws Exception {
        // A bare entity with only the location and work order id set is enough for the automator.
        Gmatimas gmatimas = new Gmatimas();
        gmatimas.setLocId("01");
        gmatimas.setWoDocId("I16WO1");
        CustomizeWoDocIdAutomator automator = new CustomizeWoDocIdAutomator();
        // Called with a null second argument, the automator fills the work order key, customer and
        // style from I16WO1.
        automator.action(gmatimas, null);
        assertEquals(new BigDecimal(160101), new BigDecimal(gmatimas.getWoRecKey().toString()));
        assertEquals("I16CUS", gmatimas.getCustId());
        assertEquals("I16STY", gmatimas.getStkId());
        // An empty id clears the key and customer on the next call.
        gmatimas.setWoDocId("");
        automator.action(gmatimas, null);
        assertNull(gmatimas.getWoRecKey());
        assertNull(gmatimas.getCustId());
    }

    @Test
    public void duplicatedLineDropsItsNumberAndSource() {
        Gmatiline line = new Gmatiline();
        line.setLineNo(BigDecimal.ONE);
        line.setStkId("I16FAB");
        line.setSrcCode("GWON");
        line.setWoRecKey(new BigDecimal(160101));
        // Resetting a duplicate clears the line number, source code and work order key but keeps
        // the item.
        new GmatilineDuplicateResetter().resetDuplicate(line, null);
        assertNull(line.getLineNo());
        assertNull(line.getSrcCode());
        assertNull(line.getWoRecKey());
        assertEquals("I16FAB", line.getStkId());
    }
}
