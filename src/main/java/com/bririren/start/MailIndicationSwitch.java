/*
 * Highlights new mail in a list. For a bean whose statusFlg property equals the character N it
 * returns an amber colour and a localized hint; for any other value it returns null. Both methods
 * read the property reflectively with PropertyUtils, so any bean with a statusFlg getter works. A
 * failed lookup is logged and treated as no indication.
 */
package com.bririren.start;

import com.bririren.framework.BundleControl;
import com.bririren.framework.IndicationSwitch;
import com.bririren.framework.TransformSupport;
import com.bririren.framework.ValueContext;

import java.awt.Color;
import java.util.ResourceBundle;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class MailIndicationSwitch implements IndicationSwitch {
    
    private final static Log LOG = LogFactory.getLog(MailIndicationSwitch.class);
    
    private final static String PROPERTY_STATUS_FLG = "statusFlg";
    /**
     * A boxed Character, so a match needs the property to return a Character; a String "N" would
     * not equal it.
     */
    private final static Character STATUS_FLG_NEW = 'N';

    private final static Color COLOR_NEW = new Color(0xFF, 0xC9, 0x0E);
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("start", BundleControl.getAppBundleControl());

    private final String stringNewMail;

    MailIndicationSwitch() {
        
        // The hint text is read once, so every highlighted row gets the same string.
        this.stringNewMail = bundle.getString("STRING_NEW_MAIL");
    }

    @Override
    public void cleanup() {
    }
    
    @Override
    public Color getIndicationColor(final Object obj, final ValueContext[] categories, final TransformSupport[] transformSupports) {
        
        try {
            
            // A null bean, a missing property or a getter that throws raises an exception, which
            // the catch below turns into null.
            if (!STATUS_FLG_NEW.equals(PropertyUtils.getProperty(obj, PROPERTY_STATUS_FLG))) {
                
                return null;
            }

            // RGB 255, 201, 14, the amber used for every new mail.
            return COLOR_NEW;
            
        } catch (final Throwable throwable) {

            // Caught as Throwable, so even an Error from the getter only removes the highlight.
            LOG.error("error getting indication color", throwable);
            
            return null;
        }
    }

    @Override
    public String getIndicationHint(final Object obj, final ValueContext[] categories, final TransformSupport[] transformSupports) {
        
        try {
            
            if (!STATUS_FLG_NEW.equals(PropertyUtils.getProperty(obj, PROPERTY_STATUS_FLG))) {
                
                return null;
            }
            
            return stringNewMail;
            
        } catch (final Throwable throwable) {
            
            LOG.error("error getting indication hint", throwable);
            
            return null;
        }
    }
}
