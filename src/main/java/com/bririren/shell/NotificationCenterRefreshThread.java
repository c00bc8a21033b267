/*
 * Polls local tables for the user's unread mails, all of the user's to-do items and the bulletins
 * not closed for the user's organisation or for none. It queues each record on the Swing event
 * thread to the notification center at most once per thread, then sleeps for the configured
 * interval. restartNotificationCenterRefreshThread interrupts any earlier poller and starts a
 * fresh daemon thread, whose empty key set pushes records already seen once more. The loop ends on
 * interrupt or on any error, which is logged.
 */
package com.bririren.shell;

import com.bririren.beans.Todo;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Notification;
import com.bririren.framework.NotificationCenter;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Bulletin;
import com.bririren.pst.entity.EpMail;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Background poller that pushes the user's new mails, to-do items and open bulletins to the
 * notification center, each once, then sleeps for the TIMERMIN interval. The static field holds at
 * most one running instance.
 */
class NotificationCenterRefreshThread extends Thread {

    private static final Log LOG = LogFactory.getLog(NotificationCenterRefreshThread.class);
    private static final int DEFAULT_MINUTES = 30;

    /**
     * The current poller, read and replaced only inside the synchronized restart method.
     */
    private static NotificationCenterRefreshThread refreshThread = null;

    static synchronized void restartNotificationCenterRefreshThread(ApplicationHome applicationHome) {
        if (refreshThread != null) {
            // The interrupt ends the old thread's sleep, and so its loop. It is not waited for, so
            // a pass already collecting may still push one more batch.
            refreshThread.interrupt();
        }
        refreshThread = new NotificationCenterRefreshThread(applicationHome);
        // Daemon, so a sleeping poller does not keep the JVM alive.
        refreshThread.setDaemon(true);
        refreshThread.start();
    }

    private final ApplicationHome clientApplicationHome;
    private final Set<String> pushedKeys = new HashSet<>();

    private NotificationCenterRefreshThread(ApplicationHome clientApplicationHome) {
        this.clientApplicationHome = clientApplicationHome;
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                // The queries run on this background thread, and only the push is handed to the
                // event thread.
                final Notification[] notifications = collectNotifications();
                if (notifications.length != 0) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            NotificationCenter.getInstance().pushNotification(notifications);
                        }
                    });
                }
                // The interval is read again on each pass, so a changed TIMERMIN applies from the
                // next sleep.
                sleep(getRefreshIntervalInMilliSeconds());
            }
        } catch (Throwable throwable) {
            if (throwable instanceof InterruptedException) {
                LOG.debug("interrupted");
            } else {
                LOG.error("error running refresh thread", throwable);
            }
        }
    }

    private Notification[] collectNotifications() {
        String userId = clientApplicationHome.getUserId();
        List<Notification> notifications = new ArrayList<>();
        // Mails to the user with STATUS_FLG 'N', newest REC_KEY first, an order the returned array
        // keeps.
        for (Object object : LocalPersistence.getResultList(EpMail.class,
                "SELECT * FROM EP_MAIL WHERE TO_USER_ID = ? AND STATUS_FLG = 'N' ORDER BY REC_KEY DESC", new Object[]{userId})) {
            EpMail epMail = (EpMail) object;
            if (pushedKeys.add("EpMail" + epMail.getRecKey()))
                notifications.add(new Notification(epMail.getSubject(), epMail.getFromUserId(), NotificationCenter.NOTIFICATION_TYPE_MESSAGE, epMail));
        }
        // No status filter here, so every to-do of the user is queried on each pass, and the key
        // set keeps each to a single push.
        for (Object object : LocalPersistence.getResultList(Todo.class,
                "SELECT * FROM TODO WHERE USER_ID = ? ORDER BY REC_KEY DESC", new Object[]{userId})) {
            Todo todo = (Todo) object;
            if (pushedKeys.add("Todo" + todo.getRecKey()))
                notifications.add(new Notification(todo.getSubject(), todo.getFromUserId(), NotificationCenter.NOTIFICATION_TYPE_ALERT, todo));
        }
        // Selected by the organisation, not the user, and also those with a null or empty ORG_ID.
        for (Object object : LocalPersistence.getResultList(Bulletin.class,
                "SELECT * FROM BULLETIN WHERE STATUS_FLG <> 'C' AND (ORG_ID = ? OR ORG_ID IS NULL OR ORG_ID = '') ORDER BY REC_KEY DESC",
                new Object[]{clientApplicationHome.getOrgId()})) {
            Bulletin bulletin = (Bulletin) object;
            if (pushedKeys.add("Bulletin" + bulletin.getRecKey()))
                notifications.add(new Notification(bulletin.getSubject(), bulletin.getCreateUserId(), NotificationCenter.NOTIFICATION_TYPE_BULLETIN, bulletin));
        }
        return notifications.toArray(new Notification[0]);
    }

    /**
     * TIMERMIN in minutes, at least 1; 30 minutes when blank or not a number.
     */
    private int getRefreshIntervalInMilliSeconds() {
        String timerMinSetting = BusinessUtility.getAppSetting(clientApplicationHome, "TIMERMIN");
        try {
            // "5" gives 300000 ms, and "0" or "-3" give 60000 ms. A null setting (trim throws) or
            // "abc" falls to the catch and gives 1800000 ms.
            return Math.max(1, Integer.parseInt(timerMinSetting.trim())) * 60 * 1000;
        } catch (Throwable throwable) {
            return DEFAULT_MINUTES * 60 * 1000;
        }
    }
}
