/*
 * After a Yes, pulls every row of the entity's staging table whose IMP_USER_ID is the signed-in
 * user, sends them back to the server for removal and refreshes the view. The table name is
 * derived from the entity class in the same way ImportAction derives it.
 */
package com.solrolin.app.pklimp;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.View;
import com.bririren.persistence.StyleConvertor;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * After a confirmation, removes on the server every staged row of the signed-in user from the
 * block's staging table and searches again.
 */
public class PurgeAction extends AbstractAction {

    private static final Log LOG = LogFactory.getLog(PurgeAction.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbimp", BundleControl.getAppBundleControl());
    private final View clientEnquiryView;
    private final Block block;
    private final ApplicationHome applicationHome;

    public PurgeAction(View clientEnquiryView, Block block, ApplicationHome applicationHome) {
        this.clientEnquiryView = clientEnquiryView;
        this.block = block;
        this.applicationHome = applicationHome;
        putValue(Action.NAME, bundle.getString("ACTION_PURGE"));
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        try {
            // Any answer but Yes leaves the server untouched.
            if (JOptionPane.YES_OPTION != JOptionPane.showConfirmDialog(null, bundle.getString("MESSAGE_PURGE"), (String) getValue(Action.NAME), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)) {
                return;
            }
            final Class entityClass = block.getTemplateClass();
            // The user id is bound as the single parameter rather than joined into the SQL text.
            final List<Object> rows = EPBRemoteFunctionCall.pullEntities("SELECT * FROM " + StyleConvertor.toDatabaseStyle(entityClass.getSimpleName()) + " WHERE IMP_USER_ID = ?", new Object[]{applicationHome.getUserId()}, entityClass);
            // With no rows there is nothing to remove, so the server is not called but the view
            // still refreshes.
            if (!rows.isEmpty()) {
                final Properties answer = EPBRemoteFunctionCall.pushEntities(applicationHome.getCharset(), applicationHome.getAppCode(), applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getUserId(), new ArrayList<Object>(), rows);
                // A refused or unanswered removal returns before the refresh, so the view keeps
                // showing the old rows.
                if (!EPBRemoteFunctionCall.isResponsive(answer, true) || !EPBRemoteFunctionCall.isPositiveResponse(answer, true)) {
                    return;
                }
            }
            EnquiryViewBuilder.queryWithPreloaded(clientEnquiryView, new HashSet());
        } catch (Throwable ex) {
            LOG.error("error acting", ex);
        }
    }
}
