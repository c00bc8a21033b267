/*
 * Recomputes leadTime as the sum of five lead-time fields on the row. The same class is registered
 * once per lead-time field: each instance watches the source field given to its constructor, but
 * all of them write the one leadTime target. Every run adds all five fields again from zero, so
 * the result does not depend on which field changed.
 */
package com.solrolin.app.stkmassupp;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;

import java.math.BigDecimal;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A change of one of the lead times gives the total lead time, the sum of the IQC, production,
 * transport, customs and put-away lead times (an empty one counts as zero).
 */
class CustomLeadtimeAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomLeadtimeAutomator.class);
    private static final String PROPERTY_LEAD_TIME = "leadTime";
    private static final String[] LEADTIME_FIELD_NAMES = {"iqcLeadtime", "productionLeadtime", "transportLeadtime", "customLeadtime", "putawayLeadtime"};
    private final String sourceFieldName;

    CustomLeadtimeAutomator(String sourceFieldName) {
        this.sourceFieldName = sourceFieldName;
    }

    @Override
    public String getSourceFieldName() {
        return sourceFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {
        return new String[]{PROPERTY_LEAD_TIME};
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void action(Object sourceBean, ValueContext[] valueContexts) {
        try {
            BigDecimal leadTime = BigDecimal.ZERO;
            for (String leadtimeFieldName : LEADTIME_FIELD_NAMES) {
                BigDecimal value = (BigDecimal) PropertyUtils.getProperty(sourceBean, leadtimeFieldName);
                // A null field is skipped, not treated as an error. Example: IQC 2, production 5,
                // transport null, customs 1 and put-away 0 give 8. All null gives 0, never null.
                leadTime = value == null ? leadTime : leadTime.add(value);
            }
            // This set is the last step, so a value that is not a BigDecimal fails the cast above
            // and the catch leaves leadTime unchanged.
            PropertyUtils.setProperty(sourceBean, PROPERTY_LEAD_TIME, leadTime);
        } catch (Throwable thrown) {
            LOG.error("error summing lead times", thrown);
        }
    }

    @Override
    public void cleanup() {
    }
}
