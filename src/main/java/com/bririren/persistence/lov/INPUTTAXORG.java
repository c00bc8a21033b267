/*
 * Lists the taxes of the home organisation with TAX_TYPE 'I', selecting taxId, name and taxRate.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class INPUTTAXORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // Only the rows of the home org.
        mandatoryClause = "ORG_ID = ? AND TAX_TYPE = 'I'";
        // This line requires a home to be found, because getOrgId() is called on the result
        // directly.
        parameters.add(findApplicationHome().getOrgId());
        selectingFieldNames = new String[] {"taxId", "name", "taxRate"};
    }

    public INPUTTAXORG(Block block) {
        super(block);
    }
}
