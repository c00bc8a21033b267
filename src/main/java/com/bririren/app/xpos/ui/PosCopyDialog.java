/*
 * Checks that a typed document number exists in POSMAS and leaves it in docId for the caller.
 */
package com.bririren.app.xpos.ui;

import com.solrolin.epbmsg.EpbSimpleMessenger;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * The number of a written document (POSMAS) whose lines are copied into a new sale.
 */
public class PosCopyDialog extends PosDialog {

    public String docId;
    final JTextField docIdTextField = new JTextField(16);
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosCopyDialog() {
        super("Copy Document");
        PosDialogLayout.layout(this, okButton, exitButton, "Document No.", docIdTextField);
    }

    @Override
    public boolean doCheckForOK() {
        docId = PosDialogLayout.text(docIdTextField);
        // An empty entry is refused without a query, and docId is nulled on refusal, so the caller
        // never sees a number that failed.
        if (docId.length() == 0 || PosDialogLayout.query("SELECT DOC_ID FROM POSMAS WHERE DOC_ID = ?", docId).isEmpty()) {
            EpbSimpleMessenger.showSimpleMessage("Document not found!");
            docId = null;
            return false;
        }
        return true;
    }
}
