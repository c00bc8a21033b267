package com.solrolin.epbusl;

import com.bririren.framework.BundleControl;

import java.awt.Component;
import java.awt.GridLayout;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.ResourceBundle;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog that changes the password of a user in EP_USER after checking the old one. EP_USER.PWD
 * holds a salted hash of the password, never the password; {@link #matches} checks one against it.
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
        List<String[]> rows = EpbuslUtility.queryRows("SELECT PWD FROM EP_USER WHERE USER_ID = ?", userId);
        if (rows.isEmpty() || !matches(oldPassword, rows.get(0)[0])) {
            return "MESSAGE_WRONG_PASSWORD";
        }
        int count = EpbuslUtility.executeUpdate("UPDATE EP_USER SET PWD = ? WHERE USER_ID = ? AND PWD = ?", hash(newPassword), userId, rows.get(0)[0]);
        LOG.debug("password changed: " + count);
        return count == 1 ? null : "MESSAGE_WRONG_PASSWORD";
    }

    /**
     * @return what EP_USER.PWD keeps of the password: a new random salt and the PBKDF2 hash of the
     * password under it, in Base64, as "salt:hash"
     */
    public static String hash(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        Base64.Encoder encoder = Base64.getEncoder();
        return encoder.encodeToString(salt) + ":" + encoder.encodeToString(pbkdf2(password, salt));
    }

    /**
     * @return whether the password is the one whose hash EP_USER.PWD keeps; false when it keeps no such hash
     */
    public static boolean matches(String password, String stored) {
        int colon = stored == null ? -1 : stored.indexOf(':');
        if (password == null || colon < 0) {
            return false;
        }
        try {
            Base64.Decoder decoder = Base64.getDecoder();
            return MessageDigest.isEqual(decoder.decode(stored.substring(colon + 1)), pbkdf2(password, decoder.decode(stored.substring(0, colon))));
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    private static byte[] pbkdf2(String password, byte[] salt) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(password.toCharArray(), salt, 65536, 256)).getEncoded();
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private PasswordView() {
    }
}
