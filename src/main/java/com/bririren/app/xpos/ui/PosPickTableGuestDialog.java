package com.bririren.app.xpos.ui;

import com.solrolin.epbmsg.EpbSimpleMessenger;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * The number of guests at a table. guestsNum keeps the value the caller set unless OK gives a
 * new count (a whole number, not negative).
 */
public class PosPickTableGuestDialog extends PosDialog {

    public Integer guestsNum;
    final JTextField guestsTextField = new JTextField(6);
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosPickTableGuestDialog() {
        super("Number Of Guests");
        PosDialogLayout.layout(this, okButton, exitButton, "Guests", guestsTextField);
    }

    public void setGuestsNo(String guestsNo) {
        guestsTextField.setText(guestsNo);
    }

    @Override
    public boolean doCheckForOK() {
        try {
            int number = Integer.parseInt(PosDialogLayout.text(guestsTextField));
            if (number >= 0) {
                guestsNum = number;
                return true;
            }
        } catch (NumberFormatException ex) {
            // refused below
        }
        EpbSimpleMessenger.showSimpleMessage("Invalid number of guests!");
        return false;
    }
}
