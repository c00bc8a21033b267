/*
 * Returns named numeric aggregations for a buffering thread; the constant is a fixed key string.
 */
package com.bririren.framework;

import java.util.Map;

public interface PaginatedAggregationLoader {
    
    public static final String PAGINATED_AGGREGATION_LOADER_CLASS_NAME =
        "paginatedAggregationLoaderClassName";
    
    public Map<String, Number> loadAggregations(BufferingThread bufferingThread);
}
