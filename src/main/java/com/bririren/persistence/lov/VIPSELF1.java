/*
 * Configures the inherited query settings to select self1Id and name, with an empty mandatory
 * clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class VIPSELF1 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"self1Id", "name"};
    }

    public VIPSELF1(Block block) {
        super(block);
    }
}
