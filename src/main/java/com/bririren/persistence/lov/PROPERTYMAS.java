/*
 * Lists propertyId and name of rows whose STATUS_FLG is 'A' and whose org is given by the "orgId"
 * context value.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class PROPERTYMAS extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ? AND STATUS_FLG = 'A'";
        // Only ORG_ID takes a bound value; the status is a literal in the clause.
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"propertyId", "name"};
    }

    public PROPERTYMAS(Block block) {
        super(block);
    }
}
