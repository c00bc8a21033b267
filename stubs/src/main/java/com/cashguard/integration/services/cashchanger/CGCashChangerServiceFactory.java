/*
 * Stand-in for the CashGuard cash changer integration library (CGCashChangerServiceFactory), used by POSN's
 * PosPayWithCgcrDialog. No changer is attached: the service is a simulated one. init takes an RS232 connection
 * ("Type:RS232;Name:<port>;"). At login the customer inserts the cents given in the system property
 * cashguard.insert (none without it), reported by a status event with the total inserted. amountDue
 * settles an amount from the inserted money: it answers the rest unpaid, or 0 when the money
 * covers it (the money is then taken and the change given). regret gives the inserted money back.
 */
package com.cashguard.integration.services.cashchanger;

import com.cashguard.integration.services.cashchanger.events.CGStatusEvent;
import com.cashguard.integration.services.cashchanger.events.ICGCashSessionListener;
import com.cashguard.integration.services.cashchanger.events.ICGErrorListener;
import com.cashguard.integration.services.cashchanger.events.ICGLevelWarningListener;
import com.cashguard.integration.services.cashchanger.events.ICGStatusListener;
import com.cashguard.integration.services.cashchanger.exceptions.CashChangerException;

import java.util.ArrayList;
import java.util.List;

public class CGCashChangerServiceFactory {

    public static ICGCashChangerService getInstance() {
        return new ICGCashChangerService() {

            private final List<ICGStatusListener> statusListeners = new ArrayList<ICGStatusListener>();
            private boolean connected;
            private String cashierId;
            private long inserted;

            @Override
            public void addErrorListener(ICGErrorListener listener) {
            }

            @Override
            public void addStatusListener(ICGStatusListener listener) {
                statusListeners.add(listener);
            }

            @Override
            public void addLevelWarningListener(ICGLevelWarningListener listener) {
            }

            @Override
            public void addCashSessionListener(ICGCashSessionListener listener) {
            }

            @Override
            public void init(String connection, String options) throws CashChangerException {
                if (connection == null || !connection.matches("Type:RS232;Name:\\S+;")) {
                    throw new CashChangerException(1, "bad connection " + connection);
                }
                connected = true;
            }

            @Override
            public void login(String cashRegId, String cashierId) throws CashChangerException {
                if (!connected) {
                    throw new CashChangerException(2, "not connected");
                }
                this.cashierId = cashierId;
                String insert = System.getProperty("cashguard.insert");
                inserted = insert == null ? 0 : Long.parseLong(insert.trim());
                fireStatus();
            }

            private void fireStatus() {
                for (ICGStatusListener listener : statusListeners) {
                    listener.statusOccurred(new CGStatusEvent(inserted, 0, 0));
                }
            }

            @Override
            public long amountDue(int amount, String docId) throws CashChangerException {
                if (cashierId == null) {
                    throw new CashChangerException(3, "not logged in");
                }
                if (inserted < amount) {
                    return amount - inserted;
                }
                inserted = 0;
                return 0;
            }

            @Override
            public void regret(int mode) throws CashChangerException {
                inserted = 0;
                fireStatus();
            }

            @Override
            public void logout() throws CashChangerException {
                cashierId = null;
            }
        };
    }
}
