/*
 * Clears the line number of a copied Isinvline so the duplicate does not carry the source record's
 * number; initialize and cleanup do nothing.
 */
package com.solrolin.app.isinvn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Isinvline;

public class IsinvlineDuplicateResetter implements DuplicateResetter {

    public IsinvlineDuplicateResetter() {
    }

    @Override
    public void initialize(ValueContext[] vc) {
    }

    @Override
    public void resetDuplicate(Object o, ValueContext[] vc) {
        Isinvline isinvline = (Isinvline) o;
        isinvline.setLineNo(null);
    }

    @Override
    public void cleanup() {
    }
}
