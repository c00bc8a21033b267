/*
 * Clears the line number of a duplicated GwoAttr2 row to null, so the copy does not keep the line
 * number of the row it was copied from.
 */
package com.solrolin.app.gwon;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GwoAttr2;

public class GwoAttr2DuplicateResetter implements DuplicateResetter {

    public void initialize(ValueContext[] vcs) {
    }

    public void resetDuplicate(Object applicant, ValueContext[] vcs) {
        GwoAttr2 gwoAttr2 = (GwoAttr2) applicant;
        gwoAttr2.setLineNo(null);
    }

    public void cleanup() {
    }
}
