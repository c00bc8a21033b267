/*
 * Stand-in for the Taishin (TW) payment terminal that TwTaishinPayView talks to over TCP, on loopback.
 * Each connection carries one JSON line and gets one JSON line back, {msgId, msg}: type "63" (reprint)
 * needs the original transaction in remark and appends that receipt to the terminal's printer file
 * (taishin-printer.txt in the working directory unless given); another type, or a line that is not
 * JSON, gets msgId FAIL with the reason.
 * Start: java -cp <build classpath> stubs.twtaishin.TaishinTerminal [port] [printer file]   (default 8198)
 */
package stubs.twtaishin;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class TaishinTerminal {

    private final ServerSocket server;
    private final String printerFile;

    public TaishinTerminal(int port, String printerFile) throws IOException {
        this.printerFile = printerFile;
        server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "taishin-terminal");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
                socket.getOutputStream().write((answer(line) + "\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException ex) {
                // closed, or the caller went away
            }
        }
    }

    private synchronized String answer(String line) {
        JSONObject request;
        try {
            request = new JSONObject(line);
        } catch (RuntimeException ex) {
            return new JSONObject().put("msgId", "FAIL").put("msg", "not JSON").toString();
        }
        if (!"63".equals(request.optString("type"))) {
            return new JSONObject().put("msgId", "FAIL").put("msg", "unknown type " + request.optString("type")).toString();
        }
        if (request.optString("remark").isEmpty()) {
            return new JSONObject().put("msgId", "FAIL").put("msg", "no original transaction").toString();
        }
        try (PrintWriter printer = new PrintWriter(new FileWriter(printerFile, true))) {
            printer.println("TAISHIN RECEIPT (REPRINT)");
            printer.println("ORG " + request.optString("org_id") + " LOC " + request.optString("loc_id") + " USER " + request.optString("user_id"));
            printer.println(request.optString("remark"));
            printer.println();
        } catch (IOException ex) {
            return new JSONObject().put("msgId", "FAIL").put("msg", "printer: " + ex.getMessage()).toString();
        }
        return new JSONObject().put("msgId", "OK").put("msg", "reprinted").toString();
    }

    public static void main(String[] args) throws Exception {
        TaishinTerminal terminal = new TaishinTerminal(args.length > 0 ? Integer.parseInt(args[0]) : 8198, args.length > 1 ? args[1] : "taishin-printer.txt");
        System.out.println("Taishin terminal stand-in on 127.0.0.1:" + terminal.getPort());
        Thread.currentThread().join();
    }
}
