/*
 * Lists the locations of the context organisation that EP_USER_LOC assigns to the home user. The
 * orgId fills the first ? and the user id fills the ? inside the subquery, so the order of the
 * adds must follow the clause.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;

public class LOCASSIGN extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ? AND LOC_ID IN (SELECT LOC_ID FROM EP_USER_LOC WHERE USER_ID = ?)";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        ApplicationHome applicationHome = findApplicationHome();
        // With no home, null is still added, so the second ? keeps a value.
        parameters.add(applicationHome == null ? null : applicationHome.getUserId());
        selectingFieldNames = new String[] {"locId", "name"};
    }

    public LOCASSIGN(Block block) {
        super(block);
    }
}
