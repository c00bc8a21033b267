/*
 * Builds one aggregate query over the whole statement of a database buffering thread and returns
 * its single result row as a map from calculator name to number. The thread's calculators are
 * walked in order, and each paginated calculator with a name not yet seen adds one aggregate
 * column, so the list of names and the column order stay in step. The thread's own SQL becomes a
 * subquery and its parameters are passed on unchanged. Null is returned when there is nothing to
 * compute, when no row comes back, or when reading fails.
 */
package com.solrolin.epbtls.framework;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.RowSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.bririren.framework.BufferingThread;
import com.bririren.framework.Calculator;
import com.bririren.framework.PaginatedAggregationLoader;
import com.bririren.framework.PaginatedCalculator;
import com.bririren.framework.SimpleCalculator;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.StyleConvertor;
import com.bririren.rfc.EPBRemoteFunctionCall;

/**
 * Computes on the application server the totals of a remote block over all its rows (not only
 * the loaded pages): for each paginated calculator the sum, maximum, minimum or count of its
 * bound field, keyed by calculator name.
 */
public class DefaultPaginatedAggregationLoader implements PaginatedAggregationLoader {

    private static final Log LOG = LogFactory.getLog(DefaultPaginatedAggregationLoader.class);
    /**
     * Indexed by the value getType returns, which it keeps within 0 to 3; a type of 2, for
     * example, gives MIN(...).
     */
    private static final String[] FUNCTIONS = {"SUM", "MAX", "MIN", "COUNT"};

    @Override
    public Map<String, Number> loadAggregations(BufferingThread bufferingThread) {
        if (!(bufferingThread instanceof DatabaseBufferingThread)) {
            return null;
        }
        DatabaseBufferingThread databaseBufferingThread = (DatabaseBufferingThread) bufferingThread;
        List<String> names = new ArrayList<String>();
        StringBuilder sql = new StringBuilder("SELECT ");
        for (Calculator calculator : bufferingThread.getCalculators()) {
            // A later calculator with a name already taken adds no column, so names.get(i) always
            // belongs to result column i + 1.
            if (calculator instanceof PaginatedCalculator && !names.contains(calculator.getCalculatorName())) {
                // Only the first column goes without a leading comma; a sum and a count give
                // "SELECT SUM(a), COUNT(b)", where a and b are the database-style bound field
                // names.
                sql.append(names.isEmpty() ? "" : ", ").append(FUNCTIONS[getType(calculator)])
                    .append('(').append(StyleConvertor.toDatabaseStyle(calculator.getBoundFieldName())).append(')');
                names.add(calculator.getCalculatorName());
            }
        }
        if (names.isEmpty()) {
            return null;
        }
        // The thread's statement becomes a named derived table, so the aggregates run over every
        // row it selects and not over a loaded page.
        sql.append(" FROM (").append(databaseBufferingThread.getPreparedStatementSQL()).append(") AGGREGATED_");
        List<RowSet> rowSets = EPBRemoteFunctionCall.pullRowSet(sql.toString(), databaseBufferingThread.getPreparedStatementParameters());
        try {
            // Aggregates without GROUP BY yield one row, so only the first row of the first row
            // set is read.
            if (rowSets.isEmpty() || !rowSets.get(0).next()) {
                return null;
            }
            Map<String, Number> aggregations = new HashMap<String, Number>();
            for (int i = 0; i < names.size(); i++) {
                // A null aggregate, such as SUM over no rows, is stored as null under its name.
                aggregations.put(names.get(i), (Number) rowSets.get(0).getObject(i + 1));
            }
            return aggregations;
        } catch (Exception ex) {
            LOG.error("error reading aggregations", ex);
            return null;
        }
    }

    /**
     * The calculation type of a simple calculator (Calculator.TYPE_*), a sum for other ones.
     */
    private static int getType(Calculator calculator) {
        // The type is read from SimpleCalculator's declared field "type" through reflection; a
        // value outside 0 to 3, or a failed read, falls back to a sum.
        if (calculator instanceof SimpleCalculator) {
            try {
                Field typeField = SimpleCalculator.class.getDeclaredField("type");
                typeField.setAccessible(true);
                int type = typeField.getInt(calculator);
                return type >= 0 && type < FUNCTIONS.length ? type : Calculator.TYPE_SUM;
            } catch (Exception ex) {
                LOG.error("error reading calculator type", ex);
            }
        }
        return Calculator.TYPE_SUM;
    }
}
