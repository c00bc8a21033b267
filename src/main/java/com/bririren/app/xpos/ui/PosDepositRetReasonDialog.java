package com.bririren.app.xpos.ui;

import com.solrolin.epbmsg.EpbSimpleMessenger;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * The return note number of a deposit refund (transaction type J), asked before its payment. It must be given.
 */
public class PosDepositRetReasonDialog extends PosDialog {

    public String returnId;
    public final JTextField returnIdTextField = new JTextField(16);
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosDepositRetReasonDialog() {
        super("Deposit Return");
        PosDialogLayout.layout(this, okButton, exitButton, "Return No.", returnIdTextField);
    }

    @Override
    public boolean doCheckForOK() {
        returnId = PosDialogLayout.text(returnIdTextField);
        if (returnId.length() == 0) {
            EpbSimpleMessenger.showSimpleMessage("Please input the return no.!");
            return false;
        }
        return true;
    }
}
