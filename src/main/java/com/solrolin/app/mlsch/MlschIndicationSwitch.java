/*
 * Marks grid rows whose techNoPallet value is above a threshold taken from the HIGHLIGHT
 * application setting, which is read once in the constructor. Both indication methods parse the
 * row value and the setting as integers. They return null, meaning no indication, when the setting
 * is blank, when either number fails to parse, when the value is at or below the threshold, or
 * when anything throws. Otherwise the color is yellow and the hint is a bundle label, a colon and
 * the row value. cleanup holds no resources and does nothing.
 */
package com.solrolin.app.mlsch;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.IndicationSwitch;
import com.bririren.framework.TransformSupport;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;

import java.awt.Color;
import java.util.ResourceBundle;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class MlschIndicationSwitch implements IndicationSwitch {
    private static final Log LOG = LogFactory.getLog(MlschIndicationSwitch.class);
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("mlsch", BundleControl.getAppBundleControl());
    private static final String PROPERTY_TECH_NO_PALLET = "techNoPallet";
    private static final String COLON = ": ";
    private final Color warningColor = Color.YELLOW;
    
    // VARIABLES
    private final String settingHighlight;

    @Override
    public Color getIndicationColor(Object rowObject, ValueContext[] valueContexts, TransformSupport[] transformSupports) {
        try {
            // A null property turns into the text "null", which then fails parseInt and yields no
            // color.
            String techNoPallet = PropertyUtils.getSimpleProperty(rowObject, PROPERTY_TECH_NO_PALLET) + "";

            if (techNoPallet == null || techNoPallet.isEmpty()) return null;
            if (settingHighlight == null || settingHighlight.isEmpty()) return null;

            int techNoPalletNum, highlightNum;

            try {
                // Values such as "12" parse, while "12.5" or "abc" return null instead of a color.
                techNoPalletNum = Integer.parseInt(techNoPallet.trim());
            } catch (Throwable throwable) {
                return null;
            }

            try {
                highlightNum = Integer.parseInt(settingHighlight.trim());
            } catch (Throwable throwable) {
                return null;
            }

            // With HIGHLIGHT set to 10, a value of 10 gives no color and 11 gives yellow.
            if (techNoPalletNum <= highlightNum) return null;

            return warningColor;
        } catch (Throwable throwable) {
            LOG.error("error getting suggested color", throwable);
            return null;
        }
    }
    
    @Override
    public String getIndicationHint(Object rowObject, ValueContext[] valueContexts, TransformSupport[] transformSupports) {
        try {
            String techNoPallet = PropertyUtils.getSimpleProperty(rowObject, PROPERTY_TECH_NO_PALLET) + "";

            if (techNoPallet == null || techNoPallet.isEmpty()) return null;
            if (settingHighlight == null || settingHighlight.isEmpty()) return null;

            int techNoPalletNum, highlightNum;

            try {
                techNoPalletNum = Integer.parseInt(techNoPallet.trim());
            } catch (Throwable throwable) {
                return null;
            }

            try {
                highlightNum = Integer.parseInt(settingHighlight.trim());
            } catch (Throwable throwable) {
                return null;
            }

            if (techNoPalletNum <= highlightNum) return null;

            String msg = bundle.getString("STRING_TECH_NO_PALLET");

            // The untrimmed row text is shown, for example the label followed by ": 11".
            return msg + COLON + techNoPallet;
            
        } catch (Throwable throwable) {
            LOG.error("error getting getting indication hint", throwable);
            return null;
        }
    }

    @Override
    public void cleanup() {
    }
    
    public MlschIndicationSwitch(ApplicationHome applicationHome) {
        // The setting is read once, so a later change to it is not seen by this instance.
        settingHighlight = BusinessUtility.getAppSetting(applicationHome, "HIGHLIGHT");
    }
}
