/*
 * Shows the lock form over the shell and decides how an unlock counts. If the typed user id equals
 * the current one, only the password is checked and the shared session stays as it is. Any other
 * id goes through a full login, which replaces the shared user, location and org. A successful
 * unlock is reported once to the listener that was set. The listener decides what follows, and
 * cleanup clears it.
 */
package com.bririren.shell;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.View;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Covers the shell while it is locked. The current user unlocks with the password; another user
 * unlocks by logging in, which changes the shared user and location.
 */
class LockView extends View {

    private static final Log LOG = LogFactory.getLog(LockView.class);

    private final ResourceBundle bundle = ResourceBundle.getBundle("shell", BundleControl.getLibBundleControl());
    /**
     * Its user id, read at construction and at each unlock, picks between the password check and
     * the full login.
     */
    private final ApplicationHome clientApplicationHome;
    private final JTextField userIdField = new JTextField(16);
    private final JPasswordField passwordField = new JPasswordField(16);
    private final Action unlockAction;
    /**
     * After cleanup this is null, so a later unlock only checks the credentials and reports
     * nothing.
     */
    private LockViewListener lockViewListener;

    LockView(ApplicationHome clientApplicationHome) {
        this.clientApplicationHome = clientApplicationHome;
        // The same action serves the button and Enter in the password field.
        unlockAction = new AbstractAction(bundle.getString("ACTION_UNLOCK"),
                new ImageIcon(getClass().getResource("/com/bririren/shell/resource/lock16.png"))) {
            @Override
            public void actionPerformed(ActionEvent e) {
                doUnlock();
            }
        };
        // The field starts with the current user, so an unchanged field unlocks by password alone.
        userIdField.setText(clientApplicationHome.getUserId());
        passwordField.setAction(unlockAction);

        JPanel formPanel = new JPanel(new GridLayout(3, 2, 4, 4));
        formPanel.setOpaque(false);
        formPanel.add(new JLabel(bundle.getString("STRING_USER_ID")));
        formPanel.add(userIdField);
        formPanel.add(new JLabel(bundle.getString("STRING_PASSWORD")));
        formPanel.add(passwordField);
        formPanel.add(new JLabel());
        formPanel.add(new JButton(unlockAction));
        setLayout(new GridBagLayout());
        add(formPanel);
    }

    @Override
    public void cleanup() {
        passwordField.setText(null);
        lockViewListener = null;
    }

    void setLockViewListener(LockViewListener lockViewListener) {
        this.lockViewListener = lockViewListener;
    }

    private void doUnlock() {
        String userId = userIdField.getText().trim();
        String password = new String(passwordField.getPassword());
        // The field is cleared before the check, so the password is gone even after a failed try.
        passwordField.setText(null);
        // The trimmed id is compared exactly, case included. For example, with current user "A",
        // typing "A" only checks the password. Typing "B" logs B in, which changes the shared user
        // and location before the listener runs.
        boolean unlocked = userId.equals(clientApplicationHome.getUserId())
                ? LaunchUtility.authenticate(userId, password)
                : LaunchUtility.login(userId, password);
        // On failure the listener is not called and the lock view stays in place.
        if (!unlocked) {
            JOptionPane.showMessageDialog(this, bundle.getString("MESSAGE_LOGIN_FAILED"),
                    (String) unlockAction.getValue(Action.NAME), JOptionPane.ERROR_MESSAGE);
            return;
        }
        LOG.debug("unlocked by " + userId);
        if (lockViewListener != null) {
            lockViewListener.unlocked(this);
        }
    }

    /**
     * Receives the end of the lock.
     */
    interface LockViewListener {

        void unlocked(LockView lockView);

    }
}
