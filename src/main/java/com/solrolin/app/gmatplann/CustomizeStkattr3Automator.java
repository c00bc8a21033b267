package com.solrolin.app.gmatplann;

import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * Fills stkattr3Name from STKATTR3_DTL by the line's stkattr3 and stkattr3Id; no match blanks it.
 */
class CustomizeStkattr3Automator extends AutomatorMarks.MarkAutomator {

    CustomizeStkattr3Automator() {
        super(AutomatorMarks.Stkattr3Automator());
    }
}
