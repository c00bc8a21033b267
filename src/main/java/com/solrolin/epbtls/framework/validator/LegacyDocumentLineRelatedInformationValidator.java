/*
 * Checks that one field of a document line agrees with the same field of its head document, which
 * is loaded by the line's masRecKey from the table named after masClass. validate reads the line
 * value, loads the head through LocalPersistence and compares the two as text. No state is kept
 * between calls, so initialize and cleanup do nothing.
 */
package com.solrolin.epbtls.framework.validator;

import com.bririren.framework.BundleControl;
import com.bririren.framework.Validation;
import com.bririren.framework.Validator;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.StyleConvertor;

import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A line's field must hold what the stored head document (found by the line's masRecKey) holds
 * in the same field, when the head has a value there. blankAllowed lets a blank line value pass;
 * warningOnly reports a mismatch as a warning instead of an error.
 */
public class LegacyDocumentLineRelatedInformationValidator implements Validator {

    private static final Log LOG = LogFactory.getLog(LegacyDocumentLineRelatedInformationValidator.class);
    private static final String PROPERTY_MAS_REC_KEY = "masRecKey";
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
    /**
     * Entity class of the head document. Its simple name, converted by StyleConvertor, names the
     * table that is queried, and rows are loaded as this class.
     */
    private final Class masClass;
    private final String fieldName;
    private final boolean blankAllowed;
    private final boolean warningOnly;

    public LegacyDocumentLineRelatedInformationValidator(final Class masClass, final String fieldName) {
        // Both flags are false here: a blank line value does not pass, and a mismatch is an error.
        this(masClass, fieldName, false, false);
    }

    public LegacyDocumentLineRelatedInformationValidator(final Class masClass, final String fieldName, final boolean blankAllowed, final boolean warningOnly) {
        this.masClass = masClass;
        this.fieldName = fieldName;
        this.blankAllowed = blankAllowed;
        this.warningOnly = warningOnly;
    }

    public String[] getAssociatedFieldNames() {
        return new String[] {fieldName};
    }

    public String getDescription() {
        return fieldName;
    }

    public int getPriority() {
        return PRIORITY_LOW;
    }

    public boolean suspendOthersWhenFail() {
        return false;
    }

    public void initialize(final ValueContext[] parentValueContexts) {
    }

    public Validation validate(final Object bean, final ValueContext[] parentValueContexts) {
        try {
            final Object value = PropertyUtils.getProperty(bean, fieldName);
            // Blank means null or an empty toString; a value of only spaces is not blank.
            final boolean blank = value == null || value.toString().length() == 0;
            if (blank && blankAllowed) {
                return null;
            }
            // A line without masRecKey has no head to compare with, so it passes.
            final Object masRecKey = PropertyUtils.getProperty(bean, PROPERTY_MAS_REC_KEY);
            if (masRecKey == null) {
                return null;
            }
            final List<Object> heads = LocalPersistence.getResultList(masClass,
                    "SELECT * FROM " + StyleConvertor.toDatabaseStyle(masClass.getSimpleName()) + " WHERE REC_KEY = ?", new Object[] {masRecKey});
            if (heads.isEmpty()) {
                return null;
            }
            // Only the first head row is used, and the list is cleared once its value is read.
            final Object headValue = PropertyUtils.getProperty(heads.get(0), fieldName);
            heads.clear();
            // The line passes when the head has nothing in the field, or when the line value is
            // non-blank and equal by toString. A disallowed blank line value fails whenever the
            // head has a value. The comparison is textual, so for BigDecimal fields 1.0 and 1.00
            // differ.
            if (headValue == null || headValue.toString().length() == 0 || (!blank && headValue.toString().equals(value.toString()))) {
                return null;
            }
            final Validation validation = new Validation();
            validation.setResultLevel(warningOnly ? RESULT_LEVEL_WARNING : RESULT_LEVEL_ERROR);
            // The message ends with the head's value: with head "A" and line "B", it is the bundle
            // text followed by " A".
            validation.setResultDescription(bundle.getString("MESSAGE_INVALID_LINE_INFORMATION") + " " + headValue);
            return validation;
        } catch (Throwable thr) {
            LOG.error("error validating", thr);
            final Validation validation = new Validation();
            validation.setResultDescription(thr.getMessage());
            return validation;
        }
    }

    public void cleanup() {
    }
}
