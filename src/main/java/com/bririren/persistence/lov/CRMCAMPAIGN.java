/*
 * Lookup of campaignId and name whose ORG_ID mark takes the org of the application home rather
 * than a row value; when no home is found, the parameter is null.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;

public class CRMCAMPAIGN extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // Only the rows of the home org.
        mandatoryClause = "ORG_ID = ?";
        ApplicationHome applicationHome = findApplicationHome();
        parameters.add(applicationHome == null ? null : applicationHome.getOrgId());
        selectingFieldNames = new String[] {"campaignId", "name"};
    }

    public CRMCAMPAIGN(Block block) {
        super(block);
    }
}
