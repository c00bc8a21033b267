/*
 * Colours a row pale yellow, and gives a hint with the count, when the row bean has a numeric
 * copyCount property above zero. Both the colour and the hint read the count through getCopyCount,
 * which treats a missing, non-numeric or unreadable property as zero.
 */
package com.solrolin.epbtls.framework;

import com.bririren.framework.BundleControl;
import com.bririren.framework.IndicationSwitch;
import com.bririren.framework.TransformSupport;
import com.bririren.framework.ValueContext;

import java.awt.Color;
import java.util.ResourceBundle;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Marks the source rows that were already copied (copyCount above zero) and tells how often.
 */
public class CopyCountIndicationSwitch implements IndicationSwitch {

    private static final Log LOG = LogFactory.getLog(CopyCountIndicationSwitch.class);
    private static final String PROPERTY_COPY_COUNT = "copyCount";
    private static final Color COPIED_COLOR = new Color(255, 235, 156);
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());

    public Color getIndicationColor(final Object bean, final ValueContext[] valueContexts, final TransformSupport[] transformSupports) {
        // A null colour leaves rows that were never copied in the default look.
        return getCopyCount(bean) > 0 ? COPIED_COLOR : null;
    }

    public String getIndicationHint(final Object bean, final ValueContext[] valueContexts, final TransformSupport[] transformSupports) {
        final int copyCount = getCopyCount(bean);
        // The bundle text and the count are joined by a space; a count of 3 gives the text
        // followed by " 3".
        return copyCount > 0 ? bundle.getString("STRING_COPIED") + " " + copyCount : null;
    }

    public void cleanup() {
    }

    private static int getCopyCount(final Object bean) {
        try {
            // Checking the descriptor first means a bean without the property gives zero without
            // throwing.
            if (bean == null || PropertyUtils.getPropertyDescriptor(bean, PROPERTY_COPY_COUNT) == null) {
                return 0;
            }
            final Object copyCount = PropertyUtils.getProperty(bean, PROPERTY_COPY_COUNT);
            // intValue truncates, so a decimal 2.7 counts as 2.
            return copyCount instanceof Number ? ((Number) copyCount).intValue() : 0;
        } catch (Throwable thr) {
            LOG.error("error reading copy count", thr);
            return 0;
        }
    }
}
