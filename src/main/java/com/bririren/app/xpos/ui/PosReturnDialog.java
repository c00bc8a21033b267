/*
 * On OK, loads a sale by the entered document number into three public holders: the POSMAS row as
 * a column-to-value map, and its POSLINE and POSPAY entities in LINE_NO order. Every OK clears all
 * three first, so a failed lookup leaves them empty rather than holding an earlier document. The
 * flags and the approving employee are set from the loaded header, and only once it is found.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.Pospay;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * A return against a written sale: the sale (POSMAS) is read with its lines and pays. needPayDetial
 * returns the money by the sale's own pay methods; isCollection tells that the sale was an order
 * collection (type H). An unknown document is refused.
 */
public class PosReturnDialog extends PosDialog {

    /**
     * Keys are POSMAS column names as returned by PosDialogLayout.row, such as TRANS_TYPE and
     * APPROVE_EMP_ID.
     */
    public final Map<String, Object> columnToValueMappingOfPosmas = new HashMap<String, Object>();
    public final List<Posline> posLineList = new ArrayList<Posline>();
    public final List<Pospay> pospayList = new ArrayList<Pospay>();
    public boolean needPayDetial;
    public boolean isCollection;
    final JTextField docIdTextField = new JTextField(16);
    final JCheckBox payDetailCheckBox = new JCheckBox("Refund by the original pays");
    /**
     * Taken from the sale's APPROVE_EMP_ID on each accepted OK and read through getApproveEmpId.
     */
    private String approveEmpId;
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosReturnDialog() {
        super("Return");
        PosDialogLayout.layout(this, okButton, exitButton, "Document No.", docIdTextField, null, payDetailCheckBox);
    }

    public String getApproveEmpId() {
        return approveEmpId;
    }

    @Override
    public boolean doCheckForOK() {
        String docId = PosDialogLayout.text(docIdTextField);
        // Cleared before the lookup so that data from an earlier try never survives, even when the
        // document is not found.
        columnToValueMappingOfPosmas.clear();
        posLineList.clear();
        pospayList.clear();
        columnToValueMappingOfPosmas.putAll(PosDialogLayout.row("SELECT * FROM POSMAS WHERE DOC_ID = ?", docId));
        // An empty map means no row matched, and lines and pays are then not read.
        if (columnToValueMappingOfPosmas.isEmpty()) {
            EpbSimpleMessenger.showSimpleMessage("Document not found!");
            return false;
        }
        // Elements come back as Object and are cast to the requested entity class.
        for (Object line : LocalPersistence.getResultList(Posline.class, "SELECT * FROM POSLINE WHERE DOC_ID = ? ORDER BY LINE_NO", new Object[]{docId})) {
            posLineList.add((Posline) line);
        }
        for (Object pay : LocalPersistence.getResultList(Pospay.class, "SELECT * FROM POSPAY WHERE DOC_ID = ? ORDER BY LINE_NO", new Object[]{docId})) {
            pospayList.add((Pospay) pay);
        }
        // The checkbox is read only after the sale is found, so a refused OK leaves needPayDetial
        // as it was.
        needPayDetial = payDetailCheckBox.isSelected();
        // A null or any other TRANS_TYPE gives false.
        isCollection = EpbPosGlobal.COLLECTION.equals(columnToValueMappingOfPosmas.get("TRANS_TYPE"));
        // The cast needs the column to hold a String or null.
        approveEmpId = (String) columnToValueMappingOfPosmas.get("APPROVE_EMP_ID");
        return true;
    }
}
