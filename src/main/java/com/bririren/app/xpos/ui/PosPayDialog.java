/*
 * Lists the shop's pay methods, loading them first if none are loaded, and shows what is due and
 * what has been received. Each OK sends one pay or refund to EpbPosBussinessUtility. doCheckForOK
 * returns true only when the result reports the pay completed. Otherwise it refreshes the amounts
 * through showAmounts and the dialog stays open.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.internal.PosPayMethodExtend;
import com.bririren.app.xpos.util.EpbPosBussinessUtility;
import com.bririren.app.xpos.util.EpbPosCommonUtility;
import com.bririren.app.xpos.util.EpbPosConstants;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLogic;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.math.BigDecimal;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Payment of the document: each OK pays the amount by the chosen pay method of the shop (with its
 * reference where the method needs one) through EpbPosBussinessUtility. A part pay leaves the
 * dialog open for the rest; the pay that covers the amount writes the document, and the dialog
 * closes with success. A refused pay is told and nothing is paid.
 */
public class PosPayDialog extends PosDialog {

    final JList<String> payMethodList = new JList<String>(new DefaultListModel<String>());
    final JTextField amountTextField = new JTextField(12);
    final JTextField payRefTextField = new JTextField(16);
    final JTextField mustPayTextField = new JTextField(12);
    final JTextField receiveTextField = new JTextField(12);
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosPayDialog() {
        super("Pay");
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        // If the shared list is still empty after loading, the list shows nothing and OK is
        // refused for lack of a selection.
        if (logic.posPayMethodExtends.isEmpty()) {
            EpbPosCommonUtility.loadPayments();
        }
        for (PosPayMethodExtend method : logic.posPayMethodExtends) {
            ((DefaultListModel<String>) payMethodList.getModel()).addElement(method.getPmId() + "  " + (method.getName() == null ? "" : method.getName()));
        }
        if (!logic.posPayMethodExtends.isEmpty()) {
            // The first method is preselected, so Enter can pay at once with the prefilled amount.
            payMethodList.setSelectedIndex(0);
        }
        // These two fields are read-only and are only shown, never parsed.
        mustPayTextField.setEditable(false);
        receiveTextField.setEditable(false);
        showAmounts();
        JScrollPane scrollPane = new JScrollPane(payMethodList);
        scrollPane.setPreferredSize(new java.awt.Dimension(300, 160));
        PosDialogLayout.layout(this, okButton, exitButton, null, scrollPane, "To pay", mustPayTextField, "Received", receiveTextField,
                "Amount", amountTextField, "Reference", payRefTextField);
    }

    private void showAmounts() {
        EpbPosLogic logic = EpbPosGlobal.epbPoslogic;
        // A null receive counts as zero.
        BigDecimal received = logic.epbPosMas.receive == null ? BigDecimal.ZERO : logic.epbPosMas.receive;
        mustPayTextField.setText(logic.epbPosMas.mustPay.toPlainString());
        receiveTextField.setText(received.toPlainString());
        BigDecimal rest = logic.epbPosMas.mustPay.subtract(received);
        // The amount is prefilled only when the rest has the same sign as mustPay. Due 100 with 30
        // received gives 70. With 100 received the rest is 0, whose sign 0 differs from 1, so the
        // field is blank. A refund due -40 with -10 received gives -30.
        amountTextField.setText(rest.signum() == logic.epbPosMas.mustPay.signum() ? rest.toPlainString() : "");
        // Cleared each time, so one pay's reference is not carried into the next.
        payRefTextField.setText("");
    }

    @Override
    public boolean doCheckForOK() {
        int index = payMethodList.getSelectedIndex();
        if (index < 0) {
            EpbSimpleMessenger.showSimpleMessage("Please select a pay method!");
            return false;
        }
        BigDecimal amount = PosDialogLayout.decimal(amountTextField, "amount");
        if (amount == null) {
            return false;
        }
        // Uses the same index as the list, which was filled from this list in order.
        String pmId = EpbPosGlobal.epbPoslogic.posPayMethodExtends.get(index).getPmId();
        // A negative mustPay means a refund, which is sent without a reference. Otherwise the
        // reference text goes with the pay.
        Map<String, String> result = EpbPosGlobal.epbPoslogic.epbPosMas.mustPay.signum() < 0
                ? EpbPosBussinessUtility.execRefundMoney(pmId, amount)
                : EpbPosBussinessUtility.execPayMoney(pmId, amount, PosDialogLayout.text(payRefTextField));
        // Any code other than RETURN_OK shows the returned message and keeps the dialog open.
        if (!EpbPosConstants.RETURN_OK.equals(result.get(EpbPosConstants.ERR_CODE))) {
            EpbSimpleMessenger.showSimpleMessage(result.get(EpbPosConstants.ERR_MSG));
            return false;
        }
        if (EpbPosConstants.PAYSTATUS_COMPLETED.equals(result.get(EpbPosConstants.PAYSTATUS))) {
            return true;
        }
        // Not completed yet: refill the fields from the document and stay open for the next pay.
        showAmounts();
        return false;
    }
}
