/*
 * One test runs Epbmemberson against a local service holding a single profile. It finds the
 * profile by card number, then reads its summary by customer number. It also checks the message
 * returned for an unknown card and the FAIL returned for a wrong access value. The service is
 * stopped in finally, even when an assertion fails.
 */
package com.bririren.epbcrm.memberson;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

import stubs.crm.CrmService;

public class EpbmembersonTest {

    @Test
    public void memberFoundByCardWithItsSummaryAndWrongTokenRefused() throws Exception {
        CrmService service = new CrmService(0, "APP", "TOKEN", "AUTH24", "ACCESS24");
        service.addProfile(new JSONObject().put("CustomerNumber", "M24").put("CardNumber", "C24").put("Name", "Tan")
                .put("Tier", "GOLD").put("MemberNo", "C24").put("Balance", "8.50"));
        try {
            // The card number is passed as the fifth argument with every other search field empty.
            // The match comes back under CUSTOMERMAP.
            Map<String, Object> found = Epbmemberson.searchVip(service.getUrl(), "AUTH24", "ACCESS24", "", "C24", "", "", "", "", "");
            assertEquals("M24", ((Map<?, ?>) found.get(Epbmemberson.CUSTOMERMAP)).get("CustomerNumber"));
            // The summary is looked up by customer number M24, not by card, and returns the stored
            // balance.
            assertEquals("8.50", Epbmemberson.getVipSummary(service.getUrl(), "AUTH24", "ACCESS24", "M24").get("Balance"));
            assertEquals("No member found", Epbmemberson.searchVip(service.getUrl(), "AUTH24", "ACCESS24", "", "C99", "", "", "", "", "").get(Epbmemberson.MSG));
            // This call differs from the first search only in the access argument, so the FAIL
            // comes from that value.
            assertEquals(Epbmemberson.FAIL, Epbmemberson.searchVip(service.getUrl(), "AUTH24", "WRONG", "", "C24", "", "", "", "", "").get(Epbmemberson.MSG_ID));
        } finally {
            service.stop();
        }
    }
}
