/*
 * Lists the home user's assigned locations across all organisations, with orgId as a third field.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;

public class LOCASSIGNCROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "LOC_ID IN (SELECT LOC_ID FROM EP_USER_LOC WHERE USER_ID = ?)";
        ApplicationHome applicationHome = findApplicationHome();
        // The user id is the only parameter, and a missing home binds null rather than leaving the
        // ? unfilled.
        parameters.add(applicationHome == null ? null : applicationHome.getUserId());
        selectingFieldNames = new String[] {"locId", "name", "orgId"};
    }

    public LOCASSIGNCROSSORG(Block block) {
        super(block);
    }
}
