package com.solrolin.app.gmatplann;

import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * Fills a name from STKATTR2_DTL by the line's attribute code and the head's stkattr2Id (a value
 * of the value contexts); no match blanks it.
 */
class CustomizeStkattr2AutomatorMasstkattr2Id extends AutomatorMarks.MarkAutomator {

    CustomizeStkattr2AutomatorMasstkattr2Id(String stkattr2FieldName, String nameFieldName) {
        super(stkattr2FieldName, new String[]{nameFieldName},
                "SELECT NAME FROM STKATTR2_DTL WHERE STKATTR2 = ? AND STKATTR2_ID = ?",
                new String[]{stkattr2FieldName, "@stkattr2Id"}, true);
    }
}
