/*
 * Sets the organisation and location on an imported PosTmpMas record from the application's home
 * values, after the base database defaults run. The two settings are read once in the constructor,
 * so an instance keeps the values it saw when it was built. applyDefaults then overrides orgId and
 * locId independently.
 */
package com.solrolin.app.stkeasy.importer;

import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.PosTmpMas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

public class PosTmpMasDefaultsApplier extends DatabaseDefaultsApplier {
    private static final String SETTING_A = "A";
    private final ApplicationHomeVariable applicationHomeVariable;
    private final String orgSetting;
    private final String locSetting;

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        super.applyDefaults(applicant, valueContexts);
        PosTmpMas posTmpMas = (PosTmpMas) applicant;
        // Only the exact value "A" triggers each override. Any other value, including null, leaves
        // whatever the base defaults set.
        if (SETTING_A.equals(orgSetting)) {
            posTmpMas.setOrgId(applicationHomeVariable.getHomeOrgId());
        }
        if (SETTING_A.equals(locSetting)) {
            posTmpMas.setLocId(applicationHomeVariable.getHomeLocId());
        }        
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }

    public PosTmpMasDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
        // These lookups run once per instance, not once per record, so a change to the setting
        // only takes effect in a new applier.
        orgSetting = EpbCommonQueryUtility.getAppSetting(this.applicationHomeVariable, "ORG");
        locSetting = EpbCommonQueryUtility.getAppSetting(this.applicationHomeVariable, "LOC");
    }
}
