/*
 * Stand-in for the CashGuard cash changer integration library (CGStatusEvent), used by POSN's
 * PosPayWithCgcrDialog. The total inserted (in cents), status and mode of the changer.
 */
package com.cashguard.integration.services.cashchanger.events;

public class CGStatusEvent {

    private final long amount;
    private final int status;
    private final int mode;

    public CGStatusEvent(long amount, int status, int mode) {
        this.amount = amount;
        this.status = status;
        this.mode = mode;
    }

    public long getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public int getMode() {
        return mode;
    }
}
