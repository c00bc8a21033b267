package com.bririren.framework;

import java.util.Set;

/**
 * Rewrites the criteria items built from the criteria view before a search runs.
 */
public interface CriteriaReformer {

    Set<CriteriaItem> reform(Set<CriteriaItem> criteriaItems, ValueContext[] valueContexts);
}
