/*
 * Asks for a collection date, prefilled with the document date, and keeps the parsed date for
 * getCollectionDate only when OK passes.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * The date an order is collected (yyyy-MM-dd), not before the document date.
 */
public class PosCollectDateDialog extends PosDialog {

    private Date collectionDate;
    final JTextField dateTextField = new JTextField(10);
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosCollectDateDialog() {
        super("Collection Date");
        // Strict parsing refuses a day or month out of range instead of rolling it into the next
        // month.
        dateFormat.setLenient(false);
        dateTextField.setText(dateFormat.format(EpbPosLogicEx.getDocDate()));
        PosDialogLayout.layout(this, okButton, exitButton, "Collection date", dateTextField);
    }

    public Date getCollectionDate() {
        return collectionDate;
    }

    @Override
    public boolean doCheckForOK() {
        try {
            collectionDate = dateFormat.parse(PosDialogLayout.text(dateTextField));
            // The document date is formatted and parsed back to drop its time of day, so a
            // collection on the document date itself counts as not before it and is allowed.
            if (!collectionDate.before(dateFormat.parse(dateFormat.format(EpbPosLogicEx.getDocDate())))) {
                return true;
            }
        } catch (ParseException ex) {
            // refused below
        }
        // A failed parse and an earlier date both end here with collectionDate cleared, so
        // getCollectionDate gives null after a refusal.
        collectionDate = null;
        EpbSimpleMessenger.showSimpleMessage("Invalid collection date!");
        return false;
    }
}
