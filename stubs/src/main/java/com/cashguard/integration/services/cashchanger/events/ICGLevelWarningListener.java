/*
 * Stand-in for the CashGuard cash changer integration library (ICGLevelWarningListener), used by POSN's
 * PosPayWithCgcrDialog. Receives the changer's CGLevelWarningEvent.
 */
package com.cashguard.integration.services.cashchanger.events;

public interface ICGLevelWarningListener {

    void levelWarningOccurred(CGLevelWarningEvent event);
}
