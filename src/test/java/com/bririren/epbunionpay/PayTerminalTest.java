/*
 * Compiles stubs/native/payterminal.c with gcc into a temporary folder once for the class. It
 * copies the library under the file names that JNA looks up for the terminal classes and records
 * its path in EP_APP_SETTING, so Epbjlpay, Epbunionpay, Epbnouiunionpay, Epbsandpay and
 * Epbzjunionpay all call it. Each test pays, refunds or voids, then reads the single PosPayApiLog
 * in the result to check the request sent, the amount and the status letter. gcc must be on the
 * path. The tests also create and remove BankName.txt and COM4 in the working folder.
 */
package com.bririren.epbunionpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bririren.epbunionpay.jialian.Epbjlpay;
import com.bririren.epbunionpay.sand.Epbsandpay;
import com.bririren.epbunionpay.union.Epbnouiunionpay;
import com.bririren.epbunionpay.union.Epbunionpay;
import com.bririren.epbunionpay.zjunion.Epbzjunionpay;
import com.bririren.epbunionpay.zjunion.EpbzjunionpayApi;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosPayApiLog;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.sun.jna.NativeLibrary;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The card terminals against the terminal library stand-in (stubs/native/payterminal.c), which approves up
 * to 50000.00.
 */
public class PayTerminalTest {

    /**
     * Temporary folder shared by every test, holding the compiled library and the slip files.
     */
    private static File dir;
    /**
     * The launch path that was set before the class, so tearDown can put it back.
     */
    private static File launchPath;

    @BeforeClass
    public static void setUp() throws Exception {
        dir = Files.createTempDirectory("payterminal").toFile();
        Process gcc = new ProcessBuilder("gcc", "-shared", "-fPIC", "-o", dir + "/libpayterminal.so", "stubs/native/payterminal.c").inheritIO().start();
        // A non-zero gcc exit fails the setup here, instead of later as a library that cannot be
        // found.
        assertEquals(0, gcc.waitFor());
        // On Linux, JNA maps a library name X to the file libX.so. The copy therefore carries the
        // name the code asks for, JLMispos.dll.
        Files.copy(new File(dir, "libpayterminal.so").toPath(), new File(dir, "libJLMispos.dll.so").toPath());
        // The same mapping is used for the path-style name in ZJUNIONPAYPOS_PATH: the whole
        // string, backslashes included, becomes part of the file name.
        Files.copy(new File(dir, "libpayterminal.so").toPath(), new File(dir, "libD:\\ZJUNION\\umsDevTool_sp30.dll.so").toPath());
        // Adds the folder to the search path only for that one library name.
        NativeLibrary.addSearchPath("JLMispos.dll", dir.getPath());
        NativeLibrary.addSearchPath(EpbzjunionpayApi.ZJUNIONPAYPOS_PATH, dir.getPath());
        // Deleting first lets the insert succeed even if a failed run left a row with the same
        // key.
        execute("DELETE FROM EP_APP_SETTING WHERE REC_KEY = 2400001");
        // The UNIONPAYDLLPATH setting points the terminals that read it at the compiled library.
        execute("INSERT INTO EP_APP_SETTING (REC_KEY, APP_CODE, SETTING_ID, SET_STRING) VALUES (2400001, 'POSPAY', 'UNIONPAYDLLPATH', ?)", dir + "/libpayterminal.so");
        launchPath = EpbSharedObjects.getApplicationLaunchPath();
        // Stays set for the whole class and is restored in tearDown.
        EpbSharedObjects.setApplicationLaunchPath(dir);
    }

    @AfterClass
    public static void tearDown() throws Exception {
        execute("DELETE FROM EP_APP_SETTING WHERE REC_KEY = 2400001");
        EpbSharedObjects.setApplicationLaunchPath(launchPath);
    }

    @Test
    public void jiaLianCardPaymentIsApprovedPrintedAndLogged() throws Exception {
        File slip = new File(dir, "slip.txt");
        // sign-in reads the issuers' names from BankName.txt in the working folder
        File bankNames = new File("BankName.txt");
        // One issuer line, whose name must later show on the printed slip. The file is deleted
        // right after sign-in, and assertTrue fails if it cannot be removed.
        Files.write(bankNames.toPath(), "0102,ICBC\n".getBytes());
        assertEquals("00", Epbjlpay.signIn(slip.getPath()).get(Epbjlpay.RESPONSE_CODE));
        assertTrue(bankNames.delete());
        // 12.505 is sent as amount 1250, so the third decimal is dropped rather than rounded up.
        // The slip shows RMB 12.50.
        Map<String, Object> paid = Epbjlpay.payMoney("O24", "L24", "S24", "P24", "D24001", new BigDecimal("12.505"), "DCC", "U24");
        assertEquals("00", paid.get(Epbjlpay.RESPONSE_CODE));
        PosPayApiLog log = log(paid);
        // The letters seen in these tests are method A for a sale, E for a void and B for a
        // refund. Status A marks an approval, B a refund and C a refusal.
        assertEquals(Character.valueOf('A'), log.getApiMethod());
        assertEquals(Character.valueOf('A'), log.getStatus());
        JSONObject request = new JSONObject(log.getRequestData());
        assertEquals("1250", request.getString("amount"));
        assertEquals("DCC", request.getString("exter_card_mode"));
        assertEquals("1250", new JSONObject((String) paid.get(Epbjlpay.RESPONSE_REMARK)).getString("amount"));
        String printed = new String(Files.readAllBytes(slip.toPath()), Charset.defaultCharset());
        assertTrue(printed.contains("RMB 12.50"));
        // The slip shows the card number masked.
        assertTrue(printed.contains("622202******1234"));
        assertTrue(printed, printed.contains("ICBC"));
        // the reprint of PAYAPILOG reads the reply kept in the log
        File reprint = new File(dir, "reprint.txt");
        // Printing from the reply kept in the log must reproduce the original slip exactly.
        Epbjlpay.printBankTransaction(reprint.getPath(), log.getReturnData());
        assertEquals(printed, new String(Files.readAllBytes(reprint.toPath()), Charset.defaultCharset()));
    }

    @Test
    public void jiaLianReturnVoidsTodaysPaymentAndRefundsAnOlderOne() throws Exception {
        Map<String, Object> paid = Epbjlpay.payMoney("O24", "L24", "S24", "P24", "D24002", new BigDecimal("30"), null, "U24");
        String remark = (String) paid.get(Epbjlpay.RESPONSE_REMARK);
        // The remark comes straight from today's sale, so returnMoney voids it (method E), and the
        // sale's trans_no is sent as ori_trans_no.
        PosPayApiLog voided = log(Epbjlpay.returnMoney("O24", "L24", "S24", "P24", "D24003", "D24002", new BigDecimal("-30"), remark, "U24"));
        assertEquals(Character.valueOf('E'), voided.getApiMethod());
        assertEquals(new JSONObject(remark).getString("trans_no"), new JSONObject(voided.getRequestData()).getString("ori_trans_no"));

        // Changing trans_time to an earlier value turns the same return into a refund (method B).
        // The amount -10.5 is sent as a positive 1050, and ori_trans_date is the month-and-day
        // part of trans_time.
        String older = new JSONObject(remark).put("trans_time", "20240315101500").toString();
        PosPayApiLog refunded = log(Epbjlpay.returnMoney("O24", "L24", "S24", "P24", "D24004", "D24002", new BigDecimal("-10.5"), older, "U24"));
        assertEquals(Character.valueOf('B'), refunded.getApiMethod());
        assertEquals(Character.valueOf('B'), refunded.getStatus());
        JSONObject request = new JSONObject(refunded.getRequestData());
        assertEquals(1050, request.getInt("amount"));
        assertEquals("0315", request.getString("ori_trans_date"));
    }

    @Test
    public void jiaLianRefusalIsLoggedAsFailedAndBadInputIsNotSent() {
        // 60000 is above the library's approval limit, so it answers 51 and the log records status
        // C.
        Map<String, Object> refused = Epbjlpay.payMoney("O24", "L24", "S24", "P24", "D24005", new BigDecimal("60000"), null, "U24");
        assertEquals("51", refused.get(Epbjlpay.RESPONSE_CODE));
        assertEquals(Character.valueOf('C'), log(refused).getStatus());
        // A zero amount is rejected before any call is made: the code is the word Failed and no
        // log is attached.
        Map<String, Object> zero = Epbjlpay.payMoney("O24", "L24", "S24", "P24", "D24006", BigDecimal.ZERO, null, "U24");
        assertEquals("Failed", zero.get(Epbjlpay.RESPONSE_CODE));
        assertNull(zero.get(Epbjlpay.PAYLOG));
    }

    @Test
    public void unionPaySendsFixedWidthRequestAndKeepsTheReplyForTheRefund() {
        Map<String, Object> paid = Epbunionpay.payMoney("O24", "L24", "S24", "P24", "D24007", new BigDecimal("12.34"), "U24");
        assertEquals("00", paid.get(Epbunionpay.RESPONSE_CODE));
        String request = log(paid).getRequestData();
        // The fixed-width request is 161 characters long. Chars 0–2 are 00. Chars 2–10 and 10–18
        // hold the register and the user, each padded to 8. Chars 18–20 hold 00 for this sale.
        // Chars 20–32 hold 12.34 as 1234, zero-padded to 12 digits.
        assertEquals(161, request.length());
        assertEquals("00P24     U24     00000000001234", request.substring(0, 32));
        assertEquals(0, log(paid).getTransactionAmt().compareTo(new BigDecimal("12.34")));
        String remark = (String) paid.get(Epbunionpay.RESPONSE_DATA);
        // The reply kept for the refund has the form DATE=8 digits, REFER=12 digits, TRACE=6
        // digits, AUTH=6 digits.
        assertTrue(remark, remark.matches("DATE=\\d{8},REFER=\\d{12},TRACE=\\d{6},AUTH=\\d{6}"));

        Map<String, Object> refunded = Epbunionpay.refund("O24", "L24", "S24", "P24", "D24008", new BigDecimal("12.34"), remark, "U24");
        assertEquals("00", refunded.get(Epbunionpay.RESPONSE_CODE));
        String refundRequest = log(refunded).getRequestData();
        // a sale of today is cancelled by its trace number
        assertEquals("01", refundRequest.substring(18, 20));
        // In the remark, DATE=, 8 digits, ,REFER= and 12 digits fill 32 characters, and ,TRACE=
        // ends at char 39. Chars 39–45 are therefore the trace number, which the cancel sends at
        // chars 52–58.
        assertEquals(remark.substring(39, 45), refundRequest.substring(52, 58));

        // One cent above the approval limit: refused with 51 and logged with status C.
        Map<String, Object> refused = Epbunionpay.payMoney("O24", "L24", "S24", "P24", "D24009", new BigDecimal("50000.01"), "U24");
        assertEquals("51", refused.get(Epbunionpay.RESPONSE_CODE));
        assertEquals(Character.valueOf('C'), log(refused).getStatus());
    }

    @Test
    public void noUiSandAndZjTerminalsBuildTheirRequestsAndReadApprovalsAndRefusals() throws Exception {
        Map<String, Object> noUi = Epbnouiunionpay.payMoney("O24", "L24", "S24", 'E', "P24", "D24010", new BigDecimal("5.009"), "", "U24");
        // The request for this terminal is 151 characters. 5.009 is sent as 500 in chars 20–32 and
        // logged as 5.00, so the third decimal is dropped.
        assertEquals(151, log(noUi).getRequestData().length());
        assertEquals("000000000500", log(noUi).getRequestData().substring(20, 32));
        assertEquals(0, log(noUi).getTransactionAmt().compareTo(new BigDecimal("5.00")));
        assertTrue((String) noUi.get(Epbnouiunionpay.RESPONSE_DATA), ((String) noUi.get(Epbnouiunionpay.RESPONSE_DATA)).matches("DATE=\\d{8},REFER=\\d{12},TRACE=\\d{6},ORDERNO=\\d{20} *,AUTH=\\d{6}"));
        // With B instead of E as the fourth argument, the reply code is xb instead of an approval.
        assertEquals("xb", Epbnouiunionpay.payMoney("O24", "L24", "S24", 'B', "P24", "D24011", BigDecimal.ONE, "", "U24").get(Epbnouiunionpay.RESPONSE_CODE));
        // a refund names the sale by its date and reference number
        Map<String, Object> noUiRefund = Epbnouiunionpay.refund("O24", "L24", "S24", 'E', "P24", "D24014", "", new BigDecimal("5.00"), "20240315", "123456789012", "U24");
        // Chars 32–52 carry the 8-digit date argument followed by the 12-digit reference argument.
        assertEquals("20240315123456789012", log(noUiRefund).getRequestData().substring(32, 52));

        Map<String, Object> sand = Epbsandpay.payMoney("O24", "L24", "S24", 'F', "P24", "D24012", new BigDecimal("7.5"), "", "U24");
        assertEquals("00", sand.get(Epbsandpay.RESPONSE_CODE));
        // In this request the amount 7.5 appears as 750, zero-padded to 12 digits, in chars 18–30,
        // after the register and user padded to 6 each.
        assertEquals("A03001P24   U24   000000000750004012", log(sand).getRequestData().substring(0, 36));
        // the log keeps the amount in yuan, as the other terminals' logs do
        assertEquals(0, log(sand).getTransactionAmt().compareTo(new BigDecimal("7.50")));
        // 50001 is above the approval limit, so the reply is 51.
        assertEquals("51", Epbsandpay.payMoney("O24", "L24", "S24", 'F', "P24", "D24013", new BigDecimal("50001"), "", "U24").get(Epbsandpay.RESPONSE_CODE));

        Map<String, Object> signedIn = Epbzjunionpay.signIn("O24", "L24", "S24", Epbzjunionpay.ZJUNIONPAY, "P24", "U24");
        assertEquals("00", signedIn.get(Epbzjunionpay.RESPONSE_CODE));
        // Sign-in returns the masked card number as the pay account id.
        assertEquals("622202******1234", signedIn.get(Epbzjunionpay.PROPERTY_PAY_ACCOUNT_ID));
        Map<String, Object> refused = Epbzjunionpay.payMoney("O24", "L24", "S24", Epbzjunionpay.ZJUNIONPAY, "P24", "D24014", new BigDecimal("60000"), "", "U24");
        // RESPONSE_MSG joins the reply code and its text with a semicolon.
        assertEquals("51;INSUFFICIENT FUNDS", refused.get(Epbzjunionpay.RESPONSE_MSG));
        // This request is pipe-separated: the amount with two decimals in the first field, the
        // user in the sixth, and the other fields empty.
        assertEquals("60000.00|||||U24||||", log(refused).getRequestData());
        // an approved payment prints the terminal's whole slip to the port COM4
        File port = new File("COM4");
        assertEquals("00", Epbzjunionpay.payMoney("O24", "L24", "S24", Epbzjunionpay.ZJUNIONPAY, "P24", "D24015", BigDecimal.ONE, "", "U24").get(Epbzjunionpay.RESPONSE_CODE));
        String slip = new String(Files.readAllBytes(port.toPath()), Charset.defaultCharset());
        // The approved payment leaves COM4 in the working folder and print.txt beside the library
        // path. Deleting both cleans up and also asserts that both were written.
        assertTrue(port.delete() && new File(EpbzjunionpayApi.ZJUNIONPAYPOS_PATH.replace("umsDevTool_sp30.dll", "print.txt")).delete());
        assertTrue(slip, slip.startsWith("ZJ UNIONPAY\n\nMERCHANT 898330153111197\n"));
    }

    /**
     * Each terminal call returns its logs under the key log. This helper fails unless there is
     * exactly one.
     */
    private static PosPayApiLog log(Map<String, Object> result) {
        List<?> logs = (List<?>) result.get("log");
        assertEquals(1, logs.size());
        return (PosPayApiLog) logs.get(0);
    }

    /**
     * Uses its own connection, binds the parameters from index 1, commits explicitly, and closes
     * the connection through LocalPersistence even when the statement fails.
     */
    private static void execute(String sql, Object... parameters) throws Exception {
        Connection connection = LocalPersistence.getNewConnection();
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            statement.execute();
            connection.commit();
        } finally {
            LocalPersistence.closeConnection(connection);
        }
    }
}
