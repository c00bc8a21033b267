/*
 * Prepares a copied BistroResource row to be saved as a new row. It clears resourceId and sets
 * statusFlg to 'A'. initialize and cleanup keep no state.
 */
package com.solrolin.app.reservesetup;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.BistroResource;

public class BistroResourceDuplicateResetter implements DuplicateResetter {

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    /**
     * resourceId is cleared: shopId, orgId and resourceId are unique together.
     */
    @Override
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        BistroResource bistroResource = (BistroResource) applicant;
        bistroResource.setResourceId(null);
        // The copy is marked 'A' whatever status the source row had.
        bistroResource.setStatusFlg(new Character('A'));
    }

    @Override
    public void cleanup() {
    }
}
