/*
 * Moves a document's docDate to the start of the period named by its fyear and fperiod whenever
 * fperiod changes. action resolves the org id from the ApplicationHome in the value contexts and
 * hands the bean to applyPeriodStartDate. CustomizeFyearAutomator calls the same method, so an
 * edit to either field runs the same lookup.
 */
package com.solrolin.app.cnaccregn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Fperiod;

import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * When the financial period changes, the document date becomes the start date of the home
 * organisation's period of that year and period; it is left as it is when there is no such period.
 */
class CustomizeFperiodAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeFperiodAutomator.class);
    private static final String FYEAR_FIELD_NAME = "fyear";
    private static final String FPERIOD_FIELD_NAME = "fperiod";
    private static final String DOC_DATE_FIELD_NAME = "docDate";

    public String getSourceFieldName() {
        return FPERIOD_FIELD_NAME;
    }

    public String[] getTargetFieldNames() {
        return new String[]{DOC_DATE_FIELD_NAME};
    }

    public void initialize(ValueContext[] vcs) {
    }

    public void action(Object o, ValueContext[] vcs) {
        try {
            ApplicationHome applicationHome = ValueContextUtility.findApplicationHome(vcs);
            applyPeriodStartDate(o, applicationHome.getOrgId());
        } catch (Throwable throwable) {
            LOG.error("error in action", throwable);
        }
    }

    @Override
    public void cleanup() {
    }

    /**
     * Failures propagate to the caller, and both callers catch them and log them.
     */
    static void applyPeriodStartDate(Object o, String orgId) throws Exception {
        // Both values are read as plain objects and bound to the query without conversion.
        Object fyear = PropertyUtils.getProperty(o, FYEAR_FIELD_NAME);
        Object fperiod = PropertyUtils.getProperty(o, FPERIOD_FIELD_NAME);
        // Nothing is queried until both year and period are entered. If the year is filled first
        // and the period second, the date is set only on the second edit.
        if (fyear == null || fperiod == null) {
            return;
        }
        List<Object> fperiods = LocalPersistence.getResultList(Fperiod.class,
                "SELECT * FROM FPERIOD WHERE ORG_ID = ? AND FYEAR = ? AND FPERIOD = ?", new Object[]{orgId, fyear, fperiod});
        // If several rows match, the first one the database returns is used, because the query has
        // no ORDER BY.
        if (!fperiods.isEmpty()) {
            PropertyUtils.setProperty(o, DOC_DATE_FIELD_NAME, ((Fperiod) fperiods.get(0)).getStartDate());
        }
    }
}
