/*
 * Fills hsName from hsId whenever hsId changes. The action reads hsId off the row bean, looks the
 * code up in STKHS with one parameterised query, and writes the name it finds (or null) back onto
 * the same bean. No state is kept between calls, so initialize and cleanup have nothing to do.
 */
package com.solrolin.app.stkimp;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Stkhs;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.util.Arrays;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A new hsId gives hsName: the name of that customs code (STKHS), null for an unknown one.
 */
class CustomizeHsIdAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeHsIdAutomator.class);

    public String getSourceFieldName() {
        return "hsId";
    }

    public String[] getTargetFieldNames() {
        return new String[]{"hsName"};
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void action(Object target, ValueContext[] valueContexts) {
        try {
            // A null hsId skips the query entirely and sets hsName to null.
            final String hsId = (String) PropertyUtils.getProperty(target, "hsId");
            final Stkhs stkhs = hsId == null ? null : EpbApplicationUtility.getSingleEntityBeanResult(Stkhs.class, "SELECT * FROM STKHS WHERE HS_ID = ?", Arrays.asList(new Object[]{hsId}));
            // This set is the last step, so a failure anywhere before it is caught below and
            // leaves hsName unchanged.
            PropertyUtils.setProperty(target, "hsName", stkhs == null ? null : stkhs.getName());
        } catch (Throwable ex) {
            // errors are logged, not rethrown
            LOG.error("error in action", ex);
        }
    }

    public void cleanup() {
    }
}
