/*
 * Prepares a copied Segprice row by clearing its psegId, the only field it changes.
 */
package com.solrolin.app.segprice;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Segprice;

public class SegpriceDuplicateResetter implements DuplicateResetter {
    public void initialize(ValueContext[] valueContexts) {
    }

    public void resetDuplicate(Object duplicate, ValueContext[] valueContexts) {
        Segprice segprice = (Segprice) duplicate;
        // A copy keeping its source's psegId would clash with the unique psegId and orgId check
        // set up in SEGPRICE.
        segprice.setPsegId(null);
    }

    public void cleanup() {
    }
}
