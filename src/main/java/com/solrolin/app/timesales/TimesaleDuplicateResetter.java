/*
 * Prepares a duplicated record of any of the three time-sale entities by clearing a field that the
 * blocks' unique validators include in its key. Timesale copies also get status 'A' and shop flag
 * 'N' again. It keeps no per-run state, so initialize and cleanup do nothing.
 */
package com.solrolin.app.timesales;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.EcskuTimesale;
import com.bririren.pst.entity.Timesale;
import com.bririren.pst.entity.TimesaleShop;

public class TimesaleDuplicateResetter implements DuplicateResetter  {

    @Override
    public void initialize(ValueContext[] valueContexts) {}

    @Override
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        // Any other applicant type is left unchanged.
        if (applicant instanceof Timesale) {
            Timesale timesale = (Timesale) applicant;
            timesale.setTimesaleId(null);
            timesale.setStatusFlg(characterA);
            timesale.setShopContFlg(characterN);
        } else if (applicant instanceof TimesaleShop) {
            TimesaleShop timesaleShop = (TimesaleShop) applicant;
            // shopId is part of the TimesaleShop unique key, so it has to be chosen again on the
            // copy.
            timesaleShop.setShopId(null);
        } else if (applicant instanceof EcskuTimesale) {
            EcskuTimesale ecskuTimesale = (EcskuTimesale) applicant;
            // stkId is part of the EcskuTimesale unique key, so it has to be chosen again on the
            // copy.
            ecskuTimesale.setStkId(null);
        }
    }

    @Override
    public void cleanup() {}
    
    private final Character characterA = new Character('A');
    private final Character characterN = new Character('N');
}
