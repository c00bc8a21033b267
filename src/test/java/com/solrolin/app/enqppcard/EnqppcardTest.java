/*
 * Exercises the ENQPPCARD prepaid card enquiry. A search helper adds a status criterion to the
 * first block and loads it. The tests cover card listing, the action log of a selected card,
 * LockAction visibility for a privileged user, lock and undo lock through LockAction, and a
 * summing calculator. tearDown restores card PP001 and the current user, and removes the log rows
 * and the test user's rows that the tests create.
 */
package com.solrolin.app.enqppcard;

import com.bririren.beans.Enqppcard;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.pst.entity.PpcardActionLog;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbusl.PasswordView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * ENQPPCARD on the seeded cards PP001, PP002 (active) and PP003 (locked) of org 01.
 */
public class EnqppcardTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // PP001 goes back to active and the 'test' log rows are removed, so the lock test can run
        // again. The current user is reset to ADMIN before the I31LOCK user and role rows are
        // deleted.
        MasterAppFixture.execute("UPDATE PPCARD SET STATUS_FLG = 'A' WHERE PP_ID = 'PP001'");
        MasterAppFixture.execute("DELETE FROM PPCARD_ACTION_LOG WHERE REMARK = 'test'");
        EpbSharedObjects.setUserId("ADMIN");
        MasterAppFixture.execute("DELETE FROM EP_USER WHERE USER_ID = 'I31LOCK'");
        MasterAppFixture.execute("DELETE FROM EP_USER_LOC_ROLE WHERE USER_ID = 'I31LOCK'");
        MasterAppFixture.execute("DELETE FROM EP_ROLE_APP WHERE ROLE_ID = 'I31LOCK'");
    }

    /**
     * Adds an equality criterion on statusFlg to the first block, then loads it. The block
     * returned holds only cards with that status.
     */
    private static Block search(Application application, Character statusFlg) throws Exception {
        Block block = application.getBlocks()[0];
        CriteriaItem criteriaItem = new CriteriaItem("statusFlg", Character.class);
        criteriaItem.setKeyWord("=");
        criteriaItem.setValue(statusFlg);
        block.getCriteria().addCriteriaItem(criteriaItem);
        MasterAppFixture.load(block);
        return block;
    }

    @Test
    public void searchListsTheActiveCardsOfTheOrgWithNames() throws Exception {
        Application application = MasterAppFixture.build("ENQPPCARD");
        Block block = search(application, 'A');
        // The two active cards of org 01 are listed, with PP001 first.
        assertEquals(2, block.getBlockSize());
        assertEquals("PP001", ((Enqppcard) block.readObjectNow(0, null)).getPpId());
        assertEquals("Gift Card", block.getFieldValue(0, "pptypeName"));
        assertEquals("Active", block.getFieldValue(0, "statusFlg"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void selectedCardShowsItsActionLog() throws Exception {
        Application application = MasterAppFixture.build("ENQPPCARD");
        Block block = search(application, 'L');
        // Selecting the locked card fills block 1, a separate block rather than a sub-block, with
        // its one log entry.
        MasterAppFixture.select(block, 0);
        Block logBlock = application.getBlocks()[1];
        assertEquals(1, logBlock.getBlockSize());
        assertEquals("lost card", ((PpcardActionLog) logBlock.readObjectNow(0, null)).getRemark());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void userHoldingTheLockPrivilegeOfTheAppGetsTheLockButtons() throws Exception {
        // The user gets a hashed password, a role at location 01, and the LOCK privilege on
        // ENQPPCARD. The user is set as current before build, so the view is built for this user.
        MasterAppFixture.execute("INSERT INTO EP_USER (USER_ID, NAME, PWD, ADMIN_FLG) VALUES ('I31LOCK', 'Locker', ?, 'N')", PasswordView.hash("x"));
        MasterAppFixture.execute("INSERT INTO EP_USER_LOC_ROLE (USER_ID, LOC_ID, ROLE_ID) VALUES ('I31LOCK', '01', 'I31LOCK')");
        MasterAppFixture.execute("INSERT INTO EP_ROLE_APP (ROLE_ID, APP_CODE, PRIV_ID) VALUES ('I31LOCK', 'ENQPPCARD', 'LOCK')");
        EpbSharedObjects.setUserId("I31LOCK");
        Application application = MasterAppFixture.build("ENQPPCARD");
        assertNotNull(ActionFixture.findAction(application.getApplicationView(), LockAction.class));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void lockAsksARemarkLocksTheCardAndLogsIt() throws Exception {
        Application application = MasterAppFixture.build("ENQPPCARD");
        Block block = search(application, 'A');
        LockAction lockAction = new LockAction(application.getApplicationView(), block, 0);
        List<Object> beans = new ArrayList<Object>();
        beans.add(block.readObjectNow(0, null));
        // run returns the titles of the dialogs it answered. The remark is filled only when the
        // dialog has a text area, so the later done message is just answered with "OK".
        List<String> titles = DialogAnswerer.run(() -> lockAction.act(beans), "OK", content -> {
            JTextArea remark = DialogAnswerer.find(content, JTextArea.class, null);
            if (remark != null) {
                remark.setText("test");
            }
        });
        assertEquals(2, titles.size()); // the remark, then the done message
        assertEquals("L", MasterAppFixture.queryValue("SELECT STATUS_FLG FROM PPCARD WHERE PP_ID = 'PP001'"));
        assertEquals("A", MasterAppFixture.queryValue("SELECT ACTION_TYPE FROM PPCARD_ACTION_LOG WHERE PP_ID = 'PP001' AND REMARK = 'test'"));
        // PP002 was not in the list passed to act, so it stays active.
        assertEquals("A", MasterAppFixture.queryValue("SELECT STATUS_FLG FROM PPCARD WHERE PP_ID = 'PP002'"));
        // the view queries the locked card again by its id alone, and keeps its own criteria
        MasterAppFixture.waitLoaded(block);
        assertEquals(1, block.getBlockSize());
        assertEquals(Character.valueOf('L'), ((Enqppcard) block.readObjectNow(0, null)).getStatusFlg());
        assertTrue(EnquiryViewBuilder.getCurrentCriteriaItems(application.getApplicationView()).stream().noneMatch(item -> item.getFieldName().equals("ppId")));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void undoLockOfAnActiveCardDoesNothing() throws Exception {
        Application application = MasterAppFixture.build("ENQPPCARD");
        Block block = search(application, 'A');
        // The mode here is 1, where the lock test above used 0.
        LockAction undoLockAction = new LockAction(application.getApplicationView(), block, 1);
        List<Object> beans = new ArrayList<Object>();
        beans.add(block.readObjectNow(0, null));
        // On an active card no dialog appears at all, so the list of titles is empty.
        assertTrue(DialogAnswerer.run(() -> undoLockAction.act(beans), "OK", null).isEmpty());
        assertEquals("A", MasterAppFixture.queryValue("SELECT STATUS_FLG FROM PPCARD WHERE PP_ID = 'PP001'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void consumedAmountCalculatorSumsTheConsumedAmounts() throws Exception {
        Application application = MasterAppFixture.build("ENQPPCARD");
        Block block = search(application, 'A');
        CustomCalculator calculator = new CustomCalculator("ppAmt", "Consumed", "calcPpAmt");
        // The calculator is initialized before calculateDelta, and the trailing null in the array
        // is accepted.
        calculator.initialize(null);
        calculator.calculateDelta(new Object[]{block.readObjectNow(0, null), block.readObjectNow(1, null), null}, null);
        // 100 - 60 consumed of PP001, 200 + 50 - 200 of PP002
        assertEquals(90.0, ((Number) calculator.getCurrentValue()).doubleValue(), 0.001);
        assertEquals(0, new BigDecimal("40").compareTo(((Enqppcard) block.readObjectNow(0, null)).getCalcPpAmt()));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
