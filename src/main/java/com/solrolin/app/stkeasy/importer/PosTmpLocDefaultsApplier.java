/*
 * Fills in defaults for an imported PosTmpLoc record by copying tmpId from the PosTmpMas value
 * context after the base database defaults run. initialize must be called before applyDefaults so
 * the context is found, and cleanup drops it afterwards.
 */
package com.solrolin.app.stkeasy.importer;

import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.PosTmpLoc;
import com.bririren.pst.entity.PosTmpMas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

public class PosTmpLocDefaultsApplier extends DatabaseDefaultsApplier {
    private static final String PROPERTY_TMP_ID = "tmpId";
    
    private ValueContext posTmpMasValueContext;

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        super.applyDefaults(applicant, valueContexts);
        if (posTmpMasValueContext != null) {
            PosTmpLoc posTmpLoc = (PosTmpLoc) applicant;
            // This runs after super.applyDefaults, so the master's tmpId replaces whatever tmpId
            // value the base defaults left.
            posTmpLoc.setTmpId((String) posTmpMasValueContext.getContextValue(PROPERTY_TMP_ID));
        }
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
        // The lookup uses the PosTmpMas class name; if it finds nothing, the field stays null and
        // applyDefaults skips the tmpId copy.
        this.posTmpMasValueContext = ValueContextUtility.findValueContext(valueContexts, PosTmpMas.class.getName());
    }

    @Override
    public void cleanup() {
        super.cleanup();
        posTmpMasValueContext = null;
    }

    public PosTmpLocDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
    }
}
