/*
 * Lists the org's active discount reasons. On OK it copies the selected row's id and name into
 * discId and discName for the caller to read after the modal dialog returns. The list and rows are
 * filled in the same order, so a list index is a row index.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosGlobal;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Pick of a discount reason (POS_DISC_MAS of the org, active ones) before a price ("A") or a
 * discount ("D") change.
 */
public class PosDiscMasDialog extends PosDialog {

    public String discId;
    public String discName;
    final JList<String> discList = new JList<String>(new DefaultListModel<String>());
    private final List<Vector> rows;
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosDiscMasDialog(String type) {
        // Only "D" gives the discount title. Any other type, null included, gives the price-change
        // title.
        super("D".equals(type) ? "Discount Reason" : "Price Change Reason");
        // A null STATUS_FLG counts as active too.
        rows = PosDialogLayout.query("SELECT DISC_ID, DISC_NAME FROM POS_DISC_MAS WHERE ORG_ID = ? AND (STATUS_FLG IS NULL OR STATUS_FLG = 'A') ORDER BY DISC_ID",
                EpbPosGlobal.epbPoslogic.epbPosSetting.orgId);
        for (Vector row : rows) {
            ((DefaultListModel<String>) discList.getModel()).addElement(row.get(0) + "  " + (row.get(1) == null ? "" : row.get(1)));
        }
        JScrollPane scrollPane = new JScrollPane(discList);
        scrollPane.setPreferredSize(new java.awt.Dimension(300, 200));
        PosDialogLayout.layout(this, okButton, exitButton, null, scrollPane);
    }

    @Override
    public boolean doCheckForOK() {
        int index = discList.getSelectedIndex();
        // An empty list has no selection, so OK is refused every time.
        if (index < 0) {
            EpbSimpleMessenger.showSimpleMessage("Please select a discount!");
            return false;
        }
        // discName may be null when the row has no name. Exit leaves both fields null.
        discId = (String) rows.get(index).get(0);
        discName = (String) rows.get(index).get(1);
        return true;
    }
}
