/*
 * Fills a new Gmatirmas head with its starting values, none of which come from the value contexts
 * it is given. The organisation, location, user, employee and department are read from the
 * ApplicationHomeVariable kept since construction. The store is queried for that same home
 * location. initialize and cleanup do nothing, so the applier holds no state between calls.
 */
package com.solrolin.app.gmatirn;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Gmatirmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

/**
 * Stamps a new issue return head with the home organisation, location, user, employee and
 * department, status A, today's date and the home location's default store.
 */
public class GmatirmasDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;

    public GmatirmasDefaultsApplier(ApplicationHomeVariable anApplicationHomeVariable) {
        this.applicationHomeVariable = anApplicationHomeVariable;
    }

    @Override
    public void applyDefaults(Object object, ValueContext[] valueContexts) {
        // The cast throws ClassCastException if the block hands over any other bean type.
        Gmatirmas bean = (Gmatirmas) object;
        bean.setOrgId(applicationHomeVariable.getHomeOrgId());
        bean.setLocId(applicationHomeVariable.getHomeLocId());
        // Status A is set whatever the value contexts hold.
        bean.setStatusFlg(new Character('A'));
        bean.setUserId(applicationHomeVariable.getHomeUserId());
        bean.setEmpId(applicationHomeVariable.getHomeEmpId());
        bean.setDeptId(applicationHomeVariable.getHomeDeptId());
        bean.setDocDate(BusinessUtility.today());
        // The lookup uses the same home location that is stored in locId, so the head's location
        // and its default store agree.
        bean.setStoreId(EpbCommonQueryUtility.getDefaultStoreId(applicationHomeVariable.getHomeLocId()));
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void cleanup() {
    }
}
