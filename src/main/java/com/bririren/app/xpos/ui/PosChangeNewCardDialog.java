package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosGlobal;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * A new card number for the member of the document when the sale upgrades the member: it is
 * written to POS_VIP_MAS. A number that another member holds is refused.
 */
public class PosChangeNewCardDialog extends PosDialog {

    final JTextField cardNoTextField = new JTextField(16);
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosChangeNewCardDialog() {
        super("New Card No.");
        PosDialogLayout.layout(this, okButton, exitButton, "New card no.", cardNoTextField);
    }

    @Override
    public boolean doCheckForOK() {
        String cardNo = PosDialogLayout.text(cardNoTextField);
        String vipId = EpbPosGlobal.epbPoslogic.epbPosMas.vipID;
        if (cardNo.length() == 0 || !PosDialogLayout.query("SELECT VIP_ID FROM POS_VIP_MAS WHERE CARD_NO = ? AND VIP_ID <> ?", cardNo, vipId).isEmpty()) {
            EpbSimpleMessenger.showSimpleMessage("Invalid card no.!");
            return false;
        }
        return EpbApplicationUtility.execute("UPDATE POS_VIP_MAS SET CARD_NO = ? WHERE VIP_ID = ?", Arrays.asList(new Object[]{cardNo, vipId}));
    }
}
