package com.bririren.framework;

/**
 * Clears the values of a duplicated record that must not be copied from the source record.
 */
public interface DuplicateResetter {

    void initialize(ValueContext[] valueContexts);

    void resetDuplicate(Object duplicatedBean, ValueContext[] valueContexts);

    void cleanup();
}
