package com.solrolin.app.gwon;

import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * Fills a name from STKATTR3_DTL by the line's attribute code and the head's stkattr3Id (a value
 * of the value contexts); no match blanks it.
 */
class CustomizeStkattr3AutomatorMasstkattr3Id extends AutomatorMarks.MarkAutomator {

    CustomizeStkattr3AutomatorMasstkattr3Id(String stkattr3FieldName, String nameFieldName) {
        super(stkattr3FieldName, new String[]{nameFieldName},
                "SELECT NAME FROM STKATTR3_DTL WHERE STKATTR3 = ? AND STKATTR3_ID = ?",
                new String[]{stkattr3FieldName, "@stkattr3Id"}, true);
    }
}
