/*
 * Checks the EPBIMPBANK screen for imported bank transactions. It covers a search by bank
 * reference on the first block, the reconciliation lines loaded into the second block by
 * transaction key, the undo-check action that clears the checked flag, and the defaults a new
 * transaction gets. The undo test clears the flag of transaction 912102, so tearDown sets
 * CHECK_FLG back to 'Y' after every test. search adds a bankRef criterion to the block before
 * loading it.
 */
package com.solrolin.app.epbimpbank;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.pst.entity.Bankrecline;
import com.bririren.pst.entity.EpbimpBankTrx;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbtls.framework.action.ViewSourceAction;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * EPBIMPBANK on the seeded bank transactions of org 01: 912102 reconciled by two lines, 912103 not.
 */
public class EpbimpbankTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Re-checks the transaction so the search test still finds it shown as Checked, whichever
        // test ran first.
        MasterAppFixture.execute("UPDATE EPBIMP_BANK_TRX SET CHECK_FLG = 'Y' WHERE REC_KEY = 912102");
    }

    private static Block search(Application application, String bankRef) throws Exception {
        Block block = application.getBlocks()[0];
        CriteriaItem criteriaItem = new CriteriaItem("bankRef", String.class);
        criteriaItem.setKeyWord("=");
        criteriaItem.setValue(bankRef);
        block.getCriteria().addCriteriaItem(criteriaItem);
        MasterAppFixture.load(block);
        return block;
    }

    @Test
    public void searchListsTheTransactionWithNamesAndItsReconciliationLines() throws Exception {
        Application application = MasterAppFixture.build("EPBIMPBANK");
        Block block = search(application, "TT0001");
        assertEquals(1, block.getBlockSize());
        assertEquals("Current Account", block.getFieldValue(0, "bankAccName"));
        assertEquals("Bank statement", block.getFieldValue(0, "impName"));
        // With CHECK_FLG 'Y', the field shows the label Checked rather than the raw flag.
        assertEquals("Checked", block.getFieldValue(0, "checkFlg"));

        Block lineBlock = application.getBlocks()[1];
        // The line block is not loaded by itself; a BigDecimal criterion on recKey picks the two
        // lines of transaction 912102.
        CriteriaItem recKey = new CriteriaItem("recKey", BigDecimal.class);
        recKey.setKeyWord("=");
        recKey.setValue(new BigDecimal(912102));
        lineBlock.getCriteria().addCriteriaItem(recKey);
        MasterAppFixture.load(lineBlock);
        assertEquals(2, lineBlock.getBlockSize());
        Bankrecline line = (Bankrecline) lineBlock.readObjectNow(0, null);
        assertEquals("RC0001", line.getSrcDocId());
        assertEquals("Sales", lineBlock.getFieldValue(0, "refAccName"));
        // The action reads the source app code, record key and location from srcCode, srcRecKey
        // and srcLocId, and must be enabled for a line that has a source document.
        assertTrue(new ViewSourceAction(application.getApplicationView(), lineBlock, ViewSourceAction.MODE_SOURCE_APP_CODE, "srcCode", "srcRecKey", "srcLocId").furtherCheckEnabled(line));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void undoCheckClearsTheFlagOnTheServerAndCopiesItBack() throws Exception {
        Application application = MasterAppFixture.build("EPBIMPBANK");
        Block block = search(application, "TT0001");
        EpbimpBankTrx trx = (EpbimpBankTrx) block.readObjectNow(0, null);
        EpbimpBankUndoCheckAction action = new EpbimpBankUndoCheckAction(application.getApplicationView(), block);
        assertTrue(action.furtherCheckEnabled(trx));
        // update is called directly, so no confirmation dialog needs answering.
        action.update(trx);
        // The cleared flag is copied back onto the same bean that was passed in, as well as
        // written to the table.
        assertEquals(Character.valueOf('N'), trx.getCheckFlg());
        assertEquals("N", MasterAppFixture.queryValue("SELECT CHECK_FLG FROM EPBIMP_BANK_TRX WHERE REC_KEY = 912102"));
        // a transaction not checked (or with no flag) cannot be undone
        assertFalse(action.furtherCheckEnabled(trx));
        trx.setCheckFlg(null);
        assertFalse(action.furtherCheckEnabled(trx));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newTransactionsAreOfTheHomeAndNotChecked() {
        ApplicationHomeVariable home = new ApplicationHomeVariable(MasterAppFixture.HOME);
        EpbimpBankTrx trx = new EpbimpBankTrx();
        // The bean starts empty and null is passed as the second argument, so every value asserted
        // below is set by the applier from the fixture's home.
        new EpbimpBankTrxDefaultsApplier(home).applyDefaults(trx, null);
        assertEquals("01", trx.getOrgId());
        assertEquals("01", trx.getLocId());
        assertEquals(Character.valueOf('N'), trx.getCheckFlg());
    }
}
