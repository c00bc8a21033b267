/*
 * Base for category charts that keep one JFreeChart category dataset for the life of the instance.
 * Subclasses supply the axis labels, the orientation, the chart name and the delta logic. Both
 * initialize and cleanup empty the dataset, so each initialization starts with no rows.
 */
package com.bririren.framework.chart;

import com.bririren.framework.ValueContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public abstract class CategoryChart implements Chart {

    private static final Log LOG = LogFactory.getLog(CategoryChart.class);
    
    public abstract String getCategoryAxisLabel();
    
    public abstract String getValueAxisLabel();

    public abstract PlotOrientation getPlotOrientation();

    public DefaultCategoryDataset getDefaultCategoryDataset() {
        return defaultCategoryDataset;
    }

    @Override
    public void initialize(final ValueContext[] parentValueContexts) {
        clear();
    }

    @Override
    public void cleanup() {
        clear();
    }

    private void clear() {
        defaultCategoryDataset.clear();
    }

    private final DefaultCategoryDataset defaultCategoryDataset = new DefaultCategoryDataset();

}
