/*
 * Builds receipts and voucher slips as lists of ESC/POS byte commands and text strings, then
 * streams them, in list order, to the register's printer. printReceipt converts the document held
 * by the global logic into entity rows, while printDocument reads stored rows by document id; both
 * feed buildReceipt and then print. print resolves the port through open, which picks a socket for
 * "host:port" and an appending file stream otherwise, writes each part through a PrinterPort, and
 * takes its result from finish. A drawer command is appended after the cut, so it is sent last.
 */
package com.bririren.app.xpos.util;

import com.bririren.app.xpos.printer.ESCPOS;
import com.bririren.app.xpos.printer.PrinterWritter;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.Posmas;
import com.bririren.pst.entity.Pospay;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Receipt printer and cash drawer of the register, reached through the print port of its
 * POS_REG_MAS row: "host:port" is a network (raw socket) printer, anything else a port device or
 * file that is written to (for example /dev/usb/lp0 or COM1).
 */
public class EpbPosIoUtility {

    private static final Log LOG = LogFactory.getLog(EpbPosIoUtility.class);
    /**
     * Characters per printed line, used by pair for padding and by line for rules.
     */
    private static final int WIDTH = 40;
    /**
     * Used both as the socket connect timeout in milliseconds and as the wait passed to close in
     * finish.
     */
    private static final int TIMEOUT = 5000;

    /**
     * Prints the receipt of the document on screen: the written document printDocId after a pay,
     * or the open one (a check bill, type CHECK).
     */
    public static boolean printReceipt(String type, boolean reprint) {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        Posmas posmas = EpbPosDocumentUtility.toPosmas(null, null);
        List<Posline> poslines = new ArrayList<Posline>();
        // Lines and payments are taken in the order of the logic's lists, and that order is
        // printed.
        for (EpbPosLine line : logic.epbPosLineList) {
            poslines.add(EpbPosDocumentUtility.toPosline(line, null, null));
        }
        List<Pospay> pospays = new ArrayList<Pospay>();
        for (EpbPosPay pay : logic.epbPosPayList) {
            pospays.add(EpbPosDocumentUtility.toPospay(pay, null, null));
        }
        // The drawer opens only on a first print of a non-CHECK document when the setting is
        // exactly "Y"; a null setting counts as off.
        boolean openDrawer = !reprint && !"CHECK".equals(type) && "Y".equals(logic.epbPosSetting.appSettingOpenDrawer);
        // Sign ONE prints amounts as held, without negation.
        return print(buildReceipt(type, reprint, posmas, poslines, pospays, BigDecimal.ONE), openDrawer);
    }

    /**
     * Prints a written document from its POSMAS, POSLINE and POSPAY rows; sign -1 negates its
     * amounts.
     */
    public static boolean printDocument(String docId, String type, boolean reprint, BigDecimal sign) {
        List<Object> mases = LocalPersistence.getResultList(Posmas.class, "SELECT * FROM POSMAS WHERE DOC_ID = ?", new Object[]{docId});
        // Without a header row nothing is sent to the printer; empty line or payment lists still
        // print, showing only header and totals.
        if (mases.isEmpty()) {
            return false;
        }
        List<Posline> poslines = new ArrayList<Posline>();
        for (Object line : LocalPersistence.getResultList(Posline.class, "SELECT * FROM POSLINE WHERE DOC_ID = ? ORDER BY LINE_NO", new Object[]{docId})) {
            poslines.add((Posline) line);
        }
        List<Pospay> pospays = new ArrayList<Pospay>();
        for (Object pay : LocalPersistence.getResultList(Pospay.class, "SELECT * FROM POSPAY WHERE DOC_ID = ? ORDER BY LINE_NO", new Object[]{docId})) {
            pospays.add((Pospay) pay);
        }
        // Only the first header row is used, a null sign is treated as ONE, and the drawer is
        // never opened for a stored document.
        return print(buildReceipt(type, reprint, (Posmas) mases.get(0), poslines, pospays, sign == null ? BigDecimal.ONE : sign), false);
    }

    /**
     * Prints a stored-value voucher slip (print model printmodelId) on the printer at printPort,
     * from the values P_NAME, P_SV_ID, P_VALID_PERIOD, P_DESCRIPTION1..4 and P_TOTAL_AMT.
     */
    public static boolean printReceiptSv(String printPort, String printmodelId, Map<String, Object> svMapping) {
        List<Object> out = new ArrayList<Object>();
        out.add(ESCPOS.INIT);
        out.add(ESCPOS.ALIGN_CENTER);
        out.add(ESCPOS.BOLD_ON);
        out.add(text(svMapping.get("P_NAME")) + "\n");
        out.add(ESCPOS.BOLD_OFF);
        out.add(ESCPOS.ALIGN_LEFT);
        out.add(pair("No:", text(svMapping.get("P_SV_ID"))) + "\n");
        out.add(pair("Valid:", text(svMapping.get("P_VALID_PERIOD"))) + "\n");
        Object amount = svMapping.get("P_TOTAL_AMT");
        // A BigDecimal is formatted to two decimals; any other value prints through toString, and
        // a missing one prints empty.
        out.add(pair("Amount:", amount instanceof BigDecimal ? amount((BigDecimal) amount, BigDecimal.ONE) : text(amount)) + "\n");
        for (int i = 1; i <= 4; i++) {
            String description = text(svMapping.get("P_DESCRIPTION" + i));
            // Missing or empty descriptions are skipped, so they leave no blank lines.
            if (description.length() != 0) {
                out.add(description + "\n");
            }
        }
        out.add(line('='));
        // Advances the paper three lines before the cut command.
        out.add(new byte[]{ESCPOS.LF, ESCPOS.LF, ESCPOS.LF});
        out.add(ESCPOS.CUT);
        // The model id is only logged; the layout above is the same for every model.
        LOG.debug("print model " + printmodelId);
        return print(out, false, printPort);
    }

    /**
     * Sends the single command over a fresh connection and returns false if the port is unset,
     * cannot be opened or any step fails.
     */
    public static boolean openDrawer() {
        return send(ESCPOS.OPEN_DRAWER);
    }

    /**
     * The check argument is ignored; the result is the same as openDrawer.
     */
    public static boolean openDrawerWithNetPortPrinter(boolean check) {
        return openDrawer();
    }

    /**
     * The receipt as ESC/POS commands and text.
     */
    static List<Object> buildReceipt(String type, boolean reprint, Posmas posmas, List<Posline> poslines, List<Pospay> pospays, BigDecimal sign) {
        EpbPosSetting setting = EpbPosGlobal.epbPoslogic.epbPosSetting;
        List<Object> out = new ArrayList<Object>();
        out.add(ESCPOS.INIT);
        out.add(ESCPOS.ALIGN_CENTER);
        out.add(ESCPOS.BOLD_ON);
        out.add(setting.shopName + "\n");
        out.add(ESCPOS.BOLD_OFF);
        out.add(type + (reprint ? " (REPRINT)" : "") + "\n");
        out.add(ESCPOS.ALIGN_LEFT);
        // The creation date is preferred and the document date is the fallback; with both null the
        // right side of the line stays empty.
        java.util.Date printDate = posmas.getCreateDate() != null ? posmas.getCreateDate() : posmas.getDocDate();
        out.add(pair("No: " + nvl(posmas.getDocId()), printDate == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(printDate)) + "\n");
        out.add(pair("POS: " + nvl(posmas.getPosNo()), "User: " + nvl(posmas.getUserId())) + "\n");
        out.add(line('-'));
        for (Posline posline : poslines) {
            out.add(nvl(posline.getName()) + "\n");
            // Quantity and line total carry the sign but unit price does not, so with sign -1 a
            // line of quantity 2 at price 5 totalling 10 shows a negated quantity and total beside
            // a positive price.
            out.add(pair("  " + amount(posline.getStkQty(), sign) + " x " + amount(posline.getNetPrice(), BigDecimal.ONE), amount(posline.getLineTotalAftdisc(), sign)) + "\n");
        }
        out.add(line('-'));
        out.add(ESCPOS.BOLD_ON);
        out.add(pair("TOTAL", amount(posmas.getGrantTotal(), sign)) + "\n");
        out.add(ESCPOS.BOLD_OFF);
        // One line per payment, with the method id on the left and the received amount on the
        // right.
        for (Pospay pospay : pospays) {
            out.add(pair(nvl(pospay.getPmId()), amount(pospay.getPayReceive(), sign)) + "\n");
        }
        out.add(pair("CHANGE", amount(posmas.getChange(), sign)) + "\n");
        out.add(line('='));
        out.add(new byte[]{ESCPOS.LF, ESCPOS.LF, ESCPOS.LF});
        out.add(ESCPOS.CUT);
        return out;
    }

    private static boolean print(List<Object> receipt, boolean openDrawer) {
        return print(receipt, openDrawer, EpbPosGlobal.epbPoslogic.epbPosSetting.printPort);
    }

    private static boolean print(List<Object> receipt, boolean openDrawer, String printPort) {
        if (openDrawer) {
            // Appended to the caller's list after the cut, so the drawer opens once the receipt is
            // cut.
            receipt.add(ESCPOS.OPEN_DRAWER);
        }
        // Null when the port is blank or cannot be opened; nothing is written then.
        PrinterPort port = open(printPort);
        if (port == null) {
            return false;
        }
        // Each part must be a byte array or a String, since anything else fails the String cast.
        for (Object part : receipt) {
            if (part instanceof byte[]) {
                port.write((byte[]) part);
            } else {
                port.write((String) part);
            }
        }
        // False if any write, flush or close failed, or if the wait was interrupted.
        return port.finish();
    }

    private static boolean send(byte[] command) {
        PrinterPort port = open(EpbPosGlobal.epbPoslogic.epbPosSetting.printPort);
        if (port == null) {
            return false;
        }
        port.write(command);
        return port.finish();
    }

    private static PrinterPort open(String printPort) {
        if (printPort == null || printPort.trim().length() == 0) {
            LOG.debug("no print port");
            return null;
        }
        try {
            String port = printPort.trim();
            int colon = port.lastIndexOf(':');
            // Only a numeric suffix after a colon at index 2 or later selects the network, so
            // "printer:9100" opens a socket to host "printer" on port 9100, while "C:\x" or
            // "/dev/usb/lp0" is treated as a file.
            if (colon > 1 && port.substring(colon + 1).matches("[0-9]+")) {
                Socket socket = new Socket();
                socket.connect(new InetSocketAddress(port.substring(0, colon), Integer.parseInt(port.substring(colon + 1))), TIMEOUT);
                return new PrinterPort(socket.getOutputStream(), socket);
            }
            // Opened in append mode, so printing to a plain file adds to its end instead of
            // replacing it.
            return new PrinterPort(new FileOutputStream(port, true), null);
        } catch (IOException ex) {
            // Connect failures, including timeouts and unknown hosts, are logged and turned into a
            // null port.
            LOG.error("error opening printer " + printPort, ex);
            return null;
        }
    }

    private static String amount(BigDecimal value, BigDecimal sign) {
        // A null amount prints as zero; otherwise the value is multiplied by sign and formatted to
        // two decimals.
        return EpbPosArith.setNumFormat(value == null ? BigDecimal.ZERO : value.multiply(sign), 2);
    }

    private static String pair(String left, String right) {
        // Pads to WIDTH, so "TOTAL" and "12.50" get 30 spaces between them; when both together
        // reach 40 or more characters, one space is kept and the line runs past the width.
        int spaces = Math.max(1, WIDTH - left.length() - right.length());
        StringBuilder builder = new StringBuilder(left);
        for (int i = 0; i < spaces; i++) {
            builder.append(' ');
        }
        return builder.append(right).toString();
    }

    private static String line(char c) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < WIDTH; i++) {
            builder.append(c);
        }
        // A rule of WIDTH copies of the character, ending with a newline.
        return builder.append('\n').toString();
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    private static String nvl(String value) {
        return value == null ? "" : value;
    }

    /**
     * A printer writer on an open stream; finish waits until everything is written and closes it.
     */
    private static class PrinterPort extends PrinterWritter {

        private final OutputStream out;
        private final Socket socket;
        /**
         * Set by any failed write, flush or close and read only by finish, so one error marks the
         * whole job as failed.
         */
        private boolean failed;

        PrinterPort(OutputStream out, Socket socket) {
            this.out = out;
            this.socket = socket;
        }

        boolean finish() {
            // Flushes, then closes with a bounded wait; an interrupt restores the thread's flag
            // and reports failure.
            flush();
            try {
                close(TIMEOUT);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return false;
            }
            return !failed;
        }

        @Override
        protected void daemonWrite(String data) {
            // Text is translated to bytes by the inherited translator and then goes down the byte
            // path.
            daemonWrite(getUnicodeTranslator().transString(data));
        }

        @Override
        protected void daemonWrite(byte[] data) {
            // Errors are logged and recorded instead of thrown, so later writes are still tried
            // and the outcome appears only in finish.
            try {
                out.write(data);
            } catch (IOException ex) {
                failed = true;
                LOG.error("error writing to printer", ex);
            }
        }

        @Override
        protected void daemonFlush() {
            try {
                out.flush();
            } catch (IOException ex) {
                failed = true;
                LOG.error("error flushing printer", ex);
            }
        }

        @Override
        protected void daemonClose() {
            try {
                // The stream is closed before the socket; file ports have no socket.
                out.close();
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ex) {
                failed = true;
                LOG.error("error closing printer", ex);
            }
        }
    }
}
