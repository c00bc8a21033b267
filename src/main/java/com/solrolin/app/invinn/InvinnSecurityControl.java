/*
 * Decides whether a field of a block's row may be edited. Invinline name and model depend on the
 * line type, the stock id and the STKNAME setting, and the Invinmas docDate locks once a document
 * id exists while DOCDATE is "Y". The application home and STKNAME value are cached on first use
 * until cleanup. Any other field stays editable.
 */
package com.solrolin.app.invinn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Invinline;
import com.bririren.pst.entity.Invinmas;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

public class InvinnSecurityControl extends DefaultSecurityControl {
    
    private ApplicationHome applicationHome = null;
    private String stknameSetting = null;
    
    
    public boolean isUpdateFieldAllowed(Block block, Object rowObject, String fieldName) {
        this.applicationHome = this.applicationHome == null ? super.searchForApplicationHome(block) : this.applicationHome;
        // Without an application home no field is restricted.
        if (this.applicationHome == null) {
            return true;
        } else {
            if (Invinline.class.equals(block.getTemplateClass())) {
                if ("name".equals(fieldName) || "model".equals(fieldName)) {
                    Character lineType = rowObject instanceof Invinline ? ((Invinline) rowObject).getLineType() : null;
                    this.stknameSetting = this.stknameSetting == null ? BusinessUtility.getAppSetting(this.applicationHome, "STKNAME") : this.stknameSetting;
                    String stkId = rowObject instanceof Invinline ? ((Invinline) rowObject).getStkId() : null;
                    // Example: with STKNAME "S", line type 'S' and stock id "A1", the result is
                    // "Y".equals("S"), so the field is locked.
                    if (new Character('S').equals(lineType) || !"S".equals(this.stknameSetting)) {
                        // without a stock id and with setting "N" the field stays editable
                        return (stkId != null && stkId.length() != 0) || !"N".equals(this.stknameSetting) ? "Y".equals(this.stknameSetting) : true;
                    } else {
                        // Reached only when STKNAME is "S" and the line type is not 'S'.
                        return true;
                    }
                }
            } else if (Invinmas.class.equals(block.getTemplateClass())) {
                if ("docDate".equals(fieldName)) {
                    if ("Y".equals(BusinessUtility.getSetting("DOCDATE"))) {
                        // The cast expects an Invinmas row whenever the block's template is
                        // Invinmas.
                        final Invinmas masterRow = (Invinmas) rowObject;
                        final String docId = masterRow.getDocId();
                        if (docId == null || "".equals(docId)) {
                            return true;
                        }
                        return false;
                    }
                }
            }
        }
        return true;
    }
    
    @Override
    public void cleanup() {
        super.cleanup();
        // Clearing both caches makes the next check look the home and setting up again.
        this.applicationHome = null;
        this.stknameSetting = null;
    }
    
}
