/*
 * Lists cat7Id and name for the org of the application home; cat7Id orders the rows unless the
 * user chose an order.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class SHOPCAT7 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // Only the rows of the home org.
        mandatoryClause = "ORG_ID = ?";
        parameters.add(findApplicationHome().getOrgId());
        selectingFieldNames = new String[] {"cat7Id", "name"};
    }

    public SHOPCAT7(Block block) {
        super(block);
    }
}
