/*
 * Stand-in for the CashGuard cash changer integration library (CGCashSessionEvent), used by POSN's
 * PosPayWithCgcrDialog. A cash session notice: its type, amount (cents) and extra text.
 */
package com.cashguard.integration.services.cashchanger.events;

public class CGCashSessionEvent {

    private final int infoType;
    private final long amount;
    private final String extInfo;

    public CGCashSessionEvent(int infoType, long amount, String extInfo) {
        this.infoType = infoType;
        this.amount = amount;
        this.extInfo = extInfo;
    }

    public int getInfoType() {
        return infoType;
    }

    public long getAmount() {
        return amount;
    }

    public String getExtInfo() {
        return extInfo;
    }
}
