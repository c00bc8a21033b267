/*
 * Account lookup of accId and name whose ORG_ID mark takes intercoOrgId from the value contexts
 * instead of the row's orgId.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class ACCMASINTERCO extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        parameters.add(findValueIn("intercoOrgId", getReversedValueContextNames(), false));
        selectingFieldNames = new String[] {"accId", "name"};
    }

    public ACCMASINTERCO(Block block) {
        super(block);
    }
}
