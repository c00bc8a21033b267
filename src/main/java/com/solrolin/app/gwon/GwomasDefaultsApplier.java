/*
 * Fills a new Gwomas head from the home variables given at construction and from the shared date
 * utility. applyDefaults casts its argument to Gwomas, so any other bean type fails with a
 * ClassCastException. initialize and cleanup do nothing.
 */
package com.solrolin.app.gwon;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Gwomas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Stamps a new work order with the home organisation, location, user, employee and department,
 * status A, today as document, start and due date, the home location's default store and zero
 * lead time and quantities.
 */
public class GwomasDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;

    public GwomasDefaultsApplier(ApplicationHomeVariable anApplicationHomeVariable) {
        this.applicationHomeVariable = anApplicationHomeVariable;
    }

    @Override
    public void applyDefaults(Object object, ValueContext[] valueContexts) {
        Gwomas bean = (Gwomas) object;
        // Today is read once, so the document, start and due dates are equal even if the day rolls
        // over during the call.
        Date today = BusinessUtility.today();
        bean.setOrgId(applicationHomeVariable.getHomeOrgId());
        bean.setLocId(applicationHomeVariable.getHomeLocId());
        bean.setStatusFlg(new Character('A'));
        bean.setUserId(applicationHomeVariable.getHomeUserId());
        bean.setEmpId(applicationHomeVariable.getHomeEmpId());
        bean.setDeptId(applicationHomeVariable.getHomeDeptId());
        bean.setDocDate(today);
        bean.setStartDate(today);
        bean.setDueDate(today);
        // The store comes from a query keyed by the same home location that setLocId was given
        // above.
        bean.setStoreId(EpbCommonQueryUtility.getDefaultStoreId(applicationHomeVariable.getHomeLocId()));
        // Lead time and all four quantities start at zero rather than null.
        bean.setLeadTime(BigDecimal.ZERO);
        bean.setPlanQty(BigDecimal.ZERO);
        bean.setFinishQty(BigDecimal.ZERO);
        bean.setBadQty(BigDecimal.ZERO);
        bean.setToleranceQty(BigDecimal.ZERO);
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void cleanup() {
    }
}
