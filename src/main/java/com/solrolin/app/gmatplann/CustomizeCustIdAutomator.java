package com.solrolin.app.gmatplann;

import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * Fills custName from the CUSTOMER row of the custId in the home organisation; an unknown
 * customer blanks it.
 */
class CustomizeCustIdAutomator extends AutomatorMarks.MarkAutomator {

    CustomizeCustIdAutomator() {
        super("custId", new String[]{"custName"}, "SELECT NAME FROM CUSTOMER WHERE CUST_ID = ? AND ORG_ID = ?",
                new String[]{"custId", "@orgId"}, true);
    }
}
