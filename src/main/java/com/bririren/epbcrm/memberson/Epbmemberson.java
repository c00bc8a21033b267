package com.bririren.epbcrm.memberson;

import com.bririren.epbcrm.utl.CLog;
import com.bririren.epbcrm.utl.HttpUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client of the Memberson member CRM: member search and a member's summary (tier, member number, balance).
 * Requests carry the Authorization and Token headers of the register's O2O settings. The maps hold msgId
 * (OK or FAIL) and msg; errors are caught and reported there.
 */
public class Epbmemberson {

    public static final String MSG_ID = "msgId";
    public static final String MSG = "msg";
    public static final String OK = "OK";
    public static final String FAIL = "FAIL";
    public static final String CUSTOMERMAP = "CUSTOMERMAP";
    private static final String UTF8 = "UTF-8";
    private static final String[] PROFILE_KEYS = {"CustomerNumber", "Name", "MobileNumber", "EmailAddress"};
    private static final String[] SUMMARY_KEYS = {"Tier", "MemberNo", "Balance"};

    /**
     * Posts the given criteria (empty ones left out) to url/api/profile/search; the first profile found
     * comes back under CUSTOMERMAP (CustomerNumber, Name, MobileNumber, EmailAddress).
     */
    public static Map<String, Object> searchVip(String url, String auth, String accessToken, String customerNumber,
            String cardNumber, String nric, String name, String dob, String mobileNumber, String emailAddress) {
        Map<String, Object> returnMap = new HashMap<String, Object>();
        try {
            JSONObject criteria = new JSONObject();
            String[] values = {customerNumber, cardNumber, nric, name, dob, mobileNumber, emailAddress};
            String[] keys = {"CustomerNumber", "CardNumber", "NRIC", "Name", "DOB", "MobileNumber", "EmailAddress"};
            for (int i = 0; i < keys.length; i++) {
                if (values[i] != null && values[i].length() != 0) {
                    criteria.put(keys[i], values[i]);
                }
            }
            CLog.fLogToFile("memberson", "search:" + criteria);
            JSONArray profiles = new JSONArray(HttpUtil.send(url + "/api/profile/search", "POST", "application/json;charset=utf-8",
                    criteria.toString(), headers(auth, accessToken), UTF8));
            if (profiles.isEmpty()) {
                returnMap.put(MSG_ID, FAIL);
                returnMap.put(MSG, "No member found");
                return returnMap;
            }
            returnMap.put(MSG_ID, OK);
            returnMap.put(MSG, "");
            returnMap.put(CUSTOMERMAP, strings(profiles.getJSONObject(0), PROFILE_KEYS));
        } catch (Exception ex) {
            returnMap.put(MSG_ID, FAIL);
            returnMap.put(MSG, ex.getMessage());
            CLog.fLogToFile("memberson", "error searchVip:" + ex.getMessage());
        }
        return returnMap;
    }

    /**
     * Reads url/api/profile/{customerNumber}/summary: Tier, MemberNo and Balance of the member.
     */
    public static Map<String, String> getVipSummary(String url, String auth, String accessToken, String customerNumber) {
        Map<String, String> returnMap = new HashMap<String, String>();
        try {
            JSONObject summary = new JSONObject(HttpUtil.send(url + "/api/profile/" + URLEncoder.encode(customerNumber, UTF8) + "/summary",
                    "GET", null, null, headers(auth, accessToken), UTF8));
            returnMap.putAll(strings(summary, SUMMARY_KEYS));
            returnMap.put(MSG_ID, OK);
            returnMap.put(MSG, "");
        } catch (Exception ex) {
            returnMap.put(MSG_ID, FAIL);
            returnMap.put(MSG, ex.getMessage());
            CLog.fLogToFile("memberson", "error getVipSummary:" + ex.getMessage());
        }
        return returnMap;
    }

    private static String[] headers(String auth, String accessToken) {
        return new String[]{"Authorization", auth, "Token", accessToken};
    }

    /** The keys present in the object, as text. */
    private static Map<String, String> strings(JSONObject object, String[] keys) {
        Map<String, String> map = new HashMap<String, String>();
        for (String key : keys) {
            if (object.has(key) && !object.isNull(key)) {
                map.put(key, String.valueOf(object.get(key)));
            }
        }
        return map;
    }
}
