/*
 * Collects an open item's PLU, name, price, quantity and unit. On OK the trimmed values are
 * checked and copied into the public result fields.
 */
package com.bririren.app.xpos.ui;

import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * An open item: a PLU keyed in with its own name, price, quantity and unit. Price and quantity
 * must be numbers and the quantity not zero.
 */
public class PosOpenPluDialog extends PosDialog {

    public String pluId;
    public String pluName;
    public BigDecimal listPrice;
    public BigDecimal qty;
    public String uom;
    public final JTextField pluIdTextField = new JTextField(12);
    public final JTextField pluNameTextField = new JTextField(20);
    final JTextField priceTextField = new JTextField(10);
    final JTextField qtyTextField = new JTextField("1", 10);
    final JTextField uomTextField = new JTextField(6);
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosOpenPluDialog() {
        super("Open PLU");
        PosDialogLayout.layout(this, okButton, exitButton, "PLU", pluIdTextField, "Name", pluNameTextField,
                "Price", priceTextField, "Quantity", qtyTextField, "UOM", uomTextField);
    }

    @Override
    public boolean doCheckForOK() {
        // Name and unit may be blank; only the PLU is required.
        pluId = PosDialogLayout.text(pluIdTextField);
        pluName = PosDialogLayout.text(pluNameTextField);
        if (pluId.length() == 0) {
            EpbSimpleMessenger.showSimpleMessage("Please input the PLU!");
            return false;
        }
        listPrice = PosDialogLayout.decimal(priceTextField, "price");
        // Quantity is parsed only after a valid price, so a bad price shows one message, not two.
        // A null qty then covers both failures.
        qty = listPrice == null ? null : PosDialogLayout.decimal(qtyTextField, "quantity");
        if (qty == null) {
            return false;
        }
        // Only a zero quantity or a negative price is refused. For example, price 0 with quantity
        // -1 is accepted.
        if (qty.signum() == 0 || listPrice.signum() < 0) {
            EpbSimpleMessenger.showSimpleMessage("Invalid price or quantity!");
            return false;
        }
        // uom is set only when all checks pass. After a refused OK, the other result fields may
        // hold values from that attempt.
        uom = PosDialogLayout.text(uomTextField);
        return true;
    }
}
