/*
 * Lists the shop's tables with the number of held orders on each and marks tables that have any as
 * in use. On OK it returns the pick in selectedTableId. The counts are read once in the
 * constructor, so OK judges "in use" from that snapshot, not from a fresh read.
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
 * Pick of a table of the shop (POS_SHOP_ZONE) for a new held order. A table that a held order
 * (POSMAS_HOLD) already uses is refused, except the current one.
 */
public class PosPickTableDialog extends PosDialog {

    public String selectedTableId;
    final JList<String> tableList = new JList<String>(new DefaultListModel<String>());
    private final String currentTableId;
    private final List<Vector> rows;
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosPickTableDialog(String currentTableId) {
        super("Pick Table");
        this.currentTableId = currentTableId;
        // The correlated COUNT gives each table the number of held orders on it in this shop. A
        // count of zero leaves the table free.
        rows = PosDialogLayout.query("SELECT Z.ZONE_ID, Z.NAME, (SELECT COUNT(*) FROM POSMAS_HOLD H WHERE H.SHOP_ID = Z.SHOP_ID AND H.ZONE_ID = Z.ZONE_ID) FROM POS_SHOP_ZONE Z WHERE Z.SHOP_ID = ? ORDER BY Z.ZONE_ID",
                EpbPosGlobal.epbPoslogic.epbPosSetting.shopId);
        // The count is read as a Number, which covers whichever numeric type the driver returns
        // for COUNT.
        for (Vector row : rows) {
            ((DefaultListModel<String>) tableList.getModel()).addElement(row.get(0) + "  " + (row.get(1) == null ? "" : row.get(1))
                    + (((Number) row.get(2)).intValue() > 0 ? "  (in use)" : ""));
        }
        JScrollPane scrollPane = new JScrollPane(tableList);
        scrollPane.setPreferredSize(new java.awt.Dimension(300, 220));
        PosDialogLayout.layout(this, okButton, exitButton, null, scrollPane);
    }

    public boolean isCancelled() {
        return !success;
    }

    @Override
    public boolean doCheckForOK() {
        int index = tableList.getSelectedIndex();
        if (index < 0) {
            EpbSimpleMessenger.showSimpleMessage("Please select a table!");
            return false;
        }
        String tableId = (String) rows.get(index).get(0);
        // A table in use passes only when it is the current one: if T3 is current and in use it
        // can be picked again, while T5 in use is refused. A null currentTableId refuses every
        // table in use.
        if (((Number) rows.get(index).get(2)).intValue() > 0 && !tableId.equals(currentTableId)) {
            EpbSimpleMessenger.showSimpleMessage("The table is in use!");
            return false;
        }
        selectedTableId = tableId;
        return true;
    }
}
