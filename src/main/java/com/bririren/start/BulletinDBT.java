/*
 * Builds the query for bulletins visible to the current user: those for the user's org, with no
 * org, or for that org's master org, excluding status 'C'. Non-admin users also see only bulletins
 * that have no BULLETIN_SCOPE rows, or whose scope names them directly or through one of their
 * user groups. The block's criteria and ordering are then appended, and the SQL and parameters are
 * stored in the inherited fields.
 */
package com.bririren.start;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.Enquiry;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.persistence.utl.BusinessUtility;

import java.util.ArrayList;
import java.util.List;

public class BulletinDBT extends DatabaseBufferingThread {

    public void setup() {
        ApplicationHome applicationHome = findApplicationHome();
        Boolean genericMode = (Boolean) findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);
        if (applicationHome == null) {
            return;
        }

        List<Object> feedBackParameters = new ArrayList<Object>();
        String mandatoryClause;
        String preloadedClause;

        String orgId = applicationHome.getOrgId();
        String userId = applicationHome.getUserId();
        // Admins skip the scope check, so they see every non-'C' bulletin of the matching orgs,
        // whatever its scope.
        if (BusinessUtility.isAdmin(userId)) {
            mandatoryClause = "(ORG_ID = ? OR ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID IN (SELECT MAS_ORG_ID FROM EP_ORG WHERE ORG_ID = ? )) AND STATUS_FLG <> ? ";
            feedBackParameters.add(orgId);
            feedBackParameters.add(orgId);
            feedBackParameters.add(CHARACTER_C);
        } else {
            // A scope row matches by user group only when its USER_ID is null or empty, so a row
            // naming a different user never matches through its group.
            mandatoryClause = "(ORG_ID = ? OR ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID IN (SELECT MAS_ORG_ID FROM EP_ORG WHERE ORG_ID = ? )) AND STATUS_FLG <> ? AND (NOT EXISTS (SELECT 1 FROM BULLETIN_SCOPE WHERE MAS_REC_KEY = BULLETIN.REC_KEY) OR EXISTS (SELECT 1 FROM BULLETIN_SCOPE WHERE MAS_REC_KEY = BULLETIN.REC_KEY AND (USER_ID = ? OR ((USER_ID IS NULL OR USER_ID = '') AND USER_GROUP_ID IS NOT NULL AND USER_GROUP_ID IN (SELECT USER_GROUP_ID FROM EP_USER_GROUP_DTL WHERE USER_ID = ?)))))";
            // Five parameters in placeholder order: org ID twice, 'C', then user ID twice.
            feedBackParameters.add(orgId);
            feedBackParameters.add(orgId);
            feedBackParameters.add(CHARACTER_C);
            feedBackParameters.add(userId);
            feedBackParameters.add(userId);
        }

        // When genericMode is true, the block's criteria are joined with OR; otherwise with AND.
        // Their parameters follow the mandatory ones.
        if (genericMode != null && genericMode) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        }

        mandatoryClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause});

        local = true;
        // With no order items from the block, rows are ordered by recKey alone.
        preparedStatementSQL = SQLUtility.toSQL(super.getTemplateClass(),
                null,
                mandatoryClause)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{PROPERTY_REC_KEY}, new boolean[]{false})
                : SQLUtility.toOrderBy(super.getOrderItems()));
        preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    public BulletinDBT(Block coupledBlock) {
        super(coupledBlock);
    }
    private static final Character CHARACTER_C = new Character('C');
    private static final String PROPERTY_REC_KEY = "recKey";
}
