/*
 * Fills a new Gfgrmas header with defaults. Organisation, location, user, employee and department
 * come from the application home values; the status is 'A', the document date is today and the
 * plan quantity is zero.
 */
package com.solrolin.app.gfgrn;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Gfgrmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

public class GfgrmasDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;

    public GfgrmasDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }

    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        Gfgrmas gfgrmas = (Gfgrmas) applicant;

        String locId = applicationHomeVariable.getHomeLocId();
        gfgrmas.setOrgId(applicationHomeVariable.getHomeOrgId());
        gfgrmas.setLocId(locId);
        gfgrmas.setUserId(applicationHomeVariable.getHomeUserId());
        gfgrmas.setEmpId(applicationHomeVariable.getHomeEmpId());
        gfgrmas.setDeptId(applicationHomeVariable.getHomeDeptId());
        gfgrmas.setStatusFlg(characterA);
        gfgrmas.setDocDate(BusinessUtility.today());
        // Plan quantity starts at zero rather than null.
        gfgrmas.setPlanQty(BigDecimal.ZERO);
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void cleanup() {
    }
    /**
     * Created when the applier is constructed, so it is ready before applyDefaults runs.
     */
    private final Character characterA = new Character('A');
}
