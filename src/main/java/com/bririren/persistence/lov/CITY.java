/*
 * City lookup with an empty mandatory clause and no parameters added, selecting cityId, name,
 * stateId and countryId.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class CITY extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"cityId", "name", "stateId", "countryId"};
    }

    public CITY(Block block) {
        super(block);
    }
}
