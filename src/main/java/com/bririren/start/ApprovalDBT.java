/*
 * Builds the SQL and bound parameters for approval rows that belong to the current user, either
 * directly or as agent for a user whose leave covers the current time. setup joins this fixed
 * clause with the block's criteria and ordering. It stores the result in the inherited
 * preparedStatementSQL and preparedStatementParameters fields.
 */
package com.bririren.start;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

import java.util.ArrayList;
import java.util.List;

public class ApprovalDBT extends DatabaseBufferingThread {

    public void setup() {
        ApplicationHome applicationHome = findApplicationHome();
        // When genericMode is true, the block's criteria are joined with OR; otherwise they are
        // joined with AND.
        Boolean genericMode = (Boolean) findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);
        if (applicationHome == null) {
            return;
        }

        List<Object> feedBackParameters = new ArrayList<Object>();
        String mandatoryClause;
        String preloadedClause;

        String userId = applicationHome.getUserId();
        String orgId = applicationHome.getOrgId();
        String todoOrg = EpbCommonQueryUtility.getSetting("TODOORG");
        StringBuilder stringBuilder = new StringBuilder();
        // A row matches when USER_ID, or FROM_USER_ID if USER_ID is null, is the current user, or
        // when its USER_ID has a LEAVEDTL row naming the current user as agent. The leave window
        // compares yyyyMMdd strings followed by a four-digit time, so a START_TIME of 930 is
        // padded to 0930 before the string comparison.
        stringBuilder.append("(NVL(USER_ID, FROM_USER_ID) = ? OR USER_ID IN (SELECT USER_ID FROM LEAVEDTL WHERE AGENT_USER_ID = ? ");
        stringBuilder.append("AND TO_CHAR(SYSDATE,'YYYYMMDDHH24MI') >= TO_CHAR(START_DATE,'YYYYMMDD') || LPAD(START_TIME,4,'0') ");
        stringBuilder.append("AND TO_CHAR(SYSDATE,'YYYYMMDDHH24MI') <= TO_CHAR(END_DATE,'YYYYMMDD') || LPAD(END_TIME,4,'0')))");
        // One user ID for each placeholder above; parameters must be added in the same order as
        // their placeholders appear in the final clause.
        feedBackParameters.add(userId);
        feedBackParameters.add(userId);

        if ("Y".equals(todoOrg)) {
            stringBuilder.append(" AND SRC_ORG_ID = ?");
            feedBackParameters.add(orgId);
        }
        mandatoryClause = stringBuilder.toString();

        CriteriaItem[] criterias = {
        };
        String skippedClause = SQLUtility.toClauseWithAnds(criterias, feedBackParameters);
        criterias = null;
        mandatoryClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, skippedClause});

        if (genericMode != null && genericMode) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        }

        // Parameters for the block's criteria were appended after the mandatory ones, matching the
        // order in which the clauses are joined here.
        mandatoryClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause});

        local = false;
        // With no order items from the block, rows are ordered by recKey alone.
        preparedStatementSQL = SQLUtility.toSQL(super.getTemplateClass(),
                null,
                mandatoryClause)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{PROPERTY_REC_KEY}, new boolean[]{false})
                : SQLUtility.toOrderBy(super.getOrderItems()));
        preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    public ApprovalDBT(Block coupledBlock) {
        super(coupledBlock);
    }
    
    private static final String PROPERTY_REC_KEY = "recKey";
}
