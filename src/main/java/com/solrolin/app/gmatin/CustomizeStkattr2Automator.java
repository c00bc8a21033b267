package com.solrolin.app.gmatin;

import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * Fills stkattr2Name from STKATTR2_DTL by the line's stkattr2 and stkattr2Id; no match blanks it.
 */
class CustomizeStkattr2Automator extends AutomatorMarks.MarkAutomator {

    CustomizeStkattr2Automator() {
        super(AutomatorMarks.Stkattr2Automator());
    }
}
