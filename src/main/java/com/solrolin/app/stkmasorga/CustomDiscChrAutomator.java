package com.solrolin.app.stkmasorga;

import com.solrolin.app.stkimp.MarginAutomator;
import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * A new discount text ("90+95", "90%") gives the discount, the net price and the margin.
 */
class CustomDiscChrAutomator extends MarginAutomator {

    CustomDiscChrAutomator() {
        super("discChr", AutomatorMarks.DiscChrAutomator(), new String[]{"netPrice"}, new String[]{"margin"});
    }
}
