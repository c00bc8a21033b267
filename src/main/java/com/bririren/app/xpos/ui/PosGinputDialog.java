/*
 * Parses the text area on OK into LineBean items priced from STKMAS, which callers fetch through
 * getLineBean once isCancelled is false. Lines are read one by one and looked up by stock id or
 * barcode. Any bad line clears the whole result and keeps the dialog open, so the caller gets
 * either every line or none.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.internal.LineBean;
import com.bririren.app.xpos.util.EpbPosConstants;
import com.bririren.pst.entity.Posmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextArea;

/**
 * Several items keyed in at once, one "PLU quantity" a line, priced at their list price (STKMAS)
 * for the document posmas. An unknown PLU or a zero quantity is refused.
 */
public class PosGinputDialog extends PosDialog {

    private final List<LineBean> lineBeans = new ArrayList<LineBean>();
    final JTextArea linesTextArea = new JTextArea(10, 24);
    private final Posmas posmas;
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosGinputDialog(ApplicationHomeVariable applicationHomeVariable, Posmas posmas) {
        super("Input Items");
        this.posmas = posmas;
        PosDialogLayout.layout(this, okButton, exitButton, "PLU  Qty", linesTextArea);
    }

    public boolean isCancelled() {
        return !success;
    }

    /**
     * Returns the live list, which a later OK clears and refills.
     */
    public List<LineBean> getLineBean() {
        return lineBeans;
    }

    @Override
    public boolean doCheckForOK() {
        // Cleared first so that a retried OK does not keep beans from an earlier pass.
        lineBeans.clear();
        for (String line : linesTextArea.getText().split("\n")) {
            // Worked split: "A100 2" gives [A100, 2] and quantity 2, and "A100" alone gives
            // quantity 1. A blank line gives [""] and is skipped. Tokens after the second are
            // ignored.
            String[] parts = line.trim().split("\\s+");
            if (parts[0].length() == 0) {
                continue;
            }
            // Matches the token against stock id or barcode, in this org or with no org, active
            // items only. The first matching row is used.
            List<Vector> rows = PosDialogLayout.query("SELECT STK_ID, NAME, LIST_PRICE FROM STKMAS WHERE (STK_ID = ? OR BARCODE = ?) AND (ORG_ID = ? OR ORG_ID IS NULL) AND STATUS_FLG = 'A'",
                    parts[0], parts[0], posmas.getOrgId());
            BigDecimal qty;
            try {
                qty = parts.length > 1 ? new BigDecimal(parts[1]) : BigDecimal.ONE;
            } catch (NumberFormatException ex) {
                // A quantity that is not a number becomes zero, so the check below refuses the
                // line. A negative quantity passes.
                qty = BigDecimal.ZERO;
            }
            if (rows.isEmpty() || qty.signum() == 0) {
                EpbSimpleMessenger.showSimpleMessage("Invalid line: " + line);
                lineBeans.clear();
                return false;
            }
            // The price is read through toString, so any numeric column type converts. A null list
            // price gives zero.
            BigDecimal price = rows.get(0).get(2) == null ? BigDecimal.ZERO : new BigDecimal(rows.get(0).get(2).toString());
            LineBean bean = new LineBean();
            // The typed token is kept as the PLU id, so a scanned barcode stays a barcode here
            // rather than the row's STK_ID.
            bean.setPluId(parts[0]);
            bean.setName((String) rows.get(0).get(1));
            bean.setStkQty(qty);
            bean.setListPrice(price);
            // The line starts with its net price equal to its list price.
            bean.setNetPrice(price);
            bean.setDiscChr("");
            bean.setDiscNum(EpbPosConstants.HUNDRED);
            lineBeans.add(bean);
        }
        return true;
    }
}
