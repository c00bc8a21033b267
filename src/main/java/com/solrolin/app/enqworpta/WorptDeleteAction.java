/*
 * Deletes the selected work-order report row through the shared web service, after checking admin
 * rights and asking the user to confirm. update reads the row's recKey and sends a DELETE request
 * tagged ENQWORPTA with that key as text. It shows a done message only when the service responds,
 * responds positively, and returns message id OK. Every other path returns without a done message.
 */
package com.solrolin.app.enqworpta;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectUpdateAction;
import com.bririren.framework.View;
import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorptDeleteAction extends SingleSelectUpdateAction {

    /**
     * Instantiates a WorptDeleteAction.
     *
     * @param compoundView the view used for holding the engagement with current user
     * @param block the block binds the action
     */
    public WorptDeleteAction(View compoundView, Block block) {
        super(compoundView, block);
        // postInit runs after the field initializers, so bundle is already loaded when the action
        // name is read from it.
        this.postInit();
    }

    @Override
    public void update(Object beanCopyToUpdate) {
        if (beanCopyToUpdate == null) {
            return;
        }
        ApplicationHome applicationHome = super.getApplicationHome();

        if (applicationHome == null) {
            return;
        }
        // Admin rights are checked here regardless of how the action was installed, and a
        // non-admin gets an information dialog instead.
        if (!BusinessUtility.isAdmin(applicationHome.getUserId())) {
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_NO_PRI_TO_DELETE"), (String) getValue(AbstractAction.NAME), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        int decision = JOptionPane.showConfirmDialog(
                null,
                bundle.getString("MESSAGE_CONFIRM_DEL_RECORD"),
                (String) getValue(AbstractAction.NAME),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        if (JOptionPane.YES_OPTION != decision) {
            return;
        }
        BigDecimal recKey;
        try {
            // The cast sits inside the try, so a missing property or a recKey that is not a
            // BigInteger is logged and ends the delete. For example, BigInteger 1024 becomes
            // BigDecimal 1024.
            recKey = new BigDecimal((BigInteger) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_REC_KEY));
        } catch (Exception ex) {
            LOG.error("error getting properties", ex);
            return;
        }

        // recKey + EMPTY turns the key into its decimal string, for example "1024". The trailing
        // arguments of the common interface are all passed as null.
        ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeCommonWsInterface(
                EpbSharedObjects.getCharset(),
                "commonWsAction",
                "DELETE", "ENQWORPTA",
                EpbSharedObjects.getSiteNum(),
                applicationHome.getOrgId(),
                applicationHome.getLocId(),
                applicationHome.getUserId(),
                recKey + EMPTY,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);
        // The service must first respond and then respond positively. Failing either check returns
        // with no dialog.
        if (!EpbWebServiceConsumer.isResponsive(returnValueManager) || !EpbWebServiceConsumer.isPositiveResponse(returnValueManager)) {
            return;
        }
        // Even a positive response ends silently unless its message id is exactly OK.
        if (!OK.equals(returnValueManager.getMsgID())) {
            return;
        }
        JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_DONE"), (String) getValue(AbstractAction.NAME), JOptionPane.INFORMATION_MESSAGE);

    }

    /**
     * Sets the label from the enqworpta bundle, and update reuses this NAME as the title of its
     * dialogs.
     */
    private void postInit() {
        putValue(AbstractAction.NAME, bundle.getString("ACTION_DELETE"));
    }
    private static final Log LOG = LogFactory.getLog(WorptDeleteAction.class);
    private static final String EMPTY = "";
    private static final String OK = "OK";
    private static final String PROPERTY_REC_KEY = "recKey";
    private final ResourceBundle bundle = ResourceBundle.getBundle("enqworpta", BundleControl.getAppBundleControl());
}
