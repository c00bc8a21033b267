/*
 * Builds the server query for a report block and hands it to the inherited buffering machinery.
 * The criteria items become an AND-joined where clause with bound parameters, the template class
 * supplies the select, and any order items are appended.
 */
package com.solrolin.epbtls.framework;

import com.bririren.framework.Block;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loads report rows: the rows of the block's template table (or view) that meet the criteria,
 * read from the server.
 */
public class ReportBufferingThread extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(ReportBufferingThread.class);

    public void setup() {
        final List<Object> parameters = new ArrayList<Object>();
        // The parameter list goes in empty and comes back holding the values for the clause's
        // placeholders. Its contents become the statement parameters below.
        final String whereClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        // The ORDER BY part is appended only when order items exist, so an empty order array
        // leaves the query unsorted.
        super.preparedStatementSQL = SQLUtility.toSQL(super.getTemplateClass(), null, whereClause)
                + (super.getOrderItems().length == 0 ? "" : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        super.local = false;
        // toArray already made a separate array, so clearing the list does not empty the statement
        // parameters.
        parameters.clear();
    }

    public ReportBufferingThread(Block targetBlock) {
        super(targetBlock);
    }
}
