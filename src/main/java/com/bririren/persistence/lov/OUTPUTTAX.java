/*
 * Lists taxId, name and taxRate for rows of the application home's org whose TAX_TYPE is 'O'.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;

public class OUTPUTTAX extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // Only the rows of the home org.
        mandatoryClause = "ORG_ID = ? AND TAX_TYPE = 'O'";
        ApplicationHome applicationHome = findApplicationHome();
        // Null is bound when no application home is found.
        parameters.add(applicationHome == null ? null : applicationHome.getOrgId());
        selectingFieldNames = new String[] {"taxId", "name", "taxRate"};
    }

    public OUTPUTTAX(Block block) {
        super(block);
    }
}
