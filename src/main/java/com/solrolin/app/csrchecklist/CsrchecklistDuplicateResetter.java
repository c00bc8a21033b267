/*
 * Clears csrchkId on a duplicated checklist row so the copy does not keep the original's key;
 * initialize and cleanup do nothing.
 */
package com.solrolin.app.csrchecklist;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Csrchecklist;

public class CsrchecklistDuplicateResetter implements DuplicateResetter {
    public void initialize(ValueContext[] valueContexts) {
    }

    public void resetDuplicate(Object duplicant, ValueContext[] contexts) {
        Csrchecklist csrchecklist = (Csrchecklist)duplicant;
        // The copy then fails the block's not-null check on csrchkId until it is given a new id.
        csrchecklist.setCsrchkId(null);
    }

    public void cleanup() {
    }
}
