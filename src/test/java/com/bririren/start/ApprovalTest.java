/*
 * Seeds an active workflow node and task for ADMIN under source code TSTAPPR, runs the batch
 * approve action of an Approval block over both document keys, and checks the flags in the tables
 * and in the reloaded rows. The fixture's database and service start once per class, and the rows
 * added are removed by source code after each test.
 */
package com.bririren.start;

import com.bririren.beans.Approval;
import com.bririren.framework.Block;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.View;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Batch approval of the start view through the application server stand-in: a workflow node and a
 * task of ADMIN on two documents made here.
 */
public class ApprovalTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        // start publishes the service only on its first call in the JVM, but sets the database
        // path, session values and service address on every call.
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Deleting by source code rather than by key also removes these rows when an assertion
        // failed before the end of the test.
        MasterAppFixture.execute("DELETE FROM WFD_NODE WHERE SRC_APP_CODE = 'TSTAPPR'");
        MasterAppFixture.execute("DELETE FROM WFD_TASK WHERE SRC_APP_CODE = 'TSTAPPR'");
    }

    @Test
    public void batchApprovalCompletesTheUsersNodeAndTask() throws Exception {
        MasterAppFixture.execute("INSERT INTO WFD_NODE (REC_KEY, USER_ID, SRC_APP_CODE, SRC_REC_KEY, STATUS_FLG) VALUES (990011, 'ADMIN', 'TSTAPPR', 990001, 'A')");
        MasterAppFixture.execute("INSERT INTO WFD_TASK (REC_KEY, USER_ID, SRC_APP_CODE, SRC_REC_KEY, STATUS_FLG) VALUES (990012, 'ADMIN', 'TSTAPPR', 990002, 'A')");
        Block block = new Block(Approval.class, ApprovalDBT.class);
        Enquiry enquiry = new Enquiry(block);
        enquiry.addValueContext(MasterAppFixture.HOME);
        View view = EnquiryViewBuilder.buildEnquiryView(enquiry, new Properties());
        ApprovalBatchApproveAction action = new ApprovalBatchApproveAction(view, block);
        // The action runs on the event thread, and load then waits up to 20 seconds for the block
        // to report its data exhausted, so the action has to reload the block.
        MasterAppFixture.load(block, () -> action.act(new ArrayList<Object>(Arrays.asList(approval(990001), approval(990002)))));
        assertEquals("E", MasterAppFixture.queryValue("SELECT STATUS_FLG FROM WFD_NODE WHERE REC_KEY = 990011"));
        assertEquals("E", MasterAppFixture.queryValue("SELECT STATUS_FLG FROM WFD_TASK WHERE REC_KEY = 990012"));
        // the re-query by the documents' keys lists the two approvals with the state of their steps
        assertEquals(Arrays.asList('E', 'E'), MasterAppFixture.values(block, "statusFlg"));
        // The expected order is the reverse of the order in which the approvals were passed to the
        // action.
        assertEquals(Arrays.asList(new BigDecimal(990002), new BigDecimal(990001)), MasterAppFixture.values(block, "recKey"));
        // approved already: the stand-in finds no waiting step and the user is told
        List<Object> again = new ArrayList<Object>(Arrays.asList(approval(990001)));
        // run returns the titles of the dialogs it answered with "OK", so one title means exactly
        // one dialog was shown.
        assertEquals(1, DialogAnswerer.run(() -> action.act(again), "OK", null).size());
    }

    private static Approval approval(long tarRecKey) {
        Approval approval = new Approval();
        approval.setTarAppCode("TSTAPPR");
        // The target key matches SRC_REC_KEY of a seeded row: 990001 the node, 990002 the task.
        approval.setTarRecKey(BigInteger.valueOf(tarRecKey));
        approval.setSrcLocId("01");
        return approval;
    }
}
