/*
 * Stand-in for the CashGuard cash changer integration library (ICGCashSessionListener), used by POSN's
 * PosPayWithCgcrDialog. Receives the changer's CGCashSessionEvent.
 */
package com.cashguard.integration.services.cashchanger.events;

public interface ICGCashSessionListener {

    void cashSessionOccurred(CGCashSessionEvent event);
}
