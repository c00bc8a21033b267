package com.bririren.shell;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The window shown while the shell sets itself up, until the login dialog appears.
 */
class SplashUtility {

    private static final Log LOG = LogFactory.getLog(SplashUtility.class);

    private static JWindow splashWindow;

    /**
     * Shows the splash window in the middle of the screen. Nothing is shown without a display.
     */
    static synchronized void show() {
        if (splashWindow != null || GraphicsEnvironment.isHeadless()) {
            return;
        }
        try {
            JLabel label = new JLabel("Loading...", SwingConstants.CENTER);
            label.setFont(label.getFont().deriveFont(Font.BOLD, 18f));
            label.setForeground(Color.DARK_GRAY);
            label.setBorder(BorderFactory.createLineBorder(new Color(0, 162, 232), 2));
            splashWindow = new JWindow();
            splashWindow.getContentPane().add(label);
            splashWindow.setSize(360, 120);
            splashWindow.setLocationRelativeTo(null);
            splashWindow.setVisible(true);
        } catch (Throwable throwable) {
            LOG.error("error showing splash", throwable);
        }
    }

    /**
     * Closes the splash window if it is showing.
     */
    static synchronized void hide() {
        if (splashWindow == null) {
            return;
        }
        splashWindow.dispose();
        splashWindow = null;
    }

    private SplashUtility() {
    }
}
