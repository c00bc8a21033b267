/*
 * Configures the inherited query settings to select self3Id and name, with an empty mandatory
 * clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class VIPSELF3 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"self3Id", "name"};
    }

    public VIPSELF3(Block block) {
        super(block);
    }
}
