/*
 * Prepares a copied GmpsMat by clearing, in place, its line number, its original record key and
 * its source fields from srcCode through srcQty. The copy keeps every other value from the row it
 * was copied from.
 */
package com.solrolin.app.gmpsn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GmpsMat;

public class GmpsMatDuplicateResetter implements DuplicateResetter {

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        GmpsMat gmpsmat = (GmpsMat) applicant;
        gmpsmat.setLineNo(null);
        gmpsmat.setOriRecKey(null);
        gmpsmat.setSrcCode(null);
        gmpsmat.setSrcDocId(null);
        gmpsmat.setSrcRecKey(null);
        gmpsmat.setSrcLineRecKey(null);
        gmpsmat.setSrcLocId(null);
        gmpsmat.setSrcQty(null);
    }

    @Override
    public void cleanup() {
    }
}
