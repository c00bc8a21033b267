/*
 * Configures a customer lookup for one ORG_ID that keeps only rows with a CLASS_ID, and adds the
 * user access condition when one is returned. Parameters are appended in the same order as the
 * clause's placeholders: the org value first, then any the access check returns.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.persistence.utl.UserAccessControl;

import java.util.ArrayList;
import java.util.List;

public class CUSTOMERFORCLASS extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        ApplicationHome applicationHome = findApplicationHome();
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        mandatoryClause += " AND CLASS_ID IS NOT NULL";
        // limit to the customer categories the current user may access
        List<Object> feedBackParameters = new ArrayList<>();
        String uac = UserAccessControl.getCustomerCatClause(applicationHome, "CUSTOMER", feedBackParameters);
        // A null or empty clause means no extra restriction, so its parameters are skipped as
        // well.
        if(uac != null && !uac.isEmpty()) {
            mandatoryClause += (" AND " + uac);                
            parameters.addAll(feedBackParameters);
        }        
        feedBackParameters.clear();
        selectingFieldNames = new String[] {"custId", "name", "nameLang", "classId", "phone"};
    }

    public CUSTOMERFORCLASS(Block block) {
        super(block);
    }
}
