/*
 * Sends JSON requests through TwTaishinPayView.showDialog to a local terminal, which writes what
 * it prints into a temporary file. The terminal's address and port reach the view through the
 * TWTAISHINIPADDR and TWTAISHINIPORT system properties, which must be set before the call. A type
 * 63 request that carries org_id and a remark is printed by the terminal. The same type without
 * org_id is refused. The terminal is stopped in finally.
 */
package com.bririren.epbqrpay.twtaishin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;

import stubs.twtaishin.TaishinTerminal;

public class TwTaishinPayViewTest {

    @Test
    public void reprintIsPrintedByTheTerminalAndAnUnknownRequestRefused() throws Exception {
        File printer = File.createTempFile("taishin", ".txt");
        // Port 0 lets the terminal choose its own port, which getPort reports for the property
        // below.
        TaishinTerminal terminal = new TaishinTerminal(0, printer.getPath());
        System.setProperty("TWTAISHINIPADDR", "127.0.0.1");
        System.setProperty("TWTAISHINIPORT", String.valueOf(terminal.getPort()));
        try {
            Map<String, Object> reprinted = TwTaishinPayView.showDialog("{\"org_id\":\"O24\",\"type\":\"63\",\"remark\":\"TXN 24\"}");
            assertEquals("OK", reprinted.get("msgId"));
            // The remark text showing up in the terminal's print file confirms that the reprint
            // reached it.
            assertTrue(new String(Files.readAllBytes(printer.toPath())).contains("TXN 24"));
            Map<String, Object> refused = TwTaishinPayView.showDialog("{\"type\":\"63\"}");
            assertEquals("FAIL", refused.get("msgId"));
            assertEquals("no original transaction", refused.get("msg"));
        } finally {
            terminal.stop();
        }
    }
}
