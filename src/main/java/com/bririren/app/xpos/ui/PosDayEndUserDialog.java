package com.bririren.app.xpos.ui;

import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbSimpleMessenger;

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
        if (PosDialogLayout.query("SELECT USER_ID FROM EP_USER WHERE USER_ID = ? AND PWD = ?",
                PosDialogLayout.text(userIdTextField), new String(passwordField.getPassword())).isEmpty()) {
            EpbSimpleMessenger.showSimpleMessage("Invalid user ID or password!");
            return false;
        }
        return true;
    }
}
