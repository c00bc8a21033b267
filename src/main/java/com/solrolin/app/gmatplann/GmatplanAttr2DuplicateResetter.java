/*
 * Prepares a copied attribute row by clearing its line number, the only field reset, so the copy
 * does not carry the source row's position.
 */
package com.solrolin.app.gmatplann;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GmatplanAttr2;

public class GmatplanAttr2DuplicateResetter implements DuplicateResetter {

    public GmatplanAttr2DuplicateResetter() {
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void resetDuplicate(Object object, ValueContext[] valueContexts) {
        GmatplanAttr2 bean = (GmatplanAttr2) object;
        bean.setLineNo(null);
    }

    @Override
    public void cleanup() {
    }
}
