/*
 * Clears modId on a copied MenucatMod while keeping catId and orgId, so the copy stays in the same
 * category and needs a module before it validates.
 */
package com.solrolin.app.menucat;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.MenucatMod;

public class MenucatModDuplicateResetter implements DuplicateResetter {

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void resetDuplicate(Object newValue, ValueContext[] valueContexts) {
        MenucatMod menucatMod = (MenucatMod) newValue;
        menucatMod.setModId(null);
    }

    @Override
    public void cleanup() {
    }
}
