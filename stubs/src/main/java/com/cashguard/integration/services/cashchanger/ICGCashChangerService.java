/*
 * Stand-in for the CashGuard cash changer integration library (ICGCashChangerService), used by POSN's
 * PosPayWithCgcrDialog. The changer's session: connect, log in, take a payment, give back, log out.
 */
package com.cashguard.integration.services.cashchanger;

import com.cashguard.integration.services.cashchanger.events.ICGCashSessionListener;
import com.cashguard.integration.services.cashchanger.events.ICGErrorListener;
import com.cashguard.integration.services.cashchanger.events.ICGLevelWarningListener;
import com.cashguard.integration.services.cashchanger.events.ICGStatusListener;
import com.cashguard.integration.services.cashchanger.exceptions.CashChangerException;

public interface ICGCashChangerService {

    void addErrorListener(ICGErrorListener listener);

    void addStatusListener(ICGStatusListener listener);

    void addLevelWarningListener(ICGLevelWarningListener listener);

    void addCashSessionListener(ICGCashSessionListener listener);

    void init(String connection, String options) throws CashChangerException;

    void login(String cashRegId, String cashierId) throws CashChangerException;

    /**
     * Takes an amount (cents) for a document; answers the rest still unpaid.
     */
    long amountDue(int amount, String docId) throws CashChangerException;

    void regret(int mode) throws CashChangerException;

    void logout() throws CashChangerException;
}
