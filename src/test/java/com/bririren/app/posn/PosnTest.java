/*
 * Drives the touch register of P01 through its flows: the app built from the shell by its code,
 * function paging, clearing a sale, the customer display, a sale keyed through the panel models
 * and paid, the cash changer dialog, a member promotion, prepaid card reads, member lookups
 * against local stub services, and the documents made from game-card buys and plays. All tests
 * share the static register in EpbPosGloabl.epbPoslogic, which startRegister starts afresh before
 * each test, and several tests restore the settings and system properties they change in finally
 * blocks. removeDocuments wipes P01's documents before and after each test. startRegister is also
 * used by PosnTablesTest to open its register.
 */
package com.bririren.app.posn;

import com.bririren.app.posn.legacy.Legacy;
import com.bririren.app.posn.view.CategoryletPanel;
import com.bririren.app.posn.view.CustomerPanel;
import com.bririren.app.posn.view.FunctionPanel;
import com.bririren.app.posn.view.FunctionletPanel;
import com.bririren.app.posn.view.ReceiptPanel;
import com.bririren.app.posn.view.ReceiptletPanel;
import com.bririren.app.posn.view.TitlePanel;
import com.bririren.app.posn.view.TransactionPanel;
import com.bririren.framework.Application;
import com.bririren.framework.View;
import com.bririren.app.posn.pm.CategoryPM;
import com.bririren.app.posn.pm.ReceiptPM;
import com.bririren.app.posn.pm.ShelfPM;
import com.bririren.bps.bean.PosTmpMasBean;
import com.bririren.persistence.LocalPersistence;
import com.solrolin.app.DialogAnswerer;
import com.bririren.app.xpos.util.EpbPosSetting;
import com.solrolin.app.posn.internal.PosPpcardUtl;
import com.solrolin.app.posn.ui.PosPayWithCgcrDialog;
import com.solrolin.app.posn.ui.PosSearchVipDialog;
import com.solrolin.app.posn.util.EpbPosFepDocUtl;
import com.solrolin.app.posn.util.EpbPosGloabl;
import com.solrolin.app.posn.view.SecondView;
import com.solrolin.app.posn.util.EpbZJian;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.bririren.zjian.utl.ZjianApi;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultApplicationBuilder;

import java.io.File;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.xml.ws.Endpoint;

import org.json.JSONObject;
import stubs.apserver.ApServer;
import stubs.crm.CrmService;
import stubs.zjian.ZjianService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The touch register on register P01 (db/seed_pos.sql) with menu I22MENU (db/seed_posn_menu.sql): a sale
 * keyed in through the panels' models and Legacy, paid and written.
 */
public class PosnTest {

    /**
     * Receipt file of the current test's register, created by startRegister and deleted by
     * removeDocuments.
     */
    private File printer;

    @BeforeClass
    public static void configure() {
        // Keeps a config path given on the command line; otherwise points persistence at
        // db/persistence.properties, resolved against the working directory.
        if (System.getProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH) == null) {
            System.setProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH, new File("db/persistence.properties").getAbsolutePath());
        }
        // Organisation, location, user and site are set before POSN is constructed; the imported
        // member checked below expects location 01.
        EpbSharedObjects.setOrgId("01");
        EpbSharedObjects.setLocId("01");
        EpbSharedObjects.setUserId("ADMIN");
        EpbSharedObjects.setSiteNum("1");
        new POSN();
    }

    /**
     * A fresh register whose receipts print to a new temporary file, which is returned.
     */
    static File startRegister() throws Exception {
        // Each call creates a new temporary file, and the caller must delete it, as
        // removeDocuments does.
        Legacy.initialize();
        File printer = File.createTempFile("receipt", ".prn");
        EpbPosGloabl.epbPoslogic.epbPosSetting.printPort = printer.getAbsolutePath();
        return printer;
    }

    @Before
    public void openRegister() throws Exception {
        // Clears first, so a run that ended before its @After leaves no P01 documents behind.
        removeDocuments();
        printer = startRegister();
    }

    @After
    public void removeDocuments() throws Exception {
        try (Connection connection = LocalPersistence.getNewConnection()) {
            // Each line and payment table is emptied before its header, for both written and held
            // documents, and one commit ends the work on this connection.
            for (String table : new String[]{"POSLINE", "POSPAY", "POSMAS", "POSLINE_HOLD", "POSMAS_HOLD"}) {
                connection.prepareStatement("DELETE FROM " + table + " WHERE POS_NO = 'P01'").executeUpdate();
            }
            connection.commit();
        }
        if (printer != null) {
            printer.delete();
        }
    }

    @Test
    public void opensFromTheShellByItsAppCode() {
        // Builds the app through the shell's builder by code POSN and looks for its panels in the
        // built view.
        Application application = new DefaultApplicationBuilder().buildApplication("POSN", null, false);
        View view = application.getApplicationView();
        assertTrue(DialogAnswerer.find(view, TransactionPanel.class, null) != null);
        assertEquals("POSN", POSN.getInstance().getAppCode());
        // the register's menus are on the category tiles
        CategoryletPanel tile = DialogAnswerer.find(view, CategoryletPanel.class, null);
        assertTrue(tile.iconLabel.getText().length() != 0);
        view.cleanup();
    }

    @Test
    public void theSecondPageOfFunctionsGoesOnFromTheFirst() {
        View view = new DefaultApplicationBuilder().buildApplication("POSN", null, false).getApplicationView();
        try {
            FunctionPanel functions = DialogAnswerer.find(view, FunctionPanel.class, null);
            List<Action> actions = functions.getFunctionPM().getAvailableActions();
            // More than 8 actions are needed for a second page; after Down, the tile found holds
            // actions.get(8), so the first page shows indexes 0 to 7.
            assertTrue(actions.size() > 8);
            DialogAnswerer.find(functions, TitlePanel.class, null).getDownButton().doClick();
            assertEquals(actions.get(8), DialogAnswerer.find(functions, FunctionletPanel.class, null).functionButton.getAction());
        } finally {
            // The view is cleaned up and the POSN instance disposed whatever the outcome.
            view.cleanup();
            POSN.getInstance().dispose();
        }
    }

    /**
     * With member V001 on a sale of one line, Delete All must clear the member id and the customer
     * label as well as the line.
     */
    @Test
    public void deletesAllLinesForANewSaleWithoutTheMember() throws Exception {
        View view = new DefaultApplicationBuilder().buildApplication("POSN", null, false).getApplicationView();
        try {
            // setVip must accept V001 before any line is added.
            assertTrue(Legacy.setVip("V001"));
            CategoryPM categoryPM = new CategoryPM();
            categoryPM.reloadCateogries();
            ShelfPM shelfPM = new ShelfPM();
            shelfPM.reloadPosTmpItemBeans(categoryPM.getPosTmpMasBeanList().get(0));
            ReceiptPM receiptPM = DialogAnswerer.find(view, ReceiptPanel.class, null).getReceiptPM();
            receiptPM.manipulateLines(shelfPM.getPosTmpItemBeanList().get(0));
            javax.swing.JLabel customer = DialogAnswerer.find(DialogAnswerer.find(view, CustomerPanel.class, null), javax.swing.JLabel.class, null);
            assertEquals("V001 Member One", customer.getText());
            DialogAnswerer.run(() -> receiptPM.delete(0), "Delete All (F2)", null);
            assertEquals("", EpbPosGloabl.epbPoslogic.epbPosMas.vipID);
            // Trimmed, since the emptied label is only required to show blank text.
            assertEquals("", customer.getText().trim());
        } finally {
            view.cleanup();
            POSN.getInstance().dispose();
        }
    }

    @Test
    public void showsTheSaleOnTheCustomerDisplayTheSettingAsksFor() throws Exception {
        // Inserted before the app is built and deleted in finally, so only this test's build sees
        // SECONDSCREEN set to A for XPOS.
        execute("INSERT INTO EP_APP_SETTING (REC_KEY, APP_CODE, SETTING_ID, SET_STRING) VALUES (229901, 'XPOS', 'SECONDSCREEN', 'A')");
        View view = new DefaultApplicationBuilder().buildApplication("POSN", null, false).getApplicationView();
        try {
            SecondView display = null;
            // Keeps the first showing window that contains a SecondView; later windows do not
            // replace it.
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                display = window.isShowing() && display == null ? DialogAnswerer.find(window, SecondView.class, null) : display;
            }
            ShelfPM shelfPM = new ShelfPM();
            CategoryPM categoryPM = new CategoryPM();
            categoryPM.reloadCateogries();
            shelfPM.reloadPosTmpItemBeans(categoryPM.getPosTmpMasBeanList().get(0));
            DialogAnswerer.find(view, ReceiptPanel.class, null).getReceiptPM().manipulateLines(shelfPM.getPosTmpItemBeanList().get(0));
            // An empty task on the event thread returns only after the events queued before it,
            // such as the display update, have run.
            javax.swing.SwingUtilities.invokeAndWait(() -> { });
            // The total label is private, so it is read through reflection; after one item is
            // added it must show 3.5.
            java.lang.reflect.Field field = SecondView.class.getDeclaredField("totalReceivableValueLabel");
            field.setAccessible(true);
            assertTrue(((javax.swing.JLabel) field.get(display)).getText().contains("3.5"));
        } finally {
            execute("DELETE FROM EP_APP_SETTING WHERE REC_KEY = 229901");
            view.cleanup();
            POSN.getInstance().dispose();
        }
    }

    /**
     * Runs one statement on a fresh connection and commits it through execute(connection, ...).
     */
    private static void execute(String sql) throws Exception {
        try (Connection connection = LocalPersistence.getNewConnection()) {
            execute(connection, sql);
        }
    }

    /**
     * A launch path whose report folder holds the report of the jrxml text compiled as name.jasper.
     */
    static File launchPathWithReport(String name, String jrxml) throws Exception {
        // Builds a temp directory holding report/name.jrxml and report/name.jasper; the directory
        // is returned and left for the caller to remove.
        File launchPath = java.nio.file.Files.createTempDirectory("posn").toFile();
        File folder = new File(launchPath, "report");
        folder.mkdir();
        File source = new File(folder, name + ".jrxml");
        java.nio.file.Files.write(source.toPath(), jrxml.getBytes("UTF-8"));
        // Sets the JDK compiler on the JVM-wide default JasperReports context before compiling, so
        // it stays in force for later compiles in the same run.
        net.sf.jasperreports.engine.DefaultJasperReportsContext.getInstance().setProperty("net.sf.jasperreports.compiler.java", "net.sf.jasperreports.engine.design.JRJdk13Compiler");
        net.sf.jasperreports.engine.JasperCompileManager.compileReportToFile(source.getPath(), new File(folder, name + ".jasper").getPath());
        return launchPath;
    }

    /**
     * The report previewed in the dialog content, whose window is then closed; null without a viewer.
     */
    static net.sf.jasperreports.engine.JasperPrint previewed(java.awt.Container content) {
        // No JRViewer in the content means this dialog previewed nothing.
        net.sf.jasperreports.swing.JRViewer viewer = DialogAnswerer.find(content, net.sf.jasperreports.swing.JRViewer.class, null);
        if (viewer == null) {
            return null;
        }
        try {
            // The print is held in the viewer's private viewerContext controller, so it is read by
            // reflection; the window is disposed first, and the field still yields the print
            // afterwards.
            java.lang.reflect.Field field = net.sf.jasperreports.swing.JRViewer.class.getDeclaredField("viewerContext");
            field.setAccessible(true);
            javax.swing.SwingUtilities.getWindowAncestor(viewer).dispose();
            return ((net.sf.jasperreports.swing.JRViewerController) field.get(viewer)).getJasperPrint();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Test
    public void sellsFromTheTouchMenuPaysAndWritesTheDocument() throws Exception {
        CategoryPM categoryPM = new CategoryPM();
        categoryPM.reloadCateogries();
        PosTmpMasBean menu = null;
        for (PosTmpMasBean bean : categoryPM.getPosTmpMasBeanList()) {
            // Keeps the last menu whose id is I22MENU; menu stays null if there is none.
            menu = "I22MENU".equals(bean.getTmpId()) ? bean : menu;
        }
        ShelfPM shelfPM = new ShelfPM();
        shelfPM.reloadPosTmpItemBeans(menu);
        assertEquals(2, shelfPM.getPosTmpItemBeanList().size());
        ReceiptPanel receiptPanel = new ReceiptPanel();
        // The panel listens to the shelf, so setSelectedPosTmpItemBean below puts the first item
        // on the receipt, and manipulateLines adds the second, Sandwich, for two lines totalling
        // 8.50.
        shelfPM.addPropertyChangeListener(receiptPanel);
        ReceiptPM receiptPM = receiptPanel.getReceiptPM();
        shelfPM.setSelectedPosTmpItemBean(shelfPM.getPosTmpItemBeanList().get(0));
        receiptPM.manipulateLines(shelfPM.getPosTmpItemBeanList().get(1));
        assertEquals(2, receiptPM.getReceiptLineBeanList().size());
        // Two receipt tiles must be laid out in the same parent, one per line.
        assertEquals(2, DialogAnswerer.find(receiptPanel, ReceiptletPanel.class, null).getParent().getComponentCount());
        assertEquals("Sandwich", receiptPM.getReceiptLineBeanList().get(1).getName());
        assertEquals(0, new BigDecimal("8.50").compareTo(EpbPosGloabl.epbPoslogic.epbPosMas.grandTotal));

        // Table T5 and 3 guests are set before paying; the written header must carry T5.
        assertTrue(Legacy.inputTableNo("T5"));
        assertTrue(Legacy.inputGuestNo("3"));
        final boolean[] paid = new boolean[1];
        DialogAnswerer.run(() -> paid[0] = receiptPM.pay(), "OK", null);
        assertTrue(paid[0]);
        // A paid sale leaves the receipt empty; printDocId then names the document just written.
        assertTrue(receiptPM.getReceiptLineBeanList().isEmpty());
        String docId = EpbPosGloabl.epbPoslogic.printDocId;
        try (Connection connection = LocalPersistence.getNewConnection();
                PreparedStatement statement = connection.prepareStatement("SELECT GRANT_TOTAL, TABLE_ID, (SELECT COUNT(*) FROM POSLINE L WHERE L.DOC_ID = M.DOC_ID) FROM POSMAS M WHERE DOC_ID = ?")) {
            statement.setString(1, docId);
            ResultSet resultSet = statement.executeQuery();
            assertTrue(resultSet.next());
            assertEquals(0, new BigDecimal("8.50").compareTo(resultSet.getBigDecimal(1)));
            assertEquals("T5", resultSet.getString(2));
            // Two POSLINE rows for the document, one per item.
            assertEquals(2, resultSet.getInt(3));
        }
    }

    /**
     * With a com port set, the pay press on 8.50 leaves the dialog cancelled when cashguard.insert
     * is 500 and not when it is 1000.
     */
    @Test
    public void paysCashThroughTheCashChangerOnlyWhenEnoughIsInserted() {
        EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingCashRegisterApiComPort = "COM1";
        System.setProperty("cashguard.insert", "500");
        PosPayWithCgcrDialog dialog = new PosPayWithCgcrDialog();
        dialog.setMustPay(new BigDecimal("8.50"));
        DialogAnswerer.find(dialog.getContentPane(), AbstractButton.class, "Pay (Enter)").doClick();
        assertTrue(dialog.isCancelled());
        dialog.dispose();
        System.setProperty("cashguard.insert", "1000");
        dialog = new PosPayWithCgcrDialog();
        dialog.setMustPay(new BigDecimal("8.50"));
        DialogAnswerer.find(dialog.getContentPane(), AbstractButton.class, "Pay (Enter)").doClick();
        assertFalse(dialog.isCancelled());
        System.clearProperty("cashguard.insert");
    }

    /**
     * transType E with only 500 inserted must leave the dialog cancelled, that is, unpaid.
     */
    @Test
    public void aReturnTheCashChangerCannotSettleStaysUnpaid() {
        EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingCashRegisterApiComPort = "COM1";
        String transType = EpbPosGloabl.epbPoslogic.epbPosMas.transType;
        EpbPosGloabl.epbPoslogic.epbPosMas.transType = "E";
        System.setProperty("cashguard.insert", "500");
        PosPayWithCgcrDialog dialog = new PosPayWithCgcrDialog();
        dialog.setMustPay(new BigDecimal("8.50"));
        DialogAnswerer.find(dialog.getContentPane(), AbstractButton.class, "Pay (Enter)").doClick();
        // transType and the property are put back before the assert, so a failing assert still
        // leaves the register as it was.
        EpbPosGloabl.epbPoslogic.epbPosMas.transType = transType;
        System.clearProperty("cashguard.insert");
        assertTrue(dialog.isCancelled());
        dialog.dispose();
    }

    @Test
    public void sellsTheMembersBundleFromTheTouchMenu() throws Exception {
        // promotion MC01 of db/seed_mc.sql for member V001 of class GOLD (db/seed_pos.sql); touch
        // items take promotions only with the F&B promotion setting on
        String pbFnb = EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPbFnb;
        // appSettingPbFnb is saved, set to Y and put back in finally around the sale.
        EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPbFnb = "Y";
        try {
            sellTheBundle();
        } finally {
            EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPbFnb = pbFnb;
        }
    }

    private void sellTheBundle() throws Exception {
        // setVip must also load the member's class, GOLD.
        assertTrue(Legacy.setVip("V001"));
        assertEquals("GOLD", EpbPosGloabl.epbPoslogic.epbPosMas.vipClassId);
        ShelfPM shelfPM = new ShelfPM();
        CategoryPM categoryPM = new CategoryPM();
        categoryPM.reloadCateogries();
        for (PosTmpMasBean bean : categoryPM.getPosTmpMasBeanList()) {
            if ("I22MENU".equals(bean.getTmpId())) {
                shelfPM.reloadPosTmpItemBeans(bean);
            }
        }
        ReceiptPM receiptPM = new ReceiptPM();
        // Same two items as the plain sale, which totals 8.50; with MC01 on the second line the
        // total is 7.00, 1.50 less.
        receiptPM.manipulateLines(shelfPM.getPosTmpItemBeanList().get(0));
        receiptPM.manipulateLines(shelfPM.getPosTmpItemBeanList().get(1));
        assertEquals("MC01", EpbPosGloabl.epbPoslogic.epbPosLineList.get(1).structEpbPosLine.mcId);
        assertEquals(0, new BigDecimal("7.00").compareTo(EpbPosGloabl.epbPoslogic.epbPosMas.grandTotal));
        final boolean[] paid = new boolean[1];
        // Paid, then read back by printDocId: the written total must be 7.00 and at least one line
        // must keep MC01.
        DialogAnswerer.run(() -> paid[0] = receiptPM.pay(), "OK", null);
        assertTrue(paid[0]);
        try (Connection connection = LocalPersistence.getNewConnection();
                PreparedStatement statement = connection.prepareStatement("SELECT GRANT_TOTAL, (SELECT COUNT(*) FROM POSLINE L WHERE L.DOC_ID = M.DOC_ID AND L.MC_ID = 'MC01') FROM POSMAS M WHERE DOC_ID = ?")) {
            statement.setString(1, EpbPosGloabl.epbPoslogic.printDocId);
            ResultSet resultSet = statement.executeQuery();
            assertTrue(resultSet.next());
            assertEquals(0, new BigDecimal("7.00").compareTo(resultSet.getBigDecimal(1)));
            assertTrue(resultSet.getInt(2) > 0);
        }
    }

    @Test
    public void readsThePrepaidCardOnTheReaderOfTheVendor() throws Exception {
        String vendor = EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingCardVendor;
        try {
            // Vendor A reads the card id from dcrf.card and returns it with trailing spaces;
            // vendor B returns fep.card as given.
            EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingCardVendor = "A";
            System.setProperty("dcrf.card", "PP0001");
            assertEquals("PP0001          ", PosPpcardUtl.readPpcard());
            EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingCardVendor = "B";
            System.setProperty("fep.card", "F0001");
            assertEquals("F0001", PosPpcardUtl.readPpcard());
            // With vendor B and no fep.card, the read shows one dialog, answered OK, and returns
            // null.
            System.clearProperty("fep.card");
            final String[] card = {""};
            assertEquals(1, DialogAnswerer.run(() -> card[0] = PosPpcardUtl.readPpcard(), "OK", null).size());
            assertEquals(null, card[0]);
        } finally {
            // The vendor and both properties are restored whatever the outcome.
            EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingCardVendor = vendor;
            System.clearProperty("dcrf.card");
            System.clearProperty("fep.card");
        }
    }

    @Test
    public void setsTheMemberFoundThroughMembersonOnTheSale() throws Exception {
        // A local stub CRM on a free port (0) serves one profile; the register's three O2O
        // settings point at it for the test and are restored in finally, where the stub is also
        // stopped.
        CrmService service = new CrmService(0, "APP", "TOKEN", "AUTH22", "ACCESS22");
        service.addProfile(new JSONObject().put("CustomerNumber", "M22").put("CardNumber", "C22").put("Name", "Tan")
                .put("Tier", "GOLD").put("MemberNo", "C22").put("Balance", "8.50"));
        EpbPosSetting setting = EpbPosGloabl.epbPoslogic.epbPosSetting;
        String[] o2o = {setting.posO2oUrl, setting.posO2oAuth, setting.posO2oAccessToken};
        try {
            setting.posO2oUrl = service.getUrl();
            setting.posO2oAuth = "AUTH22";
            setting.posO2oAccessToken = "ACCESS22";
            final boolean[] set = new boolean[1];
            // setMembersonVip waits on the search dialog, so it runs on its own thread while the
            // test drives the dialog.
            Thread register = new Thread(() -> set[0] = Legacy.setMembersonVip());
            register.start();
            PosSearchVipDialog dialog = null;
            // Polls every 50 ms, for up to 5 s, for a showing PosSearchVipDialog.
            for (long end = System.currentTimeMillis() + 5000; dialog == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                for (java.awt.Window window : java.awt.Window.getWindows()) {
                    dialog = window instanceof PosSearchVipDialog && window.isShowing() ? (PosSearchVipDialog) window : dialog;
                }
            }
            final PosSearchVipDialog search = dialog;
            // The customer id is set and Query pressed on the event thread.
            javax.swing.SwingUtilities.invokeAndWait(() -> {
                search.custIdTextField.setText("M22");
                search.queryButton.doClick();
            });
            // Waits up to 5 s until the dialog shows the profile's balance 8.50, the sign that the
            // query's answer arrived.
            for (long end = System.currentTimeMillis() + 5000; !"8.50".equals(search.getBalance()) && System.currentTimeMillis() < end; Thread.sleep(50)) {
            }
            // OK ends the dialog; the register thread gets 5 s to finish before its result is
            // checked.
            javax.swing.SwingUtilities.invokeAndWait(search.okButton::doClick);
            register.join(5000);
            assertTrue(set[0]);
            // The sale takes card number C22 as member id, not the customer number M22 that was
            // searched, and the profile's balance 8.50 as cumPts.
            assertEquals("C22", EpbPosGloabl.epbPoslogic.epbPosMas.vipID);
            assertEquals("GOLD", EpbPosGloabl.epbPoslogic.epbPosMas.vipClassId);
            assertEquals(0, new BigDecimal("90").compareTo(EpbPosGloabl.epbPoslogic.epbPosMas.vipDisc));
            assertEquals(0, new BigDecimal("8.50").compareTo(EpbPosGloabl.epbPoslogic.epbPosMas.cumPts));
        } finally {
            setting.posO2oUrl = o2o[0];
            setting.posO2oAuth = o2o[1];
            setting.posO2oAccessToken = o2o[2];
            service.stop();
        }
    }

    @Test
    public void createsTheDepositDocumentOfTheOpenGameBuys() throws Exception {
        // member F1 (card FEP1, type 'V', paid in CASH) bought 2 plays of item 20001 for 7.00
        String[] inserts = {"INSERT INTO MEMBER_INFO (ID, VIP_ID) VALUES ('F1', 'V001')",
            "INSERT INTO MEMBER_CARD (CARD_NO, MEMBER_ID, CARD_TYPE, PAY_TYPE) VALUES ('FEP1', 'F1', 'V', 'CASH')",
            "INSERT INTO GAME_LIST_BUY (ID, MEMBER_ID, CARD_NO, GAME_ID, PNT, SALE_AMT, NUM, CARD_TYPE) VALUES (1, 'F1', 'FEP1', 20001, 2, 7.00, 2, 'V')"};
        // Queue rows are found through POSMAS rec keys, so they are deleted while those POSMAS
        // rows still exist; removeDocuments deletes P01's POSMAS rows afterwards.
        String[] deletes = {"DELETE FROM SYS_TRANS_QUEUE_DATA WHERE REC_KEY_OLD IN (SELECT REC_KEY FROM POSMAS WHERE CARD_NO = 'FEP1')",
            "DELETE FROM SYS_TRANS_QUEUE_DTL WHERE REC_KEY_OLD IN (SELECT REC_KEY FROM POSMAS WHERE CARD_NO = 'FEP1') OR MAS_REC_KEY_OLD IN (SELECT REC_KEY FROM POSMAS WHERE CARD_NO = 'FEP1')",
            "DELETE FROM SYS_TRANS_QUEUE_MAS WHERE REC_KEY_OLD IN (SELECT REC_KEY FROM POSMAS WHERE CARD_NO = 'FEP1')",
            "DELETE FROM GAME_LIST_BUY WHERE CARD_NO = 'FEP1'", "DELETE FROM MEMBER_CARD WHERE CARD_NO = 'FEP1'", "DELETE FROM MEMBER_INFO WHERE ID = 'F1'"};
        try (Connection connection = LocalPersistence.getNewConnection()) {
            for (String sql : inserts) {
                connection.prepareStatement(sql).executeUpdate();
            }
            connection.commit();
            try {
                final boolean[] done = new boolean[1];
                // An empty list from run means nothing had to be answered, unlike the one-entry
                // list of the card read that must show a dialog.
                assertEquals("[]", DialogAnswerer.run(() -> done[0] = EpbPosFepDocUtl.createDepositDocument(), "OK", null).toString());
                assertTrue(done[0]);
                ResultSet resultSet = connection.prepareStatement("SELECT TRANS_TYPE, VIP_ID, GRANT_TOTAL, (SELECT DAYCLOSE_FLG FROM GAME_LIST_BUY WHERE ID = 1) FROM POSMAS WHERE CARD_NO = 'FEP1'").executeQuery();
                assertTrue(resultSet.next());
                assertEquals("G", resultSet.getString(1));
                assertEquals("V001", resultSet.getString(2));
                assertEquals(0, new BigDecimal("7.00").compareTo(resultSet.getBigDecimal(3)));
                assertEquals("Y", resultSet.getString(4));
            } finally {
                for (String sql : deletes) {
                    connection.prepareStatement(sql).executeUpdate();
                }
                connection.commit();
            }
        }
    }

    /** member F1 (card FEP1, type 'V', paid in CASH) with 2 plays of item 20001 bought for 7.00 */
    private static final String[] FEP_BUYS = {"INSERT INTO MEMBER_INFO (ID, VIP_ID) VALUES ('F1', 'V001')",
        "INSERT INTO MEMBER_CARD (CARD_NO, MEMBER_ID, CARD_TYPE, PAY_TYPE) VALUES ('FEP1', 'F1', 'V', 'CASH')",
        "INSERT INTO GAME_LIST_BUY (ID, MEMBER_ID, CARD_NO, GAME_ID, PNT, SALE_AMT, NUM, CARD_TYPE) VALUES (1, 'F1', 'FEP1', 20001, 2, 7.00, 2, 'V')"};
    /** member F2 (card FEP2, type 'P') played game 99 (no item) and item 20001 twice, unpaid */
    private static final String[] FEP_PLAYS = {"INSERT INTO MEMBER_INFO (ID, VIP_ID) VALUES ('F2', 'V001')",
        "INSERT INTO MEMBER_CARD (CARD_NO, MEMBER_ID, CARD_TYPE, PAY_TYPE) VALUES ('FEP2', 'F2', 'P', 'CASH')",
        "INSERT INTO GAME_LIST_PLAYED (ID, MEMBER_ID, CARD_NO, GAME_ID, PNT, AMT, NUM, CARD_TYPE) VALUES (1, 'F2', 'FEP2', 99, 1, 3.50, 2, 'P')"};
    /**
     * Same order as in the deposit test: queue rows first, while the POSMAS rows that identify
     * them remain, then buys, plays, cards and members.
     */
    private static final String[] FEP_CLEANUP = {"DELETE FROM SYS_TRANS_QUEUE_DATA WHERE REC_KEY_OLD IN (SELECT REC_KEY FROM POSMAS WHERE CARD_NO IN ('FEP1', 'FEP2'))",
        "DELETE FROM SYS_TRANS_QUEUE_DTL WHERE REC_KEY_OLD IN (SELECT REC_KEY FROM POSMAS WHERE CARD_NO IN ('FEP1', 'FEP2')) OR MAS_REC_KEY_OLD IN (SELECT REC_KEY FROM POSMAS WHERE CARD_NO IN ('FEP1', 'FEP2'))",
        "DELETE FROM SYS_TRANS_QUEUE_MAS WHERE REC_KEY_OLD IN (SELECT REC_KEY FROM POSMAS WHERE CARD_NO IN ('FEP1', 'FEP2'))",
        "DELETE FROM GAME_LIST_BUY WHERE CARD_NO = 'FEP1'", "DELETE FROM GAME_LIST_PLAYED WHERE CARD_NO = 'FEP2'",
        "DELETE FROM MEMBER_CARD WHERE CARD_NO IN ('FEP1', 'FEP2')", "DELETE FROM MEMBER_INFO WHERE ID IN ('F1', 'F2')"};

    /**
     * Runs each statement, then commits all of them at once.
     */
    private static void execute(Connection connection, String... sqls) throws Exception {
        for (String sql : sqls) {
            connection.prepareStatement(sql).executeUpdate();
        }
        connection.commit();
    }

    @Test
    public void refundsTheOpenDepositOfTheCardAndClearsItsBuys() throws Exception {
        try (Connection connection = LocalPersistence.getNewConnection()) {
            execute(connection, FEP_BUYS);
            try {
                // Deposit first, then the refund on the test's own connection, which the test
                // commits; createRefundDocument returns the refund's MAS_NO.
                assertEquals("[]", DialogAnswerer.run(() -> EpbPosFepDocUtl.createDepositDocument(), "OK", null).toString());
                final int[] masNo = new int[1];
                assertEquals("[]", DialogAnswerer.run(() -> masNo[0] = EpbPosFepDocUtl.createRefundDocument(connection, "V001", "FEP1", "F1"), "OK", null).toString());
                connection.commit();
                assertTrue(masNo[0] > 0);
                // Pairs refund R (type J) with deposit D (type G) of card FEP1 and reads, in
                // order: refund total, whether each points at the other, refund MAS_NO, refund
                // line quantity, deposit line TRANS_FLG, card CHECK_TIME, remaining buys, queued
                // deposit lines, refund line deposit.
                ResultSet resultSet = connection.prepareStatement("SELECT R.GRANT_TOTAL, R.REF_DOC_ID = D.DOC_ID AND D.CLOSE_DOC_ID = R.DOC_ID, R.MAS_NO, "
                        + "(SELECT STK_QTY FROM POSLINE WHERE DOC_ID = R.DOC_ID), (SELECT TRANS_FLG FROM POSLINE WHERE DOC_ID = D.DOC_ID), "
                        + "(SELECT CHECK_TIME FROM MEMBER_CARD WHERE CARD_NO = 'FEP1'), (SELECT COUNT(*) FROM GAME_LIST_BUY WHERE CARD_NO = 'FEP1'), "
                        + "(SELECT COUNT(*) FROM SYS_TRANS_QUEUE_DATA Q WHERE Q.MAIN_FLG = 'N' AND Q.REC_KEY_OLD IN (SELECT REC_KEY FROM POSLINE WHERE DOC_ID = D.DOC_ID)), "
                        + "(SELECT DEPOSIT FROM POSLINE WHERE DOC_ID = R.DOC_ID) "
                        + "FROM POSMAS R, POSMAS D WHERE R.CARD_NO = 'FEP1' AND R.TRANS_TYPE = 'J' AND D.CARD_NO = 'FEP1' AND D.TRANS_TYPE = 'G'").executeQuery();
                assertTrue(resultSet.next());
                assertEquals(0, new BigDecimal("-7.00").compareTo(resultSet.getBigDecimal(1)));
                assertTrue(resultSet.getBoolean(2));
                assertEquals(masNo[0], resultSet.getInt(3));
                // The refund line takes back both plays: quantity −2 against the 2 bought.
                assertEquals(0, new BigDecimal(-2).compareTo(resultSet.getBigDecimal(4)));
                assertEquals("K", resultSet.getString(5));
                // CHECK_TIME is set to a 14-character value.
                assertEquals(14, resultSet.getString(6).length());
                assertEquals(0, resultSet.getInt(7));
                // the closed deposit line is queued for the server with the refund
                assertEquals(1, resultSet.getInt(8));
                // the refund line takes back its deposit as the header does
                assertEquals(0, new BigDecimal("-7.00").compareTo(resultSet.getBigDecimal(9)));
            } finally {
                // Rollback drops anything a failed step left uncommitted before the cleanup runs
                // and commits.
                connection.rollback();
                execute(connection, FEP_CLEANUP);
            }
        }
    }

    @Test
    public void refusesTheRefundOfACardWithTwoOpenDeposits() throws Exception {
        try (Connection connection = LocalPersistence.getNewConnection()) {
            execute(connection, FEP_BUYS);
            try {
                assertEquals("[]", DialogAnswerer.run(() -> EpbPosFepDocUtl.createDepositDocument(), "OK", null).toString());
                // A second buy made after the first deposit gives a second open deposit; the
                // refund must then return −1 and leave no J document, no CHECK_TIME and both buys.
                execute(connection, "INSERT INTO GAME_LIST_BUY (ID, MEMBER_ID, CARD_NO, GAME_ID, PNT, SALE_AMT, NUM, CARD_TYPE) VALUES (2, 'F1', 'FEP1', 20001, 1, 3.50, 1, 'V')");
                assertEquals("[]", DialogAnswerer.run(() -> EpbPosFepDocUtl.createDepositDocument(), "OK", null).toString());
                assertEquals(-1, EpbPosFepDocUtl.createRefundDocument(connection, "V001", "FEP1", "F1"));
                connection.commit();
                ResultSet resultSet = connection.prepareStatement("SELECT COUNT(*), (SELECT CHECK_TIME FROM MEMBER_CARD WHERE CARD_NO = 'FEP1'), "
                        + "(SELECT COUNT(*) FROM GAME_LIST_BUY WHERE CARD_NO = 'FEP1') FROM POSMAS WHERE CARD_NO = 'FEP1' AND TRANS_TYPE = 'J'").executeQuery();
                assertTrue(resultSet.next());
                assertEquals(0, resultSet.getInt(1));
                assertEquals(null, resultSet.getString(2));
                assertEquals(2, resultSet.getInt(3));
            } finally {
                connection.rollback();
                execute(connection, FEP_CLEANUP);
            }
        }
    }

    @Test
    public void createsTheZeroSaleDocumentOfTheUnpaidPlaysOfKnownGamesOnly() throws Exception {
        try (Connection connection = LocalPersistence.getNewConnection()) {
            execute(connection, FEP_PLAYS);
            try {
                final boolean[] done = new boolean[1];
                // Game 99 has no item: one dialog comes up, no document is made and the play stays
                // unpaid; once the play is moved to game 20001, a zero-total document of type A is
                // made with a line of item 1001, quantity 2 and total 0, and the play is marked
                // paid.
                assertEquals(1, DialogAnswerer.run(() -> done[0] = EpbPosFepDocUtl.createZeroSalesDocument(), "OK", null).size());
                assertFalse(done[0]);
                // The LEFT JOINs keep the played row even while no document exists, so the nulls
                // show a missing document and an unset PAY_FLG.
                String check = "SELECT M.TRANS_TYPE, M.GRANT_TOTAL, L.STK_ID, L.STK_QTY, L.LINE_TOTAL, P.PAY_FLG FROM GAME_LIST_PLAYED P "
                        + "LEFT JOIN POSMAS M ON M.CARD_NO = P.CARD_NO LEFT JOIN POSLINE L ON L.DOC_ID = M.DOC_ID WHERE P.CARD_NO = 'FEP2'";
                ResultSet resultSet = connection.prepareStatement(check).executeQuery();
                assertTrue(resultSet.next());
                assertEquals(null, resultSet.getString(1));
                assertEquals(null, resultSet.getString(6));
                execute(connection, "UPDATE GAME_LIST_PLAYED SET GAME_ID = 20001 WHERE CARD_NO = 'FEP2'");
                assertEquals("[]", DialogAnswerer.run(() -> done[0] = EpbPosFepDocUtl.createZeroSalesDocument(), "OK", null).toString());
                assertTrue(done[0]);
                resultSet = connection.prepareStatement(check).executeQuery();
                assertTrue(resultSet.next());
                assertEquals("A", resultSet.getString(1));
                assertEquals(0, BigDecimal.ZERO.compareTo(resultSet.getBigDecimal(2)));
                assertEquals("1001", resultSet.getString(3));
                assertEquals(0, new BigDecimal(2).compareTo(resultSet.getBigDecimal(4)));
                assertEquals(0, BigDecimal.ZERO.compareTo(resultSet.getBigDecimal(5)));
                assertEquals("Y", resultSet.getString(6));
            } finally {
                connection.rollback();
                execute(connection, FEP_CLEANUP);
            }
        }
    }

    @Test
    public void importsTheGroupMemberOfThePhoneFromTheZjianCrm() throws Exception {
        ZjianService crm = new ZjianService(0, "AUTH05", "ACCESS05");
        crm.addMember("ZJ05", "Wu", "13800000055", "ZC05", new BigDecimal("12"));
        int port;
        // Binding a ServerSocket to port 0 finds a free port, which is released before the
        // ApServer endpoint is published on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String address = "http://localhost:" + port + "/ap/service";
        Endpoint server = Endpoint.publish(address, new ApServer());
        // The service address property is saved and set to the local endpoint, then in finally
        // restored, or cleared if it was unset.
        String serverAddress = System.getProperty(EpbWebServiceConsumer.SERVICE_ADDRESS_PROPERTY);
        System.setProperty(EpbWebServiceConsumer.SERVICE_ADDRESS_PROPERTY, address);
        EpbPosSetting setting = EpbPosGloabl.epbPoslogic.epbPosSetting;
        String o2o = setting.posO2oCont;
        ZjianApi zjianApi = setting.zjianApi;
        try (Connection connection = LocalPersistence.getNewConnection()) {
            setting.posO2oCont = "Y";
            setting.zjianApi = new ZjianApi(crm.getUrl(), "AUTH05", "ACCESS05");
            // A blank phone and an unknown member each give an empty id; only member ZJ05 with its
            // phone is found, with no dialog, and imported into POS_VIP_MAS.
            assertEquals("", EpbZJian.searchVip("ZJ05", " "));
            assertEquals("", EpbZJian.searchVip("ZJ99", "13900000099"));
            final String[] vipId = new String[1];
            assertEquals("[]", DialogAnswerer.run(() -> vipId[0] = EpbZJian.searchVip("ZJ05", "13800000055"), "OK", null).toString());
            assertEquals("ZJ05", vipId[0]);
            try {
                ResultSet resultSet = connection.prepareStatement("SELECT NAME, VIP_PHONE1, STATUS_FLG, LOC_ID FROM POS_VIP_MAS WHERE VIP_ID = 'ZJ05'").executeQuery();
                assertTrue(resultSet.next());
                // The import keeps the stub member's name and phone, status A, and location 01 as
                // set in configure.
                assertEquals("Wu 13800000055 A 01", resultSet.getString(1) + " " + resultSet.getString(2) + " " + resultSet.getString(3) + " " + resultSet.getString(4));
            } finally {
                // The imported member is deleted whatever the checks found.
                execute(connection, "DELETE FROM POS_VIP_MAS WHERE VIP_ID = 'ZJ05'");
            }
        } finally {
            setting.posO2oCont = o2o;
            setting.zjianApi = zjianApi;
            if (serverAddress == null) {
                System.clearProperty(EpbWebServiceConsumer.SERVICE_ADDRESS_PROPERTY);
            } else {
                System.setProperty(EpbWebServiceConsumer.SERVICE_ADDRESS_PROPERTY, serverAddress);
            }
            server.stop();
            crm.stop();
        }
    }

    @Test
    public void refusesAGuestCountThatIsNoPositiveNumber() {
        // Guest counts that are not a positive number are refused and the head count of 2 is kept;
        // pay also returns false on this register.
        EpbPosGloabl.epbPoslogic.epbPosMas.headCount = 2;
        assertFalse(Legacy.inputGuestNo("abc"));
        assertFalse(Legacy.inputGuestNo("0"));
        assertEquals(Integer.valueOf(2), EpbPosGloabl.epbPoslogic.epbPosMas.headCount);
        assertFalse(new ReceiptPM().pay());
    }
}
