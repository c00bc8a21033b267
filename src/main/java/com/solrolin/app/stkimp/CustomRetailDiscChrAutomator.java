package com.solrolin.app.stkimp;

import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * A new retail discount text gives the retail discount, net price and margin.
 */
class CustomRetailDiscChrAutomator extends MarginAutomator {

    CustomRetailDiscChrAutomator() {
        super("retailDiscChr", AutomatorMarks.DiscChrAutomator("retailListPrice", "retailDiscChr", "retailDiscNum", "retailNetPrice"), new String[]{"retailNetPrice"}, new String[]{"retailMargin"});
    }
}
