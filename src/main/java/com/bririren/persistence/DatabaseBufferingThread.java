package com.bririren.persistence;

import com.bririren.framework.Block;
import com.bririren.framework.BufferingThread;
import com.bririren.framework.PaginatedRecordLoader;
import com.bririren.framework.PaginatedRecordLoaderSign;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loads a block's rows with the SELECT that the subclass builds in setup(). Local statements run
 * on LocalPersistence; the others go page by page through the loader named by the system property
 * paginatedRecordLoaderClassName, or on LocalPersistence when no loader is set.
 */
public abstract class DatabaseBufferingThread extends BufferingThread {

    private static final Log LOG = LogFactory.getLog(DatabaseBufferingThread.class);

    /**
     * true runs the statement on the local database.
     */
    protected boolean local = true;

    /**
     * SELECT with '?' marks; null loads nothing.
     */
    protected String preparedStatementSQL;

    /**
     * values of the '?' marks, in order.
     */
    protected Object[] preparedStatementParameters;

    public DatabaseBufferingThread(Block coupledBlock) {
        super(coupledBlock);
    }

    /**
     * Sets local, preparedStatementSQL and preparedStatementParameters.
     */
    public abstract void setup();

    @Override
    public void doHeavyJob() {
        try {
            setup();
            if (preparedStatementSQL == null || isScheduledExit()) {
                return;
            }
            PaginatedRecordLoader paginatedRecordLoader = local ? null : createPaginatedRecordLoader();
            if (paginatedRecordLoader == null) {
                loadLocally();
            } else {
                loadPages(paginatedRecordLoader);
            }
        } catch (Throwable throwable) {
            LOG.error("error doing heavy job", throwable);
        }
    }

    @Override
    public void cleanup() {
        preparedStatementSQL = null;
        preparedStatementParameters = null;
    }

    public boolean isLocal() {
        return local;
    }

    public String getPreparedStatementSQL() {
        return preparedStatementSQL;
    }

    public Object[] getPreparedStatementParameters() {
        return preparedStatementParameters;
    }

    private void loadLocally() {
        List<Object> beans = LocalPersistence.getResultList(getEffectiveTemplateClass(), preparedStatementSQL, preparedStatementParameters);
        // Rows are handed over in batches of BUFFER_SIZE, stopping when an exit is scheduled.
        for (int from = 0; from < beans.size() && !isScheduledExit(); from += BUFFER_SIZE) {
            fireBufferLoaded(beans.subList(from, Math.min(from + BUFFER_SIZE, beans.size())).toArray());
        }
        beans.clear();
    }

    private void loadPages(PaginatedRecordLoader paginatedRecordLoader) {
        PaginatedRecordLoaderSign sign = new PaginatedRecordLoaderSign() {

            @Override
            public boolean shouldStopLoading() {
                return isScheduledExit();
            }
        };
        for (int pageIndex = 0; !isScheduledExit(); pageIndex++) {
            Object[] records = paginatedRecordLoader.loadRecords(this, BUFFER_SIZE, pageIndex, sign);
            if (records == null || records.length == 0) {
                return;
            }
            fireBufferLoaded(records);
            if (records.length < BUFFER_SIZE) {
                return;
            }
        }
    }

    private PaginatedRecordLoader createPaginatedRecordLoader() {
        String className = System.getProperty(PaginatedRecordLoader.PAGINATED_RECORD_LOADER_CLASS_NAME);
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            return (PaginatedRecordLoader) Class.forName(className).newInstance();
        } catch (Exception ex) {
            LOG.error("error creating paginated record loader", ex);
            return null;
        }
    }
}
