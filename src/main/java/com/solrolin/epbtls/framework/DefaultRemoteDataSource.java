package com.solrolin.epbtls.framework;

/**
 * The remote data source that com.bririren.shell.Main names in the system property
 * remoteDataSourceClassName. While that property names a class, Master.isLocalQuery() is false and
 * the blocks query the application server (DefaultPaginatedRecordLoader) and store through it
 * (DefaultRecordControl); the class itself is not instantiated.
 */
public final class DefaultRemoteDataSource {

    private DefaultRemoteDataSource() {
    }
}
