/*
 * Fills a bean's stock name and unit of measure from the STKMAS row whose STK_ID matches the
 * bean's stkId. CSRCONTN registers it on the master block. Each target is written only if the bean
 * has that property, and no field changes when stkId is empty or no row matches. Any failure is
 * logged and swallowed, so the edit goes on.
 */
package com.solrolin.app.csrcontn;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Stkmas;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.util.Arrays;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeStkIdAutomator implements Automator{

    private static final Log LOG = LogFactory.getLog(CustomizeStkIdAutomator.class);
    
    /**
     * Field names are fixed by the constructor rather than passed in.
     */
    private final String stkIdFieldName;
    private final String stkNameFieldName;
    private final String uomIdFieldName;
    
    public CustomizeStkIdAutomator() {
        super();
        this.stkIdFieldName = "stkId";
        this.stkNameFieldName = "stkName";
        this.uomIdFieldName = "uomId";
    }
    
    @Override
    public String getSourceFieldName() {
        return this.stkIdFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {
        return new String[]{this.stkNameFieldName, this.uomIdFieldName};
    }

    @Override
    public void initialize(ValueContext[] ctx) {
        //nothing to do
    }
    
    @Override
    public void action(Object obj, ValueContext[] ctx) {
        try {
            // A non-String stkId raises ClassCastException, which the catch below logs.
            String stkId = (String)PropertyUtils.getProperty(obj, stkIdFieldName);
            // Null or empty stkId leaves stkName and uomId untouched.
            if (stkId == null || stkId.length() == 0) {
                return;
            }
            Stkmas stkmas = EpbApplicationUtility.getSingleEntityBeanResult(Stkmas.class, "SELECT * FROM STKMAS WHERE STK_ID = ? ", Arrays.asList(new Object[]{stkId}));
            // No matching STKMAS row also leaves the targets unchanged.
            if (stkmas == null) {
                return;
            }
            // Property presence is checked separately, so a bean lacking stkName still receives
            // uomId, and the reverse.
            Map beanProperties =PropertyUtils.describe(obj);
            if (beanProperties.containsKey(stkNameFieldName)) {
                PropertyUtils.setProperty(obj, stkNameFieldName, stkmas.getName());
            }
            if (beanProperties.containsKey(uomIdFieldName)) {
                PropertyUtils.setProperty(obj, uomIdFieldName, stkmas.getUomId());
            }
        } catch (Exception error) {
            // Errors are logged and not rethrown, so a failed lookup never blocks the edit.
            LOG.error("error in action", error);
        }
    }

    @Override
    public void cleanup() {
        //nothing to do
    }
    
    
}
