/*
 * Checks one date property of a bean against the current day and reports failures as Validation
 * objects. initialize has to run first to load the three messages from the mlsch bundle. validate
 * rejects any day before today. For beans with a positive recKey, and only when built with
 * earlyDate false, it also rejects a day before BusinessUtility.today(). A null date passes, and
 * any exception becomes a result with level Integer.MIN_VALUE instead of propagating.
 */
package com.solrolin.app.mlsch;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.Validation;
import com.bririren.framework.Validator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.utl.BusinessUtility;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CustomizeEtDateValidator implements Validator{
    private static final Log LOG = LogFactory.getLog(CustomizeEtDateValidator.class);
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_ETA = "etaDate";
    private static final String PROPERTY_ETD = "etdDate";
    private final String dateFieldName;
    /**
     * When true, the second comparison against BusinessUtility.today() is skipped, but the check
     * against the current clock still applies.
     */
    private final boolean earlyDate;
    private String errorDescription;
    private String etaErrorDescription;
    private String etdErrorDescription;
    /**
     * Loaded per instance when the validator is created, so a missing mlsch bundle makes
     * construction fail rather than validation.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("mlsch", BundleControl.getAppBundleControl());    

    public CustomizeEtDateValidator(String dateFieldName, boolean earlyDate) {
        this.dateFieldName = dateFieldName;
        this.earlyDate = earlyDate;

    }

    @Override
    public String[] getAssociatedFieldNames() {
        return new String[] {this.dateFieldName};
    }

    @Override
    public String getDescription() {
        return dateFieldName;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean suspendOthersWhenFail() {
        return true;
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        // Without an ApplicationHome the messages are never loaded, so failures created later
        // carry a null description.
        ApplicationHome applicationHome = ValueContextUtility.findApplicationHome(valueContexts);
        if (applicationHome == null) {
            return;
        }
        this.errorDescription = bundle.getString("MESSAGE_INVALID_DATE");
        this.etaErrorDescription = bundle.getString("MESSAGE_INVALID_ETA_DATE");
        this.etdErrorDescription = bundle.getString("MESSAGE_INVALID_ETD_DATE");
    }

    @Override
    public Validation validate(Object bean, ValueContext[] valueContexts) {
        try {
            // Read before the null-date check, so a bean without recKey, or with a non-BigDecimal
            // there, throws and ends in the exception result.
            BigDecimal recKey = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_REC_KEY);
            Date date = (Date) PropertyUtils.getProperty(bean, this.dateFieldName);
            if (date == null) {
                return null;
            }
            // dates before today are rejected
            if (getTruncDate(new Date()).after(getTruncDate(date))) {
                // Only the field named etaDate gets the ETA message; every other field name, not
                // just etdDate, gets the ETD message.
                if (PROPERTY_ETA.equals(dateFieldName)) {
                   return createBadCaseValidation(etaErrorDescription);
                } else {
                   return createBadCaseValidation(etdErrorDescription); 
                }
            }
            // A null or non-positive recKey, such as 0, passes here, so only the check against the
            // current day applies to such beans.
            if (recKey == null || recKey.compareTo(BigDecimal.ZERO) <= 0) {
                return null;
            }
            if (this.earlyDate) {
                return null;
            }
            Date oriDate = BusinessUtility.today();
            // after() on truncated dates compares whole days. With today() at day 10, 09:00 and
            // the date at day 9, 23:59, day 10 midnight is after day 9 midnight and the date
            // fails. A date of day 10, 08:00 truncates to the same midnight and passes.
            if (getTruncDate(oriDate).after(getTruncDate(date))) {
                return createBadCaseValidation(errorDescription);
            }
            return null;
        } catch (Throwable ex) {
            // Catching Throwable turns even a ClassCastException from the casts above into a
            // Validation carrying the exception's message, which may be null.
            LOG.error("error validating", ex);
            return createExceptionValidation(ex.getMessage());
        }
    }

    @Override
    public void cleanup() {
    }

    private Validation createExceptionValidation(String message) {
        final Validation validation = new Validation();
        validation.setResultLevel(Integer.MIN_VALUE);
        validation.setResultDescription(message);
        return validation;
    }

    private Validation createBadCaseValidation(String errorDescription) {
        final Validation validation = new Validation();
        validation.setResultLevel(2);
        validation.setResultDescription(errorDescription);
        return validation;
    }

    /**
     * Drops the time of day in the default time zone of Calendar.getInstance(), so 14:35:20.123
     * becomes 00:00:00.000 of the same day.
     */
    private Date getTruncDate(Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // This set call leaves milliseconds untouched, hence the separate MILLISECOND reset that
        // follows.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
