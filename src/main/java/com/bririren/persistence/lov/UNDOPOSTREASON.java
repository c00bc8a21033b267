package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class UNDOPOSTREASON extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // the reasons of the type the caller gives in its "type" context
        mandatoryClause = "TYPE = ?";
        parameters.add(findValue("type"));
        selectingFieldNames = new String[] {"reasonId", "name"};
    }

    public UNDOPOSTREASON(Block block) {
        super(block);
    }
}
