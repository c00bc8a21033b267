/*
 * Fills in defaults for a new Seghrs record: the inherited database defaults first, then the orgId
 * taken from the application's home organisation.
 */
package com.solrolin.app.seghrs;

import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.Seghrs;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

public class SeghrsDefaultsApplier extends DatabaseDefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        // The superclass runs first, so the home orgId below replaces any orgId it may have set.
        super.applyDefaults(applicant, valueContexts);
        // The applicant must be a Seghrs, or the cast throws ClassCastException.
        final Seghrs seghrs = (Seghrs) applicant;
        seghrs.setOrgId(this.applicationHomeVariable.getHomeOrgId());
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }

    public SeghrsDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }
}
