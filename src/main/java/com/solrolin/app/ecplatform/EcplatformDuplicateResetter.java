/*
 * When a row is duplicated, clears the copy's identifying field so it has to be entered again:
 * ecId on an Ecplatform, storeId on an EcplatformStore. Any other applicant type is left
 * unchanged. The resetter keeps no state, so initialize and cleanup have nothing to do.
 */
package com.solrolin.app.ecplatform;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.Ecplatform;
import com.bririren.pst.entity.EcplatformStore;

public class EcplatformDuplicateResetter implements DuplicateResetter {
    @Override
    public void initialize(ValueContext[] valueContexts) {
    }
    
    @Override
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        ApplicationHome applicationHome;
        
        applicationHome = ValueContextUtility.findApplicationHome(valueContexts);
        // Without an ApplicationHome among the contexts, the copy keeps all its values, including
        // the ones that must be unique.
        if (applicationHome == null) {
            return;
        }
        
        if (applicant instanceof Ecplatform) {
            Ecplatform ecplatform;

            ecplatform = (Ecplatform)applicant;
            ecplatform.setEcId(null);
        } else if (applicant instanceof EcplatformStore) {
            EcplatformStore ecplatformStore;
            
            ecplatformStore = (EcplatformStore)applicant;
            ecplatformStore.setStoreId(null);
        }
    }
    
    @Override
    public void cleanup() {
    }
}
