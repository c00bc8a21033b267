/*
 * Tests the SON application against a seeded posted order. They cover the defaults of a new
 * header, payment and reference row, the name rule of SonSecurityControl, delivery-note generation
 * from the posted order, and the BOM list offered for transfer. Each test builds its own
 * Application through MasterAppFixture and force-closes it at the end. The shared fixture is
 * started once per class. The helper open loads the seeded document by key and waits for its
 * loading to finish before any test reads the blocks.
 */
package com.solrolin.app.son;

import com.bririren.beans.TrnFromBomlist;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Soline;
import com.bririren.pst.entity.Somas;
import com.bririren.pst.entity.SomasPayment;
import com.bririren.pst.entity.Soref;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import javax.swing.Action;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * SON on the seeded posted order I19SO1 of customer I19C (one line, one reference), its delivery
 * note I19DN1 and the BOM list of I19BOM.
 */
public class SonTest {

    /**
     * Starts the shared fixture once for the whole class, before any test builds an application.
     */
    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    /**
     * Opens the document with key 190171 for editing when forEdit is true, or as an enquiry
     * otherwise. The open action runs through MasterAppFixture.load on block 1, then the helper
     * waits on block 5, so callers can read block 5 once it has loaded.
     */
    private static Application open(boolean forEdit) throws Exception {
        Application application = MasterAppFixture.build("SON");
        Block[] blocks = application.getBlocks();
        MasterAppFixture.load(blocks[1], () -> application.action(new OpenDocumentActionValueContext("SON", new BigDecimal(190171), forEdit)));
        MasterAppFixture.waitLoaded(blocks[5]);
        return application;
    }

    @Test
    public void newOrderPaymentAndReferenceGetTheirDefaults() throws Exception {
        Application application = MasterAppFixture.build("SON");
        Block header = application.getBlocks()[0];
        // insert(0) returns the index of the new row, and readObjectNow reads it back so the
        // defaults set on insert can be checked.
        Somas somas = (Somas) header.readObjectNow(header.insert(0), null);
        assertEquals("01", somas.getOrgId());
        assertEquals(Character.valueOf('A'), somas.getStatusFlg());
        // compareTo is used instead of equals because BigDecimal.equals also compares scale: 1 and
        // 1.00 are equal under compareTo but not under equals.
        assertEquals(0, BigDecimal.ONE.compareTo(somas.getCurrRate()));
        // The expected delivery date is BusinessUtility.today plus three calendar days;
        // Calendar.add carries over month and year ends.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(BusinessUtility.today());
        calendar.add(Calendar.DATE, 3);
        assertEquals(calendar.getTime(), somas.getDlyDate());
        // The first application is closed before the seeded order is opened in a second one.
        application.close(Application.CLOSE_CONDITION_FORCE);
        application = open(true);
        Block[] blocks = application.getBlocks();
        assertEquals(1, blocks[1].getBlockSize());
        assertEquals(1, blocks[5].getBlockSize());
        // On the opened order, a new payment row takes the order's customer I19C and line number
        // 1.
        SomasPayment payment = (SomasPayment) blocks[4].readObjectNow(blocks[4].insert(0), null);
        assertEquals("I19C", payment.getCustId());
        assertEquals(0, BigDecimal.ONE.compareTo(payment.getLineNo()));
        // Inserted at index 1, after the single seeded reference, the new reference gets line
        // number 2.
        Soref soref = (Soref) blocks[5].readObjectNow(blocks[5].insert(1), null);
        assertEquals(0, new BigDecimal(2).compareTo(soref.getLineNo()));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void lineNameFollowsTheStknameSetting() throws Exception {
        Application application = open(true);
        Block lines = application.getBlocks()[1];
        Soline soline = (Soline) lines.readObjectNow(0, null);
        // no STKNAME setting: the name of a stock line is fixed, other fields stay open
        SonSecurityControl securityControl = new SonSecurityControl();
        assertFalse(securityControl.isUpdateFieldAllowed(lines, soline, "name"));
        assertTrue(securityControl.isUpdateFieldAllowed(lines, soline, "stkQty"));
        // The name is still refused after the stock id is blanked, with cleanup called between the
        // two checks.
        soline.setStkId("");
        securityControl.cleanup();
        assertFalse(securityControl.isUpdateFieldAllowed(lines, soline, "name"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void postedOrderGeneratesADeliveryNote() throws Exception {
        // Opened with forEdit false, so the order is loaded as an enquiry.
        Application application = open(false);
        Block header = application.getBlocks()[0];
        SomasCopyToDnAction action = ActionFixture.findAction(application.getApplicationView(), SomasCopyToDnAction.class);
        // the posted order as an enquiry hands it over
        Somas somas = (Somas) header.readObjectNow(0, null);
        // Before the enabled check, status E and a non-null time stamp are set on the object that
        // was read.
        somas.setStatusFlg('E');
        somas.setTimeStamp("1");
        assertTrue(action.furtherCheckEnabled(somas));
        // DialogAnswerer.run calls update and answers the dialogs it raises with the buttons
        // listed in "Yes|OK". It returns the dialog titles, and the first must be the generation
        // prompt.
        List<String> titles = DialogAnswerer.run(() -> action.update(somas), "Yes|OK", null);
        assertEquals("Generate Delivery Note", titles.get(0));
        assertTrue(titles.toString(), titles.size() >= 2);
        // an order not posted, or without a key, cannot generate one
        Somas draft = new Somas();
        // A draft with status A is refused even when it has a key; the same draft with a null key
        // is refused too.
        draft.setRecKey(BigDecimal.ONE);
        draft.setStatusFlg('A');
        assertFalse(action.furtherCheckEnabled(draft));
        draft.setRecKey(null);
        assertFalse(action.furtherCheckEnabled(draft));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void bomListOfTheHomeOrgIsOfferedForTransfer() throws Exception {
        Application application = MasterAppFixture.build("SON");
        // The action gets empty Properties and a null third argument; only its NAME value is
        // checked.
        Action action = new TransferFromBomlistAction(application.getApplicationView(), new Properties(), null);
        assertEquals("Transfer from BOM List", action.getValue(Action.NAME));
        // A standalone block over TrnFromBomlist, using the HOME value context, loads exactly one
        // row, stock I19KG.
        Block source = new Block(TrnFromBomlist.class, TrnFromBomlistDBT.class);
        source.addValueContext(MasterAppFixture.HOME);
        MasterAppFixture.load(source);
        assertEquals(1, source.getBlockSize());
        assertEquals("I19KG", ((TrnFromBomlist) source.readObjectNow(0, null)).getStkId());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
