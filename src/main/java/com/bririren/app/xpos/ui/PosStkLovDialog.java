/*
 * Searches STKMAS on demand and lets the user pick one item. search rebuilds both rows and the
 * list model from one query in the same order, so doCheckForOK can map the selected index back to
 * its STK_ID. It runs once in the constructor with the given text and again on each Enter in the
 * search field. getPluId returns null until an OK succeeds.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosGlobal;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Look-up of an item (active STKMAS of the org) by part of its code, bar code or name; Enter in
 * the search field searches, OK takes the chosen item as the PLU.
 */
public class PosStkLovDialog extends PosDialog {

    private String pluId;
    final JTextField searchTextField = new JTextField(16);
    final JList<String> stkList = new JList<String>(new DefaultListModel<String>());
    private final List<Vector> rows = new ArrayList<Vector>();
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosStkLovDialog(String search) {
        super("Item");
        // A null search is shown as an empty field.
        searchTextField.setText(search == null ? "" : search);
        searchTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                search();
            }
        });
        JScrollPane scrollPane = new JScrollPane(stkList);
        scrollPane.setPreferredSize(new java.awt.Dimension(360, 220));
        PosDialogLayout.layout(this, okButton, exitButton, "Search", searchTextField, null, scrollPane);
        search();
    }

    public String getPluId() {
        return pluId;
    }

    void search() {
        // Case-insensitive substring match: "ab" becomes %AB% and is compared with the upper-cased
        // code, bar code and name. A blank search gives %% and matches every active item, up to
        // the row limit. A % or _ typed by the user acts as a LIKE wildcard.
        String like = "%" + PosDialogLayout.text(searchTextField).toUpperCase() + "%";
        // rows is final, so it is cleared and refilled in place.
        rows.clear();
        // Items of the org or with no org at all, status A, sorted by STK_ID and capped at 200.
        rows.addAll(PosDialogLayout.query("SELECT STK_ID, NAME, LIST_PRICE FROM STKMAS WHERE (ORG_ID = ? OR ORG_ID IS NULL) AND STATUS_FLG = 'A'"
                + " AND (UPPER(STK_ID) LIKE ? OR UPPER(BARCODE) LIKE ? OR UPPER(NAME) LIKE ?) ORDER BY STK_ID LIMIT 200",
                EpbPosGlobal.epbPoslogic.epbPosSetting.orgId, like, like, like));
        DefaultListModel<String> model = (DefaultListModel<String>) stkList.getModel();
        model.clear();
        for (Vector row : rows) {
            // A null name or price is shown as empty rather than as null.
            model.addElement(row.get(0) + "  " + (row.get(1) == null ? "" : row.get(1)) + "  " + (row.get(2) == null ? "" : row.get(2)));
        }
        // The first hit is preselected; with no hits nothing is selected, and OK is refused.
        if (!rows.isEmpty()) {
            stkList.setSelectedIndex(0);
        }
    }

    @Override
    public boolean doCheckForOK() {
        int index = stkList.getSelectedIndex();
        if (index < 0) {
            EpbSimpleMessenger.showSimpleMessage("Please select an item!");
            return false;
        }
        // The list index maps into rows because both were filled in the same order by the last
        // search.
        pluId = (String) rows.get(index).get(0);
        return true;
    }
}
