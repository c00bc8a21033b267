/*
 * Integration tests for the POSPOS register application on the seeded register P01. They cover the
 * register's devices, which are loaded as a sub-block of the register row, and the defaults,
 * validation, locking and deletion of a new register. They also cover the sync action's dialogs.
 * tearDown removes the register and the device row that the tests add, keyed by the values the
 * tests give them.
 */
package com.solrolin.app.pospos;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.PosRegIo;
import com.bririren.pst.entity.PosRegMas;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;

import java.util.List;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * POSPOS on register P01 of shop S01 and its receipt printer.
 */
public class PosposTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM POS_REG_MAS WHERE POS_NO = 'TEST'");
        MasterAppFixture.execute("DELETE FROM POS_REG_IO WHERE POS_NO = 'P01' AND IOMODEL_ID = 'IO1' AND KOT_TYPE = 'K1'");
    }

    @Test
    public void registerShowsItsDevicesAndANewDeviceBelongsToIt() throws Exception {
        Application application = MasterAppFixture.build("POSPOS");
        Block regBlock = application.getBlocks()[0];
        // The device block is a sub-block of the register block, so it fills only after a register
        // row is selected.
        Block ioBlock = regBlock.getSubBlocks()[0];
        MasterAppFixture.load(regBlock);
        assertEquals("P01", ((PosRegMas) regBlock.readObjectNow(0, null)).getPosNo());
        // The shop name is not a stored column of the register; it is looked up from its shop.
        assertEquals("Main Shop", regBlock.getFieldValue(0, "shopName"));
        MasterAppFixture.select(regBlock, 0);
        assertEquals(1, ioBlock.getBlockSize());
        assertEquals("Receipt", ioBlock.getFieldValue(0, "printmodelName"));
        assertEquals("Sales Receipt", ioBlock.getFieldValue(0, "printmodelType"));

        // Duplicating device row 0 keeps the owning register P01 but clears the device model, so
        // the copy must be given a model of its own.
        int index = ioBlock.duplicate(0);
        PosRegIo copy = (PosRegIo) ioBlock.readObjectNow(index, null);
        assertEquals("P01", copy.getPosNo());
        assertNull(copy.getIomodelId());
        ioBlock.updateField(index, "iomodelId", "NOSUCH");
        // An unknown device model is reported at error level, which would block the commit.
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(ioBlock.validate(index)));
        ioBlock.updateField(index, "iomodelId", "IO1");
        // The print-model type is set by its key. The commit then stores the matching print-model
        // id RCPT, which the query below checks.
        ioBlock.updateField(index, "printmodelType", "PRINTMODEL_ID_SALE");
        ioBlock.updateField(index, "kotType", "K1");
        assertTrue(ioBlock.commit());
        // Only the test's row has type K1, so the query returns a single value.
        assertEquals("RCPT", MasterAppFixture.queryValue("SELECT PRINTMODEL_ID FROM POS_REG_IO WHERE KOT_TYPE = 'K1'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newRegisterGetsDefaultsIsSavedLockedAsPosliteAndDeleted() throws Exception {
        Application application = MasterAppFixture.build("POSPOS");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        int index = block.insert(block.getBlockSize());
        PosRegMas posRegMas = (PosRegMas) block.readObjectNow(index, null);
        // A new register defaults to number length 4, print type M and day-close sequence 0.
        assertEquals(Short.valueOf((short) 4), posRegMas.getNoLength());
        assertEquals(Character.valueOf('M'), posRegMas.getPrintType());
        assertEquals(Integer.valueOf(0), posRegMas.getDaycloseSeqNo());
        // Without a register number and shop, the new row fails validation at error level.
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "posNo", "TEST");
        block.updateField(index, "shopId", "S01");
        assertTrue(block.commit());
        assertEquals("S01", MasterAppFixture.queryValue("SELECT SHOP_ID FROM POS_REG_MAS WHERE POS_NO = 'TEST'"));

        assertTrue(block.isUpdateFieldAllowed(index, "posNo"));
        // Once the register is flagged as POS lite, its number is locked but its name can still be
        // changed.
        block.updateField(index, "posliteFlg", 'Y');
        assertFalse(block.isUpdateFieldAllowed(index, "posNo"));
        assertTrue(block.isUpdateFieldAllowed(index, "name"));

        assertTrue(block.remove(index));
        assertTrue(block.commit());
        // After the removal is committed, no row is left, so the query yields null.
        assertNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM POS_REG_MAS WHERE POS_NO = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void syncDataToSiteAsksTheSourceSiteAndCallsTheServer() throws Exception {
        Application application = MasterAppFixture.build("POSPOS");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        PosSynDataToSiteAction action = ActionFixture.findAction(application.getApplicationView(), PosSynDataToSiteAction.class);
        Object register = block.readObjectNow(0, null);
        // The callback fills only an empty editable text field, which is the source-site prompt.
        // Dialogs with no such field are simply confirmed with OK.
        List<String> titles = DialogAnswerer.run(() -> action.act(register), "OK", content -> {
            JTextField field = DialogAnswerer.find(content, JTextField.class, null);
            if (field != null && field.isEditable() && field.getText().isEmpty()) {
                field.setText("2");
            }
        });
        // the source site asked, then the server's answer shown
        assertEquals(2, titles.size());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
