/*
 * Blocks edits to an Isinvmas record's docDate once the record has a non-empty docId, but only
 * when the DOCDATE setting is "Y". Every other field and block stays editable.
 */
package com.solrolin.app.isinvn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Isinvmas;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

public class IsinvnSecurityControl extends DefaultSecurityControl {

    public boolean isUpdateFieldAllowed(Block block, Object record, String fieldName) {
        // The application home is looked up once and cached until cleanup. If none is found, every
        // update is allowed.
        applicationHome = applicationHome == null ? super.searchForApplicationHome(block) : applicationHome;
        if (applicationHome == null) {
            return true;
        }
        if (Isinvmas.class.equals(block.getTemplateClass()) && "docDate".equals(fieldName)) {
            if ("Y".equals(BusinessUtility.getSetting("DOCDATE"))) {
                String docId = ((Isinvmas)record).getDocId();
                if (!(docId == null || "".equals(docId))) {
                    return false;
                }
            }
            
        }
        return true;
    }
    private ApplicationHome applicationHome = null;
    private String stknameSetting = null;

    @Override
    public void cleanup() {
        super.cleanup();
        // Clearing the cached home makes the next check search the block again.
        applicationHome = null;
        stknameSetting = null;
    }
}
