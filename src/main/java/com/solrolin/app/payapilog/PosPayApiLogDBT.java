/*
 * Builds the SQL and bound parameters that the buffering thread runs to load PosPayApiLog rows for
 * the enquiry. setup combines mandatory access criteria from getMandatoryCriteriaItems with the
 * user's search criteria into a single WHERE clause. It fills one shared parameter list in clause
 * order, mandatory values first, and then adds an ORDER BY. That ORDER BY defaults to createDate
 * when no order items are set.
 */
package com.solrolin.app.payapilog;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.PosPayApiLog;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

import java.util.ArrayList;
import java.util.List;

public class PosPayApiLogDBT extends DatabaseBufferingThread {

    public PosPayApiLogDBT(Block block) {
        super(block);
    }

    @Override
    @SuppressWarnings("UseSpecificCatch")
    public void setup() {
        // Reads genericMode from the enquiry context; if it is not set, the default is FALSE, so
        // the criteria are joined with ANDs.
        final Boolean genericMode = (Boolean) super.findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, Boolean.FALSE);
        final ApplicationHome applicationHome = super.findApplicationHome();
        // Without an application home there is no organisation or user to filter by, so setup
        // returns without setting any SQL.
        if (applicationHome == null) {
            return;
        }
        // Both clause builders append values to this one list, so its order must match the order
        // of the placeholders in combinedClause, where the mandatory clause comes before the
        // search clause.
        final List<Object> feedBackParameters = new ArrayList<Object>();
        final List<CriteriaItem> mandatoryCriteriaItems =
                this.getMandatoryCriteriaItems(applicationHome);
        final String mandatoryClause;
        if (mandatoryCriteriaItems != null && !mandatoryCriteriaItems.isEmpty()) {
            mandatoryClause = SQLUtility.toClauseWithAnds(mandatoryCriteriaItems.toArray(new CriteriaItem[0]), feedBackParameters);
            // The items have been turned into SQL text and values by this point, so the list is no
            // longer needed.
            mandatoryCriteriaItems.clear();
        } else {
            mandatoryClause = null;
        }
        // generic mode joins the search criteria with ORs, otherwise with ANDs
        final String preloadedClause;
        if (genericMode != null && genericMode) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        }
        final String combinedClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause});
        super.local = false;
        // When the user has chosen no order items, rows are sorted by createDate with the sort
        // flag false; otherwise the user's order items are used. For example, with no search
        // criteria and a non-admin user, the SQL selects PosPayApiLog rows using the ORG_ID clause
        // and, if enabled, the LOC_ID clause.
        super.preparedStatementSQL = SQLUtility.toSQL(PosPayApiLog.class, null, combinedClause) + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"createDate"}, new boolean[]{false}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();

        //Release
        feedBackParameters.clear();
    }

    /**
     * Always returns the organisation item. An admin user gets only that item. Any other user also
     * gets the location subquery when the DOCLOCCONT setting is exactly "Y". For a non-admin user
     * with "Y", this yields two items whose values are orgId and then userId.
     */
    private List<CriteriaItem> getMandatoryCriteriaItems(ApplicationHome applicationHome) {
        final List<CriteriaItem> criteriaItems = new ArrayList<CriteriaItem>();
        // (ORG_ID = ? OR ORG_ID IS NULL)
        final String orgId = applicationHome.getOrgId();
        final String userId = applicationHome.getUserId();
        // Rows with a null ORG_ID pass this check for every organisation.
        final CriteriaItem orgIdCriteriaItem = new CriteriaItem("(ORG_ID = ? OR ORG_ID IS NULL)");
        orgIdCriteriaItem.addValue(orgId);
        criteriaItems.add(orgIdCriteriaItem);
        
        //if admin account, no location criteria
        final boolean isAdmin = EpbCommonQueryUtility.isAdmin(userId);
        if (isAdmin) {
            return criteriaItems;
        }
        //if DOCLOCCONT is Y
        final String docloccontSetting = EpbCommonQueryUtility.getSetting("DOCLOCCONT");
        if ("Y".equals(docloccontSetting)) {
            // LOC_ID IN (SELECT F.LOC_ID FROM EP_USER_LOC F WHERE F.USER_ID = ?)
            final CriteriaItem locIdCriteriaItem = new CriteriaItem("LOC_ID IN (SELECT F.LOC_ID FROM EP_USER_LOC F WHERE F.USER_ID = ?)");
            locIdCriteriaItem.addValue(userId);
            criteriaItems.add(locIdCriteriaItem);
        }
        return criteriaItems;
    }
}
