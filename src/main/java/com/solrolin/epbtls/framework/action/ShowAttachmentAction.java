/*
 * Single-selection action that reads the selected bean's recKey and, when it is not null, lists
 * that record's attachment rows through the shared StockQuantityAction.showRows dialog, titled
 * with the action's name. Any failure is logged and nothing is shown.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;

import java.util.ResourceBundle;

import javax.swing.Action;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lists the attachments (EP_ATTACH) of the selected record, found by its recKey.
 */
public class ShowAttachmentAction extends SingleSelectAction {

    private static final Log LOG = LogFactory.getLog(ShowAttachmentAction.class);
    private static final String PROPERTY_REC_KEY = "recKey";
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());

    public ShowAttachmentAction(final View compoundView, final Block block) {
        super(compoundView, block);
        putValue(Action.NAME, bundle.getString("ACTION_SHOW_ATTACHMENT"));
    }

    @Override
    public void act(final Object bean) {
        try {
            // PropertyUtils throws when the bean has no readable recKey property; the catch below
            // logs it, so such rows just show nothing.
            final Object recKey = PropertyUtils.getProperty(bean, PROPERTY_REC_KEY);
            if (recKey != null) {
                // The title is the plain action name, and the key is bound as the query's only
                // parameter, whatever its type.
                StockQuantityAction.showRows((String) getValue(Action.NAME),
                        "SELECT * FROM EP_ATTACH WHERE SRC_REC_KEY = ? ORDER BY NAME", recKey);
            }
        } catch (Exception ex) {
            LOG.error("error showing attachments", ex);
        }
    }
}
