/*
 * Fills a new PosTmpItem with fixed values and with the tmpId of the enclosing PosTmpMas context.
 * initialize must run first to find that context, applyDefaults is then called per row, and
 * cleanup drops the reference.
 */
package com.solrolin.app.stkeasy.importer;

import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.PosTmpItem;
import com.bririren.pst.entity.PosTmpMas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

/**
 * Defaults each item row to the tmpId of its enclosing PosTmpMas context, the home org, a stock
 * line and a quantity of one.
 */
public class PosTmpItemDefaultsApplier extends DatabaseDefaultsApplier {
    private static final String PROPERTY_TMP_ID = "tmpId";

    private final ApplicationHomeVariable applicationHomeVariable;
    /**
     * Set in initialize and cleared in cleanup; it is null when no PosTmpMas context was passed.
     */
    private ValueContext posTmpMasValueContext;

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        // The database defaults are applied first, so the org, line type, quantity and tmpId set
        // below override them.
        super.applyDefaults(applicant, valueContexts);
        PosTmpItem posTmpItem = (PosTmpItem) applicant;
        posTmpItem.setOrgId(applicationHomeVariable.getHomeOrgId());
        // The line type is always the character 'S' and the quantity always 1, whatever the
        // database default supplied.
        posTmpItem.setLineType(new Character('S'));
        posTmpItem.setQty(BigDecimal.ONE);
        // With no PosTmpMas context, tmpId keeps the database default.
        if (posTmpMasValueContext != null) {
            posTmpItem.setTmpId((String) posTmpMasValueContext.getContextValue(PROPERTY_TMP_ID));
        }
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
        // The context is looked up by the fully qualified PosTmpMas class name.
        this.posTmpMasValueContext = ValueContextUtility.findValueContext(valueContexts, PosTmpMas.class.getName());
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // Clearing it stops a later applyDefaults without a fresh initialize from reusing the
        // previous header's tmpId.
        posTmpMasValueContext = null;
    }

    public PosTmpItemDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }
}
