/*
 * Fills stock details into a record once its stkId is set. action reads stkId from the target and
 * loads the STKMAS row with that STK_ID. It copies the row's getName, getUomId and getModel values
 * into stkName, uomId and stkModel, the three fields that getTargetFieldNames declares as driven
 * by stkId. A null or empty id or no matching row leaves the target untouched, and exceptions are
 * logged, not thrown.
 */
package com.solrolin.app.csrmasn;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Stkmas;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.util.Arrays;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeStkIdAutomator implements Automator {

    public CustomizeStkIdAutomator() {
    }

    public String getSourceFieldName() {
        return stkIdFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[] {
                stkNameFieldName,
                stkModelFieldName,
                uomIdFieldName,
            };
    }

    public void initialize(ValueContext[] valueContexts) {

    }

    public void action(Object target, ValueContext[] valueContexts) {
        try {
            String stkId = (String) PropertyUtils.getProperty(target, stkIdFieldName);
            if (stkId == null || stkId.length() == 0) {
                return;
            }

            //now retrieve from stkmas

            Stkmas stkmas = EpbApplicationUtility.getSingleEntityBeanResult(
                    Stkmas.class,
                    "SELECT * FROM STKMAS WHERE STK_ID = ? ",
                    Arrays.asList(new Object[] {stkId}));

            //the stk id may no longer exist
            if (stkmas == null) {
                return;
            }

            // Each target property is written only if describe reports it, so a bean with just
            // some of the three fields still gets those filled. For example, a bean with stkName
            // and uomId but no stkModel receives only the name and uomId.
            Map meta = PropertyUtils.describe(target);

            if (meta.containsKey(stkNameFieldName)) {
                PropertyUtils.setProperty(target, stkNameFieldName, stkmas.getName());
            }

            if (meta.containsKey(uomIdFieldName)) {
                PropertyUtils.setProperty(target, uomIdFieldName, stkmas.getUomId());
            }

            if (meta.containsKey(stkModelFieldName)) {
                PropertyUtils.setProperty(target, stkModelFieldName, stkmas.getModel());
            }
        } catch (Exception ex) {
            LOG.error("error in action", ex);
        }
    }

    public void cleanup() {

    }
    private static final Log LOG = LogFactory.getLog(CustomizeStkIdAutomator.class);
    private final String stkIdFieldName = "stkId";
    private final String stkNameFieldName = "stkName";
    private final String stkModelFieldName = "stkModel";
    private final String uomIdFieldName = "uomId";
}
