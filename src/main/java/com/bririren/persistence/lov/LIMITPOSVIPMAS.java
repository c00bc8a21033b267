/*
 * Lists VIPs by binding the home's orgId and then its locId to the two ? marks. Both values come
 * from a single findApplicationHome() call.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;

public class LIMITPOSVIPMAS extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ? AND LOC_ID = ?";
        ApplicationHome applicationHome = findApplicationHome();
        // With no home, both parameters become null, which keeps the parameter count at two for
        // the two ? marks.
        parameters.add(applicationHome == null ? null : applicationHome.getOrgId());
        parameters.add(applicationHome == null ? null : applicationHome.getLocId());
        selectingFieldNames = new String[] {"vipId", "name"};
    }

    public LIMITPOSVIPMAS(Block block) {
        super(block);
    }
}
