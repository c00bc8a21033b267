/*
 * Automator on one measure field, chosen at construction, that recomputes volumn from all three
 * measures; one instance per field lets any of the three trigger it. For example measureL 2,
 * measureW 3 and measureH 4 give volumn 24.
 */
package com.solrolin.app.pklimp;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;

import java.math.BigDecimal;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A new measure (the watched one of measureL, measureW, measureH) gives volumn: the product of
 * the three; a missing one leaves it.
 */
class CustomizeMeasureHAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeMeasureHAutomator.class);
    /**
     * Name of the watched field; only the trigger changes with it, since the product always reads
     * all three measures.
     */
    private final String measureFieldName;

    public CustomizeMeasureHAutomator(String measureFieldName) {
        this.measureFieldName = measureFieldName;
    }

    public String getSourceFieldName() {
        return measureFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{"volumn"};
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void action(Object target, ValueContext[] valueContexts) {
        try {
            final BigDecimal measureL = (BigDecimal) PropertyUtils.getProperty(target, "measureL");
            final BigDecimal measureW = (BigDecimal) PropertyUtils.getProperty(target, "measureW");
            final BigDecimal measureH = (BigDecimal) PropertyUtils.getProperty(target, "measureH");
            // A missing measure returns early, so volumn keeps its old value rather than being
            // cleared.
            if (measureL == null || measureW == null || measureH == null) {
                return;
            }
            PropertyUtils.setProperty(target, "volumn", measureL.multiply(measureW).multiply(measureH));
        } catch (Throwable ex) {
            // errors are logged, not rethrown
            LOG.error("error in action", ex);
        }
    }

    public void cleanup() {
    }
}
