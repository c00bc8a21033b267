/*
 * Single-selection action that posts one shop day-close record through the document-logic web
 * service. act receives the selected bean, reads its recKey and calls the SHOPDAYCLOSE POST action
 * with that key. It then reports success, the service's message or a communication error. The
 * label comes from the shopdayclose bundle, loaded with the application bundle control.
 */
package com.solrolin.app.shopdayclose;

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

import java.math.BigDecimal;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShopdayclosePostAction extends SingleSelectAction {

    public void act(Object bean) {
        try {
            // Without an application home there is no charset or user to send, so the action
            // returns without a dialog.
            ApplicationHome applicationHome = super.getApplicationHome();
            if (applicationHome == null) {
                return;
            }
            BigDecimal recKey;
            try {
                // recKey is read by reflection and must be a BigDecimal. A missing property, an
                // access failure or a value of another type is logged and stops the post.
                recKey = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_REC_KEY);
            } catch (Exception ex) {
                LOG.error("error getting properties", ex);
                return;
            }
            String charset = applicationHome.getCharset();
            String siteNum = EpbSharedObjects.getSiteNum();
            String userId = applicationHome.getUserId();
            // Appending EMPTY turns the key into its decimal text, so 1024 is sent as "1024"; no
            // extra parameters are passed.
            ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeDocumentLogic(charset, siteNum, recKey + EMPTY, "NULL", userId, "SHOPDAYCLOSE", "ACTION", "POST", null, null, null);
            // All three outcome dialogs use the action name as their title.
            if (returnValueManager == null) {
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_ERR_TALK_WS"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            } else if (!OK.equals(returnValueManager.getMsgID())) {
                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
            } else {
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_DONE"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Throwable ex) {
            LOG.error("error acting", ex);
        }
    }

    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_POST"));
    }
    private final ResourceBundle bundle = ResourceBundle.getBundle("shopdayclose", BundleControl.getAppBundleControl());
    private static final Log LOG = LogFactory.getLog(ShopdayclosePostAction.class);
    private static final String EMPTY = "";
    private static final String OK = "OK";
    private static final String PROPERTY_REC_KEY = "recKey";

    /**
     * Creates a new instance of ShopdayclosePostAction
     */
    public ShopdayclosePostAction(View compoundView, Block block) {
        super(compoundView, block);
        postInit();
    }
}
