/*
 * Tests the CSRMASN application on posted request 170201, where block 0 holds the Csrmas head,
 * block 1 its messages and block 2 its checked items. One test drives the change-assign-remark
 * action through its dialog by filling the first two text fields found in it. It then checks that
 * remark, engineer and assigning user reach the database while other columns stay unchanged. The
 * other test checks line defaults, then runs CustomizeStkIdAutomator and CsrmsgDefaultsApplier
 * directly on fresh entities. tearDown puts the assignment columns of 170201 back to their seeded
 * values.
 */
package com.solrolin.app.csrmasn;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.pst.entity.Csrcheck;
import com.bririren.pst.entity.Csrmas;
import com.bririren.pst.entity.Csrmsg;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.awt.Component;
import java.awt.Container;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * CSRMASN on the seeded posted request I17CSR1 (one message, one checked item) and employee E01.
 */
public class CsrmasnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Resets remark, engineer, date and user so the push test sees the same starting row on
        // every run.
        MasterAppFixture.execute("UPDATE CSRMAS SET ASSIGN_REMARK = 'First visit', ENGINEER_EMP_ID = NULL, ASSIGN_DATE = NULL, ASSIGN_USER_ID = NULL WHERE REC_KEY = 170201");
    }

    @Test
    public void changeAssignRemarkPushesRemarkAndEngineerOfAPostedRequest() throws Exception {
        Application application = MasterAppFixture.build("CSRMASN");
        Block head = application.getBlocks()[0];
        Block messages = application.getBlocks()[1];
        // opened for edit to read the stored head, then left unchanged
        MasterAppFixture.load(messages, () -> application.action(new OpenDocumentActionValueContext("CSRMASN", new BigDecimal(170201), true)));
        // revert drops the edit state, so only the action writes to the database.
        SwingUtilities.invokeAndWait(head::revert);
        assertEquals("Paper jam found", ((Csrmsg) messages.readObjectNow(0, null)).getMsg());
        CsrmasnChangeAssignRemarkAction action = ActionFixture.findAction(application.getApplicationView(), CsrmasnChangeAssignRemarkAction.class);
        assertNotNull(action);
        Csrmas csrmas = (Csrmas) head.readObjectNow(0, null);
        assertTrue(action.furtherCheckEnabled(csrmas));
        // DialogAnswerer presses OK after the callback has filled the dialog. The first two text
        // fields in component order take the remark and the engineer; if fewer are found nothing
        // is typed and the checks below fail.
        DialogAnswerer.run(() -> action.act(csrmas), "OK", content -> {
            List<JTextField> fields = textFields(content, new ArrayList<JTextField>());
            if (fields.size() >= 2) {
                fields.get(0).setText("Second visit");
                fields.get(1).setText("E01");
            }
        });
        assertEquals("Second visit", MasterAppFixture.queryValue("SELECT ASSIGN_REMARK FROM CSRMAS WHERE REC_KEY = 170201"));
        assertEquals("E01", MasterAppFixture.queryValue("SELECT ENGINEER_EMP_ID FROM CSRMAS WHERE REC_KEY = 170201"));
        // ASSIGN_USER_ID is expected to be ADMIN although the dialog never asks for it.
        assertEquals("ADMIN", MasterAppFixture.queryValue("SELECT ASSIGN_USER_ID FROM CSRMAS WHERE REC_KEY = 170201"));
        // only the pushed columns changed
        assertEquals("I17STK", MasterAppFixture.queryValue("SELECT STK_ID FROM CSRMAS WHERE REC_KEY = 170201"));
        // not posted: disabled
        csrmas.setStatusFlg('A');
        // Only the in-memory object is changed; with status A the action reports itself disabled.
        assertFalse(action.furtherCheckEnabled(csrmas));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newLinesTakeDefaultsAndNamesFollowTheIds() throws Exception {
        Application application = MasterAppFixture.build("CSRMASN");
        Block head = application.getBlocks()[0];
        Block checks = application.getBlocks()[2];
        MasterAppFixture.load(checks, () -> application.action(new OpenDocumentActionValueContext("CSRMASN", new BigDecimal(170201), true)));
        int index = checks.insert(checks.getBlockSize());
        // A new checked item defaults its flag to N, and setting id I17CK fills the item name.
        assertEquals(Character.valueOf('N'), ((Csrcheck) checks.readObjectNow(index, null)).getCheckFlg());
        checks.updateField(index, "csrchkId", "I17CK");
        assertEquals("Power supply checked", ((Csrcheck) checks.readObjectNow(index, null)).getName());
        Csrmas csrmas = new Csrmas();
        csrmas.setStkId("NOSUCH");
        // The automator runs on a bare Csrmas with a null second argument; an unknown item leaves
        // the name null, while I17STK fills the model.
        new CustomizeStkIdAutomator().action(csrmas, null);
        assertNull(csrmas.getStkName());
        csrmas.setStkId("I17STK");
        new CustomizeStkIdAutomator().action(csrmas, null);
        assertEquals("SP-17", csrmas.getStkModel());
        Csrmsg csrmsg = new Csrmsg();
        // A new message starts with zero hours used and a non-null message date.
        new CsrmsgDefaultsApplier().applyDefaults(csrmsg, null);
        assertEquals(BigDecimal.ZERO, csrmsg.getHourUsed());
        assertNotNull(csrmsg.getMsgDate());
        // An empty task on the Swing thread lets events queued by the line edits run before the
        // close.
        SwingUtilities.invokeAndWait(() -> { });
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    /**
     * Walks the component tree depth first and adds every JTextField in order, returning the list
     * it was given. A text field is not searched inside, because the Container branch is only an
     * else.
     */
    private static List<JTextField> textFields(Container container, List<JTextField> fields) {
        for (Component component : container.getComponents()) {
            if (component instanceof JTextField) {
                fields.add((JTextField) component);
            } else if (component instanceof Container) {
                textFields((Container) component, fields);
            }
        }
        return fields;
    }
}
