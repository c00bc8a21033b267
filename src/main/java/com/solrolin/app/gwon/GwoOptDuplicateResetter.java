/*
 * Clears the line number of a duplicated GwoOpt row to null, so the copy does not carry the
 * original row's line number.
 */
package com.solrolin.app.gwon;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GwoOpt;

public class GwoOptDuplicateResetter implements DuplicateResetter {

    public void initialize(ValueContext[] vcs) {
    }

    public void resetDuplicate(Object applicant, ValueContext[] vcs) {
        GwoOpt gwoOpt = (GwoOpt) applicant;
        gwoOpt.setLineNo(null);
    }

    public void cleanup() {
    }
}
