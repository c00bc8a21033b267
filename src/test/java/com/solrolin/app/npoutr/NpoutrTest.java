/*
 * Opens NPOUTR document 180201 through an open-document action and checks that the trace in the
 * second block lists exactly one source document, I18NR1.
 */
package com.solrolin.app.npoutr;

import com.bririren.beans.DocumentTrace;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.math.BigDecimal;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NpoutrTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void openedDocumentShowsItsTrace() throws Exception {
        Application application = MasterAppFixture.build("NPOUTR");
        Block trace = application.getBlocks()[1];
        // The open-document action is passed to load as the step that fills the trace block, and
        // the third argument is false.
        MasterAppFixture.load(trace, () -> application.action(new OpenDocumentActionValueContext("NPOUTR", new BigDecimal(180201), false)));
        // An empty invokeAndWait returns only after the events already queued on the event thread
        // have run, so the block size is read after them.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, trace.getBlockSize());
        assertEquals("I18NR1", ((DocumentTrace) trace.readObjectNow(0, null)).getSrcDocId());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
