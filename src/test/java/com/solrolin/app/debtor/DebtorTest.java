/*
 * Tests the DEBTOR application on the seeded debtors 909201 and 909202 of org 01. It covers
 * querying and locking, new-debtor defaults and customer fills, duplication, and the connect and
 * disconnect actions. The connect actions call the PeppolService started once for the class. Each
 * test writes that service's URL into org setting PEPPOLURL or LHDNURL, and PEPPOLCONT decides
 * which actions are installed. Rows are found by recKey through row, dialogs are read through
 * message, and tearDown deletes TEST debtors and org 01 settings and restores both seeded debtors.
 */
package com.solrolin.app.debtor;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.Debtor;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.MasterAppFixture;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DateConverter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.peppol.PeppolService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * DEBTOR on the seeded debtors of org 01: 909201 (customer C001, status A) and 909202 (C002,
 * status B, connected); the e-invoice endpoints are the stand-in, started here on a free port.
 */
public class DebtorTest {

    /**
     * Created in setUpClass and stopped in tearDownClass; its getUrl gives the base that the URL
     * settings are built from.
     */
    private static PeppolService peppolService;

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
        // as the shell's Main does: an empty date copies as null
        ConvertUtils.register(new DateConverter(null), Date.class);
        peppolService = new PeppolService(0);
    }

    @AfterClass
    public static void tearDownClass() {
        peppolService.stop();
    }

    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM DEBTOR WHERE CO_REG_NO = 'TEST'");
        MasterAppFixture.execute("DELETE FROM EP_APP_SETTING WHERE APP_CODE = 'ORG' AND ORG_ID = '01'");
        // 909201 goes back to status A with no debtor id, UUID or number and its tax number
        // restored, undoing connect and the tax-number removal; 909202 goes back to B with its
        // debtor id, undoing disconnect.
        MasterAppFixture.execute("UPDATE DEBTOR SET STATUS_FLG = 'A', DEBTOR_ID = NULL, DEBTOR_UUID = NULL, DEBTOR_NUMBER = NULL, TAX_REG_NO = 'C2581234560' WHERE REC_KEY = 909201");
        MasterAppFixture.execute("UPDATE DEBTOR SET STATUS_FLG = 'B', DEBTOR_ID = 'M90312345K' WHERE REC_KEY = 909202");
    }

    @Test
    public void queryShowsDebtorsAndLocksConnectedOnes() throws Exception {
        Application application = MasterAppFixture.build("DEBTOR");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        int active = row(block, 909201);
        int connected = row(block, 909202);
        assertEquals("C001", ((Debtor) block.readObjectNow(active, null)).getCustId());
        // statusFlg is shown as Active or Connected. A connected debtor's name cannot be changed,
        // and its row cannot be removed.
        assertEquals("Active", block.getFieldValue(active, "statusFlg"));
        assertEquals("Connected", block.getFieldValue(connected, "statusFlg"));
        assertTrue(block.isUpdateFieldAllowed(active, "name"));
        assertFalse(block.isUpdateFieldAllowed(connected, "name"));
        assertFalse(block.remove(connected));
        List<Object> custIds = MasterAppFixture.values(MasterAppFixture.lov(block, "custId"), "custId");
        assertTrue(custIds.containsAll(Arrays.asList("C001", "C002", "C003")));
        // The customer list of values has exactly as many entries as org 01 has customers, so C001
        // is offered even though it already has a debtor.
        assertEquals(((Number) MasterAppFixture.queryValue("SELECT COUNT(*) FROM CUSTOMER WHERE ORG_ID = '01'")).intValue(), custIds.size());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newDebtorIsFilledFromItsCustomerValidatedSavedEditedAndDeleted() throws Exception {
        Application application = MasterAppFixture.build("DEBTOR");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // The new row starts with org 01, currency SGD and status A, and is an error until a
        // customer is given.
        int index = block.insert(block.getBlockSize());
        Debtor debtor = (Debtor) block.readObjectNow(index, null);
        assertEquals("01", debtor.getOrgId());
        assertEquals("SGD", debtor.getCurrId());
        assertEquals(Character.valueOf('A'), debtor.getStatusFlg());
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));

        // a customer with a debtor already is warned of; an unknown one is an error
        block.updateField(index, "custId", "C001");
        assertEquals(Validator.RESULT_LEVEL_WARNING, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "custId", "NOSUCH");
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));
        // C003 fills name, postal code, currency, city and country, so the currency changes from
        // the default SGD to MYR.
        block.updateField(index, "custId", "C003");
        debtor = (Debtor) block.readObjectNow(index, null);
        assertEquals("Gamma Supplies", debtor.getName());
        assertEquals("46000", debtor.getPostalcode());
        assertEquals("MYR", debtor.getCurrId());
        assertEquals("PJ", debtor.getCity());
        assertEquals("MY", debtor.getCountry());
        // C003 has no company registration number
        assertNull(debtor.getCoRegNo());
        // Without a registration number validation stays an error; TEST both fills it and marks
        // the row for tearDown.
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "coRegNo", "TEST");
        assertTrue(block.commit());
        assertEquals("Gamma Supplies", MasterAppFixture.queryValue("SELECT NAME FROM DEBTOR WHERE CO_REG_NO = 'TEST' AND CUST_ID = 'C003'"));

        // The saved row is found again by its object before it is edited and removed.
        index = block.indexOf(block.readObjectNow(index, null));
        assertTrue(block.updateField(index, "phone", "03-1111"));
        assertTrue(block.commit());
        assertEquals("03-1111", MasterAppFixture.queryValue("SELECT PHONE FROM DEBTOR WHERE CO_REG_NO = 'TEST'"));
        assertTrue(block.remove(index));
        assertTrue(block.commit());
        // A null REC_KEY means the removal of the TEST debtor was committed.
        assertNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM DEBTOR WHERE CO_REG_NO = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void duplicateOfAConnectedDebtorIsAFreshActiveOne() throws Exception {
        Application application = MasterAppFixture.build("DEBTOR");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // Copying the active debtor clears its customer but keeps its name.
        Debtor copy = (Debtor) block.readObjectNow(block.duplicate(row(block, 909201)), null);
        assertNull(copy.getCustId());
        assertEquals("Acme Trading Sdn Bhd", copy.getName());
        block.revert();
        // Copying the connected debtor gives status A and currency SGD, clears the debtor id and
        // name, and gives a negative recKey.
        copy = (Debtor) block.readObjectNow(block.duplicate(row(block, 909202)), null);
        assertEquals(Character.valueOf('A'), copy.getStatusFlg());
        assertEquals("SGD", copy.getCurrId());
        assertNull(copy.getDebtorId());
        assertNull(copy.getName());
        assertTrue(copy.getRecKey().signum() < 0);
        // revert discards each copy, so the second duplicate and the close start from the loaded
        // rows.
        block.revert();
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void connectRegistersTheDebtorOnPeppolAndReloadsIt() throws Exception {
        // Settings are written before the app is built; with PEPPOLCONT Y the connect action
        // exists but disconnect does not.
        setting("PEPPOLURL", peppolService.getUrl() + "/peppol");
        setting("PEPPOLCONT", "Y");
        Application application = MasterAppFixture.build("DEBTOR");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        PeppolConnectAction action = ActionFixture.findAction(application.getApplicationView(), PeppolConnectAction.class);
        // the disconnect is installed only when PEPPOLCONT is M
        assertNull(ActionFixture.findAction(application.getApplicationView(), PeppolDisconnectAction.class));
        Debtor debtor = (Debtor) block.readObjectNow(row(block, 909201), null);
        assertTrue(action.furtherCheckEnabled(debtor));
        // update shows a pane saying Done. It sets status B and the debtor number on the object
        // itself, and stores status B in the database.
        assertEquals("Done.", message(() -> action.update(debtor), null));
        assertEquals(Character.valueOf('B'), debtor.getStatusFlg());
        assertEquals("0195:201901000001", debtor.getDebtorNumber());
        assertEquals("B", MasterAppFixture.queryValue("SELECT STATUS_FLG FROM DEBTOR WHERE REC_KEY = 909201"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void checkRejectsADebtorWithoutTaxNumberAndDisconnectReleasesAConnectedOne() throws Exception {
        setting("LHDNURL", peppolService.getUrl() + "/lhdn");
        setting("PEPPOLCONT", "M");
        // With 909201's tax number cleared, connect shows a pane titled ERR naming the missing
        // number, and the stored status stays A.
        MasterAppFixture.execute("UPDATE DEBTOR SET TAX_REG_NO = NULL WHERE REC_KEY = 909201");
        Application application = MasterAppFixture.build("DEBTOR");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        PeppolConnectAction connectAction = ActionFixture.findAction(application.getApplicationView(), PeppolConnectAction.class);
        Debtor active = (Debtor) block.readObjectNow(row(block, 909201), null);
        // A one-element array lets message hand the dialog title back to the caller.
        String[] title = new String[1];
        assertTrue(message(() -> connectAction.update(active), title).contains("no tax registration number"));
        assertEquals("ERR", title[0]);
        assertEquals("A", MasterAppFixture.queryValue("SELECT STATUS_FLG FROM DEBTOR WHERE REC_KEY = 909201"));

        PeppolDisconnectAction disconnectAction = ActionFixture.findAction(application.getApplicationView(), PeppolDisconnectAction.class);
        assertNotNull(disconnectAction);
        Debtor connected = (Debtor) block.readObjectNow(row(block, 909202), null);
        // Disconnect is enabled only for the connected debtor. Running it sets status A and clears
        // debtorId on the object, and the stored status becomes A.
        assertFalse(disconnectAction.furtherCheckEnabled(active));
        assertTrue(disconnectAction.furtherCheckEnabled(connected));
        assertEquals("Done.", message(() -> disconnectAction.update(connected), null));
        assertEquals(Character.valueOf('A'), connected.getStatusFlg());
        assertNull(connected.getDebtorId());
        assertEquals("A", MasterAppFixture.queryValue("SELECT STATUS_FLG FROM DEBTOR WHERE REC_KEY = 909202"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    /**
     * The index of the seeded debtor of the key (other seed files add debtors of their own).
     */
    private static int row(Block block, long recKey) {
        // longValueExact throws if a key has a fraction or does not fit in a long; a key that is
        // absent fails the test with its number.
        List<Object> recKeys = MasterAppFixture.values(block, "recKey");
        for (int i = 0; i < recKeys.size(); i++) {
            if (((BigDecimal) recKeys.get(i)).longValueExact() == recKey) {
                return i;
            }
        }
        throw new AssertionError("no debtor " + recKey);
    }

    private static void setting(String settingId, String value) throws Exception {
        // The two arguments fill the SETTING_ID and SET_STRING placeholders as org-level settings
        // of org 01, which tearDown deletes.
        MasterAppFixture.execute("INSERT INTO EP_APP_SETTING (APP_CODE, ORG_ID, SETTING_ID, SET_STRING) VALUES ('ORG', '01', ?, ?)", settingId, value);
    }

    /**
     * The message of the option pane the job shows.
     */
    private static String message(Runnable job, String[] title) throws Exception {
        // The first JOptionPane the job opens supplies the message, and its title goes into
        // title[0] when an array is passed; String.valueOf turns a null message into the text
        // null.
        return String.valueOf(ActionFixture.awaitDialog(job, JOptionPane.class, title).getMessage());
    }
}
