/*
 * Prepares a copied plan line by clearing its line number, original record key and every source
 * reference (code, document id, record key, line record key and location), so the copy is not
 * linked to the documents the source line came from.
 */
package com.solrolin.app.gmatplann;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Gmatplanline;

public class GmatplanlineDuplicateResetter implements DuplicateResetter {

    public GmatplanlineDuplicateResetter() {
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void resetDuplicate(Object object, ValueContext[] valueContexts) {
        Gmatplanline bean = (Gmatplanline) object;
        bean.setLineNo(null);
        bean.setOriRecKey(null);
        bean.setSrcCode(null);
        bean.setSrcDocId(null);
        bean.setSrcRecKey(null);
        bean.setSrcLineRecKey(null);
        bean.setSrcLocId(null);
    }

    @Override
    public void cleanup() {
    }
}
