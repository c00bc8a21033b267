/*
 * Asks for confirmation, then calls the common web service's ACTION entry for PKLIMP with the
 * signed-in user as the IMP_USER_ID condition. The done message appears only on an OK answer, and
 * the enquiry is then re-run so the view reflects the server's work. Every failure, including one
 * in the web call, is only logged and shown to no one.
 */
package com.solrolin.app.pklimp;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.View;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Asks the server, through the common web service, to run "ACTION" of PKLIMP (generate the
 * packing lists) over the signed-in user's staged rows, as EPBIMP's GenerateAction does for an
 * import id; on success it searches again.
 */
public class GenAction extends AbstractAction {

    private static final Log LOG = LogFactory.getLog(GenAction.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbimp", BundleControl.getAppBundleControl());
    private final View clientEnquiryView;
    private final ApplicationHome applicationHome;

    public GenAction(View clientEnquiryView, ApplicationHome applicationHome, Block block) {
        this.clientEnquiryView = clientEnquiryView;
        this.applicationHome = applicationHome;
        // The name set here is also the title of both dialogs.
        putValue(Action.NAME, bundle.getString("ACTION_GEN"));
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        try {
            // Any answer other than Yes, including closing the dialog, ends here with no server
            // call. The prompt text is the ACTION_GEN label itself.
            if (JOptionPane.YES_OPTION != JOptionPane.showConfirmDialog(null, bundle.getString("ACTION_GEN"), (String) getValue(Action.NAME), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)) {
                return;
            }
            // The site, organisation, location and user identify the caller. The criteria string
            // binds IMP_USER_ID to the same user whose rows TmpPklDBT lists and PurgeAction
            // removes, and every remaining slot is passed as null.
            final ReturnValueManager wsResponse = new EpbWebServiceConsumer().consumeCommonWsInterface(
                    applicationHome.getCharset(), "commonWsAction", "ACTION", "PKLIMP", EpbSharedObjects.getSiteNum(),
                    applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getUserId(),
                    "IMP_USER_ID^=^" + applicationHome.getUserId(), null, null, null, null, null, null, null, null, null);
            // a negative or missing answer ends without the done message
            if (!EpbWebServiceConsumer.isResponsive(wsResponse) || !EpbWebServiceConsumer.isPositiveResponse(wsResponse) || !"OK".equals(wsResponse.getMsgID())) {
                return;
            }
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_DONE"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            // This is reached only after the OK answer and after the message dialog is closed, so
            // the list refreshes once the user dismisses it.
            EnquiryViewBuilder.queryWithPreloaded(clientEnquiryView, new HashSet());
        } catch (Throwable ex) {
            LOG.error("error acting", ex);
        }
    }
}
