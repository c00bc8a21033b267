/*
 * Stand-in for the CRM services of com.bririren.epbcrm, on one loopback HTTP server.
 * - EZR coupons (EzrApi): form posts (AppId, AppSystem, Timestamp, Sign, Args) checked against the app's
 *   id and token (Sign = upper-case SHA-1 of "AppId=..&Timestamp=..&Token=.."). POST /api/ccoup/coupscan
 *   (Args {CouponNo}) answers the coupon, or Status false for an unknown or used one; POST
 *   /api/pbase/userupload (Args {ShopCode, SalesNo, SalesMoney, CouponNos}) clears the coupons when each is
 *   known, unused and within the sale's amount (PriceLimit), else Status false with each refused coupon.
 *   Answers {Status, StatusCode, Msg, Result}; a coupon's answer also holds its IsMore, MaxBuyNum and IsPositive.
 * - Memberson members (Epbmemberson), with the Authorization and Token headers given at start (else 401):
 *   POST /api/profile/search (JSON criteria, all given ones must match) answers the matching profiles;
 *   GET /api/profile/{CustomerNumber}/summary answers Tier, MemberNo and Balance (404 when unknown).
 * Start: java -cp <build classpath> stubs.crm.CrmService [port]   (default 8197; app id APPID, token TOKEN,
 * Authorization AUTH, Token ACCESS); it knows coupons 0000123001 (10.00 off from 50.00) and 0000123002
 * (20.00 off from 100.00) and member M0001 (Tan Ah Kow, card C0001, mobile 91234567).
 */
package stubs.crm;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class CrmService {

    private final HttpServer server;
    private final String appId, token, auth, accessToken;
    private final Map<String, JSONObject> coupons = new ConcurrentHashMap<>();
    private final List<JSONObject> profiles = new CopyOnWriteArrayList<>();

    public CrmService(int port, String appId, String token, String auth, String accessToken) throws IOException {
        this.appId = appId;
        this.token = token;
        this.auth = auth;
        this.accessToken = accessToken;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void addCoupon(String couponNo, String name, String value, String priceLimit) {
        coupons.put(couponNo, new JSONObject().put("CouponNo", couponNo).put("OldCode", couponNo).put("CouponType", "1")
                .put("CouponName", name).put("BenDate", "2026-01-01").put("EndDate", "2027-12-31").put("Guide", "")
                .put("CouponValue", value).put("PriceLimit", priceLimit).put("PromotionCode", "0").put("CouponPrice", "0")
                .put("Code", "0").put("Message", "0").put("IsMore", false).put("MaxBuyNum", 1).put("IsPositive", true)
                .put("Used", false));
    }

    public boolean isUsed(String couponNo) {
        return coupons.get(couponNo).getBoolean("Used");
    }

    public void addProfile(JSONObject profile) {
        profiles.add(profile);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        Object answer;
        try {
            if (path.startsWith("/api/profile/")) {
                if (!auth.equals(exchange.getRequestHeaders().getFirst("Authorization"))
                        || !accessToken.equals(exchange.getRequestHeaders().getFirst("Token"))) {
                    status = 401;
                    answer = "unauthorized";
                } else if (path.equals("/api/profile/search")) {
                    JSONObject criteria = new JSONObject(body);
                    JSONArray found = new JSONArray();
                    profiles.stream().filter(p -> criteria.keySet().stream().allMatch(k -> criteria.getString(k).equalsIgnoreCase(p.optString(k))))
                            .forEach(found::put);
                    answer = found;
                } else {
                    String number = path.split("/")[3];
                    JSONObject profile = profiles.stream().filter(p -> number.equals(p.optString("CustomerNumber"))).findFirst().orElse(null);
                    status = profile == null ? 404 : 200;
                    answer = profile == null ? "no such member" : new JSONObject().put("Tier", profile.optString("Tier"))
                            .put("MemberNo", profile.optString("MemberNo")).put("Balance", profile.optString("Balance"));
                }
            } else {
                Map<String, String> form = new HashMap<>();
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
                String sign = DigestUtils.sha1Hex("AppId=" + form.get("AppId") + "&Timestamp=" + form.get("Timestamp") + "&Token=" + token).toUpperCase();
                if (!appId.equals(form.get("AppId")) || !sign.equals(form.get("Sign"))) {
                    answer = ezr(false, "401", "bad app id or sign", new JSONObject());
                } else if (path.equals("/api/ccoup/coupscan")) {
                    answer = scan(new JSONObject(form.get("Args")));
                } else if (path.equals("/api/pbase/userupload")) {
                    answer = clear(new JSONObject(form.get("Args")));
                } else {
                    status = 404;
                    answer = "not found";
                }
            }
        } catch (RuntimeException ex) {
            status = 400;
            answer = "bad request: " + ex.getMessage();
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject ezr(boolean status, String code, String msg, Object result) {
        return new JSONObject().put("Status", status).put("StatusCode", code).put("Msg", msg).put("Result", result);
    }

    private JSONObject scan(JSONObject args) {
        JSONObject coupon = coupons.get(args.optString("CouponNo"));
        if (coupon == null) {
            return ezr(false, "404", "coupon not found", new JSONObject());
        }
        JSONObject result = new JSONObject(coupon.toMap());
        boolean used = (Boolean) result.remove("Used");
        JSONObject answer = used ? ezr(false, "409", "coupon used", result) : ezr(true, "200", "OK", result);
        // the coupon's flags stand beside Result, where EzrApi reads them
        for (String flag : new String[]{"IsMore", "MaxBuyNum", "IsPositive"}) {
            answer.put(flag, result.remove(flag));
        }
        return answer;
    }

    private JSONObject clear(JSONObject args) {
        BigDecimal salesMoney = args.getBigDecimal("SalesMoney");
        JSONArray refused = new JSONArray();
        JSONArray numbers = args.getJSONArray("CouponNos");
        for (int i = 0; i < numbers.length(); i++) {
            JSONObject coupon = coupons.get(numbers.getString(i));
            String why = coupon == null ? "coupon not found" : coupon.getBoolean("Used") ? "coupon used"
                    : new BigDecimal(coupon.getString("PriceLimit")).compareTo(salesMoney) > 0 ? "sale below " + coupon.getString("PriceLimit") : null;
            if (why != null) {
                refused.put(new JSONObject().put("CouponNo", numbers.getString(i)).put("Code", "1").put("Message", why));
            }
        }
        if (!refused.isEmpty()) {
            return ezr(false, "400", "coupons refused", refused);
        }
        JSONArray cleared = new JSONArray();
        for (int i = 0; i < numbers.length(); i++) {
            coupons.get(numbers.getString(i)).put("Used", true);
            cleared.put(new JSONObject().put("CouponNo", numbers.getString(i)).put("Code", "0").put("Message", "cleared"));
        }
        return ezr(true, "200", "OK", cleared);
    }

    public static void main(String[] args) throws IOException {
        CrmService service = new CrmService(args.length > 0 ? Integer.parseInt(args[0]) : 8197, "APPID", "TOKEN", "AUTH", "ACCESS");
        service.addCoupon("0000123001", "10 off 50", "10.00", "50.00");
        service.addCoupon("0000123002", "20 off 100", "20.00", "100.00");
        service.addProfile(new JSONObject().put("CustomerNumber", "M0001").put("CardNumber", "C0001").put("Name", "Tan Ah Kow")
                .put("MobileNumber", "91234567").put("EmailAddress", "tan@example.com").put("Tier", "GOLD").put("MemberNo", "C0001").put("Balance", "88.50"));
        System.out.println("CRM stand-in on " + service.getUrl());
    }
}
