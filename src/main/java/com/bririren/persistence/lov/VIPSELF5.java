/*
 * Configures the inherited query settings to select self5Id and name, with an empty mandatory
 * clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class VIPSELF5 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"self5Id", "name"};
    }

    public VIPSELF5(Block block) {
        super(block);
    }
}
