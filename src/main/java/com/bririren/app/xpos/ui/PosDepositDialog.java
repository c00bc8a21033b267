/*
 * Looks up an open deposit by document number and loads its header row, lines and pays into three
 * public collections that the caller reads after OK.
 */
package com.bririren.app.xpos.ui;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Posdepositline;
import com.bririren.pst.entity.Pospay;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * An open deposit (POSDEPOSITMAS not closed) read with its lines and the pays of its document, for
 * its collection or refund. An unknown or closed deposit is refused.
 */
public class PosDepositDialog extends PosDialog {

    public final Map<String, Object> columnToValueMappingOfPosdepositmas = new HashMap<String, Object>();
    public final List<Posdepositline> posdepositlineList = new ArrayList<Posdepositline>();
    public final List<Pospay> pospayList = new ArrayList<Pospay>();
    final JTextField docIdTextField = new JTextField(16);
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosDepositDialog() {
        super("Deposit");
        PosDialogLayout.layout(this, okButton, exitButton, "Document No.", docIdTextField);
    }

    @Override
    public boolean doCheckForOK() {
        String docId = PosDialogLayout.text(docIdTextField);
        // All three are cleared before the lookup, so a refused or repeated OK never leaves data
        // of an earlier deposit.
        columnToValueMappingOfPosdepositmas.clear();
        posdepositlineList.clear();
        pospayList.clear();
        // A deposit counts as open when CLOSE_DOC_ID is null or empty; an empty row means the
        // number is unknown or closed.
        columnToValueMappingOfPosdepositmas.putAll(PosDialogLayout.row(
                "SELECT * FROM POSDEPOSITMAS WHERE DOC_ID = ? AND (CLOSE_DOC_ID IS NULL OR CLOSE_DOC_ID = '')", docId));
        if (columnToValueMappingOfPosdepositmas.isEmpty()) {
            EpbSimpleMessenger.showSimpleMessage("Deposit not found!");
            return false;
        }
        // Lines and pays are read ordered by LINE_NO, so list order follows line order; each
        // element of the untyped result list is cast on the way in.
        for (Object line : LocalPersistence.getResultList(Posdepositline.class, "SELECT * FROM POSDEPOSITLINE WHERE DOC_ID = ? ORDER BY LINE_NO", new Object[]{docId})) {
            posdepositlineList.add((Posdepositline) line);
        }
        for (Object pay : LocalPersistence.getResultList(Pospay.class, "SELECT * FROM POSPAY WHERE DOC_ID = ? ORDER BY LINE_NO", new Object[]{docId})) {
            pospayList.add((Pospay) pay);
        }
        return true;
    }
}
