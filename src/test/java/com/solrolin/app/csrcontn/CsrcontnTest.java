/*
 * Drives the CSRCONTN contract application, where block 0 holds the Csrcontractmas head and block
 * 1 its Csrcontractsch services. Tests either add a new document with an
 * AddDocumentActionValueContext on the Swing thread, or open the seeded contract with key 140501
 * through open. They then check defaults, lookups, field editability, the view-source and import
 * actions, and document menu actions. Every row a test creates is given remark TEST, which
 * tearDown uses to delete the services first and then the heads.
 */
package com.solrolin.app.csrcontn;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.BlockFormPM;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.Csrcontractmas;
import com.bririren.pst.entity.Csrcontractsch;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DocumentHelperFunctionGroup;
import com.solrolin.epbtls.framework.DocumentTransitionFunctionGroup;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.PushImportDocumentLineAction;
import com.solrolin.epbtls.framework.action.ViewSourceAction;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * CSRCONTN on the seeded contract I14CSR1 (customer I14CUS, item I14STK, two scheduled services).
 */
public class CsrcontnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Services are removed both by their own TEST remark and by belonging to a TEST head,
        // before the heads themselves are deleted.
        MasterAppFixture.execute("DELETE FROM CSRCONTRACTSCH WHERE REMARK = 'TEST' OR MAS_REC_KEY IN (SELECT REC_KEY FROM CSRCONTRACTMAS WHERE REMARK = 'TEST')");
        MasterAppFixture.execute("DELETE FROM CSRCONTRACTMAS WHERE REMARK = 'TEST'");
    }

    /**
     * Builds the app and opens contract 140501 either read-only or for edit; load is given block 1
     * so it waits until the open action has filled the services.
     */
    private static Application open(boolean openForEdit) throws Exception {
        Application application = MasterAppFixture.build("CSRCONTN");
        MasterAppFixture.load(application.getBlocks()[1], () -> application.action(new OpenDocumentActionValueContext("CSRCONTN", new BigDecimal(140501), openForEdit)));
        return application;
    }

    @Test
    public void newContractTakesDefaultsItemAndCustomerAndIsSavedWithAService() throws Exception {
        Application application = MasterAppFixture.build("CSRCONTN");
        Block[] blocks = application.getBlocks();
        // invokeAndWait runs the add action on the event dispatch thread and blocks until the new
        // head row is in block 0.
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        Csrcontractmas mas = (Csrcontractmas) blocks[0].readObjectNow(0, null);
        assertEquals("01", mas.getOrgId());
        assertEquals(Character.valueOf('C'), mas.getAccType());
        // Setting stkId fills the item name and unit, so the head object is read again to see
        // them.
        blocks[0].updateField(0, "stkId", "I14STK");
        mas = (Csrcontractmas) blocks[0].readObjectNow(0, null);
        assertEquals("Air Purifier", mas.getStkName());
        assertEquals("PCS", mas.getUomId());
        // An unknown customer makes validation an error; a known one fills the customer name.
        blocks[0].updateField(0, "accId", "NOSUCH");
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(blocks[0].validate(0)));
        blocks[0].updateField(0, "accId", "I14CUS");
        assertEquals("Orchard Clinic", ((Csrcontractmas) blocks[0].readObjectNow(0, null)).getAccName());
        blocks[0].updateField(0, "remark", "TEST");
        assertTrue(blocks[0].commit());

        int index = blocks[1].insert(0);
        Csrcontractsch sch = (Csrcontractsch) blocks[1].readObjectNow(index, null);
        assertEquals(BigDecimal.ONE, sch.getLineNo());
        assertEquals(Character.valueOf('A'), sch.getStatusFlg());
        blocks[1].updateField(index, "description", "Install");
        assertTrue(blocks[0].commit());
        assertEquals("Install", MasterAppFixture.queryValue("SELECT S.DESCRIPTION FROM CSRCONTRACTSCH S JOIN CSRCONTRACTMAS M ON M.REC_KEY = S.MAS_REC_KEY WHERE M.REMARK = 'TEST'"));
        // the stored contract's service is typed in again once the contract is edited
        BlockFormPM head = (BlockFormPM) MasterAppFixture.pm(blocks[0], "getBlockFormPM");
        // The head's lock action puts the saved contract into edit mode, after which the service
        // description must be editable again.
        SwingUtilities.invokeAndWait(() -> head.getLockAction().actionPerformed(null));
        assertTrue(MasterAppFixture.tablePM(blocks[1]).isCellEditable(0, "description"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void theKeyOfAnEditedContractTakesNoTyping() throws Exception {
        Application application = open(true);
        BlockFormPM head = (BlockFormPM) MasterAppFixture.pm(application.getBlocks()[0], "getBlockFormPM");
        // Opened for edit, the remark can be typed but recKey cannot.
        assertTrue(head.isFieldEditable("remark"));
        assertFalse(head.isFieldEditable("recKey"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void openedContractShowsItsServicesImportsOneAndViewsTheSource() throws Exception {
        Application application = open(true);
        Block[] blocks = application.getBlocks();
        assertEquals("I14CSR1", ((Csrcontractmas) blocks[0].readObjectNow(0, null)).getDocId());
        assertEquals("Maintenance", blocks[0].getFieldValue(0, "csrtypeName"));
        // The seeded contract has two services, and the view-source action is enabled only for the
        // first one.
        assertEquals(2, blocks[1].getBlockSize());
        ViewSourceAction viewSource = ActionFixture.findAction(application.getApplicationView(), ViewSourceAction.class);
        assertTrue(viewSource.furtherCheckEnabled(blocks[1].readObjectNow(0, null)));
        assertFalse(viewSource.furtherCheckEnabled(blocks[1].readObjectNow(1, null)));
        PushImportDocumentLineAction importAction = ActionFixture.findAction(application.getApplicationView(), PushImportDocumentLineAction.class);
        // A one-row sheet with DESCRIPTION and REMARK columns imports one line, numbered 3 after
        // the two existing services. After the commit its master key is compared with compareTo,
        // so the scale of the stored decimal does not matter.
        assertEquals(1, importAction.importLines(ActionFixture.sheet(new String[]{"DESCRIPTION", "REMARK"}, new String[]{"Third service", "TEST"})));
        assertEquals(new BigDecimal(3), ((Csrcontractsch) blocks[1].readObjectNow(2, null)).getLineNo());
        assertTrue(blocks[0].commit());
        assertEquals(0, new BigDecimal(140501).compareTo((BigDecimal) MasterAppFixture.queryValue("SELECT MAS_REC_KEY FROM CSRCONTRACTSCH WHERE REMARK = 'TEST'")));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void documentMenusRunOnTheOpenedContract() throws Exception {
        Application application = open(true);
        // Only the first action of the transition group and of the helper group is used.
        Action hold = new DocumentTransitionFunctionGroup(application.getApplicationView(), new int[]{4}).getActions()[0];
        Action trace = new DocumentHelperFunctionGroup(application.getApplicationView(), new int[]{14}).getActions()[0];
        for (Action action : new Action[]{hold, trace}) {
            // Each action runs on the Swing thread while DialogAnswerer answers Yes or OK. The
            // collected titles must number at least two, and the first must equal the action's
            // name.
            List<String> titles = DialogAnswerer.run(() -> {
                try {
                    SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));
                } catch (Exception ex) {
                    // invokeAndWait throws checked exceptions that a Runnable cannot, so they are
                    // rethrown unchecked.
                    throw new IllegalStateException(ex);
                }
            }, "Yes|OK", null);
            assertTrue(titles.toString(), titles.size() >= 2 && titles.get(0).equals(action.getValue(Action.NAME)));
        }
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
