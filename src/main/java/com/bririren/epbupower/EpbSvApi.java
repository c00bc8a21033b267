/*
 * Sends a sale's receipt to the stored-value service and turns the answer into vouchers.
 * issueVoucherWithReceipt builds the JSON request and hands it to postJson, which fills the result
 * map with returnId and returnMsg and returns the parsed answer, or null on failure. Only when an
 * answer came back with returnId OK does the coupons array become an SvCoupon list. postJson is
 * shared with other callers in this package, so its handling of failures holds for them too.
 */
package com.bririren.epbupower;

import com.bririren.epbupower.beans.SvCoupon;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client of the stored-value (voucher) service: a sale's receipt earns vouchers. The request is posted as
 * JSON to the service URL; the answer is JSON {returnId, returnMsg, coupons[]}, returnId "OK" meaning
 * issued. The map holds returnId, returnMsg and, when issued, COUPONLIST (the SvCoupons).
 */
public class EpbSvApi {

    public static final String RETURN_ID = "returnId";
    public static final String RETURN_MSG = "returnMsg";
    public static final String COUPONLIST = "COUPONLIST";
    public static final String OK = "OK";
    public static final String FAIL = "Failed";

    public static Map<String, Object> issueVoucherWithReceipt(String url, String orgId, String locId, String shopId,
            String docId, String vipId, String svtypeId, BigDecimal totalAmt, String userId) {
        // org.json's put with a null value removes the key, so any null argument is left out of
        // the request.
        JSONObject request = new JSONObject();
        request.put("orgId", orgId);
        request.put("locId", locId);
        request.put("shopId", shopId);
        request.put("docId", docId);
        request.put("vipId", vipId);
        request.put("svtypeId", svtypeId);
        request.put("totalAmt", totalAmt);
        request.put("userId", userId);
        Map<String, Object> returnMapping = new HashMap<String, Object>();
        JSONObject answer = postJson(url, request, returnMapping);
        // The answer is null only after a failure, and with any other returnId no COUPONLIST key
        // is added, so callers must check returnId before reading the list.
        if (answer != null && OK.equals(returnMapping.get(RETURN_ID))) {
            List<SvCoupon> coupons = new ArrayList<SvCoupon>();
            JSONArray array = answer.optJSONArray("coupons");
            // optJSONArray gives null when coupons is missing or not an array, which yields an
            // empty list, not an error.
            for (int i = 0; array != null && i < array.length(); i++) {
                // An element that is not a JSON object makes getJSONObject throw, and that
                // exception leaves this method, since only postJson catches.
                JSONObject item = array.getJSONObject(i);
                SvCoupon coupon = new SvCoupon();
                // optString gives "" for a missing key, so a coupon's absent fields become empty
                // strings, not null.
                coupon.setSvId(item.optString("svId"));
                coupon.setName(item.optString("name"));
                coupon.setSvIdMd5(item.optString("svIdMd5"));
                coupon.setValidPeriod(item.optString("validPeriod"));
                coupon.setSvtypeId(item.optString("svtypeId"));
                coupon.setDescription1(item.optString("description1"));
                coupon.setDescription2(item.optString("description2"));
                coupon.setDescription3(item.optString("description3"));
                coupon.setDescription4(item.optString("description4"));
                coupons.add(coupon);
            }
            returnMapping.put(COUPONLIST, coupons);
        }
        return returnMapping;
    }

    /**
     * Posts the JSON request and puts returnId and returnMsg of the answer into returnMapping; a transport
     * error or a body that is not JSON gives returnId Failed with the error text, and null.
     */
    static JSONObject postJson(String url, JSONObject request, Map<String, ? super String> returnMapping) {
        try {
            // The request is logged before any network step, so it is on record even if the
            // connection fails.
            VipCLog.fLogToFile("url:" + url + " request:" + request);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            // Ten seconds to connect and thirty to read; a timeout throws and ends in the Failed
            // branch.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try {
                // The output stream closes before the reply is read, which completes the request
                // body.
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(request.toString().getBytes(StandardCharsets.UTF_8));
                }
                // HttpURLConnection's getInputStream throws for an HTTP error status, so such
                // replies also give Failed.
                try (InputStream in = conn.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        reply.write(buffer, 0, n);
                    }
                }
            } finally {
                // The connection is dropped in finally, whether the exchange succeeded or threw.
                conn.disconnect();
            }
            VipCLog.fLogToFile("reply:" + reply.toString("UTF-8"));
            JSONObject answer = new JSONObject(reply.toString("UTF-8"));
            // getString throws when returnId is absent, which sends an answer lacking it to the
            // Failed branch.
            returnMapping.put(RETURN_ID, answer.getString(RETURN_ID));
            returnMapping.put(RETURN_MSG, answer.optString(RETURN_MSG));
            return answer;
        } catch (Throwable ex) {
            returnMapping.put(RETURN_ID, FAIL);
            returnMapping.put(RETURN_MSG, "Failed to call " + url + ":" + ex);
            VipCLog.fLogToFile(String.valueOf(ex));
            return null;
        }
    }
}
