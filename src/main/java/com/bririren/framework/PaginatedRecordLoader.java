/*
 * Loads one page of records, by page size and index, consulting a sign that says when to stop.
 */
package com.bririren.framework;

public interface PaginatedRecordLoader {
    
    public static final String PAGINATED_RECORD_LOADER_CLASS_NAME =
        "paginatedRecordLoaderClassName";

    public Object[] loadRecords(final BufferingThread bufferingThread,
        final int pageSize, final int pageIndex,
        final PaginatedRecordLoaderSign sign);
}
