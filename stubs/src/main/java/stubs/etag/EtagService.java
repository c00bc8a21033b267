/*
 * Stand-in for the electronic shelf label (e-tag) HTTP service that talmebex.Talmebex posts to.
 * - POST <url>/shopweb/integration: checks the batch (storeCode, batchNo, batchSize equal to the
 *   number of items) and each item (sku, ean, numeric price1; a promotion item with price2 also
 *   needs promoDateFrom <= promoDateTo as yyyy-MM-dd), then keeps the items as the store's shelf
 *   labels by sku.
 * - POST <url>/<storeCode>/callback: every sku must be a shelf label of that store.
 * Answers {"resultCode":"0","message":""}, or resultCode "1" with the reason; a body that is not
 * JSON gets HTTP 400.
 * Start: java -cp <build classpath> stubs.etag.EtagService [port]   (default 8095, loopback only)
 */
package stubs.etag;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class EtagService {

    private final HttpServer server;
    /** store code -> sku -> the item last pushed for it */
    private final Map<String, Map<String, JSONObject>> labels = new ConcurrentHashMap<>();

    public EtagService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public JSONObject getLabel(String storeCode, String sku) {
        return labels.getOrDefault(storeCode, Map.of()).get(sku);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String reason;
        int status = 200;
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!"POST".equals(exchange.getRequestMethod()) || path.length != 3) {
                status = 404;
                reason = "no such service";
            } else if ("shopweb".equals(path[1]) && "integration".equals(path[2])) {
                reason = integration(body);
            } else if ("callback".equals(path[2])) {
                reason = callback(path[1], body);
            } else {
                status = 404;
                reason = "no such service";
            }
        } catch (RuntimeException ex) {
            status = 400;
            reason = "bad request: " + ex.getMessage();
        }
        byte[] answer = new JSONObject().put("resultCode", reason == null ? "0" : "1")
                .put("message", reason == null ? "" : reason).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private String integration(JSONObject body) {
        String store = body.optString("storeCode");
        JSONArray items = body.optJSONArray("items");
        if (store.isEmpty() || body.optString("batchNo").isEmpty() || items == null) {
            return "storeCode, batchNo and items are required";
        }
        if (body.optInt("batchSize", -1) != items.length()) {
            return "batchSize " + body.opt("batchSize") + " does not match " + items.length() + " items";
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setLenient(false);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String sku = item.optString("sku");
            if (sku.isEmpty() || item.optString("ean").isEmpty() || !(item.opt("price1") instanceof Number)) {
                return "item " + (i + 1) + ": sku, ean and a numeric price1 are required";
            }
            if (item.has("price2")) {
                try {
                    if (!(item.get("price2") instanceof Number)
                            || day.parse(item.getString("promoDateFrom")).after(day.parse(item.getString("promoDateTo")))) {
                        return "item " + sku + ": promotion needs a numeric price2 and promoDateFrom <= promoDateTo";
                    }
                } catch (Exception ex) {
                    return "item " + sku + ": promotion dates must be yyyy-MM-dd";
                }
            }
        }
        Map<String, JSONObject> storeLabels = labels.computeIfAbsent(store, k -> new ConcurrentHashMap<>());
        for (int i = 0; i < items.length(); i++) {
            storeLabels.put(items.getJSONObject(i).getString("sku"), items.getJSONObject(i));
        }
        return null;
    }

    private String callback(String store, JSONObject body) {
        JSONArray items = body.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            String sku = items.getJSONObject(i).optString("sku");
            if (getLabel(store, sku) == null) {
                return "store " + store + " has no shelf label for sku " + sku;
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        EtagService service = new EtagService(args.length > 0 ? Integer.parseInt(args[0]) : 8095);
        System.out.println("shelf label service stand-in listening at " + service.getUrl());
    }
}
