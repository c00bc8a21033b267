/*
 * Checks the BARCODEMAS screen against two seeded barcodes: how a row is queried and shown, what a
 * new row takes as defaults, and how validation reacts to each field. It also covers saving,
 * editing and deleting, the confirmation on a barcode that is already in use, duplicating a row,
 * and the stock-quantity and attachment dialogs. Rows that tests create carry TEST as their
 * barcode or remark, so tearDown removes them after each test.
 */
package com.solrolin.app.barcodemas;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.Barcodemas;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.action.ShowAttachmentAction;
import com.solrolin.epbtls.framework.action.StockQuantityAction;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * BARCODEMAS on the seeded barcodes of the stock items 1001 (stock) and 1003 (non-stock).
 */
public class BarcodemasTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Matches on both columns, because one test saves barcode TEST and another saves a seeded
        // barcode with remark TEST.
        MasterAppFixture.execute("DELETE FROM BARCODEMAS WHERE BARCODE = 'TEST' OR REMARK = 'TEST'");
    }

    @Test
    public void queryShowsBarcodesWithStockNameAndTexts() throws Exception {
        Application application = MasterAppFixture.build("BARCODEMAS");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        assertEquals(2, block.getBlockSize());
        // Row 0 is the barcode of item 1001, whose stock name, line type and quantity type are
        // shown as text.
        assertEquals("2100100000017", ((Barcodemas) block.readObjectNow(0, null)).getBarcode());
        assertEquals("Coffee", block.getFieldValue(0, "stkName"));
        assertEquals("Stock Item", block.getFieldValue(0, "lineType"));
        assertEquals("Fixed Quantity", block.getFieldValue(0, "qtyType"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newBarcodeTakesLineTypeOfItsStockIsValidatedSavedEditedAndDeleted() throws Exception {
        Application application = MasterAppFixture.build("BARCODEMAS");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // Inserts after the last row; the new row gets line type S and a fixed quantity of 1.
        int index = block.insert(block.getBlockSize());
        Barcodemas barcodemas = (Barcodemas) block.readObjectNow(index, null);
        assertEquals(Character.valueOf('S'), barcodemas.getLineType());
        // equals also compares scale, so the default must be exactly BigDecimal.ONE.
        assertEquals(BigDecimal.ONE, barcodemas.getFixedQty());
        // no barcode
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));

        // Choosing a non-stock item switches the line type to N.
        block.updateField(index, "stkId", "1003");
        assertEquals(Character.valueOf('N'), ((Barcodemas) block.readObjectNow(index, null)).getLineType());
        // Reusing the barcode already held by item 1001 is only a warning.
        block.updateField(index, "barcode", "2100100000017");
        assertEquals(Validator.RESULT_LEVEL_WARNING, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "barcode", "TEST");
        // An unknown stock id is an error even when the barcode is valid.
        block.updateField(index, "stkId", "NOSUCH");
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "stkId", "1003");
        assertTrue(block.commit());
        assertEquals("N", MasterAppFixture.queryValue("SELECT LINE_TYPE FROM BARCODEMAS WHERE BARCODE = 'TEST'"));

        // Finds the saved row's index again after the commit before editing it.
        index = block.indexOf(block.readObjectNow(index, null));
        // Moving the barcode back to stock item 1001 stores line type S on the next commit.
        assertTrue(block.updateField(index, "stkId", "1001"));
        assertTrue(block.commit());
        assertEquals("S", MasterAppFixture.queryValue("SELECT LINE_TYPE FROM BARCODEMAS WHERE BARCODE = 'TEST'"));
        // Removing the row and committing deletes it, so the record key query finds nothing.
        assertTrue(block.remove(index));
        assertTrue(block.commit());
        assertNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM BARCODEMAS WHERE BARCODE = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void saveWarnsOfASecondBarcodeAndStoresItOnlyWhenTheUserGoesOn() throws Exception {
        Application application = MasterAppFixture.build("BARCODEMAS");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        int index = block.insert(block.getBlockSize());
        block.updateField(index, "stkId", "1003");
        block.updateField(index, "barcode", "2100100000017");
        block.updateField(index, "remark", "TEST");
        // The commit action from the table's presentation model runs the same save the user would.
        Action commit = MasterAppFixture.tablePM(block).getCommitAction();
        // No must come first: the unsaved row stays in the block after No, so the Yes pass can
        // save it.
        for (String answer : new String[]{"No", "Yes"}) {
            List<String> titles = DialogAnswerer.run(() -> {
                try {
                    SwingUtilities.invokeAndWait(() -> commit.actionPerformed(null));
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            }, answer, null);
            // Exactly one dialog is raised, titled with the commit action's name, and it warns of
            // the barcode already used by item 1001.
            assertEquals(Arrays.asList(commit.getValue(Action.NAME)), titles);
            // Nothing is stored after No; one row with remark TEST is stored after Yes.
            assertEquals(answer.equals("Yes") ? 1 : 0, ((Number) MasterAppFixture.queryValue("SELECT COUNT(*) FROM BARCODEMAS WHERE REMARK = 'TEST'")).intValue());
        }
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void duplicateClearsTheBarcode() throws Exception {
        Application application = MasterAppFixture.build("BARCODEMAS");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // Copies row 1, the barcode of item 1003.
        int index = block.duplicate(1);
        Barcodemas copy = (Barcodemas) block.readObjectNow(index, null);
        assertNull(copy.getBarcode());
        assertEquals("1003", copy.getStkId());
        // Drops the unsaved copy, so nothing of it reaches the database.
        block.revert();
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void stockQuantityAndAttachmentsOfTheSelectedBarcodeAreShown() throws Exception {
        Application application = MasterAppFixture.build("BARCODEMAS");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        Object bean = block.readObjectNow(0, null);
        StockQuantityAction stockQuantityAction = ActionFixture.findAction(application.getApplicationView(), StockQuantityAction.class);
        assertTrue(stockQuantityAction.furtherCheckEnabled(bean));
        // The stock quantity dialog is expected to show two rows for row 0's item.
        assertEquals(2, ActionFixture.awaitDialog(() -> stockQuantityAction.act(bean), JTable.class, null).getRowCount());
        ShowAttachmentAction showAttachmentAction = ActionFixture.findAction(application.getApplicationView(), ShowAttachmentAction.class);
        // The attachment dialog is expected to show one row.
        assertEquals(1, ActionFixture.awaitDialog(() -> showAttachmentAction.act(bean), JTable.class, null).getRowCount());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
