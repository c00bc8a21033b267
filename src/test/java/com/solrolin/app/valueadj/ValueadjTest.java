/*
 * Opens the VALUEADJ application on adjustment record 190151 and checks that its second block, the
 * workflow steps, holds one step named Submit. A second test asks the shared fixture whether those
 * step lines are read-only while the adjustment is edited. Both tests run on the fixture that is
 * started once for the class, before any test.
 */
package com.solrolin.app.valueadj;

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
 * VALUEADJ on the seeded adjustment I19VA1 and its workflow step.
 */
public class ValueadjTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void adjustmentOpensWithItsWorkflowStep() throws Exception {
        Application application = MasterAppFixture.build("VALUEADJ");
        // Index 1 is the second block, which the test treats as the workflow step block, so
        // reordering the application's blocks breaks this lookup.
        Block steps = application.getBlocks()[1];
        // The open action goes to the fixture's load together with the block, so the assertions
        // below run on the rows that opening the document produced.
        MasterAppFixture.load(steps, () -> application.action(new OpenDocumentActionValueContext("VALUEADJ", new BigDecimal(190151), false)));
        assertEquals(1, steps.getBlockSize());
        assertEquals("Submit", ((WfStatus) steps.readObjectNow(0, null)).getNodeName());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void workflowStepsAreReadOnlyInTheAdjustment() throws Exception {
        // Uses record 190151, the same adjustment as the opening test.
        assertTrue(MasterAppFixture.linesReadOnlyWhenEditing("VALUEADJ", 190151));
    }
}
