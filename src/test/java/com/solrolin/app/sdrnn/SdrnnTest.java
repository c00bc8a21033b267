/*
 * Checks how the SDRNN lines block fills in a tax rate and an account when a line's tax code is
 * set, using the seeded debit note. The fixture is started once per class. The test then opens the
 * document for editing, inserts three lines and reads each one back after setting its tax code.
 * Nothing is committed, and the application is force-closed at the end.
 */
package com.solrolin.app.sdrnn;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.pst.entity.Sdrnline;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * SDRNN on the seeded supplier debit note I19SDRN1 and tax I19T (5%, account I19ACC).
 */
public class SdrnnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void taxCodeOfALineFillsRateAndAccount() throws Exception {
        Application application = MasterAppFixture.build("SDRNN");
        Block lines = application.getBlocks()[1];
        // The open runs inside the fixture's load, so the block holds the seeded note's single
        // line before any row is inserted. The true flag is the open-for-edit argument, the name
        // the price change test's open helper gives it.
        MasterAppFixture.load(lines, () -> application.action(new OpenDocumentActionValueContext("SDRNN", new BigDecimal(190121), true)));
        assertEquals(1, lines.getBlockSize());
        // Each insert goes at the current block size, so it appends after the existing lines. The
        // index it returns is then used for every update and read.
        int index = lines.insert(lines.getBlockSize());
        lines.updateField(index, "taxId", "I19T");
        Sdrnline line = (Sdrnline) lines.readObjectNow(index, null);
        // compareTo is used because BigDecimal.equals also compares scale, so 5 and 5.00 would not
        // be equal.
        assertEquals(0, new BigDecimal(5).compareTo(line.getTaxRate()));
        assertEquals("I19ACC", line.getAccId());
        // an account already on the line is kept
        index = lines.insert(lines.getBlockSize());
        // accId is set before taxId, so the tax code finds the line already carrying an account.
        lines.updateField(index, "accId", "OWN");
        lines.updateField(index, "taxId", "I19T");
        assertEquals("OWN", ((Sdrnline) lines.readObjectNow(index, null)).getAccId());
        // an unknown tax code finds no rate and no account
        index = lines.insert(lines.getBlockSize());
        lines.updateField(index, "taxId", "NOSUCH");
        line = (Sdrnline) lines.readObjectNow(index, null);
        assertNull(line.getTaxRate());
        assertNull(line.getAccId());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
