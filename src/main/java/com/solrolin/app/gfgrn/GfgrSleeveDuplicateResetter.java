/*
 * Clears the key and linkage fields on a duplicated GfgrSleeve row: the line number and the ori
 * and src reference fields.
 */
package com.solrolin.app.gfgrn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GfgrSleeve;

public class GfgrSleeveDuplicateResetter implements DuplicateResetter {

    public void initialize(ValueContext[] valueContexts) {
    }

    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        GfgrSleeve gfgrSleeve = (GfgrSleeve) applicant;
        gfgrSleeve.setLineNo(null);//combine PK
        // The ori and src fields are nulled too, so the copy carries none of the source row's
        // reference values.
        gfgrSleeve.setOriRecKey(null);
        gfgrSleeve.setSrcCode(null);
        gfgrSleeve.setSrcDocId(null);
        gfgrSleeve.setSrcRecKey(null);
        gfgrSleeve.setSrcLineRecKey(null);
        gfgrSleeve.setSrcLocId(null);
    }

    public void cleanup() {
    }
}
