/*
 * Integration test for the SCRNN supplier-credit-note application, which follows the same steps as
 * the return-note test. It opens the seeded note and appends lines, checking that a tax code fills
 * the rate and account. An account already on the line is kept, and an unknown code leaves both
 * fields null.
 */
package com.solrolin.app.scrnn;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.pst.entity.Scrnline;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * SCRNN on the seeded supplier credit note I19SCRN1 and tax I19T (5%, account I19ACC).
 */
public class ScrnnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void taxCodeOfALineFillsRateAndAccount() throws Exception {
        Application application = MasterAppFixture.build("SCRNN");
        Block lines = application.getBlocks()[1];
        // load waits until opening the credit note has filled the line block, which holds the
        // note's one seeded line.
        MasterAppFixture.load(lines, () -> application.action(new OpenDocumentActionValueContext("SCRNN", new BigDecimal(190111), true)));
        assertEquals(1, lines.getBlockSize());
        // Each new line is appended after the existing rows, so every case starts from a fresh
        // line.
        int index = lines.insert(lines.getBlockSize());
        lines.updateField(index, "taxId", "I19T");
        Scrnline line = (Scrnline) lines.readObjectNow(index, null);
        // compareTo checks the 5% rate without regard to its scale.
        assertEquals(0, new BigDecimal(5).compareTo(line.getTaxRate()));
        assertEquals("I19ACC", line.getAccId());
        // an account already on the line is kept
        index = lines.insert(lines.getBlockSize());
        lines.updateField(index, "accId", "OWN");
        lines.updateField(index, "taxId", "I19T");
        assertEquals("OWN", ((Scrnline) lines.readObjectNow(index, null)).getAccId());
        // an unknown tax code finds no rate and no account
        index = lines.insert(lines.getBlockSize());
        lines.updateField(index, "taxId", "NOSUCH");
        line = (Scrnline) lines.readObjectNow(index, null);
        assertNull(line.getTaxRate());
        assertNull(line.getAccId());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
