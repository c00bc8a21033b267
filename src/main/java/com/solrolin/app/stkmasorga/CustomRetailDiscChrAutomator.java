package com.solrolin.app.stkmasorga;

import com.solrolin.app.stkimp.MarginAutomator;
import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * A new retail discount text gives the retail discount, the retail net price and margin.
 */
class CustomRetailDiscChrAutomator extends MarginAutomator {

    CustomRetailDiscChrAutomator() {
        super("retailDiscChr", AutomatorMarks.DiscChrAutomator("retailListPrice", "retailDiscChr", "retailDiscNum", "retailNetPrice"), new String[]{"retailNetPrice"}, new String[]{"retailMargin"});
    }
}
