package com.solrolin.app.gmpsn;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.pst.entity.GmpsOpt;
import com.bririren.pst.entity.Gmpsline;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.math.BigDecimal;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * GMPSN on the seeded schedule I16PS1: its parts on their blocks.
 */
public class GmpsnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void scheduleOpensWithItsLinesAndNewLinesTakeTheirDefaults() throws Exception {
        Application application = MasterAppFixture.build("GMPSN");
        Block[] blocks = application.getBlocks();
        MasterAppFixture.load(blocks[1], () -> application.action(new OpenDocumentActionValueContext("GMPSN", new BigDecimal(160401), false)));
        assertEquals("I16STY", ((Gmpsline) blocks[1].readObjectNow(0, null)).getStkId());
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        int index = blocks[3].insert(0);
        GmpsOpt gmpsOpt = (GmpsOpt) blocks[3].readObjectNow(index, null);
        assertEquals(Character.valueOf('I'), gmpsOpt.getOptType());
        assertEquals(BigDecimal.ONE, gmpsOpt.getLineNo());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
