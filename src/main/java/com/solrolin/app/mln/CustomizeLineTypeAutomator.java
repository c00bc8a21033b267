/*
 * Reacts to a change of the lineType property by resetting a bean's stock-related properties and
 * normalising its line type. getSourceFieldName reports lineType as the trigger, and
 * getTargetFieldNames lists the eight properties that action may write. action first reads the
 * bean's property map with PropertyUtils.describe and writes only the properties that map
 * contains. It sets text fields to "" and quantity fields to one, then rewrites lineType to
 * NONSTOCK unless it is TITLE or PACKAGE. initialize and cleanup hold no state, and every failure
 * is logged rather than thrown.
 */
package com.solrolin.app.mln;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeLineTypeAutomator implements Automator {
    private static final Log LOG = LogFactory.getLog(CustomizeLineTypeAutomator.class);
    private final String stkIdFieldName = "stkId";
    private final String nameFieldName = "name";
    private final String modelFieldName = "model";
    private final String lineTypeFieldName = "lineType";
    private final String uomIdFieldName = "uomId";
    private final String uomFieldName = "uom";
    private final String uomRatioFieldName = "uomRatio";
    private final String uomQtyFieldName = "uomQty";
    private final String stkQtyFieldName = "stkQty";
    
    private static final String stringEMPTY = "";
    private static final Character TITLE = new Character('T');
    private static final Character PACKAGE = new Character('C');
    private static final Character NONSTOCK = new Character('M');
    private static final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
    private static final BigDecimal bigDecimalONE = BigDecimal.ONE;
    
    public String getSourceFieldName() {
        return lineTypeFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[] {stkIdFieldName, nameFieldName, modelFieldName, uomQtyFieldName, uomFieldName,uomRatioFieldName, stkQtyFieldName ,uomIdFieldName,};
    }

    public void initialize(ValueContext[] valueContexts) {            
    }

    /**
     * The bean is handled reflectively, so any JavaBean exposing these property names works;
     * valueContexts is not read here.
     */
    public void action(Object target, ValueContext[] valueContexts) {
        Map targetMap = null;
        Character lineType = null;
        
        try {
            // describe yields one key per readable property, and the containsKey checks below rely
            // on it so that absent properties are skipped instead of causing
            // NoSuchMethodException.
            targetMap = PropertyUtils.describe(target);
            
            // Both stkId and lineType must exist on the bean; if either is missing, nothing is
            // changed at all.
            if (targetMap.containsKey(stkIdFieldName) && targetMap.containsKey(lineTypeFieldName)) {                
                // The value is read before any property is reset, so the decision at the end uses
                // the line type the bean held on entry; a non-Character value throws
                // ClassCastException and is logged below.
                lineType = (Character) PropertyUtils.getProperty(target, lineTypeFieldName);
                
                if (targetMap.containsKey(stkIdFieldName)) {
                    PropertyUtils.setProperty(target, stkIdFieldName, CustomizeLineTypeAutomator.stringEMPTY);
                }
                if (targetMap.containsKey(nameFieldName)) {
                    PropertyUtils.setProperty(target, nameFieldName, CustomizeLineTypeAutomator.stringEMPTY);
                }
                if (targetMap.containsKey(modelFieldName)) {
                    PropertyUtils.setProperty(target, modelFieldName, CustomizeLineTypeAutomator.stringEMPTY);
                }
                // Quantity-like fields are reset to BigDecimal.ONE rather than zero, so uomQty,
                // uomRatio and stkQty all end up as 1 after a line type change.
                if (targetMap.containsKey(uomQtyFieldName)) {
                    PropertyUtils.setProperty(target, uomQtyFieldName, CustomizeLineTypeAutomator.bigDecimalONE);
                }
                if (targetMap.containsKey(uomFieldName)) {
                    PropertyUtils.setProperty(target, uomFieldName, CustomizeLineTypeAutomator.stringEMPTY);
                }
                if (targetMap.containsKey(uomRatioFieldName)) {
                    PropertyUtils.setProperty(target, uomRatioFieldName, CustomizeLineTypeAutomator.bigDecimalONE);
                }
                if (targetMap.containsKey(uomIdFieldName)) {
                    PropertyUtils.setProperty(target, uomIdFieldName, CustomizeLineTypeAutomator.stringEMPTY);
                }
                if (targetMap.containsKey(stkQtyFieldName)) {
                    PropertyUtils.setProperty(target, stkQtyFieldName, CustomizeLineTypeAutomator.bigDecimalONE);
                }                               
                // Only TITLE and PACKAGE survive; for example 'S' becomes 'M', while 'T' and 'C'
                // stay as they were, and a null lineType also becomes 'M' because equals on a
                // constant returns false for null.
                if (!TITLE.equals(lineType) && !PACKAGE.equals(lineType)) {                    
                    PropertyUtils.setProperty(target, lineTypeFieldName, CustomizeLineTypeAutomator.NONSTOCK);                    
                }                
            }
        } catch (Exception e) {
            // A failure partway through stops the remaining steps, but properties already set keep
            // their new values.
            LOG.error("error in action", e);
        }
    }

    public void cleanup() {        
    }


}
