/*
 * Clears the line number, the original record key and each source reference (code, document id,
 * record key, line record key and location id) on a duplicated GblowdownSleeve record. The copy
 * therefore keeps none of the source's links; initialize and cleanup do nothing.
 */
package com.solrolin.app.gblowdownn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GblowdownSleeve;

public class GblowdownSleeveDuplicateResetter
implements DuplicateResetter {
    
    public void initialize(ValueContext[] valueContexts) {
    }
    
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        final GblowdownSleeve gblowdownSleeve = (GblowdownSleeve) applicant;
        gblowdownSleeve.setLineNo(null);
        gblowdownSleeve.setOriRecKey(null);
        gblowdownSleeve.setSrcCode(null);
        gblowdownSleeve.setSrcDocId(null);
        gblowdownSleeve.setSrcRecKey(null);
        gblowdownSleeve.setSrcLineRecKey(null);
        gblowdownSleeve.setSrcLocId(null);
    }
    
    public void cleanup() {
    }
    
}
