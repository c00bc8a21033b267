/*
 * Fills a new Cardnewmas with defaults. The constructor stores the home variables, and
 * applyDefaults casts the bean and sets each field from them, from a currency lookup and from
 * today; initialize and cleanup do nothing.
 */
package com.solrolin.app.cardnewn;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Cardnewmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

/**
 * A new card application: home organisation, location, user, employee and department, status A,
 * the home currency, dated today and valid from today (see CustomizeValidDateAutomator).
 */
public class CardnewmasDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;

    public CardnewmasDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }

    @Override
    public void applyDefaults(Object o, ValueContext[] vc) {
        // Any bean that is not a Cardnewmas fails here with ClassCastException.
        Cardnewmas cardnewmas = (Cardnewmas) o;
        cardnewmas.setOrgId(applicationHomeVariable.getHomeOrgId());
        cardnewmas.setLocId(applicationHomeVariable.getHomeLocId());
        cardnewmas.setUserId(applicationHomeVariable.getHomeUserId());
        cardnewmas.setEmpId(applicationHomeVariable.getHomeEmpId());
        cardnewmas.setDeptId(applicationHomeVariable.getHomeDeptId());
        cardnewmas.setStatusFlg(characterA);
        // The encrypt flag starts as N.
        cardnewmas.setEncryptFlg(characterN);
        // The home currency is queried by the home org id each time defaults are applied.
        cardnewmas.setCurrId(EpbCommonQueryUtility.getHomeCurrId(applicationHomeVariable.getHomeOrgId()));
        cardnewmas.setDocDate(BusinessUtility.today());
        // validDate has to be set before the next line, because the expire date is derived from
        // the value read back from the bean.
        cardnewmas.setValidDate(BusinessUtility.today());
        cardnewmas.setExpireDate(CustomizeValidDateAutomator.expireDateOf(cardnewmas.getValidDate()));
    }

    @Override
    public void initialize(ValueContext[] vc) {
    }

    @Override
    public void cleanup() {
    }

    /**
     * These are field initializers, so both Characters exist by the end of construction, before
     * applyDefaults can run, even though they are declared after it.
     */
    private final Character characterA = new Character('A');
    private final Character characterN = new Character('N');
}
