package com.bririren.framework;

import java.util.Map;
import java.util.Set;

/**
 * Builds column titles (field name to title) from the criteria of the current search; null keeps
 * the configured titles.
 */
public interface DynamicTitleBuilder {

    Map<String, String> buildTitles(Set<CriteriaItem> criteriaItems);

    void cleanup();
}
