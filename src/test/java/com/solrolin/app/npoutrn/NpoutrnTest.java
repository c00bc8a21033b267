/*
 * Tests the NPOUTRN line tax-code automator. In the running screen, tax code I18T fills a rate of
 * 7 and account I18ACC on a new line, and an account typed before the code is kept. On a bare
 * Npoutrline, a blank or unknown code sets neither the account nor the rate.
 */
package com.solrolin.app.npoutrn;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.pst.entity.Npoutrline;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;

import java.math.BigDecimal;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class NpoutrnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void lineTaxCodeFillsRateAndBlankAccount() throws Exception {
        Application application = MasterAppFixture.build("NPOUTRN");
        Block head = application.getBlocks()[0];
        Block lines = application.getBlocks()[1];
        // The document is added on the event thread, dated, and its head row selected before a
        // line is inserted, so the line belongs to a dated head.
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        head.updateField(0, "docDate", new Date());
        MasterAppFixture.select(head, 0);
        int index = lines.insert(0);
        lines.updateField(index, "taxId", "I18T");
        Npoutrline line = (Npoutrline) lines.readObjectNow(index, null);
        // compareTo is used so that a rate of 7 matches at any scale, whereas equals would also
        // compare the scale.
        assertEquals(0, new BigDecimal(7).compareTo(line.getTaxRate()));
        assertEquals("I18ACC", line.getAccId());
        // an account already entered stays
        lines.updateField(index, "accId", "OWN");
        // The same code entered again after accId was set to "OWN" keeps "OWN", so only a blank
        // account is filled.
        lines.updateField(index, "taxId", "I18T");
        assertEquals("OWN", ((Npoutrline) lines.readObjectNow(index, null)).getAccId());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void blankOrUnknownTaxCodeChangesNothing() {
        CustomizeOtherTaxIdAutomator automator = new CustomizeOtherTaxIdAutomator();
        // The automator gets the fixture's home context through initialize before its first
        // action.
        automator.initialize(new com.bririren.framework.ValueContext[]{MasterAppFixture.HOME});
        Npoutrline line = new Npoutrline();
        line.setTaxId("");
        automator.action(line, null);
        assertNull(line.getAccId());
        // "NOSUCH" matches no tax code, so both the account and the rate stay null.
        line.setTaxId("NOSUCH");
        automator.action(line, null);
        assertNull(line.getAccId());
        assertNull(line.getTaxRate());
    }
}
