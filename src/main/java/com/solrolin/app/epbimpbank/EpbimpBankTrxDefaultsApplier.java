/*
 * Fills in a new EpbimpBankTrx with the home location and organisation ids from the
 * ApplicationHomeVariable supplied at construction, and with check flag 'N'. initialize and
 * cleanup do nothing, and the value contexts passed in are not read.
 */
package com.solrolin.app.epbimpbank;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.EpbimpBankTrx;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

public class EpbimpBankTrxDefaultsApplier implements DefaultsApplier {

    private final Character characterN = new Character('N');
    private final Character characterY = new Character('Y');
    private final BigDecimal bigDecimalONE = BigDecimal.ONE;
    private final ApplicationHomeVariable applicationHomeVariable;

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        // The applicant must be an EpbimpBankTrx; any other type fails here with a
        // ClassCastException.
        EpbimpBankTrx epbimpBankTrx = (EpbimpBankTrx) applicant;

        epbimpBankTrx.setLocId(applicationHomeVariable.getHomeLocId());
        epbimpBankTrx.setOrgId(applicationHomeVariable.getHomeOrgId());
        // 'N' leaves a new row unchecked, so EpbimpBankUndoCheckAction, which is enabled only for
        // 'Y', stays disabled for it.
        epbimpBankTrx.setCheckFlg(characterN);

    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void cleanup() {
    }

    public EpbimpBankTrxDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }
}
