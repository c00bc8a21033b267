/*
 * Writes creation and last-update audit properties onto a bean through Commons BeanUtils, touching
 * only properties the bean exposes as writable. The user id comes from the application home found
 * in the value contexts. With no contexts or no home, only the two date properties are written.
 * initialize and cleanup keep no state and do nothing.
 */
package com.bririren.persistence;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;

import java.util.Date;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Fills the audit fields of a new row, where the entity has them: createDate and lastupdate with
 * the current time, createUserId and lastupdateUserId with the home user. Subclasses add their own
 * defaults after calling applyDefaults.
 */
public class DatabaseDefaultsApplier implements DefaultsApplier {

    private static final Log LOG = LogFactory.getLog(DatabaseDefaultsApplier.class);
    private static final String[] DATE_FIELD_NAMES = {"createDate", "lastupdate"};
    private static final String[] USER_FIELD_NAMES = {"createUserId", "lastupdateUserId"};

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        try {
            // A null context array skips the lookup, so the user properties stay unset while the
            // dates are still written.
            ApplicationHome applicationHome = valueContexts == null ? null : ValueContextUtility.findApplicationHome(valueContexts);
            // One Date object is set on both date properties, so createDate and lastupdate hold
            // the same instant.
            Date now = new Date();
            for (String fieldName : DATE_FIELD_NAMES) {
                // The writability check lets beans without a given property pass without an
                // exception.
                if (PropertyUtils.isWriteable(applicant, fieldName)) {
                    PropertyUtils.setProperty(applicant, fieldName, now);
                }
            }
            for (String fieldName : USER_FIELD_NAMES) {
                if (applicationHome != null && PropertyUtils.isWriteable(applicant, fieldName)) {
                    PropertyUtils.setProperty(applicant, fieldName, applicationHome.getUserId());
                }
            }
        } catch (Exception ex) {
            // Any exception, such as a property of an incompatible type, is logged and not
            // rethrown; properties set before the failure keep their new values.
            LOG.error("error applying defaults", ex);
        }
    }

    @Override
    public void cleanup() {
    }
}
