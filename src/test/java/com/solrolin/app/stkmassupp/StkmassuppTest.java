/*
 * Tests the STKMASSUPP application, which holds an item's terms from a supplier. They cover the
 * query names, the defaults of a new row, the currency taken from the supplier, the sum of lead
 * times, the net price after a discount, and what a duplicate keeps. Rows for supplier I10SUP2 or
 * item 1002 are deleted after each test.
 */
package com.solrolin.app.stkmassupp;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.StkmasSupp;
import com.solrolin.app.MasterAppFixture;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * STKMASSUPP on item 1001 bought from supplier I10SUP.
 */
public class StkmassuppTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM STKMAS_SUPP WHERE SUPP_ID = 'I10SUP2' OR STK_ID = '1002'");
    }

    @Test
    public void queryShowsTheSupplierTermsOfTheOrg() throws Exception {
        Application application = MasterAppFixture.build("STKMASSUPP");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        assertEquals(1, block.getBlockSize());
        assertEquals("Bean Traders", block.getFieldValue(0, "suppName"));
        assertEquals("Sample Check", block.getFieldValue(0, "iqcName"));
        assertEquals("Coffee", block.getFieldValue(0, "stkName"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newRowTakesTheSupplierCurrencyAndSumsTheLeadTimes() throws Exception {
        Application application = MasterAppFixture.build("STKMASSUPP");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        int index = block.insert(block.getBlockSize());
        StkmasSupp stkmasSupp = (StkmasSupp) block.readObjectNow(index, null);
        assertEquals("01", stkmasSupp.getOrgId());
        // The lead time must equal BigDecimal.ZERO including scale, because assertEquals is used
        // here.
        assertEquals(BigDecimal.ZERO, stkmasSupp.getLeadTime());
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));

        block.updateField(index, "stkId", "1002");
        // Choosing supplier I10SUP fills the currency USD.
        block.updateField(index, "suppId", "I10SUP");
        assertEquals("USD", stkmasSupp.getCurrId());
        // Lead time = transport + IQC, so 4 + 2 = 6. A null IQC lead time counts as nothing (lead
        // time 4), but the row then fails validation until it is set to zero.
        block.updateField(index, "transportLeadtime", new BigDecimal(4));
        block.updateField(index, "iqcLeadtime", new BigDecimal(2));
        assertEquals(new BigDecimal(6), stkmasSupp.getLeadTime());
        block.updateField(index, "iqcLeadtime", null);
        assertEquals(new BigDecimal(4), stkmasSupp.getLeadTime());
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "iqcLeadtime", BigDecimal.ZERO);
        block.updateField(index, "listPrice", new BigDecimal(10));
        // no discount by default, then 90% of the list price charged
        assertEquals(0, BigDecimal.TEN.compareTo(stkmasSupp.getNetPrice()));
        // "90%" gives discount number 90 and net price 10 × 0.9 = 9.
        block.updateField(index, "discChr", "90%");
        assertEquals(0, new BigDecimal(90).compareTo(stkmasSupp.getDiscNum()));
        assertEquals(0, new BigDecimal(9).compareTo(stkmasSupp.getNetPrice()));
        assertTrue(block.commit());
        assertEquals("USD", MasterAppFixture.queryValue("SELECT CURR_ID FROM STKMAS_SUPP WHERE STK_ID = '1002'"));

        assertTrue(block.remove(index));
        assertTrue(block.commit());
        assertNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM STKMAS_SUPP WHERE STK_ID = '1002'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void duplicateIsForAnotherSupplier() throws Exception {
        Application application = MasterAppFixture.build("STKMASSUPP");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // The duplicate clears the supplier and the supplier's item code but keeps stock 1001.
        int index = block.duplicate(0);
        StkmasSupp copy = (StkmasSupp) block.readObjectNow(index, null);
        assertNull(copy.getSuppId());
        assertNull(copy.getStkIdSupp());
        assertEquals("1001", copy.getStkId());
        // a supplier without a currency keeps the row's currency
        block.updateField(index, "suppId", "I10SUP2");
        assertEquals("USD", copy.getCurrId());
        assertTrue(block.commit());
        // The copy carries the source row's lead time, 10, into the database.
        assertEquals(0, BigDecimal.TEN.compareTo((BigDecimal) MasterAppFixture.queryValue("SELECT LEAD_TIME FROM STKMAS_SUPP WHERE SUPP_ID = 'I10SUP2'")));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
