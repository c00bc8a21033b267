/*
 * Overrides all four daemon write, flush and close hooks with empty bodies, so anything routed to
 * them is discarded.
 */
package com.bririren.app.xpos.printer;

public class PrinterWritterRXTX extends PrinterWritter {

    @Override
    protected void daemonWrite(String data) {

    }

    @Override
    protected void daemonWrite(byte[] data) {

    }

    @Override
    protected void daemonFlush() {

    }

    @Override
    protected void daemonClose() {

    }

}
