/*
 * Decides whether a field of a stock-organisation row may be edited. For StkmasOrg blocks, the
 * five batch and serial control flags become read-only once the stock item's STKMAS record reports
 * transactions. The type field is locked the same way when the constructor's setting is "Y". Rows
 * of any other block are always editable.
 */
package com.solrolin.app.stkmasorga;

import com.bririren.framework.Block;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.StkmasOrg;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

import java.util.List;

public class StkmasOrgSecurityControl extends DefaultSecurityControl {

    private static final String STRING_YES = "Y";

    /**
     * Locks the batch/serial control flags, and the "type" field when the
     * CHGTYPE setting is "Y", once the stock item has transactions.
     */
    @Override
    public boolean isUpdateFieldAllowed(Block block, Object rowObject, String propertyName) {
        // Other templates return true without querying the database.
        if (StkmasOrg.class.equals(block.getTemplateClass())) {
            String stkId = ((StkmasOrg) rowObject).getStkId();
            // The lookup runs on every call, so each field checked costs one query.
            Character haveTransactions = getHaveTransactions(stkId);
            if (YES.equals(haveTransactions) && (PROPERTIES_BATCH1_CONT_FLG.equals(propertyName) || PROPERTIES_BATCH2_CONT_FLG.equals(propertyName) || PROPERTIES_BATCH3_CONT_FLG.equals(propertyName) || PROPERTIES_BATCH4_CONT_FLG.equals(propertyName) || PROPERTIES_SRN_CONT_FLG.equals(propertyName) 
                || (PROPERTIES_TYPE.equals(propertyName) && STRING_YES.equals(chgtypeSetting)))) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * A missing STKMAS row or any exception reports 'Y', which locks the guarded fields instead of
     * leaving them editable.
     */
    private Character getHaveTransactions(String stkId) {
        try {
            List<Object> entities = LocalPersistence.getResultList(Stkmas.class, "SELECT HAVE_TRANSACTIONS FROM STKMAS WHERE STK_ID = ?", new Object[]{stkId});
            if (entities == null || entities.isEmpty()) {
                return YES;
            } else {
                // Only the first entity is read. A null value there does not equal YES, so the
                // fields stay editable.
                return ((Stkmas) entities.get(0)).getHaveTransactions();
            }
        } catch (Throwable t) {
            return YES;
        }
    }



    @Override
    public void cleanup() {
        super.cleanup();
    }
    private static final Character NO = new Character('N');
    private static final Character YES = new Character('Y');
    private static final String PROPERTIES_TYPE = "type";
    private static final String PROPERTIES_BATCH1_CONT_FLG = "batch1ContFlg";
    private static final String PROPERTIES_BATCH2_CONT_FLG = "batch2ContFlg";
    private static final String PROPERTIES_BATCH3_CONT_FLG = "batch3ContFlg";
    private static final String PROPERTIES_BATCH4_CONT_FLG = "batch4ContFlg";
    private static final String PROPERTIES_SRN_CONT_FLG = "srnContFlg";
    /**
     * Compared with "Y" exactly, so null or any other value keeps type editable whatever the
     * transaction state.
     */
    private final String chgtypeSetting;

    public StkmasOrgSecurityControl(String chgtypeSetting) {
        this.chgtypeSetting = chgtypeSetting;
    }
}
