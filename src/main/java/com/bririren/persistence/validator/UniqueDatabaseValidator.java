/*
 * Reports a duplicate when the bean's current values for the configured properties already occur
 * together in another row queried for the template class. validate builds a WHERE clause from
 * those values, leaves the bean's own row out through recKey and runs the query. A match, or any
 * exception, becomes a Validation at the configured level; otherwise validate returns null.
 */
package com.bririren.persistence.validator;

import com.bririren.framework.Validation;
import com.bririren.framework.Validator;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.SQLUtility;
import com.bririren.persistence.StyleConvertor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Fails when another row of the table (another REC_KEY) has the same values in the fields, e.g.
 * the same deptId and orgId.
 */
public class UniqueDatabaseValidator implements Validator {

    private static final Log LOG = LogFactory.getLog(UniqueDatabaseValidator.class);
    /**
     * Read only when the bean exposes it; a non-null value is bound against REC_KEY so an edited
     * row does not match itself.
     */
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String COMMA = ", ";

    private final Class templateClass;
    /**
     * Property names in clause order, kept and returned as passed.
     */
    private final String[] fieldNames;
    private final int equivalentResultLevel;

    public UniqueDatabaseValidator(Class templateClass, String fieldName, int equivalentResultLevel) {
        this(templateClass, new String[]{fieldName}, equivalentResultLevel);
    }

    public UniqueDatabaseValidator(Class templateClass, String[] fieldNames, int equivalentResultLevel) {
        this.templateClass = templateClass;
        this.fieldNames = fieldNames;
        this.equivalentResultLevel = equivalentResultLevel;
    }

    @Override
    public String[] getAssociatedFieldNames() {
        return fieldNames;
    }

    @Override
    public String getDescription() {
        return String.join(COMMA, fieldNames);
    }

    @Override
    public int getPriority() {
        return PRIORITY_LOW;
    }

    @Override
    public boolean suspendOthersWhenFail() {
        return false;
    }

    @Override
    public void initialize(ValueContext[] parentValueContexts) {
    }

    /**
     * null when unique; a row whose fields are all null is not checked.
     */
    @Override
    public Validation validate(Object bean, ValueContext[] parentValueContexts) {
        try {
            List<Object> parameters = new ArrayList<>();
            StringBuilder clause = new StringBuilder();
            // Stays false unless some property is non-null, so an all-null key runs no query.
            boolean anyValue = false;
            for (String fieldName : fieldNames) {
                Object value = PropertyUtils.getProperty(bean, fieldName);
                if (clause.length() != 0) {
                    clause.append(" AND ");
                }
                clause.append(StyleConvertor.toDatabaseStyle(fieldName));
                // A null goes in as IS NULL because "= ?" bound to null matches no row in SQL.
                if (value == null) {
                    clause.append(" IS NULL");
                } else {
                    clause.append(" = ?");
                    parameters.add(value);
                    anyValue = true;
                }
            }
            if (!anyValue) {
                return null;
            }
            // isReadable avoids an exception for beans without recKey; a null recKey, as on a new
            // row, adds no exclusion, so every match counts.
            Object recKey = PropertyUtils.isReadable(bean, PROPERTY_REC_KEY) ? PropertyUtils.getProperty(bean, PROPERTY_REC_KEY) : null;
            if (recKey != null) {
                clause.append(" AND REC_KEY <> ?");
                parameters.add(recKey);
            }
            // Parameters are positional, so their list order must follow the order of the "?"
            // marks; e.g. deptId "D1", orgId null and recKey 5 give terms for deptId = ?, orgId IS
            // NULL and REC_KEY <> ? with parameters ["D1", 5].
            List<Object> rows = LocalPersistence.getResultList(templateClass,
                    SQLUtility.toSQL(templateClass, null, clause.toString()), parameters.toArray());
            if (rows.isEmpty()) {
                return null;
            }
            rows.clear();
            Validation validation = new Validation();
            validation.setResultDescription(getDescription() + " already exists");
            validation.setResultLevel(equivalentResultLevel);
            return validation;
        } catch (Exception ex) {
            // Property and query failures alike are logged and still fail the check rather than
            // letting the bean pass.
            LOG.error("error validating uniqueness", ex);
            Validation validation = new Validation();
            validation.setResultDescription(getDescription() + " could not be checked for uniqueness");
            validation.setResultLevel(equivalentResultLevel);
            return validation;
        }
    }

    @Override
    public void cleanup() {
    }
}
