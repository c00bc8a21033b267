/*
 * Prepares a copied GmpsSleeve by clearing, in place, its line number and the srcCode, srcDocId,
 * srcRecKey, srcLineRecKey and srcLocId fields. Unlike the GmpsMat resetter, this one has no
 * oriRecKey or srcQty to clear.
 */
package com.solrolin.app.gmpsn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GmpsSleeve;

public class GmpsSleeveDuplicateResetter implements DuplicateResetter {

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        GmpsSleeve gmpsSleeve = (GmpsSleeve) applicant;
        gmpsSleeve.setLineNo(null);
        gmpsSleeve.setSrcCode(null);
        gmpsSleeve.setSrcDocId(null);
        gmpsSleeve.setSrcRecKey(null);
        gmpsSleeve.setSrcLineRecKey(null);
        gmpsSleeve.setSrcLocId(null);
    }

    @Override
    public void cleanup() {
    }
}
