/*
 * Sets the starting values for a new Pochg line: quantity 1, currency and home amounts 0, and line
 * type 'P'. It also gives the line a number one higher than the current maximum, taken from the
 * supplied calculator. initialize stores the Pomas value context and cleanup sets it back to null;
 * applyDefaults does not read it.
 */
package com.solrolin.app.pon;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.Pochg;
import com.bririren.pst.entity.Pomas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

public class PochgDefaultsApplier implements DefaultsApplier {

    private final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
   
    private final BigDecimal bigDecimalONE = BigDecimal.ONE;  
    
    private final Character characterN = new Character('N');  
    
    private final Character characterP = new Character('P'); 
   
    private final ApplicationHomeVariable applicationHomeVariable;
    private final Calculator maxLineNoCalculator;
    private ValueContext pomasValueContext;
    private String PROPERTY_SUPP_ID = "suppId";
    private String PROPERTY_NAME = "name";
    private String PROPERTY_TAX_ID = "taxId";
    private String PROPERTY_TAX_RATE = "taxRate";
    private String PROPERTY_TAX_FLG = "taxFlg";
    private String PROPERTY_CURR_ID = "currId";
    private String PROPERTY_CURR_RATE = "currRate";

    public PochgDefaultsApplier(ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        this.maxLineNoCalculator = maxLineNoCalculator;
    }

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        Pochg pochg = (Pochg) applicant;
        
        // These four defaults are set on every call, whatever the load type.
        pochg.setQty(bigDecimalONE);  
        pochg.setCurrAmt(bigDecimalZERO);
        pochg.setHomeAmt(bigDecimalZERO);
        pochg.setLineType( characterP);
        
        // line numbers are only generated when not loading from the system clipboard
        Object loadType = ValueContextUtility.findValueIn(valueContexts, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, false);
        // The importer value acts as a load type. For example, null or 3 gets a line number, while
        // 0, 1 or 2 keeps whatever line number the line already has.
        if (loadType == null || 0 != (Integer) loadType && 1 != (Integer) loadType && 2 != (Integer) loadType) {
            Object maxLineNo = maxLineNoCalculator.getCurrentValue();
            // The calculator's current maximum gives the next number: null gives 1, 7 gives 8, and
            // 7.9 is cut to 7 by longValue, which also gives 8.
            pochg.setLineNo((maxLineNo == null ? bigDecimalZERO : new BigDecimal(((Number) maxLineNo).longValue())).add(bigDecimalONE));
        }
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        this.pomasValueContext = ValueContextUtility.findValueContext(valueContexts, Pomas.class.getName());
    }

    @Override
    public void cleanup() {
        this.pomasValueContext = null;
    }
}
