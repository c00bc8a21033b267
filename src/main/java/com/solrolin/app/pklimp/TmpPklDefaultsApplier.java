/*
 * Sets the starting values of a new staging row. ImportAction applies it before any cell of a
 * line, so a blank cell keeps what is set here.
 */
package com.solrolin.app.pklimp;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.TmpPkl;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

/**
 * Fills a new TmpPkl with the home organisation, location and user, a unit ratio of 1, the full
 * price charged (discNum 100) and zero quantities and measures.
 */
public class TmpPklDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;

    public TmpPklDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }

    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        // Any applicant other than a TmpPkl fails this cast with a ClassCastException.
        final TmpPkl tmpPkl = (TmpPkl) applicant;
        tmpPkl.setOrgId(applicationHomeVariable.getHomeOrgId());
        tmpPkl.setLocId(applicationHomeVariable.getHomeLocId());
        // For imported rows, ImportAction overwrites this user with the application home's user
        // after the cells are set.
        tmpPkl.setImpUserId(applicationHomeVariable.getHomeUserId());
        tmpPkl.setUomRatio(BigDecimal.ONE);
        tmpPkl.setUomQty(BigDecimal.ZERO);
        tmpPkl.setStkQty(BigDecimal.ZERO);
        // With packQty at zero, the uomQty automator leaves cartonQty at zero. So when a PACK_QTY
        // column comes after UOM_QTY in a file, cartonQty is not computed.
        tmpPkl.setPackQty(BigDecimal.ZERO);
        tmpPkl.setCartonQty(BigDecimal.ZERO);
        tmpPkl.setDiscNum(new BigDecimal(100));
        tmpPkl.setMeasureL(BigDecimal.ZERO);
        tmpPkl.setMeasureW(BigDecimal.ZERO);
        tmpPkl.setMeasureH(BigDecimal.ZERO);
        tmpPkl.setVolumn(BigDecimal.ZERO);
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void cleanup() {
    }
}
