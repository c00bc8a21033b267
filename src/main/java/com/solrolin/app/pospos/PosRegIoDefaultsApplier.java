/*
 * Gives new PosRegIo rows the posNo of the current PosRegMas record after the superclass defaults.
 * initialize finds the value context registered under the PosRegMas class name, applyDefaults
 * reads posNo from it, and cleanup drops the reference. If initialize has not run since the last
 * cleanup, or no such context exists, posNo is left as the superclass set it.
 */
package com.solrolin.app.pospos;

import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.PosRegIo;
import com.bririren.pst.entity.PosRegMas;

public class PosRegIoDefaultsApplier extends DatabaseDefaultsApplier{

    private static final String PROPERTY_POS_NO = "posNo";
    private ValueContext posRegMasValueContext;

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        super.applyDefaults(applicant, valueContexts);
        // copy the master's POS number
        PosRegIo target = (PosRegIo)applicant;
        if(posRegMasValueContext != null){
            // This line runs after super.applyDefaults, so any posNo the superclass set is
            // overwritten with the master's value.
            target.setPosNo((String)posRegMasValueContext.getContextValue(PROPERTY_POS_NO));
        }
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
        // get the only value context
        posRegMasValueContext = ValueContextUtility.findValueContext(valueContexts, PosRegMas.class.getName());
    }

    @Override
    public void cleanup() {
        super.cleanup();
        //dereference
        posRegMasValueContext = null;
    }

}
