/*
 * Shows the notification center's pushes in a list, newest batch on top. On a double click it
 * hands the selected notification to every system app through the application pool and greys it as
 * acknowledged. The constructor registers the panel as a center listener. Pushes may come from any
 * thread, and are moved to the event thread before the model changes. cleanup only empties the
 * list model.
 */
package com.bririren.shell;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.ApplicationPool;
import com.bririren.framework.Notification;
import com.bririren.framework.NotificationCenter;
import com.bririren.framework.NotificationCenterListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lists the pushed notifications, the latest on top. A double click hands the notification to
 * the system apps, whose action shows its source, and marks it acknowledged.
 */
class NotificationView extends JPanel implements NotificationCenterListener {

    private static final Log LOG = LogFactory.getLog(NotificationView.class);

    private final ApplicationHome clientApplicationHome;
    /**
     * Changed only on the event thread, through notificationPushed's invokeLater and cleanup.
     */
    private final DefaultListModel<Notification> listModel = new DefaultListModel<>();
    private final JList<Notification> notificationList = new JList<>(listModel);

    NotificationView(ApplicationHome clientApplicationHome) {
        this.clientApplicationHome = clientApplicationHome;
        notificationList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        notificationList.setOpaque(false);
        // Each row is two lines of HTML: the title in bold, the message below it, with null parts
        // shown as empty.
        notificationList.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                Notification notification = (Notification) value;
                String text = "<html><b>" + (notification.getTitle() == null ? "" : notification.getTitle())
                        + "</b><br>" + (notification.getMessage() == null ? "" : notification.getMessage()) + "</html>";
                // The HTML text is passed instead of the notification, so the default label
                // renders it rather than the notification's toString.
                JLabel label = (JLabel) super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
                label.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
                // Selected rows keep the selection colours, and unselected acknowledged rows turn
                // grey.
                if (!isSelected) {
                    label.setForeground(notification.isAcknowledged() ? Color.GRAY : Color.BLACK);
                }
                // Unselected rows stay transparent, like the list, scroll pane and viewport, so
                // the panel's background shows through.
                label.setOpaque(isSelected);
                return label;
            }
        });
        notificationList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The first click of the pair has already selected the row that doResolve reads.
                if (e.getClickCount() == 2) {
                    doResolve();
                }
            }
        });
        JScrollPane scrollPane = new JScrollPane(notificationList);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.setOpaque(false);
        scrollPane.getViewport().setOpaque(false);
        setOpaque(false);
        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);
        NotificationCenter.getInstance().addNotificationCenterListener(this);
    }

    public void cleanup() {
        listModel.clear();
    }

    @Override
    public void notificationPushed(final Notification... notifications) {
        if (notifications == null || notifications.length == 0) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Inserting at 0 from last to first keeps the batch's own order on top. For [A, B,
                // C], C goes in, then B, then A, giving A, B, C above older rows.
                for (int i = notifications.length - 1; i >= 0; i--) {
                    listModel.add(0, notifications[i]);
                }
            }
        });
    }

    private void doResolve() {
        Notification notification = notificationList.getSelectedValue();
        if (notification == null) {
            return;
        }
        // The codes come from a HashSet, so the order in which the apps are activated is not
        // fixed.
        for (Object appCode : ShellUtility.getInstance().getSystemAppCodes()) {
            ApplicationPool.getInstance().activateApplication((String) appCode, notification);
        }
        notification.setAcknowledged(true);
        // Only the notification's flag changed, not the model, so the list must be repainted to
        // show the grey text.
        notificationList.repaint();
        LOG.debug("notification resolved for " + clientApplicationHome.getUserId());
    }
}
