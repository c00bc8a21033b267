package com.solrolin.app.enqppcard;

import com.bririren.framework.Calculator;
import com.bririren.framework.SimpleCalculator;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sums another field of the lines (calculatingFieldName) and shows the total under the bound
 * field's column, e.g. the consumed amount of the cards under their pp amount.
 */
public class CustomCalculator extends SimpleCalculator {

    private static final Log LOG = LogFactory.getLog(CustomCalculator.class);
    private final String calculatingFieldName;

    public CustomCalculator(String boundFieldName, String displayName, String calculatingFieldName) {
        super(boundFieldName, Calculator.TYPE_SUM, displayName);
        this.calculatingFieldName = calculatingFieldName;
    }

    @Override
    protected Number calculateLine(Object bean) {
        try {
            return (Number) PropertyUtils.getProperty(bean, calculatingFieldName);
        } catch (Exception ex) {
            LOG.error("error calculating", ex);
            return null;
        }
    }

    @Override
    protected String[] getInvolvedFiledNames() {
        return new String[]{calculatingFieldName};
    }

    @Override
    protected String[] getInvolvedNumberFiledNames() {
        return new String[]{calculatingFieldName};
    }
}
