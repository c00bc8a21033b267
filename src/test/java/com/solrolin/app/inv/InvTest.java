/*
 * Checks two actions of the INV application against rows the tests insert: the sales documents
 * CopyFromSaAction's head block loads under its preloaded criteria, and the dialogs
 * BatchAssignTaxInvNoAction shows for a posted and for an active invoice. tearDown removes the
 * SAMAS rows with remark TINV and the TRN_FROM_OINVMAS row keyed 990311.
 */
package com.solrolin.app.inv;

import com.bririren.beans.InvmasView;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.pst.entity.Samas;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * INV as the shell builds it: the sales documents CopyFromSaAction offers and the invoices
 * BatchAssignTaxInvNoAction takes.
 */
public class InvTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM SAMAS WHERE REMARK = 'TINV'");
        MasterAppFixture.execute("DELETE FROM TRN_FROM_OINVMAS WHERE REC_KEY = 990311");
    }

    @Test
    public void copyOffersTheFinishedSalesDocumentsOfTheLocation() throws Exception {
        // TINV2 shares location 01 but has status A, and TINV3 is at location 02, so TINV1 is the
        // only one expected to load.
        MasterAppFixture.execute("INSERT INTO SAMAS (REC_KEY, ORG_ID, LOC_ID, DOC_ID, STATUS_FLG, REMARK) VALUES (990101, '01', '01', 'TINV1', 'E', 'TINV'),"
                + " (990102, '01', '01', 'TINV2', 'A', 'TINV'), (990103, '01', '02', 'TINV3', 'F', 'TINV')");
        Application application = MasterAppFixture.build("INV");
        CopyFromSaAction copyAction = ActionFixture.findSharedAction(application.getApplicationView(), CopyFromSaAction.class);
        // The action builds its own head block, which is given the HOME value context before
        // loading.
        Block headBlock = copyAction.setupHeadBlock();
        headBlock.addValueContext(MasterAppFixture.HOME);
        // Items with neither a single value nor any listed values are skipped, so only criteria
        // that carry a value are added.
        for (CriteriaItem criteriaItem : copyAction.setupPreloadedCriteriaItems()) {
            if (criteriaItem.getValue() != null || !criteriaItem.getValues().isEmpty()) {
                headBlock.getCriteria().addCriteriaItem(criteriaItem);
            }
        }
        MasterAppFixture.load(headBlock);
        List<String> docIds = new ArrayList<String>();
        // Document ids are collected in block order and compared as a list.
        for (int i = 0; i < headBlock.getBlockSize(); i++) {
            docIds.add(((Samas) headBlock.readObjectNow(i, null)).getDocId());
        }
        assertEquals(Arrays.asList("TINV1"), docIds);
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void batchAssignOfNoActiveInvoiceOnlyReminds() throws Exception {
        Application application = MasterAppFixture.build("INV");
        BatchAssignTaxInvNoAction assignAction = ActionFixture.findAction(application.getApplicationView(), BatchAssignTaxInvNoAction.class);
        // A posted invoice, status E, with a tax id; the run must end after a single dialog
        // answered with OK.
        InvmasView posted = new InvmasView();
        posted.setRecKey(new BigDecimal(990201));
        posted.setStatusFlg('E');
        posted.setTaxId("T1");
        List<Object> beans = new ArrayList<Object>(Arrays.asList(posted));
        assertEquals(1, DialogAnswerer.run(() -> assignAction.act(beans), "OK", null).size());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void batchAssignFindsThePickedTaxInvoiceAndEndsWithDone() throws Exception {
        // The tax invoice row the active invoice's tax id T31 should find in the picker.
        MasterAppFixture.execute("INSERT INTO TRN_FROM_OINVMAS (REC_KEY, ORG_ID, DOC_ID, TAX_ID) VALUES (990311, '01', 'OINV31', 'T31')");
        Application application = MasterAppFixture.build("INV");
        BatchAssignTaxInvNoAction assignAction = ActionFixture.findAction(application.getApplicationView(), BatchAssignTaxInvNoAction.class);
        InvmasView active = new InvmasView();
        active.setRecKey(new BigDecimal(990312));
        active.setOrgId("01");
        active.setStatusFlg('A');
        active.setTaxId("T31");
        List<Object> beans = new ArrayList<Object>(Arrays.asList(active));
        // The callback looks for a JTable; only the picker has one, and the plain messages are
        // left to the OK answer.
        List<String> titles = DialogAnswerer.run(() -> assignAction.act(beans), "OK", content -> {
            javax.swing.JTable table = DialogAnswerer.find(content, javax.swing.JTable.class, null);
            if (table != null) { // the list of tax invoices: OK once its row is loaded and selected
                // Polling runs on its own thread, every 50 ms, so the callback returns at once
                // while the picker loads and selects its row; OK is then clicked on the event
                // thread through invokeLater.
                new Thread(() -> {
                    while (table.getSelectedRow() < 0) {
                        java.util.concurrent.locks.LockSupport.parkNanos(50000000);
                    }
                    javax.swing.SwingUtilities.invokeLater(DialogAnswerer.find(content, javax.swing.AbstractButton.class, "OK")::doClick);
                }).start();
            }
        });
        assertEquals(2, titles.size()); // the list, then the done message
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
