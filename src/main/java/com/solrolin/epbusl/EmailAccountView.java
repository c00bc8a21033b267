/*
 * Reads the user's e-mail from EP_USER and offers it for editing in an input dialog seeded with
 * that value. The trimmed text is written back, and the result is whether exactly one row was
 * updated.
 */
package com.solrolin.epbusl;

import com.bririren.framework.BundleControl;

import java.awt.Component;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog that changes the e-mail account (EP_USER.EMAIL) of a user.
 */
public class EmailAccountView {

    private static final Log LOG = LogFactory.getLog(EmailAccountView.class);

    /**
     * @return whether the account changed
     */
    public static boolean showEmailAccountDialog(String userId, Component parent) {
        ResourceBundle bundle = ResourceBundle.getBundle("epbusl", BundleControl.getLibBundleControl());
        String title = bundle.getString("STRING_CHANGE_EMAIL_ACCOUNT");
        List<String[]> rows = EpbuslUtility.queryRows("SELECT EMAIL FROM EP_USER WHERE USER_ID = ?", userId);
        // An unknown user, or a failed query (queryRows then gives no rows), ends here without
        // showing a dialog.
        if (rows.isEmpty()) {
            return false;
        }
        Object email = JOptionPane.showInputDialog(parent, bundle.getString("STRING_EMAIL_ACCOUNT"), title,
                JOptionPane.PLAIN_MESSAGE, null, null, rows.get(0)[0]);
        // Null means the dialog was cancelled or closed, and nothing is written.
        if (email == null) {
            return false;
        }
        // An empty entry is stored as an empty string. A -1 from executeUpdate on error makes the
        // result false.
        int count = EpbuslUtility.executeUpdate("UPDATE EP_USER SET EMAIL = ? WHERE USER_ID = ?", email.toString().trim(), userId);
        LOG.debug("email account changed: " + count);
        return count == 1;
    }

    private EmailAccountView() {
    }
}
