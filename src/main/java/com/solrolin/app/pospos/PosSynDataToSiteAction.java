/*
 * Lets the user sync POS data for the selected register to a site through a web-service call. act
 * treats the row's posId as the target site number. It opens PosSynDataToSiteView to get a source
 * site, then calls consumeCommonWsInterface with "LINEACTION" and "SYNPOSDATA". The user sees one
 * of three outcomes: a no-response message, the formatted service reply when msgID is not "OK", or
 * a done message. Any Throwable is logged and shown in an error dialog.
 */
package com.solrolin.app.pospos;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PosSynDataToSiteAction extends SingleSelectAction {

    private final ResourceBundle bundle = ResourceBundle.getBundle("pospos", BundleControl.getAppBundleControl());
    private static final Log LOG = LogFactory.getLog(PosSynDataToSiteAction.class);
    private static final String PROPERTY_POS_ID = "posId";

    public PosSynDataToSiteAction(View compoundView, Block block) {
        super(compoundView, block);
        // The action name from the bundle also serves as the title of every dialog this action
        // opens.
        postInit();
    }

    @Override
    public void act(Object bean) {
        try {
            final ApplicationHome applicationHome = super.getApplicationHome();
            if (applicationHome == null) {
                return;
            }
            // A null or whitespace-only posId ends the action silently, before any dialog is
            // opened.
            final String toSiteNum = (String) PropertyUtils.getProperty(bean, PROPERTY_POS_ID);
            if (toSiteNum == null || toSiteNum.trim().length() == 0) {
                return;
            }
            final PosSynDataToSiteView view = new PosSynDataToSiteView(toSiteNum);
            // The view's cancelled state and source site are read after showDialog returns.
            View.showDialog(view, (String) getValue(Action.NAME));
            if (view.isCancelled()) {
                return;
            }

            final String fromSiteNum = view.getFromSiteNum();
            // Unlike the target, the source site is not trimmed, so only null or zero length stops
            // the call.
            if (fromSiteNum == null || fromSiteNum.length() == 0) {
                return;
            }
            // The arguments are the home's charset, the current site number, the source and target
            // sites, the user id, the app code and "SYNPOSDATA"; the remaining arguments are null.
            final ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeCommonWsInterface(applicationHome.getCharset(), "LINEACTION", EpbSharedObjects.getSiteNum(), fromSiteNum, toSiteNum, null, applicationHome.getUserId(), applicationHome.getAppCode(), "SYNPOSDATA", null, null, null, null, null, null, null, null, null);
            if (returnValueManager == null) {
                // A null reply is shown as an information message using MESSAGE_ERR_TALK_WS.
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_ERR_TALK_WS"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // Any msgID other than exactly "OK" shows the formatted contents of the
            // ReturnValueManager.
            if (!"OK".equals(returnValueManager.getMsgID())) {
                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                return;
            }
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_DONE"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
        } catch (Throwable t) {
            // Any error is logged and shown to the user.
            LOG.error("error exporting", t);
            // String.valueOf(t) gives the throwable's class name and its message.
            JOptionPane.showMessageDialog(null, String.valueOf(t), (String) getValue(Action.NAME), JOptionPane.ERROR_MESSAGE);
        }
    }

    private void postInit() {

        putValue(Action.NAME, bundle.getString("ACTION_SYN_POSDATA_TO_SITE"));
    }
}
