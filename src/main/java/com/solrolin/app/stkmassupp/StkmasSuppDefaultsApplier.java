/*
 * Fills a newly created supplier-item row with its starting values. The framework's database
 * defaults run first. The organisation comes from the home variable given at construction, which
 * is read on each call, so each row takes whatever home org it holds at that moment.
 */
package com.solrolin.app.stkmassupp;

import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.StkmasSupp;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonSysUtility;

import java.math.BigDecimal;

/**
 * A new row is of the home org, active, with no price, the system default discount and no lead
 * times.
 */
public class StkmasSuppDefaultsApplier extends DatabaseDefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;

    public StkmasSuppDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        // The base defaults run first, so every value set below overrides whatever the database
        // defaults put in the same fields.
        super.applyDefaults(applicant, valueContexts);
        StkmasSupp stkmasSupp = (StkmasSupp) applicant;
        stkmasSupp.setOrgId(applicationHomeVariable.getHomeOrgId());
        stkmasSupp.setStatusFlg(new Character('A'));
        stkmasSupp.setListPrice(BigDecimal.ZERO);
        // The discount character and number both come from the shared system utility on each call;
        // nothing is cached in this class.
        stkmasSupp.setDiscChr(EpbCommonSysUtility.getDefDiscChr());
        stkmasSupp.setDiscNum(EpbCommonSysUtility.getDefDiscNum());
        stkmasSupp.setNetPrice(BigDecimal.ZERO);
        stkmasSupp.setLeadTime(BigDecimal.ZERO);
        stkmasSupp.setIqcLeadtime(BigDecimal.ZERO);
        stkmasSupp.setProductionLeadtime(BigDecimal.ZERO);
        stkmasSupp.setTransportLeadtime(BigDecimal.ZERO);
        stkmasSupp.setCustomLeadtime(BigDecimal.ZERO);
        stkmasSupp.setPutawayLeadtime(BigDecimal.ZERO);
    }
}
