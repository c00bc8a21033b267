/*
 * Clears only the lineNo of a copied GmatplanAssortment row and leaves every other field as
 * copied. initialize and cleanup do nothing.
 */
package com.solrolin.app.gmatplann;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GmatplanAssortment;

public class GmatplanAssortmentDuplicateResetter implements DuplicateResetter {

    public GmatplanAssortmentDuplicateResetter() {
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void resetDuplicate(Object object, ValueContext[] valueContexts) {
        GmatplanAssortment bean = (GmatplanAssortment) object;
        // The copy then does not carry the source row's line number.
        bean.setLineNo(null);
    }

    @Override
    public void cleanup() {
    }
}
