package com.bririren.framework;

import java.util.Properties;

/**
 * Where the REST loaders send their requests: the entry URL and the page size, read from the common
 * config (keys restApi.entry and restApi.pageSize).
 */
public final class RestApi {

    private static final String KEY_ENTRY = "restApi.entry";
    private static final String KEY_PAGE_SIZE = "restApi.pageSize";
    private static final int DEFAULT_PAGE_SIZE = 1000;

    public static String getRestApiEntry() {
        return ConfigUtility.loadCommonConfig().getProperty(KEY_ENTRY, "");
    }

    /**
     * The configured page size, or 1000.
     */
    public static int getDefaulltPageSize() {
        final Properties config = ConfigUtility.loadCommonConfig();
        try {
            return Integer.parseInt(config.getProperty(KEY_PAGE_SIZE, String.valueOf(DEFAULT_PAGE_SIZE)).trim());
        } catch (NumberFormatException ex) {
            return DEFAULT_PAGE_SIZE;
        }
    }

    private RestApi() {
    }
}
