package com.solrolin.app.stkmasorga;

import com.solrolin.app.stkimp.MarginAutomator;
import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * A new list price keeps the discount and gives the net price and the margin.
 */
class CustomListPriceAutomator extends MarginAutomator {

    CustomListPriceAutomator() {
        super("listPrice", AutomatorMarks.ListPriceAutomator(), new String[]{"netPrice"}, new String[]{"margin"});
    }
}
