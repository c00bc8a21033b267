/*
 * Base for charts described by a minimum, a maximum, and inner and outer values with descriptions.
 * The chart name, display name and chartDelta come from subclasses.
 */
package com.bririren.framework.chart;

import com.bririren.framework.ValueContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class DashboardChart implements Chart {

    private static final Log LOG = LogFactory.getLog(DashboardChart.class);
    
    public abstract double getMinValue();
    
    public abstract double getMaxValue();
    
    public abstract double getInnerValue();
    
    public abstract double getOutterValue();

    public abstract String getInnerValueDescription();
    
    public abstract String getOutterValueDescription();

    /**
     * Empty, so subclasses override initialize or cleanup only when they hold state.
     */
    @Override
    public void initialize(final ValueContext[] parentValueContexts) {
        
    }

    @Override
    public void cleanup() {
        
    }

}
