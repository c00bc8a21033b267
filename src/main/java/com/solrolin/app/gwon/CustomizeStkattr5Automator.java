package com.solrolin.app.gwon;

import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * Fills stkattr5Name from STKATTR5_DTL by the line's stkattr5 and stkattr5Id; no match blanks it.
 */
class CustomizeStkattr5Automator extends AutomatorMarks.MarkAutomator {

    CustomizeStkattr5Automator() {
        super(AutomatorMarks.Stkattr5Automator());
    }
}
