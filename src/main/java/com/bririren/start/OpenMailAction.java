/*
 * One action class covers four mail commands: view, reply, reply-all and forward. The type fixed
 * at construction picks the label and icon in postInit, and picks the MailCompositionView mode
 * when update runs. The base SingleSelectUpdateAction is given the view and block and calls update
 * with a bean for the selection. A type other than the four constants sets no label or icon and
 * makes update do nothing.
 */
package com.bririren.start;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectUpdateAction;
import com.bririren.framework.View;
import com.bririren.pst.entity.EpMail;

import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;

@SuppressWarnings("serial")
class OpenMailAction extends SingleSelectUpdateAction {
    
    /**
     * These values map one-to-one onto MailCompositionView's VIEW, REPLY, REPLY_ALL and FORWARD
     * modes.
     */
    public static final int TYPE_VIEW = 0;
    public static final int TYPE_REPLY = 1;
    public static final int TYPE_REPLY_ALL = 2;
    public static final int TYPE_FORWARD = 3;
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("start", BundleControl.getAppBundleControl());
    
    private final int type;

    /**
     * The type must be one of the four TYPE constants for the action to show a label and open a
     * dialog.
     */
    OpenMailAction(final View compoundView, final Block block, final int type) {
        
        super(compoundView, block);
        
        this.type = type;
        
        // Runs after type is assigned, because postInit reads it to choose the name and icon.
        postInit();
    }
    
    @Override
    public void update(final Object beanCopyToUpdate) {
        
        // The bean must be an EpMail, otherwise the cast throws before any dialog opens.
        final EpMail epMail = (EpMail) beanCopyToUpdate;
        // The application home comes from the base action, so one instance can open dialogs
        // without holding it itself.
        final ApplicationHome applicationHome = super.getApplicationHome();

        // For example, a reply action built with TYPE_REPLY (1) skips the first test and opens the
        // dialog in MODE_REPLY with the selected mail.
        if (OpenMailAction.TYPE_VIEW == type) {
            
            MailCompositionView.showMailDialog(applicationHome, epMail, MailCompositionView.MODE_VIEW);
            
        } else if (OpenMailAction.TYPE_REPLY == type) {
            
            MailCompositionView.showMailDialog(applicationHome, epMail, MailCompositionView.MODE_REPLY);
            
        } else if (OpenMailAction.TYPE_REPLY_ALL == type) {
            
            MailCompositionView.showMailDialog(applicationHome, epMail, MailCompositionView.MODE_REPLY_ALL);
            
        } else if (OpenMailAction.TYPE_FORWARD == type) {
            
            MailCompositionView.showMailDialog(applicationHome, epMail, MailCompositionView.MODE_FORWARD);
        }
    }
    
    /**
     * The name and SMALL_ICON set here are what a bound button shows, since Swing copies them onto
     * the button when setAction is called.
     */
    private void postInit() {
        
        if (OpenMailAction.TYPE_VIEW == type) {
            
            putValue(Action.NAME, bundle.getString("ACTION_OPEN_MAIL"));
            putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/com/bririren/start/resource/openmail16.png")));
            
        } else if (OpenMailAction.TYPE_REPLY == type) {
            
            putValue(Action.NAME, bundle.getString("ACTION_REPLY_MAIL"));
            putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/com/bririren/start/resource/reply16.png")));
            
        } else  if (OpenMailAction.TYPE_REPLY_ALL == type) {
            
            putValue(Action.NAME, bundle.getString("ACTION_REPLY_ALL_MAIL"));
            putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/com/bririren/start/resource/replyall16.png")));
            
        } else if (OpenMailAction.TYPE_FORWARD == type) {
            
            putValue(Action.NAME, bundle.getString("ACTION_FORWARD_MAIL"));
            putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/com/bririren/start/resource/forward16.png")));
        }
    }
}
