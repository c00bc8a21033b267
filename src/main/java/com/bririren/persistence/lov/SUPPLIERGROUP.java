/*
 * Configures the inherited query settings to select suppliergroupId and name, binding ORG_ID = ?
 * to the application home's org id rather than a context value.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class SUPPLIERGROUP extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // Only the rows of the home org.
        mandatoryClause = "ORG_ID = ?";
        parameters.add(findApplicationHome().getOrgId());
        selectingFieldNames = new String[] {"suppliergroupId", "name"};
    }

    public SUPPLIERGROUP(Block block) {
        super(block);
    }
}
