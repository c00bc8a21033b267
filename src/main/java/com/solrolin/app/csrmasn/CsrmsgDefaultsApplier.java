/*
 * Gives a Csrmsg applicant its defaults, a message date of BusinessUtility.today() and zero hours
 * used; the initialize and cleanup hooks do nothing.
 */
package com.solrolin.app.csrmasn;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Csrmsg;

import java.math.BigDecimal;

public class CsrmsgDefaultsApplier implements DefaultsApplier {

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        // Any applicant that is not a Csrmsg fails this cast with ClassCastException.
        Csrmsg csrmsg = (Csrmsg) applicant;
        
        // Apply your default values...
        csrmsg.setMsgDate(BusinessUtility.today());
        csrmsg.setHourUsed(BigDecimal.ZERO);
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void cleanup() {
    }
    
}
