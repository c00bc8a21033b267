/*
 * Selects anaId and name for the context organisation and GLANA_ID "02", binding orgId first and
 * that code second.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class GLANAID02 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // the codes of analysis 2 of the org
        mandatoryClause = "ORG_ID = ? AND GLANA_ID = ?";
        parameters.add(findValueIn("orgId", getReversedValueContextNames(), false));
        // The two-character string "02", leading zero included, is the value compared with
        // GLANA_ID.
        parameters.add("02");
        selectingFieldNames = new String[] {"anaId", "name"};
    }

    public GLANAID02(Block block) {
        super(block);
    }
}
