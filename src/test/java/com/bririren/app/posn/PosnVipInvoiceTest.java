/*
 * Tests the member (VIP), tax-invoice registration and printing, and tax reference of a touch sale
 * by calling the presentation models directly, then checking both the global sale held in
 * EpbPosGloabl.epbPoslogic and the rows written to the local database. Each test runs on a freshly
 * started register after the P01 documents are deleted and the register's invoice flag is cleared,
 * and the same cleanup runs again afterwards. Dialogs raised by an action are answered through
 * DialogAnswerer or pressOkUntilDone. Once a sale is paid, row finds its document through the
 * global printDocId unless the caller passes another key.
 */
package com.bririren.app.posn;

import com.bririren.app.posn.legacy.Legacy;
import com.bririren.app.posn.pm.CategoryPM;
import com.bririren.app.posn.pm.CustomerPM;
import com.bririren.app.posn.pm.ReceiptPM;
import com.bririren.app.posn.pm.ShelfPM;
import com.bririren.app.xpos.ui.PosRefNoDialog;
import com.bririren.app.xpos.util.EpbPosMas;
import com.bririren.bps.bean.PosTmpItemBean;
import com.bririren.bps.bean.PosTmpMasBean;
import com.bririren.persistence.LocalPersistence;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.posn.util.EpbPosGloabl;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * VIP set and reset, invoice register and print, and the tax reference of a touch sale on register
 * P01 (db/seed_pos.sql: member V001 of class GOLD, discount 90) with menu I22MENU (db/seed_posn_menu.sql).
 */
public class PosnVipInvoiceTest {

    /**
     * The file returned by PosnTest.startRegister, deleted after each test when it was set.
     */
    private File printer;

    @BeforeClass
    public static void configure() {
        // Runs once per class, before any test opens a register.
        PosnTest.configure();
    }

    @Before
    public void openRegister() throws Exception {
        // JUnit makes a new instance for each test, so printer is still null here and this call
        // only deletes rows left in the database by an earlier run.
        removeDocuments();
        printer = PosnTest.startRegister();
    }

    @After
    public void removeDocuments() throws Exception {
        try (Connection connection = LocalPersistence.getNewConnection()) {
            // Lines and payments are deleted before the master rows they join to by DOC_ID.
            for (String table : new String[]{"POSLINE", "POSPAY", "POSMAS"}) {
                connection.prepareStatement("DELETE FROM " + table + " WHERE POS_NO = 'P01'").executeUpdate();
            }
            // The flag is reset so every test starts unregistered;
            // refusesToRegisterForInvoicesDuringASale expects it to stay null.
            connection.prepareStatement("UPDATE POS_REG_MAS SET TW_TAXINV_FLG = NULL WHERE POS_NO = 'P01'").executeUpdate();
            // The deletes and the flag reset are committed together on this separate connection.
            connection.commit();
        }
        // Null when the call comes from openRegister, or when startRegister failed before
        // assigning it.
        if (printer != null) {
            printer.delete();
        }
    }

    @Test
    public void setsTheVipPickedInTheCustomerListOnTheSaleAndItsLines() throws Exception {
        CustomerPM customerPM = new CustomerPM();
        customerPM.getCustomerBean().setCustomerId("V001");
        // The customer list accepts OK only after its rows load, so the poller keeps pressing OK
        // until the selection action returns.
        pressOkUntilDone(() -> customerPM.getSelectCustomerAction().actionPerformed(null));
        EpbPosMas mas = EpbPosGloabl.epbPoslogic.epbPosMas;
        assertEquals("V001", mas.vipID);
        assertEquals("GOLD", mas.vipClassId);
        assertEquals("Member One", customerPM.getCustomerBean().getCustomerName());
        // compareTo ignores scale, so 90 and 90.00 both pass.
        assertEquals(0, new BigDecimal("90").compareTo(mas.vipDisc));
        ReceiptPM receiptPM = new ReceiptPM();
        receiptPM.manipulateLines(coffee());
        // The line added after the member is set carries the master's discount of 90.
        assertEquals(0, new BigDecimal("90").compareTo(EpbPosGloabl.epbPoslogic.epbPosLineList.get(0).structEpbPosLine.vipDisc));
        DialogAnswerer.run(() -> receiptPM.pay(), "OK", null);
        // With no key, row binds printDocId, the document just paid; the first joined row is the
        // line with the lowest LINE_NO.
        Object[] written = row("SELECT M.VIP_ID, M.VIP_CLASS_ID, M.VIP_DISC, L.VIP_DISC, M.GRANT_TOTAL FROM POSMAS M JOIN POSLINE L ON L.DOC_ID = M.DOC_ID WHERE M.DOC_ID = ? ORDER BY L.LINE_NO");
        assertEquals("V001", written[0]);
        assertEquals("GOLD", written[1]);
        assertEquals(0, new BigDecimal("90").compareTo((BigDecimal) written[2]));
        assertEquals(0, new BigDecimal("90").compareTo((BigDecimal) written[3]));
        // 90% of 3.50
        assertEquals(0, new BigDecimal("3.15").compareTo((BigDecimal) written[4]));
    }

    @Test
    public void resetsTheVipToAWalkInCustomerThroughTheClearAction() {
        // setVip returns true only when it actually changes the member on the sale.
        assertTrue(Legacy.setVip("V001"));
        CustomerPM customerPM = new CustomerPM();
        customerPM.synchCustomer();
        customerPM.getClearCustomerAction().actionPerformed(null);
        EpbPosMas mas = EpbPosGloabl.epbPoslogic.epbPosMas;
        assertEquals("", mas.vipID);
        assertEquals("", mas.vipClassId);
        // Clearing sets the IDs to empty strings, not null, restores the register setting's
        // discount and a point coefficient of 1, while the bean's ID becomes null.
        assertEquals(0, EpbPosGloabl.epbPoslogic.epbPosSetting.vipDisc.compareTo(mas.vipDisc));
        assertEquals(0, BigDecimal.ONE.compareTo(mas.vipPointCoef));
        assertEquals(null, customerPM.getCustomerBean().getCustomerId());
        new ReceiptPM().manipulateLines(coffee());
        // A line added after the clear takes the walk-in discount now held on the master.
        assertEquals(0, mas.vipDisc.compareTo(EpbPosGloabl.epbPoslogic.epbPosLineList.get(0).structEpbPosLine.vipDisc));
    }

    @Test
    public void refusesTheVipAlreadyOnTheSaleAndNoVip() {
        assertTrue(Legacy.setVip("V001"));
        // Setting the member already on the sale, or no member at all, returns false and leaves
        // V001 and its name in place.
        assertFalse(Legacy.setVip("V001"));
        assertFalse(Legacy.setVip(null));
        assertEquals("V001", EpbPosGloabl.epbPoslogic.epbPosMas.vipID);
        assertEquals("Member One", EpbPosGloabl.epbPoslogic.epbPosMas.vipName);
    }

    @Test
    public void registersTheRegisterForInvoicesAndPrintsTheInvoiceOfThePaidSale() throws Exception {
        ReceiptPM receiptPM = new ReceiptPM();
        // A one-element array lets the lambda pass back the result.
        final boolean[] registered = new boolean[1];
        // The confirmation that registerInvoice shows is answered Yes.
        DialogAnswerer.run(() -> registered[0] = receiptPM.registerInvoice(), "Yes", null);
        assertTrue(registered[0]);
        assertEquals("Y", row("SELECT TW_TAXINV_FLG FROM POS_REG_MAS WHERE POS_NO = ?", "P01")[0]);

        // the invoice report (a compiled .jasper named by the setting in report/ of the launch
        // path) filled from the document as XML (the default data setting) and previewed
        File launchPath = PosnTest.launchPathWithReport("I22INV", "<jasperReport xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\"I22INV\" pageWidth=\"300\" pageHeight=\"300\" columnWidth=\"300\" leftMargin=\"0\" rightMargin=\"0\" topMargin=\"0\" bottomMargin=\"0\">"
                + "<field name=\"doc_id\" class=\"java.lang.String\"><fieldDescription>DOC_ID</fieldDescription></field>"
                + "<field name=\"stk_id\" class=\"java.lang.String\"><fieldDescription>STK_ID</fieldDescription></field>"
                + "<detail><band height=\"20\"><textField><reportElement x=\"0\" y=\"0\" width=\"300\" height=\"20\"/>"
                + "<textFieldExpression><![CDATA[$F{doc_id} + \" \" + $F{stk_id}]]></textFieldExpression></textField></band></detail></jasperReport>");
        // The launch path and the preview flag are shared global state, so both are saved here and
        // restored in the finally block.
        File oldLaunchPath = EpbSharedObjects.getApplicationLaunchPath();
        EpbSharedObjects.setApplicationLaunchPath(launchPath);
        // The setting names the report I22INV, and the preview flag Y makes the print show a
        // preview that the content callback can capture.
        EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingTwtaxinv = "I22INV";
        String preview = EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingTwTaxInvPv;
        EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingTwTaxInvPv = "Y";
        final JasperPrint[] printed = new JasperPrint[1];
        try {
            receiptPM.manipulateLines(coffee());
            DialogAnswerer.run(() -> receiptPM.pay(), "OK", content -> {
                JasperPrint print = PosnTest.previewed(content);
                // The callback runs for every dialog shown; a content that is not a preview leaves
                // the JasperPrint found earlier in place.
                printed[0] = print == null ? printed[0] : print;
            });
        } finally {
            EpbSharedObjects.setApplicationLaunchPath(oldLaunchPath);
            EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingTwTaxInvPv = preview;
        }
        // The report has a single text field, doc_id + " " + stk_id, so a document D1 holding the
        // coffee prints "D1 1001".
        JRPrintElement element = printed[0].getPages().get(0).getElements().get(0);
        assertEquals(EpbPosGloabl.epbPoslogic.printDocId + " 1001", ((JRPrintText) element).getFullText());
    }

    @Test
    public void refusesToRegisterForInvoicesDuringASale() throws Exception {
        ReceiptPM receiptPM = new ReceiptPM();
        receiptPM.manipulateLines(coffee());
        // Starts at true, so the assertion shows that registerInvoice really returned false.
        final boolean[] registered = {true};
        // Exactly one dialog, the refusal message, is shown and answered OK.
        assertEquals(1, DialogAnswerer.run(() -> registered[0] = receiptPM.registerInvoice(), "OK", null).size());
        assertFalse(registered[0]);
        assertEquals(null, row("SELECT TW_TAXINV_FLG FROM POS_REG_MAS WHERE POS_NO = ?", "P01")[0]);
    }

    @Test
    public void attachesTheTaxReferenceToTheWrittenDocument() throws Exception {
        ReceiptPM receiptPM = new ReceiptPM();
        receiptPM.manipulateLines(coffee());
        final boolean[] attached = new boolean[1];
        DialogAnswerer.run(() -> attached[0] = receiptPM.attachTaxRefNo(), "OK",
                content -> ((PosRefNoDialog) SwingUtilities.getWindowAncestor(content)).taxRefNoTextField.setText("TAX-22"));
        assertTrue(attached[0]);
        assertEquals("TAX-22", EpbPosGloabl.epbPoslogic.epbPosMas.taxRefNo);
        DialogAnswerer.run(() -> receiptPM.pay(), "OK", null);
        assertEquals("TAX-22", row("SELECT TAX_REF_NO FROM POSMAS WHERE DOC_ID = ?")[0]);
    }

    /**
     * Reloads the categories, loads the shelf items of menu I22MENU only, and returns its first
     * item; if that menu is absent the shelf stays unloaded.
     */
    private static PosTmpItemBean coffee() {
        CategoryPM categoryPM = new CategoryPM();
        categoryPM.reloadCateogries();
        ShelfPM shelfPM = new ShelfPM();
        for (PosTmpMasBean bean : categoryPM.getPosTmpMasBeanList()) {
            if ("I22MENU".equals(bean.getTmpId())) {
                shelfPM.reloadPosTmpItemBeans(bean);
            }
        }
        return shelfPM.getPosTmpItemBeanList().get(0);
    }

    /**
     * The first row of the query on the given key, by default the document just paid.
     */
    private static Object[] row(String sql, String... key) throws Exception {
        try (Connection connection = LocalPersistence.getNewConnection();
                PreparedStatement statement = connection.prepareStatement(sql)) {
            // The query must have exactly one parameter; any keys after the first are ignored.
            statement.setString(1, key.length == 0 ? EpbPosGloabl.epbPoslogic.printDocId : key[0]);
            ResultSet resultSet = statement.executeQuery();
            // The test fails when the query returns no row.
            assertTrue(resultSet.next());
            Object[] values = new Object[resultSet.getMetaData().getColumnCount()];
            for (int i = 0; i < values.length; i++) {
                values[i] = resultSet.getObject(i + 1);
            }
            return values;
        }
    }

    /**
     * Runs the action pressing OK on its dialogs until it ends (a list accepts OK only once its
     * rows are loaded).
     */
    private static void pressOkUntilDone(Runnable action) throws Exception {
        // Set once the action ends; it stops the polling thread.
        AtomicBoolean done = new AtomicBoolean();
        Thread thread = new Thread(() -> {
            while (!done.get()) {
                // Every 200 ms each showing dialog gets an OK press queued on the event thread,
                // where isShowing is checked again because the dialog may have closed in the
                // meantime.
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        SwingUtilities.invokeLater(() -> {
                            AbstractButton button = DialogAnswerer.find(window, AbstractButton.class, "OK");
                            if (button != null && window.isShowing()) {
                                button.doClick();
                            }
                        });
                    }
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ex) {
                    // An interrupt ends the polling.
                    return;
                }
            }
        });
        // A daemon thread cannot keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        try {
            action.run();
        } finally {
            // Set in finally so the poller also stops when the action throws; join waits until it
            // has queued its last click.
            done.set(true);
            thread.join();
        }
    }
}
