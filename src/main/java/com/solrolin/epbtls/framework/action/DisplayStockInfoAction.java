/*
 * A single-selection action that is enabled only when StockQuantityAction.getStkId finds a stock
 * id in the selected bean. Acting passes StockQuantityAction.showRows a title made of the action's
 * label and that id, and a STKMAS query bound to the same id.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;

import java.util.ResourceBundle;

import javax.swing.Action;

/**
 * Shows the stock master record (STKMAS) of the selected line's stock item.
 */
public class DisplayStockInfoAction extends SingleSelectAction {

    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());

    public DisplayStockInfoAction(final View compoundView, final Block block) {
        super(compoundView, block);
        putValue(Action.NAME, bundle.getString("ACTION_STOCK_INFO"));
    }

    @Override
    public boolean furtherCheckEnabled(final Object bean) {
        // A null id disables the action, so act normally starts with an id.
        return StockQuantityAction.getStkId(bean) != null;
    }

    @Override
    public void act(final Object bean) {
        final String stkId = StockQuantityAction.getStkId(bean);
        if (stkId != null) {
            StockQuantityAction.showRows((String) getValue(Action.NAME) + " " + stkId, "SELECT * FROM STKMAS WHERE STK_ID = ?", stkId);
        }
    }
}
