/*
 * Adjusts a copied Kottype row before it is saved. Clearing kotType forces the user to enter a new
 * value, which the not-null and unique (orgId, kotType) checks then enforce. The status is reset
 * to 'A'. initialize and cleanup do nothing.
 */
package com.solrolin.app.kottype;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.Kottype;

public class KottypeDuplicateResetter implements DuplicateResetter {

    public void initialize(ValueContext[] contexts) {
    }

    public void resetDuplicate(Object applicant, ValueContext[] contexts) {
        ApplicationHome applicationHome = ValueContextUtility.findApplicationHome(contexts);
        // Without an application home in the contexts the copy is left unchanged.
        if (applicationHome == null) {
            return;
        }
        // An applicant that is not a Kottype is ignored.
        if (applicant instanceof Kottype) {
            Kottype kottype = (Kottype) applicant;
            kottype.setKotType(null);
            kottype.setStatusFlg(new Character('A'));
        }
    }

    public void cleanup() {
    }
}
