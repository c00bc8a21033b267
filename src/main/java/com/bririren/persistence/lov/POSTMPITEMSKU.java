/*
 * Lists stkId, name, model and uomId for the org of the application home; stkId orders the rows
 * unless the user picks an order.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class POSTMPITEMSKU extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // Only the rows of the home org.
        mandatoryClause = "ORG_ID = ?";
        parameters.add(findApplicationHome().getOrgId());
        selectingFieldNames = new String[] {"stkId", "name", "model", "uomId"};
    }

    public POSTMPITEMSKU(Block block) {
        super(block);
    }
}
