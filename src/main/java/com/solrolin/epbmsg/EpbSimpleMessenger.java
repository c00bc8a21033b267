/*
 * Wraps JOptionPane for information messages and confirmations, owned by the shell frame unless a
 * confirmation is given its own parent. In a headless JVM nothing is shown: message and
 * confirmation texts go to the info log instead. Callers of a confirmation need to treat
 * CLOSED_OPTION as neither yes nor no.
 */
package com.solrolin.epbmsg;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.solrolin.epbfrw.EpbSharedObjects;

/**
 * Shows plain messages and confirmations over the shell frame. Without a display the message is
 * only logged, and a confirmation is answered with CLOSED_OPTION.
 */
public final class EpbSimpleMessenger {

    private static final Log LOG = LogFactory.getLog(EpbSimpleMessenger.class);

    public static void showSimpleMessage(String message) {
        showSimpleMessage(message, "");
    }

    public static void showSimpleMessage(String message, String title) {
        // Logged before the headless check, so shown messages are logged too; the one-argument
        // form logs as ": message".
        LOG.info(title + ": " + message);
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        JOptionPane.showMessageDialog(EpbSharedObjects.getShellFrame(), message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static int showSimpleConfirmation(Component parentComponent, String message, String title, int optionType) {
        if (GraphicsEnvironment.isHeadless()) {
            LOG.info(title + ": " + message);
            // A caller that compares the answer with YES_OPTION takes the negative path here.
            return JOptionPane.CLOSED_OPTION;
        }
        return JOptionPane.showConfirmDialog(parentComponent == null ? EpbSharedObjects.getShellFrame() : parentComponent, message, title, optionType);
    }

    private EpbSimpleMessenger() {
    }
}
