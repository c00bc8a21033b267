/*
 * Supplies a row colour for the Worptchk block from the bean's errorFlg property, which it reads
 * by reflection through PropertyUtils. A value of 'Y' gives red; anything else gives no colour.
 */
package com.solrolin.app.worptchk;

import com.bririren.framework.IndicationSwitch;
import com.bririren.framework.TransformSupport;
import com.bririren.framework.ValueContext;

import java.awt.Color;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class WorptchkIndicationSwitch implements IndicationSwitch {

    private static final Log LOG = LogFactory.getLog(WorptchkIndicationSwitch.class);
    private final static String PROPERTY_ERROR_FLG = "errorFlg";
    /**
     * Compared with equals, so any boxed 'Y' matches, not only this instance.
     */
    private final static Character YES = new Character('Y');

    private final Color reorderWarningColor = Color.RED;

    public WorptchkIndicationSwitch() {
    }

    @Override
    public void cleanup() {
    }

    @Override
    public Color getIndicationColor(Object object, ValueContext[] valueContexts, TransformSupport[] transformSupports) {
        // A missing getter or a value that is not a Character lands in the catch, which logs it
        // and falls through to null.
        try {
            Character lastupdateFlg = (Character) PropertyUtils.getSimpleProperty(object, PROPERTY_ERROR_FLG);
            if (YES.equals(lastupdateFlg)) {
                return reorderWarningColor;
            }
        } catch (Throwable throwable) {
            LOG.error("error getting suggested color", throwable);
        }
        return null;
    }

    @Override
    public String getIndicationHint(Object object, ValueContext[] valueContexts, TransformSupport[] transformSupports) {
        // Null is returned whether or not the read succeeds; a failure is only logged.
        try {
            Character errorFlg = (Character) PropertyUtils.getSimpleProperty(object, PROPERTY_ERROR_FLG);
        } catch (Throwable throwable) {
            LOG.error("error getting getting indication hint", throwable);
        }
        return null;
    }
}
