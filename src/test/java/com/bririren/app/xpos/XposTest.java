/*
 * Drives the XPOS register end to end as the application shell opens it, doing a cashier's jobs
 * through its buttons, key listeners and dialogs. A session starts once per class. Before each
 * test the XPOS app is built and its XPOS component found, and afterwards it is force-closed;
 * P01's documents are deleted before and after every test. Work on the screen runs on the Swing
 * event thread. click and other calls that may open a modal dialog use invokeLater, so the test
 * thread stays free to wait for the dialog by class name in dialog and then fill it in and confirm
 * it through onDialog and ok, which read private fields by reflection. Results are checked against
 * the global sale in EpbPosGlobal.epbPoslogic and against row counts in the database. Tests that
 * change a global setting restore it in a finally block.
 */
package com.bririren.app.xpos;

import com.bririren.app.xpos.ui.PosDialog;
import com.bririren.app.xpos.ui.PosPay2Dialog;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.framework.Application;
import com.solrolin.app.MasterAppFixture;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The register XPOS as the shell opens it (app code XPOS) on register P01 of db/seed_pos.sql, its
 * jobs run through its own buttons and key handlers, the dialogs they open driven by code.
 */
public class XposTest {

    /**
     * Built for each test and closed after it.
     */
    private Application application;
    /**
     * The register component found in the application view; its fields are driven directly.
     */
    private XPOS xpos;

    @BeforeClass
    public static void startSession() throws Exception {
        MasterAppFixture.start();
    }

    @Before
    public void open() throws Exception {
        // Deleting first as well keeps the counts free of rows left by an earlier run.
        removeDocuments();
        application = MasterAppFixture.build("XPOS");
        // find searches the view depth-first and returns null when no XPOS is present, which the
        // assertion catches.
        xpos = find(application.getApplicationView(), XPOS.class);
        assertNotNull(xpos);
    }

    @After
    public void close() throws Exception {
        if (application != null) {
            // Closed on the event thread with the force condition.
            SwingUtilities.invokeAndWait(() -> application.close(Application.CLOSE_CONDITION_FORCE));
        }
        removeDocuments();
    }

    @Test
    public void sellsTwoItemsForCash() throws Exception {
        // The coffee 1001 costs 3.50 and this barcode 5.00, so the sale totals 8.50.
        keyIn("1001");
        keyIn("4800000010021");
        assertEquals(2, xpos.posLineTable.getRowCount());
        click(xpos.payButton);
        payCash("10");
        // Tendering 10 leaves 1.50 change, while POSPAY records the 8.50 due rather than the
        // amount tendered.
        assertEquals(1, count("SELECT COUNT(*) FROM POSMAS WHERE POS_NO = 'P01' AND GRANT_TOTAL = 8.50 AND CHANGE = 1.50"));
        assertEquals(2, count("SELECT COUNT(*) FROM POSLINE L, POSMAS M WHERE L.DOC_ID = M.DOC_ID AND M.POS_NO = 'P01'"));
        assertEquals(1, count("SELECT COUNT(*) FROM POSPAY P, POSMAS M WHERE P.DOC_ID = M.DOC_ID AND M.POS_NO = 'P01' AND P.PM_ID = 'CASH' AND P.PAY_MONEY = 8.50"));
        // After payment the table is emptied for the next sale.
        assertEquals(0, xpos.posLineTable.getRowCount());
    }

    @Test
    public void refusesAnUnknownPluAndAZeroQuantity() throws Exception {
        keyIn("NO-SUCH-PLU");
        assertEquals(0, xpos.posLineTable.getRowCount());
        // An unknown code adds no line and turns the field red.
        assertEquals(java.awt.Color.RED, xpos.pluIdTextField.getBackground());
        keyIn("1001");
        selectFirstLine();
        click(xpos.qtyButton);
        PosDialog qty = dialog("PosChangeQtyDialog");
        onDialog(qty, d -> text(d, "qtyTextField").setText("0"));
        // doOK is queued rather than awaited because it shows a modal message; closeMessages
        // answers that message and the dialog stays open, since a quantity of 0 is refused.
        SwingUtilities.invokeLater(qty::doOK);
        closeMessages();
        assertTrue(qty.isShowing());
        onDialog(qty, d -> text(d, "qtyTextField").setText("3"));
        ok(qty);
        // 3 × 3.50 = 10.50.
        assertAmount("10.50", EpbPosGlobal.epbPoslogic.epbPosMas.grandTotal);
    }

    @Test
    public void changesPriceAndDiscount() throws Exception {
        keyIn("1001");
        selectFirstLine();
        click(xpos.priceButton);
        PosDialog price = dialog("PosChangePriceDialog");
        onDialog(price, d -> text(d, "amountTextField").setText("3.00"));
        ok(price);
        assertAmount("3.00", EpbPosGlobal.epbPoslogic.epbPosMas.grandTotal);
        selectFirstLine();
        click(xpos.discountButton);
        PosDialog disc = dialog("PosChangeDiscDialog");
        // 60% of the list price 3.50; the minimum price of the coffee is 2.00
        onDialog(disc, d -> text(d, "discTextField").setText("60"));
        ok(disc);
        // 2.10 is above the 2.00 minimum, so the discount is accepted.
        assertAmount("2.10", EpbPosGlobal.epbPoslogic.epbPosMas.grandTotal);
    }

    @Test
    public void deletesALine() throws Exception {
        keyIn("1001");
        keyIn("1002");
        selectFirstLine();
        click(xpos.deleteButton);
        PosDialog delete = dialog("PosDeleteLine");
        onDialog(delete, d -> ((com.bririren.app.xpos.ui.PosDeleteLine) d).doKeyF1());
        // The wait lets the deletion finish before the table is read; the remaining item 1002
        // costs 5.00.
        Thread.sleep(300);
        assertEquals(1, xpos.posLineTable.getRowCount());
        assertAmount("5.00", EpbPosGlobal.epbPoslogic.epbPosMas.grandTotal);
    }

    @Test
    public void holdsAndRecallsTheSaleWithItsMember() throws Exception {
        setVip("V001");
        keyIn("1001");
        click(xpos.holdButton);
        // The hold question is answered Yes, which stores the sale in POSMAS_HOLD and empties the
        // screen.
        answer(JOptionPane.YES_OPTION);
        Thread.sleep(300);
        assertEquals(0, xpos.posLineTable.getRowCount());
        assertEquals(1, count("SELECT COUNT(*) FROM POSMAS_HOLD WHERE POS_NO = 'P01'"));
        // On an empty sale the hold button opens the list of held sales instead.
        click(xpos.holdButton);
        PosDialog recall = dialog("PosHoldDialog");
        onDialog(recall, d -> select(d, "holdList", 0));
        ok(recall);
        // the coffee and the member's discount line
        assertEquals(2, xpos.posLineTable.getRowCount());
        assertEquals(0, count("SELECT COUNT(*) FROM POSMAS_HOLD WHERE POS_NO = 'P01'"));
        assertEquals("V001", xpos.vipIdTextField.getText());
        assertAmount("90", EpbPosGlobal.epbPoslogic.epbPosMas.vipDisc);
        // A discount of 90 means the member pays 90% of 3.50, which is 3.15; the discount line
        // does not add to the quantity of 1.
        assertAmount("3.15", EpbPosGlobal.epbPoslogic.epbPosMas.grandTotal);
        assertAmount("1", EpbPosGlobal.epbPoslogic.epbPosMas.totalStkQty);
    }

    @Test
    public void closesTheDayWhenTheFloatMatches() throws Exception {
        // The cash sale of 8.50 is made first, so the count has to include it.
        sellsTwoItemsForCash();
        click(xpos.dayEndButton);
        PosDialog user = dialog("PosDayEndUserDialog");
        onDialog(user, d -> ((javax.swing.JPasswordField) field(d, "passwordField")).setText("admin"));
        ok(user);
        PosDialog verify = dialog("PosDayEndVerifyFloatDialog");
        onDialog(verify, d -> text(d, "countedTextField").setText("100"));
        // 100 is refused and the dialog stays open; 108.50 is that amount plus the 8.50 taken in
        // cash.
        SwingUtilities.invokeLater(verify::doOK);
        closeMessages();
        assertTrue(verify.isShowing());
        onDialog(verify, d -> text(d, "countedTextField").setText("108.50"));
        ok(verify);
        // Closing the day flags the document written by the sale.
        assertEquals(1, count("SELECT COUNT(*) FROM POSMAS WHERE POS_NO = 'P01' AND DAYCLOSE_FLG = 'Y'"));
    }

    @Test
    public void setsAVipOnTheSale() throws Exception {
        keyIn("1001");
        // Setting the member after the item applies it to the open sale.
        setVip("V001");
        assertEquals("V001", EpbPosGlobal.epbPoslogic.epbPosMas.vipID);
        assertEquals("Member One", EpbPosGlobal.epbPoslogic.epbPosMas.vipName);
    }

    @Test
    public void givesTheDiscountOfTheMemberPickedFromTheList() throws Exception {
        keyIn("1001");
        click(xpos.vipIdLovButton);
        // The member list is a plain JDialog, so it is found by that class name.
        Window list = dialog("JDialog");
        javax.swing.JTable table = find(list, javax.swing.JTable.class);
        // Waits up to about 5 seconds for the rows to load.
        for (int i = 0; i < 50 && table.getRowCount() == 0; i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < table.getRowCount(); i++) {
                if ("V001".equals(table.getValueAt(i, 0))) {
                    table.setRowSelectionInterval(i, i);
                }
            }
            // Cancels when V001 is missing, so the list closes and the assertion fails instead of
            // the test hanging.
            com.solrolin.app.DialogAnswerer.find(list, AbstractButton.class, table.getSelectedRow() < 0 ? "Cancel" : "OK").doClick();
        });
        Thread.sleep(300);
        assertEquals("V001", EpbPosGlobal.epbPoslogic.epbPosMas.vipID);
        assertAmount("3.15", EpbPosGlobal.epbPoslogic.epbPosMas.grandTotal);
        // the member's discount line takes no quantity check
        click(xpos.payButton);
        // The pay dialog is reached and then exited without paying, which shows that the sale
        // passes the quantity check.
        onDialog(dialog("PosPayDialog"), PosDialog::doExit);
    }

    @Test
    public void opensTheDrawer() throws Exception {
        // The drawer command goes to receipt.prn in the working directory; the file is deleted
        // first so any length is new.
        java.io.File port = new java.io.File("receipt.prn");
        port.delete();
        click(xpos.drawerButton);
        Thread.sleep(500);
        assertTrue(port.length() > 0);
    }

    @Test
    public void opensTheDrawerOnlyOnAnEmployeesPassword() throws Exception {
        String control = EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingOpenDrawer;
        java.io.File port = new java.io.File("receipt.prn");
        port.delete();
        try {
            EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingOpenDrawer = "Y";
            click(xpos.drawerButton);
            PosDialog approval = dialog("PosBusinessControlEmpPwdDialog");
            // office clerk E12C of user U12 (db/seed_reports.sql)
            onDialog(approval, d -> {
                text(d, "empIdTextField").setText("E12C");
                text(d, "passwordField").setText("wrong");
            });
            // The wrong password is refused: the dialog stays open and nothing is sent to the
            // drawer.
            SwingUtilities.invokeLater(approval::doOK);
            closeMessages();
            assertTrue(approval.isShowing() && !port.exists());
            onDialog(approval, d -> text(d, "passwordField").setText("u12"));
            ok(approval);
            Thread.sleep(300);
            assertTrue(port.length() > 0);
            // The approved opening leaves one POSAUDIT entry in the transfer queue.
            assertEquals(1, count("SELECT COUNT(*) FROM SYS_TRANS_QUEUE_MAS WHERE REC_TABLE = 'POSAUDIT' AND POS_NO = 'P01'"));
        } finally {
            EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingOpenDrawer = control;
            // Details and data are deleted while their queue masters still exist, because the
            // subquery finds them through those masters.
            for (String table : new String[]{"SYS_TRANS_QUEUE_DATA", "SYS_TRANS_QUEUE_DTL"}) {
                MasterAppFixture.execute("DELETE FROM " + table + " WHERE REC_KEY_OLD IN (SELECT REC_KEY_OLD FROM SYS_TRANS_QUEUE_MAS WHERE REC_TABLE = 'POSAUDIT' AND POS_NO = 'P01')");
            }
            MasterAppFixture.execute("DELETE FROM SYS_TRANS_QUEUE_MAS WHERE REC_TABLE = 'POSAUDIT' AND POS_NO = 'P01'");
        }
    }

    @Test
    public void voidsTheSale() throws Exception {
        keyIn("1001");
        keyIn("1002");
        click(xpos.voidButton);
        Thread.sleep(300);
        assertEquals(0, xpos.posLineTable.getRowCount());
        assertAmount("0", EpbPosGlobal.epbPoslogic.epbPosMas.grandTotal);
    }

    @Test
    public void exitsWithAnOpenSaleOnlyWhenConfirmed() throws Exception {
        keyIn("1001");
        // Queued rather than awaited because closing with an open sale shows a modal question.
        SwingUtilities.invokeLater(xpos::doDefaultCloseAction);
        answer(JOptionPane.NO_OPTION);
        // Answering No keeps the register open.
        assertTrue(!xpos.isClosed());
        SwingUtilities.invokeLater(xpos::doDefaultCloseAction);
        answer(JOptionPane.YES_OPTION);
        assertTrue(xpos.isClosed());
    }

    @Test
    public void reprintsTheLastReceipt() throws Exception {
        sellsTwoItemsForCash();
        java.io.File port = new java.io.File("receipt.prn");
        port.delete();
        click(xpos.reprintButton);
        ok(dialog("PosReceiptReprintDialog"));
        // ISO-8859-1 maps each byte to one character, so the REPRINT mark is found whatever other
        // bytes the receipt holds.
        assertTrue(new String(java.nio.file.Files.readAllBytes(port.toPath()), "ISO-8859-1").contains("REPRINT"));
    }

    @Test
    public void returnsASale() throws Exception {
        click(xpos.returnButton);
        Thread.sleep(300);
        // The first press of Return turns the document into type E, so the coffee then gives a
        // negative total.
        assertEquals("E", EpbPosGlobal.epbPoslogic.epbPosMas.transType);
        keyIn("1001");
        assertTrue(EpbPosGlobal.epbPoslogic.epbPosMas.grandTotal.signum() < 0);
    }

    @Test
    public void returnsAMembersSaleForWhatTheSaleTook() throws Exception {
        setVip("V001");
        keyIn("1001");
        click(xpos.payButton);
        payCash("3.15");
        // The member sale of 3.15 is found by its total.
        String docId = (String) MasterAppFixture.queryValue("SELECT DOC_ID FROM POSMAS WHERE POS_NO = 'P01' AND GRANT_TOTAL = 3.15");
        // the first press makes the document a return, the second asks for the sale
        click(xpos.returnButton);
        Thread.sleep(300);
        click(xpos.returnButton);
        PosDialog found = dialog("PosReturnDialog");
        onDialog(found, d -> text(d, "docIdTextField").setText(docId));
        ok(found);
        // the coffee and the member's discount line, both turned round, with the sale's member
        assertEquals(2, xpos.posLineTable.getRowCount());
        assertAmount("-3.15", EpbPosGlobal.epbPoslogic.epbPosMas.grandTotal);
        assertEquals("Member One", EpbPosGlobal.epbPoslogic.epbPosMas.vipName);
        assertAmount("90", EpbPosGlobal.epbPoslogic.epbPosMas.vipDisc);
        // voided, the return leaves a new sale without the member or the sale it referred to
        click(xpos.voidButton);
        Thread.sleep(300);
        // Voiding returns the document to type A and clears the reference and the member's name.
        assertEquals("A", EpbPosGlobal.epbPoslogic.epbPosMas.transType);
        assertEquals("", EpbPosGlobal.epbPoslogic.epbPosMas.refDocId);
        assertEquals("", xpos.vipNameTextField.getText());
    }

    @Test
    public void takesADepositThatTheRefundAndTheCollectionFind() throws Exception {
        // a member's deposit: the coffee 3.50 less the member's discount line -0.35
        setVip("V001");
        keyIn("1001");
        click(xpos.depositButton);
        ok(dialog("PosCollectDateDialog"));
        // The deposit button makes the document type G with a collection date.
        assertEquals("G", EpbPosGlobal.epbPoslogic.epbPosMas.transType);
        assertNotNull(EpbPosGlobal.epbPoslogic.epbPosMas.collectionDate);
        click(xpos.payButton);
        PosDialog deposit = dialog("PosInputDeposit");
        onDialog(deposit, d -> text(d, "amountTextField").setText("3"));
        ok(deposit);
        PosDialog pay = dialog("PosPayDialog");
        onDialog(pay, d -> {
            assertEquals("3", text(d, "mustPayTextField").getText());
            select(d, "payMethodList", 0);
            text(d, "amountTextField").setText("3");
        });
        ok(pay);
        // The receivable 0.15 is the total of 3.15 less the deposit of 3.
        String docId = (String) MasterAppFixture.queryValue("SELECT DOC_ID FROM POSDEPOSITMAS WHERE POS_NO = 'P01' AND TOTAL_DEPOSIT = 3 AND RECEIVABLE = 0.15");
        assertEquals(1, count("SELECT COUNT(*) FROM POSDEPOSITLINE WHERE DOC_ID = '" + docId + "' AND STK_ID = '1001'"));
        // the refund would pay the deposit back; the collection takes the rest, both with the
        // deposit's member and its discount line
        for (AbstractButton button : new AbstractButton[]{xpos.refundButton, xpos.collectionButton}) {
            click(button);
            PosDialog found = dialog("PosDepositDialog");
            onDialog(found, d -> text(d, "docIdTextField").setText(docId));
            ok(found);
            assertEquals(docId, EpbPosGlobal.epbPoslogic.epbPosMas.refDocId);
            assertEquals(2, xpos.posLineTable.getRowCount());
            assertEquals("V001", EpbPosGlobal.epbPoslogic.epbPosMas.vipID);
            assertAmount(button == xpos.refundButton ? "-3.15" : "3.15", EpbPosGlobal.epbPoslogic.epbPosMas.grandTotal);
            // The refund pays back the deposit of 3, while the collection owes the 0.15 still
            // receivable.
            assertAmount(button == xpos.refundButton ? "-3" : "0.15", EpbPosGlobal.epbPoslogic.epbPosMas.mustPay);
            // the points of the discounted total, as the sale of the lines earns
            assertAmount(button == xpos.refundButton ? "-3.15" : "3.15", EpbPosGlobal.epbPoslogic.epbPosMas.totalPts);
            if (button == xpos.refundButton) {
                // the refund's lines deleted one by one: the last one starts a new sale
                SwingUtilities.invokeAndWait(() -> {
                    // Index 1 is deleted before index 0 so the second index still points at a
                    // line.
                    EpbPosGlobal.epbPoslogic.deleteLine(false, 1);
                    EpbPosGlobal.epbPoslogic.deleteLine(false, 0);
                });
                assertEquals("A", EpbPosGlobal.epbPoslogic.epbPosMas.transType);
                assertEquals("", EpbPosGlobal.epbPoslogic.epbPosMas.refDocId);
            } else {
                // The collection is left on the pay dialog, which payCash then pays after the
                // loop.
                click(xpos.payButton);
                Thread.sleep(300);
            }
        }
        payCash("0.15");
        // Exactly one type H document closes the deposit, carrying the 3.15 total and points while
        // paying only 0.15.
        assertEquals(1, count("SELECT COUNT(*) FROM POSMAS WHERE POS_NO = 'P01' AND TRANS_TYPE = 'H' AND REF_DOC_ID = '" + docId + "' AND PAY_MONEY = 0.15 AND GRANT_TOTAL = 3.15 AND TOTAL_PTS = 3.15 AND VIP_ID = 'V001'"));
        // the collection closes the deposit, which is then not found again
        assertEquals(1, count("SELECT COUNT(*) FROM POSDEPOSITMAS D, POSMAS M WHERE D.DOC_ID = '" + docId + "' AND D.CLOSE_DOC_ID = M.DOC_ID AND M.TRANS_TYPE = 'H' AND D.CLOSE_DATE IS NOT NULL"));
        click(xpos.collectionButton);
        PosDialog again = dialog("PosDepositDialog");
        onDialog(again, d -> text(d, "docIdTextField").setText(docId));
        // A second collection of the same deposit is refused; the dialog stays open and is then
        // exited.
        SwingUtilities.invokeLater(again::doOK);
        closeMessages();
        assertTrue(again.isShowing());
        onDialog(again, PosDialog::doExit);
    }

    @Test
    public void paysByCard() throws Exception {
        keyIn("1001");
        click(xpos.payButton);
        PosDialog pay = dialog("PosPayDialog");
        onDialog(pay, d -> {
            // Index 1 is the card method, recorded as VISA with the reference 4111.
            select(d, "payMethodList", 1);
            text(d, "amountTextField").setText("3.50");
            text(d, "payRefTextField").setText("4111");
        });
        ok(pay);
        assertEquals(1, count("SELECT COUNT(*) FROM POSPAY P, POSMAS M WHERE P.DOC_ID = M.DOC_ID AND M.POS_NO = 'P01' AND P.PM_ID = 'VISA' AND P.PAY_REF = '4111'"));
    }

    @Test
    public void paysOnThePayScreenOfTheOnlinePayVendor() throws Exception {
        String vendor = EpbPosGlobal.epbPoslogic.epbPosSetting.onlinepayVendor;
        try {
            // Vendor D makes the pay button open PosPay2Dialog instead of PosPayDialog.
            EpbPosGlobal.epbPoslogic.epbPosSetting.onlinepayVendor = "D";
            keyIn("1001");
            click(xpos.payButton);
            PosPay2Dialog pay = dialog("PosPay2Dialog");
            SwingUtilities.invokeAndWait(pay.payMethod1ToggleButton::doClick);
            // the first press shows what is paid, the second pays
            SwingUtilities.invokeAndWait(pay.payButton::doClick);
            SwingUtilities.invokeAndWait(pay.payButton::doClick);
            // Waits up to about 5 seconds for the dialog to close.
            for (int i = 0; i < 50 && pay.isShowing(); i++) {
                Thread.sleep(100);
            }
            assertTrue(!pay.isShowing() && !pay.isCancelled());
            assertEquals(1, count("SELECT COUNT(*) FROM POSPAY P, POSMAS M WHERE P.DOC_ID = M.DOC_ID AND M.POS_NO = 'P01' AND P.PM_ID = 'CASH' AND P.PAY_MONEY = 3.50"));
        } finally {
            EpbPosGlobal.epbPoslogic.epbPosSetting.onlinepayVendor = vendor;
        }
    }

    @Test
    public void holdsTheSaleOnAPickedTable() throws Exception {
        // Adds table T1 to shop S01 so the pick list has one row; it is removed in finally.
        MasterAppFixture.execute("INSERT INTO POS_SHOP_ZONE (ORG_ID, SHOP_ID, ZONE_ID, NAME, STATUS_FLG) VALUES ('01', 'S01', 'T1', 'Table 1', 'A')");
        String chooseTable = EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTable;
        try {
            EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTable = "Y";
            keyIn("1001");
            click(xpos.holdButton);
            answer(JOptionPane.YES_OPTION);
            PosDialog table = dialog("PosPickTableDialog");
            onDialog(table, d -> select(d, "tableList", 0));
            ok(table);
            PosDialog guests = dialog("PosPickTableGuestDialog");
            onDialog(guests, d -> text(d, "guestsTextField").setText("2"));
            ok(guests);
            assertEquals(1, count("SELECT COUNT(*) FROM POSMAS_HOLD WHERE POS_NO = 'P01' AND TABLE_ID = 'T1' AND HEAD_COUNT = 2"));
        } finally {
            EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTable = chooseTable;
            MasterAppFixture.execute("DELETE FROM POS_SHOP_ZONE WHERE ZONE_ID = 'T1'");
        }
    }

    @Test
    public void asksForTheSalesmanBeforePaying() throws Exception {
        String prompt = EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPromptmgrFlg;
        try {
            // With this flag set to Y, paying first asks for the salesman.
            EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPromptmgrFlg = "Y";
            keyIn("1001");
            click(xpos.payButton);
            PosDialog salesman = dialog("PosSalesmanDialog");
            onDialog(salesman, d -> text(d, "empId1TextField").setText("E01"));
            ok(salesman);
            assertEquals("E01", EpbPosGlobal.epbPoslogic.epbPosMas.empId1);
            onDialog(dialog("PosPayDialog"), PosDialog::doExit);
        } finally {
            EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPromptmgrFlg = prompt;
        }
    }

    @Test
    public void copiesADocument() throws Exception {
        sellsTwoItemsForCash();
        String docId = (String) MasterAppFixture.queryValue("SELECT DOC_ID FROM POSMAS WHERE POS_NO = 'P01'");
        com.bririren.app.xpos.util.EpbPosSetting setting = EpbPosGlobal.epbPoslogic.epbPosSetting;
        String copy = setting.appSettingPosCopy, copyPos = setting.appSettingPosCopyPos, copyHH = setting.appSettingPosCopyHH;
        try {
            setting.appSettingPosCopy = "Y";
            setting.appSettingPosCopyPos = "Y";
            setting.appSettingPosCopyHH = "N";
            // doCopy is private, so it is called by reflection and queued on the event thread
            // because it opens a modal dialog.
            java.lang.reflect.Method doCopy = XPOS.class.getDeclaredMethod("doCopy");
            doCopy.setAccessible(true);
            SwingUtilities.invokeLater(() -> {
                try {
                    doCopy.invoke(xpos);
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException(ex);
                }
            });
            PosDialog copyDialog = dialog("PosCopyDialog");
            onDialog(copyDialog, d -> text(d, "docIdTextField").setText(docId));
            ok(copyDialog);
            assertEquals(2, xpos.posLineTable.getRowCount());
        } finally {
            setting.appSettingPosCopy = copy;
            setting.appSettingPosCopyPos = copyPos;
            setting.appSettingPosCopyHH = copyHH;
        }
    }

    @Test
    public void showsTheAddedItemOnTheCustomerDisplay() throws Exception {
        com.bririren.app.xpos.view.SecondView[] view = new com.bririren.app.xpos.view.SecondView[1];
        // The customer display is created on the event thread and cleaned up in finally.
        SwingUtilities.invokeAndWait(() -> view[0] = new com.bririren.app.xpos.view.SecondView());
        try {
            keyIn("1001");
            // An empty task flushes the updates already queued, so the label shows the item.
            SwingUtilities.invokeAndWait(() -> { });
            // Matches both 3.5 and 3.50.
            assertTrue(((javax.swing.JLabel) field(view[0], "totalReceivableValueLabel")).getText().contains("3.5"));
        } finally {
            view[0].cleanup();
        }
    }

    @Test
    public void collectsADeposit() throws Exception {
        // the coffee was sold at 3.00 on the deposit; it costs 3.50 now
        MasterAppFixture.execute("INSERT INTO POSDEPOSITMAS (SHOP_ID, POS_NO, DOC_ID, GRANT_TOTAL, TOTAL_DEPOSIT, RECEIVABLE) VALUES ('S01', 'P01', 'DEP-T2', 3, 2, 1)");
        MasterAppFixture.execute("INSERT INTO POSDEPOSITLINE (DOC_ID, LINE_NO, STK_ID, STK_QTY, LIST_PRICE, NET_PRICE) VALUES ('DEP-T2', 1, '1001', 1, 3, 3)");
        try {
            click(xpos.collectionButton);
            PosDialog deposit = dialog("PosDepositDialog");
            onDialog(deposit, d -> text(d, "docIdTextField").setText("DEP-T2"));
            ok(deposit);
            assertEquals("H", EpbPosGlobal.epbPoslogic.epbPosMas.transType);
            assertEquals("DEP-T2", EpbPosGlobal.epbPoslogic.epbPosMas.refDocId);
            assertEquals(1, xpos.posLineTable.getRowCount());
            // The amount owed is the deposit's stored receivable of 1, not today's price 3.50 less
            // the deposit of 2.
            assertAmount("1", EpbPosGlobal.epbPoslogic.epbPosMas.mustPay);
        } finally {
            MasterAppFixture.execute("DELETE FROM POSDEPOSITLINE WHERE DOC_ID = 'DEP-T2'");
            MasterAppFixture.execute("DELETE FROM POSDEPOSITMAS WHERE DOC_ID = 'DEP-T2'");
        }
    }

    @Test
    public void picksAnItemFromTheQuickPickMenu() throws Exception {
        // the first menu of location 01 in the seed holds the coffee 1001 first
        click(xpos.g1ToggleButton);
        Thread.sleep(300);
        // The group button opens the first menu and the item button adds its first item; each wait
        // lets the queued click finish.
        click(xpos.d1ToggleButton);
        Thread.sleep(300);
        assertEquals(1, xpos.posLineTable.getRowCount());
        assertAmount("3.50", EpbPosGlobal.epbPoslogic.epbPosMas.grandTotal);
    }

    ///////////////////////////////////////////////////////////////////// driving the screen
    private static void removeDocuments() throws Exception {
        // Deposit lines are found through their masters on P01, since this delete keys them by
        // DOC_ID.
        MasterAppFixture.execute("DELETE FROM POSDEPOSITLINE WHERE DOC_ID IN (SELECT DOC_ID FROM POSDEPOSITMAS WHERE POS_NO = 'P01')");
        // Child tables are cleared before their masters.
        for (String table : new String[]{"POSLINE", "POSPAY", "POSMAS", "POSLINE_HOLD", "POSMAS_HOLD", "POSDEPOSITMAS", "SYS_TRANS_QUEUE_MAS"}) {
            MasterAppFixture.execute("DELETE FROM " + table + " WHERE POS_NO = 'P01'");
        }
    }

    private void keyIn(String code) throws Exception {
        // Waits on the event thread, so the line is added before the method returns.
        SwingUtilities.invokeAndWait(() -> pressEnter(code));
    }

    private void pressEnter(String code) {
        xpos.pluIdTextField.setText(code);
        for (KeyListener listener : xpos.pluIdTextField.getKeyListeners()) {
            // The listeners are called directly with an Enter key-pressed event instead of posting
            // it to the queue.
            listener.keyPressed(new KeyEvent(xpos.pluIdTextField, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
        }
    }

    private void setVip(String vipId) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            xpos.vipIdTextField.setText(vipId);
            for (KeyListener listener : xpos.vipIdTextField.getKeyListeners()) {
                // The VIP field looks up the member on key release, so a release event is fired
                // after the text is set.
                listener.keyReleased(new KeyEvent(xpos.vipIdTextField, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_1, '1'));
            }
        });
    }

    /**
     * Pays the amount in cash (the first pay method) on the pay dialog that shows.
     */
    private static void payCash(String amount) throws Exception {
        // Waits for the pay dialog, picks the first method and enters the amount before OK.
        PosDialog pay = dialog("PosPayDialog");
        onDialog(pay, d -> {
            select(d, "payMethodList", 0);
            text(d, "amountTextField").setText(amount);
        });
        ok(pay);
    }

    private void selectFirstLine() throws Exception {
        SwingUtilities.invokeAndWait(() -> xpos.posLineTable.setRowSelectionInterval(0, 0));
    }

    /**
     * Answers the option pane (a message or a question) that shows.
     */
    private static void answer(int value) throws Exception {
        // Polls for up to about 5 seconds; setting the value closes the pane, and the short sleep
        // lets the code after it run.
        for (int i = 0; i < 50; i++) {
            for (Window window : Window.getWindows()) {
                JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class) : null;
                if (pane != null) {
                    SwingUtilities.invokeAndWait(() -> pane.setValue(value));
                    Thread.sleep(200);
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no message shown");
    }

    private static void closeMessages() throws Exception {
        answer(JOptionPane.OK_OPTION);
    }

    private static void assertAmount(String expected, BigDecimal actual) {
        // The message names the expected amount; compareTo ignores scale, so 3.5 equals 3.50.
        assertEquals(expected, 0, new BigDecimal(expected).compareTo(actual));
    }

    private static void click(AbstractButton button) {
        // Queued so a modal dialog opened by the click does not block the test thread.
        SwingUtilities.invokeLater(button::doClick);
    }

    /**
     * The showing dialog of the class, waited for.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Window> T dialog(String simpleName) throws Exception {
        // Polls for up to about 10 seconds and returns the first showing window with that simple
        // name; a wrong T fails with a ClassCastException in the caller.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window.getClass().getSimpleName().equals(simpleName)) {
                    return (T) window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError(simpleName + " not shown");
    }

    private static void onDialog(PosDialog dialog, Consumer<PosDialog> action) throws Exception {
        SwingUtilities.invokeAndWait(() -> action.accept(dialog));
    }

    private static void ok(PosDialog dialog) throws Exception {
        onDialog(dialog, d -> d.doOK());
        // The sleep gives the work that follows OK time to finish.
        Thread.sleep(300);
    }

    private static JTextField text(Object dialog, String name) {
        return (JTextField) field(dialog, name);
    }

    private static void select(Object dialog, String name, int index) {
        ((JList) field(dialog, name)).setSelectedIndex(index);
    }

    private static Object field(Object owner, String name) {
        // Walks up the superclasses because the field may be declared on a parent of the dialog's
        // class.
        for (Class type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException ex) {
                // the superclass
            } catch (IllegalAccessException ex) {
                throw new AssertionError(ex);
            }
        }
        // No class in the hierarchy declares the field.
        throw new AssertionError(name);
    }

    private static <T> T find(Component component, Class<T> type) {
        // The component itself is checked before its children, depth first.
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int count(String sql) throws Exception {
        // Read as a Number because the driver decides which numeric type COUNT returns.
        return ((Number) MasterAppFixture.queryValue(sql)).intValue();
    }
}
