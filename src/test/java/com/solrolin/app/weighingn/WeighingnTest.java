/*
 * Opens weighing document 190161 in WEIGHINGN, checks that it has one line, and finds the shared
 * TransferFromStkmasAction in the application's view by its class. It then builds a standalone
 * stock-master source block with the home context and a transfer context whose destination bean is
 * a new Weighingmas, and loads it. Every offered item must carry weighing flag Y, and I19KG must
 * appear among them exactly once.
 */
package com.solrolin.app.weighingn;

import com.bririren.beans.TrnSalesFromStkmas;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.TransferAction;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Weighingmas;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.math.BigDecimal;

import javax.swing.Action;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * WEIGHINGN on the seeded weighing document I19WE1; items I19KG (weighed) and I19PC (not).
 */
public class WeighingnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void documentOpensAndOnlyWeighedItemsAreOfferedForTransfer() throws Exception {
        Application application = MasterAppFixture.build("WEIGHINGN");
        Block lines = application.getBlocks()[1];
        MasterAppFixture.load(lines, () -> application.action(new OpenDocumentActionValueContext("WEIGHINGN", new BigDecimal(190161), true)));
        assertEquals(1, lines.getBlockSize());
        TransferFromStkmasAction action = ActionFixture.findSharedAction(application.getApplicationView(), TransferFromStkmasAction.class);
        assertNotNull(action);
        assertEquals("Transfer from Stock Master", action.getValue(Action.NAME));
        // The block is built over the transfer source bean and its data-access class, outside the
        // application, so its rows can be read directly.
        Block source = new Block(TrnSalesFromStkmas.class, TrnSalesFromStkmasDBT.class);
        source.addValueContext(MasterAppFixture.HOME);
        // This anonymous context is registered under the transfer action's context name. It
        // answers only the destinationBean key, with a new Weighingmas, and returns null for any
        // other key.
        source.addValueContext(new ValueContext() {
            @Override
            public String getConextName() {
                return TransferAction.CONTEXT_NAME_TRANSFER_ACTION;
            }

            @Override
            public Object getContextValue(String valueId) {
                return "destinationBean".equals(valueId) ? new Weighingmas() : null;
            }
        });
        MasterAppFixture.load(source);
        // Counts the rows for I19KG; the assertion after the loop needs exactly one, so a
        // duplicate fails as surely as a missing row. The per-row flag check means I19PC, seeded
        // as not weighed, cannot appear with any flag other than Y.
        int weighed = 0;
        for (int i = 0; i < source.getBlockSize(); i++) {
            TrnSalesFromStkmas item = (TrnSalesFromStkmas) source.readObjectNow(i, null);
            assertEquals(Character.valueOf('Y'), item.getWeighingFlg());
            weighed += "I19KG".equals(item.getStkId()) ? 1 : 0;
        }
        assertEquals(1, weighed);
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
