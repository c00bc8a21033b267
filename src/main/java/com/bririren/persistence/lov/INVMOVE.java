/*
 * Lists invmoveId and name, keyed on the home organisation's orgId.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class INVMOVE extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // Only the rows of the home org.
        mandatoryClause = "ORG_ID = ?";
        // This line needs a home to be found, because getOrgId() is called on the result directly.
        parameters.add(findApplicationHome().getOrgId());
        selectingFieldNames = new String[] {"invmoveId", "name"};
    }

    public INVMOVE(Block block) {
        super(block);
    }
}
