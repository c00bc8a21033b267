/*
 * Opens the seeded transfer-in without editing and checks that block 1, the trace, is filled with
 * two documents, the second being the matching transfer-out. A second test asks the fixture about
 * the same document key and expects its lines to be read-only while editing. Nothing is written to
 * the database, so no teardown is needed.
 */
package com.solrolin.app.invtrni;

import com.bririren.beans.DocumentTrace;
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
 * INVTRNI on the seeded transfer-in I17TRN1, traced together with transfer-out I17TRO1.
 */
public class InvtrniTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void transferOpensWithTheDocumentsOfItsTrace() throws Exception {
        Application application = MasterAppFixture.build("INVTRNI");
        Block trace = application.getBlocks()[1];
        // The false argument opens the document for viewing only; the fixture's load waits on the
        // trace block.
        MasterAppFixture.load(trace, () -> application.action(new OpenDocumentActionValueContext("INVTRNI", new BigDecimal(170401), false)));
        assertEquals(2, trace.getBlockSize());
        // Row 1, not row 0, of the trace holds the transfer-out as its source document.
        assertEquals("I17TRO1", ((DocumentTrace) trace.readObjectNow(1, null)).getSrcDocId());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void traceIsReadOnlyInTheTransfer() throws Exception {
        assertTrue(MasterAppFixture.linesReadOnlyWhenEditing("INVTRNI", 170401));
    }
}
