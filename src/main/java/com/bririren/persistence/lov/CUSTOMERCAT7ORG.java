/*
 * Configures a lookup of cat7Id and name limited to one ORG_ID, taken from the orgId value in the
 * context.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class CUSTOMERCAT7ORG extends LOVDatabaseBufferingThread {
            
    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        // Binds the clause's only placeholder.
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"cat7Id", "name"};
    }

    public CUSTOMERCAT7ORG(Block block) {
        super(block);
    }
}
