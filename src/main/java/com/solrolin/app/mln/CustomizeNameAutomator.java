/*
 * Reacts to a change of the name property by forcing lineType to NONSTOCK on lines that carry no
 * stock id, unless the line type is TITLE or PACKAGE. getTargetFieldNames lists lineType as the
 * only property it may write. action reads the bean's properties through PropertyUtils and logs
 * any exception instead of throwing it.
 */
package com.solrolin.app.mln;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeNameAutomator implements Automator {
    private static final Log LOG = LogFactory.getLog(CustomizeNameAutomator.class);
    private final String stkIdFieldName = "stkId";
    private final String nameFieldName = "name";
    private final String lineTypeFieldName = "lineType";
    
    private static final String stringEMPTY = "";
    
    private static final Character NONSTOCK = new Character('M');
    private static final Character TITLE = new Character('T');
    private static final Character PACKAGE = new Character('C');
    private static final BigDecimal bigDecimalONE = BigDecimal.ONE;
    
    public String getSourceFieldName() {
        return nameFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[] {lineTypeFieldName};
    }

    public void initialize(ValueContext[] valueContexts) {            
    }

    public void action(Object target, ValueContext[] valueContexts) {
        Map targetMap = null;
        String stkId = null;
        Character lineType = null;
        try {
            targetMap = PropertyUtils.describe(target);
            
            // A bean lacking either stkId or lineType is left untouched, which avoids
            // NoSuchMethodException from the reads below.
            if (!targetMap.containsKey(stkIdFieldName)) {
                return;
            }
            
            if (!targetMap.containsKey(lineTypeFieldName)) {
                return;
            }
            
            stkId = (String) PropertyUtils.getProperty(target, stkIdFieldName);
            lineType = (Character) PropertyUtils.getProperty(target, lineTypeFieldName);
            
            // A non-empty stkId ends processing, so only a null or "" stock id lets the name
            // change alter the line type.
            if (stkId != null && stkId.length() != 0) {
                return;
            }
            
            // For example, with an empty stkId a lineType of 'S' or null becomes 'M', while 'T'
            // and 'C' are kept.
            if (!TITLE.equals(lineType) && !PACKAGE.equals(lineType)) {                    
                PropertyUtils.setProperty(target, lineTypeFieldName, CustomizeNameAutomator.NONSTOCK);
            }  
            
        } catch (Exception e) {
            // Casting errors, for example a stkId that is not a String, end up here and leave the
            // bean unchanged.
            LOG.error("error in action", e);
        }
    }

    public void cleanup() {        
    }


}
