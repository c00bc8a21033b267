/*
 * Lists the taxes of the context organisation whose STATUS_FLG equals the literal 'A', selecting
 * taxId, name and taxRate.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class INPUTTAXACTIVE extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // The 'A' is written into the clause itself, so orgId is the only parameter.
        mandatoryClause = "ORG_ID = ? AND STATUS_FLG = 'A'";
        parameters.add(findValueIn("orgId", getReversedValueContextNames(), false));
        selectingFieldNames = new String[] {"taxId", "name", "taxRate"};
    }

    public INPUTTAXACTIVE(Block block) {
        super(block);
    }
}
