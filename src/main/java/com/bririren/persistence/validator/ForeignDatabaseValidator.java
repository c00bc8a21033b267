/*
 * Checks that a bean's field values exist as a row of another entity's table by building one
 * SELECT from "column = ?" conditions plus optional extra conditions and running it through
 * LocalPersistence. The constructors only store their arguments; validate does all the work on
 * each call, reading bean properties by name with PropertyUtils and turning foreign field names
 * into column names with StyleConvertor. A missing row and an error during the check both yield a
 * Validation at equivalentResultLevel; initialize and cleanup do nothing.
 */
package com.bririren.persistence.validator;

import com.bririren.framework.CriteriaItem;
import com.bririren.framework.LOVBean;
import com.bririren.framework.Validation;
import com.bririren.framework.Validator;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.SQLUtility;
import com.bririren.persistence.StyleConvertor;
import com.bririren.persistence.lov.LOVDatabaseBufferingThread;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Fails when no row of the foreign table has the row's values, e.g. EpEmp with empId and orgId
 * of the row. The foreign fields match the row's fields in order; with one list they are the same
 * names. An additional clause, or the restriction of a LOV, narrows the foreign rows. A row with a
 * blank field is not checked.
 */
public class ForeignDatabaseValidator implements Validator {

    private static final Log LOG = LogFactory.getLog(ForeignDatabaseValidator.class);
    private static final String COMMA = ", ";

    private final Class foreignClass;
    /**
     * Property names of foreignClass, matched to fieldNames by index. validate reads both arrays
     * with the same index, so a shorter foreignFieldNames throws inside the try and is reported as
     * "could not be checked".
     */
    private final String[] foreignFieldNames;
    private final String[] fieldNames;
    /**
     * SQL text added to the query as is; it brings no parameter values of its own.
     */
    private final String additionalClause;
    private final CriteriaItem additionalCriteriaItem;
    /**
     * When set, it replaces additionalCriteriaItem, and its restriction is worked out afresh from
     * the parent contexts on each validate.
     */
    private final LOVBean lovBean;
    /**
     * Result level of the Validation returned for a missing row or a failed check.
     */
    private final int equivalentResultLevel;

    /**
     * Same property name on both sides, e.g. new ForeignDatabaseValidator(EpEmp.class, "empId",
     * level) checks the bean's empId against EpEmp's empId.
     */
    public ForeignDatabaseValidator(Class foreignClass, String fieldName, int equivalentResultLevel) {
        this(foreignClass, new String[]{fieldName}, new String[]{fieldName}, null, null, null, equivalentResultLevel);
    }

    public ForeignDatabaseValidator(Class foreignClass, String[] fieldNames, int equivalentResultLevel) {
        this(foreignClass, fieldNames, fieldNames, null, null, null, equivalentResultLevel);
    }

    public ForeignDatabaseValidator(Class foreignClass, String foreignFieldName, String fieldName, int equivalentResultLevel) {
        this(foreignClass, new String[]{foreignFieldName}, new String[]{fieldName}, null, null, null, equivalentResultLevel);
    }

    public ForeignDatabaseValidator(Class foreignClass, String[] foreignFieldNames, String[] fieldNames, int equivalentResultLevel) {
        this(foreignClass, foreignFieldNames, fieldNames, null, null, null, equivalentResultLevel);
    }

    public ForeignDatabaseValidator(Class foreignClass, String[] foreignFieldNames, String[] fieldNames, String additionalClause, int equivalentResultLevel) {
        this(foreignClass, foreignFieldNames, fieldNames, additionalClause, null, null, equivalentResultLevel);
    }

    public ForeignDatabaseValidator(Class foreignClass, String foreignFieldName, String fieldName, CriteriaItem additionalCriteriaItem, int equivalentResultLevel) {
        this(foreignClass, new String[]{foreignFieldName}, new String[]{fieldName}, null, additionalCriteriaItem, null, equivalentResultLevel);
    }

    public ForeignDatabaseValidator(Class foreignClass, String[] fieldNames, CriteriaItem additionalCriteriaItem, int equivalentResultLevel) {
        this(foreignClass, fieldNames, fieldNames, null, additionalCriteriaItem, null, equivalentResultLevel);
    }

    public ForeignDatabaseValidator(Class foreignClass, String[] foreignFieldNames, String[] fieldNames, CriteriaItem additionalCriteriaItem, int equivalentResultLevel) {
        this(foreignClass, foreignFieldNames, fieldNames, null, additionalCriteriaItem, null, equivalentResultLevel);
    }

    public ForeignDatabaseValidator(Class foreignClass, String fieldName, LOVBean lovBean, int equivalentResultLevel) {
        this(foreignClass, new String[]{fieldName}, new String[]{fieldName}, null, null, lovBean, equivalentResultLevel);
    }

    public ForeignDatabaseValidator(Class foreignClass, String[] fieldNames, LOVBean lovBean, int equivalentResultLevel) {
        this(foreignClass, fieldNames, fieldNames, null, null, lovBean, equivalentResultLevel);
    }

    public ForeignDatabaseValidator(Class foreignClass, String[] foreignFieldNames, String[] fieldNames, LOVBean lovBean, int equivalentResultLevel) {
        this(foreignClass, foreignFieldNames, fieldNames, null, null, lovBean, equivalentResultLevel);
    }

    /**
     * Every public constructor lands here and sets at most one of additionalClause,
     * additionalCriteriaItem and lovBean.
     */
    private ForeignDatabaseValidator(Class foreignClass, String[] foreignFieldNames, String[] fieldNames,
            String additionalClause, CriteriaItem additionalCriteriaItem, LOVBean lovBean, int equivalentResultLevel) {
        this.foreignClass = foreignClass;
        this.foreignFieldNames = foreignFieldNames;
        this.fieldNames = fieldNames;
        this.additionalClause = additionalClause;
        this.additionalCriteriaItem = additionalCriteriaItem;
        this.lovBean = lovBean;
        this.equivalentResultLevel = equivalentResultLevel;
    }

    @Override
    public String[] getAssociatedFieldNames() {
        return fieldNames;
    }

    @Override
    public String getDescription() {
        // Also prefixes the failure messages, e.g. fields empId and orgId give "empId, orgId does
        // not exist".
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
     * null when a foreign row matches or a field is blank.
     */
    @Override
    public Validation validate(Object bean, ValueContext[] parentValueContexts) {
        try {
            List<Object> parameters = new ArrayList<>();
            // One slot per field, then the additional clause, then the criteria clause; slots with
            // nothing to add stay null.
            String[] clauses = new String[fieldNames.length + 2];
            for (int i = 0; i < fieldNames.length; i++) {
                Object value = PropertyUtils.getProperty(bean, fieldNames[i]);
                // A blank field skips the whole check and passes, even when the other fields are
                // filled.
                if (value == null || value.toString().trim().isEmpty()) {
                    return null;
                }
                // Each '?' is added in the same order as its value, so conditions and parameters
                // stay aligned.
                clauses[i] = StyleConvertor.toDatabaseStyle(foreignFieldNames[i]) + " = ?";
                parameters.add(value);
            }
            clauses[fieldNames.length] = additionalClause;
            // A null parent context array is passed on as an empty one.
            CriteriaItem criteriaItem = lovBean == null ? additionalCriteriaItem
                    : LOVDatabaseBufferingThread.toMandatoryCriteriaItem(lovBean, parentValueContexts == null ? new ValueContext[0] : parentValueContexts);
            // The criteria clause is built after all field values are in parameters, so any values
            // it adds come after the field marks, matching the clause order.
            clauses[fieldNames.length + 1] = criteriaItem == null ? null
                    : SQLUtility.toClauseWithAnds(new CriteriaItem[]{criteriaItem}, parameters);
            List<Object> rows = LocalPersistence.getResultList(foreignClass,
                    SQLUtility.toSQL(foreignClass, null, SQLUtility.connectClausesWithAnds(clauses)), parameters.toArray());
            // Any matching row is enough; the rows themselves are not used.
            if (!rows.isEmpty()) {
                rows.clear();
                return null;
            }
            Validation validation = new Validation();
            validation.setResultDescription(getDescription() + " does not exist");
            validation.setResultLevel(equivalentResultLevel);
            return validation;
        } catch (Exception ex) {
            LOG.error("error validating foreign key", ex);
            Validation validation = new Validation();
            validation.setResultDescription(getDescription() + " could not be checked");
            validation.setResultLevel(equivalentResultLevel);
            return validation;
        }
    }

    @Override
    public void cleanup() {
    }
}
