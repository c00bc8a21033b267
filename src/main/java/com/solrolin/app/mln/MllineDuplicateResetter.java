/*
 * Clears lineNo and oriRecKey on a duplicated Mlline, so the copy does not keep the source line's
 * values for them.
 */
package com.solrolin.app.mln;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Mlline;

public class MllineDuplicateResetter implements DuplicateResetter {

    public MllineDuplicateResetter() {
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    /**
     * initialize and cleanup do nothing, so each call depends only on the record passed in.
     */
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        Mlline mlline = (Mlline) applicant;
        mlline.setLineNo(null);
        mlline.setOriRecKey(null);
    }

    public void cleanup() {
    }
}
