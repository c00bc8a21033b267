/*
 * Combines a price automator with a margin calculation, so that one change to the source field
 * updates prices and margins together. The constructor lists the price automator's targets first
 * and then the margin fields. initialize, action and cleanup pass through to the price automator,
 * when there is one, before any margin work. netPriceFieldNames and marginFieldNames are parallel
 * arrays read by the same index. The loop runs over the margin names, so the net price array must
 * be at least as long.
 */
package com.solrolin.app.stkimp;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runs the price automator of the source field (when there is one), then sets each margin from its
 * net price and the standard cost: (net price - stdCost) / net price * 100, 2 decimals. A missing
 * cost or a missing or zero net price leaves the margin.
 */
public abstract class MarginAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(MarginAutomator.class);
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    private final String sourceFieldName;
    private final Automator priceAutomator;
    private final String[] netPriceFieldNames;
    private final String[] marginFieldNames;
    private final String[] targetFieldNames;

    protected MarginAutomator(String sourceFieldName, Automator priceAutomator, String[] netPriceFieldNames, String[] marginFieldNames) {
        this.sourceFieldName = sourceFieldName;
        this.priceAutomator = priceAutomator;
        this.netPriceFieldNames = netPriceFieldNames;
        this.marginFieldNames = marginFieldNames;
        // A null price automator, as CustomStdCostAutomator passes, adds no targets, so only the
        // margin fields are reported.
        final String[] priceTargets = priceAutomator == null ? new String[0] : priceAutomator.getTargetFieldNames();
        targetFieldNames = new String[priceTargets.length + marginFieldNames.length];
        System.arraycopy(priceTargets, 0, targetFieldNames, 0, priceTargets.length);
        System.arraycopy(marginFieldNames, 0, targetFieldNames, priceTargets.length, marginFieldNames.length);
    }

    public String getSourceFieldName() {
        return sourceFieldName;
    }

    public String[] getTargetFieldNames() {
        return targetFieldNames;
    }

    public void initialize(ValueContext[] valueContexts) {
        if (priceAutomator != null) {
            priceAutomator.initialize(valueContexts);
        }
    }

    public void action(Object target, ValueContext[] valueContexts) {
        try {
            if (priceAutomator != null) {
                // This runs first so that the margins below read the net price this automator has
                // just derived, not the previous one.
                priceAutomator.action(target, valueContexts);
            }
            // stdCost is read once and shared by every margin. A value that is not a BigDecimal
            // fails the cast and sends the whole action to the catch, which keeps any margins
            // already set.
            final BigDecimal stdCost = (BigDecimal) PropertyUtils.getProperty(target, "stdCost");
            for (int i = 0; i < marginFieldNames.length; i++) {
                final BigDecimal netPrice = (BigDecimal) PropertyUtils.getProperty(target, netPriceFieldNames[i]);
                // Example: net price 80 and stdCost 60 give (80 - 60) * 100 / 80 = 25.00. A net
                // price of 0 would divide by zero, so that margin is left alone, and so is every
                // margin when stdCost is null.
                if (stdCost != null && netPrice != null && netPrice.signum() != 0) {
                    // Multiplying before dividing keeps full precision until the single rounding
                    // to 2 places, HALF_UP. For example, net price 3 and cost 2 give 100 / 3 =
                    // 33.33.
                    PropertyUtils.setProperty(target, marginFieldNames[i], netPrice.subtract(stdCost).multiply(HUNDRED).divide(netPrice, 2, RoundingMode.HALF_UP));
                }
            }
        } catch (Throwable ex) {
            // errors are logged, not rethrown
            LOG.error("error in action", ex);
        }
    }

    public void cleanup() {
        if (priceAutomator != null) {
            priceAutomator.cleanup();
        }
    }
}
