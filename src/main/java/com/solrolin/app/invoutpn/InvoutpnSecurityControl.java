/*
 * Decides per field whether a block row may be edited. For line rows, the name and model fields
 * depend on the STKNAME application setting, the row's line type and its stock ID. For master
 * rows, docDate is locked once a document ID exists, but only while the DOCDATE setting is Y. The
 * application home and the STKNAME value are looked up on first use and cached in fields until
 * cleanup clears them. All other fields and blocks stay editable.
 */
package com.solrolin.app.invoutpn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Invoutpline;
import com.bririren.pst.entity.Invoutpmas;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

public class InvoutpnSecurityControl extends DefaultSecurityControl{
    public boolean isUpdateFieldAllowed(Block block, Object rowObject, String fieldName) {
        // Without an application home no setting can be read, so every field is left editable.
        applicationHome = applicationHome == null ? super.searchForApplicationHome(block) : applicationHome;
        if (applicationHome == null) {
            return true;
        }

        if (Invoutpline.class.equals(block.getTemplateClass())) {
            if ("name".equals(fieldName) || "model".equals(fieldName)) {
                // Name and model edit rights depend on the STKNAME setting, the line type and the stock ID
                final Character lineType = rowObject instanceof Invoutpline ? ((Invoutpline) rowObject).getLineType() : null;
                stknameSetting = stknameSetting == null ? BusinessUtility.getAppSetting(applicationHome, "STKNAME") : stknameSetting;
                final String stkId = rowObject instanceof Invoutpline ? ((Invoutpline) rowObject).getStkId() : null;
                // Example: with setting S, a line of type 'C' returns true here, while a type 'S'
                // line falls through to the stock-ID checks, where S yields false.
                if (!new Character('S').equals(lineType) && "S".equals(stknameSetting)) {
                    // Setting S: editable for lines that are not of type S
                    return true;
                }
                if (stkId == null || stkId.length() == 0) {
                    // STKID is empty
                    if ("N".equals(stknameSetting)) {
                        // Setting N: editable
                        return true;
                    } else {
                        // Any setting other than N or Y, including S or a missing value, makes the
                        // field read-only.
                        return "Y".equals(stknameSetting);
                    }
                } else {
                    // STKID is not empty
                    // Name, Model is editable only if the setting is Y
                    return "Y".equals(stknameSetting);
                }
            }
        }else if(Invoutpmas.class.equals(block.getTemplateClass())){
            // DOCDATE is read on every call rather than cached, and the cast assumes master rows
            // are Invoutpmas.
            if("docDate".equals(fieldName) && "Y".equals(BusinessUtility.getSetting("DOCDATE"))){
                String docId = ((Invoutpmas)rowObject).getDocId();
                if(docId!=null && !"".equals(docId))
                    return false;
                else{
                    return true;
                }
            }
        }
        return true;
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // Clearing both caches makes the next call look up the home and the setting again.
        applicationHome = null;
        stknameSetting = null;
    }

    private ApplicationHome applicationHome = null;
    private String stknameSetting = null;

}
