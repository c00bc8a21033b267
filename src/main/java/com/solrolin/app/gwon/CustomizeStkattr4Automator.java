package com.solrolin.app.gwon;

import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * Fills stkattr4Name from STKATTR4_DTL by the line's stkattr4 and stkattr4Id; no match blanks it.
 */
class CustomizeStkattr4Automator extends AutomatorMarks.MarkAutomator {

    CustomizeStkattr4Automator() {
        super(AutomatorMarks.Stkattr4Automator());
    }
}
