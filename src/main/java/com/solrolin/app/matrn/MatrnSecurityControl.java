/*
 * Decides whether a field of a row may be edited. Name on 'S'-type material lines follows the
 * STKNAME setting, and work-order type on headers is locked once a work-order document id exists.
 * All else is editable. The home and setting are cached until cleanup.
 */
package com.solrolin.app.matrn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Matrline;
import com.bririren.pst.entity.Matrmas;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

public class MatrnSecurityControl extends DefaultSecurityControl {
    private ApplicationHome applicationHome = null;
    private String stknameSetting = null;
    
    @Override
    @SuppressWarnings("element-type-mismatch")
    public boolean isUpdateFieldAllowed(Block block, Object rowObject, String fieldName) {
        // Searched lazily; a null result is searched again on the next call.
        this.applicationHome = this.applicationHome == null ? super.searchForApplicationHome(block) : this.applicationHome;
        if (this.applicationHome == null) {
            // Without an application home no rule can be checked, so editing is allowed.
            return true;
        }
        
        if (Matrline.class.equals(block.getTemplateClass())) {
            if ("name".equals(fieldName)) {
                // A row that is not a Matrline gives a null type and falls to the allowed branch.
                Character lineType = rowObject instanceof Matrline? ((Matrline)rowObject).getLineType(): null;
                if (new Character('S').equals(lineType)) { //Key By Line Type
                    // Read on the first 'S' row, then reused.
                    this.stknameSetting = this.stknameSetting == null ? BusinessUtility.getAppSetting(this.applicationHome, "STKNAME") : this.stknameSetting;
                    return ("Y".equals(this.stknameSetting));
                    
                } else {
                    return true;
                }
                
            } else {
                return true;
            }
            
        } else if (Matrmas.class.equals(block.getTemplateClass())) {
            if ("woType".equals(fieldName)) {
                String woDocId = rowObject instanceof Matrmas? ((Matrmas)rowObject).getWoDocId(): null;
                // A null or empty id allows editing, e.g. "" gives true.
                return (woDocId == null || woDocId.length() == 0);
                
            } else {
                return true;
            }
            
        } else {
            return true;
        }
    }  

    @Override
    public void cleanup() {
        super.cleanup();
        // Clearing both forces fresh lookups on the next use.
        this.applicationHome = null;
        this.stknameSetting = null;
    }

}
