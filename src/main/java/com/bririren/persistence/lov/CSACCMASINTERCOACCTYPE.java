/*
 * Lookup of csId and name where the ORG_ID mark takes intercoOrgId and the CS_FLG mark takes
 * intercoAccType, both read from the value contexts and added in mark order.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class CSACCMASINTERCOACCTYPE extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ? AND CS_FLG = ?";
        parameters.add(findValueIn("intercoOrgId", getReversedValueContextNames(), false));
        parameters.add(findValueIn("intercoAccType", getReversedValueContextNames(), false));
        selectingFieldNames = new String[] {"csId", "name"};
    }

    public CSACCMASINTERCOACCTYPE(Block block) {
        super(block);
    }
}
