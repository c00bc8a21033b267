/*
 * Integration and unit tests for the POSSHOP shop application. They check how changing a shop's
 * organisation keeps or clears its location, store and tax fields and fills its reference
 * currencies. A blank organisation clears every derived field.
 */
package com.solrolin.app.posshop;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.pst.entity.PosShopMas;
import com.solrolin.app.MasterAppFixture;

import java.math.BigDecimal;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PosshopTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void newOrgKeepsItsLocationAndTaxAndTakesItsCurrency() throws Exception {
        Application application = MasterAppFixture.build("POSSHOP");
        Block block = application.getBlocks()[0];
        int[] index = new int[1];
        // The insert runs on the event thread, and the one-element array carries the new row index
        // out of the lambda.
        SwingUtilities.invokeAndWait(() -> index[0] = block.insert(0));
        // Location, store and tax are set before the organisation, so that the organisation change
        // is applied to fields that already hold values.
        block.updateField(index[0], "locId", "I18L");
        block.updateField(index[0], "storeId", "I18S");
        block.updateField(index[0], "taxId", "I18T");
        block.updateField(index[0], "orgId", "I18");
        PosShopMas shop = (PosShopMas) block.readObjectNow(index[0], null);
        // Organisation I18 supplies I18C as both reference currencies, and its own location I18L
        // is kept.
        assertEquals("I18C", shop.getRefCurrId1());
        assertEquals("I18C", shop.getRefCurrId2());
        assertEquals("I18L", shop.getLocId());
        // I18T is a tax of org 01 only: cleared, and no default output tax is set
        assertEquals("", shop.getTaxId());
        assertEquals(BigDecimal.ZERO, shop.getTaxRate());
        // Switching to organisation 01 clears the location and store, which belong to I18.
        block.updateField(index[0], "orgId", "01");
        shop = (PosShopMas) block.readObjectNow(index[0], null);
        assertEquals("", shop.getLocId());
        assertEquals("", shop.getStoreId());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void blankOrgClearsTheShopsDerivedFields() {
        PosShopMas shop = new PosShopMas();
        shop.setLocId("01");
        shop.setTaxId("I18T");
        shop.setTaxRate(BigDecimal.TEN);
        shop.setRefCurrId1("SGD");
        // The automator is run on a shop with no organisation and no value contexts. Every derived
        // field then ends up empty, with the tax rate at zero.
        new CustomizeOrgIdAutomator().action(shop, null);
        assertEquals("", shop.getLocId());
        assertEquals("", shop.getTaxId());
        assertEquals(BigDecimal.ZERO, shop.getTaxRate());
        assertEquals("", shop.getRefCurrId1());
    }
}
