/*
 * Lists work orders by taking the organisation from the value context's orgId and the location
 * from the home. The two values are bound to the two ? marks in that order, and five fields are
 * selected with docId first.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;

/**
 * Work orders of the home organisation and location.
 */
public class GWOMAS_OL extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ? AND LOC_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        ApplicationHome applicationHome = findApplicationHome();
        // If no home is found, null is still added, so the location keeps the second position.
        parameters.add(applicationHome == null ? null : applicationHome.getLocId());
        selectingFieldNames = new String[] {"docId", "stkId", "stkName", "custId", "custName"};
    }

    public GWOMAS_OL(Block block) {
        super(block);
    }
}
