/*
 * Keeps a bean's expireDate in step with its validDate. action reads validDate by reflection,
 * expireDateOf works out the new date, and action writes that date back. The field names are
 * fixed, so a bean lacking either property only produces a logged error.
 */
package com.solrolin.app.cardnewn;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * When the valid date changes, the card expires one year later (the day before the same date of
 * the next year); an empty valid date clears the expiry date.
 */
class CustomizeValidDateAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeValidDateAutomator.class);
    private final String validDateFieldName = "validDate";
    private final String expireDateFieldName = "expireDate";

    public String getSourceFieldName() {
        return validDateFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{expireDateFieldName};
    }

    public void initialize(ValueContext[] vcs) {
    }

    public void action(Object o, ValueContext[] vcs) {
        try {
            // The cast expects a java.util.Date, and any other type throws a ClassCastException
            // that the catch below logs.
            Date validDate = (Date) PropertyUtils.getProperty(o, validDateFieldName);
            PropertyUtils.setProperty(o, expireDateFieldName, expireDateOf(validDate));
        } catch (Throwable throwable) {
            LOG.error("error in action", throwable);
        }
    }

    @Override
    public void cleanup() {
    }

    /**
     * Calendar.add rolls over month and year limits. For example, 2024-03-01 becomes 2025-03-01
     * and then 2025-02-28, while 2024-02-29 becomes 2025-02-28 and then 2025-02-27.
     */
    static Date expireDateOf(Date validDate) {
        if (validDate == null) {
            return null;
        }
        // The default time zone and locale are used, and the time of day in validDate is carried
        // through unchanged.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(validDate);
        calendar.add(Calendar.YEAR, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }
}
