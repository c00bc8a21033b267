/*
 * Swing action that asks the server to process the import buffer rows for the import id in the
 * current search criteria. After the user confirms, it calls the common web service with action
 * "ACTION" for package "EPBIMP". Only when the reply is responsive, positive and carries message
 * id "OK" does it show a done message. It then re-runs the enquiry filtered by current org,
 * current user and that import id, so the refreshed rows appear. A failed or refused call returns
 * without any message from this code.
 */
package com.solrolin.app.epbimp;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenerateAction extends AbstractAction {

    private static final Log LOG = LogFactory.getLog(GenerateAction.class);
    /**
     * Both the action name and the confirmation text come from the key ACTION_GEN in this bundle.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbimp", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome;
    private final View clientEnquiryView;

    public GenerateAction(View clientEnquiryView, Block block, ApplicationHome applicationHome) {
        super();
        this.clientEnquiryView = clientEnquiryView;
        this.applicationHome = applicationHome;
        postInit();
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        try {
            // Without an application home there is no org, location or user to send, so nothing
            // happens.
            if (applicationHome == null) {
                return;
            }
            String impId = "";
            String action = "ACTION";
            String pkname = "EPBIMP";
            final Set<CriteriaItem> preloadedCriteriaItems = EnquiryViewBuilder.getCurrentCriteriaItems(clientEnquiryView);
            // impId stays empty when no impId criterion is set; the request is still built and
            // sent with that empty value.
            for (CriteriaItem ci : preloadedCriteriaItems) {
                if ("impId".equals(ci.getFieldName())) {
                    impId = (String) ci.getValue();
                }
            }
            // Example: impId "A1" gives the parameter "IMP_ID^=^A1".
            String parameter = "IMP_ID^=^" + impId;

            int cfmAns = JOptionPane.showConfirmDialog(
                    null,
                    bundle.getString("ACTION_GEN"),
                    (String) getValue(Action.NAME),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            // Any answer other than Yes, including closing the dialog, cancels before any server
            // call.
            if (JOptionPane.YES_OPTION != cfmAns) {
                return;
            }
            // Sends charset, site, org, location and user from the shared context and the
            // application home; the trailing arguments are passed as null.
            final ReturnValueManager wsResponse = new EpbWebServiceConsumer().consumeCommonWsInterface(
                    applicationHome.getCharset(),
                    "commonWsAction",
                    action,
                    pkname,
                    EpbSharedObjects.getSiteNum(),
                    applicationHome.getOrgId(),
                    applicationHome.getLocId(),
                    applicationHome.getUserId(),
                    parameter,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null, null, null);
            // Three gates in order: a reply arrived, it is positive, and its message id is exactly
            // "OK"; failing any of them ends the action silently.
            if (!EpbWebServiceConsumer.isResponsive(wsResponse)) {
                return;
            }
            if (!EpbWebServiceConsumer.isPositiveResponse(wsResponse)) {
                return;
            }
            if (!"OK".equals(wsResponse.getMsgID())) {
                return;
            }
            JOptionPane.showMessageDialog(
                    null,
                    bundle.getString("MESSAGE_DONE"),
                    (String) getValue(Action.NAME),
                    JOptionPane.INFORMATION_MESSAGE);
            // Re-query uses the advanced style with org, user and impId criteria, the same org and
            // user filter that EPBIMP enforces, narrowed to the processed import.
            EnquiryViewBuilder.setSearchStyle(clientEnquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
            final Set<CriteriaItem> newCriteriaItems = new HashSet<CriteriaItem>();
            String userId = applicationHome.getUserId();
            {
                CriteriaItem ci = new CriteriaItem("orgId", String.class);
                ci.setKeyWord("=");
                ci.setValue(applicationHome.getOrgId());
                newCriteriaItems.add(ci);
            }
            {
                CriteriaItem ci = new CriteriaItem("impUserId", String.class);
                ci.setKeyWord("=");
                ci.setValue(userId);
                newCriteriaItems.add(ci);
            }
            {
                CriteriaItem ci = new CriteriaItem("impId", String.class);
                ci.setKeyWord("=");
                ci.setValue(impId);
                newCriteriaItems.add(ci);
            }
            EnquiryViewBuilder.queryWithPreloaded(clientEnquiryView, newCriteriaItems);
        } catch (Throwable ex) {
            // Any Throwable, including a missing bundle key, is only logged, so the user sees no
            // error dialog from this action.
            LOG.error("error acting", ex);
        }
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void cleanup() {
    }

    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_GEN"));
    }
}
