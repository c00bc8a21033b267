package com.solrolin.app.stkimp;

import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * A new retail list price keeps the retail discount and gives the retail net price and margin.
 */
class CustomRetailListPriceAutomator extends MarginAutomator {

    CustomRetailListPriceAutomator() {
        super("retailListPrice", AutomatorMarks.ListPriceAutomator("retailListPrice", "retailDiscChr", "retailDiscNum", "retailNetPrice"), new String[]{"retailNetPrice"}, new String[]{"retailMargin"});
    }
}
