package com.solrolin.app.gwon;

import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * Fills stkattr1Name from STKATTR1_DTL by the line's stkattr1 and stkattr1Id; no match blanks it.
 */
class CustomizeStkattr1Automator extends AutomatorMarks.MarkAutomator {

    CustomizeStkattr1Automator() {
        super(AutomatorMarks.Stkattr1Automator());
    }
}
