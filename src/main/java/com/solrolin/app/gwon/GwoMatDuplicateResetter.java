/*
 * Resets a duplicated GwoMat row. It clears the line number, sets the line type back to 'S' as the
 * defaults applier does, and nulls the original record key and every source field, so the copy
 * keeps no link to the original's source.
 */
package com.solrolin.app.gwon;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GwoMat;

public class GwoMatDuplicateResetter implements DuplicateResetter {

    public void initialize(ValueContext[] vcs) {
    }

    public void resetDuplicate(Object applicant, ValueContext[] vcs) {
        GwoMat gwoMat = (GwoMat) applicant;
        gwoMat.setLineNo(null);
        gwoMat.setLineType(new Character('S'));
        gwoMat.setOriRecKey(null);
        gwoMat.setSrcCode(null);
        gwoMat.setSrcDocId(null);
        gwoMat.setSrcRecKey(null);
        gwoMat.setSrcLineRecKey(null);
        gwoMat.setSrcLocId(null);
        gwoMat.setSrcQty(null);
    }

    public void cleanup() {
    }
}
