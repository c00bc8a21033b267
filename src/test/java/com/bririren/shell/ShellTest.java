/*
 * Tests of the shell's startup pieces on the seeded database: LaunchUtility login and
 * authentication, the password dialog, AppView's menu, and how MainView handles several
 * applications sharing one code. Test rows use the TESTUSER and TESTROLE markers and are deleted
 * after every test, followed by ShellUtility.cleanup(). The dialog test drives a Swing dialog
 * through DialogAnswerer, filling its password fields and pressing OK. The MainView test makes all
 * its view calls on the event dispatch thread and passes visibility results out through an array.
 */
package com.bririren.shell;

import com.bririren.framework.Application;
import com.bririren.framework.ApplicationHome;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.EpApp;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbusl.PasswordView;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The shell's start on the seeded database of db/: login and the application menu.
 */
public class ShellTest {

    @BeforeClass
    public static void configure() {
        if (System.getProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH) == null) {
            System.setProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH, new File("db/persistence.properties").getAbsolutePath());
        }
    }

    @After
    public void removeTestRows() {
        // The deletes run after every test whatever it inserted; those matching nothing are
        // harmless.
        ShellUtility.executeUpdate("DELETE FROM EP_USER WHERE USER_ID = 'TESTUSER'");
        ShellUtility.executeUpdate("DELETE FROM EP_USER_LOC_ROLE WHERE USER_ID = 'TESTUSER'");
        ShellUtility.executeUpdate("DELETE FROM EP_ROLE_APP WHERE ROLE_ID = 'TESTROLE'");
        ShellUtility.cleanup();
    }

    @Test
    public void loginAcceptsSeededUserAndRefusesWrongPassword() {
        // A wrong password and an unknown user are both refused before the good login, so the
        // shared user, location and org read below come from the login that succeeded.
        assertFalse(LaunchUtility.login("ADMIN", "wrong"));
        assertFalse(LaunchUtility.login("NOSUCHUSER", "admin"));
        assertTrue(LaunchUtility.login("ADMIN", "admin"));
        assertEquals("ADMIN", EpbSharedObjects.getUserId());
        assertEquals("01", EpbSharedObjects.getLocId());
        assertEquals("01", EpbSharedObjects.getOrgId());
    }

    @Test(timeout = 30000) // a refused change shows the dialog again
    public void passwordChangedInThePasswordDialogIsKeptHashedAndLogsIn() throws Exception {
        // The password is stored hashed, in the same form the dialog writes, so the old password
        // "test" can be checked.
        ShellUtility.executeUpdate("INSERT INTO EP_USER (USER_ID, NAME, PWD, ADMIN_FLG) VALUES ('TESTUSER', 'Test', ?, 'N')", PasswordView.hash("test"));
        // the old password, then the new one twice
        DialogAnswerer.run(() -> PasswordView.showPasswordDialog("TESTUSER", null), "OK", content -> {
            // The first password field found is taken as the old one; its sibling fields both
            // receive the new password, which fills the new and confirm entries.
            JPasswordField old = DialogAnswerer.find(content, JPasswordField.class, null);
            // Content without a password field is left untouched.
            if (old != null) {
                for (Component field : old.getParent().getComponents()) {
                    if (field instanceof JPasswordField) {
                        ((JPasswordField) field).setText(field == old ? "test" : "secret");
                    }
                }
            }
        });
        // The stored value must not be the plain text of the new password.
        assertNotEquals("secret", ShellUtility.querySingleValue("SELECT PWD FROM EP_USER WHERE USER_ID = 'TESTUSER'"));
        // After the change the old password no longer authenticates, and the new one does.
        assertFalse(LaunchUtility.authenticate("TESTUSER", "test"));
        assertTrue(LaunchUtility.authenticate("TESTUSER", "secret"));
    }

    @Test
    public void appMenuListsSeededAppsButNotSystemApps() {
        List<String> appCodes = getMenuAppCodes("ADMIN");
        assertTrue(appCodes.contains("DEPT"));
        assertTrue(appCodes.contains("EDITLOG"));
        // START is a system app, so it is kept out of the menu even for ADMIN.
        assertFalse(appCodes.contains("START"));
        assertTrue(ShellUtility.getInstance().isSystemApp("START"));
    }

    @Test
    public void appMenuOfOtherUserHoldsOnlyGrantedApps() {
        ShellUtility.executeUpdate("INSERT INTO EP_USER (USER_ID, NAME, PWD, ADMIN_FLG) VALUES ('TESTUSER', 'Test', ?, 'N')", PasswordView.hash("test"));
        ShellUtility.executeUpdate("INSERT INTO EP_USER_LOC_ROLE (USER_ID, LOC_ID, ROLE_ID) VALUES ('TESTUSER', '01', 'TESTROLE')");
        ShellUtility.executeUpdate("INSERT INTO EP_ROLE_APP (ROLE_ID, APP_CODE) VALUES ('TESTROLE', 'DEPT')");
        List<String> appCodes = getMenuAppCodes("TESTUSER");
        // Exactly one app, because TESTUSER's only role at location "01" grants only DEPT.
        assertEquals(1, appCodes.size());
        assertEquals("DEPT", appCodes.get(0));
    }

    @Test
    public void anAppKeepsItsCardWhenAnEarlierAppOfItsCodeClosesAndAnotherOpens() throws Exception {
        MasterAppFixture.start();
        Application first = MasterAppFixture.build("DEPT");
        Application second = MasterAppFixture.build("DEPT");
        Application third = MasterAppFixture.build("DEPT");
        // The lambda cannot assign locals, so the results are written into this array and read
        // after invokeAndWait returns.
        boolean[] shown = new boolean[2];
        // invokeAndWait runs the Swing calls on the event dispatch thread and blocks until they
        // finish, so the asserts see final state.
        SwingUtilities.invokeAndWait(() -> {
            MainView mainView = new MainView(new ApplicationHome("SHELL", "EN", "01", "01", "ADMIN"));
            mainView.applicationOpened(first);
            mainView.applicationOpened(second);
            // Closing the first DEPT app while the second is still open, then opening a third,
            // must not take the second's card away.
            mainView.applicationClosed(first);
            mainView.applicationOpened(third);
            mainView.applicationActivated(second);
            // Activating the second must show its view and leave the third's hidden.
            shown[0] = second.getApplicationView().isVisible();
            shown[1] = third.getApplicationView().isVisible();
            mainView.cleanup();
        });
        assertTrue(shown[0]);
        assertFalse(shown[1]);
    }

    /**
     * Builds an AppView for the given user and returns the codes of its menu apps in menu order.
     */
    private static List<String> getMenuAppCodes(String userId) {
        List<String> appCodes = new ArrayList<>();
        for (EpApp epApp : new AppView(new ApplicationHome("SHELL", "EN", "01", "01", userId)).getMenuEpApps()) {
            appCodes.add(epApp.getAppCode());
        }
        return appCodes;
    }
}
