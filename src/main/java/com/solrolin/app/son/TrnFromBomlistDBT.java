/*
 * Builds the query behind the BOM list offered for transfer into an order. A fixed ORG_ID filter
 * taken from the application home is joined by AND with the user's criteria, then ordered by stkId
 * unless order items are given. The SQL and parameters are stored in inherited fields.
 */
package com.solrolin.app.son;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * The BOM list rows of the home org offered for transfer into a sales order, with the user's
 * criteria added on top.
 */
public class TrnFromBomlistDBT extends DatabaseBufferingThread {

    private static final String STK_ID = "stkId";

    public TrnFromBomlistDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        ApplicationHome home = super.findApplicationHome();
        // Without an application home, setup returns early and leaves the SQL and parameter fields
        // as they were.
        if (home == null) {
            return;
        }
        List<Object> parameters = new ArrayList<Object>();
        CriteriaItem orgIdCriteriaItem = new CriteriaItem("ORG_ID = ?");
        orgIdCriteriaItem.addValue(home.getOrgId());
        // Both clauses write into the one parameters list, the mandatory org clause first, in the
        // same order as they are joined in the SQL below.
        String mandatoryWhereSQL = SQLUtility.toClauseWithAnds(new CriteriaItem[]{orgIdCriteriaItem}, parameters);
        String preloadedWhereSQL = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        super.local = false;
        super.preparedStatementSQL = SQLUtility.toSQL(super.getTemplateClass(), null, SQLUtility.connectClausesWithAnds(new String[]{mandatoryWhereSQL, preloadedWhereSQL}))
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{STK_ID}, new boolean[]{true}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        parameters.clear();
    }
}
