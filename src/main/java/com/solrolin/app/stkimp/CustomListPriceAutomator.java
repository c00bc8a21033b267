package com.solrolin.app.stkimp;

import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * A new list price keeps the discount and gives the net price and the margin.
 */
class CustomListPriceAutomator extends MarginAutomator {

    CustomListPriceAutomator() {
        super("listPrice", AutomatorMarks.ListPriceAutomator(), new String[]{"netPrice"}, new String[]{"margin"});
    }
}
