/*
 * Reverts an edit to type on a StkmasOrg row when the stock item already has transactions, by
 * copying the stored type back over the edited one. It uses the row's own stkId and orgId, checks
 * HAVE_TRANSACTIONS in STKMAS, then reads TYPE from STKMAS_ORG. Source and target are both type,
 * so the automator overwrites the very field it watches.
 */
package com.solrolin.app.stkmasorga;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.StkmasOrg;

import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Keeps the type of a StkmasOrg row as stored once the stock item has transactions (as
 * StkmasOrgSecurityControl locks it); the type of an item without transactions may change.
 */
class CustomTypeAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomTypeAutomator.class);
    private static final String PROPERTIES_TYPE = "type";
    private static final Character YES = new Character('Y');

    @Override
    public String getSourceFieldName() {
        return PROPERTIES_TYPE;
    }

    @Override
    public String[] getTargetFieldNames() {
        return new String[]{PROPERTIES_TYPE};
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void action(Object rowObject, ValueContext[] valueContexts) {
        try {
            StkmasOrg stkmasOrg = (StkmasOrg) rowObject;
            // Without both keys neither lookup can match a row, so the edited value stays.
            if (stkmasOrg.getStkId() == null || stkmasOrg.getOrgId() == null) {
                return;
            }
            List<Object> stkmases = LocalPersistence.getResultList(Stkmas.class, "SELECT HAVE_TRANSACTIONS FROM STKMAS WHERE STK_ID = ?", new Object[]{stkmasOrg.getStkId()});
            // Only the first STKMAS row is checked. A missing item, or any HAVE_TRANSACTIONS other
            // than 'Y' (null included), leaves the new type in place.
            if (stkmases.isEmpty() || !YES.equals(((Stkmas) stkmases.get(0)).getHaveTransactions())) {
                return;
            }
            List<Object> stored = LocalPersistence.getResultList(StkmasOrg.class, "SELECT TYPE FROM STKMAS_ORG WHERE STK_ID = ? AND ORG_ID = ?", new Object[]{stkmasOrg.getStkId(), stkmasOrg.getOrgId()});
            // A row not yet stored in STKMAS_ORG has nothing to restore, so the edited type is
            // kept.
            if (!stored.isEmpty()) {
                PropertyUtils.setProperty(rowObject, PROPERTIES_TYPE, ((StkmasOrg) stored.get(0)).getType());
            }
        } catch (Throwable ex) {
            // Any failure, such as a row object that is not a StkmasOrg, is only logged, and type
            // stays as edited.
            LOG.error("error in action", ex);
        }
    }

    @Override
    public void cleanup() {
    }
}
