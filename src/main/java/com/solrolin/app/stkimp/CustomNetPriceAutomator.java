package com.solrolin.app.stkimp;

import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * A new net price gives back the discount against the list price, and the margin.
 */
class CustomNetPriceAutomator extends MarginAutomator {

    CustomNetPriceAutomator() {
        super("netPrice", AutomatorMarks.NetPriceAutomator(), new String[]{"netPrice"}, new String[]{"margin"});
    }
}
