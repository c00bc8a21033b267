package com.solrolin.app.stkmasorga;

import com.solrolin.app.stkimp.MarginAutomator;
import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * A new retail net price gives back the retail discount, and the retail margin.
 */
class CustomRetailNetPriceAutomator extends MarginAutomator {

    CustomRetailNetPriceAutomator() {
        super("retailNetPrice", AutomatorMarks.NetPriceAutomator("retailListPrice", "retailDiscChr", "retailDiscNum", "retailNetPrice"), new String[]{"retailNetPrice"}, new String[]{"retailMargin"});
    }
}
