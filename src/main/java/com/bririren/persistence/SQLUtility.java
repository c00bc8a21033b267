/*
 * Assembles statement text from fixed keywords and StyleConvertor names, while values travel
 * separately through a List the caller owns and every clause builder appends to. The text and the
 * list stay aligned only if callers build clauses in the same order they concatenate them. toSQL
 * wraps a clause from toClauseWithAnds, toClauseWithOrs or connectClausesWithAnds, and toOrderBy
 * text is appended after it. Null or blank inputs give empty strings, which the next step drops.
 */
package com.bririren.persistence;

import com.bririren.framework.CriteriaItem;
import com.bririren.framework.OrderItem;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

/**
 * Builds the SELECT statements of the loaders from an entity class, criteria items and order
 * items. Table and column names follow StyleConvertor; every value goes into the caller's
 * parameter list in the order of its '?' mark.
 */
public class SQLUtility {

    private static final String SELECT = "SELECT ";
    private static final String FROM = " FROM ";
    private static final String WHERE = " WHERE ";
    private static final String AND = " AND ";
    private static final String OR = " OR ";
    private static final String ORDER_BY = " ORDER BY ";
    private static final String ASC = " ASC";
    private static final String DESC = " DESC";
    private static final String COMMA = ", ";
    private static final String STAR = "*";
    private static final String MARK = "?";
    private static final String PERCENT = "%";
    private static final String KEY_WORD_EQUALS = "=";
    private static final String KEY_WORD_IN = "IN";
    private static final String KEY_WORD_BETWEEN = "BETWEEN";
    private static final String KEY_WORD_LIKE = "LIKE";

    /**
     * SELECT of the template class's table; null selecting field names select every column. A
     * null or empty clause gives no WHERE.
     */
    public static String toSQL(Class templateClass, String[] selectingFieldNames, String clause) {
        StringBuilder stringBuilder = new StringBuilder(SELECT);
        // A null array and an empty array both select *.
        if (selectingFieldNames == null || selectingFieldNames.length == 0) {
            stringBuilder.append(STAR);
        } else {
            for (int i = 0; i < selectingFieldNames.length; i++) {
                if (i != 0) {
                    stringBuilder.append(COMMA);
                }
                stringBuilder.append(StyleConvertor.toDatabaseStyle(selectingFieldNames[i]));
            }
        }
        // The table name comes from the simple class name, so the package plays no part; EpDept
        // gives EP_DEPT.
        stringBuilder.append(FROM).append(StyleConvertor.toDatabaseStyle(templateClass.getSimpleName()));
        // A whitespace-only clause counts as empty, so the "" returned by the other builders never
        // leaves a bare WHERE.
        if (clause != null && !clause.trim().isEmpty()) {
            stringBuilder.append(WHERE).append(clause);
        }
        return stringBuilder.toString();
    }

    /**
     * Builds the clause with AND and passes it to toSQL; its values are appended to
     * feedBackParameters.
     */
    public static String toSQLWithAnds(Class templateClass, String[] selectingFieldNames, CriteriaItem[] criteriaItems, List<Object> feedBackParameters) {
        return toSQL(templateClass, selectingFieldNames, toClauseWithAnds(criteriaItems, feedBackParameters));
    }

    public static String toClauseWithAnds(CriteriaItem[] criteriaItems, List<Object> feedBackParameters) {
        return toClause(criteriaItems, AND, feedBackParameters);
    }

    public static String toClauseWithOrs(CriteriaItem[] criteriaItems, List<Object> feedBackParameters) {
        return toClause(criteriaItems, OR, feedBackParameters);
    }

    /**
     * Joins the non-empty clauses with AND, each in brackets; all empty gives "".
     */
    public static String connectClausesWithAnds(String[] clauses) {
        StringBuilder stringBuilder = new StringBuilder();
        if (clauses == null) {
            return "";
        }
        for (String clause : clauses) {
            // Skipping blanks keeps AND from leading or doubling; e.g. {"A = ?", "", "B = ?"}
            // gives "(A = ?) AND (B = ?)".
            if (clause == null || clause.trim().isEmpty()) {
                continue;
            }
            if (stringBuilder.length() != 0) {
                stringBuilder.append(AND);
            }
            // Brackets keep an OR clause grouped when it is joined by AND to the others.
            stringBuilder.append('(').append(clause).append(')');
        }
        return stringBuilder.toString();
    }

    /**
     * Splits the items into parallel name and flag arrays for the two-array overload.
     */
    public static String toOrderBy(OrderItem[] orderItems) {
        if (orderItems == null || orderItems.length == 0) {
            return "";
        }
        String[] fieldNames = new String[orderItems.length];
        boolean[] ascendings = new boolean[orderItems.length];
        for (int i = 0; i < orderItems.length; i++) {
            fieldNames[i] = orderItems[i].getFieldName();
            ascendings[i] = orderItems[i].isAscending();
        }
        return toOrderBy(fieldNames, ascendings);
    }

    public static String toOrderBy(String[] fieldNames) {
        return toOrderBy(fieldNames, null);
    }

    /**
     * ORDER BY of the fields; a field with no flag in ascendings is sorted ascending.
     */
    public static String toOrderBy(String[] fieldNames, boolean[] ascendings) {
        if (fieldNames == null || fieldNames.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(ORDER_BY);
        for (int i = 0; i < fieldNames.length; i++) {
            if (i != 0) {
                stringBuilder.append(COMMA);
            }
            // A null or short flag array means ascending; e.g. names {a, b, c} with flags {false}
            // give " ORDER BY A DESC, B ASC, C ASC".
            boolean ascending = ascendings == null || i >= ascendings.length || ascendings[i];
            stringBuilder.append(StyleConvertor.toDatabaseStyle(fieldNames[i])).append(ascending ? ASC : DESC);
        }
        return stringBuilder.toString();
    }

    /**
     * Turns a bean value into one the JDBC driver takes: dates to timestamps, characters to
     * strings, big integers to decimals.
     */
    public static Object toProperParameter(Object parameter) {
        // java.sql.Date, Timestamp and Time already extend java.util.Date and pass through
        // unchanged; any other Date becomes a Timestamp, which keeps the time of day.
        if (parameter instanceof java.util.Date && !(parameter instanceof java.sql.Date || parameter instanceof java.sql.Timestamp || parameter instanceof java.sql.Time)) {
            return new java.sql.Timestamp(((java.util.Date) parameter).getTime());
        } else if (parameter instanceof Character) {
            return parameter.toString();
        } else if (parameter instanceof BigInteger) {
            return new BigDecimal((BigInteger) parameter);
        }
        // Any other value, null included, is returned as given.
        return parameter;
    }

    /**
     * Items that yield null are skipped without a connector, so no AND or OR is left dangling; a
     * null array, or items that all yield null, give "". Parameters are appended in item order.
     */
    private static String toClause(CriteriaItem[] criteriaItems, String connector, List<Object> feedBackParameters) {
        StringBuilder stringBuilder = new StringBuilder();
        if (criteriaItems == null) {
            return "";
        }
        for (CriteriaItem criteriaItem : criteriaItems) {
            String clause = toClause(criteriaItem, feedBackParameters);
            if (clause == null) {
                continue;
            }
            if (stringBuilder.length() != 0) {
                stringBuilder.append(connector);
            }
            stringBuilder.append(clause);
        }
        return stringBuilder.toString();
    }

    /**
     * One item as SQL, or null for a field item that has no value yet. A clause item is taken as
     * written, with its values bound to its own marks.
     */
    private static String toClause(CriteriaItem criteriaItem, List<Object> feedBackParameters) {
        if (criteriaItem == null) {
            return null;
        }
        Collection<Object> values = criteriaItem.getValues();
        String fieldName = criteriaItem.getFieldName();
        // An item made from a condition, e.g. new CriteriaItem("ORG_ID = ?"), carries it as its
        // clause, or as its field name, which then is no Java name.
        String clause = criteriaItem.getClause() != null ? criteriaItem.getClause()
                : fieldName != null && !isJavaIdentifier(fieldName) ? fieldName : null;
        // A blank raw clause, or a null field name with no clause, yields null, so the item drops
        // out of the joined clause.
        if (fieldName == null || clause != null) {
            if (clause == null || clause.trim().isEmpty()) {
                return null;
            }
            if (values != null) {
                // Every value is appended, whatever the number of marks in the raw clause, so the
                // clause's marks must match the values in count and order.
                feedBackParameters.addAll(values);
            }
            return clause;
        }
        if (values == null || values.isEmpty()) {
            return null;
        }
        String columnName = StyleConvertor.toDatabaseStyle(fieldName);
        // A null or blank keyword means =; the keyword is trimmed and written in the case it was
        // given.
        String keyWord = criteriaItem.getKeyWord() == null || criteriaItem.getKeyWord().trim().isEmpty()
                ? KEY_WORD_EQUALS : criteriaItem.getKeyWord().trim();
        StringBuilder stringBuilder = new StringBuilder(columnName);
        // The first value from the collection binds to the low mark and the second to the high
        // mark.
        if (KEY_WORD_BETWEEN.equalsIgnoreCase(keyWord) && values.size() == 2) {
            stringBuilder.append(" BETWEEN ? AND ?");
            feedBackParameters.addAll(values);
        } else if (KEY_WORD_IN.equalsIgnoreCase(keyWord) || values.size() > 1) {
            stringBuilder.append(" IN (");
            int i = 0;
            for (Object value : values) {
                stringBuilder.append(i++ == 0 ? MARK : COMMA + MARK);
                feedBackParameters.add(value);
            }
            stringBuilder.append(')');
        } else {
            Object value = values.iterator().next();
            // A LIKE value with no % in it is wrapped on both sides, so abc becomes %abc%; a value
            // that already holds % is bound as given.
            if (KEY_WORD_LIKE.equalsIgnoreCase(keyWord) && value != null && !value.toString().contains(PERCENT)) {
                value = PERCENT + value + PERCENT;
            }
            stringBuilder.append(' ').append(keyWord).append(' ').append(MARK);
            feedBackParameters.add(value);
        }
        // The bracket keeps "condition OR COL IS NULL" together when it is joined to other items
        // with AND.
        if (criteriaItem.isIncludingNull()) {
            return "(" + stringBuilder + OR + columnName + " IS NULL)";
        }
        return stringBuilder.toString();
    }

    /**
     * toClause treats a name that fails this test as raw SQL; "ORG_ID = ?" fails on its spaces,
     * and an empty name fails at once.
     */
    private static boolean isJavaIdentifier(String name) {
        if (name.isEmpty() || !Character.isJavaIdentifierStart(name.charAt(0))) {
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            if (!Character.isJavaIdentifierPart(name.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * All members are static, so there is no instance to create.
     */
    private SQLUtility() {
    }
}
