package com.bririren.framework;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One search condition on a field of the template class: the field name, its value type, the key
 * word (such as "=", " LIKE ", " BETWEEN ", " IN ", ">=" or "<=") and the values. BETWEEN takes the
 * lower bound then the upper bound through addValue; IN takes one value per addValue.
 */
public class CriteriaItem implements Serializable {

    /**
     * A condition that no row satisfies. Loaders put it in place of a condition they cannot build,
     * so that nothing loads instead of everything.
     */
    public static final CriteriaItem NEVER_TRUE = new CriteriaItem(null, Object.class, "1 = 0");

    public static final String KEY_WORD_EQUAL = "=";
    public static final String KEY_WORD_LIKE = " LIKE ";
    public static final String KEY_WORD_BETWEEN = " BETWEEN ";
    public static final String KEY_WORD_IN = " IN ";

    private final String fieldName;
    private final Class type;
    /**
     * For an item with no field: its condition as SQL.
     */
    private final String clause;
    private String keyWord = KEY_WORD_EQUAL;
    private boolean includingNull = false;
    private final List<Object> values = new ArrayList<Object>();

    public CriteriaItem(final String fieldName) {
        this(fieldName, String.class);
    }

    public CriteriaItem(final String fieldName, final Class type) {
        this(fieldName, type, null);
    }

    private CriteriaItem(final String fieldName, final Class type, final String clause) {
        this.fieldName = fieldName;
        this.type = type;
        this.clause = clause;
    }

    /**
     * The SQL condition of an item that has no field (NEVER_TRUE), otherwise null.
     */
    public String getClause() {
        return clause;
    }

    /**
     * True only for NEVER_TRUE itself.
     */
    public boolean isNeverTrue() {
        return this == NEVER_TRUE;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Class getType() {
        return type;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(final String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * When true, rows whose field is null also satisfy the condition.
     */
    public boolean isIncludingNull() {
        return includingNull;
    }

    public void setIncludingNull(final boolean includingNull) {
        this.includingNull = includingNull;
    }

    /**
     * The first value, or null when there is none.
     */
    public Object getValue() {
        return values.isEmpty() ? null : values.get(0);
    }

    /**
     * Replaces all values with this one; an IN item takes it as one more of its values, as the
     * apps set the values of IN one call each.
     */
    public void setValue(final Object value) {
        if (!KEY_WORD_IN.equals(keyWord)) {
            values.clear();
        }
        values.add(value);
    }

    public void addValue(final Object value) {
        values.add(value);
    }

    public List<Object> getValues() {
        return Collections.unmodifiableList(values);
    }

    public void clearValues() {
        values.clear();
    }

    @Override
    public String toString() {
        return fieldName + keyWord + values;
    }
}
