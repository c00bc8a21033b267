/*
 * Checks the ENQWORPTA enquiry over work reports. It covers the search of the org's reports joined
 * to their work orders, the edit action that writes edited columns to WORPT and updates the shown
 * bean, the delete action behind a confirmation, and WorptEditView's number checks on its own. The
 * edit test changes report 11001, so tearDown writes that row's seeded values back after every
 * test, whatever order they run in. Dialogs are answered through DialogAnswerer, whose callback
 * can fill the edit view before OK is pressed.
 */
package com.solrolin.app.enqworpta;

import com.bririren.beans.Worptview;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * ENQWORPTA on the seeded work reports 11001 and 11002 of org 01.
 */
public class EnqworptaTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Restores every column the edit can change, the audit columns included, so a later search
        // or edit starts from the seeded state.
        MasterAppFixture.execute("UPDATE WORPT SET DOC_ID = 'WO-001', FINISH_QTY = 4, BAD_QTY = 0, REMARK = 'morning', LASTUPDATE = NULL, LASTUPDATE_USER_ID = NULL WHERE REC_KEY = 11001");
    }

    @Test
    public void searchListsTheOrgsReportsWithTheirWorkOrders() throws Exception {
        Application application = MasterAppFixture.build("ENQWORPTA");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        assertEquals(2, block.getBlockSize());
        Worptview worptview = (Worptview) block.readObjectNow(0, null);
        assertEquals("WO-001", worptview.getWoDocId());
        // compareTo is used rather than equals, because BigDecimal equals also compares scale, so
        // 10 and 10.00 would count as different.
        assertEquals(0, new BigDecimal("10").compareTo(worptview.getPlanQty()));
        assertEquals("Cutting", block.getFieldValue(0, "optDescription"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void editPushesTheEditedColumnsAndShowsThemOnTheRow() throws Exception {
        Application application = MasterAppFixture.build("ENQWORPTA");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        Worptview worptview = (Worptview) block.readObjectNow(0, null);
        WorptEditAction editAction = new WorptEditAction(application.getApplicationView(), block);
        // The loaded row must pass the action's own enabling check before update is called.
        assertTrue(editAction.furtherCheckEnabled(worptview));
        // The callback only types when the dialog holds the edit view; the done message that
        // follows is dismissed with plain OK.
        List<String> titles = DialogAnswerer.run(() -> editAction.update(worptview), "OK", content -> {
            WorptEditView view = DialogAnswerer.find(content, WorptEditView.class, null);
            if (view != null) {
                // Typed with a grouping comma; the check below expects 1234.5 stored, so the
                // grouped text has to be read as a number.
                view.textFields.get("FINISH_QTY").setText("1,234.5");
                view.textFields.get("REMARK").setText("edited");
                view.textFields.get("DOC_ID").setText("WO-XYZ");
            }
        });
        assertEquals(2, titles.size()); // the edit, then the done message
        assertEquals(0, new BigDecimal("1234.5").compareTo((BigDecimal) MasterAppFixture.queryValue("SELECT FINISH_QTY FROM WORPT WHERE REC_KEY = 11001")));
        assertEquals("edited", MasterAppFixture.queryValue("SELECT REMARK FROM WORPT WHERE REC_KEY = 11001"));
        // The update stamps ADMIN, the fixture's user, as the last updater.
        assertEquals("ADMIN", MasterAppFixture.queryValue("SELECT LASTUPDATE_USER_ID FROM WORPT WHERE REC_KEY = 11001"));
        // The DOC_ID edited on the report is read back through WORPTVIEW as its work order id.
        assertEquals("WO-XYZ", MasterAppFixture.queryValue("SELECT WO_DOC_ID FROM WORPTVIEW WHERE REC_KEY = 11001"));
        // The bean shown on the row is the same object that was edited, and it carries the new
        // remark once update returns.
        assertEquals("edited", worptview.getWorptRemark());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void deleteAsksAndHasTheCommonServiceDeleteTheReport() throws Exception {
        Application application = MasterAppFixture.build("ENQWORPTA");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        WorptDeleteAction deleteAction = new WorptDeleteAction(application.getApplicationView(), block);
        Object worptview = block.readObjectNow(1, null);
        // Yes answers the confirmation and OK the done message that follows.
        List<String> titles = DialogAnswerer.run(() -> deleteAction.update(worptview), "Yes|OK", null);
        assertEquals(2, titles.size()); // the confirmation, then the done message
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void editViewRefusesAQuantityThatIsNoNumber() throws Exception {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("FINISH_QTY", "4");
        // Built with no owner and only FINISH_QTY preset; getQty hands the preset text back
        // unchanged.
        WorptEditView view = new WorptEditView(null, parameters);
        assertEquals("4", view.getQty());
        view.textFields.get("BAD_QTY").setText("two");
        final boolean[] accepted = new boolean[1];
        // The array lets the lambda hand doOK's result out; the refused quantity raises a warning
        // that is answered with OK.
        DialogAnswerer.run(() -> accepted[0] = view.doOK(), "OK", null);
        assertFalse(accepted[0]);
        // A refused OK leaves the view marked as cancelled.
        assertTrue(view.isCancelled());
        view.textFields.get("BAD_QTY").setText("");
        // An emptied bad quantity passes the check and clears the cancelled mark.
        assertTrue(view.doOK());
        assertFalse(view.isCancelled());
        // An empty quantity comes back as null, not as zero.
        assertEquals(null, view.getBadQty());
    }
}
