package com.solrolin.app.gmatirn;

import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * Fills the head's style name, model, unit and attribute ids from the STKMAS row of its stkId;
 * an unknown stock id leaves them as they are.
 */
class CustomizeStkIdAutomator extends AutomatorMarks.MarkAutomator {

    CustomizeStkIdAutomator() {
        super("stkId", new String[]{"stkName", "stkModel", "uomId", "stkattr1Id", "stkattr2Id", "stkattr3Id"},
                "SELECT NAME, MODEL, UOM_ID, STKATTR1_ID, STKATTR2_ID, STKATTR3_ID FROM STKMAS WHERE STK_ID = ?",
                new String[]{"stkId"}, false);
    }
}
