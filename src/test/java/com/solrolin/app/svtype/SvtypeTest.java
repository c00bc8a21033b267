/*
 * Tests the SVTYPE application and its voucher-issue panel. The application builds with one block,
 * and SvtypeIssueVoucherView looks up a VIP name from the VIP id and issues a voucher. The view is
 * created and changed on the Swing event thread with invokeAndWait, and a one-element array lets
 * the lambda hand the view back to the test.
 */
package com.solrolin.app.svtype;

import com.bririren.framework.Application;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * SVTYPE opens from its app code; its issue-voucher panel (opened by no action) names the seeded
 * VIP I19VIP and nobody for an unknown id.
 */
public class SvtypeTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void appOpensAndIssuePanelNamesTheVip() throws Exception {
        Application application = MasterAppFixture.build("SVTYPE");
        assertEquals(1, application.getBlocks().length);
        application.close(Application.CLOSE_CONDITION_FORCE);
        SvtypeIssueVoucherView[] view = new SvtypeIssueVoucherView[1];
        // The view is built on the event thread with the HOME variable and the code "SV1".
        SwingUtilities.invokeAndWait(() -> view[0] = new SvtypeIssueVoucherView(MasterAppFixture.HOME, "SV1"));
        SwingUtilities.invokeAndWait(() -> view[0].vipIdTextField.setText("I19VIP"));
        // The name field is read after invokeAndWait returns, so the lookup triggered by setText
        // has already run; an unknown id leaves the field empty.
        assertEquals("Anna Lee", view[0].vipNameTextField.getText());
        SwingUtilities.invokeAndWait(() -> view[0].vipIdTextField.setText("NOSUCH"));
        assertEquals("", view[0].vipNameTextField.getText());
    }

    @Test
    public void issuedVoucherIsNotReportedCancelled() throws Exception {
        SvtypeIssueVoucherView[] view = new SvtypeIssueVoucherView[1];
        SwingUtilities.invokeAndWait(() -> view[0] = new SvtypeIssueVoucherView(MasterAppFixture.HOME, "SV1"));
        SwingUtilities.invokeAndWait(() -> view[0].vipIdTextField.setText("I19VIP"));
        // Issue is clicked with its dialog answered OK, after which the voucher id field must be
        // filled.
        DialogAnswerer.run(() -> DialogAnswerer.find(view[0], AbstractButton.class, "Issue").doClick(), "OK", null);
        assertFalse(view[0].voucherIdTextField.getText().isEmpty());
        SwingUtilities.invokeAndWait(() -> DialogAnswerer.find(view[0], AbstractButton.class, "Exit").doClick());
        // Leaving through Exit after issuing does not mark the view cancelled.
        assertFalse(view[0].isCancelled());
    }
}
