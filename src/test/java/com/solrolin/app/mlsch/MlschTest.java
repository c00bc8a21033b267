/*
 * Tests the MLSCH schedule screen against seeded data. It loads the head block and selects a row
 * so that the detail blocks fill. It runs the status-change action that closes a schedule after
 * two dialogs. It also checks indication colours, ETA date validation, time formatting and insert
 * permission on standalone objects. The rules test inserts a HIGHLIGHT setting row and deletes it
 * in a finally block, so the row is removed even when an assertion inside the try fails.
 */
package com.solrolin.app.mlsch;

import com.bririren.framework.Application;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.Mlsch;
import com.bririren.pst.entity.Pomas;
import com.bririren.pst.entity.Trucknotemas;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MlschTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void scheduleListsTheDocumentsOfItsMarkingTree() throws Exception {
        Application application = MasterAppFixture.build("MLSCH");
        Block[] blocks = application.getBlocks();
        // load fills the head block from the database, and its first row is expected to be the
        // seeded schedule for vessel I18VSL.
        MasterAppFixture.load(blocks[0]);
        assertEquals("I18VSL", ((Mlsch) blocks[0].readObjectNow(0, null)).getVslId());
        // Selecting head row 0 fills the detail blocks for that schedule. Index 5 holds its
        // purchase orders and index 7 its truck notes.
        MasterAppFixture.select(blocks[0], 0);
        assertEquals("I18PO1", ((Pomas) blocks[5].readObjectNow(0, null)).getDocId());
        // the truck note is of marking I18M2, which refers to I18M
        Trucknotemas note = (Trucknotemas) blocks[7].readObjectNow(0, null);
        assertEquals("I18TN1", note.getDocId());
        // The goods-in switch colours this seeded note GREEN. The two trailing arguments are
        // passed as null.
        assertEquals(Color.GREEN, new GoodsInIndicationSwitch().getIndicationColor(note, null, null));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void closingAsksAndGoesThroughTheDocumentLogic() throws Exception {
        Application application = MasterAppFixture.build("MLSCH");
        Block head = application.getBlocks()[0];
        MasterAppFixture.load(head);
        Mlsch mlsch = (Mlsch) head.readObjectNow(0, null);
        assertNotNull(ActionFixture.findAction(application.getApplicationView(), MlschChangeStatusAction.class));
        MlschChangeStatusAction close = new MlschChangeStatusAction(application.getApplicationView(), head, 'B');
        // The further check fails for an empty Mlsch and passes for the loaded schedule, so the
        // close action is disabled for the first and enabled for the second.
        assertFalse(close.furtherCheckEnabled(new Mlsch()));
        assertTrue(close.furtherCheckEnabled(mlsch));
        // DialogAnswerer runs update, answers the dialogs it raises using "Yes|OK", and returns
        // their titles. Two titles means two dialogs appeared.
        List<String> titles = DialogAnswerer.run(() -> close.update(mlsch), "Yes|OK", null);
        assertEquals(2, titles.size());
        // After update the schedule carries 'B', the status code that was passed to the action's
        // constructor.
        assertEquals(Character.valueOf('B'), mlsch.getStatusFlg());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void rulesOfTheSchedule() throws Exception {
        Mlsch mlsch = new Mlsch();
        mlsch.setTechNoPallet(new BigDecimal(12));
        // With HIGHLIGHT set to 10, a pallet count of 12 gives YELLOW, while a count of exactly 10
        // gives null. A value equal to the setting is therefore not highlighted.
        MasterAppFixture.execute("INSERT INTO EP_APP_SETTING (APP_CODE, SETTING_ID, SET_STRING) VALUES ('MLSCH', 'HIGHLIGHT', '10')");
        try {
            ApplicationHome home = new ApplicationHome("MLSCH", "EN", "01", "01", "ADMIN");
            assertEquals(Color.YELLOW, new MlschIndicationSwitch(home).getIndicationColor(mlsch, null, null));
            mlsch.setTechNoPallet(BigDecimal.TEN);
            assertNull(new MlschIndicationSwitch(home).getIndicationColor(mlsch, null, null));
        } finally {
            MasterAppFixture.execute("DELETE FROM EP_APP_SETTING WHERE APP_CODE = 'MLSCH'");
        }
        // The validator works on etaDate and is given the fixture's home context before validate.
        // With no ETA date it returns null, and with yesterday's date it returns a result at error
        // level.
        CustomizeEtDateValidator validator = new CustomizeEtDateValidator("etaDate", false);
        validator.initialize(new com.bririren.framework.ValueContext[]{MasterAppFixture.HOME});
        assertNull(validator.validate(mlsch, null));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        mlsch.setEtaDate(yesterday.getTime());
        assertEquals(Validator.RESULT_LEVEL_ERROR, validator.validate(mlsch, null).getResultLevel());
        // The time automator rewrites "930" as "09:30". It clears a value that is not a time, such
        // as "late", to null.
        mlsch.setEtaTime("930");
        new CustomizeTimeAutomator("etaTime").action(mlsch, null);
        assertEquals("09:30", mlsch.getEtaTime());
        mlsch.setEtaTime("late");
        new CustomizeTimeAutomator("etaTime").action(mlsch, null);
        assertNull(mlsch.getEtaTime());
        // Each block gets a fresh ApplicationHome that differs only in user. Insert is refused for
        // I18U and allowed for ADMIN.
        Block block = new Block(Mlsch.class, null);
        block.addValueContext(new ApplicationHome("MLSCH", "EN", "01", "01", "I18U"));
        assertFalse(new MlschSecurityControl().isInsertAllowed(block));
        block = new Block(Mlsch.class, null);
        block.addValueContext(new ApplicationHome("MLSCH", "EN", "01", "01", "ADMIN"));
        assertTrue(new MlschSecurityControl().isInsertAllowed(block));
    }
}
