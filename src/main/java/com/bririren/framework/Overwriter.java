/*
 * Contract to overwrite a bean using value contexts, bracketed by initialize and cleanup.
 */
package com.bririren.framework;

public interface Overwriter {

    public void initialize(final ValueContext[] valueContexts);

    public void overwrite(
        final Object bean, final ValueContext[] valueContexts);

    public void cleanup();
}
