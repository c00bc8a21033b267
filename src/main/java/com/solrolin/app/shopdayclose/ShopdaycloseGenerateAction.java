/*
 * Swing action that asks the document-logic web service to run the SHOPDAYCLOSE GENERATE action
 * for the current location, then reports the outcome in a dialog. Its name and both descriptions
 * come from the shopdayclose resource bundle and are set once, in the constructor through
 * postInit.
 */
package com.solrolin.app.shopdayclose;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShopdaycloseGenerateAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent ae) {
        try {
            // Parameters are field, operator and value separated by carets; for location L01 the
            // string is LOC_ID^=^L01.
            String params = "LOC_ID" + "^" + "=" + "^" +  applicationHome.getLocId();
            // No selected record is involved; only the location parameter narrows what the service
            // generates.
            ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeDocumentLogic(
                    EpbSharedObjects.getCharset(),
                    EpbSharedObjects.getSiteNum(), "0", "NULL",
                    applicationHome.getUserId(), "SHOPDAYCLOSE", "ACTION", "GENERATE",
                    params, null, null);

            // A null result is shown as the web-service communication error with an empty title. A
            // message ID other than OK shows the service's own formatted information, and only OK
            // reaches the done dialog.
            if (returnValueManager == null) {
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_ERR_TALK_WS"), EMPTY, JOptionPane.INFORMATION_MESSAGE);
                return;
            } else if (!OK.equals(returnValueManager.getMsgID())) {
                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                return;
            }
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_DONE"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
        } catch (Throwable ex) {
            LOG.error("error acting", ex);
        }
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void cleanup() {
    }

    /**
     * The short and long descriptions reuse the localized name, so the tooltip shows the same
     * text.
     */
    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_GENERATE"));
        putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
        putValue(Action.LONG_DESCRIPTION, getValue(Action.NAME));
    }
    private static final Log LOG = LogFactory.getLog(ShopdaycloseGenerateAction.class);
    private static final String EMPTY = "";
    private static final String OK = "OK";
    private final ResourceBundle bundle = ResourceBundle.getBundle("shopdayclose", BundleControl.getLibBundleControl());
    private final Block shopDaycloseBlock;
    final ApplicationHome applicationHome;

    /**
     * Creates a new instance of ShopdaycloseGenerateAction
     */
    public ShopdaycloseGenerateAction(View compoundView, Block block, ApplicationHome applicationHome) {
        shopDaycloseBlock = block;
        this.applicationHome = applicationHome;
        postInit();
    }
}
