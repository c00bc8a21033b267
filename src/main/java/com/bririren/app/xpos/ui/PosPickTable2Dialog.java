/*
 * Lists every held order of the shop that has a table, one entry per order, so a table with two
 * held orders appears twice. On OK it stores the selected row's table id and order id. isCancelled
 * is the negation of success.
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
 * Pick of a table that has a held order (POSMAS_HOLD with a table): linkZoneId is the table and
 * linkDocId the held order.
 */
public class PosPickTable2Dialog extends PosDialog {

    public String linkZoneId;
    public String linkDocId;
    final JList<String> tableList = new JList<String>(new DefaultListModel<String>());
    private final List<Vector> rows;
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosPickTable2Dialog() {
        super("Pick Table");
        // Both null and empty ZONE_ID are excluded, and ordering by table then document keeps one
        // table's orders together. The query does not filter by register, so orders held on any
        // register of the shop are listed.
        rows = PosDialogLayout.query("SELECT ZONE_ID, DOC_ID, HEAD_COUNT, GRANT_TOTAL FROM POSMAS_HOLD WHERE SHOP_ID = ? AND ZONE_ID IS NOT NULL AND ZONE_ID <> '' ORDER BY ZONE_ID, DOC_ID",
                EpbPosGlobal.epbPoslogic.epbPosSetting.shopId);
        for (Vector row : rows) {
            ((DefaultListModel<String>) tableList.getModel()).addElement(row.get(0) + "  " + row.get(1) + "  " + row.get(3));
        }
        JScrollPane scrollPane = new JScrollPane(tableList);
        scrollPane.setPreferredSize(new java.awt.Dimension(320, 220));
        PosDialogLayout.layout(this, okButton, exitButton, null, scrollPane);
    }

    public boolean isCancelled() {
        return !success;
    }

    @Override
    public boolean doCheckForOK() {
        int index = tableList.getSelectedIndex();
        // No selection keeps the dialog open. Exit leaves both ids null.
        if (index < 0) {
            EpbSimpleMessenger.showSimpleMessage("Please select a table!");
            return false;
        }
        linkZoneId = (String) rows.get(index).get(0);
        linkDocId = (String) rows.get(index).get(1);
        return true;
    }
}
