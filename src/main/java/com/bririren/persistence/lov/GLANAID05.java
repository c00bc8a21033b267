/*
 * Selects anaId and name for the context organisation and GLANA_ID "05", binding orgId first and
 * that code second.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class GLANAID05 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // the codes of analysis 5 of the org
        mandatoryClause = "ORG_ID = ? AND GLANA_ID = ?";
        parameters.add(findValueIn("orgId", getReversedValueContextNames(), false));
        // The two-character string "05", leading zero included, is the value compared with
        // GLANA_ID.
        parameters.add("05");
        selectingFieldNames = new String[] {"anaId", "name"};
    }

    public GLANAID05(Block block) {
        super(block);
    }
}
