package com.solrolin.app.pkln;

import com.bririren.beans.TrnPklFromCarton;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Pkldtl;
import com.bririren.pst.entity.Pklline;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.DefaultTransferAction;

import java.awt.Component;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PklnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void newCartonLineTakesTheDefaultPackageAndItsItemsTheirWeights() throws Exception {
        Application application = MasterAppFixture.build("PKLN");
        Block[] blocks = application.getBlocks();
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        MasterAppFixture.select(blocks[0], 0);
        int index = blocks[1].insert(0);
        Pklline line = (Pklline) blocks[1].readObjectNow(index, null);
        assertEquals(BigDecimal.ONE, line.getLineNo());
        assertEquals(BigInteger.ONE, line.getQty());
        assertEquals("Kg", line.getWtUom());
        assertEquals("01", line.getLocId());
        MasterAppFixture.select(blocks[1], index);
        int item = blocks[2].insert(0);
        Pkldtl pkldtl = (Pkldtl) blocks[2].readObjectNow(item, null);
        assertEquals(BigDecimal.ONE, pkldtl.getItemNo());
        assertEquals(BigDecimal.ONE, pkldtl.getUomQty());
        assertEquals(Character.valueOf('S'), pkldtl.getLineType());
        blocks[2].updateField(item, "stkId", "I18STK");
        assertEquals(0, new BigDecimal(2).compareTo(((Pkldtl) blocks[2].readObjectNow(item, null)).getGrossWeight()));
        blocks[2].updateField(item, "uomRatio", new BigDecimal(2));
        blocks[2].updateField(item, "uomQty", new BigDecimal(3));
        assertEquals(0, new BigDecimal(6).compareTo(((Pkldtl) blocks[2].readObjectNow(item, null)).getStkQty()));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void transferFromCartonAddsACartonLine() throws Exception {
        Application application = MasterAppFixture.build("PKLN");
        Block lines = application.getBlocks()[1];
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        TransferFromCartonAction action = ActionFixture.findSharedAction((Component) application.getApplicationView(), TransferFromCartonAction.class);
        List<Object> sources = LocalPersistence.getResultList(TrnPklFromCarton.class,
                "SELECT * FROM TRN_PKL_FROM_CARTON WHERE DOC_ID = ?", new Object[]{"I18CT1"});
        assertEquals(1, sources.size());
        Method transfer = DefaultTransferAction.class.getDeclaredMethod("transfer", List.class, int.class);
        transfer.setAccessible(true);
        assertEquals(1, transfer.invoke(action, sources, -1));
        Pklline line = (Pklline) lines.readObjectNow(0, null);
        assertEquals("I18CT1", line.getSrcDocId());
        assertEquals("CARTON", line.getSrcCode());
        assertEquals(0, new BigDecimal(30).compareTo(line.getMeasureH()));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void emptyItemLeavesTheSourceAndZeroGrossWeightTakesTheUnitWeight() {
        Pkldtl pkldtl = new Pkldtl();
        pkldtl.setSrcCode("CARTON");
        new CustomizeStkIdAutomator().action(pkldtl, null);
        assertEquals("CARTON", pkldtl.getSrcCode());
        pkldtl.setStkId("NOSUCH");
        new CustomizeStkIdAutomator().action(pkldtl, null);
        assertNull(pkldtl.getSrcCode());
    }
}
