/*
 * Parses the customer id and a block of text lines into custId and hhSaleDtlList, and rebuilds the
 * list on each OK.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.internal.LineBean;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * A hand-held sale read into the register: the customer and the lines as the hand-held gives
 * them, one "PLU quantity" pair a line.
 */
public class PosCopyHHDialog extends PosDialog {

    public String custId;
    public final List<LineBean> hhSaleDtlList = new ArrayList<LineBean>();
    final JTextField custIdTextField = new JTextField(12);
    final JTextArea linesTextArea = new JTextArea(8, 24);
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosCopyHHDialog() {
        super("Copy Hand-held Sale");
        PosDialogLayout.layout(this, okButton, exitButton, "Customer", custIdTextField, "Lines", linesTextArea);
    }

    @Override
    public boolean doCheckForOK() {
        // The list is cleared first, so a second OK after a refusal does not append to the earlier
        // lines.
        hhSaleDtlList.clear();
        custId = PosDialogLayout.text(custIdTextField);
        for (String line : linesTextArea.getText().split("\n")) {
            // Trimming and then splitting on runs of whitespace turns "A1   3" into two parts; a
            // blank line gives one empty part, which is skipped below.
            String[] parts = line.trim().split("\\s+");
            if (parts[0].length() == 0) {
                continue;
            }
            LineBean bean = new LineBean();
            bean.setPluId(parts[0]);
            try {
                // A missing quantity counts as 1, so "A1" and "A1 1" give the same line; any third
                // part is ignored.
                bean.setStkQty(parts.length > 1 ? new BigDecimal(parts[1]) : BigDecimal.ONE);
            } catch (NumberFormatException ex) {
                EpbSimpleMessenger.showSimpleMessage("Invalid quantity: " + line);
                // One bad quantity discards all lines parsed so far, so the list is never left
                // partly filled after a refusal.
                hhSaleDtlList.clear();
                return false;
            }
            hhSaleDtlList.add(bean);
        }
        return true;
    }
}
