/*
 * Groups dashboard charts under one chart name and display name. It forwards initialize and
 * chartDelta to each child in the order the children were added. Cleanup both cleans up and
 * removes every child, so the group is empty afterwards and charts must be added again before
 * another use.
 */
package com.bririren.framework.chart;

import com.bririren.framework.ValueContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MultiDashboardChart implements Chart {

    private static final Log LOG = LogFactory.getLog(MultiDashboardChart.class);
    
    public MultiDashboardChart(final String chartName, final String displayName) {
        this.chartName = chartName;
        this.displayName = displayName;
    }

    @Override
    public String getChartName() {
        return chartName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the live list, so edits made through it change which children receive calls.
     */
    public List<DashboardChart> getDashboardCharts() {
        return dashboardCharts;
    }

    @Override
    public void initialize(final ValueContext[] parentValueContexts) {
        for (final DashboardChart dashboardChart : dashboardCharts) {
            dashboardChart.initialize(parentValueContexts);
        }
    }

    @Override
    public void cleanup() {
        // Removing from the front while calling cleanup reaches each child once, even though the
        // list shrinks during the loop.
        while (!dashboardCharts.isEmpty()) {
            dashboardCharts.remove(0).cleanup();
        }
    }

    @Override
    public void chartDelta(final Object[] beans, final ValueContext[] parentValueContexts) {
        for (final DashboardChart dashboardChart : dashboardCharts) {
            dashboardChart.chartDelta(beans, parentValueContexts);
        }
    }
    
    public void addDashboardChart(final DashboardChart dashboardChart) {
        dashboardCharts.add(dashboardChart);
    }

    private final List<DashboardChart> dashboardCharts = new ArrayList<DashboardChart>();
    private final String chartName;
    private final String displayName;

}
