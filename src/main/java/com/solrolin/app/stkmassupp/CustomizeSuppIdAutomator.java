/*
 * Copies a supplier's currency into currId when suppId changes, looking the supplier up by suppId
 * and the row's orgId together. Each guard returns early and leaves currId untouched: an empty or
 * null suppId, no matching supplier, or a supplier with no currency.
 */
package com.solrolin.app.stkmassupp;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Supplier;

import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A supplier entered brings its currency (the supplier of the row's org); an unknown supplier
 * leaves the currency as it is.
 */
class CustomizeSuppIdAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeSuppIdAutomator.class);
    private static final String PROPERTY_SUPP_ID = "suppId";
    private static final String PROPERTY_ORG_ID = "orgId";
    private static final String PROPERTY_CURR_ID = "currId";

    @Override
    public String getSourceFieldName() {
        return PROPERTY_SUPP_ID;
    }

    @Override
    public String[] getTargetFieldNames() {
        return new String[]{PROPERTY_CURR_ID};
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void action(Object sourceBean, ValueContext[] valueContexts) {
        try {
            String suppId = (String) PropertyUtils.getProperty(sourceBean, PROPERTY_SUPP_ID);
            // orgId is not checked, so a null orgId is passed to the query as it is.
            String orgId = (String) PropertyUtils.getProperty(sourceBean, PROPERTY_ORG_ID);
            if (suppId == null || suppId.length() == 0) {
                return;
            }
            List<Object> suppliers = LocalPersistence.getResultList(Supplier.class,
                    "SELECT * FROM SUPPLIER WHERE SUPP_ID = ? AND ORG_ID = ?", new Object[]{suppId, orgId});
            if (suppliers.isEmpty()) {
                return;
            }
            // Only the first match is used; if there are duplicates, the order of the result list
            // decides.
            String currId = ((Supplier) suppliers.get(0)).getCurrId();
            // A null or empty currency is not copied, so a supplier without one keeps whatever
            // currId the row already had.
            if (currId != null && currId.length() != 0) {
                PropertyUtils.setProperty(sourceBean, PROPERTY_CURR_ID, currId);
            }
        } catch (Throwable thrown) {
            // Failures are only logged. Since the set is the last step, currId stays as it was.
            LOG.error("error getting the supplier", thrown);
        }
    }

    @Override
    public void cleanup() {
    }
}
