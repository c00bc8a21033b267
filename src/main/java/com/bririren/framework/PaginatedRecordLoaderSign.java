/*
 * Answers, when asked, whether a paginated record load should stop.
 */
package com.bririren.framework;

public interface PaginatedRecordLoaderSign {

    public boolean shouldStopLoading();
}
