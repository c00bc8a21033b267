/*
 * Configures a lookup selecting loanId, bankId and orgId, with an empty mandatory clause and no
 * added parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class BANKLOANMASALL extends LOVDatabaseBufferingThread {    
    
    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"loanId", "bankId", "orgId"};
    }

    public BANKLOANMASALL(Block block) {
        super(block);
    }
}
