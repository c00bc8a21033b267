/*
 * Lists cat5Id and name for the org of the application home; cat5Id orders the rows unless the
 * user chose an order.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class SHOPCAT5 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // Only the rows of the home org.
        mandatoryClause = "ORG_ID = ?";
        parameters.add(findApplicationHome().getOrgId());
        selectingFieldNames = new String[] {"cat5Id", "name"};
    }

    public SHOPCAT5(Block block) {
        super(block);
    }
}
