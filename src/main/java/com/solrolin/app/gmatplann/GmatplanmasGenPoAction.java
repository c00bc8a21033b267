/*
 * Is a single-selection action on the plan head block. furtherCheckEnabled allows it only for a
 * head that has a recKey. act commits pending edits, asks the user to confirm and calls the
 * document logic through EpbWebServiceConsumer, passing the head's recKey and timeStamp. On an OK
 * reply it relinks the head's sub-blocks for the selected row and reports success.
 */
package com.solrolin.app.gmatplann;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Has the server raise the purchase orders of the plan shown (document logic GENPO), after the
 * plan is saved and the user confirms; the plan's lines are then loaded again to show the orders.
 */
class GmatplanmasGenPoAction extends SingleSelectAction {

    private static final Log LOG = LogFactory.getLog(GmatplanmasGenPoAction.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("gmatplann", BundleControl.getAppBundleControl());

    GmatplanmasGenPoAction(View documentView, Block gmatplanmasBlock) {
        super(documentView, gmatplanmasBlock);
        putValue(Action.NAME, bundle.getString("ACTION_GEN_PO"));
    }

    @Override
    public boolean furtherCheckEnabled(Object bean) {
        try {
            // A head not yet stored has no recKey, so the action stays disabled; a failure to read
            // the property also disables it.
            return PropertyUtils.getProperty(bean, "recKey") != null;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void act(Object bean) {
        try {
            String title = (String) getValue(Action.NAME);
            // the server works on what is stored
            if (DocumentViewBuilder.hasUncommittedChanges(compoundView) && !DocumentViewBuilder.commitChanges(compoundView)) {
                // A failed commit stops the action before any server call.
                return;
            }
            // Any answer other than Yes, including closing the dialog, cancels.
            if (JOptionPane.YES_OPTION != JOptionPane.showConfirmDialog(null, bundle.getString("MESSAGE_CONFIRM_GEN_PO"), title,
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)) {
                return;
            }
            ApplicationHome applicationHome = getApplicationHome();
            // A null timeStamp is sent as an empty string, and the recKey is sent as text.
            Object timeStamp = PropertyUtils.getProperty(bean, "timeStamp");
            // The two literals choose the ACTION kind and the GENPO logic; the last three
            // arguments are null.
            ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeDocumentLogic(applicationHome.getCharset(),
                    EpbSharedObjects.getSiteNum(), PropertyUtils.getProperty(bean, "recKey").toString(),
                    timeStamp == null ? "" : timeStamp.toString(), applicationHome.getUserId(), applicationHome.getAppCode(),
                    "ACTION", "GENPO", null, null, null);
            // A null reply or any message id other than OK counts as failure. The server's message
            // is appended when there is a reply.
            if (returnValueManager == null || !"OK".equals(returnValueManager.getMsgID())) {
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_GEN_PO_FAILED") + " "
                        + (returnValueManager == null ? "" : returnValueManager.getMsg()), title, JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Relinking at the selected index reloads the plan's lines, so the data written by the
            // server show up.
            block.linkSubBlocks(getSelectionIndex());
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_GEN_PO_DONE"), title, JOptionPane.INFORMATION_MESSAGE);
        } catch (Throwable thr) {
            // Exceptions are logged only; the user sees no dialog for them.
            LOG.error("error generating purchase orders", thr);
        }
    }
}
