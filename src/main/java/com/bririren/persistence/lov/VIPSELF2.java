/*
 * Configures the inherited query settings to select self2Id and name, with an empty mandatory
 * clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class VIPSELF2 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"self2Id", "name"};
    }

    public VIPSELF2(Block block) {
        super(block);
    }
}
