/*
 * A single-select action that lists the DOC_COMMENT rows whose SRC_REC_KEY is the selected
 * record's recKey, in the order of their own REC_KEY. It hands the query to
 * StockQuantityAction.showRows with a title made of the action name and the application code.
 */
package com.solrolin.epbtls.framework;

import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;
import com.solrolin.epbtls.framework.action.StockQuantityAction;

import java.util.ResourceBundle;

import javax.swing.Action;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Shows the conversation about the selected document of the application: its comments
 * (DOC_COMMENT) in order.
 */
public class OpenChatRoomAction extends SingleSelectAction {

    private static final Log LOG = LogFactory.getLog(OpenChatRoomAction.class);
    private static final String PROPERTY_REC_KEY = "recKey";
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
    private final String appCode;

    public OpenChatRoomAction(final View compoundView, final Block block, final String appCode) {
        super(compoundView, block);
        this.appCode = appCode;
        // The ACTION_CHAT text is both the menu name and the start of the title.
        putValue(Action.NAME, bundle.getString("ACTION_CHAT"));
    }

    @Override
    public void act(final Object bean) {
        try {
            final Object recKey = PropertyUtils.getProperty(bean, PROPERTY_REC_KEY);
            // A record that is not stored yet has no key, and nothing is shown for it.
            if (recKey != null) {
                StockQuantityAction.showRows((String) getValue(Action.NAME) + " " + appCode,
                        "SELECT * FROM DOC_COMMENT WHERE SRC_REC_KEY = ? ORDER BY REC_KEY", recKey);
            }
        } catch (Exception ex) {
            // Failures are only logged; unlike DocumentLogicAction, no dialog is shown.
            LOG.error("error opening chat room", ex);
        }
    }
}
