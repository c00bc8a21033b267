/*
 * Lists the held documents of this shop and register, ordered by id. On OK it stores the selected
 * row's DOC_ID in docId. The list and rows share one order, so the selected index picks the row.
 * Exit leaves docId null.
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
 * Recall of a held document of this register (POSMAS_HOLD): docId is the chosen one.
 */
public class PosHoldDialog extends PosDialog {

    public String docId;
    final JList<String> holdList = new JList<String>(new DefaultListModel<String>());
    private final List<Vector> rows;
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosHoldDialog() {
        super("Recall");
        // Filtered by both shop and register, so documents held on another register of the same
        // shop are not offered.
        rows = PosDialogLayout.query("SELECT DOC_ID, DOC_DATE, GRANT_TOTAL, REMARK FROM POSMAS_HOLD WHERE SHOP_ID = ? AND POS_NO = ? ORDER BY DOC_ID",
                EpbPosGlobal.epbPoslogic.epbPosSetting.shopId, EpbPosGlobal.epbPoslogic.epbPosSetting.posNo);
        for (Vector row : rows) {
            ((DefaultListModel<String>) holdList.getModel()).addElement(row.get(0) + "  " + row.get(2) + "  " + (row.get(3) == null ? "" : row.get(3)));
        }
        JScrollPane scrollPane = new JScrollPane(holdList);
        scrollPane.setPreferredSize(new java.awt.Dimension(360, 220));
        PosDialogLayout.layout(this, okButton, exitButton, null, scrollPane);
    }

    @Override
    public boolean doCheckForOK() {
        int index = holdList.getSelectedIndex();
        // No selection, including the case of no held documents, keeps the dialog open with a
        // message.
        if (index < 0) {
            EpbSimpleMessenger.showSimpleMessage("Please select a document!");
            return false;
        }
        docId = (String) rows.get(index).get(0);
        return true;
    }
}
