/*
 * Lookup of csrcloseId and name with one ORG_ID mark, bound to the String orgId read from the
 * value contexts.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

/**
 * Close reasons of service requests of the org.
 */
public class CSRCLOSE extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"csrcloseId", "name"};
    }

    public CSRCLOSE(Block block) {
        super(block);
    }
}
