/*
 * Runs Epbupowervip, Epbuplower and Epbupower against a local service that is started once for the
 * class with a signing key and one member holding 120 points.
 * vipCheckReadsTheMemberAndScoreAdjustmentReturnsTheNewTotal looks the member up by card and
 * adjusts points. signedRefundOfAPaidTradeIsLoggedAndCannotExceedThePayment pays a 25.00 trade and
 * refunds 10.00 of it. It then checks that a refund over the remaining 15.00, a wrong key and a
 * bad pay code are refused, and cancels the trade. The point total changes across calls, so the
 * assertions depend on the order inside each test.
 */
package com.bririren.epbupower;

import static org.junit.Assert.assertEquals;

import com.bririren.pst.entity.PosPayApiLog;
import com.bririren.pst.entity.Posline;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.upower.UpowerService;

public class UpowerTest {

    private static UpowerService service;
    private static String url;

    @BeforeClass
    public static void setUp() throws Exception {
        service = new UpowerService(0, "K24");
        // A card number, member id 1001 and 120 points.
        service.addMember("602014267", "1001", "Lin Mei", "GOLD", 120);
        url = service.getUrl();
    }

    @AfterClass
    public static void tearDown() {
        service.stop();
    }

    @Test
    public void vipCheckReadsTheMemberAndScoreAdjustmentReturnsTheNewTotal() {
        Map<String, String> vip = Epbupowervip.checkVip(url, "axsh", Epbupowervip.TYPE_CARD_NUM, "602014267", "");
        assertEquals(Epbupowervip.OK, vip.get(Epbupowervip.MSG_ID));
        assertEquals("1001", vip.get(Epbupowervip.VIP_ID));
        assertEquals("120", vip.get(Epbupowervip.SCORE));
        assertEquals("1990", vip.get(Epbupowervip.VIP_YEAR));
        // 120 plus 30 gives the new total of 150.
        Map<String, String> adjusted = Epbupowervip.vipAdjustScore(url, "axsh", "602014267", 30, "X24-1", "");
        assertEquals("150", adjusted.get(Epbupowervip.SCORETOTAL));
        // Taking 200 from 150 would leave a negative balance, so the call is refused.
        Map<String, String> refused = Epbupowervip.vipAdjustScore(url, "axsh", "602014267", -200, "X24-2", "");
        assertEquals(Epbupowervip.FAIL, refused.get(Epbupowervip.MSG_ID));
        assertEquals("not enough points", refused.get(Epbupowervip.MSG));
        // A card that is not registered returns FAIL rather than an empty member.
        assertEquals(Epbupowervip.FAIL, Epbupowervip.checkVip(url, "axsh", Epbupowervip.TYPE_CARD_NUM, "999", "").get(Epbupowervip.MSG_ID));
    }

    @Test
    public void signedRefundOfAPaidTradeIsLoggedAndCannotExceedThePayment() {
        List<Posline> lines = Arrays.asList(line());
        // An all-digit pay code is accepted, while 12AB is refused at the end of the test.
        Map<String, Object> paid = Epbuplower.pay(url, "T24", "ST24", "P24", "1", "R1", "D24101", "134567890123456789", new BigDecimal("25.00"), lines, "1001", "O24101", "");
        assertEquals(Epbuplower.OK, paid.get(Epbuplower.MSG_ID));
        // Refunds 10.00 of the 25.00 trade D24101. The log records status B and keeps the original
        // document in its remark.
        Map<String, Object> refunded = Epbupower.refund(url, "T24", "ST24", "K24", "P24", "1", "R2", "D24102", "OK", "D24101", "", new BigDecimal("10.00"), lines);
        assertEquals(Epbuplower.OK, refunded.get(Epbuplower.MSG_ID));
        PosPayApiLog log = (PosPayApiLog) ((List<?>) refunded.get(Epbupower.PAYLOG)).get(0);
        assertEquals(Character.valueOf('B'), log.getStatus());
        assertEquals("D24101", log.getRemark());
        // After the 10.00 refund, 15.00 remains. 15.01 is over that, so the refund is refused, yet
        // it is still logged, with status C.
        Map<String, Object> tooMuch = Epbupower.refund(url, "T24", "ST24", "K24", "P24", "1", "R3", "D24103", "OK", "D24101", "", new BigDecimal("15.01"), lines);
        assertEquals("refund must be above 0 and at most 15.00", tooMuch.get(Epbuplower.MSG));
        assertEquals(Character.valueOf('C'), ((PosPayApiLog) ((List<?>) tooMuch.get(Epbupower.PAYLOG)).get(0)).getStatus());
        // Only the key argument differs from the accepted refund, so the rejection comes from the
        // signature check.
        Map<String, Object> badKey = Epbupower.refund(url, "T24", "ST24", "WRONG", "P24", "1", "R4", "D24104", "OK", "D24101", "", BigDecimal.ONE, lines);
        assertEquals("bad sign", badKey.get(Epbuplower.MSG));
        assertEquals(Epbuplower.OK, Epbuplower.cancel(url, "T24", "ST24", "P24", "1", "R5", "O24101", "D24101").get(Epbuplower.MSG_ID));
        assertEquals("invalid pay code", Epbuplower.pay(url, "T24", "ST24", "P24", "1", "R6", "D24105", "12AB", BigDecimal.ONE, lines, "", "O24105", "").get(Epbuplower.MSG));
    }

    /**
     * One line whose total matches the 25.00 payment.
     */
    private static Posline line() {
        Posline line = new Posline();
        line.setPluId("6900000000024");
        line.setName("Tea");
        line.setStkQty(BigDecimal.ONE);
        line.setLineTotalAftdisc(new BigDecimal("25.00"));
        return line;
    }
}
