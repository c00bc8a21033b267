/*
 * Deletes the selected record through a common web-service call once the user confirms, and limits
 * when the action is enabled. act reads the record key from the selected bean, asks for
 * confirmation, sends a DELETE request keyed on that value, and then shows either the server's
 * formatted reply or a done message. Only an OK reply makes it reload the current block, so the
 * removed row disappears. furtherCheckEnabled enables the action only for the record's creator or
 * an admin, and the constructor calls postInit to set the label, icon and descriptions.
 */
package com.solrolin.app.weusage;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;
import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.math.BigDecimal;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteAction extends SingleSelectAction {
    
    /**
     * Messages and the action label come from this bundle, loaded once per instance; a missing key
     * makes getString throw MissingResourceException.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("weusage", BundleControl.getAppBundleControl());
    private static final Log LOG = LogFactory.getLog(DeleteAction.class);
    
    private static final String EMPTY = "";
    /**
     * Message id the server returns for success; any other id is shown to the user as an error.
     */
    private static final String OK = "OK";
    
    // Properties of Bean
    private static final String PROPERTY_UNICODE_ID = "unicodeId";
    private static final String PROPERTY_REC_KEY = "recKey";             
    private static final String PROPERTY_TIME_STAMP = "timeStamp";    
    private static final String PROPERTY_CREATE_USER_ID = "createUserId";              


    public DeleteAction(View master, Block detailBlock) {
        super(master, detailBlock);
        postInit();
    }
    
    /**
     * A null bean, no application home, a null key or a failed property read all end without any
     * dialog, and only the read failure is logged.
     */
    public void act(Object bean) {
        if(bean == null) return;
        ApplicationHome ah = super.getApplicationHome();
        if(ah==null) return;        
        
        BigDecimal recKey;
        try {
            // The property must hold a BigDecimal; any other type fails the cast, and the catch
            // below logs it and ends.
            recKey = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_REC_KEY);
        }
        catch(Exception ex) {
            LOG.error("error getting properties", ex);
            return;
        }
        if(recKey == null)  return;
        
        int decision = JOptionPane.showConfirmDialog(null,
                bundle.getString("MESSAGE_DELETE"),
                (String) getValue(Action.NAME),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        // Only the Yes button goes on; No or closing the dialog leaves the record untouched.
        if (JOptionPane.YES_OPTION != decision) {
            return;
        }      
        
        // Execute deletion via WS
        String parameter = "REC_KEY^=^"+recKey;
        // The parameter carries the key as REC_KEY^=^ followed by the BigDecimal text, so key 1024
        // is sent as REC_KEY^=^1024.
        EpbWebServiceConsumer epbWsc = new EpbWebServiceConsumer();
        // Site, organisation, location and user come from the shared objects, and the remaining
        // arguments are passed as null.
        ReturnValueManager retVal = epbWsc.consumeCommonWsInterface(EpbSharedObjects.getCharset(),
                "commonWsAction", "DELETE", "WEUSAGE",
                EpbSharedObjects.getSiteNum(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getLocId(),
                EpbSharedObjects.getUserId(), parameter, null, null, null, null, null, null, null, null, null);
        // A null result is reported with the MESSAGE_ERR_TALK_WS text and ends without reloading
        // the block.
        if (retVal == null) {
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_ERR_TALK_WS"),
                    (String) getValue(Action.NAME),
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
 
        if(!OK.equals(retVal.getMsgID())) {
            // Error, warn user with data returned from server
            JOptionPane.showMessageDialog(
                    null, ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(retVal));
        } else {
            // Normal case, alert user for successful transaction
            JOptionPane.showMessageDialog(null,
                    bundle.getString("MESSAGE_DONE"),
                    (String) getValue(Action.NAME),
                    JOptionPane.INFORMATION_MESSAGE);
            // Reloading only after success keeps the block in step with the server, while on
            // failure the row stays shown.
            super.reLoadCurrentBlockData();
        }
    }

    /**
     * Called with the selected row to decide whether the action is enabled, and returns false when
     * there is no application home.
     */
    public boolean furtherCheckEnabled(Object selectedObject) {
        ApplicationHome ah = super.getApplicationHome();
        if(ah==null) return false;
        
        String  userCreated;
        
        try {
            userCreated = (String) PropertyUtils.getProperty(selectedObject, PROPERTY_CREATE_USER_ID);
        }
        catch(Exception ex) {
            LOG.error("error getting properties", ex);
            // A failed read falls back to the empty string, so the user-id match fails and only
            // the admin check can still enable the action.
            userCreated = EMPTY;
        }        
        // Only the creator or an admin may delete
        if(!ah.getUserId().equals(userCreated) && !BusinessUtility.isAdmin(ah.getUserId())) {
            // Example: user U1 selecting a row created by U2 gets the action enabled only if
            // BusinessUtility.isAdmin reports U1 as an admin; a null creator id likewise fails the
            // equals test.
            return false;
        }  
        return true;
    }            
    
    /**
     * Will be called at the end of the constructor.
     */
    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_DELETE"));
        putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/com/bririren/framework/resource/remove16_6.png")));
        // Both descriptions reuse the bundle label, so the tooltip matches the action's text.
        putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
        putValue(Action.LONG_DESCRIPTION, getValue(Action.NAME));
    }
}
