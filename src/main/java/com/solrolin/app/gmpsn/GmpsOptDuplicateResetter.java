/*
 * Prepares a copied GmpsOpt by clearing only its line number. Opt type, time, price and every
 * other field keep the values of the row it was copied from.
 */
package com.solrolin.app.gmpsn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GmpsOpt;

public class GmpsOptDuplicateResetter implements DuplicateResetter {

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        GmpsOpt gmpsOpt = (GmpsOpt) applicant;
        
        gmpsOpt.setLineNo(null);
        
    }

    @Override
    public void cleanup() {
    }
}
