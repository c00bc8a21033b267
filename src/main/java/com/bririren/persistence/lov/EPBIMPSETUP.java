/*
 * Lists impId and name for all rows, since the empty mandatory clause adds no filter and needs no
 * parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class EPBIMPSETUP extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"impId", "name"};
    }

    public EPBIMPSETUP(Block block) {
        super(block);
    }
}
