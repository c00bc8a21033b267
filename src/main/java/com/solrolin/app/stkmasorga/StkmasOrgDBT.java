/*
 * Builds the STKMAS_ORG query for the master block. A mandatory clause limiting rows to the stock
 * the user may see is ANDed with the user's criteria, and rows are ordered by stkId then orgId
 * unless the user chose an order. Both clauses append to one parameter list in the order they are
 * built, matching their order in the SQL. Without an application home, the mandatory clause is
 * built from CriteriaItem.NEVER_TRUE instead of the user-control clause.
 */
package com.solrolin.app.stkmasorga;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.StkmasOrg;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loads the StkmasOrg rows of the user's criteria (the view preloads the home org), within the
 * stock the user may see.
 */
public class StkmasOrgDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(StkmasOrgDBT.class);

    public StkmasOrgDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        final ApplicationHome applicationHome = super.findApplicationHome();
        final Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        final List<Object> parameters = new ArrayList<Object>();
        final String mandatoryClause;
        if (applicationHome != null) {
            // The user-control clause starts with "AND"; a null or empty one adds nothing.
            final String userControlClause = EpbCommonQueryUtility.getUserControlCatRefStkClause(new ApplicationHomeVariable(applicationHome), "STKMAS_ORG");
            // replaceFirst removes the first "AND" so the rest can stand as its own criteria item,
            // e.g. "AND X" becomes " X". The new item adds its text to the clause and binds
            // nothing from this call.
            mandatoryClause = userControlClause == null || userControlClause.length() == 0 ? null
                    : SQLUtility.toClauseWithAnds(new CriteriaItem[]{new CriteriaItem(userControlClause.replaceFirst("AND", ""))}, parameters);
        } else {
            // With no application home there is no user to build a control clause for, so
            // NEVER_TRUE takes its place.
            mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, parameters);
        }
        // genericMode turns the user's criteria into any-may-match (ORs). A null or false value
        // keeps all-must-match (ANDs).
        final String preloadedClause = genericMode != null && genericMode
                ? SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters)
                : SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        // The mandatory clause is placed first, matching the order of its parameters. With no user
        // order items, rows sort by stkId then orgId, both with the flag true.
        super.preparedStatementSQL = SQLUtility.toSQL(StkmasOrg.class, null, SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause}))
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"stkId", "orgId"}, new boolean[]{true, true}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        // local is read from Master.isLocalQuery() on every setup call rather than fixed.
        super.local = Master.isLocalQuery();
        parameters.clear();
    }
}
