/*
 * Starts the ZjianService stub with one member and checks ZjianApi against its URL: the member is
 * found by phone with its card number and points, while an unknown phone or a wrong access key
 * yields null. The stub is stopped in a finally block.
 */
package com.bririren.zjian.utl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import org.junit.Test;

import com.bririren.pst.entity.PosVipMas;

import stubs.zjian.ZjianService;

public class ZjianApiTest {

    @Test
    public void memberFoundByPhoneWithPointsAndUnknownOrRefusedGiveNull() throws Exception {
        ZjianService service = new ZjianService(0, "AUTH16", "ACCESS16");
        service.addMember("ZJ16", "Li", "13800000016", "ZC16", new BigDecimal("320.50"));
        try {
            ZjianApi api = new ZjianApi(service.getUrl(), "AUTH16", "ACCESS16");
            PosVipMas vip = api.searchVip("13800000016");
            assertEquals("ZJ16", vip.getVipId());
            assertEquals("ZC16", vip.getCardNo());
            // compareTo ignores scale, unlike BigDecimal.equals.
            assertEquals(0, new BigDecimal("320.50").compareTo(api.getVipPoints("ZJ16", "13800000016")));
            assertNull(api.searchVip("13900000099"));
            assertNull(new ZjianApi(service.getUrl(), "AUTH16", "WRONG").getVipPoints("ZJ16", "13800000016"));
        } finally {
            service.stop();
        }
    }
}
