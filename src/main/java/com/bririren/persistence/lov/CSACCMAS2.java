/*
 * Lookup of csId, name and csFlg, filtered by ORG_ID, with the orgId from the value contexts as
 * its one parameter.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class CSACCMAS2 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        parameters.add(findValueIn("orgId", getReversedValueContextNames(), false));
        selectingFieldNames = new String[] {"csId", "name", "csFlg"};
    }

    public CSACCMAS2(Block block) {
        super(block);
    }
}
