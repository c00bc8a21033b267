/*
 * Declares unitWeight as its source property and grossWeight as its target for the automator
 * framework. Its action reads stkQty and unitWeight from the bean and returns when either is null;
 * it writes no property itself.
 */
package com.solrolin.app.pkln;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;

import java.math.BigDecimal;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeUnitWeightAutomator implements Automator {
    
    public String getSourceFieldName() {
        return unitWeightFieldName;
    }
    
    public String[] getTargetFieldNames() {
        return new String[]{                    
                    grossWeightFieldName                    
                };
    }
    
    public void initialize(ValueContext[] valueContexts) {
    }
    
    public void action(Object target, ValueContext[] valueContexts) {
        try {            
            PropertyUtils.describe(target);                        
            // getProperty throws when the bean lacks stkQty or unitWeight, and the cast throws if
            // either holds something other than a BigDecimal; the catch below logs both cases.
            BigDecimal stkQty = (BigDecimal)PropertyUtils.getProperty(target, stkQtyFieldName);            
            BigDecimal unitWeightQty = (BigDecimal) PropertyUtils.getProperty(target, unitWeightFieldName);            
            if(unitWeightQty==null || stkQty==null){
                return;
            }                        
        } catch (Throwable ex) {
            LOG.error("error in action", ex);
        }
    }
    
    public void cleanup() {
    }        
    
    private static final Log LOG = LogFactory.getLog(CustomizeUnitWeightAutomator.class);    
    private final String unitWeightFieldName="unitWeight";
    private final String stkQtyFieldName="stkQty";
    private final String grossWeightFieldName = "grossWeight";
}
