/*
 * Changes the status flag of the one selected record to a fixed target status through the remote
 * document-logic service, after asking the user to confirm. update reads recKey, statusFlg and
 * timeStamp from the bean and stops if the record already has the target status. When the target
 * is CLOSED it first runs a CHECKCHANGESTATUS call, and the user may override a non-OK answer from
 * it. It then asks for confirmation, sends CHANGESTATUS, and writes the new flag into the bean
 * only on OK. furtherCheckEnabled keeps the action disabled for records already at the target and
 * for records without a positive key.
 */
package com.solrolin.app.mlsch;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectUpdateAction;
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

public class MlschChangeStatusAction extends SingleSelectUpdateAction {
    private static final Log LOG = LogFactory.getLog(MlschChangeStatusAction.class);
    
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_STATUS_FLG = "statusFlg";
    private static final String PROPERTY_TIME_STAMP = "timeStamp";
    /**
     * Flag codes for the two known targets; they choose the label suffix in postInit, and CLOSED
     * alone triggers the pre-check in update.
     */
    private static final Character OPEN = new Character('A');
    private static final Character CLOSED = new Character('B');
    /**
     * Appended to recKey and changeToStatus to pass them as strings; a null value becomes the text
     * "null".
     */
    private static final String EMPTY = "";
    private static final String OK = "OK";
    private static final BigDecimal ZERO = BigDecimal.ZERO;

    /**
     * Target status fixed at construction and compared with each bean's statusFlg.
     */
    private final Character changeToStatus;
    private final ResourceBundle bundle = ResourceBundle.getBundle("mlsch", BundleControl.getAppBundleControl());
    
    @Override
    public void update(Object beanCopyToUpdate) {
        try {
            if (beanCopyToUpdate == null) return;
            ApplicationHome applicationHome = super.getApplicationHome();
            if (applicationHome == null) return;
            
            BigDecimal recKey;
            Character statusFlg;
            String timeStamp;
            
            // A failure to read or cast any of the three properties is logged and ends the update
            // before any service call.
            try {
                recKey = (BigDecimal) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_REC_KEY);
                statusFlg = (Character) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_STATUS_FLG);
                timeStamp = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_TIME_STAMP);
            } catch (Exception ex) {
                LOG.error("error getting properties", ex);
                return;
            }
            
            // Nothing happens for a record already at the target; a null statusFlg does not match
            // and goes on.
            if (changeToStatus.equals(statusFlg)) return;
            
            String charset = applicationHome.getCharset();
            String siteNum = EpbSharedObjects.getSiteNum();
            String userId = applicationHome.getUserId();
            
            // Only closing is pre-checked; opening goes straight to the general confirmation.
            if (CLOSED.equals(changeToStatus)) {
                EpbWebServiceConsumer epbWebServiceConsumer = new EpbWebServiceConsumer();
                // The pre-check sends the same key, timestamp and user as the real change, but
                // with action CHECKCHANGESTATUS, so the service can judge the change without
                // making it.
                ReturnValueManager returnValueManager = epbWebServiceConsumer.consumeDocumentLogic(charset, siteNum, recKey + EMPTY, timeStamp, userId, "MLSCH", "ACTION", "CHECKCHANGESTATUS", changeToStatus + EMPTY, null, null);
                
                // A null result means the service could not be reached; the user is told and the
                // record stays unchanged.
                if (returnValueManager == null) {
                    JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_ERR_TALK_WS"), (String) this.getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }

                // A non-OK answer with a non-empty message becomes a yes/no question, and only an
                // explicit No stops here. A non-OK answer with an empty message goes on to the
                // general confirmation without a prompt.
                if (!OK.equals(returnValueManager.getMsgID())) {
                    String msg = returnValueManager.getMsg();
                    if (msg != null && msg.length() != 0) {
                        int decision = JOptionPane.showConfirmDialog(null, msg, (String) this.getValue(Action.NAME), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        if (JOptionPane.NO_OPTION == decision) return;
                    }
                }
            }
            
            int decision = JOptionPane.showConfirmDialog(null, bundle.getString("MESSAGE_ASK_CHANGE_STATUS"), (String) this.getValue(Action.NAME), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Unlike the pre-check prompt, any answer other than Yes, including closing the
            // dialog, cancels.
            if (JOptionPane.YES_OPTION != decision) return;
            
            EpbWebServiceConsumer epbWebServiceConsumer = new EpbWebServiceConsumer();
            ReturnValueManager returnValueManager = epbWebServiceConsumer.consumeDocumentLogic(charset, siteNum, recKey + EMPTY, timeStamp, userId, "MLSCH", "ACTION", "CHANGESTATUS", changeToStatus + EMPTY, null, null);
            if (returnValueManager == null) {
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_ERR_TALK_WS"), (String) this.getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                return; 
            }
           
            // On a non-OK result the formatted result details are shown and the bean keeps its old
            // flag.
            if (!OK.equals(returnValueManager.getMsgID())) {
                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                return;
            }
            
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_DONE"), (String) this.getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            // The local bean copy gets the new flag only after the service returned OK.
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTY_STATUS_FLG, changeToStatus);
        } catch (Exception ex) {
            // Every exception, including failed dialogs or a failed property write, is logged and
            // swallowed, so the caller always sees a normal return.
            LOG.error("error changing status", ex);
        } 
    }
    
    @Override
    public boolean furtherCheckEnabled(Object bean) {
        try {
            Character statusFlg = (Character) PropertyUtils.getProperty(bean, PROPERTY_STATUS_FLG);
            BigDecimal recKey = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_REC_KEY);
            // Enabled only when both checks pass: the status differs from the target and recKey is
            // positive. For example, recKey 0 or -5 disables the action, while 12 with status A
            // and target B enables it.
            if (changeToStatus.equals(statusFlg)) return false;
            if (recKey == null || (ZERO.compareTo(recKey) >= 0)) return false;
        } catch (Exception ex) {
            LOG.error("error checking", ex);
            return false;
        }
        return true;
    }
    
    private void postInit() {
        super.byPassRecordControl = true;
        // The label is the change-status text, an arrow, and the open or closed text. Any other
        // target leaves nothing after the arrow.
        this.putValue(Action.NAME, bundle.getString("ACTION_CHANGE_STATUS") + "-->" + (OPEN.equals(changeToStatus) ? bundle.getString("STRING_OPEN") : (CLOSED.equals(changeToStatus) ? bundle.getString("STRING_CLOSED") : EMPTY)));
    }
    
    public MlschChangeStatusAction(View compoundView, Block block, Character changeToStatus) {
        super(compoundView, block);
        this.changeToStatus = changeToStatus;
        // postInit must come after changeToStatus is assigned because it builds the label from it;
        // the bundle field is already set because instance initializers run right after super
        // returns.
        postInit();
    }
}
