/*
 * Starts and ends a shell session around shared static state. setupSystem takes an exclusive file
 * lock in the launch folder, checks that the local database answers, then loads the last user and
 * location into LAUNCH_CONFIG. loginSystem and login read that config, check the password against
 * EP_USER and fill EpbSharedObjects. persistLastUserLogin and persistLastUsedLocation write it
 * back. releaseFileLock ends the session by freeing the lock that setupSystem took.
 */
package com.bririren.shell;

import com.bririren.framework.BundleControl;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbusl.PasswordView;

import java.awt.GridLayout;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.sql.Connection;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Start and end of a shell session: the single-instance file lock, the local database, the
 * login against EP_USER and the last user and location, kept in
 * <code>appcfg/launch.properties</code> under <code>user.dir</code>.
 */
class LaunchUtility {

    private static final Log LOG = LogFactory.getLog(LaunchUtility.class);
    private static final String LOCK_FILE_NAME = "shell.lock";
    private static final String LAUNCH_FILE_NAME = "launch.properties";
    private static final String KEY_LAST_USER_ID = "lastUserId";
    private static final String KEY_LAST_LOC_ID = "lastLocId";
    /**
     * Loaded once by setupSystem, read by the login methods and changed by persist. Each persist
     * rewrites the whole file with every key held here.
     */
    private static final Properties LAUNCH_CONFIG = new Properties();

    /**
     * Both stay open for the whole session, because the channel lock is held only while this file
     * is open. releaseFileLock closes them.
     */
    private static RandomAccessFile lockFile;
    private static FileLock fileLock;

    /**
     * Takes the file lock, points local persistence at its config file (db/persistence.properties
     * when no <code>-DpersistenceConfigFilePath</code> is given) and checks that the database
     * answers.
     * @return false when another shell runs in the same folder or the database is unreachable
     */
    static synchronized boolean setupSystem() {
        File bootDirectory = new File(System.getProperty("user.dir"));
        EpbSharedObjects.setApplicationLaunchPath(bootDirectory);
        // The lock is taken before any other work, so a second shell in the same folder stops here
        // without touching the database.
        if (!acquireFileLock(bootDirectory)) {
            showError("MESSAGE_SYSTEM_RUNNING");
            return false;
        }
        // An explicit -D setting is never overridden.
        if (System.getProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH) == null) {
            File configFile = new File(new File(bootDirectory, "db"), "persistence.properties");
            System.setProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH, configFile.getAbsolutePath());
        }
        // The connection serves only as a reachability probe and is closed at once. A thrown error
        // and a null result both lead to the same message.
        Connection connection = null;
        try {
            connection = LocalPersistence.getSharedConnection();
        } catch (Throwable throwable) {
            LOG.error("error connecting local persistence", throwable);
        }
        if (connection == null) {
            showError("MESSAGE_DATABASE_UNREACHABLE");
            return false;
        }
        LocalPersistence.closeConnection(connection);
        // The config is read only after both checks pass, so a failed start leaves LAUNCH_CONFIG
        // empty.
        loadLaunchConfig();
        return true;
    }

    /**
     * Asks for a user id and password until they match a user or the dialog is cancelled.
     * @return whether a user logged in
     */
    static synchronized boolean loginSystem() {
        SplashUtility.hide();
        ResourceBundle bundle = ResourceBundle.getBundle("shell", BundleControl.getLibBundleControl());
        // The user id is prefilled with the last stored user, or left empty.
        JTextField userIdField = new JTextField(LAUNCH_CONFIG.getProperty(KEY_LAST_USER_ID, ""), 16);
        JPasswordField passwordField = new JPasswordField(16);
        JPanel panel = new JPanel(new GridLayout(2, 2, 4, 4));
        panel.add(new JLabel(bundle.getString("STRING_USER_ID")));
        panel.add(userIdField);
        panel.add(new JLabel(bundle.getString("STRING_PASSWORD")));
        panel.add(passwordField);
        while (true) {
            // The password is cleared at the start of every round and the user id is kept. Only
            // cancel or closing the dialog ends the loop with false.
            passwordField.setText(null);
            int decision = JOptionPane.showConfirmDialog(null, panel, bundle.getString("STRING_LOGIN"),
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
            if (decision != JOptionPane.OK_OPTION) {
                return false;
            }
            // The user id is trimmed and the password is passed exactly as typed.
            if (login(userIdField.getText().trim(), new String(passwordField.getPassword()))) {
                return true;
            }
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_LOGIN_FAILED"),
                    bundle.getString("STRING_LOGIN"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Logs a user in: checks the password, then fills the shared objects with the user, the
     * last used location if the user may use it (else the user's first location), its org and
     * the CHARSET setting.
     */
    static boolean login(String userId, String password) {
        if (!authenticate(userId, password)) {
            LOG.debug("login refused: " + userId);
            return false;
        }
        // The stored location is kept only if EP_USER_LOC still links it to this user. Otherwise
        // the user's locations are queried in LOC_ID order.
        String locId = LAUNCH_CONFIG.getProperty(KEY_LAST_LOC_ID);
        if (locId == null || ShellUtility.querySingleValue(
                "SELECT LOC_ID FROM EP_USER_LOC WHERE USER_ID = ? AND LOC_ID = ?", userId, locId) == null) {
            locId = ShellUtility.querySingleValue(
                    "SELECT LOC_ID FROM EP_USER_LOC WHERE USER_ID = ? ORDER BY LOC_ID", userId);
        }
        // A correct password without any location still refuses the login. The shared objects stay
        // untouched.
        if (locId == null) {
            LOG.debug("no location for user: " + userId);
            return false;
        }
        String orgId = ShellUtility.querySingleValue("SELECT ORG_ID FROM EP_LOC WHERE LOC_ID = ?", locId);
        String charset = BusinessUtility.getSetting("CHARSET");
        // The shared objects are set only after every lookup is done. The org id is stored even
        // when the EP_LOC query gives null.
        EpbSharedObjects.setUserId(userId);
        EpbSharedObjects.setLocId(locId);
        EpbSharedObjects.setOrgId(orgId);
        // A missing or empty CHARSET leaves the previous shared charset in place.
        if (charset != null && !charset.isEmpty()) {
            EpbSharedObjects.setCharset(charset);
        }
        return true;
    }

    /**
     * @return whether the user exists and has this password
     */
    static boolean authenticate(String userId, String password) {
        // A null or empty user id, or a null password, is refused without a query. An empty
        // password still goes to the check.
        if (userId == null || userId.isEmpty() || password == null) {
            return false;
        }
        return PasswordView.matches(password, ShellUtility.querySingleValue(
                "SELECT PWD FROM EP_USER WHERE USER_ID = ?",
                userId));
    }

    static synchronized void releaseFileLock() {
        try {
            if (fileLock != null) {
                fileLock.release();
            }
            if (lockFile != null) {
                lockFile.close();
            }
        } catch (Throwable throwable) {
            LOG.error("error releasing file lock", throwable);
        } finally {
            fileLock = null;
            lockFile = null;
        }
    }

    /**
     * Returns false when appConfigFolderPath is unset or no location is shared, and then nothing
     * is written.
     */
    static synchronized boolean persistLastUsedLocation() {
        return persist(KEY_LAST_LOC_ID, EpbSharedObjects.getLocId());
    }

    static synchronized boolean persistLastUserLogin() {
        return persist(KEY_LAST_USER_ID, EpbSharedObjects.getUserId());
    }

    private static boolean acquireFileLock(File bootDirectory) {
        try {
            lockFile = new RandomAccessFile(new File(bootDirectory, LOCK_FILE_NAME), "rw");
            // tryLock returns null while another process holds the lock. A lock already held in
            // this JVM throws instead, and that is also reported as false.
            fileLock = lockFile.getChannel().tryLock();
            return fileLock != null;
        } catch (Throwable throwable) {
            LOG.error("error acquiring file lock", throwable);
            return false;
        }
    }

    /**
     * The file lives directly under the appConfigFolderPath system property. With the property
     * unset, loading is skipped and every persist returns false.
     */
    private static File getLaunchFile() {
        String appConfigFolderPath = System.getProperty("appConfigFolderPath");
        return appConfigFolderPath == null ? null : new File(appConfigFolderPath, LAUNCH_FILE_NAME);
    }

    private static void loadLaunchConfig() {
        File launchFile = getLaunchFile();
        if (launchFile == null || !launchFile.isFile()) {
            return;
        }
        try (FileReader reader = new FileReader(launchFile)) {
            LAUNCH_CONFIG.load(reader);
        } catch (Throwable throwable) {
            LOG.error("error loading launch config", throwable);
        }
    }

    private static boolean persist(String key, String value) {
        File launchFile = getLaunchFile();
        if (launchFile == null || value == null) {
            return false;
        }
        // The value goes into memory before the write, so a failed write still leaves it in
        // LAUNCH_CONFIG for later reads.
        LAUNCH_CONFIG.setProperty(key, value);
        try (FileWriter writer = new FileWriter(launchFile)) {
            LAUNCH_CONFIG.store(writer, null);
            return true;
        } catch (Throwable throwable) {
            LOG.error("error persisting " + key, throwable);
            return false;
        }
    }

    private static void showError(String key) {
        SplashUtility.hide();
        // STRING_LOGIN serves as the title of every startup error.
        ResourceBundle bundle = ResourceBundle.getBundle("shell", BundleControl.getLibBundleControl());
        JOptionPane.showMessageDialog(null, bundle.getString(key), bundle.getString("STRING_LOGIN"), JOptionPane.ERROR_MESSAGE);
    }

    private LaunchUtility() {
    }
}
