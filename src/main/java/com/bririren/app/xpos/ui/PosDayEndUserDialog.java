/*
 * Confirms the day end by password. The user id is prefilled with the signed-in user but can be
 * changed, and OK passes only when EP_USER holds that user and PasswordView.matches accepts the
 * typed password against the stored PWD.
 */
package com.bririren.app.xpos.ui;

import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbusl.PasswordView;

import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The user who closes the day confirms it with the password (EP_USER).
 */
public class PosDayEndUserDialog extends PosDialog {

    final JTextField userIdTextField = new JTextField(12);
    final JPasswordField passwordField = new JPasswordField(12);
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosDayEndUserDialog() {
        super("Day End");
        userIdTextField.setText(EpbSharedObjects.getUserId());
        PosDialogLayout.layout(this, okButton, exitButton, "User ID", userIdTextField, "Password", passwordField);
    }

    @Override
    public boolean doCheckForOK() {
        // Only the PWD of the first row is checked. An unknown user gives no rows and is refused
        // with the same message as a wrong password.
        List<Vector> rows = PosDialogLayout.query("SELECT PWD FROM EP_USER WHERE USER_ID = ?", PosDialogLayout.text(userIdTextField));
        if (rows.isEmpty() || !PasswordView.matches(new String(passwordField.getPassword()), (String) rows.get(0).get(0))) {
            EpbSimpleMessenger.showSimpleMessage("Invalid user ID or password!");
            return false;
        }
        return true;
    }
}
