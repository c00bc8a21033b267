/*
 * Swing action that asks the server to purge import buffer rows for the import id taken from the
 * current search criteria. It asks for confirmation, then calls the common web service with action
 * "PURGE" for package "EPBIMP". Only if the reply is responsive, positive and has message id "OK"
 * does it report completion. It then re-queries the view by current org, current user and the same
 * import id, which shows what remains after the purge. Any other reply returns quietly.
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

public class PurgeAction extends AbstractAction {

    private static final Log LOG = LogFactory.getLog(PurgeAction.class);
    /**
     * The bundle gives the action name under ACTION_PURGE and the confirmation text under
     * MESSAGE_PURGE.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbimp", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome;
    private final View clientEnquiryView;

    public PurgeAction(View clientEnquiryView, Block block, ApplicationHome applicationHome) {
        super();
        this.clientEnquiryView = clientEnquiryView;
        this.applicationHome = applicationHome;
        postInit();
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        try {
            // With no application home the purge request cannot carry org, location or user, so
            // the action does nothing.
            if (applicationHome == null) {
                return;
            }
            String impId = "";
            String action = "PURGE";
            String pkname = "EPBIMP";
            final Set<CriteriaItem> preloadedCriteriaItems = EnquiryViewBuilder.getCurrentCriteriaItems(clientEnquiryView);
            // When the criteria hold no impId the value stays empty, and the request is sent with
            // an empty id.
            for (CriteriaItem ci : preloadedCriteriaItems) {
                if ("impId".equals(ci.getFieldName())) {
                    impId = (String) ci.getValue();
                }
            }
            // Example: impId "B7" gives the parameter "IMP_ID^=^B7".
            String parameter = "IMP_ID^=^" + impId;

            int cfmAns = JOptionPane.showConfirmDialog(
                    null,
                    bundle.getString("MESSAGE_PURGE"),
                    (String) getValue(Action.NAME),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            // The purge is sent only when the user clicks Yes; any other answer leaves the data
            // untouched.
            if (JOptionPane.YES_OPTION != cfmAns) {
                return;
            }
            // Charset, site, org, location and user identify the caller to the service; the
            // remaining optional arguments are null.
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
            // Each check returns at once: no reply, a negative reply, or a message id other than
            // "OK" all skip the done message and the re-query.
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
            // Refreshing with org, user and impId criteria keeps the mandatory filter and shows
            // the same import's rows after the purge.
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
            // Errors are logged only; the user gets no dialog for a failure caught here.
            LOG.error("error acting", ex);
        }
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void cleanup() {
    }

    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_PURGE"));
    }
}
