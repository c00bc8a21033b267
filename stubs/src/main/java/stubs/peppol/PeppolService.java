/*
 * Stand-in for the e-invoice services that DEBTOR's PeppolConnectAction and PeppolDisconnectAction
 * post to (the ORG settings PEPPOLURL and LHDNURL name them). Each request is a JSON object with
 * orgId, locId, userId and recKey, the REC_KEY of a DEBTOR row of that org; the stand-in works on
 * that row in the local database of LocalPersistence (-DpersistenceConfigFilePath):
 * - POST <url>/add-debtor: a debtor of status A with a name and a company registration number is
 *   registered on the Peppol network: DEBTOR_UUID a new id, DEBTOR_NUMBER 0195:<CO_REG_NO>, status B.
 * - POST <url>/check-debtor: a debtor of status A with a tax registration number (TIN) and a
 *   company registration number is accepted by the tax service: DEBTOR_ID its TIN, status B.
 * - POST <url>/disconnect-debtor: a debtor of status B is released: ids cleared, status A.
 * Answers HTTP 200 {"errCode":"OK","errMsg":""}, or errCode "ERR" with the reason; an unknown
 * service gets HTTP 404 and a body that is not JSON HTTP 400, each with {"message": reason}.
 * Start: java -cp <build classpath> -DpersistenceConfigFilePath=db/persistence.properties
 *        stubs.peppol.PeppolService [port]   (default 8190, loopback only)
 */
package stubs.peppol;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.json.JSONObject;

import com.bririren.persistence.LocalPersistence;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class PeppolService {

    private final HttpServer server;

    public PeppolService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String service = path.substring(path.lastIndexOf('/') + 1);
        int status = 200;
        JSONObject answer;
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String reason;
            if (!"POST".equals(exchange.getRequestMethod())
                    || !("add-debtor".equals(service) || "check-debtor".equals(service) || "disconnect-debtor".equals(service))) {
                status = 404;
                answer = new JSONObject().put("message", "no such service: " + path);
            } else {
                reason = act(service, body.optString("orgId"), new BigDecimal(body.optString("recKey")));
                answer = new JSONObject().put("errCode", reason == null ? "OK" : "ERR").put("errMsg", reason == null ? "" : reason);
            }
        } catch (RuntimeException ex) {
            status = 400;
            answer = new JSONObject().put("message", "bad request: " + ex.getMessage());
        } catch (SQLException ex) {
            status = 500;
            answer = new JSONObject().put("message", "database error: " + ex.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Applies the service to the debtor; returns null when done, else the reason.
     */
    private static String act(String service, String orgId, BigDecimal recKey) throws SQLException {
        Connection connection = LocalPersistence.getNewConnection();
        try {
            String statusFlg, coRegNo, taxRegNo;
            try (PreparedStatement select = connection.prepareStatement(
                    "SELECT STATUS_FLG, CO_REG_NO, TAX_REG_NO FROM DEBTOR WHERE REC_KEY = ? AND ORG_ID = ?")) {
                select.setBigDecimal(1, recKey);
                select.setString(2, orgId);
                try (ResultSet resultSet = select.executeQuery()) {
                    if (!resultSet.next()) {
                        return "debtor " + recKey + " of org " + orgId + " not found";
                    }
                    statusFlg = resultSet.getString(1);
                    coRegNo = resultSet.getString(2);
                    taxRegNo = resultSet.getString(3);
                }
            }
            String sql;
            Object[] values;
            if ("disconnect-debtor".equals(service)) {
                if (!"B".equals(statusFlg)) {
                    return "debtor " + recKey + " is not connected";
                }
                sql = "UPDATE DEBTOR SET STATUS_FLG = 'A', DEBTOR_ID = NULL, DEBTOR_UUID = NULL, DEBTOR_NUMBER = NULL WHERE REC_KEY = ?";
                values = new Object[]{recKey};
            } else if (!"A".equals(statusFlg)) {
                return "debtor " + recKey + " is not active";
            } else if (coRegNo == null || coRegNo.trim().isEmpty()) {
                return "debtor " + recKey + " has no company registration number";
            } else if ("add-debtor".equals(service)) {
                sql = "UPDATE DEBTOR SET STATUS_FLG = 'B', DEBTOR_UUID = ?, DEBTOR_NUMBER = ? WHERE REC_KEY = ?";
                values = new Object[]{UUID.randomUUID().toString(), "0195:" + coRegNo.trim(), recKey};
            } else if (taxRegNo == null || taxRegNo.trim().isEmpty()) {
                return "debtor " + recKey + " has no tax registration number";
            } else {
                sql = "UPDATE DEBTOR SET STATUS_FLG = 'B', DEBTOR_ID = ? WHERE REC_KEY = ?";
                values = new Object[]{taxRegNo.trim(), recKey};
            }
            try (PreparedStatement update = connection.prepareStatement(sql)) {
                for (int i = 0; i < values.length; i++) {
                    update.setObject(i + 1, values[i]);
                }
                update.executeUpdate();
            }
            connection.commit();
            return null;
        } finally {
            LocalPersistence.closeConnection(connection);
        }
    }

    public static void main(String[] args) throws IOException {
        PeppolService service = new PeppolService(args.length > 0 ? Integer.parseInt(args[0]) : 8190);
        System.out.println("e-invoice service stand-in listening at " + service.getUrl());
    }
}
