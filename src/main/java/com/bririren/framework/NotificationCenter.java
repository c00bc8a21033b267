/*
 * Process-wide singleton that fans pushed notifications out to registered listeners. Each push
 * hands the same array, in a single call, to every listener in registration order, and cleanup
 * removes all listeners.
 */
package com.bririren.framework;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NotificationCenter {

    public static final int NOTIFICATION_TYPE_MESSAGE = 0;
    public static final int NOTIFICATION_TYPE_ALERT = 1;
    public static final int NOTIFICATION_TYPE_NOTE = 2;
    public static final int NOTIFICATION_TYPE_BULLETIN = 3;

    private static final Log LOG =
        LogFactory.getLog(NotificationCenter.class);
    private static final NotificationCenter INSTANCE =
        new NotificationCenter();

    /**
     * The copy-on-write list lets listeners be added while a push is iterating, and the push in
     * progress keeps the snapshot it started with. Adding the same listener twice makes it receive
     * each push twice.
     */
    private final List<NotificationCenterListener> notificationCenterListeners =
        new CopyOnWriteArrayList<NotificationCenterListener>();

    private NotificationCenter() {

    }

    public static synchronized NotificationCenter getInstance() {
        return INSTANCE;
    }

    public void cleanup() {
        this.notificationCenterListeners.clear();
    }

    public void addNotificationCenterListener(
        final NotificationCenterListener notificationCenterListener) {
        this.notificationCenterListeners.add(notificationCenterListener);
    }

    public void pushNotification(final Notification... notifications) {
        for (final NotificationCenterListener notificationCenterListener :
            this.notificationCenterListeners) {
            notificationCenterListener.notificationPushed(notifications);
        }
    }
}
