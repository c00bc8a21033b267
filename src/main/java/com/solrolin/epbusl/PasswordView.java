package com.solrolin.epbusl;

import com.bririren.framework.BundleControl;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog that changes the password of a user in EP_USER after checking the old one.
 */
public class PasswordView {

    private static final Log LOG = LogFactory.getLog(PasswordView.class);

    /**
     * Asks for the old password and the new one twice, until the change is saved or the dialog
     * is cancelled.
     * @return whether the password changed
     */
    public static boolean showPasswordDialog(String userId, Component parent) {
        ResourceBundle bundle = ResourceBundle.getBundle("epbusl", BundleControl.getLibBundleControl());
        String title = bundle.getString("STRING_CHANGE_PASSWORD");
        JPasswordField oldPasswordField = new JPasswordField(16);
        JPasswordField newPasswordField = new JPasswordField(16);
        JPasswordField confirmPasswordField = new JPasswordField(16);
        JPanel panel = new JPanel(new GridLayout(3, 2, 4, 4));
        panel.add(new JLabel(bundle.getString("STRING_OLD_PASSWORD")));
        panel.add(oldPasswordField);
        panel.add(new JLabel(bundle.getString("STRING_NEW_PASSWORD")));
        panel.add(newPasswordField);
        panel.add(new JLabel(bundle.getString("STRING_CONFIRM_PASSWORD")));
        panel.add(confirmPasswordField);
        while (JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog(parent, panel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE)) {
            String message = changePassword(userId, new String(oldPasswordField.getPassword()),
                    new String(newPasswordField.getPassword()), new String(confirmPasswordField.getPassword()));
            if (message == null) {
                JOptionPane.showMessageDialog(parent, bundle.getString("MESSAGE_PASSWORD_CHANGED"), title, JOptionPane.INFORMATION_MESSAGE);
                return true;
            }
            JOptionPane.showMessageDialog(parent, bundle.getString(message), title, JOptionPane.ERROR_MESSAGE);
        }
        return false;
    }

    /**
     * @return null when the password changed, else the bundle key of the reason it did not
     */
    static String changePassword(String userId, String oldPassword, String newPassword, String confirmPassword) {
        if (newPassword.isEmpty()) {
            return "MESSAGE_EMPTY_PASSWORD";
        }
        if (!newPassword.equals(confirmPassword)) {
            return "MESSAGE_PASSWORD_MISMATCH";
        }
        int count = EpbuslUtility.executeUpdate("UPDATE EP_USER SET PWD = ? WHERE USER_ID = ? AND PWD = ?", newPassword, userId, oldPassword);
        LOG.debug("password changed: " + count);
        return count == 1 ? null : "MESSAGE_WRONG_PASSWORD";
    }

    private PasswordView() {
    }
}
