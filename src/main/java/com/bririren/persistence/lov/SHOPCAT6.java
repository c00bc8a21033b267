/*
 * Lists cat6Id and name for the org of the application home; cat6Id orders the rows unless the
 * user chose an order.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class SHOPCAT6 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // Only the rows of the home org.
        mandatoryClause = "ORG_ID = ?";
        parameters.add(findApplicationHome().getOrgId());
        selectingFieldNames = new String[] {"cat6Id", "name"};
    }

    public SHOPCAT6(Block block) {
        super(block);
    }
}
