/*
 * Loads up to 50 of this register's documents once, in the constructor, and prints the chosen one
 * on OK. The list model and rows are filled in the same order, so selection index i maps to
 * rows.get(i), whose first column is the document id passed to printOrder along with
 * BigDecimal.ONE.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.math.BigDecimal;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Reprint of a written document of this register (POSMAS, latest first): OK prints the chosen one
 * again.
 */
public class PosReceiptReprintDialog extends PosDialog {

    final JList<String> docList = new JList<String>(new DefaultListModel<String>());
    /**
     * Query result kept in display order; it is never reloaded, so its indexes stay aligned with
     * the list.
     */
    private final List<Vector> rows;
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosReceiptReprintDialog() {
        super("Reprint");
        rows = PosDialogLayout.query("SELECT DOC_ID, DOC_DATE, GRANT_TOTAL FROM POSMAS WHERE POS_NO = ? ORDER BY DOC_ID DESC LIMIT 50",
                EpbPosGlobal.epbPoslogic.epbPosSetting.posNo);
        for (Vector row : rows) {
            ((DefaultListModel<String>) docList.getModel()).addElement(row.get(0) + "  " + row.get(1) + "  " + row.get(2));
        }
        // Preselects the newest document so OK works at once; an empty list leaves nothing
        // selected, and OK then reports it.
        if (!rows.isEmpty()) {
            docList.setSelectedIndex(0);
        }
        JScrollPane scrollPane = new JScrollPane(docList);
        scrollPane.setPreferredSize(new java.awt.Dimension(360, 220));
        PosDialogLayout.layout(this, okButton, exitButton, null, scrollPane);
    }

    @Override
    public boolean doCheckForOK() {
        int index = docList.getSelectedIndex();
        if (index < 0) {
            EpbSimpleMessenger.showSimpleMessage("Please select a document!");
            return false;
        }
        // A false result keeps the dialog open and shows an error.
        if (!EpbPosLogicEx.printOrder((String) rows.get(index).get(0), BigDecimal.ONE)) {
            EpbSimpleMessenger.showSimpleMessage("Fail to print!");
            return false;
        }
        return true;
    }
}
