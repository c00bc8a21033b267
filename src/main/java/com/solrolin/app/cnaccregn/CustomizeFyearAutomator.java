/*
 * Registers fyear as a source field, so a change to the year reruns the period start-date lookup,
 * not only a change to the period. It does this by calling
 * CustomizeFperiodAutomator.applyPeriodStartDate for the home org taken from the value contexts.
 */
package com.solrolin.app.cnaccregn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * When the financial year changes, the document date becomes the start date of the year's period
 * entered (see CustomizeFperiodAutomator).
 */
class CustomizeFyearAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeFyearAutomator.class);
    private final String fyearFieldName = "fyear";
    private final String docDateFieldName = "docDate";

    public String getSourceFieldName() {
        return fyearFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{docDateFieldName};
    }

    public void initialize(ValueContext[] vcs) {
    }

    public void action(Object o, ValueContext[] vcs) {
        try {
            ApplicationHome applicationHome = ValueContextUtility.findApplicationHome(vcs);
            // If fperiod is still empty, applyPeriodStartDate returns without querying and docDate
            // is left unchanged. Errors from the lookup are logged below and not passed on.
            CustomizeFperiodAutomator.applyPeriodStartDate(o, applicationHome.getOrgId());
        } catch (Throwable throwable) {
            LOG.error("error in action", throwable);
        }
    }

    @Override
    public void cleanup() {
    }
}
