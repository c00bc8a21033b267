package com.bririren.framework;

/**
 * Names a source field and its target fields, and acts on a source value.
 */
public interface Automator {

    String getSourceFieldName();

    String[] getTargetFieldNames();

    void initialize(ValueContext[] valueContexts);

    void action(Object sourceFieldValue, ValueContext[] valueContexts);

    void cleanup();
}
