/*
 * Fills a new Timesale with the home organisation, status 'A' and shop flag 'N' after the
 * superclass defaults. initialize and cleanup only delegate to the superclass.
 */
package com.solrolin.app.timesales;

import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.Timesale;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

public class TimesaleDefaultsApplier extends DatabaseDefaultsApplier {

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        // Superclass defaults run first, so these three values replace any it set on the same
        // fields.
        super.applyDefaults(applicant, valueContexts);
        Timesale defaultsApplicant = (Timesale) applicant;
        defaultsApplicant.setOrgId(applicationHomeVariable.getHomeOrgId());
        // TimesaleDuplicateResetter sets the same 'A' and 'N' values on duplicated Timesale
        // records.
        defaultsApplicant.setStatusFlg(characterA);
        defaultsApplicant.setShopContFlg(characterN);
    }
    
    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }
    
    private final ApplicationHomeVariable applicationHomeVariable;
    private final Character characterA = new Character('A');
    private final Character characterN = new Character('N');
    
    public TimesaleDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }
}
