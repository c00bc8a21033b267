/*
 * Stand-in for the CashGuard cash changer integration library (CGErrorEvent), used by POSN's
 * PosPayWithCgcrDialog. An error reported by the changer.
 */
package com.cashguard.integration.services.cashchanger.events;

public class CGErrorEvent {

    private final int errorCode;
    private final String errorMessage;

    public CGErrorEvent(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
