/*
 * Fills a new Iafmas bean with the defaults held in the ApplicationHomeVariable given at
 * construction. It then derives fyear and fperiod from the default docDate through
 * CustomizeDocDateAutomator.findFperiod, the same query that runs when the date is edited.
 */
package com.solrolin.app.cnaccregn;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Fperiod;
import com.bririren.pst.entity.Iafmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

/**
 * A new job: home organisation, location and user, status A, dated today in today's financial
 * year and period.
 */
public class IafmasDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;

    public IafmasDefaultsApplier(final ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }

    @Override
    public void applyDefaults(Object o, ValueContext[] vc) {
        // Another bean type would throw a ClassCastException here, and nothing in this method
        // catches it.
        Iafmas iafmas = (Iafmas) o;
        iafmas.setOrgId(applicationHomeVariable.getHomeOrgId());
        iafmas.setLocId(applicationHomeVariable.getHomeLocId());
        iafmas.setUserId(applicationHomeVariable.getHomeUserId());
        iafmas.setStatusFlg(characterA);
        // docDate has to be set first, because the lookup below reads it back through getDocDate.
        iafmas.setDocDate(BusinessUtility.today());
        Fperiod fperiod = CustomizeDocDateAutomator.findFperiod(applicationHomeVariable.getHomeOrgId(), iafmas.getDocDate());
        // When no period covers today, fyear and fperiod are left as they were rather than set to
        // null.
        if (fperiod != null) {
            iafmas.setFyear(fperiod.getFyear());
            iafmas.setFperiod(fperiod.getFperiod());
        }
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void initialize(ValueContext[] vc) {
    }

    private final Character characterA = new Character('A');
}
