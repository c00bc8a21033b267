/*
 * Shows a dialog with a document id, prefilled from the constructor, and a tax invoice number
 * field. On OK, doCheckForOK writes the number into POSMAS.TAX_INV_NO for that document over the
 * shared local connection. It then prints the document as TAX INVOICE. It returns false with a
 * message for empty input, no updated row or an SQL error, and true only after printing.
 */
package com.solrolin.app.posn.ui;

import com.bririren.app.xpos.util.EpbPosIoUtility;
import com.bririren.persistence.LocalPersistence;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reprint under invoice control: a written document (the register's last one is offered) takes a
 * new tax invoice number (POSMAS.TAX_INV_NO) and its tax invoice is printed again. A document that
 * is not found or an empty number is refused.
 */
public class PosTaxInvResetDialog extends PosDialog {

    private static final Log LOG = LogFactory.getLog(PosTaxInvResetDialog.class);
    public final JTextField docIdTextField = new JTextField(16);
    public final JTextField taxInvNoTextField = new JTextField(16);
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosTaxInvResetDialog(String docId) {
        super("Tax Invoice");
        docIdTextField.setText(docId);
        okButton.setText("OK");
        exitButton.setText("Exit");
        // Components fill the grid in the order they are added: each label sits beside its field,
        // and OK and Exit share the third row.
        getContentPane().setLayout(new GridLayout(3, 2, 4, 4));
        getContentPane().add(new JLabel("Doc ID"));
        getContentPane().add(docIdTextField);
        getContentPane().add(new JLabel("Tax Invoice No."));
        getContentPane().add(taxInvNoTextField);
        getContentPane().add(okButton);
        getContentPane().add(exitButton);
        setupTriggersForOkButton(okButton);
        setupTriggersForExitButton(exitButton);
        pack();
        setLocationRelativeTo(null);
    }

    @Override
    public boolean doCheckForOK() {
        // Both values are trimmed, so input made only of spaces counts as empty.
        String docId = docIdTextField.getText().trim();
        String taxInvNo = taxInvNoTextField.getText().trim();
        if (docId.length() == 0 || taxInvNo.length() == 0) {
            EpbSimpleMessenger.showSimpleMessage("Please input document and tax invoice number!");
            return false;
        }
        Connection connection = LocalPersistence.getSharedConnection();
        PreparedStatement preparedStatement = null;
        try {
            preparedStatement = connection.prepareStatement("UPDATE POSMAS SET TAX_INV_NO = ? WHERE DOC_ID = ?");
            preparedStatement.setString(1, taxInvNo);
            preparedStatement.setString(2, docId);
            // A count of 0 means no POSMAS row has this DOC_ID; if several rows match, all of them
            // get the number.
            if (preparedStatement.executeUpdate() == 0) {
                EpbSimpleMessenger.showSimpleMessage("Document not found: " + docId);
                return false;
            }
        } catch (SQLException ex) {
            LOG.error("error resetting tax invoice of " + docId, ex);
            EpbSimpleMessenger.showSimpleMessage(ex.getMessage());
            return false;
        } finally {
            // Runs on success, on each early return and on an SQLException, so the statement and
            // connection are always closed.
            LocalPersistence.closeStatement(preparedStatement);
            LocalPersistence.closeConnection(connection);
        }
        // Reached only when the update changed at least one row, since every failure path above
        // has already returned false.
        EpbPosIoUtility.printDocument(docId, "TAX INVOICE", true, BigDecimal.ONE);
        return true;
    }
}
