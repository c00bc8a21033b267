/*
 * Lists shoptypeId and name for the org of the application home; shoptypeId orders the rows unless
 * the user chose an order.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class SHOPTYPE extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // Only the rows of the home org.
        mandatoryClause = "ORG_ID = ?";
        parameters.add(findApplicationHome().getOrgId());
        selectingFieldNames = new String[] {"shoptypeId", "name"};
    }

    public SHOPTYPE(Block block) {
        super(block);
    }
}
