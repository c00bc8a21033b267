/*
 * Stand-in for the CashGuard cash changer integration library (ICGErrorListener), used by POSN's
 * PosPayWithCgcrDialog. Receives the changer's CGErrorEvent.
 */
package com.cashguard.integration.services.cashchanger.events;

public interface ICGErrorListener {

    void errorOccurred(CGErrorEvent event);
}
