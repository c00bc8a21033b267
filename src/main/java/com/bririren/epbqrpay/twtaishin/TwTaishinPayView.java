package com.bririren.epbqrpay.twtaishin;

import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONObject;

/**
 * Sends a request to the Taishin (TW) payment terminal at the system properties TWTAISHINIPADDR and
 * TWTAISHINIPORT and waits for its answer, showing a waiting dialog meanwhile (none when headless).
 * The request is one line of JSON (org_id, loc_id, user_id, type, remark, ...; type "63" reprints the
 * receipt of the transaction in remark); the answer is one line of JSON {msgId, msg}. The map holds msgId
 * ("OK" when the terminal did it) and msg.
 */
public class TwTaishinPayView {

    private static final Log LOG = LogFactory.getLog(TwTaishinPayView.class);
    private static final int TIMEOUT = 60000;

    public static Map<String, Object> showDialog(final String requestJson) {
        if (GraphicsEnvironment.isHeadless()) {
            return call(requestJson);
        }
        final Map<String, Object> returnMap = new HashMap<String, Object>();
        final JDialog dialog = new JOptionPane("Waiting for the terminal...", JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.DEFAULT_OPTION, null, new Object[0]).createDialog(null, "Taishin");
        final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                returnMap.putAll(call(requestJson));
                return null;
            }

            @Override
            protected void done() {
                dialog.dispose();
            }
        };
        // an answer that comes before the dialog shows closes it as soon as it opens
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                if (worker.isDone()) {
                    dialog.dispose();
                }
            }
        });
        worker.execute();
        dialog.setVisible(true);
        return returnMap;
    }

    private static Map<String, Object> call(String requestJson) {
        Map<String, Object> returnMap = new HashMap<String, Object>();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(System.getProperty("TWTAISHINIPADDR"), Integer.parseInt(System.getProperty("TWTAISHINIPORT"))), TIMEOUT);
            socket.setSoTimeout(TIMEOUT);
            OutputStream out = socket.getOutputStream();
            out.write((requestJson.replace("\n", " ") + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            String answer = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
            JSONObject reply = new JSONObject(answer == null ? "" : answer);
            returnMap.put("msgId", reply.optString("msgId"));
            returnMap.put("msg", reply.optString("msg"));
        } catch (Exception ex) {
            LOG.error("error talking to the terminal", ex);
            returnMap.put("msgId", "FAIL");
            returnMap.put("msg", String.valueOf(ex.getMessage()));
        }
        return returnMap;
    }
}
