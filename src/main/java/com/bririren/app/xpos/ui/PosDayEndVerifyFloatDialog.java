/*
 * The constructor works out the expected drawer cash and shows the day's totals read-only. On OK
 * the counted cash is compared first, and the day-end close runs only once the amounts match.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosDocumentUtility;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * The day end: the day's totals of this register, and the cash counted in the drawer, which must
 * be the float plus the money taken by the pay methods that go to the cash box. OK then closes the day.
 */
public class PosDayEndVerifyFloatDialog extends PosDialog {

    final JTextField countedTextField = new JTextField(12);
    private final BigDecimal expectedCash;
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosDayEndVerifyFloatDialog() {
        super("Verify Float");
        Map<String, BigDecimal> totals = EpbPosDocumentUtility.getDayEndTotals(EpbPosLogicEx.getDocDate());
        // A missing float counts as zero, so the expected cash is then only the cash-box takings.
        BigDecimal floatAmt = EpbPosGlobal.epbPoslogic.epbPosSetting.floatAmt == null ? BigDecimal.ZERO : EpbPosGlobal.epbPoslogic.epbPosSetting.floatAmt;
        BigDecimal cash = floatAmt;
        // totals is read by pay method id here, besides the DOC_COUNT and GRAND_TOTAL keys, and a
        // cash-box method with no entry adds nothing. For example, float 200 plus cash-box methods
        // with 350 and no entry gives 550.
        for (Vector row : PosDialogLayout.query("SELECT PM_ID FROM POS_PAY_METHOD WHERE CASH_BOX_FLG = 'Y'")) {
            cash = totals.get(row.get(0)) == null ? cash : cash.add(totals.get(row.get(0)));
        }
        // The expected cash is fixed at construction, so takings written while the dialog is open
        // are not counted.
        expectedCash = cash;
        JTextField documentsTextField = new JTextField(String.valueOf(totals.get(EpbPosDocumentUtility.DOC_COUNT)));
        JTextField totalTextField = new JTextField(String.valueOf(totals.get(EpbPosDocumentUtility.GRAND_TOTAL)));
        JTextField floatTextField = new JTextField(floatAmt.toPlainString());
        documentsTextField.setEditable(false);
        totalTextField.setEditable(false);
        floatTextField.setEditable(false);
        PosDialogLayout.layout(this, okButton, exitButton, "Documents", documentsTextField, "Total", totalTextField,
                "Float", floatTextField, "Cash counted", countedTextField);
    }

    public boolean isCancelled() {
        return !success;
    }

    @Override
    public boolean doCheckForOK() {
        BigDecimal counted = PosDialogLayout.decimal(countedTextField, "amount");
        if (counted == null) {
            return false;
        }
        // compareTo ignores scale, so 550.00 matches 550; any other difference is refused and the
        // day stays open.
        if (counted.compareTo(expectedCash) != 0) {
            EpbSimpleMessenger.showSimpleMessage("The cash counted does not match " + expectedCash.toPlainString() + "!");
            return false;
        }
        // The close runs inside the check, so a failed close keeps OK refused.
        if (!EpbPosDocumentUtility.dayEnd(EpbPosLogicEx.getDocDate())) {
            EpbSimpleMessenger.showSimpleMessage("Fail to close the day!");
            return false;
        }
        return true;
    }
}
