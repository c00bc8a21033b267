/*
 * Country lookup of countryId and name with an empty mandatory clause and no parameters added.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class COUNTRY extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"countryId", "name"};
    }

    public COUNTRY(Block block) {
        super(block);
    }
}
