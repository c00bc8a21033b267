/*
 * Configures the inherited query settings to select nodeId, name and wfId, with an empty mandatory
 * clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class WFNODE extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"nodeId", "name", "wfId"};
    }

    public WFNODE(Block block) {
        super(block);
    }
}
