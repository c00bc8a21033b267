package com.solrolin.app.gwon;

import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * Fills an operation line's type from the OPTMAS row of its optId in the home organisation; an
 * unknown operation leaves it as it is.
 */
class CustomizeOptIdAutomator extends AutomatorMarks.MarkAutomator {

    CustomizeOptIdAutomator() {
        super("optId", new String[]{"optType"}, "SELECT OPT_TYPE FROM OPTMAS WHERE OPT_ID = ? AND ORG_ID = ?",
                new String[]{"optId", "@orgId"}, false);
    }
}
