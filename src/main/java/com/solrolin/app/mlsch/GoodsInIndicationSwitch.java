/*
 * Chooses a row colour and a hint text from the row's hhGoodsInFlg and statusFlg properties. Both
 * methods read the two properties the same way, and a null or empty hhGoodsInFlg makes either
 * return null. Otherwise the colour is green when the flag is "Y" or statusFlg is "F", and yellow
 * in every other case. The hint is the bundle's STRING_HH_GOODS_IN_FLG label followed by ": " and
 * the flag value. Any error is logged and yields null.
 */
package com.solrolin.app.mlsch;

import com.bririren.framework.BundleControl;
import com.bririren.framework.IndicationSwitch;
import com.bririren.framework.TransformSupport;
import com.bririren.framework.ValueContext;

import java.awt.Color;
import java.util.Objects;
import java.util.ResourceBundle;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class GoodsInIndicationSwitch implements IndicationSwitch {

    private static final Log LOG = LogFactory.getLog(GoodsInIndicationSwitch.class);
    /**
     * Loaded per instance at construction, so the hint label comes from the bundle resolved at
     * that moment.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("mlsch", BundleControl.getAppBundleControl());
    private static final String PROPERTY_HH_GOODS_IN_FLG = "hhGoodsInFlg";
    private static final String PROPERTY_STATUS_FLG = "statusFlg";
    private static final String COLON = ": ";

    private final Color warningColor1 = Color.GREEN;
    private final Color warningColor2 = Color.YELLOW;

    public void cleanup() {
    }

    public Color getIndicationColor(Object rowObject, ValueContext[] valueContexts, TransformSupport[] transformSupports) {
        try {
            // Objects.toString with a null default keeps a missing flag as null, so the emptiness
            // check that follows catches it.
            final String hhGoodsInFlg = Objects.toString(PropertyUtils.getSimpleProperty(rowObject, PROPERTY_HH_GOODS_IN_FLG), null);
            // Appending "" makes a null status the text "null", which never equals "F".
            final String statusFlg = PropertyUtils.getSimpleProperty(rowObject, PROPERTY_STATUS_FLG) + "";
            if (hhGoodsInFlg == null || hhGoodsInFlg.isEmpty()) {
                return null;
            }
            // For example, flag "N" with status "F" gives green, while flag "N" with status "A"
            // gives yellow.
            if ("Y".equals(hhGoodsInFlg) || "F".equals(statusFlg)) {
                return warningColor1;
            }
            return warningColor2;
        } catch (Throwable throwable) {
            LOG.error("error getting suggested color", throwable);
            return null;
        }
    }

    public String getIndicationHint(Object rowObject, ValueContext[] valueContexts, TransformSupport[] transformSupports) {
        try {
            final String hhGoodsInFlg = Objects.toString(PropertyUtils.getSimpleProperty(rowObject, PROPERTY_HH_GOODS_IN_FLG), null);
            final String statusFlg = PropertyUtils.getSimpleProperty(rowObject, PROPERTY_STATUS_FLG) + "";
            if (hhGoodsInFlg == null || hhGoodsInFlg.isEmpty()) {
                return null;
            }
            final String msg = bundle.getString("STRING_HH_GOODS_IN_FLG");
            // Both branches build the same text, so flag "N" gives the label, ": " and "N"
            // whatever the status.
            if ("Y".equals(hhGoodsInFlg) || "F".equals(statusFlg)) { 
                return msg + COLON + hhGoodsInFlg;
            }
            return msg + COLON + hhGoodsInFlg;
        } catch (Throwable throwable) {
            LOG.error("error getting getting indication hint", throwable);
            return null;
        }
    }
}
