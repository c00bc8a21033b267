/*
 * Recalls the mails chosen in a multi-select list. act first checks that there is a selection and
 * that every selected EpMail was sent by the logged-in user, then asks for confirmation. It sends
 * one recallEpMail remote call per mail and then re-runs the query of compoundView so the list
 * shows the outcome. Dialog titles are the action's NAME, which postInit sets from the resource
 * bundle.
 */
package com.bririren.start;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MultiSelectAction;
import com.bririren.framework.View;
import com.bririren.pst.entity.EpMail;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class RecallMailAction extends MultiSelectAction {

    public void act(List<Object> objects) {
        // A null or empty selection only shows a hint and changes nothing.
        if (objects == null || objects.isEmpty()) {
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_SELECT_MAIL_TO_RECALL"),
                (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        ApplicationHome applicationHome = super.getApplicationHome();
        boolean allMailsBelongToCurrentUser = true;
        for (Object object : objects) {
            EpMail epMail = (EpMail) object; 
            String fromUserId = epMail.getFromUserId();
            // A mail with no sender id counts as not the current user's own.
            if ((null == fromUserId) || !fromUserId.equals(applicationHome.getUserId())) {
                allMailsBelongToCurrentUser = false; //some mails do not belong to current user
                break;
            }
        }
        // One mail from another sender rejects the whole batch, so no mail is recalled unless all
        // of them can be.
        if (!allMailsBelongToCurrentUser) {
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_CAN_NOT_RECALL_SOME_MAILS"),
                (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        int decision = JOptionPane.showConfirmDialog(null, bundle.getString("MESSAGE_CONFIRM_RECALL"),
            (String) getValue(Action.NAME),
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE);
        // Any answer other than Yes, including closing the dialog, cancels the recall.
        if (JOptionPane.YES_OPTION != decision) {
            return;
        }
        for (Object object : objects) {
            EpMail epMail = (EpMail) object;
            // The sender passed is the mail's own fromUserId, which the earlier check made equal
            // to the current user id.
            Properties responseProperties = EPBRemoteFunctionCall.recallEpMail(
                applicationHome.getCharset(),
                epMail.getRecKey().toString(),
                epMail.getFromUserId());
            if (EPBRemoteFunctionCall.isResponsive(responseProperties) && EPBRemoteFunctionCall.isPositiveResponse(responseProperties)) {
            }
        }
        // The view is re-queried after the loop, whatever the remote responses were.
        EnquiryViewBuilder.queryWithPreloaded(super.compoundView, new HashSet<String>());        
    }
    
    private void postInit() {
        putValue(AbstractAction.NAME, bundle.getString("ACTION_RECALL_MAIL"));
        putValue(AbstractAction.SMALL_ICON, new ImageIcon(getClass().getResource("/com/bririren/start/resource/recall16_3.png")));
    }

    private static final Log LOG = LogFactory.getLog(RecallMailAction.class);
    /**
     * Loaded per instance from the "start" bundle; every message key used in this class must exist
     * there, or getString throws MissingResourceException.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("start", BundleControl.getAppBundleControl());

    RecallMailAction(View compoundView, Block block) {
        super(compoundView, block, null);
        postInit();
    }
}
