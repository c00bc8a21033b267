/*
 * Builds the query that loads BistroResource rows. It joins two clauses with AND: a mandatory
 * orgId equality on the home org, and a clause built from the block's criteria. The genericMode
 * value in the master context decides whether those criteria are joined by OR or by AND. Unless
 * the user gave an order, rows are sorted by shopId, then resourceId, both ascending. Whether the
 * query runs locally comes from Master.isLocalQuery().
 */
package com.solrolin.app.reservesetup;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.BistroResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loads the reservation resources of the home org, with the user's criteria.
 */
public class BistroResourceDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(BistroResourceDBT.class);

    public BistroResourceDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        final ApplicationHome applicationHome = super.findApplicationHome();
        // May be null; the test below treats null as false.
        final Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        final List<Object> parameters = new ArrayList<Object>();
        final CriteriaItem orgIdCriteriaItem;
        if (applicationHome != null) {
            orgIdCriteriaItem = new CriteriaItem("orgId", String.class);
            orgIdCriteriaItem.setKeyWord("=");
            orgIdCriteriaItem.setValue(applicationHome.getOrgId());
        } else {
            // With no application home, NEVER_TRUE takes the place of the org filter.
            orgIdCriteriaItem = CriteriaItem.NEVER_TRUE;
        }
        // The mandatory clause is rendered first, so its parameter comes before the criteria's
        // parameters in the list, in the same order as the clauses are connected below.
        final String mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{orgIdCriteriaItem}, parameters);
        // For example, with criteria shopId = S1 and resourceId = R1, generic mode gives "shopId
        // OR resourceId" and normal mode gives "shopId AND resourceId"; either way the result is
        // ANDed with the org clause.
        final String preloadedClause = genericMode != null && genericMode
                ? SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters)
                : SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        super.preparedStatementSQL = SQLUtility.toSQL(BistroResource.class, null, SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause}))
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"shopId", "resourceId"}, new boolean[]{true, true}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        // toArray already copied the values, so clearing the list leaves
        // preparedStatementParameters intact.
        parameters.clear();
    }
}
