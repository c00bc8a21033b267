/*
 * Stand-in for the CashGuard cash changer integration library (CashChangerException), used by POSN's
 * PosPayWithCgcrDialog. A failure of the changer, with its error code.
 */
package com.cashguard.integration.services.cashchanger.exceptions;

public class CashChangerException extends Exception {

    private final int errorCode;

    public CashChangerException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
