/*
 * A single-select action that marks the chosen purchase order line as complete on the server.
 * update reads the line's master and line keys from the bean copy. It then checks the COMPLETE
 * privilege and asks the user to confirm. When the COMPLETE setting is "Y", it also asks the user
 * to choose a reason from a list of values. It sends a LINECOMPLETE request for app PON through
 * the common web service and reports the result in a dialog. Each exit before the web service call
 * happens without any message, and any exception is logged rather than thrown.
 */
package com.solrolin.app.pon;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.LOVViewBuilder;
import com.bririren.framework.SingleSelectUpdateAction;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PolineCompleteAction extends SingleSelectUpdateAction {

    private static final Log LOG = LogFactory.getLog(PolineCompleteAction.class);
    private final String PROPERTY_REC_KEY = "recKey";
    private final String PROPERTY_MAS_REC_KEY = "masRecKey";
    private static final String OK = "OK";
    /**
     * The pon resource bundle supplies the action name and all dialog texts.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("pon", BundleControl.getAppBundleControl());

    public PolineCompleteAction(View compoundView, Block block) {
        super(compoundView, block);
        // The action name is set only after the superclass constructor has run.
        postInit();
    }

    @Override
    public void update(Object beanCopyToUpdate) {
        try {
            // A missing bean or a missing application home ends the action without any message.
            if (beanCopyToUpdate == null) {
                return;
            }
            ApplicationHome applicationHome = super.getApplicationHome();
            if (applicationHome == null) {
                return;
            }

            String locId = applicationHome.getLocId();
            String appCode = applicationHome.getAppCode();
            String userId = applicationHome.getUserId();
            BigInteger masRecKey;
            BigDecimal lineRecKey;
            // The keys are read in their own try so that a missing property is logged under its
            // own message and stops the action. masRecKey must be a BigInteger and recKey a
            // BigDecimal.
            try {
                masRecKey = (BigInteger) PropertyUtils.getProperty(beanCopyToUpdate, "masRecKey");
                lineRecKey = (BigDecimal) PropertyUtils.getProperty(beanCopyToUpdate, "recKey");
            } catch (Exception ex) {
                LOG.error("error getting properties", ex);
                return;
            }
            //check privilege:
            boolean canComplete = BusinessUtility.checkPrivilege(userId, locId, appCode, "COMPLETE");
            // Users without the COMPLETE privilege are turned away without a message.
            if (!canComplete) {
                return;
            }
            //verify:
            int decision = JOptionPane.showConfirmDialog(null, bundle.getString("MESSAGE_ASK_LINE_COMPLETE"), (String) getValue(Action.NAME), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Any answer other than Yes cancels the action, including closing the dialog.
            if (JOptionPane.YES_OPTION != decision) {
                return;
            }
            // Stays empty unless a reason is picked below; when the setting is not "Y", the
            // request is sent with an empty REASON_ID.
            String reasonId = "";
            String setId = BusinessUtility.getSetting("COMPLETE");
            if ("Y".equals(setId)) {

                List<String> reasonIds = new ArrayList<String>();
                // reasonId is still "" here, so this test is false and the list opens with no
                // filter and no preselected key.
                if (reasonId != null && reasonId.length() != 0) {
                    reasonIds.add(reasonId);
                }
                String initialFilterString = reasonId;
                Object[] recoveringSelectionKeys = reasonIds.toArray();
                //call the listOfValues
                ValueContext valueContext = new ValueContext() {
                    @Override
                    public String getConextName() {
                        return "type";
                    }

                    @Override
                    public Object getContextValue(String contextName) {
                        return "B";
                    }
                };
                ValueContext[] valueContexts = new ValueContext[]{applicationHome, valueContext};
                Object[] selections = LOVViewBuilder.showLOVDialog("UNDOPOSTREASON", LOVBeanMarks.UNDOPOSTREASON(), valueContexts, false, initialFilterString, recoveringSelectionKeys);
                // Cancelling the list or choosing nothing stops the action before anything is sent
                // to the server.
                if (selections == null || selections.length == 0) {
                    return;
                }
                reasonId = selections[0] + "";
            }

            // For example, master key 100, line key 5 and reason R1 give
            // "MAS_REC_KEY^=^100^LINE_REC_KEY^=^5^REASON_ID^=^R1".
            String parameter = "MAS_REC_KEY^=^" + masRecKey + "^LINE_REC_KEY^=^" + lineRecKey
                    + "^REASON_ID^=^" + reasonId;
            EpbWebServiceConsumer wsc = new EpbWebServiceConsumer();
            ReturnValueManager returnValueManager = wsc.consumeCommonWsInterface(EpbSharedObjects.getCharset(),
                    "commonWsAction",
                    "LINECOMPLETE",
                    "PON",
                    EpbSharedObjects.getSiteNum(),
                    applicationHome.getOrgId(),
                    applicationHome.getLocId(),
                    applicationHome.getUserId(),
                    parameter,
                    null, null, null, null, null, null, null, null, null);
            // Getting no response, or a negative one, shows the error dialog and skips the done
            // message.
            if (!EpbWebServiceConsumer.isResponsive(returnValueManager) || !EpbWebServiceConsumer.isPositiveResponse(returnValueManager)) {
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_ERR_TALK_WS"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                return;
            } else {
                // A positive reply whose message id is not OK is only logged at info level, and
                // the done message is still shown.
                if (!OK.equals(returnValueManager.getMsgID())) {
                    LOG.info(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                }
            }
            //show message:
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_COMPLETE_DONE"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            // Exceptions from the privilege check, the dialogs or the web service call are only
            // logged, so the user sees no error dialog.
            LOG.error("error calculating", ex);
        }

    }

    /**
     * Sets the action's display name from the resource bundle.
     */
    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_LINE_COMPLETE"));
    }
}
