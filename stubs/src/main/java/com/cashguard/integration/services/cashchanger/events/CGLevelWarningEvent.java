/*
 * Stand-in for the CashGuard cash changer integration library (CGLevelWarningEvent), used by POSN's
 * PosPayWithCgcrDialog. A cash level warning (extInfo empty when the level is fine again).
 */
package com.cashguard.integration.services.cashchanger.events;

public class CGLevelWarningEvent {

    private final String warningMessage;
    private final String extInfo;

    public CGLevelWarningEvent(String warningMessage, String extInfo) {
        this.warningMessage = warningMessage;
        this.extInfo = extInfo;
    }

    public String getWarningMessage() {
        return warningMessage;
    }

    public String getExtInfo() {
        return extInfo;
    }
}
