/*
 * Builds the query that loads the home org's revenue clearing rows whose CLR_OPEN_AMT is not zero,
 * ANDed with the user's criteria and sorted by docDate then recKey unless order items are given.
 */
package com.solrolin.app.dposn;

import com.bririren.beans.TrnRevenueClearing;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Open revenue clearing rows of the home org, with the user's criteria.
 */
public class TrnRevenueClearingDBT extends DatabaseBufferingThread {

    public TrnRevenueClearingDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        final List<Object> feedBackParameters = new ArrayList<Object>();
        final ApplicationHome applicationHome = ValueContextUtility.findApplicationHome(super.getValueContexts());
        final CriteriaItem orgIdCriteriaItem = new CriteriaItem("ORG_ID = ? AND CLR_OPEN_AMT <> 0");
        // Without a home this binds null, and ORG_ID = NULL is never true in SQL, so no rows load.
        orgIdCriteriaItem.addValue(applicationHome == null ? null : applicationHome.getOrgId());
        final String mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{orgIdCriteriaItem}, feedBackParameters);
        // Both calls append to one list, so building the mandatory clause first keeps its value
        // ahead of the user's values, matching the clause order below.
        final String preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        super.local = false;
        super.preparedStatementSQL = SQLUtility.toSQL(TrnRevenueClearing.class, null, SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause}))
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"docDate", "recKey"}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        // toArray already copied the values, so clearing the list leaves the parameters intact.
        feedBackParameters.clear();
    }
}
