/*
 * Tests the STKIMP staging of stock items in TMP_STKMAS. They cover a CSV import run through
 * PklimpTest's helper, the four price automators, the customs-code name lookup, barcode validation
 * and the defaults applier. The tests find imported rows by a negative REC_KEY, and tearDown
 * deletes those rows after each test. The helper item gives each test the same starting prices:
 * list 200, standard cost 81 and retail list 300.
 */
package com.solrolin.app.stkimp;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validation;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.TmpStkmas;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.app.pklimp.PklimpTest;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * STKIMP on the seeded staged item I13NEW of org 01.
 */
public class StkimpTest {

    /**
     * JUnit creates a fresh temporary folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM TMP_STKMAS WHERE REC_KEY < 0");
    }

    @Test
    public void importStagesStockItemsWithDefaultsAndSearchShowsThem() throws Exception {
        File file = folder.newFile("stk.csv");
        // A header, one data row and a row of empty fields; only the data row is staged.
        Files.write(file.toPath(), "STK_ID,NAME,UOM_ID,LIST_PRICE,HS_ID\nI13A,Desk lamp,PCS,35.5,9403\n,,,,\n".getBytes(StandardCharsets.UTF_8));
        Application application = MasterAppFixture.build("STKIMP");
        PklimpTest.runImport(application, ImportAction.class, file);
        // The staged row must carry org 01, import user ADMIN, line type S and DISC_NUM 100,
        // besides its name.
        assertEquals("Desk lamp", MasterAppFixture.queryValue("SELECT NAME FROM TMP_STKMAS WHERE REC_KEY < 0 AND STK_ID = 'I13A' AND ORG_ID = '01' AND IMP_USER_ID = 'ADMIN' AND LINE_TYPE = 'S' AND DISC_NUM = 100"));
        // queryValue returns an Object, which is cast to BigDecimal; compareTo ignores the scale
        // of the stored price.
        assertEquals(0, new BigDecimal("35.5").compareTo((BigDecimal) MasterAppFixture.queryValue("SELECT LIST_PRICE FROM TMP_STKMAS WHERE REC_KEY < 0")));
        Block block = application.getBlocks()[0];
        PklimpTest.waitForRows(block, 2); // the seeded item and the imported one (the blank line is skipped)
        Block refs = MasterAppFixture.lov(block, "ref2"); // the codes of reference 2 only
        assertEquals(1, refs.getBlockSize());
        assertEquals("R2A", refs.getFieldValue(0, "refId"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    private static TmpStkmas item() {
        TmpStkmas item = new TmpStkmas();
        item.setListPrice(new BigDecimal(200));
        item.setStdCost(new BigDecimal(81));
        item.setRetailListPrice(new BigDecimal(300));
        return item;
    }

    @Test
    public void priceAutomatorsGiveNetPriceDiscountAndMargin() throws Exception {
        TmpStkmas item = item();
        // "90+90" chains two discounts: 0.9 × 0.9 gives DISC_NUM 81, so net = 200 × 0.81 = 162,
        // and margin = (162 − 81) / 162 = 50.00.
        item.setDiscChr("90+90");
        new CustomDiscChrAutomator().action(item, null);
        assertEquals(0, new BigDecimal(81).compareTo(item.getDiscNum()));
        assertEquals(0, new BigDecimal(162).compareTo(item.getNetPrice()));
        assertEquals(new BigDecimal("50.00"), item.getMargin());
        // With list price 100, net = 100 × 0.81 = 81, and margin = (81 − 81) / 81 = 0.00.
        item.setListPrice(new BigDecimal(100));
        new CustomListPriceAutomator().action(item, null);
        assertEquals(0, new BigDecimal(81).compareTo(item.getNetPrice()));
        assertEquals(new BigDecimal("0.00"), item.getMargin());
        // Retail net 270 of retail list 300 gives "90%", and retail margin = (270 − 81) / 270 =
        // 70.00.
        item.setRetailNetPrice(new BigDecimal(270));
        new CustomRetailNetPriceAutomator().action(item, null);
        assertEquals("90%", item.getRetailDiscChr());
        assertEquals(new BigDecimal("70.00"), item.getRetailMargin());
        // Cost 54 gives margin (81 − 54) / 81 = 33.33 and retail margin (270 − 54) / 270 = 80.00.
        item.setStdCost(new BigDecimal(54));
        new CustomStdCostAutomator().action(item, null);
        assertEquals(new BigDecimal("33.33"), item.getMargin());
        assertEquals(new BigDecimal("80.00"), item.getRetailMargin());
        // With a zero net price the margin formula would divide by zero, and the earlier 80.00 is
        // kept.
        item.setRetailNetPrice(BigDecimal.ZERO);
        new CustomStdCostAutomator().action(item, null);
        assertEquals(new BigDecimal("80.00"), item.getRetailMargin()); // a zero net price leaves the margin
    }

    @Test
    public void hsIdAutomatorNamesTheCustomsCode() throws Exception {
        TmpStkmas item = item();
        item.setHsId("9403");
        new CustomizeHsIdAutomator().action(item, null);
        assertEquals("Furniture", item.getHsName());
        // An unknown code sets the name to null, clearing the earlier Furniture.
        item.setHsId("0000");
        new CustomizeHsIdAutomator().action(item, null);
        assertNull(item.getHsName());
    }

    @Test
    public void barcodesMustBeFreeAndNotRepeated() throws Exception {
        BarCodesValidator validator = new BarCodesValidator();
        TmpStkmas item = item();
        item.setStkId("I13NEW");
        // A blank barcode passes, and so do two distinct codes separated by a comma and a space.
        assertNull(validator.validate(item, null)); // blank
        item.setBarcode("I13NEW-1, I13NEW-2");
        assertNull(validator.validate(item, null));
        // A code repeated within the same field fails with a plain Validation.
        item.setBarcode("X1,X1");
        assertEquals(Validation.class, validator.validate(item, null).getClass());
        // I13STK is refused with an error level, and the description names it.
        item.setBarcode("X2,I13STK");
        Validation validation = validator.validate(item, null);
        assertEquals(Validator.RESULT_LEVEL_ERROR, validation.getResultLevel());
        assertTrue(validation.getResultDescription(), validation.getResultDescription().contains("I13STK"));
    }

    @Test
    public void defaultsFillWhatTheNotNullRulesNeed() throws Exception {
        TmpStkmas item = new TmpStkmas();
        // The applier is built from the HOME variable and fills org 01, retail discount "100%", a
        // VIP point coefficient equal to ONE including scale, and bulk flag N.
        new TmpStkmasDefaultsApplier(new com.solrolin.epbbns.bean.ApplicationHomeVariable(MasterAppFixture.HOME)).applyDefaults(item, null);
        assertEquals("01", item.getOrgId());
        assertEquals("100%", item.getRetailDiscChr());
        assertEquals(BigDecimal.ONE, item.getVipPointCoef());
        assertEquals("N", item.getBulkFlg());
    }
}
