package com.bririren.framework;

import java.util.Map;

/**
 * Turns the value of a bound field into the value of a display field (for example an id into its
 * name), and back where the mapping allows it.
 */
public interface TransformSupport {

    String getBoundFieldName();

    String getTransformedFieldName();

    Object transform(Object value, Object bean, ValueContext[] valueContexts);

    /**
     * Null when the display value cannot be turned back.
     */
    Object reverseTransform(Object value, Object bean, ValueContext[] valueContexts);

    /**
     * The whole mapping from bound values to display values, or null when it is not a fixed list.
     */
    Map<String, String> peekMapping(ValueContext[] valueContexts);

    void initialize(ValueContext[] valueContexts);

    void cleanup();
}
