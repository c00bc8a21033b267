/*
 * Stand-in for the CashGuard cash changer integration library (ICGStatusListener), used by POSN's
 * PosPayWithCgcrDialog. Receives the changer's CGStatusEvent.
 */
package com.cashguard.integration.services.cashchanger.events;

public interface ICGStatusListener {

    void statusOccurred(CGStatusEvent event);
}
