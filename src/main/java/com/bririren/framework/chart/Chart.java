/*
 * Contract for a named chart with a display name, initialize and cleanup hooks, and chartDelta,
 * which receives beans along with the parent contexts.
 */
package com.bririren.framework.chart;

import com.bririren.framework.ValueContext;

public interface Chart {
    
    public String getChartName();

    public String getDisplayName();

    public void initialize(final ValueContext[] parentValueContexts);

    public void cleanup();

    public void chartDelta(final Object[] beans, final ValueContext[] parentValueContexts);
    
}
