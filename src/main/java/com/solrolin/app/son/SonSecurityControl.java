/*
 * Adds SON rules on top of DefaultSecurityControl. Whether name, model or description cells may be
 * edited depends on the STKNAME setting, the line type and whether a stock id is set. Document
 * dates lock once a document id exists and the DOCDATE setting is "Y". The application home and
 * the STKNAME value are cached on first use, so a reused instance keeps them until cleanup clears
 * them.
 */
package com.solrolin.app.son;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Soline;
import com.bririren.pst.entity.SolineKit;
import com.bririren.pst.entity.SolineSbom;
import com.bririren.pst.entity.Somas;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SonSecurityControl extends DefaultSecurityControl {

    /**
     * With no application home, every field is editable. For name or model on Soline or SolineKit
     * rows, a line type other than 'S' with STKNAME "S" is editable. Otherwise, a set stock id or
     * any setting other than "N" makes the field editable only when STKNAME is "Y", and an empty
     * stock id with "N" is editable. STKNAME "N" with a stock id gives false, and a null setting
     * gives false.
     */
    @Override
    public boolean isUpdateFieldAllowed(Block block, Object rowObject, String fieldName) {
        applicationHome = applicationHome == null ? super.searchForApplicationHome(block) : applicationHome;
        if (applicationHome == null) {
            return true;
        }
        if (Soline.class.equals(block.getTemplateClass()) || SolineKit.class.equals(block.getTemplateClass())) {
            if ("name".equals(fieldName) || "model".equals(fieldName)) {
                Character lineType = rowObject instanceof Soline ? ((Soline) rowObject).getLineType() : rowObject instanceof SolineKit ? ((SolineKit) rowObject).getLineType() : null;
                // A null setting is not cached, so it is read again on each call.
                stknameSetting = stknameSetting == null ? BusinessUtility.getAppSetting(applicationHome, "STKNAME") : stknameSetting;
                String stkId = rowObject instanceof Soline ? ((Soline) rowObject).getStkId() : rowObject instanceof SolineKit ? ((SolineKit)rowObject).getStkId() : null;
                if(!new Character('S').equals(lineType) && "S".equals(stknameSetting)) {
                    return true;
                }
                if(stkId != null && stkId.length() != 0 || !"N".equals(stknameSetting)) {
                    return "Y".equals(stknameSetting);
                }
                return true;
            }
        } else if (SolineSbom.class.equals(block.getTemplateClass())) {
            // SolineSbom rows follow the same rule for description and model, using the material
            // stock id.
            if ("description".equals(fieldName) || "model".equals(fieldName)) {
                Character lineType = rowObject instanceof SolineSbom ? ((SolineSbom) rowObject).getLineType() : null;
                stknameSetting = stknameSetting == null ? BusinessUtility.getAppSetting(applicationHome, "STKNAME") : stknameSetting;
                String stkId = rowObject instanceof SolineSbom ? ((SolineSbom) rowObject).getStkIdMat() : null;
                if(!new Character('S').equals(lineType) && "S".equals(stknameSetting)) {
                    return true;
                }
                if(stkId != null && stkId.length() != 0 || !"N".equals(stknameSetting)) {
                    return "Y".equals(stknameSetting);
                }
                return true;
            }
        } else  if(Somas.class.equals(block.getTemplateClass()) && "docDate".equals(fieldName) && "Y".equals(BusinessUtility.getSetting(PARAMETER_MODIFYDATE))){
                String docId = ((Somas) rowObject).getDocId();
                if(docId != null && !EMPTY_STRING.equals(docId)){
                    return false;
                } 
        }
        return true;
    }

    @Override
    public boolean preInsert(Block block) {
        // Unlike isUpdateFieldAllowed, a missing application home refuses the insert.
        applicationHome = applicationHome == null ? super.searchForApplicationHome(block) : applicationHome;
        if (applicationHome == null) {
            return false;
        }
        if (Soline.class.equals(block.getTemplateClass())) {
            // A Soline row can be added only when a custId value is found in the block's value
            // contexts and it is neither null nor empty. Otherwise a message is shown and the
            // insert is refused before the parent checks run.
            Object custId = ValueContextUtility.findValue(block.getValueContexts(), "custId");
            LOG.info("custId:"+custId);
            if(custId == null || EMPTY_STRING.equals(custId)) {
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_EMPTY_CUST_LINE"), "Message", JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
        }
        return super.preInsert(block);
    }
    
    /**
     * Returns the block's value context names in reverse order, so contexts a, b, c give c, b, a.
     * An empty array gives an empty result.
     */
    public final String[] getReversedValueContextNames(Block block) {
        ValueContext[] originalValueContexts = block.getValueContexts();
        int length = originalValueContexts.length;
        String[] reversedValueContextNames = new String[length];
        for (int i = 0; i < length; i++) {
            reversedValueContextNames[i] = originalValueContexts[length - 1 -i].getConextName();
        }
        return reversedValueContextNames;
    }

    @Override
    public void cleanup() {
        super.cleanup();
        applicationHome = null;
        stknameSetting = null;
    }
    
    private static final Log LOG = LogFactory.getLog(SonSecurityControl.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("son", BundleControl.getAppBundleControl());
    private ApplicationHome applicationHome = null;
    private String stknameSetting = null;
    private final static String PARAMETER_MODIFYDATE = "DOCDATE";
    private final static String EMPTY_STRING = "";    
}
