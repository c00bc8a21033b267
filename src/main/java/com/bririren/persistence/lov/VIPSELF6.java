/*
 * Configures the inherited query settings to select self6Id and name, with an empty mandatory
 * clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class VIPSELF6 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"self6Id", "name"};
    }

    public VIPSELF6(Block block) {
        super(block);
    }
}
