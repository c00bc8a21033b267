/*
 * Resets a duplicated GwoSleeve row. It clears the line number, the original record key and the
 * source code, document, record, line and location fields, so the copy has no line number and no
 * link to the original's source.
 */
package com.solrolin.app.gwon;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GwoSleeve;

public class GwoSleeveDuplicateResetter implements DuplicateResetter {

    public void initialize(ValueContext[] vcs) {
    }

    public void resetDuplicate(Object applicant, ValueContext[] vcs) {
        GwoSleeve gwoSleeve = (GwoSleeve) applicant;
        gwoSleeve.setLineNo(null);
        gwoSleeve.setOriRecKey(null);
        gwoSleeve.setSrcCode(null);
        gwoSleeve.setSrcDocId(null);
        gwoSleeve.setSrcRecKey(null);
        gwoSleeve.setSrcLineRecKey(null);
        gwoSleeve.setSrcLocId(null);
    }

    public void cleanup() {
    }
}
