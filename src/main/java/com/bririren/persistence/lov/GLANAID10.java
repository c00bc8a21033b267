/*
 * Selects anaId and name for the context organisation and GLANA_ID "10", binding orgId first and
 * that code second.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class GLANAID10 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // the codes of analysis 10 of the org
        mandatoryClause = "ORG_ID = ? AND GLANA_ID = ?";
        parameters.add(findValueIn("orgId", getReversedValueContextNames(), false));
        // Here the string "10" needs no padding, whereas GLANAID01 to GLANAID09 zero-pad their
        // one-digit numbers.
        parameters.add("10");
        selectingFieldNames = new String[] {"anaId", "name"};
    }

    public GLANAID10(Block block) {
        super(block);
    }
}
