/*
 * Callback that receives each batch of notifications pushed by NotificationCenter.
 */
package com.bririren.framework;

public interface NotificationCenterListener {

    public void notificationPushed(final Notification... notifications);
}
