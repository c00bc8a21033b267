/*
 * Gives a Csrcheck applicant its default check flag of 'N'; any other applicant type fails the
 * cast with ClassCastException, and the initialize and cleanup hooks do nothing.
 */
package com.solrolin.app.csrmasn;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Csrcheck;

public class CsrcheckDefaultsApplier implements DefaultsApplier {

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        Csrcheck csrcheck = (Csrcheck) applicant;
        
        // Apply your default values...
        csrcheck.setCheckFlg(new Character('N'));
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void cleanup() {
    }
    
}
