package com.bririren.persistence.utl;

import com.bririren.framework.ApplicationHome;

import java.util.List;

/**
 * Clauses limiting rows to what the home user may access.
 */
public class UserAccessControl {

    /**
     * Limits the table's rows to the customer categories of the user in EP_USER_CUSTCAT; a user
     * with no rows there, or an admin, gets "" (no limit). The values of the clause's marks are
     * added to feedBackParameters.
     */
    public static String getCustomerCatClause(ApplicationHome applicationHome, String tableName, List<Object> feedBackParameters) {
        String userId = applicationHome == null ? null : applicationHome.getUserId();
        if (userId == null || BusinessUtility.isAdmin(userId)) {
            return "";
        }
        feedBackParameters.add(userId);
        feedBackParameters.add(userId);
        return "(NOT EXISTS (SELECT 1 FROM EP_USER_CUSTCAT WHERE USER_ID = ?) OR " + tableName
                + ".CAT1_ID IN (SELECT CAT1_ID FROM EP_USER_CUSTCAT WHERE USER_ID = ?))";
    }

    /**
     * Limits the rows to the stock categories of the user in EP_USER_STKCAT (by CAT1_ID); a user
     * with no rows there, or an admin, gets "" (no limit). The callers take the clause with no
     * values, so the user id is written into it as quoted text.
     */
    public static String getStkRefCatClause(ApplicationHome applicationHome, String appCode) {
        String userId = applicationHome == null ? null : applicationHome.getUserId();
        if (userId == null || BusinessUtility.isAdmin(userId)) {
            return "";
        }
        String quotedUserId = "'" + userId.replace("'", "''") + "'";
        return "(NOT EXISTS (SELECT 1 FROM EP_USER_STKCAT WHERE USER_ID = " + quotedUserId
                + ") OR CAT1_ID IN (SELECT CAT1_ID FROM EP_USER_STKCAT WHERE USER_ID = " + quotedUserId + "))";
    }

    private UserAccessControl() {
    }
}
