/*
 * Chooses a row highlight color and tooltip hint for an Enqb2b-style bean by reading its flag
 * properties through PropertyUtils. A statusFlg of 'E' suppresses both. Rows with toSrcCode "RFQN"
 * are colored by logStatusFlg first. Otherwise, and for RFQN rows whose log flag is not A, B or C,
 * a lastupdateFlg of 'Y' yields the warning color. Any failure while reading properties is logged
 * and treated as no indication.
 */
package com.solrolin.app.b2blog;

import com.bririren.framework.BundleControl;
import com.bririren.framework.IndicationSwitch;
import com.bririren.framework.TransformSupport;
import com.bririren.framework.ValueContext;

import java.awt.Color;
import java.util.ResourceBundle;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class Enqb2bIndicationSwitch implements IndicationSwitch {

    public void cleanup() {
    }

    public Color getIndicationColor(Object object, ValueContext[] vcs, TransformSupport[] tss) {
        try {
            String toSrcCode = (String) PropertyUtils.getSimpleProperty(object, PROPERTY_TO_SRC_CODE);
            Character statusFlg = (Character) PropertyUtils.getSimpleProperty(object, PROPERTY_STATUS_FLG);
            if (Character.valueOf('E').equals(statusFlg)){
                return null;
            }
            // Example: toSrcCode "RFQN" with logStatusFlg 'B' returns yellow. The same row with
            // logStatusFlg 'D' falls through, and if lastupdateFlg is 'Y' it returns the amber
            // reorder color.
            if ("RFQN".equals(toSrcCode)) {
                Character logStatusFlg = (Character) PropertyUtils.getSimpleProperty(object, PROPERTY_LOG_STATUS_FLG);
                if (characterA.equals(logStatusFlg)) {
                    return Color.RED;
                } else if (characterB.equals(logStatusFlg)) {
                    return Color.YELLOW;
                } else if (characterC.equals(logStatusFlg)) {
                    return Color.GREEN;
                }
            }
            Character lastupdateFlg = (Character) PropertyUtils.getSimpleProperty(object, PROPERTY_LASTUPDATE_FLG);
            if (!YES.equals(lastupdateFlg)) {
                return null;
            }
            return this.reorderWarningColor;

        } catch (Throwable throwable) {
            LOG.error("error getting suggested color", throwable);
            return null;
        }
    }

    /**
     * Unlike the color, the hint ignores toSrcCode and the log status. It returns the bundle text
     * only when statusFlg is not 'E' and lastupdateFlg is 'Y'.
     */
    public String getIndicationHint(Object object, ValueContext[] vcs, TransformSupport[] tss) {
        try {
            Character lastupdateFlg = (Character) PropertyUtils.getSimpleProperty(object, PROPERTY_LASTUPDATE_FLG);
            Character statusFlg = (Character) PropertyUtils.getSimpleProperty(object, PROPERTY_STATUS_FLG);
            if (Character.valueOf('E').equals(statusFlg)){
                return null;
            }
            if (!YES.equals(lastupdateFlg)) {
                return null;
            }
            return bundle.getString("STRING_LASTUPDATE_FLG");

        } catch (Throwable throwable) {
            LOG.error("error getting getting indication hint", throwable);
            return null;
        }
    }
    private static final Log LOG = LogFactory.getLog(Enqb2bIndicationSwitch.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("b2blog", BundleControl.getAppBundleControl());
    private static final String PROPERTY_LASTUPDATE_FLG = "lastupdateFlg";
    private static final String PROPERTY_LOG_STATUS_FLG = "logStatusFlg";
    private static final String PROPERTY_TO_SRC_CODE = "toSrcCode";
    private static final String PROPERTY_STATUS_FLG = "statusFlg";
    /**
     * Compared with equals, so the separate Character instance still matches any 'Y' value.
     */
    private static final Character YES = new Character('Y');
    private static final Character characterA = Character.valueOf('A');
    private static final Character characterB = Character.valueOf('B');
    private static final Character characterC = Character.valueOf('C');
    private final Color reorderWarningColor = new Color(255, 201, 14);
}
