/*
 * Stand-in for the ZJian CRM service (group members of the O2O mode, ZjianApi) on a loopback
 * HTTP server. Requests carry the Authorization and Token headers given at start (else 401) and a JSON body:
 * POST /api/vip/search {phone} answers the member with that phone; POST /api/vip/points {vipId, phone}
 * answers the points of the member with that id, or else with that phone. Answers {code, msg, data}: code "0"
 * with the data, "404" for an unknown member.
 * Start: java -cp <build classpath> stubs.zjian.ZjianService [port]   (default 8199; Authorization AUTH, Token
 * ACCESS); it knows member ZJ0001 (Li Ming, phone 13800000001, card ZC0001, 1250 points).
 */
package stubs.zjian;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ZjianService {

    private final HttpServer server;
    private final String auth, accessToken;
    private final List<JSONObject> members = new CopyOnWriteArrayList<>();

    public ZjianService(int port, String auth, String accessToken) throws IOException {
        this.auth = auth;
        this.accessToken = accessToken;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void addMember(String vipId, String name, String phone, String cardNo, BigDecimal points) {
        members.add(new JSONObject().put("vipId", vipId).put("name", name).put("phone", phone).put("cardNo", cardNo).put("points", points));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        Object answer;
        try {
            if (!auth.equals(exchange.getRequestHeaders().getFirst("Authorization"))
                    || !accessToken.equals(exchange.getRequestHeaders().getFirst("Token"))) {
                status = 401;
                answer = new JSONObject().put("code", "401").put("msg", "unauthorized");
            } else if (path.equals("/api/vip/search") || path.equals("/api/vip/points")) {
                JSONObject request = new JSONObject(body);
                String vipId = request.optString("vipId"), phone = request.optString("phone");
                JSONObject member = members.stream().filter(m -> vipId.length() > 0 && vipId.equals(m.getString("vipId"))).findFirst()
                        .orElse(members.stream().filter(m -> phone.length() > 0 && phone.equals(m.getString("phone"))).findFirst().orElse(null));
                if (member == null) {
                    answer = new JSONObject().put("code", "404").put("msg", "member not found");
                } else {
                    JSONObject data = path.endsWith("points") ? new JSONObject().put("vipId", member.get("vipId")).put("points", member.get("points"))
                            : new JSONObject(member.toMap());
                    answer = new JSONObject().put("code", "0").put("msg", "OK").put("data", data);
                }
            } else {
                status = 404;
                answer = "not found";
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

    public static void main(String[] args) throws IOException {
        ZjianService service = new ZjianService(args.length > 0 ? Integer.parseInt(args[0]) : 8199, "AUTH", "ACCESS");
        service.addMember("ZJ0001", "Li Ming", "13800000001", "ZC0001", new BigDecimal("1250"));
        System.out.println("ZJian CRM stand-in on " + service.getUrl());
    }
}
