/*
 * Reverses the check on one selected imported bank transaction. It reads the row's recKey and
 * sends an UNDOCHECK request for EPBIMPBANK to the common web service. On an OK reply it re-reads
 * the row from EPBIMP_BANK_TRX and copies the new check flag into the bean. It is enabled only for
 * rows whose checkFlg is 'Y'. Failures are shown in a dialog or logged, and none propagate to the
 * caller.
 */
package com.solrolin.app.epbimpbank;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectUpdateAction;
import com.bririren.framework.View;
import com.bririren.pst.entity.EpbimpBankTrx;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.math.BigDecimal;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EpbimpBankUndoCheckAction extends SingleSelectUpdateAction {

    @Override
    public void update(Object beanCopyToUpdate) {
        try {
            if (beanCopyToUpdate == null) {
                return;
            }
            
            ApplicationHome applicationHome = super.getApplicationHome();
            if (applicationHome == null) {
                return;
            }
            BigDecimal recKey;
            try {
                // Reads recKey reflectively; if the property cannot be read, the error is logged
                // and nothing is sent.
                recKey = (BigDecimal) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_REC_KEY);
            } catch (Exception ex) {
                LOG.error("error getting properties", ex);
                return;
            }
            //parameter
            String parameter = "REC_KEY^=^" + recKey;
            LOG.info("parameter:" + parameter);

            //invoke web service
            ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeCommonWsInterface(
                    EpbSharedObjects.getCharset(),
                    "commonWsAction",
                    "UNDOCHECK",
                    "EPBIMPBANK",
                    EpbSharedObjects.getSiteNum(),
                    EpbSharedObjects.getOrgId(),
                    EpbSharedObjects.getLocId(),
                    EpbSharedObjects.getUserId(),
                    parameter,
                    null, null, null, null, null, null, null, null, null);
            // A null result means no reply came back, and any message id other than "OK" shows the
            // server's formatted details. In both cases the flag in the bean is not touched.
            if (returnValueManager == null) {
                JOptionPane.showMessageDialog(null, "Error talking to web service");
                return;
            } else if (!OK.equals(returnValueManager.getMsgID())) {
                JOptionPane.showMessageDialog(null, ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                return;
            }
            // Re-reads the row so the bean gets the flag the server actually stored; if no row
            // matches, the bean keeps its old value.
            List<Object> entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM EPBIMP_BANK_TRX WHERE REC_KEY = ?", new Object[]{recKey}, EpbimpBankTrx.class);
            if (!entities.isEmpty()) {
                PropertyUtils.setProperty(beanCopyToUpdate, PROPERTY_CHECK_FLG, ((EpbimpBankTrx) entities.get(0)).getCheckFlg());
            }
            
        } catch (Exception ex) {
            LOG.error("error updating", ex);
        }
    }

    @Override
    public boolean furtherCheckEnabled(Object bean) {
        // Enabled only when checkFlg is 'Y'; a null flag or any other value disables the action.
        return Character.valueOf('Y').equals(((EpbimpBankTrx) bean).getCheckFlg());
    }

    /**
     * Runs from the constructor after super(...), when instance initializers such as bundle have
     * already run, so the label lookup finds the loaded bundle.
     */
    private void postInit() {
        super.byPassRecordControl = true;
        this.putValue(NAME, bundle.getString("ACTION_UNDO_CHECK"));
    }
    private static final Log LOG = LogFactory.getLog(EpbimpBankUndoCheckAction.class);
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_CHECK_FLG = "checkFlg";
    private static final String OK = "OK";
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbimpbank", BundleControl.getAppBundleControl());

    public EpbimpBankUndoCheckAction(View compoundView, Block block) {
        super(compoundView, block);
        postInit();
    }
}
