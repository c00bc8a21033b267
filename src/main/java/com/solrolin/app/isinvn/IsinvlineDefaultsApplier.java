/*
 * Fills default values into a new Isinvline: fixed account-type codes, the next line number, and
 * the tax id and rate taken from the Isinvmas value context. initialize must run first to locate
 * that master context. cleanup drops it again, so calls made outside that window get no tax
 * defaults.
 */
package com.solrolin.app.isinvn;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.Isinvline;
import com.bririren.pst.entity.Isinvmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

public class IsinvlineDefaultsApplier implements DefaultsApplier {
    
    private final ApplicationHomeVariable applicationHomeVariable;
    private final Calculator maxLineNoCalculator;
    private final Character characterS = new Character('S');
    private final Character characterC = new Character('C');
    private final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
    private final BigDecimal bigDecimalONE = BigDecimal.ONE;
    /**
     * Set by initialize and cleared by cleanup. applyDefaults copies tax values only while this
     * field is non-null.
     */
    private ValueContext isinvmasValueContext;

    public IsinvlineDefaultsApplier(final ApplicationHomeVariable applicationHomeVariable, final Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        this.maxLineNoCalculator = maxLineNoCalculator;
    }
    
    @Override
    public void applyDefaults(Object o, ValueContext[] vc) {
        Isinvline isinvline = (Isinvline) o;
        
        isinvline.setArAccType(characterC);
        isinvline.setIntercoAccType(characterS);
        
        Object obj = ValueContextUtility.findValueIn(vc, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, false);
        // Import modes 0, 1 and 2 keep whatever lineNo the import supplies. Any other value,
        // including a missing one, numbers the line one past the calculator's current maximum. For
        // example, a maximum of 4 gives lineNo 5, and no maximum gives lineNo 1.
        if (obj == null || (0 != ((Integer) obj).intValue() && 1 != ((Integer) obj).intValue() && 2 != ((Integer) obj).intValue())) {
            //Non import action
            obj = maxLineNoCalculator.getCurrentValue();
            // longValue drops any fraction, so a maximum of 4.7 is treated as 4.
            BigDecimal maxLineNo = obj == null ? bigDecimalZERO : new BigDecimal(((Number) obj).longValue());
            isinvline.setLineNo(maxLineNo.add(bigDecimalONE));
        }
        
        if (isinvmasValueContext != null) {
            String taxId = (String) isinvmasValueContext.getContextValue(PROPERTY_MAS_TAXID);
            BigDecimal taxRate = (BigDecimal) isinvmasValueContext.getContextValue(PROPERTY_MAS_TAXRATE);
            // The rate is copied only together with a tax id. A master without a tax id therefore
            // leaves the line's tax fields unchanged, even if it has a rate.
            if (taxId != null) {
                isinvline.setTaxId(taxId);
                isinvline.setTaxRate(taxRate);
            }
        }
    }

    @Override
    public void cleanup() {
        this.isinvmasValueContext = null;
    }

    @Override
    public void initialize(ValueContext[] vc) {
        this.isinvmasValueContext = ValueContextUtility.findValueContext(vc, Isinvmas.class.getName());
    }
    
    private String PROPERTY_MAS_TAXID = "taxId";
    private String PROPERTY_MAS_TAXRATE = "taxRate";
}
