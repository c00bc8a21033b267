/*
 * Validator that fails a bean when the named property is null, blank text, or cannot be read,
 * returning a Validation with a fixed level and a message made of the field name plus a bundle
 * text. The message is built in initialize and dropped in cleanup, so validate is meant to run
 * between those two calls.
 */
package com.bririren.framework;

import java.util.ResourceBundle;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class NotNullValidator implements Validator {

    private static final Log LOG =
        LogFactory.getLog(NotNullValidator.class);
    private static final String SPACE = " ";
    /**
     * The bundle field comes first because the next initializer reads from it, and field
     * initializers run in textual order.
     */
    private final ResourceBundle bundle = BundleGetter.getBundle();
    private final String stringIsNull =
        this.bundle.getString("STRING_IS_NULL");
    private final String fieldName;
    private final int equivalentResultLevel;
    private String nullDescription;

    public NotNullValidator(
        final String fieldName, final int equivalentResultLevel) {
        this.fieldName = fieldName;
        this.equivalentResultLevel = equivalentResultLevel;
    }

    public String getFieldName() {
        return this.fieldName;
    }

    @Override
    public String[] getAssociatedFieldNames() {
        return new String[]{this.fieldName};
    }

    @Override
    public final String getDescription() {
        return this.fieldName;
    }

    @Override
    public final int getPriority() {
        return 1;
    }

    @Override
    public boolean suspendOthersWhenFail() {
        return false;
    }

    @Override
    public final void initialize(final ValueContext[] valueContexts) {
        // For example, field name email gives "email", a space, then the bundle's STRING_IS_NULL
        // text.
        this.nullDescription =
            this.fieldName + SPACE + this.stringIsNull;
    }

    @Override
    public final Validation validate(
        final Object bean, final ValueContext[] valueContexts) {
        try {
            final Object value = PropertyUtils.getProperty(
                bean, this.fieldName);
            if (value == null) {
                return this.createBadCaseValidation();
            }
            if (value instanceof String) {
                // Whitespace-only text fails too: "  " trims to empty.
                if (((String) value).trim().length() == 0) {
                    return this.createBadCaseValidation();
                }
            }
        } catch (final Exception ex) {
            // A property that cannot be read, such as one behind a null object, is logged and
            // fails as a null value does.
            LOG.error("error validating not-null", ex);
            return this.createBadCaseValidation();
        }
        // null means the property passed.
        return null;
    }

    @Override
    public final void cleanup() {
        this.nullDescription = null;
    }

    /**
     * Before initialize or after cleanup, the description carried here is null.
     */
    private Validation createBadCaseValidation() {
        final Validation validation = new Validation();
        validation.setResultDescription(this.nullDescription);
        validation.setResultLevel(this.equivalentResultLevel);
        return validation;
    }
}
