package com.solrolin.app.gmatin;

import com.solrolin.epbtls.framework.automator.AutomatorMarks;

/**
 * Fills a material line's name, model, unit and five attribute ids from the STKMAS row of its
 * stkId; an unknown stock id leaves them as they are.
 */
class CustomizeStkIdAutomatorMat extends AutomatorMarks.MarkAutomator {

    CustomizeStkIdAutomatorMat() {
        super("stkId", new String[]{"name", "model", "uomId", "stkattr1Id", "stkattr2Id", "stkattr3Id", "stkattr4Id", "stkattr5Id"},
                "SELECT NAME, MODEL, UOM_ID, STKATTR1_ID, STKATTR2_ID, STKATTR3_ID, STKATTR4_ID, STKATTR5_ID FROM STKMAS WHERE STK_ID = ?",
                new String[]{"stkId"}, false);
    }
}
