/*
 * Checks that the CSRINR application, opened on request 170201, loads its two workflow steps into
 * block 1 as WfStatus rows, and that these lines stay read-only when the request is edited.
 * Nothing is written to the database, so there is no tearDown.
 */
package com.solrolin.app.csrinr;

import com.bririren.beans.WfStatus;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * CSRINR on the seeded service request I17CSR1 and its two workflow steps.
 */
public class CsrinrTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void requestOpensWithItsWorkflowSteps() throws Exception {
        Application application = MasterAppFixture.build("CSRINR");
        Block steps = application.getBlocks()[1];
        // Opened read-only; load waits on block 1, the steps block, so the size check below sees
        // both steps.
        MasterAppFixture.load(steps, () -> application.action(new OpenDocumentActionValueContext("CSRINR", new BigDecimal(170201), false)));
        assertEquals(2, steps.getBlockSize());
        assertEquals("Receive", ((WfStatus) steps.readObjectNow(0, null)).getNodeName());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void workflowStepsAreReadOnlyInTheRequest() throws Exception {
        // The whole check is delegated to the fixture for app CSRINR and key 170201.
        assertTrue(MasterAppFixture.linesReadOnlyWhenEditing("CSRINR", 170201));
    }
}
