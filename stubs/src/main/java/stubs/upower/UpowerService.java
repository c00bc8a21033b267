/*
 * Stand-in for the UPower member and payment service and the shop's voucher and online-return services
 * (com.bririren.epbupower), all on one loopback HTTP server. Form posts answer {errCode ("0" = done), message,
 * ...}; their nested objects and numbers go as JSON strings, which is how Epbupowervip reads them.
 * - POST /{org}/account/check/extra (type cardNum or dynamicAccountId, id): the member with score, birthday
 *   and card, or errCode 1001 for an unknown one.
 * - POST /{org}/adjustScore/authorize/cardNum (cardId, score, tranId): adds the score; refuses an unknown
 *   card, a non-integer score, a total below zero and a tranId used before; result.scoreTotal.
 * - POST /{tenant}/pay (storeId, docId, payCode of 18 digits, amount > 0, outTradeNo not used before):
 *   keeps the trade; result.tradeNo. POST /{tenant}/cancel (outTradeNo): cancels a kept, uncancelled trade.
 * - POST /{tenant}/refund: sign checked with the store key (see Epbupower); refunds at most what the trade
 *   of sourceDocId has left.
 * - POST /sv/issue (JSON: svtypeId, totalAmt > 0): one voucher; POST /return (JSON: traceRecKey, lines): takes
 *   each sale back once. Both answer {returnId ("OK" or "Failed"), returnMsg, ...}.
 * Start: java -cp <build classpath> stubs.upower.UpowerService [port] [store key]   (default 8196, "KEY");
 * it knows member card 602014267 (id 1001, 120 points).
 */
package stubs.upower;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class UpowerService {

    private final HttpServer server;
    private final String storeKey;
    /** card number -> member (id, name, grade, score) */
    private final Map<String, JSONObject> members = new ConcurrentHashMap<>();
    private final Set<String> tranIds = ConcurrentHashMap.newKeySet();
    /** outTradeNo -> trade (docId, amount, refunded, cancelled) */
    private final Map<String, JSONObject> trades = new ConcurrentHashMap<>();
    private final Set<String> returned = ConcurrentHashMap.newKeySet();
    private int sequence;

    public UpowerService(int port, String storeKey) throws IOException {
        this.storeKey = storeKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void addMember(String cardNum, String id, String name, String grade, int score) {
        // Every member added here gets the same fixed birthday, 1990-05-17, which check returns as
        // its own JSON string, whatever the member; the real service reports each member's own
        // birthday.
        members.put(cardNum, new JSONObject().put("id", id).put("name", name).put("grade", grade).put("score", score)
                .put("birthday", new JSONObject().put("year", "1990").put("month", "05").put("day", "17").toString()));
    }

    public JSONObject getTrade(String outTradeNo) {
        return trades.get(outTradeNo);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject answer;
        try {
            String action = path[path.length - 1];
            if (path.length == 3 && "sv".equals(path[1]) && "issue".equals(action)) {
                answer = issue(new JSONObject(body));
            } else if (path.length == 2 && "return".equals(action)) {
                answer = giveBack(new JSONObject(body));
            } else {
                Map<String, String> form = form(body);
                if (exchange.getRequestURI().getRawQuery() != null) {
                    form.putAll(form(exchange.getRequestURI().getRawQuery()));
                }
                answer = path.length == 5 && "check".equals(path[3]) ? check(form)
                        : path.length == 5 && "adjustScore".equals(path[2]) ? adjust(form)
                        : path.length == 3 && "pay".equals(action) ? pay(form)
                        : path.length == 3 && "cancel".equals(action) ? cancel(form)
                        : path.length == 3 && "refund".equals(action) ? refund(form) : null;
            }
        } catch (RuntimeException ex) {
            answer = null;
        }
        byte[] out = (answer == null ? "bad request" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 400 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> form = new TreeMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static JSONObject result(String errCode, String message) {
        return new JSONObject().put("errCode", errCode).put("message", message);
    }

    private JSONObject check(Map<String, String> form) {
        JSONObject member = "cardNum".equals(form.get("type")) ? members.get(String.valueOf(form.get("id")))
                : members.values().stream().filter(m -> m.getString("id").equals(form.get("id"))).findFirst().orElse(null);
        if (member == null) {
            return result("1001", "member not found");
        }
        String cardNum = members.entrySet().stream().filter(e -> e.getValue() == member).findFirst().get().getKey();
        // The cardInfo expiry, bytime, is the fixed date 2030-12-31 for every card in this stub,
        // rather than an expiry kept for each card.
        JSONObject response = new JSONObject()
                .put("scoreAccount", new JSONObject().put("score", String.valueOf(member.getInt("score"))).toString())
                .put("member", new JSONObject().put("id", member.getString("id")).put("name", member.getString("name"))
                        .put("grade", member.getString("grade")).put("birthday", member.getString("birthday")).toString())
                .put("cardInfo", new JSONObject().put("cardNum", cardNum).put("bytime", "2030-12-31").toString());
        return result("0", "OK").put("response", response.toString());
    }

    private JSONObject adjust(Map<String, String> form) {
        JSONObject member = members.get(String.valueOf(form.get("cardId")));
        int score;
        try {
            score = Integer.parseInt(form.get("score"));
        } catch (NumberFormatException ex) {
            return result("1002", "invalid score");
        }
        if (member == null) {
            return result("1001", "member not found");
        }
        if (member.getInt("score") + score < 0) {
            return result("1003", "not enough points");
        }
        if (!tranIds.add(String.valueOf(form.get("tranId")))) {
            return result("1004", "tranId already used");
        }
        member.put("score", member.getInt("score") + score);
        return result("0", "OK").put("result", new JSONObject().put("scoreTotal", String.valueOf(member.getInt("score"))).toString());
    }

    private JSONObject pay(Map<String, String> form) {
        BigDecimal amount = amount(form.get("amount"));
        if (form.get("payCode") == null || !form.get("payCode").matches("\\d{18}")) {
            return result("2001", "invalid pay code");
        }
        if (amount == null || amount.signum() <= 0 || form.get("storeId") == null || form.get("docId") == null) {
            return result("2002", "invalid store, document or amount");
        }
        if (form.get("outTradeNo") == null || trades.containsKey(form.get("outTradeNo"))) {
            return result("2003", "outTradeNo missing or used before");
        }
        String tradeNo = "UP" + (++sequence);
        trades.put(form.get("outTradeNo"), new JSONObject().put("docId", form.get("docId")).put("amount", amount)
                .put("refunded", BigDecimal.ZERO).put("cancelled", false).put("tradeNo", tradeNo));
        return result("0", "paid").put("result", new JSONObject().put("tradeNo", tradeNo));
    }

    private JSONObject cancel(Map<String, String> form) {
        JSONObject trade = trades.get(String.valueOf(form.get("outTradeNo")));
        if (trade == null || trade.getBoolean("cancelled")) {
            return result("2004", "trade not found or cancelled");
        }
        trade.put("cancelled", true);
        return result("0", "cancelled").put("result", new JSONObject().put("tradeNo", trade.getString("tradeNo")));
    }

    private JSONObject refund(Map<String, String> form) {
        StringBuilder text = new StringBuilder();
        form.forEach((k, v) -> text.append("sign".equals(k) ? "" : k + "=" + v + "&"));
        if (!DigestUtils.md5Hex(text + "key=" + storeKey).toUpperCase().equals(form.get("sign"))) {
            return result("3001", "bad sign");
        }
        BigDecimal amount = amount(form.get("amount"));
        JSONObject trade = trades.values().stream().filter(t -> t.getString("docId").equals(form.get("sourceDocId"))
                && !t.getBoolean("cancelled")).findFirst().orElse(null);
        if (trade == null) {
            return result("3002", "no trade for " + form.get("sourceDocId"));
        }
        BigDecimal left = trade.getBigDecimal("amount").subtract(trade.getBigDecimal("refunded"));
        if (amount == null || amount.signum() <= 0 || amount.compareTo(left) > 0) {
            return result("3003", "refund must be above 0 and at most " + left);
        }
        trade.put("refunded", trade.getBigDecimal("refunded").add(amount));
        return result("0", "refunded").put("result", new JSONObject().put("tradeNo", trade.getString("tradeNo")));
    }

    private JSONObject issue(JSONObject request) {
        BigDecimal total = amount(request.optString("totalAmt"));
        if (total == null || total.signum() <= 0 || request.optString("svtypeId").isEmpty()) {
            return new JSONObject().put("returnId", "Failed").put("returnMsg", "no voucher type or amount");
        }
        String svId = request.optString("svtypeId") + String.format("%08d", ++sequence);
        return new JSONObject().put("returnId", "OK").put("returnMsg", "issued").put("coupons", new org.json.JSONArray().put(
                new JSONObject().put("svId", svId).put("name", "Voucher for " + request.optString("docId"))
                        .put("svIdMd5", DigestUtils.md5Hex(svId)).put("validPeriod", "30").put("svtypeId", request.optString("svtypeId"))
                        .put("description1", "Sale " + total.toPlainString())));
    }

    private JSONObject giveBack(JSONObject request) {
        String trace = request.optString("traceRecKey");
        if (trace.isEmpty() || request.optJSONArray("lines") == null || request.getJSONArray("lines").isEmpty()) {
            return new JSONObject().put("returnId", "Failed").put("returnMsg", "no sale or no lines");
        }
        if (!returned.add(trace)) {
            return new JSONObject().put("returnId", "Failed").put("returnMsg", "sale " + trace + " returned before");
        }
        return new JSONObject().put("returnId", "OK").put("returnMsg", "returned");
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    public static void main(String[] args) throws IOException {
        UpowerService service = new UpowerService(args.length > 0 ? Integer.parseInt(args[0]) : 8196, args.length > 1 ? args[1] : "KEY");
        service.addMember("602014267", "1001", "Lin Mei", "GOLD", 120);
        System.out.println("UPower stand-in on " + service.getUrl());
    }
}
