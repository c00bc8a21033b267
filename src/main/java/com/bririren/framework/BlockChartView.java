/*
 * Shows whatever chart the presentation model currently holds and redraws it when the model fires
 * property changes. A category chart becomes a 3D bar or line chart inside a ChartPanel. A
 * dashboard chart, or each one in a multi-dashboard chart, is drawn off-screen as a dial gauge
 * into an image and shown in a label that keeps it square. Every redraw first clears both panels
 * and the stored dataset array, so only one kind of chart is attached to the view at a time.
 */
package com.bririren.framework;

import com.bririren.framework.chart.CategoryChart;
import com.bririren.framework.chart.Chart;
import com.bririren.framework.chart.DashboardChart;
import com.bririren.framework.chart.MultiDashboardChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.util.Arrays;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.dial.DialBackground;
import org.jfree.chart.plot.dial.DialCap;
import org.jfree.chart.plot.dial.DialPlot;
import org.jfree.chart.plot.dial.DialPointer;
import org.jfree.chart.plot.dial.DialTextAnnotation;
import org.jfree.chart.plot.dial.DialValueIndicator;
import org.jfree.chart.plot.dial.StandardDialFrame;
import org.jfree.chart.plot.dial.StandardDialRange;
import org.jfree.chart.plot.dial.StandardDialScale;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultValueDataset;
import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.StandardGradientPaintTransformer;

class BlockChartView extends View implements PropertyChangeListener{

    private static final Log LOG = LogFactory.getLog(BlockChartView.class);
    /**
     * Empty suffix used when the dial values are left unscaled, so the annotation text gets
     * nothing appended.
     */
    private static final String EMPTY = "";
    private static final String COEF_DESCRIPTION_CONNECTOR = " x ";
    /**
     * Divisor applied to dashboard values whose range reaches 1000; the same figure is appended to
     * the dial annotation so readers know the shown numbers are in thousands.
     */
    private static final int COEF = 1000;
    /**
     * Dial radii in this group are fractions of the dial's radius, so 0.65 places the annotation
     * about two thirds of the way out from the centre.
     */
    private static final double DIAL_TEXT_ANNOTATION_RADIUS = 0.65;
    private static final Color DIAL_TEXT_ANNOTATION_COLOR = Color.DARK_GRAY;
    private static final double DIAL_VALUE_INDICATOR_RADIUS = 0.45;
    private static final NumberFormat DIAL_VALUE_INDICATOR_FORMAT = Formatting.getDecimalFormatInstance();
    private static final Color DIAL_VALUE_COLOR = new Color(63, 72, 204);
    private static final double DIAL_SCALE_TICK_RADIUS = 0.90;
    private static final double DIAL_SCALE_TICK_LABEL_OFFSET = 0.20;
    private static final NumberFormat DIAL_SCALE_TICK_LABEL_VALUE_FORMAT = Formatting.getIntegerFormatInstance();
    private static final double DIAL_CAP_RADIUS = 0.10;
    private static final double DIAL_RANGE_INNER_RADIUS = 0.35;
    private static final double DIAL_RANGE_RADIUS_INCREMENT = 0.05;
    private static final Color LOWER_DIAL_RANGE_COLOR = new Color(255, 128, 128);
    private static final Color MEDIUM_DIAL_RANGE_COLOR = new Color(255, 230, 0);
    private static final Color HIGHER_DIAL_RANGE_COLOR = new Color(0, 220, 55);
    private final BlockChartPM blockChartPM;
    private final StandardChartTheme standardChartTheme = (StandardChartTheme)StandardChartTheme.createJFreeTheme();
    /**
     * The trailing true enables tooltips; the four false arguments turn off the panel's
     * properties, save, print and zoom menu items.
     */
    private final ChartPanel chartPanel = new ChartPanel(null, false, false, false, false, true);
    private final JPanel dashboardPanel = new JPanel();
    /**
     * Holds the dataset given to the current category chart so clearChart can empty and release
     * it; null whenever no category chart is shown.
     */
    private DefaultCategoryDataset[] defaultCategoryDatasets = null;
    private ButtonGroup buttonGroup;

    /**
     * initComponents must run before postInit, because postInit replaces the GroupLayout set there
     * with a BorderLayout and then starts listening to the model.
     */
    public BlockChartView(BlockChartPM blockChartPM) {
        this.blockChartPM = blockChartPM;
        initComponents();
        postInit();
    }

    @Override
    public void cleanup() {
        // Detaches from the model before cleaning it up, then removes whatever chart is still
        // displayed.
        blockChartPM.removePropertyChangeListener(this);
        blockChartPM.cleanup();
        clearChart();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if("currentChart".equals(evt.getPropertyName())
                || "chartStyle".equals(evt.getPropertyName())){
            drawChart();
        }else if("processingStage".equals(evt.getPropertyName())){
            final int processingStage = blockChartPM.getProcessingStage();
            if(0 == processingStage){
                // Clear image
                clearChart();
            }else if(1 == processingStage){
                // Draw image
                drawChart();
            }
        }
    }

    private void postInit(){
        this.setLayout(new BorderLayout(0, 0));
        dashboardPanel.setLayout(new GridLayout(1, 0, 10, 0));
        dashboardPanel.setBackground(Color.WHITE);
        chartPanel.setReshowDelay(0);
        chartPanel.setInitialDelay(0);
        // Each of the four theme font tiers is resized to this view's font size, so titles, labels
        // and tick text all render at one size.
        standardChartTheme.setExtraLargeFont(standardChartTheme.getExtraLargeFont().deriveFont((float)BlockChartView.this.getFont().getSize()));
        standardChartTheme.setLargeFont(standardChartTheme.getLargeFont().deriveFont((float)BlockChartView.this.getFont().getSize()));
        standardChartTheme.setRegularFont(standardChartTheme.getRegularFont().deriveFont((float)BlockChartView.this.getFont().getSize()));
        standardChartTheme.setSmallFont(standardChartTheme.getSmallFont().deriveFont((float)BlockChartView.this.getFont().getSize()));
        blockChartPM.addPropertyChangeListener(this);
    }

    /**
     * Builds the component for the current chart type and adds it without a constraint, which
     * BorderLayout places in the centre. A null chart or an unknown chart type leaves the view
     * empty after the clear.
     */
    private void drawChart() {
        // Clear chart
        clearChart();

        // Get chart data
        final Chart currentChart = blockChartPM.getCurrentChart();
        if(currentChart == null){
            return;
        }

        if(currentChart instanceof CategoryChart)  {
            chartPanel.setChart(createCategoryChartComponent((CategoryChart)currentChart));
            add(chartPanel);
        }else if(currentChart instanceof DashboardChart)  {
            dashboardPanel.add(createDashboardImageLabel((DashboardChart)currentChart));
            add(dashboardPanel);
        }else if(currentChart instanceof MultiDashboardChart)  {
            final MultiDashboardChart multiDashboardChart  = (MultiDashboardChart)currentChart;
            // Each dial becomes one cell of the dashboard panel's single-row grid, so N charts
            // share the width equally with 10-pixel gaps.
            for(DashboardChart dashboardChart: multiDashboardChart.getDashboardCharts()){
                dashboardPanel.add(createDashboardImageLabel(dashboardChart));
            }
            add(dashboardPanel);
        }else{
            return;
        }

        revalidate();
        repaint();
    }

    @SuppressWarnings("unchecked")
    private JFreeChart createCategoryChartComponent(CategoryChart categoryChart){
        try{
            final int chartStyle = blockChartPM.getChartStyle();
            defaultCategoryDatasets = new DefaultCategoryDataset[1]; // To store all datasets.
       defaultCategoryDatasets[0] = (DefaultCategoryDataset)categoryChart.getDefaultCategoryDataset().clone();//use copy of the dataset.

            // 0 = bar chart, 1 = line chart
            JFreeChart chart;
            if(0 == chartStyle){
                chart = ChartFactory.createBarChart3D(categoryChart.getDisplayName(),  // Chart title
                        categoryChart.getCategoryAxisLabel(), // Domain axis label
                        categoryChart.getValueAxisLabel(), // Range axis label
                        defaultCategoryDatasets[0], // Data
                        categoryChart.getPlotOrientation(), // Plot orientation
                        true, // Include legend
                        true, // Tooltips
                        false // URLs
                        );
                final CategoryPlot categoryPlot = chart.getCategoryPlot();
                final BarRenderer barRenderer = (BarRenderer)categoryPlot.getRenderer();
                // Zero item margin places the bars of one category directly side by side.
                barRenderer.setItemMargin(0);
            }else if(1 == chartStyle){
                chart = ChartFactory.createLineChart(categoryChart.getDisplayName() , // Chart title
                        categoryChart.getCategoryAxisLabel() , // Domain axis label
                        categoryChart.getValueAxisLabel() , // Range axis label
                        defaultCategoryDatasets[0], // Data
                        categoryChart.getPlotOrientation() , // Plot orientation
                        true , // Include legend
                        true , // Tooltips
                        false // URLs
                        );
            }else{
                chart = null;
            }

            standardChartTheme.apply(chart);
            // The title is removed after the theme is applied; the chart's display name is only
            // passed to the factory.
            chart.setTitle((String)null);
            return chart;
        }catch(Throwable th){
            LOG.error("error creating category chart component", th);
            return null;
        }
    }

    /**
     * Renders one gauge. The needle shows the outer value, and the inner value splits the scale
     * into red, yellow and green bands. Example: min 0, max 5000, inner 3000 scales to 0, 5 and 3
     * with suffix " x 1000". The tick step is 0.5, so red runs 0 to 2, yellow 2 to 3 and green 3
     * to 5.
     */
    private DashboardImageLabel createDashboardImageLabel(DashboardChart dashboardChart){
        double minValue = dashboardChart.getMinValue();
        double maxValue = dashboardChart.getMaxValue();
        double innerValue = dashboardChart.getInnerValue();
        double outterValue = dashboardChart.getOutterValue();
        // Scale large ranges down by COEF
        String coefDescription = EMPTY;
        // Ranges of 1000 or more are divided down so tick labels stay short; smaller ranges are
        // shown as given.
        if(maxValue - minValue >= 1000){
            minValue = minValue/COEF;
            maxValue = maxValue/COEF;
            innerValue = innerValue/COEF;
            outterValue = outterValue/COEF;
            coefDescription = COEF_DESCRIPTION_CONNECTOR + COEF;
        }

        DefaultValueDataset dataset = new DefaultValueDataset(outterValue);

        DialPlot plot = new DialPlot();
        // The view covers the whole plot area, so the full dial frame is drawn rather than a
        // cropped part.
        plot.setView(0.0, 0.0, 1.0, 1.0);
        plot.setDataset(dataset);

        // Frame
        final StandardDialFrame standardDialFrame = new StandardDialFrame();
        standardDialFrame.setBackgroundPaint(Color.LIGHT_GRAY);
        standardDialFrame.setForegroundPaint(Color.GRAY);
        plot.setDialFrame(standardDialFrame);

        // Background
        GradientPaint gradientpaint = new GradientPaint(new Point(), LIGHT_COLOR, new Point(),DARK_COLOR);
        DialBackground dialBackground = new DialBackground(gradientpaint);
        // VERTICAL transform stretches the gradient from top to bottom of the dial background.
        dialBackground.setGradientPaintTransformer(new StandardGradientPaintTransformer(
                GradientPaintTransformType.VERTICAL));
        plot.setBackground(dialBackground);

        // Text
        final DialTextAnnotation dialTextAnnotation = new DialTextAnnotation(dashboardChart.getOutterValueDescription() + coefDescription);
        dialTextAnnotation.setFont(getFont().deriveFont(Font.BOLD));
        dialTextAnnotation.setRadius(DIAL_TEXT_ANNOTATION_RADIUS);
        dialTextAnnotation.setPaint(DIAL_TEXT_ANNOTATION_COLOR);
        plot.addLayer(dialTextAnnotation);

        final DialValueIndicator dialValueIndicator = new DialValueIndicator();
        dialValueIndicator.setFont(getFont().deriveFont(Font.BOLD));
        dialValueIndicator.setPaint(DIAL_VALUE_COLOR);
        dialValueIndicator.setOutlinePaint(Color.DARK_GRAY);
        dialValueIndicator.setRadius(DIAL_VALUE_INDICATOR_RADIUS);
        dialValueIndicator.setNumberFormat(DIAL_VALUE_INDICATOR_FORMAT);
        plot.addLayer(dialValueIndicator);

        // Add a new scale for main value.
        final double majorTickIncreament = (maxValue - minValue)/10;//10 major ticks for scale.
        // The scale starts at -135 degrees and sweeps 270 degrees. Each major interval gets 4
        // minor ticks.
        final StandardDialScale standardDialScale = new StandardDialScale(
                minValue,
                maxValue,
                -135,
                -270,
                majorTickIncreament,
                4);//minor ticks count.
        standardDialScale.setTickRadius(DIAL_SCALE_TICK_RADIUS);
        standardDialScale.setTickLabelOffset(DIAL_SCALE_TICK_LABEL_OFFSET);
        standardDialScale.setTickLabelFont(getFont().deriveFont(Font.BOLD));
        standardDialScale.setTickLabelPaint(DIAL_VALUE_COLOR);
        standardDialScale.setTickLabelFormatter(DIAL_SCALE_TICK_LABEL_VALUE_FORMAT);
        plot.addScale(0, standardDialScale);

        // Add red range.
        plot.addLayer(
                createStandardDialRange(
                        minValue,
                        Math.max(innerValue - 2*majorTickIncreament, minValue),
                        LOWER_DIAL_RANGE_COLOR
                )
        );

        // Add yellow range.
        plot.addLayer(
                createStandardDialRange(
                        Math.max(innerValue - 2*majorTickIncreament, minValue),
                        Math.min(innerValue, maxValue),
                        MEDIUM_DIAL_RANGE_COLOR
                )
        );

        // Add green range.
        plot.addLayer(
                createStandardDialRange(
                        Math.min(innerValue, maxValue),
                        maxValue,
                        HIGHER_DIAL_RANGE_COLOR
                )
        );

        // Pointer
        final DialPointer.Pointer pointer = new DialPointer.Pointer();
        plot.addPointer(pointer);

        // Cap
        final DialCap dialCap = new DialCap();
        dialCap.setRadius(DIAL_CAP_RADIUS);
        dialCap.setFillPaint(MEDIUM_DIAL_RANGE_COLOR);
        plot.setCap(dialCap);

        final JFreeChart chart = new JFreeChart(plot);
        standardChartTheme.apply(chart);
        // Render the dial as a square image sized to this view (before layout, at its design height)
        final int squareLength = Math.min(this.getSize().width, this.getSize().height);
        final Image image = squareLength > 0 ? toImage(chart, squareLength, squareLength) : toImage(chart, 300, 300);
        final DashboardImageLabel dashboardImageLabel = new DashboardImageLabel(image);
        return dashboardImageLabel;
    }

    /**
     * All three colour bands share one thin ring between radii 0.35 and 0.40, so only the colours
     * tell them apart.
     */
    private StandardDialRange createStandardDialRange(double lowerBounds, double upperBounds, Color color){
        StandardDialRange dialRange = new StandardDialRange(lowerBounds, upperBounds, color);
        dialRange.setInnerRadius(DIAL_RANGE_INNER_RADIUS);
        dialRange.setOuterRadius(DIAL_RANGE_INNER_RADIUS + DIAL_RANGE_RADIUS_INCREMENT);
        return dialRange;
    }

    /**
     * Empties and drops the stored datasets, detaches the chart and the dial labels, and removes
     * both panels from this view. The panels themselves are reused by the next drawChart.
     */
    private void clearChart() {
        // Dataset
        if(defaultCategoryDatasets != null){
            for(DefaultCategoryDataset defaultCategoryDataset: defaultCategoryDatasets){
                defaultCategoryDataset.clear();
            }
            Arrays.fill(defaultCategoryDatasets, null);
            defaultCategoryDatasets = null;
        }

        // Chart panel
        chartPanel.setChart(null);

        // Dashboard panel
        dashboardPanel.removeAll();

        removeAll();
        revalidate();
        repaint();
    }

    /**
     * Label that paints its image as the largest centred square fitting its current bounds instead
     * of at the image's own size.
     */
    private class DashboardImageLabel extends JLabel{

        private final Image image;

        @Override
        protected void paintComponent( Graphics g ){
            if( image == null ){
                super.paintComponent(g);
            }else{
                // Draw the image scaled to a centered square
                final int panelWidth = getWidth();
                final int panelHeight = getHeight();
                // Example: a 400x300 label gives a 300-pixel square at x = 200 - 150 = 50 and y =
                // 0, centring it horizontally.
                final int squareLength = Math.min(panelWidth, panelHeight);
                // The scaled instance is produced on every paint, so the image follows the label's
                // size as the grid cells resize.
                final Image scaledImage = image.getScaledInstance(squareLength, squareLength, Image.SCALE_SMOOTH);
                int xCoordinate = (panelWidth/2) - (squareLength/2);
                int yCoordinate = (panelHeight/2) - (squareLength/2);
                g.drawImage(scaledImage, xCoordinate, yCoordinate, squareLength, squareLength, null);
            }
        }

        private DashboardImageLabel(Image image) {
            super();
            this.image = image;
        }

    }

    /**
     * Draws the chart into an opaque RGB buffer of exactly width by height pixels. The graphics
     * context is disposed once drawing ends, and the buffer is returned as a static image.
     */
    private Image toImage(JFreeChart chart, int width, int height) {
        BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics2D = bufferedImage.createGraphics();
        Rectangle2D.Double area = new Rectangle2D.Double(0, 0, width, height);
        chart.draw(graphics2D, area);
        graphics2D.dispose();
        return bufferedImage;
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();

        // This background and the 400x300 design size come from the form editor's layout; postInit
        // later replaces the layout with a BorderLayout.
        setBackground(new java.awt.Color(255, 204, 204));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

}
