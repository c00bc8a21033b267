/*
 * Checks EzrApi against a local CRM service by setting its static URL, app id and token once for
 * the class. Coupon C24 is worth 10.00 on a sale of at least 50.00. signedCouponQueryAndClearOff
 * runs its steps in order: query, a refused clear-off, an accepted clear-off, then a query of the
 * now used coupon. The token is shared static state, so wrongTokenIsRefused restores it in
 * finally.
 */
package com.bririren.epbcrm.ezr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.crm.CrmService;

public class EzrApiTest {

    private static CrmService service;

    @BeforeClass
    public static void setUp() throws Exception {
        // Port 0 is passed and getUrl is read afterwards, so the address EzrApi uses is the one
        // the service actually took.
        service = new CrmService(0, "APP24", "TOKEN24", "AUTH", "ACCESS");
        service.addCoupon("C24", "10 off 50", "10.00", "50.00");
        EzrApi.m_EzrApi_Url = service.getUrl();
        EzrApi.m_EzrApi_AppId = "APP24";
        EzrApi.m_EzrApi_Token = "TOKEN24";
    }

    @AfterClass
    public static void tearDown() {
        service.stop();
    }

    @Test
    public void signedCouponQueryAndClearOff() {
        // For this timestamp the signature comes back as a 40-character string.
        assertEquals(40, EzrApi.signature("20240315101500").length());
        Map<String, Object> coupon = EzrApi.queryCoupon("C24");
        assertEquals(EzrApi.OK, coupon.get(EzrApi.MSG_ID));
        assertEquals(new BigDecimal("10.00"), coupon.get(EzrApi.RETURN_COUPON_VALUE));
        // 30 is below the coupon's 50.00 limit, so the whole request returns 400.
        Map<String, Object> belowLimit = EzrApi.clearOffCoupon("SH24", "S24", new BigDecimal("30"), Arrays.asList("C24"));
        assertEquals("400", belowLimit.get(EzrApi.MSG_ID));
        // each refused coupon comes back with its code and message
        Map<?, ?> refused = (Map<?, ?>) ((List<?>) belowLimit.get(EzrApi.RETURN_COUPON_NOS)).get(0);
        assertEquals("C24 1 sale below 50.00", refused.get(EzrApi.RETURN_COUPON_NO) + " " + refused.get(EzrApi.RETURN_CODE) + " " + refused.get(EzrApi.RETURN_MESSAGE));
        // 60 meets the limit, so the same coupon is cleared off and the service marks it used.
        assertEquals(EzrApi.OK, EzrApi.clearOffCoupon("SH24", "S24", new BigDecimal("60"), Arrays.asList("C24")).get(EzrApi.MSG_ID));
        assertTrue(service.isUsed("C24"));
        // a used coupon is refused with the service's status code
        assertEquals("409", EzrApi.queryCoupon("C24").get(EzrApi.MSG_ID));
    }

    @Test
    public void wrongTokenIsRefused() {
        // Only the token differs from the setup, so the FAIL comes from the token check.
        EzrApi.m_EzrApi_Token = "OTHER";
        try {
            assertEquals(EzrApi.FAIL, EzrApi.queryCoupon("C24").get(EzrApi.MSG_ID));
        } finally {
            EzrApi.m_EzrApi_Token = "TOKEN24";
        }
    }
}
