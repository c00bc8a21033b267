/*
 * Checks that ECORDER opens order 170301 with the to-do items of its workflow in the second block,
 * and that those items are read-only while the order is edited.
 */
package com.solrolin.app.ecorder;

import com.bririren.beans.EpTodo;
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
 * ECORDER on the seeded order I17EC1, whose workflow task has one to-do item.
 */
public class EcorderTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void orderOpensWithTheToDoItemsOfItsWorkflow() throws Exception {
        Application application = MasterAppFixture.build("ECORDER");
        Block todos = application.getBlocks()[1];
        // Block 1 holds the to-do items and is loaded by opening document 170301.
        MasterAppFixture.load(todos, () -> application.action(new OpenDocumentActionValueContext("ECORDER", new BigDecimal(170301), false)));
        assertEquals(1, todos.getBlockSize());
        assertEquals("Approve order I17EC1", ((EpTodo) todos.readObjectNow(0, null)).getSubject());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void toDoItemsAreReadOnlyInTheOrder() throws Exception {
        // The fixture helper opens document 170301 for editing and reports whether its lines are
        // read-only.
        assertTrue(MasterAppFixture.linesReadOnlyWhenEditing("ECORDER", 170301));
    }
}
