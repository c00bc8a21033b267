/*
 * Sends register events as UDP text packets to the host:port held in the XPOS setting UDPHOST for
 * the current location and org, opening a new socket for each event. A packet is the event name
 * followed by its values, separated by "|", with null values sent as empty text, encoded as UTF-8.
 * Any send failure is only logged, so the calling register action goes on regardless.
 */
package com.bririren.app.xpos.utl;

import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.math.BigDecimal;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sends the register's events (login, scanSku, modifyQty, deleteLine, deleteAll, pay, undoHold,
 * logoff) as UDP text lines to the listener at XPOS app setting UDPHOST (host:port); nothing is
 * sent when it is not set.
 */
public class PosDatagramSocket {

    private static final Log LOG = LogFactory.getLog(PosDatagramSocket.class);
    /**
     * The separator goes before every value, the first included, right after the event name.
     */
    private static final String SEPARATOR = "|";

    public static void login() {
        send("login", EpbSharedObjects.getUserId());
    }

    public static void logoff() {
        send("logoff", EpbSharedObjects.getUserId());
    }

    public static void scanSku(String docId, String name, int lineNo, String pluId, BigDecimal qty, BigDecimal newQty, BigDecimal amount) {
        send("scanSku", docId, name, lineNo, pluId, qty, newQty, amount);
    }

    public static void modifyQty(String docId, String name, int lineNo, String pluId, BigDecimal qty, BigDecimal newQty, BigDecimal amount) {
        send("modifyQty", docId, name, lineNo, pluId, qty, newQty, amount);
    }

    public static void deleteLine(String docId, String name, int lineNo, String pluId, BigDecimal qty, BigDecimal newQty, BigDecimal amount) {
        send("deleteLine", docId, name, lineNo, pluId, qty, newQty, amount);
    }

    public static void deleteAll(String docId) {
        send("deleteAll", docId);
    }

    public static void undoHold(String docId) {
        send("undoHold", docId);
    }

    public static void pay(String docId, String vipId, String vipName, String remark, BigDecimal payMoney, long elapsedTime) {
        send("pay", docId, vipId, vipName, remark, payMoney, elapsedTime);
    }

    /**
     * Milliseconds from start to end; 0 when start is not known.
     */
    public static long getElapsedTime(Date start, Date end) {
        // For example, a start at 10:00:00.000 and an end at 10:00:02.500 give 2500. If either
        // date is null the result is 0, and an end before the start gives a negative value.
        return start == null || end == null ? 0 : end.getTime() - start.getTime();
    }

    private static void send(String event, Object... values) {
        // The setting is read on every send.
        String host = BusinessUtility.getAppSetting("XPOS", EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), "UDPHOST");
        if (host == null || host.indexOf(':') < 0) {
            return;
        }
        StringBuilder builder = new StringBuilder(event);
        for (Object value : values) {
            // For example, scanSku("D1", "Tea", 3, "P9", 1, 2, 5.00) sends
            // "scanSku|D1|Tea|3|P9|1|2|5.00", and a null name gives "scanSku|D1||3|…".
            builder.append(SEPARATOR).append(value == null ? "" : value);
        }
        byte[] data = builder.toString().getBytes(StandardCharsets.UTF_8);
        // try-with-resources closes the socket after its one packet.
        try (DatagramSocket socket = new DatagramSocket()) {
            // The split is at the last colon, so "pos-host:9000" gives host "pos-host" and port
            // 9000. A port that is not a number throws, and the exception is caught below.
            int colon = host.lastIndexOf(':');
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host.substring(0, colon).trim()), Integer.parseInt(host.substring(colon + 1).trim())));
        } catch (Exception ex) {
            // Unknown hosts, bad ports and I/O errors all end here; the caller gets no signal.
            LOG.error("error sending " + event, ex);
        }
    }
}
