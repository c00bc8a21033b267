/*
 * Integration tests for the PON purchase-order application. The first test checks the defaults
 * that a new order line, its batch and a charge take after the line's source, unit, quantity and
 * stock are set. The second drives the line-complete action against a seeded order line, records
 * the message of each dialog it raises, and checks that declining the first dialog stops the
 * action before the server's answer is shown.
 */
package com.solrolin.app.pon;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Pochg;
import com.bririren.pst.entity.Poline;
import com.bririren.pst.entity.PolineBatch;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class PonTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void newOrderLinesChargesAndBatchesTakeDefaults() throws Exception {
        Application application = MasterAppFixture.build("PON");
        Block[] blocks = application.getBlocks();
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        MasterAppFixture.select(blocks[0], 0);
        int index = blocks[1].insert(0);
        // The fields are set in this order, with the stock last, so that the stock's defaults are
        // applied after the unit and quantity are already in place.
        blocks[1].updateField(index, "srcCode", "SON");
        blocks[1].updateField(index, "uom", "BOX");
        blocks[1].updateField(index, "uomQty", new BigDecimal(3));
        blocks[1].updateField(index, "stkId", "I18STK");
        Poline line = (Poline) blocks[1].readObjectNow(index, null);
        // SOLINKCONT is not set: the sales order link is dropped
        assertNull(line.getSrcCode());
        // equals also compares scale, so the last price must be exactly zero at scale 0.
        assertEquals(BigDecimal.ZERO, line.getLastPrice());
        // Selecting the line makes the batch block hold that line's batches. The new batch copies
        // the line's unit BOX and quantity 3.
        MasterAppFixture.select(blocks[1], index);
        PolineBatch batch = (PolineBatch) blocks[2].readObjectNow(blocks[2].insert(0), null);
        assertEquals("BOX", batch.getUom());
        assertEquals(new BigDecimal(3), batch.getUomQty());
        assertEquals(BigDecimal.ONE, batch.getLineNo());
        // A new charge defaults to quantity 1, line type P and line number 1.
        Pochg charge = (Pochg) blocks[3].readObjectNow(blocks[3].insert(0), null);
        assertEquals(BigDecimal.ONE, charge.getQty());
        assertEquals(Character.valueOf('P'), charge.getLineType());
        assertEquals(BigDecimal.ONE, charge.getLineNo());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void lineCompleteAsksThenTellsTheServerUnlessDeclined() throws Exception {
        Application application = MasterAppFixture.build("PON");
        PolineCompleteAction action = ActionFixture.findAction(application.getApplicationView(), PolineCompleteAction.class);
        assertNotNull(action);
        Object line = LocalPersistence.getResultList(Poline.class, "SELECT * FROM POLINE WHERE REC_KEY = ?", new Object[]{new BigDecimal(180511)}).get(0);
        List<Object> messages = new ArrayList<Object>();
        // Each dialog met is answered with the next listed button, and the callback records its
        // message. Answering Yes and then OK shows two dialogs, the second being the server's
        // reply.
        DialogAnswerer.run(() -> action.update(line), "Yes|OK",
                container -> messages.add(DialogAnswerer.find(container, JOptionPane.class, null).getMessage()));
        assertEquals(2, messages.size());
        assertEquals("The line is complete", messages.get(1));
        messages.clear();
        DialogAnswerer.run(() -> action.update(line), "No",
                container -> messages.add(DialogAnswerer.find(container, JOptionPane.class, null).getMessage()));
        // Answering No to the first dialog ends the action, so only that one message appears.
        assertEquals(1, messages.size());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
