/*
 * Fills a newly created price change header with defaults. initialize and cleanup do nothing, so
 * all the work happens in applyDefaults.
 */
package com.solrolin.app.shoppricechgn;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Shoppricechgmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

/**
 * A new price change: home organisation, location, user and employee, status A, change type A,
 * dated today.
 */
public class ShoppricechgmasDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;

    public ShoppricechgmasDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }

    @Override
    public void applyDefaults(Object applicant, ValueContext[] ac) {
        // The applicant must be a Shoppricechgmas; any other type fails with a ClassCastException
        // at this cast.
        Shoppricechgmas shoppricechgmas = (Shoppricechgmas) applicant;
        shoppricechgmas.setOrgId(applicationHomeVariable.getHomeOrgId());
        shoppricechgmas.setLocId(applicationHomeVariable.getHomeLocId());
        shoppricechgmas.setUserId(applicationHomeVariable.getHomeUserId());
        shoppricechgmas.setEmpId(applicationHomeVariable.getHomeEmpId());
        shoppricechgmas.setStatusFlg(characterA);
        shoppricechgmas.setChgType(characterA);
        // today is read on each call, so a header created later in the session gets that day's
        // date, not the date the applier was built.
        shoppricechgmas.setDocDate(BusinessUtility.today());
    }

    @Override
    public void initialize(ValueContext[] ac) {
    }

    @Override
    public void cleanup() {
    }

    /**
     * This field is declared last but is initialised with the object, before any applyDefaults
     * call. The one instance is set on both status and change type.
     */
    private final Character characterA = new Character('A');
}
