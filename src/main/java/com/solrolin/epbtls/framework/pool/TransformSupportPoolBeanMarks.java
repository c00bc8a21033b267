package com.solrolin.epbtls.framework.pool;

import com.bririren.framework.IndicationSwitch;
import com.bririren.framework.TransformSupport;
import com.bririren.framework.TransformSupportPoolBean;
import com.bririren.framework.ValueContext;

import java.awt.Color;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Ready-made pools: a block's lines look up extra columns in a pool block loaded beside them.
 */
public final class TransformSupportPoolBeanMarks {

    private static final Log LOG = LogFactory.getLog(TransformSupportPoolBeanMarks.class);

    private static final String PROPERTY_REC_KEY = "recKey";

    private static final String PROPERTY_COLOR_MAP = "colorMap";

    private static final String PROPERTY_LINE_MSG = "lineMsg";

    /**
     * Quantity details (TMP_QTYDTL) of each line by its recKey; only the named columns are shown.
     * Lines are coloured by their pooled colorMap and hinted with their lineMsg.
     */
    public static TransformSupportPoolBean TmpQtydtl(final String... accessibleFieldNames) {
        return new TransformSupportPoolBean(PROPERTY_REC_KEY, PROPERTY_REC_KEY, TmpQtydtl.class, TmpQtydtlDBT.class,
                accessibleFieldNames, new PooledColorIndicationSwitch());
    }

    /**
     * Reads the pooled colour and message of a line through the pool's transform supports.
     */
    private static final class PooledColorIndicationSwitch implements IndicationSwitch {

        @Override
        public Color getIndicationColor(final Object bean, final ValueContext[] valueContexts, final TransformSupport[] transformSupports) {
            final Object colorMap = pooledValue(PROPERTY_COLOR_MAP, bean, valueContexts, transformSupports);
            if (!(colorMap instanceof String) || ((String) colorMap).trim().length() == 0) {
                return null;
            }
            try {
                final String[] rgb = ((String) colorMap).trim().split(",");
                if (rgb.length == 3) {
                    return new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()), Integer.parseInt(rgb[2].trim()));
                }
                return Color.decode((String) colorMap);
            } catch (NumberFormatException ex) {
                // not a colour, e.g. while the pool is still being prepared
                return null;
            }
        }

        @Override
        public String getIndicationHint(final Object bean, final ValueContext[] valueContexts, final TransformSupport[] transformSupports) {
            final Object lineMsg = pooledValue(PROPERTY_LINE_MSG, bean, valueContexts, transformSupports);
            return lineMsg instanceof String && ((String) lineMsg).length() != 0 ? (String) lineMsg : null;
        }

        @Override
        public void cleanup() {
        }

        private static Object pooledValue(final String fieldName, final Object bean, final ValueContext[] valueContexts,
                final TransformSupport[] transformSupports) {
            if (transformSupports == null) {
                return null;
            }
            try {
                for (TransformSupport transformSupport : transformSupports) {
                    if (fieldName.equals(transformSupport.getTransformedFieldName())) {
                        return transformSupport.transform(PropertyUtils.getProperty(bean, transformSupport.getBoundFieldName()), bean, valueContexts);
                    }
                }
            } catch (Throwable thr) {
                LOG.error("error reading pooled value", thr);
            }
            return null;
        }
    }

    private TransformSupportPoolBeanMarks() {
    }
}
