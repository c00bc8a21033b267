/*
 * Checks how the DRNN debit note fills a line's tax rate and account from its tax code. One test
 * goes through the loaded application on document 170101. The other calls
 * CustomizeOtherTaxIdAutomator directly on bare Drnline beans.
 */
package com.solrolin.app.drnn;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.pst.entity.Drnline;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * DRNN on the seeded debit note I17DRN1 and tax I17T (6%, account I17ACC).
 */
public class DrnnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void taxCodeOfALineFillsRateAndAccount() throws Exception {
        Application application = MasterAppFixture.build("DRNN");
        Block lines = application.getBlocks()[1];
        // Block 1 holds the lines of debit note 170101, one line when loaded.
        MasterAppFixture.load(lines, () -> application.action(new OpenDocumentActionValueContext("DRNN", new BigDecimal(170101), true)));
        assertEquals(1, lines.getBlockSize());
        int index = lines.insert(lines.getBlockSize());
        lines.updateField(index, "taxId", "I17T");
        Drnline line = (Drnline) lines.readObjectNow(index, null);
        // Compared with compareTo, so any scale of 6 passes.
        assertEquals(0, new BigDecimal(6).compareTo(line.getTaxRate()));
        assertEquals("I17ACC", line.getAccId());
        // an unknown tax code finds no rate and no account
        index = lines.insert(lines.getBlockSize());
        lines.updateField(index, "taxId", "NOSUCH");
        line = (Drnline) lines.readObjectNow(index, null);
        assertNull(line.getTaxRate());
        assertNull(line.getAccId());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void anAccountAlreadySetOrAnEmptyTaxCodeIsKept() throws Exception {
        // The automator must be initialized with the home value context before action is called on
        // a line.
        CustomizeOtherTaxIdAutomator automator = new CustomizeOtherTaxIdAutomator();
        automator.initialize(new com.bririren.framework.ValueContext[]{MasterAppFixture.HOME});
        Drnline line = new Drnline();
        line.setTaxId("I17T");
        line.setAccId("OWN");
        // The line already has account OWN, so the automator leaves it as it is.
        automator.action(line, null);
        assertEquals("OWN", line.getAccId());
        // no document date: no rate
        assertNull(line.getTaxRate());
        line = new Drnline();
        // An empty tax code leaves the account unset.
        line.setTaxId("");
        automator.action(line, null);
        assertNull(line.getAccId());
    }
}
