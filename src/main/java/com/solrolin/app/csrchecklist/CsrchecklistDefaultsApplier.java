/*
 * Fills a new checklist row with defaults. After the superclass defaults run, orgId is set to the
 * home organisation. The ORG app setting, read once in the constructor, then decides: A keeps the
 * home organisation, B clears it, and any other value leaves the home value in place.
 */
package com.solrolin.app.csrchecklist;

import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.Csrchecklist;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

public class CsrchecklistDefaultsApplier extends DatabaseDefaultsApplier {
    private final ApplicationHomeVariable applicationHomeVariable;
    private final String orgSettingValueA;
    private final String orgSettingValueB;
    private final String orgSetting;

    public void applyDefaults(Object applicant, ValueContext[] contexts) {
        super.applyDefaults(applicant, contexts);
        Csrchecklist csrchecklist = (Csrchecklist) applicant;
        csrchecklist.setOrgId(applicationHomeVariable.getHomeOrgId());
        // the "ORG" app setting decides whether new rows belong to the home organisation or to none
        if (orgSettingValueA.equals(orgSetting)) {
                csrchecklist.setOrgId(applicationHomeVariable.getHomeOrgId());
            } else if (orgSettingValueB.equals(orgSetting)) {
                csrchecklist.setOrgId(null);
            }
    }

    public void initialize(ValueContext[] contexts) {
        super.initialize(contexts);
    }

    public void cleanup() {
        super.cleanup();
    }

    public CsrchecklistDefaultsApplier(ApplicationHomeVariable avh) {
        applicationHomeVariable = avh;
         orgSettingValueA = "A";
        orgSettingValueB = "B";
        // The setting is fetched only once, so a change made after the block is built is not seen
        // by this instance.
        orgSetting = EpbCommonQueryUtility.getAppSetting(this.applicationHomeVariable , "ORG");
    }

}
