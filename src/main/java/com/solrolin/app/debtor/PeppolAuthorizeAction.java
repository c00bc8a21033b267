/*
 * Swing action that starts an OpenID Connect authorization-code login in the system browser for
 * the current organisation. Its label comes from the debtor resource bundle when the action is
 * built. When triggered, it reads the callback URI and the client id from the organisation's app
 * settings. It stops with a log message if the organisation or either setting is missing;
 * otherwise it builds the authorization request URL, logs it and opens it. Every failure, from the
 * settings lookup to the browser launch, is logged and not rethrown.
 */
package com.solrolin.app.debtor;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.persistence.utl.BusinessUtility;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PeppolAuthorizeAction extends AbstractAction {
    
    private static final Log LOG = LogFactory.getLog(PeppolAuthorizeAction.class);
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_STATUS_FLG = "statusFlg";
    private static final String SKIPPING_PROPERTY = "class";
    private static final String EMPTY = "";    
    private static final String UTF8 = "UTF-8";    
    
    private final ApplicationHome applicationHome;  
    private final ResourceBundle bundle = ResourceBundle.getBundle("debtor", BundleControl.getLibBundleControl());

   
    
    public PeppolAuthorizeAction(ApplicationHome applicationHome)
    {
        this.applicationHome = applicationHome;
                
        // Sets the label at construction, so the button or menu item shows its text before any
        // event.
        postInit();
    }
    
    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_PEPPOL_AUTHORIZE"));
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {     
        try {    
            // An action built without an application home does nothing when triggered.
            if(applicationHome == null){               
                return;
            }
            String orgId = applicationHome.getOrgId();
            String locId = applicationHome.getLocId();
            if(orgId == null || orgId.length() == 0) {
                LOG.info("orgId is empty");
                return;
            }
            String callbackuri = BusinessUtility.getAppSetting("ORG", locId, orgId, "UNIFIEDPOSTCALLBACKURI");
            String clientId = BusinessUtility.getAppSetting("ORG", locId, orgId, "UNIFIEDPOSTCLIENTID");
            
            // A callback shorter than five characters counts as missing, so "http" is rejected
            // while any full URI passes this check.
            if(callbackuri == null || callbackuri.length() < 5) {
                LOG.info("Callback URL is empty");
                return;
            }           
            if(clientId == null || clientId.length() == 0) {
                LOG.info("Client ID URL is empty");
                return;
            }
            
            // The settings are URL-encoded before they are inserted as query parameters.
            String Url ="https://iam.unifiedpost.com/auth/realms/upg-dev-portal/protocol/openid-connect/auth?response_type=code&client_id="+URLEncoder.encode(clientId, UTF8)+"&redirect_uri="+URLEncoder.encode(callbackuri, UTF8);
            // The full request URL, client id and redirect included, is written to the info log.
            LOG.info("fullUrl:"+Url);
             
            // Desktop.getDesktop throws where desktop integration is unsupported, and browse
            // throws when no browser can be launched; both land in the catch below.
            final Desktop desktop = Desktop.getDesktop();
			desktop.browse(new URI(Url));
            
     
        }
        catch (Throwable ex) {
            LOG.error("Failed to action", ex);
        } 
    }
}
