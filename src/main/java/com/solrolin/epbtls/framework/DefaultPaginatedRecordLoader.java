/*
 * Fetches one page of rows for a database buffering thread by appending LIMIT and OFFSET to its
 * prepared statement and binding the page size and start row after the statement's own parameters.
 * Any other kind of thread, or a sign that asks to stop, gives an empty array.
 */
package com.solrolin.epbtls.framework;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bririren.framework.BufferingThread;
import com.bririren.framework.PaginatedRecordLoader;
import com.bririren.framework.PaginatedRecordLoaderSign;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.rfc.EPBRemoteFunctionCall;

/**
 * Loads one page of a remote block's query from the application server: the statement of the
 * database buffering thread, limited to the page.
 */
public class DefaultPaginatedRecordLoader implements PaginatedRecordLoader {

    @Override
    public Object[] loadRecords(BufferingThread bufferingThread, int pageSize, int pageIndex, PaginatedRecordLoaderSign sign) {
        if (!(bufferingThread instanceof DatabaseBufferingThread) || sign.shouldStopLoading()) {
            return new Object[0];
        }
        DatabaseBufferingThread databaseBufferingThread = (DatabaseBufferingThread) bufferingThread;
        List<Object> parameters = new ArrayList<Object>();
        if (databaseBufferingThread.getPreparedStatementParameters() != null) {
            parameters.addAll(Arrays.asList(databaseBufferingThread.getPreparedStatementParameters()));
        }
        // The two new placeholders come last in the SQL, so their values must follow the existing
        // parameters; page size 50 and page index 2 bind 50 and 100, which skips the first 100
        // rows.
        parameters.add(pageSize);
        parameters.add(pageSize * pageIndex);
        // Rows are built as instances of the thread's effective template class.
        return EPBRemoteFunctionCall.pullEntities(databaseBufferingThread.getPreparedStatementSQL() + " LIMIT ? OFFSET ?",
            parameters.toArray(), bufferingThread.getEffectiveTemplateClass()).toArray();
    }
}
