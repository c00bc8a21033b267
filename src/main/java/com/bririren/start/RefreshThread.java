/*
 * Re-runs the query of each given enquiry view on a background thread, waiting between rounds for
 * the number of minutes in the TIMERMIN application setting, or 30 by default. One static instance
 * is kept: restartRefreshThread signals any running thread to stop and then starts a new one, and
 * stopRefreshThread sets the exit flag and interrupts the thread. Each round first rereads the
 * interval, then checks the exit flag, then queries every view with an empty criteria set, then
 * sleeps.
 */
package com.bririren.start;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.View;
import com.bririren.persistence.utl.BusinessUtility;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class RefreshThread extends Thread {

    private static final Log LOG = LogFactory.getLog(RefreshThread.class);

    private static final int DEFAULT_MINUTES = 30;

    /**
     * The thread that restart and stop act on; both methods are synchronized on the class, so two
     * calls cannot swap it at the same time.
     */
    private static RefreshThread refreshThread = null;

    public static synchronized void restartRefreshThread(ApplicationHome applicationHome, Set<View> enquiryViews) {
        // The old thread is only signalled, not joined, so it may still be finishing a query round
        // while the new one starts.
        stopRefreshThread();
        refreshThread = new RefreshThread(applicationHome, enquiryViews);
        refreshThread.start();
    }

    public static synchronized void stopRefreshThread() {
        if (refreshThread != null) {
            refreshThread.scheduleExit();
            // The flag is checked at the top of each round and the interrupt ends a pending sleep,
            // so the thread stops from either point.
            refreshThread.interrupt();
            LOG.debug("scheduled exit and / or interrupt");
        }
    }

    private final ApplicationHome clientApplicationHome;
    private final Set<View> enquiryViews;
    private int refreshInvertalInMilliSeconds = DEFAULT_MINUTES * 60 * 1000;
    /**
     * Set by stopRefreshThread on the caller's thread and read once per round in run().
     */
    private boolean scheduledExit = false;

    private RefreshThread(ApplicationHome clientApplicationHome, Set<View> enquiryViews) {
        this.clientApplicationHome = clientApplicationHome;
        this.enquiryViews = enquiryViews;
    }

    @Override
    public void run() {
        try {
            for (;;) {
                updateRefreshInterval();
                if (scheduledExit) {
                    break;
                }
                for (View view : enquiryViews) {
                    Set<CriteriaItem> criteriaItems = new HashSet<CriteriaItem>();
                    EnquiryViewBuilder.queryWithPreloaded(view, criteriaItems);
                }
                sleep(refreshInvertalInMilliSeconds);
            }
        } catch (Throwable throwable) {
            // Interruption is the normal way out and is logged only at debug; because the catch
            // sits outside the loop, any other error also ends the thread for good.
            if (throwable instanceof InterruptedException) {
                LOG.debug("interrupted");
            } else {
                LOG.error("error running refresh thread", throwable);
            }
        }
    }

    private void scheduleExit() {
        scheduledExit = true;
    }

    private void updateRefreshInterval() {
        try {
            // Reset to the default first, so a missing or unparsable setting gives 30 minutes
            // instead of keeping the previous round's value.
            refreshInvertalInMilliSeconds = DEFAULT_MINUTES * 60 * 1000;

            String timerMinSetting = BusinessUtility.getAppSetting(clientApplicationHome, "TIMERMIN");
            if ((timerMinSetting == null) || (timerMinSetting.trim().isEmpty())) {
                return;
            }

            int refreshIntervalInMinutes;
            try {
                refreshIntervalInMinutes = Integer.parseInt(timerMinSetting.trim());
            } catch (Throwable throwable) {
                return;
            }

            // Values below 1 are raised to 1 minute: "0" or "-5" gives 60000 ms, "15" gives 900000
            // ms.
            refreshInvertalInMilliSeconds = Math.max(1, refreshIntervalInMinutes)* 60 * 1000;
        } finally {
            // Runs on every path, including the early returns, and logs the interval converted
            // back to minutes.
            LOG.debug("refresh interval in minutes: " + refreshInvertalInMilliSeconds / 1000 / 60);
        }
    }

}
