/*
 * Setting lineNo to null is the only change made to a duplicated Dposline; all other fields keep
 * their copied values.
 */
package com.solrolin.app.dposn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Dposline;

public class DposlineDuplicateResetter implements DuplicateResetter {

    public DposlineDuplicateResetter() {
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void resetDuplicate(Object applicant,ValueContext[] valueContexts) {
        Dposline sourceDposLine = (Dposline) applicant;
        // The cast requires the applicant to be a Dposline.
        sourceDposLine.setLineNo(null);
    }

    @Override
    public void cleanup() {
    }
}
