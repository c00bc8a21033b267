package com.solrolin.app.gmatplann;

import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * Fills a name from STKATTR1_DTL by the line's attribute code and the head's stkattr1Id (a value
 * of the value contexts); no match blanks it.
 */
class CustomizeStkattr1AutomatorMasstkattr1Id extends AutomatorMarks.MarkAutomator {

    CustomizeStkattr1AutomatorMasstkattr1Id(String stkattr1FieldName, String nameFieldName) {
        super(stkattr1FieldName, new String[]{nameFieldName},
                "SELECT NAME FROM STKATTR1_DTL WHERE STKATTR1 = ? AND STKATTR1_ID = ?",
                new String[]{stkattr1FieldName, "@stkattr1Id"}, true);
    }
}
