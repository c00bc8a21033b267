/*
 * Feeds a block's rows into each of the block's charts as the block reports loading, and publishes
 * the chosen chart, the chart style and the loading stage as bound properties. The constructor
 * registers this model as the block's listener. Each load first initializes every chart with the
 * block's value contexts and marks the stage as loading. Each size increase then hands only the
 * new row objects to every chart, and exhausted or truncated data marks the stage as drawable
 * again. cleanup detaches from the block, drops all property listeners and cleans up the charts.
 */
package com.bririren.framework;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Properties;

import com.bririren.framework.chart.Chart;

/**
 * Presentation model of a block shown as a chart: the block's charts are fed the rows as they load.
 * The processing stage is 0 while loading and 1 when the chart can be drawn; the chart style is 0
 * for bars and 1 for lines.
 */
public class BlockChartPM extends BlockAdapter {

    public static final String PROP_CURRENT_CHART = "currentChart";
    public static final String PROP_CHART_STYLE = "chartStyle";
    public static final String PROP_PROCESSING_STAGE = "processingStage";

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private final Block block;
    private final Chart[] charts;
    /**
     * Starts as the first chart, or null when the block has no charts.
     */
    private Chart currentChart;
    private int chartStyle = 0;
    /**
     * Starts at the drawable value; only blockInitiated moves it to loading.
     */
    private int processingStage = 1;

    public BlockChartPM(final Block block, final Properties blockConfig) {
        this.block = block;
        this.charts = block.getCharts();
        // With an empty chart array the current chart is null, so callers of getCurrentChart must
        // allow for null.
        this.currentChart = charts.length == 0 ? null : charts[0];
        // From here the block calls the listener methods below; cleanup removes this registration.
        block.addBlockListener(this);
    }

    @Override
    public void blockInitiated(final Block source) {
        // Every chart is initialized before the stage changes, so a listener of the stage event
        // already finds reset charts.
        final ValueContext[] valueContexts = block.getValueContexts();
        for (Chart chart : charts) {
            chart.initialize(valueContexts);
        }
        setProcessingStage(0);
    }

    @Override
    public void blockSizeIncreased(final Block source, final Object[] sizeObjects) {
        final ValueContext[] valueContexts = block.getValueContexts();
        for (Chart chart : charts) {
            // Each chart gets just the row objects of this increase, not the whole block; the
            // stage stays as it is.
            chart.chartDelta(sizeObjects, valueContexts);
        }
    }

    @Override
    public void blockDataExhausted(final Block source) {
        // Exhausted and truncated loads end the same way: the chart can be drawn with the rows
        // received so far.
        setProcessingStage(1);
    }

    @Override
    public void blockDataTruncated(final Block source) {
        setProcessingStage(1);
    }

    public Chart[] getCharts() {
        // The array is copied, so callers cannot reorder or replace this model's charts; the Chart
        // objects themselves are shared.
        return charts.clone();
    }

    public Chart getCurrentChart() {
        return currentChart;
    }

    public void setCurrentChart(final Chart currentChart) {
        final Chart old = this.currentChart;
        this.currentChart = currentChart;
        // PropertyChangeSupport sends no event when old and new are both non-null and equal.
        propertyChangeSupport.firePropertyChange(PROP_CURRENT_CHART, old, currentChart);
    }

    public int getChartStyle() {
        return chartStyle;
    }

    public void setChartStyle(final int chartStyle) {
        final int old = this.chartStyle;
        this.chartStyle = chartStyle;
        propertyChangeSupport.firePropertyChange(PROP_CHART_STYLE, old, chartStyle);
    }

    public int getProcessingStage() {
        return processingStage;
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void cleanup() {
        block.removeBlockListener(this);
        // getPropertyChangeListeners returns a new array, so removing listeners inside this loop
        // does not disturb it.
        for (PropertyChangeListener listener : propertyChangeSupport.getPropertyChangeListeners()) {
            propertyChangeSupport.removePropertyChangeListener(listener);
        }
        for (Chart chart : charts) {
            // Charts are cleaned up last, after no more block events or property listeners can
            // reach them.
            chart.cleanup();
        }
    }

    private void setProcessingStage(final int processingStage) {
        final int old = this.processingStage;
        this.processingStage = processingStage;
        propertyChangeSupport.firePropertyChange(PROP_PROCESSING_STAGE, old, processingStage);
    }
}
