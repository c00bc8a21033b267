package com.solrolin.app.stkimp;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.TmpStkmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

/**
 * Fills a new TmpStkmas with the home organisation and user, an active purchased stock line
 * (type S, source P, average cost, no bulk), full price charged (discount 100%), zero prices,
 * costs and weights and a VIP point coefficient of 1, so that a row needs little more than its id, name and unit.
 */
public class TmpStkmasDefaultsApplier implements DefaultsApplier {

    private static final BigDecimal HUNDRED = new BigDecimal(100);
    private static final String FULL_PRICE = "100%";
    private final ApplicationHomeVariable applicationHomeVariable;

    public TmpStkmasDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }

    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        final TmpStkmas tmpStkmas = (TmpStkmas) applicant;
        tmpStkmas.setOrgId(applicationHomeVariable.getHomeOrgId());
        tmpStkmas.setImpUserId(applicationHomeVariable.getHomeUserId());
        tmpStkmas.setLineType("S");
        tmpStkmas.setType("S");
        tmpStkmas.setSource("P");
        tmpStkmas.setCostType("A");
        tmpStkmas.setBulkFlg("N");
        tmpStkmas.setStatusFlg("A");
        tmpStkmas.setListPrice(BigDecimal.ZERO);
        tmpStkmas.setDiscChr(FULL_PRICE);
        tmpStkmas.setDiscNum(HUNDRED);
        tmpStkmas.setNetPrice(BigDecimal.ZERO);
        tmpStkmas.setMinPrice(BigDecimal.ZERO);
        tmpStkmas.setPurPrice(BigDecimal.ZERO);
        tmpStkmas.setStdCost(BigDecimal.ZERO);
        tmpStkmas.setMargin(BigDecimal.ZERO);
        tmpStkmas.setLeadTime(BigDecimal.ZERO);
        tmpStkmas.setUnitWeight(BigDecimal.ZERO);
        tmpStkmas.setRetailListPrice(BigDecimal.ZERO);
        tmpStkmas.setRetailDiscChr(FULL_PRICE);
        tmpStkmas.setRetailDiscNum(HUNDRED);
        tmpStkmas.setRetailNetPrice(BigDecimal.ZERO);
        tmpStkmas.setRetailMinPrice(BigDecimal.ZERO);
        tmpStkmas.setRetailMargin(BigDecimal.ZERO);
        tmpStkmas.setVipPointCoef(BigDecimal.ONE);
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void cleanup() {
    }
}
